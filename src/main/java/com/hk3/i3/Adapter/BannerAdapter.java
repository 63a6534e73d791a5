/*
 * Shows a list of banner entries as RecyclerView cards. Each card has an optional title and a
 * cover image picked by the current language, and its height is worked out from the display width.
 * A tap first sends an Adobe Analytics action with the banner's tracking position and location.
 * Then it either sends the user to a login-required webview (when logged out and the banner needs
 * SSO) or opens the banner's action value in the in-app browser. The constructor's offset and
 * location name are used only in that tracking data.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {
    private ArrayList<BannerObject.BannerList> bannerItemsList;
    private Context context;
    /**
     * Added to the zero-based adapter position plus one, so numbering can continue across several
     * banner lists; for example, offset 3 at position 0 reports "4".
     */
    private int positionOffset4AdobeTracking = 0; //for tracking, position offsets
    private String locationName4AdobeTracking = ""; //for position name

    public static class ViewHolder extends RecyclerView.ViewHolder {
        CardView cv_news;
        TextView tv_title;
        ImageView iv_cover;

        ViewHolder(View view, Context context) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            iv_cover = view.findViewById(R.id.iv_cover);
            cv_news = view.findViewById(R.id.cv_news);
        }
    }

    public BannerAdapter(Context context, ArrayList<BannerObject.BannerList> newsItemsList, int positionOffset4AdobeTracking, String locationName4AdobeTracking ) {
        this.context = context;
        // The caller's list is kept by reference, so getItemCount and binding always read its
        // current contents.
        this.bannerItemsList = newsItemsList;
        this.positionOffset4AdobeTracking = positionOffset4AdobeTracking;
        this.locationName4AdobeTracking = locationName4AdobeTracking;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_news_view, parent, false);
        return new ViewHolder(itemView, context);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // A blank or whitespace-only title counts as no title. That choice drives both the title's
        // visibility and which height rule is used below.
        final BannerObject.BannerList news = bannerItemsList.get(position);
        if(news.title != null && !news.title.trim().isEmpty()){
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_title.setText(news.title);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
        // Any language code other than "EN" falls back to the TC image URL.
        String url = LocaleManger.getCurrentLanguage(context, 0).equals("EN") ? news.imageBannerEN : news.imageBannerTC;

        Glide.with(context).load(url).into(holder.iv_cover);

        if(news.title != null && !news.title.trim().isEmpty()){
            ViewGroup.LayoutParams layoutParams = holder.iv_cover.getLayoutParams();
            // The image height comes from the full display width; for example, a width of 1080 px
            // gives round(1080 / 1.7142857) = 630 px.
            layoutParams.height = Math.round(ValueUtils.getDisplayWidth(context) / 1.7142857F);
            holder.iv_cover.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams params = holder.tv_title.getLayoutParams();
            ViewGroup.LayoutParams cardParams = holder.cv_news.getLayoutParams();
            // The card is sized to the image plus the title's layout height, which must be a fixed
            // pixel value for the sum to hold; for example, 630 + 90 gives 720.
            cardParams.height = Math.round(ValueUtils.getDisplayWidth(context) / 1.7142857F) + params.height;
            holder.cv_news.setLayoutParams(cardParams);
        } else {
            ViewGroup.LayoutParams layoutParams = holder.iv_cover.getLayoutParams();
            // Without a title the image is taller; for example, 1080 / 1.44 gives 750 px.
            layoutParams.height = Math.round(ValueUtils.getDisplayWidth(context) / 1.44F);
            holder.iv_cover.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams cardParams = holder.cv_news.getLayoutParams();
            // The card height is reset to wrap content because a recycled holder may still carry
            // the fixed height set for a titled banner.
            cardParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.cv_news.setLayoutParams(cardParams);
        }
        holder.cv_news.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                HashMap<String, Object> trackStateData = new HashMap<String, Object>();
                trackStateData.put("My3.BannerName", news.id);
                trackStateData.put("My3.BannerName_1", news.title);
                trackStateData.put("My3.BannerClick", "1");
                trackStateData.put("My3.banner_position", "" + (positionOffset4AdobeTracking + position + 1) );
                trackStateData.put("My3.banner_location", locationName4AdobeTracking );
                Analytics.trackAction("Banner_id", trackStateData);

                // When logged out and the banner needs SSO, a MainActivity host replaces any
                // pending deep links with one "webview" link (url plus login flag) and handles it
                // at once. Any other host starts AdditionActivity with the same destination and
                // arguments as extras. The else branch casts the context to _AbstractActivity, so
                // the adapter must be created with such an activity.
                if(!AppData.getInstance().login && news.isSSOLogin) {
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url", news.actionValue);
                    mBundle.putString("login", "1");
                    if(context instanceof MainActivity){
                        AppData.getInstance().clearDeepLink();
                        AppData.getInstance().addDeepLink("webview", mBundle);
                        ((MainActivity)context).handleDeepLink(false, null, null);
                    } else {
                        Intent intent = new Intent(context, AdditionActivity.class);
                        intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", "webview");
                        intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", mBundle);
                        Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                        ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                    }
                } else {
                    ((_AbstractActivity)context).openInAppBrowserOnNewActivity(news.title, news.actionValue, news.isSSOLogin);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bannerItemsList.size();
     }
}
