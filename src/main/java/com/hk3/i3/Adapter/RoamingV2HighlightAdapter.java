/*
 * Shows roaming highlight banners, each with a title and an image chosen by the current app
 * language. A tap opens the banner's action URL as a web page inside AdditionActivity and then
 * logs the tap with its 1-based position. The page to open is described entirely by a Bundle of
 * extras: the WEB page enum, the title, the url, an SSO login flag and a flag to take the title
 * from the loaded HTML. A null banner list becomes empty.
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

import androidx.recyclerview.widget.RecyclerView;

import com.adobe.mobile.Analytics;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RoamingV2HighlightAdapter extends RecyclerView.Adapter<RoamingV2HighlightAdapter.ViewHolder> {
    private Context context;

    private ArrayList<BannerObject.BannerList> bannerItemsList;

    public RoamingV2HighlightAdapter(Context c, ArrayList<BannerObject.BannerList> itemsList) {
        context = c;
        this.bannerItemsList = (itemsList != null) ? itemsList : new ArrayList<BannerObject.BannerList>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.roaming_fragment_v2_item_highlight, parent, false);
        return new RoamingV2HighlightAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RoamingV2HighlightAdapter.ViewHolder holder, final int position) {

        final BannerObject.BannerList bannerObject = bannerItemsList.get(position);
        // Only the exact code "EN" selects imageBannerEN. Every other result, including "en" in
        // lower case, falls back to imageBannerTC.
        String imageBanner = LocaleManger.getCurrentLanguage(context, 0).equals("EN") ? bannerObject.imageBannerEN : bannerObject.imageBannerTC;

        // On every bind the loading indicator is shown and the previous image is cleared, so a
        // recycled holder never briefly shows the last banner's picture.
        holder.iv_loading.setVisibility(View.VISIBLE);
        holder.iv_highlight_image.setImageDrawable(null);

        // SIZE_ORIGINAL loads the image at its own pixel size and ignores the view's dimensions.
        Glide.with(context)
                .load(imageBanner)
                .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(holder.iv_highlight_image);

        holder.tv_title.setText(bannerObject.title);

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("page", EnumUtils.Pages.WEB);
                bundle.putString("title", bannerObject.title);
                bundle.putString("url", bannerObject.actionValue);
                bundle.putBoolean("SSOLOGIN", bannerObject.isSSOLogin);
                bundle.putBoolean("useHTMLTitle", true);

                // The intent gets Constant's bottom transition set before the extras are attached.
                // It is then launched through ValueUtils with REQUEST_CODE_ADDITION_PAGE. The
                // analytics below are sent once that call returns.
                Intent mIntent = new Intent(context, AdditionActivity.class);
                Constant.setTransitionAnimationSet(mIntent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                mIntent.putExtras(bundle);
                ValueUtils.startActivityForResultIfPossible(context, mIntent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                HashMap<String,Object> dataSet = new HashMap<String,Object>();
                dataSet.put("My3.BannerName", bannerObject.id);
                dataSet.put("My3.BannerName_1",bannerObject.title);
                dataSet.put("My3.BannerClick","1");
                // The bind-time index captured by the listener is made 1-based and turned into a
                // string, so the third banner is logged as "3".
                dataSet.put("My3.banner_position", ""+(position+1));
                dataSet.put("My3.banner_location", "Roaming Banner");
                Analytics.trackAction("Banner_id",dataSet);

            }
        });

    }

    @Override
    public int getItemCount() {
        return bannerItemsList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_highlight_image;
        TextView tv_title;
        ImageView iv_loading;

        ViewHolder(View itemView) {
            super(itemView);

            iv_highlight_image = (ImageView) itemView.findViewById(R.id.iv_highlight_image);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            iv_loading = (ImageView) itemView.findViewById(R.id.iv_loading);
        }
    }
}
