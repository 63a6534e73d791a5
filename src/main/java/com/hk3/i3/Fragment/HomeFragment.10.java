package com.hk3.i3.Fragment;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hk3.i3.Animation.AnimationHandler;
import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Object.DataUsageMetersObject;
import com.hk3.i3.Utils.Techniques;
import com.hk3.i3.Utils.ValueUtils;
import com.hk3.i3.Utils.ViewPageruration;
import com.hk3.i3.View.CircleProgressView;

import pl.droidsonroids.gif.GifImageView;

public class HomeFragment extends _AbstractFragment implements AppBarLayout.OnOffsetChangedListener {

    private Toolbar toolbar;
    
    private TextView tvRank;
    private RelativeLayout rl_rank;
    private FrameLayout fl_topbar_divider;
    private LinearLayout llci360SpotContainer;
    private CoordinatorLayout main_content;
    private RelativeLayout rl_collapsing_tool_bar_content;
    private FrameLayout fl_3supreme;
    private AppBarLayout mAppBarLayout;
    private ImageView iv_white_label_logo;
    private RecyclerView rvNewsList;
    private RecyclerView rv_banner_carousel;
    public RelativeLayout rlArrow;
    private ViewPageruration pager;
    private RelativeLayout rlPagerBtn;
    private ImageView iv3icon;
    private GifImageView iv_animated_rank;
    private ImageView ivBtnLeft, ivBtnRight;
    private NestedScrollView scrollView;
    private View scrollViewContent;
    
    private boolean enableBannerCarousel = true;
    
    AnimationHandler.YoYoString rightArrowSlideInYoYoString;
    AnimationHandler.YoYoString rightArrowSlideOutYoYoString;

    private int currentScrollViewContentHeight = -1;
    private int currentCoordinatorLayoutHeight = -1;
    
    //app bar fold/unfold state
    private boolean isAppBarExpanded = false;
    
    //preferred app bar state, applied after layout changes
    private boolean preferAppBarExpanded = true;
    
    private void rightArrowSlideIn() {
        if(rightArrowSlideOutYoYoString != null && rightArrowSlideOutYoYoString.isRunning()){
            rightArrowSlideOutYoYoString.stop(false);
        }
        if(rightArrowSlideInYoYoString == null || !rightArrowSlideInYoYoString.isRunning()){
            rightArrowSlideInYoYoString = AnimationHandler.with(Techniques.SlideInRight2)
                    .duration(300)
                    .playOn(ivBtnRight);
        }
    }

    private void initHomeBannerDisplay(){
        if(enableBannerCarousel){
            rl_collapsing_tool_bar_content.setClipChildren(false);
            rl_collapsing_tool_bar_content.setClipToPadding(false);
        }

        rv_banner_carousel.setVisibility(enableBannerCarousel? View.VISIBLE : View.GONE);
        llci360SpotContainer.setVisibility(!enableBannerCarousel? View.VISIBLE : View.GONE);
        rvNewsList.setVisibility(!enableBannerCarousel? View.VISIBLE : View.GONE);

        if(enableBannerCarousel){
            pager.setClipChildren(false);
            pager.setClipToPadding(false);
            ((View)pager.getParent()).setTouchDelegate(new TouchDelegate(null, pager){
                @Override
                public boolean onTouchEvent(MotionEvent event) {
                    return pager.dispatchTouchEvent(event);
                }
            });
        }
        // Flipping Y mirrors the arrow vertically in carousel mode.
        rlArrow.setScaleY(enableBannerCarousel ? -1 : 1);

        
        if(enableBannerCarousel){
            ((CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams()).bottomMargin = 0; 

            // Resetting to -1 forces the first global layout callback to treat the height as
            // changed and apply a margin.
            currentScrollViewContentHeight = -1;
            scrollView.requestLayout();
            toolbar.requestLayout();

            toolbar.post(new Runnable() {
                @Override
                public void run() {
                    // Applies the preferred state without animation once the toolbar has been laid
                    // out with the reset margin.
                    mAppBarLayout.setExpanded(preferAppBarExpanded, false);
                }
            });

            //use to track coordinator layout height change
            main_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    int coordinatorLayoutHeight = main_content.getHeight();
                    int appBarLayoutHeight = mAppBarLayout.getHeight();
                    int contentHeight = scrollViewContent.getHeight();
                    int pagerButtonHeight = rlPagerBtn.getHeight(); 
                    scrollView.getHeight();

                    // Extra bottom margin is the space the content leaves unfilled in the
                    // coordinator, floored at 0 and capped at one app bar height. E.g. coordinator
                    // 1800, content 1200, app bar 500 gives min(600, 500) = 500.
                    int tmpBottomMargin = Math.min(Math.max(coordinatorLayoutHeight - contentHeight, 0), appBarLayoutHeight * 1);

                    // If the pager buttons are taller than the computed gap, no margin is added at
                    // all rather than a partial one.
                    int totalBottomMargin = pagerButtonHeight>tmpBottomMargin?
                            0:tmpBottomMargin;

                    CollapsingToolbarLayout.LayoutParams toolbarLayoutParams = (CollapsingToolbarLayout.LayoutParams) toolbar.getLayoutParams();

                    // Only reacts when content or coordinator height actually changed;
                    // requestLayout below triggers another global layout pass, and without this
                    // check the listener would loop.
                    if(currentScrollViewContentHeight != contentHeight
                            || currentCoordinatorLayoutHeight != coordinatorLayoutHeight ){

                        currentScrollViewContentHeight = contentHeight;
                        currentCoordinatorLayoutHeight = coordinatorLayoutHeight;

                        toolbarLayoutParams.bottomMargin = totalBottomMargin;
                        scrollView.requestLayout();
                        toolbar.requestLayout();

                        // Re-expanding is posted so it runs after the margin change has been laid
                        // out; done synchronously it would use the old scroll range.
                        toolbar.post(new Runnable() {
                            @Override
                            public void run() {
                                mAppBarLayout.setExpanded(preferAppBarExpanded, false);  
                            }
                        });

                        // The listener stays attached until the carousel has an adapter, so
                        // heights measured after the banner data arrives are still applied.
                        if(rv_banner_carousel.getAdapter() != null){
                            // Removal only happens with an empty back stack; while another
                            // fragment is stacked on top, the listener keeps tracking height
                            // changes.
                            if(getActivity() != null && getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0){//only in home
                                main_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);   
                            }    
                        }
                    }

                }

            });
        }
    }
    
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if(enableBannerCarousel){
            // In carousel mode the toolbar's own height and margins count toward the scroll range,
            // so the content shrinks across the toolbar area too.
            totalScrollRange += ((CollapsingToolbarLayout.LayoutParams)(toolbar.getLayoutParams())).topMargin + toolbar.getHeight()
                    + ((CollapsingToolbarLayout.LayoutParams)(toolbar.getLayoutParams())).bottomMargin;
        }
        int offsetY = Math.abs(verticalOffset);
        int contentShiftY = totalScrollRange - offsetY;

        isAppBarExpanded = offsetY == 0;

        // Fractions divide by the total scroll range; a zero range gives NaN or infinity, since
        // float division does not throw.
        float scrolledFract = offsetY * 1f / totalScrollRange;
        float contentShiftFract = contentShiftY * 1f / totalScrollRange;
                
       
        if(enableBannerCarousel) {
            //collapse amount start
            int collapseAmountStart = ValueUtils.dipToPix(getContext(), 140);
            // Scale falls with remaining shift but never below the collapseAmountStart share. E.g.
            // with a range of 700px and 140dp at 420px, scale stops at 0.6.
            float pagerScale = Math.max(contentShiftFract, 1f*collapseAmountStart/totalScrollRange);

                pager.setScaleX(pagerScale);
                pager.setScaleY(pagerScale);

                // Once the remaining shift drops below collapseAmountStart, the pager moves down
                // by 66% of the shortfall. E.g. 420 - 300 = 120 gives 79px.
                pager.setTranslationY((int)((collapseAmountStart - contentShiftY > 0? collapseAmountStart - contentShiftY: 0)*0.66));

                pager.setAlpha(1f);
                rlPagerBtn.setAlpha(1f);

                float pagerButtonOffsetMaxValue = getResources().getDimensionPixelSize(R.dimen.circle_progress_area_2);
                // The side buttons move inward by half the max offset times the scale loss. At
                // scale 0.6 that is 0.2 of the dimension.
                int pagerButtonXAxisOffset = (int)( 0.5*pagerButtonOffsetMaxValue*(1f- pagerScale));

                ivBtnLeft.setTranslationX(pagerButtonXAxisOffset * 1);
                ivBtnRight.setTranslationX(pagerButtonXAxisOffset * -1);

                int rlPagerBtnYAxisOffsetMaxValue = getResources().getDimensionPixelSize(R.dimen.fragment_home_login_2_rl_pager_btn_y_axis_offset);
                int rlPagerBtnYAxisOffset = (int)(rlPagerBtnYAxisOffsetMaxValue* contentShiftFract);
                rlPagerBtn.setTranslationY(rlPagerBtnYAxisOffset);

                // Buttons are hidden once the remaining shift is no taller than the button row, so
                // they do not overlap the collapsed bar.
                rlPagerBtn.setVisibility(contentShiftY > rlPagerBtn.getHeight()? View.VISIBLE:View.GONE);
        }else {
            // Without the carousel, scale drops linearly to 2/3 when fully collapsed.
            pager.setScaleX(1f - scrolledFract / 3f);
            pager.setScaleY(1f - scrolledFract / 3f);

            iv3icon.setScaleX(1f - scrolledFract / 3f);
            iv3icon.setScaleY(1f - scrolledFract / 3f);


            pager.setAlpha((1-scrolledFract) * 1f);
            rlPagerBtn.setAlpha((1-scrolledFract) * 1f);

            rlPagerBtn.setVisibility(View.VISIBLE);
        }
        
        if(enableBannerCarousel) {
            // Rank and logo slide left by exactly the collapsed offset, one pixel per pixel
            // scrolled.
            rl_rank.setTranslationX(-1 * offsetY);
        }else{
            tvRank.setAlpha( (1-scrolledFract) );
            fl_3supreme.setAlpha((1-scrolledFract));
            iv_animated_rank.setAlpha((1-scrolledFract));

            // The rank area stays tappable only while it is mostly visible, above half alpha.
            if(fl_3supreme.getAlpha()> 0.5f){
                rl_rank.setClickable(true);
            }else{
                rl_rank.setClickable(false);
            }
        }
        

        if(enableBannerCarousel) {
            iv_white_label_logo.setTranslationX(-1 * offsetY);
        }


        
        fl_topbar_divider.setVisibility(isAppBarExpanded? View.VISIBLE:View.VISIBLE);
    }


    private void initCircleTextV2(View v, DataUsageMetersObject.Meters meters) {
        CircleProgressView circle_progress_view = v.findViewById(R.id.cpv);
        LinearLayout ll_circle_detaildata = v.findViewById(R.id.ll_circle_detaildata);

        ImageView iv_inner_c = v.findViewById(R.id.iv_inner_c);
        ImageView iv_outter_c = v.findViewById(R.id.iv_outter_c);
        TextView tv_unit = v.findViewById(R.id.tv_unit);
        TextView tv_cutoff = v.findViewById(R.id.tv_cutoff);
        FrameLayout fl_current = v.findViewById(R.id.fl_current);
        TextView tv_circle_totaldata = v.findViewById(R.id.tv_circle_totaldata);
        TextView tv_circle_name = v.findViewById(R.id.tv_circle_name);
        TextView wv_circle_desc = v.findViewById(R.id.tv_desc);
        WebView wv_content = v.findViewById(R.id.wv_content);

        // Every text and shadow view starts transparent, and the circle view takes them over below
        // for its own reveal.
        iv_inner_c.setAlpha(0f);
        iv_outter_c.setAlpha(0f);
        tv_cutoff.setAlpha(0f);
        fl_current.setAlpha(0f);
        wv_circle_desc.setAlpha(0f);
        tv_unit.setAlpha(0f);
        tv_circle_totaldata.setAlpha(0f);
        ll_circle_detaildata.setAlpha(0f);
        tv_circle_name.setAlpha(0f);
        
        circle_progress_view.resetProgress();

        circle_progress_view.setShadowImage(iv_outter_c, iv_inner_c);

        
        circle_progress_view.setHomePageText(fl_current, tv_unit, tv_circle_totaldata, tv_cutoff
                , ll_circle_detaildata, tv_circle_name, wv_circle_desc);
         
        

        int color1 = meters._localThemeStyle? 
                Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,AppData.getInstance().whiteLabel, AppData.getInstance().networkType
                        , "meterPrimary1", 1.0f):Color.parseColor(meters.bgColorCode1);

        int color2 = meters._localThemeStyle? 
                Constant.getThemeColor(getContext(), AppData.getInstance().customerClass,AppData.getInstance().whiteLabel, AppData.getInstance().networkType
                        , "meterPrimary2", 1.0f):Color.parseColor(meters.bgColorCode2);

        // Middle gradient colors are used only for server-styled meters; local theme meters get a
        // plain two-color gradient.
        int[] middleColors = new int[meters._localThemeStyle? 0 : meters.bgMiddleColorCodes != null? meters.bgMiddleColorCodes.length : 0];
        for (int i = 0; i < middleColors.length; i++) {
            middleColors[i] = Color.parseColor(meters.bgMiddleColorCodes[i]);
        }

        // Position count is taken separately from the color count, so the two arrays can differ in
        // length.
        int middleColorPositionCount = meters._localThemeStyle? 0 : meters.bgMiddleColorPositions != null? meters.bgMiddleColorPositions.length : 0;
        float[] middleColorPositions =  new float[middleColorPositionCount];
        for (int i = 0; i < middleColorPositionCount; i++) {
            middleColorPositions[i] = meters.bgMiddleColorPositions[i];
        }

        // Threshold recoloring applies only to local theme meters with a numeric, limited maximum
        // and a progress bar, and not for gold or diamond customers.
        if(meters._localThemeStyle && !meters.noProgressBar && meters.dataMaximum!= null && !meters.dataMaximum.equalsIgnoreCase("Unlimited")
                && !Constant.isCustomerGoldOrDiamondClass(AppData.getInstance().customerClass)
                && ValueUtils.isNumericString(meters.dataMaximum) && ValueUtils.isNumericString(meters.dataUsage)){
            float progress = computeMeterProgress(meters.dataUsage, meters.dataMaximum);
            // Checks run from highest to lowest so the first match wins. Below 80 the theme colors
            // stay.
            if(progress >=100f){
                color1 = Color.parseColor("#FC3EEA");
                color2 = color1;
            }else if(progress >=90f){
                color1 = Color.parseColor("#7030A0");
                color2 = color1;
            }else if(progress >=80f){
                color1 = Color.parseColor("#0070C0");
                color2 = color1;
            }
        }

        circle_progress_view.setColors(color1, color2, middleColors);
        circle_progress_view.setColorPositions(0f, 1f, middleColorPositions);
        circle_progress_view.enableStrokeCap(true);

        float HomeCircleProgressThickness = 11f ;
        // Thickness is 11dp converted with the system display density. E.g. density 3 gives 33px.
        circle_progress_view.setPx(HomeCircleProgressThickness * Resources.getSystem().getDisplayMetrics().density);
    }


    private void setProgressTextV2(View v, DataUsageMetersObject.Meters meters) {
        TextView tv_current = v.findViewById(R.id.tv_current);
        TextView tv_current_2 = v.findViewById(R.id.tv_current_2);
        TextView tv_unit = v.findViewById(R.id.tv_unit);
        TextView tv_circle_totaldata = v.findViewById(R.id.tv_circle_totaldata);
        TextView tv_circle_name = v.findViewById(R.id.tv_circle_name);
        TextView tv_desc = v.findViewById(R.id.tv_desc);
        TextView tv_meter_desc = v.findViewById(R.id.tv_meter_desc);
        
        tv_current.setText( ValueUtils.currentValueConvert(meters._localPlan, meters.dataUsage));
        tv_current_2.setText( ValueUtils.currentValueConvert(meters._localPlan, meters.dataUsage));
         
        tv_unit.setText(ValueUtils.getUnitString(getContext(), meters._localPlan, meters.dataUsage, meters.unit));
        
        // A preset display maximum takes priority over the value converted from dataMaximum and
        // its unit.
        tv_circle_totaldata.setText(meters._localDataMaximum != null?meters._localDataMaximum:ValueUtils.maxUnitConvert(getContext(), meters._localPlan, meters.dataMaximum, meters.unit));

        tv_circle_name.setText(meters.name != null && !meters.name.isEmpty()?meters.name:"");
        
        tv_desc.setText(meters.extraInfo != null && !meters.extraInfo.isEmpty()?meters.extraInfo:"");
        
        tv_meter_desc.setText(meters.desc != null && !meters.desc.trim().isEmpty()?meters.desc.trim():"");

        // INVISIBLE rather than GONE keeps the description's space in the layout when it is blank.
        tv_meter_desc.setVisibility(meters.desc != null && !meters.desc.trim().isEmpty()? View.VISIBLE:View.INVISIBLE);
    }
    
}
