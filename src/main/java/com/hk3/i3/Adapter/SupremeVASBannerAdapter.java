/*
 * Shows value-added-service banners, each with a title and a language-specific image. A click
 * opens the banner's http or https action URL as a web page in AdditionActivity. The constructor's
 * isHotPick flag picks one of two layouts for the whole list. Normal items keep the size their
 * layout gives them. Hot-pick items are resized on every bind to a width limited by both the
 * screen and 500 dp, with a fixed 4.4:1 image ratio. Both kinds get a 16 dp left gap, and the last
 * item also gets a 16 dp right gap.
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
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.EnumUtils;
import com.hk3.i3.Utils.LocaleManger;
import com.hk3.i3.Utils.Object.BannerObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.ValueUtils;

import java.util.ArrayList;

public class SupremeVASBannerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //<editor-fold desc="Fields">
    private static final int VIEW_TYPE_NORMAL = 0;
    private static final int VIEW_TYPE_HOTPICK = 1;

    private Context context;
    private ArrayList<BannerObject.BannerList> bannerList;

    /**
     * isHotPick is fixed for the adapter's lifetime, so every item in the list uses the same view
     * type.
     */
    private boolean isHotPick;

    private int screenWidth;
    private int gapLength;
    //</editor-fold>

    //<editor-fold desc="[Constructor]">
    public SupremeVASBannerAdapter(Context context, ArrayList<BannerObject.BannerList> bannerList, boolean isHotPick) {
        this.context = context;
        this.bannerList = bannerList == null ? new ArrayList<>() : bannerList;
        this.isHotPick = isHotPick;

        this.screenWidth = ValueUtils.getDisplayWidth(context);
        // The 16 dp gap is used as the item margins and, doubled, is subtracted from the display
        // width when sizing hot-pick items.
        this.gapLength = ValueUtils.dipToPix(context, 16);
    }
    //</editor-fold>

    //<editor-fold desc="getItemViewType onCreateViewHolder onBindViewHolder getItemCount">
    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so the result is the same for every item.
        if(isHotPick)
            return VIEW_TYPE_HOTPICK;
        else
            return VIEW_TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its own layout, and onBindViewHolder casts the holder to match
        // the type returned here.
        if(viewType == VIEW_TYPE_NORMAL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.supreme_item_vas_banner, parent, false);
            return new NormalViewHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.supreme_item_vas_hot_pick_banner, parent, false);
            return new HotPickViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos){
        switch (getItemViewType(pos)){
            case VIEW_TYPE_NORMAL:
                final BannerObject.BannerList banner = bannerList.get(pos);

                NormalViewHolder normalHolder = (NormalViewHolder) holder;

                normalHolder.tv_name.setText(banner.title);

                // Only the exact language code "EN" selects the English image; any other code uses
                // the TC image.
                String imageUrl = LocaleManger.getCurrentLanguage(context, 0).equals("EN") ? banner.imageBannerEN : banner.imageBannerTC;
                Glide.with(context)
                        .load(imageUrl)
                        .apply(new RequestOptions()
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(normalHolder.iv_image);

                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) normalHolder.itemView.getLayoutParams();
                // Both margins are set in each branch because holders are recycled, so a former
                // last item does not keep its right gap.
                if(pos == getItemCount()-1){
                    lp.leftMargin = gapLength;
                    lp.rightMargin = gapLength;
                }else{
                    lp.leftMargin = gapLength;
                    lp.rightMargin = 0;
                }

                normalHolder.itemView.setOnClickListener(new OnSingleClickListener() {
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
                break;
            case VIEW_TYPE_HOTPICK:
                final BannerObject.BannerList banner2 = bannerList.get(pos);

                HotPickViewHolder hotPickHolder = (HotPickViewHolder) holder;

                hotPickHolder.tv_name.setText(banner2.title);

                String imageUrl2 = LocaleManger.getCurrentLanguage(context, 0).equals("EN") ? banner2.imageBannerEN : banner2.imageBannerTC;
                Glide.with(context)
                        .load(imageUrl2)
                        .apply(new RequestOptions()
                                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL))
                        .into(hotPickHolder.iv_image);

                RecyclerView.LayoutParams lp2 = (RecyclerView.LayoutParams) hotPickHolder.itemView.getLayoutParams();
                // The same margin rule applies as for normal items: a 16 dp left gap, plus a right
                // gap only on the last item.
                if(pos == getItemCount()-1){
                    lp2.leftMargin = gapLength;
                    lp2.rightMargin = gapLength;
                }else{
                    lp2.leftMargin = gapLength;
                    lp2.rightMargin = 0;
                }

                // Width capped at 500dp, image keeps a 4.4:1 ratio
                int itemWidth = Math.min(ValueUtils.getDisplayWidth(context)-gapLength*2, ValueUtils.dipToPix(context, 500));
                // Worked example: if the display is 1080 px wide and 16 dp is 48 px, then 1080 −
                // 96 = 984. With 500 dp as 1500 px, the width is 984, and the image height is 984
                // / 4.4 = 223 after truncation.
                int imageHeight = (int) ((float)itemWidth/4.4f);

                // The ImageView's own layout params are resized so the image fills exactly the
                // computed width and height.
                hotPickHolder.iv_image.getLayoutParams().width = itemWidth;
                hotPickHolder.iv_image.getLayoutParams().height = imageHeight;

                lp2.width = itemWidth;
                // The item is 20 dp taller than the image, which leaves room below it; with 20 dp
                // as 60 px, the example above gives 283 px.
                lp2.height = imageHeight+ValueUtils.dipToPix(context, 20);

                hotPickHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        // The same URL rule as normal banners applies: a null or non-http(s)
                        // actionValue makes the click do nothing.
                        if (banner2.actionValue == null)
                            return;

                        if (!banner2.actionValue.trim().startsWith("http://") && !banner2.actionValue.trim().startsWith("https://"))
                            return;

                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("page", EnumUtils.Pages.WEB);
                        mBundle.putString("title", banner2.title);
                        mBundle.putString("url", banner2.actionValue.trim());
                        mBundle.putBoolean("SSOLOGIN", banner2.isSSOLogin);
                        mBundle.putBoolean("useHTMLTitle", true);

                        Intent intent = new Intent(context, AdditionActivity.class);
                        Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_BOTTOM);
                        intent.putExtras(mBundle);
                        ValueUtils.startActivityForResultIfPossible(context, intent, Constant.REQUEST_CODE_ADDITION_PAGE, null);
                    }
                });
        }
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }
    //</editor-fold>

    //<editor-fold desc="Static class - ViewHolder">
    public static class NormalViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_image;
        TextView tv_name;

        NormalViewHolder(View view){
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    /**
     * The hot-pick holder uses the same view ids as the normal one, but it finds them in the
     * hot-pick layout.
     */
    public static class HotPickViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_image;
        TextView tv_name;

        HotPickViewHolder(View view){
            super(view);
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
        }
    }
    //</editor-fold>
}
