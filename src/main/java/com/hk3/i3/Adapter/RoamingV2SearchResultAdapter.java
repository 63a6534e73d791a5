/*
 * Shows the roaming plans found for one location as a list of image cards, and routes a tap on a
 * card either to a native plan-detail screen or to a web page. Each bind picks a drawable resource
 * from the plan's roaming code, the location id and the current language, loads it with Glide, and
 * tints the plan name so it contrasts with that image. The description text is built from the
 * plan's content fields, and each tap is also reported to Adobe Analytics. A header row type with
 * its own layout is defined, but getItemViewType returns the second plan type for every position,
 * so every row inflates the second plan layout and the row count equals the plan count.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Fragment.RoamingFragmentV2PlanDetail;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.PlanSearchObject;
import com.hk3.i3.Utils.Object.RoamLocationObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoamingV2SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * View-type codes returned by getItemViewType and tested in onCreateViewHolder and
     * onBindViewHolder; both plan types share PlanViewHolder and differ only in layout.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_PLAN = 1;
    private static final int VIEW_TYPE_PLAN_2 = 2;
    private Context context;
    /**
     * Backing list, never null after construction; adapter positions map onto it after the header
     * offset.
     */
    private ArrayList<PlanSearchObject.Plan> planList;
    /**
     * The location's id selects the plan and header images, and the location is passed with the
     * plan to the detail screen and to analytics.
     */
    private RoamLocationObject.Location location;
    public RoamingV2SearchResultAdapter(Context context, RoamLocationObject.Location location, ArrayList<PlanSearchObject.Plan> planList){
        this.context = context;
        this.location = location;
        // A null list is replaced with an empty one so that getItemCount and get never see null.
        if(planList != null) {
            this.planList = planList;
        }else {
            this.planList = new ArrayList<>();
        }
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than header or the first plan type falls through to the second plan
        // layout.
        if(viewType == VIEW_TYPE_HEADER){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_search_result_header, parent, false);
            return new HeaderViewHolder(view);
        }else if(viewType == VIEW_TYPE_PLAN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_search_result_plan, parent, false);
            return new PlanViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_search_result_plan_2, parent, false);
            return new PlanViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is read before the index shift below because it is computed from the adapter
        // position, not from the plan index.
        int viewType = getItemViewType(position);
        // When row 0 is a header, adapter positions run one ahead of plan indexes, so position 3
        // becomes plan 2; without a header the position is used directly.
        if(getItemViewType(0) == VIEW_TYPE_HEADER){
            position -= 1;
        }
        if(viewType == VIEW_TYPE_PLAN || viewType == VIEW_TYPE_PLAN_2){
            PlanSearchObject.Plan plan = planList.get(position);
            PlanViewHolder viewHolder = (PlanViewHolder) holder;
            // The loading indicator is shown first on each bind so a recycled holder starts from a
            // known state; when no image resource exists (id 0), it is hidden at once.
            viewHolder.iv_loading.setVisibility(View.VISIBLE);
            int imgRes = Constant.getRoamingSearchResultPlanImageResIDByRoamingCodeAndLocationID(plan.roamingCode, location.id, LocaleManger.getCurrentLanguage(context, 0));
            if(imgRes == 0){
                viewHolder.iv_loading.setVisibility(View.GONE);
            }
            // Clearing the old drawable keeps a recycled card from showing the previous plan's
            // image while Glide loads the new one.
            viewHolder.iv_plan_image.setImageDrawable(null);
            // SIZE_ORIGINAL makes Glide decode the resource at its full size instead of scaling it
            // to the view's measured size.
            Glide.with(context)
                    .load(imgRes)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(viewHolder.iv_plan_image);

            if(viewType == VIEW_TYPE_PLAN || viewType == VIEW_TYPE_PLAN_2){
                // A missing name hides the view rather than leaving it blank, and a present name
                // sets it visible again because a recycled holder may have hidden it.
                if(plan.name != null && !plan.name.isEmpty()) {
                    viewHolder.tv_plan_name.setVisibility(View.VISIBLE);
                    viewHolder.tv_plan_name.setText(plan.name);
                }else{
                    viewHolder.tv_plan_name.setVisibility(View.GONE);
                }
            }

            // content2 and content3 take priority over content: they are stacked on two lines and
            // centred, with content3 at 70% text size. For example, content2 "5GB" and content3 "7
            // days" give "5GB" above a smaller "7 days".
            if((plan.content2 != null && !plan.content2.isEmpty()) || (plan.content3 != null && !plan.content3.isEmpty()) ){
                CharSequence charSequence = "";

                if(plan.content2 != null && !plan.content2.isEmpty()){
                    charSequence = TextUtils.concat(charSequence, plan.content2);
                }
                if(plan.content3 != null && !plan.content3.isEmpty()){
                    // The line break is added only when content2 was present, so content3 on its
                    // own starts on the first line.
                    if(charSequence.length() > 0){
                        charSequence = TextUtils.concat(charSequence, "\n");
                    }
                    SpannableString ss = new SpannableString(plan.content3);
                    // The span covers the whole of content3, so only that part shrinks;
                    // INCLUSIVE_INCLUSIVE makes the span extend over text inserted at either end.
                    ss.setSpan(new RelativeSizeSpan(0.7f), 0, plan.content3.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    charSequence = TextUtils.concat(charSequence, ss);
                }
                viewHolder.tv_plan_description.setVisibility(View.VISIBLE);
                viewHolder.tv_plan_description.setText(charSequence);
                // Gravity is set in each branch because a recycled view keeps whatever gravity the
                // previous bind gave it.
                viewHolder.tv_plan_description.setGravity(Gravity.CENTER);

            }else if(plan.content != null && !plan.content.isEmpty()){
                // This is the fallback when neither content2 nor content3 is set: the single
                // content string is left-aligned and vertically centred.
                viewHolder.tv_plan_description.setVisibility(View.VISIBLE);
                viewHolder.tv_plan_description.setText(plan.content);
                viewHolder.tv_plan_description.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            }else{
                viewHolder.tv_plan_description.setVisibility(View.GONE);
            }

            // The listener closes over this bind's plan, so each rebind replaces it;
            // OnSingleClickListener routes taps to onSingleClick.
            viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Only the exact, case-sensitive string "NATIVE" selects the in-app detail
                    // screen.
                    if(plan.targetType.equals("NATIVE")){
                        // The detail fragment receives the plan and the location as serializable
                        // arguments under "roamPlan" and "roamLocation".
                        Fragment fragment = new RoamingFragmentV2PlanDetail();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("roamPlan", plan);
                        bundle.putSerializable("roamLocation", location);
                        fragment.setArguments(bundle);
                        // The adapter's context must be a FragmentActivity; the cast fails for any
                        // other context.
                        FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fm.beginTransaction();
                        Constant.setTransitionAnimationSet(fragmentTransaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                        // Each currently visible fragment is hidden rather than replaced, so it
                        // keeps its state and shows again when the back stack is popped.
                        List<Fragment> fragmentList = fm.getFragments();
                        for (Fragment f : fragmentList) {
                            if (f.isVisible()) {
                                fragmentTransaction.hide(f);
                            }
                        }
                        // The fragment goes into frame_main_activity, and its simple class name
                        // serves as both the tag and the back-stack entry name.
                        fragmentTransaction.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
                        // commitAllowingStateLoss lets the transaction run even after the activity
                        // has saved its state, where commit would throw; the change may then be
                        // lost if the activity is restored.
                        fragmentTransaction.commitAllowingStateLoss();
                    }else{
                        // The web route hands AdditionActivity the WEB page with the plan name as
                        // title and SSOLOGIN and useHTMLTitle both set.
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("page", EnumUtils.Pages.WEB);
                        bundle.putString("title", plan.name);
                        bundle.putString("url", plan.targetValue);
                        bundle.putBoolean("SSOLOGIN", true);
                        bundle.putBoolean("useHTMLTitle", true);
                        Intent intent = new Intent(context, AdditionActivity.class);
                        Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                        intent.putExtras(bundle);
                        // Any targetType other than "NATIVE" opens targetValue as a web page.
                        ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                    }

                    // The analytics action is sent after either route, recording the roaming code,
                    // the plan name and the location under the My3 keys with a click value of "1".
                    HashMap<String, Object> contextData = new HashMap<String, Object>();
                    contextData.put("My3.ButtonName",plan.roamingCode+" - Select");
                    contextData.put("My3.ButtonName_1",plan.name+" - Select");
                    contextData.put("My3.ButtonName_2",location);
                    contextData.put("My3.ButtonClick","1");
                    Analytics.trackAction("Roaming", contextData);
                }
            });

            // The buy button is hidden on every card in this list.
            viewHolder.tv_buy_btn.setVisibility(View.GONE);
            viewHolder.tv_plan_status.setText(plan.status);
            // Text colour contrasts with the top of the chosen image: black text gets a white glow
            // and white text a black one, each at alpha 204 of 255 (80%) with a 10-pixel blur and
            // no offset.
            boolean useBlackText = Constant.shouldUseBlackColorOnTopSectionOfRoamingImage(imgRes);
            viewHolder.tv_plan_name.setTextColor(useBlackText ? Color.BLACK : Color.WHITE);
            viewHolder.tv_plan_name.setShadowLayer(10.0f, 0, 0, useBlackText ? Color.argb(204, 255, 255, 255) : Color.argb(204, 0, 0, 0));

        }else if(viewType == VIEW_TYPE_HEADER) {
            // Header binding mirrors the plan card: it resets the loading indicator and image,
            // then loads the location picture chosen by location id alone.
            HeaderViewHolder viewHolder = (HeaderViewHolder) holder;
            viewHolder.iv_loading.setVisibility(View.VISIBLE);
            int imgRes = Constant.getRoamingLocationImageResIDByLocationID(location.id);
            viewHolder.iv_location_image.setImageDrawable(null);
            Glide.with(context)
                    .load(imgRes)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(viewHolder.iv_location_image);

            viewHolder.tv_location_name.setText(location.value);
        }
    }

    @Override
    public int getItemCount() {
        // The extra row accounts for the header; for example, 4 plans give 5 rows with a header
        // and 4 without.
        if(getItemViewType(0) == VIEW_TYPE_HEADER) {
            return planList.size() + 1;
        }else{
            return planList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports the second plan type, so this adapter never inflates the header
        // or first plan layouts.
        return VIEW_TYPE_PLAN_2;
    }

    /**
     * Holds the views for both plan layouts, so each layout must supply the ids the bind code
     * uses; findViewById leaves a field null when its id is absent.
     */
    public static class PlanViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_plan_image;
        TextView tv_plan_name;
        TextView tv_plan_description;
        ImageView iv_loading;
        TextView tv_buy_btn;
        LinearLayout ll_plan_info;
        TextView tv_plan_status;

        PlanViewHolder(View view) {
            super(view);
            iv_plan_image = (ImageView)view.findViewById(R.id.iv_plan_image);
            tv_plan_name = (TextView)view.findViewById(R.id.tv_plan_name);
            tv_plan_description = (TextView)view.findViewById(R.id.tv_plan_description);
            iv_loading = (ImageView)view.findViewById(R.id.iv_loading);
            tv_buy_btn = (TextView)view.findViewById(R.id.tv_buy_btn);
            ll_plan_info =(LinearLayout)view.findViewById(R.id.ll_plan_info);
            tv_plan_status = (TextView)view.findViewById(R.id.tv_plan_status);
        }
    }

    /**
     * Holds the location image, name and loading indicator of the header layout.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_location_image;
        TextView tv_location_name;
        ImageView iv_loading;

        HeaderViewHolder(View view) {
            super(view);
            iv_location_image = (ImageView)view.findViewById(R.id.iv_location_image);
            tv_location_name = (TextView)view.findViewById(R.id.tv_location_name);
            iv_loading =(ImageView)view.findViewById(R.id.iv_loading);
        }
    }


}
