/*
 * Builds a vertical list with an optional promotion header row (a horizontal auto-scrolling
 * carousel) and, when news exist, a news header, up to maxNumberOfNews news banner rows and a
 * trailing "more news" row. getItemCount and getItemViewType work out the row layout from whether
 * each list is non-empty. onBindViewHolder maps a position back into newsBannerItemsList by
 * subtracting the header rows. The bound promotion holder is kept in a field so that
 * startPromotionHeaderAutoScroll and stopPromotionHeaderAutoScroll can attach or detach the shared
 * scroll listener. Tapping the more row raises the cap by three and rebinds every row.
 */
package com.hk3.i3.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.hk3.i3.Fragment._3GamerHomeFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Object._3GamerHomeObject;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.RecyclerViewPageIndicatorDecoration;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils._3GamerPromotionOnScrollListener;

import java.util.ArrayList;

public class _3GamerTopicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private static final int ITEM_VIEW_TYPE_PROMOTION_HEADER = 1;
    private static final int ITEM_VIEW_TYPE_NEWS_HEADER = 2;
    private static final int ITEM_VIEW_TYPE_NEWS_BANNER = 3;
    private static final int ITEM_VIEW_TYPE_MORE_NEWS_BUTTON = 4;

    private Context context;
    private ArrayList<_3GamerHomeObject.Banner> promotionBannerItemsList;
    private ArrayList<_3GamerHomeObject.Banner> newsBannerItemsList;
    private String newsTitle;
    private _3GamerHomeFragment.OnBannerClickListener listener;
    /**
     * Assigned only when the promotion header is bound. Until then it stays null, and both
     * auto-scroll methods return without doing anything.
     */
    private PromotionHeaderViewHolder promotionHeaderViewHolder = null;
    /**
     * A single listener instance is reused for every start and stop, so removing it by reference
     * always matches the one that was added.
     */
    private _3GamerPromotionOnScrollListener onScrollListener = new _3GamerPromotionOnScrollListener();

    /**
     * Cap on the number of news rows shown. getItemCount takes the minimum with the list size, so
     * a cap above the size shows every item.
     */
    private int maxNumberOfNews;

    public _3GamerTopicAdapter(Context context, ArrayList<_3GamerHomeObject.Banner> promotionBanners, ArrayList<_3GamerHomeObject.Banner> newsBanners, String newsHeader, _3GamerHomeFragment.OnBannerClickListener listener, int maxNumberOfNews) {
        this.context = context;
        // Null lists are replaced with empty ones so that hasPromotion and hasNews can call size()
        // without a null check.
        this.promotionBannerItemsList = promotionBanners == null ? new ArrayList<>() : promotionBanners;
        this.newsBannerItemsList = newsBanners  == null ? new ArrayList<>() : newsBanners;
        this.newsTitle = newsHeader;
        this.listener = listener;
        this.maxNumberOfNews = maxNumberOfNews;
    }

    public int getMaxNumberOfNews() {
        return maxNumberOfNews;
    }

    public void setMaxNumberOfNews(int maxNumberOfNews) {
        this.maxNumberOfNews = maxNumberOfNews;
    }

    private boolean hasPromotion(){
        return this.promotionBannerItemsList.size() > 0;
    }

    private boolean hasNews(){
        return this.newsBannerItemsList.size() > 0;
    }

    /**
     * Counts the header rows before the first news banner. With both lists non-empty this is 2, so
     * position 2 maps to news index 0.
     */
    private int getNewsBannerStartPosition(){
        return (hasPromotion()?1:0) + (hasNews()?1:0);
    }

    @Override
    public int getItemCount() {
        // The last term adds the more-news row only when there are news. For example, 2
        // promotions, 10 news and a cap of 3 give 1 + 1 + 3 + 1 = 6 rows.
        return (hasPromotion()?1:0) + (hasNews()?1:0) + Math.min(maxNumberOfNews, this.newsBannerItemsList.size()) + (hasNews()?1:0);
    }

    @Override
    public int getItemViewType(int position) {
        // With promotions but no news the count is 1, so the single row falls through to the
        // promotion header. If both lists are empty the count is 0 and this is never called.
        if (hasPromotion())
            if (hasNews()){
                if (position == 0)
                    return ITEM_VIEW_TYPE_PROMOTION_HEADER;
                else if (position == 1)
                    return ITEM_VIEW_TYPE_NEWS_HEADER;
                else{
                    // The last position is always the button. In the 6-row example, positions 2 to
                    // 4 are banners and position 5 is the more-news row.
                    if (position == getItemCount() - 1){
                        return ITEM_VIEW_TYPE_MORE_NEWS_BUTTON;
                    }
                    else
                        return ITEM_VIEW_TYPE_NEWS_BANNER;
                }
            }
            else
                return ITEM_VIEW_TYPE_PROMOTION_HEADER;
        else{
            // With no promotions the news header moves to position 0, and banners start at
            // position 1.
            if (position == 0){
                return ITEM_VIEW_TYPE_NEWS_HEADER;
            }
            else {
                if (position == getItemCount() - 1)
                    return ITEM_VIEW_TYPE_MORE_NEWS_BUTTON;
                else
                    return ITEM_VIEW_TYPE_NEWS_BANNER;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == ITEM_VIEW_TYPE_PROMOTION_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gamer_item_topic_promotion_header, parent, false);
            return new PromotionHeaderViewHolder(view);
        }else if (viewType == ITEM_VIEW_TYPE_NEWS_HEADER) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gamer_item_topic_game_news_header, parent, false);
            return new NewsHeaderViewHolder(view);
        }else if (viewType == ITEM_VIEW_TYPE_MORE_NEWS_BUTTON) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gamer_item_topic_more_news_button, parent, false);
            return new MoreNewsButtonViewHolder(view);
        }
        else{
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gamer_item_game_news, parent, false);
            return new NewsBannerViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        //PromotionBanner View
        if (getItemViewType(position) == ITEM_VIEW_TYPE_PROMOTION_HEADER) {
            promotionHeaderViewHolder = (PromotionHeaderViewHolder) holder;

            // Configures the inner RecyclerView only the first time this holder is bound. Later
            // rebinds, such as after notifyDataSetChanged, keep the existing adapter, so the
            // decoration is not added twice and auto-scroll is not restarted.
            if (promotionHeaderViewHolder.rv_promotion_banners.getAdapter() == null){
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                promotionHeaderViewHolder.rv_promotion_banners.setLayoutManager(linearLayoutManager);

                RecyclerViewPageIndicatorDecoration recyclerViewPageIndicatorDecoration = new RecyclerViewPageIndicatorDecoration();
                recyclerViewPageIndicatorDecoration.setIndicatorHeight(26);
                recyclerViewPageIndicatorDecoration.setColorActive(Color.parseColor("#FFFFFF"));
                recyclerViewPageIndicatorDecoration.setColorInactive(Color.parseColor("#888888"));

                promotionHeaderViewHolder.rv_promotion_banners.addItemDecoration(recyclerViewPageIndicatorDecoration);
                promotionHeaderViewHolder.rv_promotion_banners.setAdapter(
                        new _3GamerPromotionBannerAdapter(
                                context,
                                promotionBannerItemsList,
                                listener
                        )
                );

                // Called after the holder field is assigned above, because
                // startPromotionHeaderAutoScroll returns early while the field is null.
                startPromotionHeaderAutoScroll();
            }

        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_NEWS_HEADER){
            NewsHeaderViewHolder holder_newsHeader = (NewsHeaderViewHolder) holder;
            holder_newsHeader.tv_game_news.setText(newsTitle);
            // Index 0 always exists here, because the news header row only appears when hasNews()
            // is true.
            holder_newsHeader.tv_game_news_date.setText(context.getString(R.string._3gamer_last_update) + newsBannerItemsList.get(0).lastModifiedDate);
        } else if (getItemViewType(position) == ITEM_VIEW_TYPE_MORE_NEWS_BUTTON){
            MoreNewsButtonViewHolder moreNewsButtonViewHolder = (MoreNewsButtonViewHolder)holder;
            // Hides the button text once the cap reaches the list size. For example, a cap of 9
            // with 9 items gives GONE. The row itself stays in the list.
            moreNewsButtonViewHolder.tv_more_news_btn.setVisibility((getMaxNumberOfNews() >= newsBannerItemsList.size()) ? View.GONE : View.VISIBLE);
            moreNewsButtonViewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // Each tap shows three more items. notifyDataSetChanged makes RecyclerView
                    // call getItemCount again and rebind every visible row.
                    setMaxNumberOfNews(getMaxNumberOfNews() + 3);
                    notifyDataSetChanged();
                }
            });

        } else {
            final NewsBannerViewHolder h = (NewsBannerViewHolder) holder;
            // Converts the adapter position to a list index. With both header rows present,
            // position 2 gives item 0 and position 4 gives item 2.
            final _3GamerHomeObject.Banner banner = this.newsBannerItemsList.get(position - getNewsBannerStartPosition());

            //process image size before load into ImageView
            Size imageSize = ValueUtils.getImageSizeFromImageURL(banner.imageBanner, 1200, 628);
            // Setting the height to 0 and giving an aspect ratio lets PercentFrameLayout derive
            // the height from the width. This assumes the image's parent is a PercentFrameLayout.
            PercentFrameLayout.LayoutParams imageLayoutParams = (PercentFrameLayout.LayoutParams) h.iv_game_news_image.getLayoutParams();
            imageLayoutParams.height = 0;
            // Multiplying by 1.0f forces float division. For example, 1200x628 gives about 1.91,
            // where integer division would truncate to 1.
            imageLayoutParams.getPercentLayoutInfo().aspectRatio = (1.0f * imageSize.getWidth()) / imageSize.getHeight();

            //load image to the view
            h.iv_game_news_image.setBackgroundColor(Color.TRANSPARENT);
            // The holder may be recycled, so the previous banner's image and its grey failure
            // background are cleared before the new load starts.
            h.iv_game_news_image.setImageDrawable(null);
            // SIZE_ORIGINAL for both dimensions loads the image at its full resolution. The
            // listener only acts when the load fails.
            Glide.with(this.context)
                    .load(banner.imageBanner)
                    .apply(new RequestOptions().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)) //display at original size
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Marks a failed load with a grey background. Returning false lets
                            // Glide go on with its own failure handling.
                            h.iv_game_news_image.setBackgroundColor(Color.parseColor("#555555"));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .into(h.iv_game_news_image);

            // Reads the same list entry as the banner above.
            h.tv_game_news_desc.setText(this.newsBannerItemsList.get(position - getNewsBannerStartPosition()).title);

            // The banner variable is final per bind, so each click reports the item bound to this
            // row at bind time.
            h.itemView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (listener != null){
                        listener.onClick(banner);
                    }
                }
            });
        }
    }

    /**
     * Stops scrolling first, then detaches the listener so that later scroll events no longer
     * reach it.
     */
    public void stopPromotionHeaderAutoScroll(){
        if (promotionHeaderViewHolder == null)
            return;

        onScrollListener.stopAutoScroll();
        promotionHeaderViewHolder.rv_promotion_banners.removeOnScrollListener(onScrollListener);
    }

    public void startPromotionHeaderAutoScroll(){
        if (promotionHeaderViewHolder == null)
            return;

        // Removing the listener before adding it keeps repeated start calls from registering it
        // more than once.
        promotionHeaderViewHolder.rv_promotion_banners.removeOnScrollListener(onScrollListener);
        promotionHeaderViewHolder.rv_promotion_banners.addOnScrollListener(onScrollListener);
        onScrollListener.startAutoScroll(promotionHeaderViewHolder.rv_promotion_banners);
    }

    public static class NewsBannerViewHolder extends RecyclerView.ViewHolder{
        ImageView iv_game_news_image;
        TextView tv_game_news_desc;

        NewsBannerViewHolder(View v){
            super(v);
            this.iv_game_news_image = v.findViewById(R.id.iv_game_news_image);
            this.tv_game_news_desc = v.findViewById(R.id.tv_game_news_desc);
        }

    }
    public static class NewsHeaderViewHolder extends RecyclerView.ViewHolder{
        private TextView tv_game_news;
        private TextView tv_game_news_date;

        NewsHeaderViewHolder(View v){
            super(v);
            this.tv_game_news = v.findViewById(R.id.tv_game_news);
            this.tv_game_news_date = v.findViewById(R.id.tv_game_news_date);
        }

    }

    /**
     * The inner RecyclerView gets its layout manager, decoration and adapter in onBindViewHolder,
     * not here.
     */
    public static class PromotionHeaderViewHolder extends RecyclerView.ViewHolder{
        RecyclerView rv_promotion_banners;

        PromotionHeaderViewHolder(View v){
            super(v);
            this.rv_promotion_banners = v.findViewById(R.id.rv_promotion_banners);
        }

    }

    public static class MoreNewsButtonViewHolder extends RecyclerView.ViewHolder{
        TextView tv_more_news_btn;

        MoreNewsButtonViewHolder(View v){
            super(v);
            this.tv_more_news_btn = v.findViewById(R.id.tv_more_news_btn);
        }

    }
}
