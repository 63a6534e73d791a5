/*
 * Renders a row of roaming plan cards, preceded by one extra 'no plan' card when roaming is off or
 * the plan list is empty. The device address is reduced once, in setDeviceAddress, to a lowercase
 * country code, a country name and a time zone, and the country code later picks each card's
 * image. getItemViewType(0) drives both getItemCount and the position-to-index shift in
 * onBindViewHolder, so the two always agree on whether a leading card exists. Card clicks either
 * push a plan detail fragment or open a web page in AdditionActivity through a Bundle of page
 * settings. The setters only change fields and notify nothing, so callers must refresh the
 * RecyclerView themselves after using them.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Fragment.RoamingFragmentV2MyRoamingPlanDetail;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.AppConfigObject;
import com.hk3.i3.Utils.Object.PlanActiveObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import gapchenko.llttz.Converter;
import gapchenko.llttz.stores.TimeZoneListStore;

import java.util.ArrayList;
import java.util.TimeZone;

/**
 * Keeps the plan list, the roaming flag and derived device data as mutable state shared by every
 * bind, so a change through a setter affects all later binds.
 */
public class RoamingV2MyPlanAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Internal codes returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder to choose the layout and the binding path.
     */
    private static final int VIEW_TYPE_PLAN = 0;
    private static final int VIEW_TYPE_NO_PLAN = 1;
    private static final int VIEW_TYPE_ACTIVATE_NOW = 2;

    /**
     * Used for pixel conversion, Glide, string lookup and starting activities; the detail-fragment
     * click casts it to FragmentActivity, so it must be one for that path to work.
     */
    private Context context;
    /**
     * Never null after setPlanList; the list passed in is stored by reference, so outside changes
     * to it show up here.
     */
    private ArrayList<PlanActiveObject.PlanList> planList;
    private boolean isRoamingActivated;
    private Address deviceAddress;
    /**
     * Pixel sizes computed once in the constructor; for example, if dipToPix gives 48 for 16 dp on
     * a display 1080 wide, itemWidth is 1080 - 2 * 48 = 984.
     */
    private int marginOfFirstAndLastItems;
    private int spaceBetweenItems;
    private int itemWidth;

    /**
     * Derived from deviceAddress in setDeviceAddress: the code is lowercased and empty when
     * unknown, the name is empty when unknown, and the zone falls back to the system default.
     */
    private String deviceCountryCode;
    private String deviceCountryName;
    private TimeZone deviceTimeZone;

    /**
     * The setters run first so the derived device fields exist before any bind; the sizes are not
     * recomputed later, for example after a change in display width.
     */
    public RoamingV2MyPlanAdapter(Context context, ArrayList<PlanActiveObject.PlanList> planList, boolean isRoamingActivated, Address deviceAddress) {
        this.context = context;
        setPlanList(planList);
        setRoamingActivated(isRoamingActivated);
        setDeviceAddress(deviceAddress);

        marginOfFirstAndLastItems = ValueUtils.dipToPix(context, 16);
        spaceBetweenItems = ValueUtils.dipToPix(context, 4);
        itemWidth = ValueUtils.getDisplayWidth(context) - (marginOfFirstAndLastItems * 2);
    }

    public ArrayList<PlanActiveObject.PlanList> getPlanList() {
        return planList;
    }

    /**
     * A null argument is replaced with an empty list, so getItemViewType and getItemCount can call
     * size() without a null check.
     */
    public void setPlanList(ArrayList<PlanActiveObject.PlanList> planList) {
        if (planList == null) {
            planList = new ArrayList<>();
        }

        this.planList = planList;
    }

    public boolean isRoamingActivated() {
        return isRoamingActivated;
    }

    /**
     * Changing this flag can add or remove the leading 'no plan' card, which shifts every position
     * by one.
     */
    public void setRoamingActivated(boolean roamingActivated) {
        isRoamingActivated = roamingActivated;
    }

    public Address getDeviceAddress() {
        return deviceAddress;
    }

    /**
     * A null address gives empty country strings and the default zone; otherwise each field is
     * read and null-guarded, so a country code of "GB" is stored as "gb".
     */
    public void setDeviceAddress(Address deviceAddress) {
        this.deviceAddress = deviceAddress;

        if (this.deviceAddress == null) {
            this.deviceCountryCode = "";
            this.deviceCountryName = "";
            this.deviceTimeZone = TimeZone.getDefault();
        } else {
            this.deviceCountryCode = deviceAddress.getCountryCode();
            if (this.deviceCountryCode == null) {
                this.deviceCountryCode = "";
            }
            this.deviceCountryCode = this.deviceCountryCode.toLowerCase();

            this.deviceCountryName = deviceAddress.getCountryName();
            if (this.deviceCountryName == null) {
                this.deviceCountryName = "";
            }

            // Looks up the time zone for the address coordinates with the llttz Converter over its
            // TimeZoneListStore data; a null result is replaced just below.
            this.deviceTimeZone = Converter.getInstance(TimeZoneListStore.class).getTimeZone(this.deviceAddress.getLatitude(), this.deviceAddress.getLongitude());
            if (this.deviceTimeZone == null) {
                this.deviceTimeZone = TimeZone.getDefault();
            }
        }
    }

    /**
     * Traces: position 0 with roaming on and 3 plans gives PLAN; roaming off with 3 plans gives
     * NO_PLAN; roaming on with 0 plans gives NO_PLAN; any position above 0 gives PLAN.
     */
    @Override
    public int getItemViewType(int position) {
        // the first item is a 'no plan' item unless roaming is activated and plans exist
        if (position > 0) {
            return VIEW_TYPE_PLAN;
        }

        if (isRoamingActivated) {
            int count = planList.size();
            if (count <= 0) {
                return VIEW_TYPE_NO_PLAN;
            }
        } else {
            return VIEW_TYPE_NO_PLAN;
        }

        return VIEW_TYPE_PLAN;
    }

    /**
     * Any view type other than the two checked here, including unknown ones, gets the plan card
     * layout and a PlanViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NO_PLAN) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_no_roaming_plan, parent, false);
            return new NoPlanViewHolder(view);
        } else if (viewType == VIEW_TYPE_ACTIVATE_NOW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_activate_now, parent, false);
            return new ActivateNowViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_my_roaming_plan, parent, false);
            return new PlanViewHolder(view);
        }
    }

    /**
     * Sets width and margins for every card, then binds plan data and click handlers according to
     * the view type of this position.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int viewType = getItemViewType(position);
        int newPosition = position;
        {
            // Example: roaming off with 2 plans gives 3 items, and positions 1 and 2 map to plan
            // indexes 0 and 1; with roaming on and plans present, position equals index.
            int tempViewType = getItemViewType(0);
            if (tempViewType == VIEW_TYPE_PLAN) {
                // no leading 'no plan' item, so the plan index equals the position
            } else {
                // first item is the 'no plan' item, so skip it
                newPosition = position - 1;
            }
        }
        final int planPosition = newPosition;

        // The first card gets the outer left margin, the last gets the gap plus the outer right
        // margin, and middle cards get only the gap; with a single card, position 0 matches first,
        // so it gets no right margin.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = marginOfFirstAndLastItems;
            layoutParams.rightMargin = 0;
        } else if (position == getItemCount() - 1) {
            layoutParams.leftMargin = spaceBetweenItems;
            layoutParams.rightMargin = marginOfFirstAndLastItems;
        } else {
            layoutParams.leftMargin = spaceBetweenItems;
            layoutParams.rightMargin = 0;
        }
        // Every card has the same fixed width, so each one spans the display minus the two outer
        // margins.
        layoutParams.width = itemWidth;

        if (viewType == VIEW_TYPE_PLAN) {
            final PlanActiveObject.PlanList plan = planList.get(planPosition);
            PlanViewHolder holder1 = (PlanViewHolder) holder;

            // The loading indicator is made visible here and this bind never hides it again.
            holder1.iv_loading.setVisibility(View.VISIBLE);

            // The image resource depends on the plan's roaming code, the device country code and
            // the current app language.
            int planImageResId = Constant.getRoamingMyPlanImageResIDByRoamingCodeAndCountryCode(
                    plan.roamingCode,
                    this.deviceCountryCode,
                    LocaleManger.getCurrentLanguage(context, 0));
            {
                // Clearing the drawable first keeps a recycled card from showing the previous
                // plan's image while Glide loads the new one.
                holder1.iv_plan_image.setImageDrawable(null);
                Glide.with(context)
                        .load(planImageResId)
                        .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(holder1.iv_plan_image);
            }

            // A blank placeholder replaces any name left over from a recycled card when this plan
            // has no name.
            if (plan.name != null && !plan.name.isEmpty()) {
                holder1.tv_plan_name.setText(plan.name);
            } else {
                holder1.tv_plan_name.setText(" ");
            }

            // status desc has higher priority.
            holder1.tv_plan_status.setText(" ");
            // Status text falls back by priority: statusDesc, then the on or off strings filled in
            // with endDate, then fixed used or expired text; if none applies, the blank set just
            // above stays, for example for status "on" with no endDate.
            if (plan.statusDesc != null && !plan.statusDesc.isEmpty()) {
                holder1.tv_plan_status.setText(plan.statusDesc);
            } else if ("on".equalsIgnoreCase(plan.status)) {
                if (plan.endDate != null && !plan.endDate.isEmpty()) {
                    holder1.tv_plan_status.setText(context.getString(R.string.txt_roaming_v2_plan_status_on, plan.endDate));
                }
            } else if ("off".equalsIgnoreCase(plan.status)) {
                if (plan.endDate != null && !plan.endDate.isEmpty()) {
                    holder1.tv_plan_status.setText(context.getString(R.string.txt_roaming_v2_plan_status_off, plan.endDate));
                }
            } else if ("used".equalsIgnoreCase(plan.status)) {
                holder1.tv_plan_status.setText(context.getString(R.string.txt_roaming_v2_plan_status_used));
            } else if ("expired".equalsIgnoreCase(plan.status)) {
                holder1.tv_plan_status.setText(context.getString(R.string.txt_roaming_v2_plan_status_expired));
            }

            {
                // The text is set even though the view is hidden on the next line, so it is ready
                // if the visibility is changed.
                holder1.tv_top_name.setText(R.string.txt_roaming_v2_roaming_data_pass);
                // hide this
                holder1.tv_top_name.setVisibility(View.GONE);
                // not used, hide this
                holder1.tv_plan_activated.setVisibility(View.GONE);
                // showing status, statusName has higher priority
                if (plan.statusName != null && !plan.statusName.isEmpty()) {
                    holder1.ll_status.setVisibility(View.VISIBLE);
                    holder1.tv_plan_status_name.setText(plan.statusName);
                } else if ("on".equalsIgnoreCase(plan.status)) {
                    holder1.ll_status.setVisibility(View.VISIBLE);
                    holder1.tv_plan_status_name.setText(R.string.txt_in_use);
                } else if ("off".equalsIgnoreCase(plan.status)) {
                    holder1.ll_status.setVisibility(View.VISIBLE);
                    holder1.tv_plan_status_name.setText(R.string.txt_activated);
                } else if ("used".equalsIgnoreCase(plan.status)) {
                    holder1.ll_status.setVisibility(View.VISIBLE);
                    holder1.tv_plan_status_name.setText(R.string.txt_roaming_v2_used);
                } else if ("expired".equalsIgnoreCase(plan.status)) {
                    holder1.ll_status.setVisibility(View.VISIBLE);
                    holder1.tv_plan_status_name.setText(R.string.txt_roaming_v2_expired);
                } else {
                    // With no statusName and an unrecognised or null status, the whole badge row
                    // is hidden rather than left with stale text.
                    holder1.ll_status.setVisibility(View.GONE);
                }
                // clear any status icon
                holder1.tv_plan_status.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            // buy button
            {
                // The button appears only for http or https URLs; the else branch removes the
                // listener so a recycled card cannot open a previous plan's URL.
                if (plan.buyURL != null && (plan.buyURL.startsWith("http://") || plan.buyURL.startsWith("https://"))) {
                    holder1.tv_plan_buy_btn.setVisibility(View.VISIBLE);
                    if (plan.buyName != null && !plan.buyName.isEmpty()) {
                        holder1.tv_plan_buy_btn.setText(plan.buyName);
                    } else {
                        holder1.tv_plan_buy_btn.setText(R.string.buy);
                    }
                    // The listener captures this bind's final plan, so a tap always uses the plan
                    // the card was last bound to.
                    holder1.tv_plan_buy_btn.setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View view) {
                            // Same page Bundle as the card and 'no plan' clicks below: a WEB page,
                            // an empty title, the URL, and the SSOLOGIN and useHTMLTitle flags set
                            // to true.
                            Bundle b = new Bundle();
                            b.putSerializable("page", EnumUtils.Pages.WEB);
                            b.putString("title", "");
                            b.putString("url", plan.buyURL);
                            b.putBoolean("SSOLOGIN", true);
                            b.putBoolean("useHTMLTitle", true);

                            Intent intent = new Intent(context, AdditionActivity.class);
                            Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                            intent.putExtras(b);

                            // The result, if any, comes back to the context under
                            // REQUEST_CODE_ADDITION_PAGE, the same code used by the other web
                            // links here.
                            ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                        }
                    });
                } else {
                    holder1.tv_plan_buy_btn.setVisibility(View.GONE);
                    holder1.tv_plan_buy_btn.setOnClickListener(null);
                }
            }

            // Every status ends with the same layout: left location and live TextClock shown, the
            // static left time and the whole right side hidden.
            if (("on".equalsIgnoreCase(plan.status))) {
                holder1.tv_left_location.setVisibility(View.VISIBLE);
                holder1.tc_left_time.setVisibility(View.VISIBLE);
                holder1.tv_left_time.setVisibility(View.GONE);

                holder1.tv_right_location.setVisibility(View.GONE);
                holder1.tc_right_time.setVisibility(View.GONE);
                holder1.tv_right_time.setVisibility(View.GONE);
            } else if (("off".equalsIgnoreCase(plan.status))) {
                holder1.tv_left_location.setVisibility(View.VISIBLE);
                holder1.tc_left_time.setVisibility(View.VISIBLE);
                holder1.tv_left_time.setVisibility(View.GONE);

                holder1.tv_right_location.setVisibility(View.GONE);
                holder1.tc_right_time.setVisibility(View.GONE);
                holder1.tv_right_time.setVisibility(View.GONE);
            } else {
                holder1.tv_left_location.setVisibility(View.VISIBLE);
                holder1.tc_left_time.setVisibility(View.VISIBLE);
                holder1.tv_left_time.setVisibility(View.GONE);

                holder1.tv_right_location.setVisibility(View.GONE);
                holder1.tc_right_time.setVisibility(View.GONE);
                holder1.tv_right_time.setVisibility(View.GONE);
            }

            // set onclick event to item
            holder.itemView.setOnClickListener
                    (
                            new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View view) {
                                    // Plans with a positive total open the detail screen; plans
                                    // with no total fall back to an add-value web page chosen
                                    // below.
                                    if (plan.total > 0) {
                                        // The detail fragment receives the plan and the lowercase
                                        // device country code computed in setDeviceAddress.
                                        RoamingFragmentV2MyRoamingPlanDetail fragment = RoamingFragmentV2MyRoamingPlanDetail.newInstance(plan, deviceCountryCode);
                                        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
                                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                        Constant.setTransitionAnimationSet(fragmentTransaction, Constant.TRANSITION_ANIMATION_SET_RIGHT);
                                        // Hiding every visible fragment leaves the detail as the
                                        // only visible one; popping the back stack entry reverses
                                        // both the hides and the add.
                                        for (Fragment f : fragmentManager.getFragments()) {
                                            if (f.isVisible()) {
                                                fragmentTransaction.hide(f);
                                            }
                                        }
                                        fragmentTransaction.add(R.id.frame_main_activity, fragment, fragment.getClass().getSimpleName());
                                        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
                                        // Commits even after the activity has saved its state; in
                                        // that case the transaction can be lost if the activity is
                                        // later restored.
                                        fragmentTransaction.commitAllowingStateLoss();
                                    } else {
                                        // URL priority: an explicit http or https target value
                                        // when targetType is "url", then the RIC config value,
                                        // then the day pass config value.
                                        String targetValue = null;
                                        if ("url".equalsIgnoreCase(plan.targetType) && plan.targetValue != null && (plan.targetValue.startsWith("http://") || plan.targetValue.startsWith("https://"))) {
                                            // using target_value
                                            targetValue = plan.targetValue;
                                        } else if (Constant.isRICRoamingCode(plan.roamingCode)) {
                                            // using ROAM_USAGE_RIC_ADD_VALUE
                                            AppConfigObject.Data data = AppData.getInstance().getConfig("ROAM_USAGE_RIC_ADD_VALUE");
                                            targetValue = data.value;
                                        } else if (Constant.isDayPassRoamingCode(plan.roamingCode)) {
                                            // using ROAM_USAGE_DAY_PASS_ADD_VALUE
                                            AppConfigObject.Data data = AppData.getInstance().getConfig("ROAM_USAGE_DAY_PASS_ADD_VALUE");
                                            targetValue = data.value;
                                        }

                                        // No matching rule, such as a non-url target on a code
                                        // that is neither RIC nor day pass, leaves the tap with no
                                        // effect.
                                        if (targetValue == null) {
                                            return;
                                        }

                                        // open the target url
                                        {
                                            Bundle b = new Bundle();
                                            b.putSerializable("page", EnumUtils.Pages.WEB);
                                            b.putString("title", "");
                                            b.putString("url", targetValue);
                                            b.putBoolean("SSOLOGIN", true);
                                            b.putBoolean("useHTMLTitle", true);

                                            Intent intent = new Intent(context, AdditionActivity.class);
                                            Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                                            intent.putExtras(b);

                                            ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                                        }
                                    }
                                }
                            }
                    );
        } else if (viewType == VIEW_TYPE_ACTIVATE_NOW) {
            // This card gets no data or listener here; only the shared width and margins set above
            // apply.
            ActivateNowViewHolder viewHolder = (ActivateNowViewHolder) holder;
        } else if (viewType == VIEW_TYPE_NO_PLAN) {
            // The 'no plan' card always opens the RIC add-value page from app config, whatever
            // plans exist.
            holder.itemView.setOnClickListener
                    (
                            new OnSingleClickListener() {
                                @Override
                                public void onSingleClick(View view) {
                                    AppConfigObject.Data data = AppData.getInstance().getConfig("ROAM_USAGE_RIC_ADD_VALUE");
                                    // Returns quietly when the config entry or its value is
                                    // missing, so the tap does nothing.
                                    if (data == null || data.value == null) {
                                        return;
                                    }

                                    Bundle b = new Bundle();
                                    b.putSerializable("page", EnumUtils.Pages.WEB);
                                    b.putString("title", "");
                                    b.putString("url", data.value);
                                    b.putBoolean("SSOLOGIN", true);
                                    b.putBoolean("useHTMLTitle", true);

                                    Intent intent = new Intent(context, AdditionActivity.class);
                                    Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                                    intent.putExtras(b);
                                    // All web pages open in AdditionActivity with request code
                                    // REQUEST_CODE_ADDITION_PAGE, so the result handler cannot tell
                                    // which row started it.
                                    ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                                }
                            }
                    );
        }
    }

    /**
     * Traces: roaming on with 3 plans gives 3; roaming off with 3 plans gives 4; roaming on with 0
     * plans gives 1, the 'no plan' card alone.
     */
    @Override
    public int getItemCount() {
        int count = 0;

        if (getItemViewType(0) == VIEW_TYPE_PLAN) {
            // no leading 'no plan' item
            count = planList.size();
        } else {
            // first item is the 'no plan' item
            count = planList.size() + 1;
        }

        return count;
    }

    /**
     * Looks up all child views once per holder so binds can reuse them; every plan-card bind sets
     * the visibility of each optional view so recycled cards do not keep old state.
     */
    public static class PlanViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_plan_image;
        TextView tv_plan_name;
        TextView tv_plan_status;
        ImageView iv_loading;

        TextView tv_left_location;
        TextClock tc_left_time;
        TextView tv_left_time;
        TextView tv_right_location;
        TextClock tc_right_time;
        TextView tv_right_time;
        TextView tv_plan_buy_btn;

        TextView tv_top_name;
        TextView tv_plan_activated;
        TextView tv_plan_status_name;
        LinearLayout ll_status;

        PlanViewHolder(View itemView) {
            super(itemView);
            iv_plan_image = itemView.findViewById(R.id.iv_plan_image);
            tv_plan_name = itemView.findViewById(R.id.tv_plan_name);
            tv_plan_status = itemView.findViewById(R.id.tv_plan_status);
            iv_loading = itemView.findViewById(R.id.iv_loading);

            tv_left_location = itemView.findViewById(R.id.tv_left_location);
            tc_left_time = itemView.findViewById(R.id.tc_left_time);
            tv_left_time = itemView.findViewById(R.id.tv_left_time);
            tv_right_location = itemView.findViewById(R.id.tv_right_location);
            tc_right_time = itemView.findViewById(R.id.tc_right_time);
            tv_right_time = itemView.findViewById(R.id.tv_right_time);
            tv_plan_buy_btn = itemView.findViewById(R.id.tv_plan_buy_btn);

            tv_top_name = itemView.findViewById(R.id.tv_top_name);
            tv_plan_activated = itemView.findViewById(R.id.tv_plan_activated);
            tv_plan_status_name = itemView.findViewById(R.id.tv_plan_status_name);
            ll_status = itemView.findViewById(R.id.ll_status);
        }
    }

    /**
     * Holds no views, because the only binding for this card is its click listener.
     */
    public static class NoPlanViewHolder extends RecyclerView.ViewHolder {

        NoPlanViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Keeps a reference to the activate-now button; onBindViewHolder sets no text or listener on
     * it.
     */
    public static class ActivateNowViewHolder extends RecyclerView.ViewHolder {

        TextView tv_activate_now_btn;

        ActivateNowViewHolder(View itemView) {
            super(itemView);

            tv_activate_now_btn = itemView.findViewById(R.id.tv_activate_now_btn);
        }
    }
}
