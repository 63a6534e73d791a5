/*
 * Adapter for a circular carousel that mixes CI360 ad spots with regular banners. After each
 * adapter position is mapped through getRealItemPosition, the first ci360SpotIDList.size() real
 * positions are spots and the rest are banners in list order. Every spot has its own view type
 * equal to its index, so onCreateViewHolder can build that spot's ad view. All banners share one
 * view type and are bound in onBindViewHolder. Spot taps record the webview's campaign name and
 * open the landing URL. Banner taps with an http(s) action are tracked and then either sent as a
 * login-required webview deep link or opened in the in-app browser.
 */
package com.hk3.i3.Adapter;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.CI360BannerManager;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.FullscreenCarouselRecyclerViewAdapter;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class HomeBannerFullscreenCarouselAdapter extends FullscreenCarouselRecyclerViewAdapter<RecyclerView.ViewHolder> {
    private _AbstractActivity activity;
    private ArrayList<BannerObject.BannerList> bannerItemsList = new ArrayList<BannerObject.BannerList>();
    private ArrayList<String> ci360SpotIDList = new ArrayList<String>();

    public HomeBannerFullscreenCarouselAdapter(_AbstractActivity activity, ArrayList<BannerObject.BannerList> bannerItemsList, ArrayList<String> ci360SpotIDList) {
        super();
        this.activity = activity;
        // Null lists are replaced with empty ones, so counting and indexing below never meet null.
        this.bannerItemsList = (bannerItemsList != null) ? bannerItemsList : new ArrayList<BannerObject.BannerList>();
        this.ci360SpotIDList = (ci360SpotIDList != null) ? ci360SpotIDList : new ArrayList<String>();
    }

    public static class CI360SpotViewHolder extends RecyclerView.ViewHolder {
        CI360SpotViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public boolean onFailedToRecycleView(@NonNull RecyclerView.ViewHolder holder) {
        return super.onFailedToRecycleView(holder);
    }

    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        CardView cv_banner;
        ImageView iv_image;
        AppCompatTextView tv_title;

        BannerViewHolder(View view) {
            super(view);
            cv_banner = view.findViewById(R.id.cv_banner);
            iv_image = view.findViewById(R.id.iv_image);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }

    // CI360 spots each get their own view type (their index); all regular banners share the type ci360SpotIDList.size()
    @Override
    public int getItemViewType(int position) {
        // For example, with 2 spots and 3 banners, real positions 0 and 1 give view types 0 and 1,
        // and real positions 2 to 4 all give type 2.
        int positionCircular = getRealItemPosition(position);
        if( positionCircular < ci360SpotIDList.size() ){
            return positionCircular;
        } else {
            return ci360SpotIDList.size();
        }
    }

    @Override
    public int getItemCount() {
        // The count is banners plus spots; for example, 3 + 2 gives 5.
        return bannerItemsList.size() + ci360SpotIDList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if( viewType < ci360SpotIDList.size() ){
            final String spotID = ci360SpotIDList.get(viewType);
            // The ad container spans the display width less 5 dp on each side, and its height is
            // that width / 1.44. For example, 1080 px with 10 dp = 30 px gives 1050 px wide and
            // round(1050 / 1.44) = 729 px high.
            int containerWidth = ValueUtils.getDisplayWidth(this.activity) - ValueUtils.dipToPix(activity, (5 * 2));
            int containerHeight = Math.round(containerWidth / 1.4400F);
            CardView adView = CI360BannerManager.sharedManager().getAdView(this.activity, viewType, spotID, spotID, parent, false, containerWidth, containerHeight, new CI360BannerManager.AdViewDelegate() {
                @Override
                public boolean willBeginAction(CardView cardView, WebView webView, String landingURL) {
                    // The script result arrives in a callback as JSON text, so a string value
                    // comes wrapped in quotes. Those quotes are stripped, so "\"abc\"" becomes
                    // abc. A null or empty result skips tracking.
                    webView.evaluateJavascript("campaign_name", value -> {
                        if(value != null && !value.equals("")) {
                            if(value!= null && value.startsWith("\"")){
                                value = value.substring(1);
                            }
                            if(value!= null && value.endsWith("\"")){
                                value = value.substring(0, value.length() - 1);
                            }
                            HashMap<String, Object> trackStateData = new HashMap<String, Object>();
                            trackStateData.put("My3.ButtonName", spotID );
                            trackStateData.put("My3.ButtonName_1", spotID );
                            trackStateData.put("My3.ButtonClick", "1");
                            trackStateData.put("My3.360Campaign", value);
                            // A spot reports its zero-based index as its position, while regular
                            // banners report their real position plus one.
                            trackStateData.put("My3.banner_position", viewType + "");
                            trackStateData.put("My3.banner_location", "CI360 Banner");
                            Analytics.trackAction("Banner_id", trackStateData);
                        }
                    });

                    // The browser is opened right away and does not wait for the script callback,
                    // so tracking may be sent after navigation has begun.
                    activity.openInAppBrowserOnNewActivity("", landingURL, true, true);
                    return false;
                }
                @Override
                public void onLoaded(CardView cardView) {
                }
                @Override
                public void onDefaultLoaded(CardView cardView) {
                }
                @Override
                public void onLoadFailed(CardView cardView, int loadType, String urlString, String errorDescription) {
                }
            });
            return new CI360SpotViewHolder(adView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_carousel_home_banner_view, parent, false);
            return new BannerViewHolder(itemView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        int positionCircular = getRealItemPosition(position);

        // Spot holders are left as created here, since their content is set up in
        // onCreateViewHolder.
        if( viewType >= ci360SpotIDList.size() ){
            BannerViewHolder castedHolder = (BannerViewHolder)holder;
            // Spots take the first real positions, so their count is subtracted; for example, with
            // 2 spots, real position 2 maps to banner 0.
            int newPosition = positionCircular - ci360SpotIDList.size();
            final BannerObject.BannerList bannerObject = bannerItemsList.get(newPosition);
            if(bannerObject.title != null && !bannerObject.title.trim().isEmpty()){
                castedHolder.tv_title.setVisibility(View.VISIBLE);
                castedHolder.tv_title.setText(bannerObject.title);
            } else {
                castedHolder.tv_title.setVisibility(View.GONE);
            }
            String url = LocaleManger.getCurrentLanguage(this.activity, 0).equals("EN") ? bannerObject.imageBannerEN : bannerObject.imageBannerTC;

            // SIZE_ORIGINAL loads the image at its source resolution instead of fitting it to the
            // view's size.
            Glide.with(this.activity)
                    .load(url)
                    .apply(new RequestOptions()
                            .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(castedHolder.iv_image);

            if(bannerObject.title != null && !bannerObject.title.trim().isEmpty()){
                ViewGroup.LayoutParams layoutParams = castedHolder.iv_image.getLayoutParams();
                // With a title, the card keeps the width / 1.44 height, the image takes width /
                // 1.7142857, and the title gets the rest. For example, with a 1050 px width: card
                // 729, image 613, title 116. Text then auto-sizes between 20% and 40% of the title
                // height, that is 23 to 46 px in 1 px steps.
                layoutParams.height = Math.round(((ValueUtils.getDisplayWidth(this.activity) - (ValueUtils.dipToPix(activity, 5) * 2)) / 1.7142857F));
                ViewGroup.LayoutParams cardParams = castedHolder.cv_banner.getLayoutParams();
                cardParams.height = Math.round(((ValueUtils.getDisplayWidth(this.activity) - (ValueUtils.dipToPix(activity, 5) * 2)) / 1.4400F));
                ViewGroup.LayoutParams params = castedHolder.tv_title.getLayoutParams();
                params.height = cardParams.height - layoutParams.height;
                int minTextSizePx = (int) (params.height * 0.2);
                int maxTextSizePx = (int) (params.height * 0.4);
                castedHolder.tv_title.setAutoSizeTextTypeUniformWithConfiguration(minTextSizePx, maxTextSizePx, 1, TypedValue.COMPLEX_UNIT_PX);
            } else {
                // Without a title, the image fills the same card height and the title height is 0,
                // so every carousel card matches whether or not it has a title.
                ViewGroup.LayoutParams layoutParams = castedHolder.iv_image.getLayoutParams();
                layoutParams.height = Math.round(((ValueUtils.getDisplayWidth(this.activity) - (ValueUtils.dipToPix(activity, 5) * 2)) / 1.4400F));
                ViewGroup.LayoutParams cardParams = castedHolder.cv_banner.getLayoutParams();
                cardParams.height = Math.round(((ValueUtils.getDisplayWidth(this.activity) - (ValueUtils.dipToPix(activity, 5) * 2)) / 1.4400F));
                ViewGroup.LayoutParams params = castedHolder.tv_title.getLayoutParams();
                params.height = 0;
            }

            castedHolder.cv_banner.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Taps on banners whose action is not an http or https URL are ignored,
                    // including tracking.
                    if(!ValueUtils.isHttpOrHttpsURL(bannerObject.actionValue)) return;
                    HashMap<String, Object> trackStateData = new HashMap<String, Object>();
                    trackStateData.put("My3.BannerName", bannerObject.id);
                    trackStateData.put("My3.BannerName_1", bannerObject.title);
                    trackStateData.put("My3.BannerClick", "1");
                    // The reported position counts spots too; for example, with 2 spots, the first
                    // banner reports 3.
                    trackStateData.put("My3.banner_position", (positionCircular+1) + "");
                    trackStateData.put("My3.banner_location", AppData.getInstance().login ? "Home Screen (After Login)" : "Home Screen (Before Login)");
                    Analytics.trackAction("Banner_id", trackStateData);

                    // The same SSO flow as spot-free banners: a MainActivity host queues and
                    // handles a "webview" deep link, and other hosts start AdditionActivity for a
                    // result.
                    if(!AppData.getInstance().login && bannerObject.isSSOLogin) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("url", bannerObject.actionValue);
                        mBundle.putString("login", "1");
                        if(activity instanceof MainActivity){
                            AppData.getInstance().clearDeepLink();
                            AppData.getInstance().addDeepLink("webview", mBundle);
                            activity.handleDeepLink(false, null, null);
                        } else {
                            Intent intent = new Intent(activity, AdditionActivity.class);
                            intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_DESTINATION", "webview");
                            intent.putExtra("hk.com.three.my3plus.intent.extra.DEEP_LINK_ARGUMENTS", mBundle);
                            Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                            ValueUtils.startActivityForResultIfPossible(activity, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                        }
                    } else {
                        activity.openInAppBrowserOnNewActivity(bannerObject.title, bannerObject.actionValue, bannerObject.isSSOLogin);
                    }
                }
            });
        }
    }
}
