/*
 * Lists offer banners under one header row. Position 0 is a header whose logo and text depend on
 * customer class, and every later position shows a banner's title and its image in the current
 * language. Adapter positions run one ahead of bannerList indices, so getItemViewType,
 * getItemCount and onBindViewHolder must agree on that offset. Tapping a banner whose action is an
 * http or https link opens it as a web page in AdditionActivity.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Activity.AdditionActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class SupremeLargeOfferBannerAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private ArrayList<BannerObject.BannerList> bannerList;
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_OFFER = 1;

    public SupremeLargeOfferBannerAdapter(Context context, ArrayList<BannerObject.BannerList> bannerList) {
        this.context = context;
        // A null list becomes an empty one, and the adapter then shows only the header.
        this.bannerList = (bannerList == null) ? new ArrayList<>() : bannerList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.supreme_item_large_offer_banner_header, parent, false);
            return new SupremeLargeOfferBannerAdapter.HeaderViewHolder(v);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.supreme_item_large_offer_banner, parent, false);
        return new SupremeLargeOfferBannerAdapter.OfferViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is taken before the shift below because it depends on the raw adapter position.
        int viewType = getItemViewType(position);

        // getItemViewType(0) is always VIEW_TYPE_HEADER, so the position is always reduced by one;
        // for example, adapter position 3 binds bannerList.get(2). The header's position becomes
        // -1, but it is not used to index the list.
        if (getItemViewType(0) != VIEW_TYPE_OFFER)
            position -= 1;

        if (viewType == VIEW_TYPE_OFFER) {
            BannerObject.BannerList banner = this.bannerList.get(position);
            OfferViewHolder offerViewHolder = (OfferViewHolder) holder;

            offerViewHolder.tv_name.setText(banner.title);
            String imageUrl;
            // Only the exact code "EN" picks the English image; any other language uses the TC
            // image.
            if (LocaleManger.getCurrentLanguage(context, 0).equals("EN")){
                imageUrl = banner.imageBannerEN;
            }else{
                imageUrl = banner.imageBannerTC;
            }
            Glide.with(context)
                    .load(imageUrl)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                    .into(offerViewHolder.iv_image);

            offerViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {

                @Override
                public void onSingleClick(View view) {
                    // Actions that are null, or that are not http or https links, do nothing on
                    // tap.
                    if (banner.actionValue == null) return;
                    // Leading and trailing spaces are trimmed both for the scheme check and for
                    // the URL that is passed on.
                    if (banner.actionValue.trim().startsWith("http://") || banner.actionValue.trim().startsWith("https://")) {
                        Bundle bundle = new Bundle();
                        // The page type, title, URL and SSO flag travel to AdditionActivity in
                        // this bundle under fixed keys.
                        bundle.putSerializable("page", EnumUtils.Pages.WEB);
                        bundle.putString("title", banner.title);
                        bundle.putString("url",  banner.actionValue.trim());
                        bundle.putBoolean("SSOLOGIN", banner.isSSOLogin);
                        bundle.putBoolean("useHTMLTitle", true);

                        Intent intent = new Intent(context, AdditionActivity.class);
                        Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                        intent.putExtras(bundle);

                        ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                    }
                }
            });
        } else if (viewType == VIEW_TYPE_HEADER) {
            SupremeLargeOfferBannerAdapter.HeaderViewHolder headerViewHolder = (SupremeLargeOfferBannerAdapter.HeaderViewHolder) holder;
            // Gold and diamond customers see the logo and the supreme_013 text; all other
            // customers get supreme_019 with the logo set to GONE.
            if (Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)) {
                headerViewHolder.iv_3supreme_logo.setVisibility(View.VISIBLE);
                headerViewHolder.tv_offer.setText(R.string.supreme_013);
            } else {
                headerViewHolder.iv_3supreme_logo.setVisibility(View.GONE);
                headerViewHolder.tv_offer.setText(R.string.supreme_019);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Position 0 is always the header type, so this test never passes and the count is always
        // bannerList.size() + 1; for example, 4 banners give 5 rows.
        if(getItemViewType(0)==VIEW_TYPE_OFFER)
            return bannerList.size();

        return bannerList.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        if(position>0)
            return VIEW_TYPE_OFFER;
        else
            return VIEW_TYPE_HEADER;
    }

    public static class HeaderViewHolder
            extends RecyclerView.ViewHolder {
        ImageView iv_3supreme_logo;
        TextView tv_offer;

        HeaderViewHolder(View v) {
            super(v);
            iv_3supreme_logo = v.findViewById(R.id.iv_3supreme_logo);
            tv_offer = v.findViewById(R.id.tv_offer);
        }
    }

    public static class OfferViewHolder
            extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_image;

        OfferViewHolder(View v) {
            super(v);
            tv_name = v.findViewById(R.id.tv_name);
            iv_image = v.findViewById(R.id.iv_image);
        }
    }
}
