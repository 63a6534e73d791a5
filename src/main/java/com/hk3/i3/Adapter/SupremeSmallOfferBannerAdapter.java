/*
 * Shows a horizontal row of offer banner images. Each banner's image URL is chosen by the current
 * app language. A click on a banner opens its action URL as a web page in AdditionActivity. Every
 * item gets a left gap of 10 dp, and the last item also gets a right gap, so the row has matching
 * gaps at both ends.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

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

public class SupremeSmallOfferBannerAdapter extends RecyclerView.Adapter<SupremeSmallOfferBannerAdapter.ViewHolder> {
    //<editor-fold desc="Fields">
    private Context context;
    private ArrayList<BannerObject.BannerList> bannerList;
    private int screenWidth;
    private int gapLength;
    //</editor-fold>

    //<editor-fold desc="[Constructor]">
    public SupremeSmallOfferBannerAdapter(Context context, ArrayList<BannerObject.BannerList> bannerList) {
        this.context = context;
        // A null list becomes an empty list, so the adapter shows nothing instead of failing.
        this.bannerList = bannerList == null ? new ArrayList<>() : bannerList;

        this.screenWidth = ValueUtils.getDisplayWidth(context);
        // The 10 dp gap is converted to pixels once, here, and reused as the margin on every bind.
        this.gapLength = ValueUtils.dipToPix(context, 10);
    }
    //</editor-fold>

    //<editor-fold desc="onCreate onBindViewHolder getItemCount">
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.supreme_item_small_offer_banner, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int pos) {
        BannerObject.BannerList banner = bannerList.get(pos);

        // Only the exact language code "EN" selects the English banner; every other code falls
        // back to the TC image.
        String imageUrl = LocaleManger.getCurrentLanguage(context, 0).equals("EN") ? banner.imageBannerEN : banner.imageBannerTC;
        Glide.with(context)
                .load(imageUrl)
                .apply(new RequestOptions()
                        .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                .into(holder.iv_image);

        // Only the last item gets a right margin
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Both branches set both margins because holders are recycled. Without resetting
        // rightMargin to 0, a holder that was once last would keep its right gap at another
        // position.
        if(pos == getItemCount()-1){
            lp.leftMargin = gapLength;
            lp.rightMargin = gapLength;
        }else{
            lp.leftMargin = gapLength;
            lp.rightMargin = 0;
        }

        holder.itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (banner.actionValue == null)
                    return;

                if (!banner.actionValue.trim().startsWith("http://") && !banner.actionValue.trim().startsWith("https://"))
                    return;

                Bundle mBundle = new Bundle();
                mBundle.putSerializable("page", EnumUtils.Pages.WEB);
                mBundle.putString("title", banner.title);
                mBundle.putString("url", banner.actionValue.trim());
                mBundle.putBoolean("SSOLOGIN", banner.isSSOLogin);
                mBundle.putBoolean("useHTMLTitle", true);

                Intent intent = new Intent(context, AdditionActivity.class);
                Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                intent.putExtras(mBundle);
                ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
            }
        });
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }
    //</editor-fold>

    //<editor-fold desc="Static class - ViewHolder">
    public static class ViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_image;

        ViewHolder(View view){
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
        }
    }
    //</editor-fold>
}
