/*
 * Runs an onboarding pager whose last page is index 3, restyling the Next button, description text
 * and Skip button as each page is selected. onCreate finds the views, reads the MORE extra into
 * preview, then attaches the adapter and page listener. That order matters because the pager setup
 * uses views that findView assigns. The Next button advances through a ViewPagerScroller placed in
 * the pager by reflection, so that one scroll can run four times slower. The preview flag decides
 * whether finishing or Back only closes this screen, or moves on to TCActivity or shows a quit
 * dialog.
 */
package com.hk3.i3.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.Adapter.TutorialAdapter;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.TutourialTransformer;
import com.hk3.i3.View.CirclePageIndicator;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class TutorialActivity extends _AbstractActivity{

    private static final String TAG = TutorialActivity.class.getSimpleName();

    private TextView tv_next_btn, tv_skip_btn;
    private TextView tv_content;
    private RelativeLayout rlBg;
    /**
     * Set to false after the first zero-offset scroll callback, so the initial page styling is
     * applied only once.
     */
    private Boolean first = true;
    /**
     * True when the launching intent carries MORE=true; ending then just finishes back to the
     * caller instead of opening TCActivity.
     */
    private Boolean preview = false;

    //pager indicator
    private ViewPager pager;
    private CirclePageIndicator pagerIndicator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        translucentStatusBar();
        findView();
        getBundle();
        setTutorialViewPAger();

    }

    //针对5.0至5.1版本设置状态栏颜色
    private void translucentStatusBar(){
        // Applies only from API 21 up to but not including 23; any exception is swallowed, leaving
        // the window's existing status bar color.
        try {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getWindow().setStatusBarColor(getResources().getColor(R.color.bg_sub_menu_top));
                }
            }
        }catch (Exception e){}
    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();

        if(bundle != null) {
            // getBoolean returns false when the key is absent, so extras without MORE keep the
            // normal flow.
            preview = bundle.getBoolean("MORE");
        }

    }

    private void findView() {


        rlBg = findViewById(R.id.rl_bg);
        tv_content = findViewById(R.id.tv_content);
        tv_next_btn = findViewById(R.id.tv_next_btn);

        // The 200 ms argument is passed to the single-click listener, presumably to drop rapid
        // repeat taps.
        tv_next_btn.setOnClickListener(new OnSingleClickListener(200L) {
            @Override
            public void onSingleClick(View v) {
                // Index 3 is the same last page that onPageSelected relabels as Start, so tapping
                // there ends the tutorial instead of scrolling.
                if (pager.getCurrentItem() == 3) {
                    finishTutorial();
                }
                else {
                    try {
                        // ViewPagerScroller multiplies the duration when startScroll is called,
                        // e.g. 250 ms becomes 1000 ms; restoring 1 right after keeps later swipes
                        // at the default duration. Any exception here is ignored, leaving the page
                        // where it was.
                        newScroller.setScrollFactor(4);
                        pager.arrowScroll(View.FOCUS_RIGHT);
                        newScroller.setScrollFactor(1);
                    } catch (Exception e) {

                    }
                }
            }
        });

        tv_skip_btn = findViewById(R.id.tv_skip_btn);
        tv_skip_btn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finishTutorial();
            }
        });

        //pager indicator
        pager = (ViewPager) findViewById(R.id.pager);
        pagerIndicator = (CirclePageIndicator) findViewById(R.id.viewPagerIndicator);
        pagerIndicator.setFillColor(getResources().getColor(R.color.menu_color));
        pagerIndicator.setRadius(getResources().getDimension(R.dimen.text_size_4));

        // Runs before the adapter is set, so every scroll the pager makes goes through the
        // replacement scroller.
        changePagerScroller(pager);
    }


    private void setTutorialViewPAger() {

        final ArrayList<Drawable> btnBackground = new ArrayList<>();

        btnBackground.add(getResources().getDrawable(R.drawable.btn_bg_end_noga2));
        btnBackground.add(getResources().getDrawable(R.drawable.btn_bg_blue_noga));
        btnBackground.add(getResources().getDrawable(R.drawable.btn_bg_green_noga));
        btnBackground.add(getResources().getDrawable(R.drawable.btn_bg_orang_noga));

        final ArrayList<int[]> layoutBackground = new ArrayList<int[]>();
        layoutBackground.add(new int[]{getResources().getColor(R.color.themecolor_start), getResources().getColor(R.color.themecolor_end)});
        layoutBackground.add(new int[]{getResources().getColor(R.color.style_c1), getResources().getColor(R.color.style_c2)});
        layoutBackground.add(new int[]{getResources().getColor(R.color.style_d1), getResources().getColor(R.color.style_d2)});
        layoutBackground.add(new int[]{getResources().getColor(R.color.style_b1), getResources().getColor(R.color.style_b2)});

        // The screen background is a bottom-to-top gradient built from the first color pair,
        // wrapped in a single-layer TransitionDrawable.
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, layoutBackground.get(0));

        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{gd});
        rlBg.setBackgroundDrawable(transitionDrawable);

        // Initial button look, replaced by a page-specific drawable once onPageSelected first runs
        // for page 0.
        tv_next_btn.setBackground(btnBackground.get(0));

        final String[] tutorial_content_array = getResources().getStringArray(R.array.tutorial_content);
        final String[] tutorial_title_array = getResources().getStringArray(R.array.tutorial_title);
        // The adapter is built from the title array, while descriptions come from
        // tutorial_content; the content array must have an entry for every page position or the
        // lookup in onPageSelected throws.
        TutorialAdapter adapter = new TutorialAdapter(getSupportFragmentManager(),tutorial_title_array);

        pager.setAdapter(adapter);
        pager.setPageTransformer(false, new TutourialTransformer());
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // ViewPager does not report a selection for the page already showing when the
                // adapter is attached, so the first settled callback at offset zero calls
                // onPageSelected(0) by hand.
                if(first && positionOffset == 0 && positionOffsetPixels == 0) {
                    onPageSelected(0);
                    first = false;
                }
            }

            @Override
            public void onPageSelected(int position) {

                // Positions outside 0 to 3 match no case and keep the previous button background.
                switch (position) {
                    case 0:
                        tv_next_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_tbg_1_noga, null));
                        break;
                    case 1:
                        tv_next_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_tbg_2_noga, null));
                        break;
                    case 2:
                        tv_next_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_tbg_3_noga, null));
                        break;
                    case 3:
                        tv_next_btn.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.btn_tbg_4_noga, null));
                        break;
                }

                //change description text
                tv_content.setText(tutorial_content_array[position]);
                // On the last page Skip is hidden and the Next button reads Start, matching the
                // Next handler that finishes at index 3.
                if (position != 3) {
                    tv_skip_btn.setVisibility(View.VISIBLE);
                    tv_next_btn.setText(getString(R.string.btn_next));
                } else {
                    tv_skip_btn.setVisibility(View.GONE);
                    tv_next_btn.setText(getString(R.string.btn_start));
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        pager.setCurrentItem(0);


        pagerIndicator.setViewPager(pager);
    }

    /**
     * In preview mode only this activity closes; otherwise TCActivity is started with CLEAR_TOP
     * and no transition animation, and this screen finishes.
     */
    private void finishTutorial() {
        if(preview) {
            finish();
        }
        else {
            Intent intent = new Intent(this, TCActivity.class);
            Constant.setTransitionAnimationSet(intent, Constant.TRANSITION_ANIMATION_SET_NONE);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Preview closes directly, while the normal first-run flow asks through a quit dialog
        // before leaving.
        if(preview) {
            finish();
        }
        else {
            DialogUtils.QuitDialogShow(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    // Swaps ViewPager's private scroller so the scroll duration can be scaled
    private void changePagerScroller(ViewPager pager) {
        // If the private field cannot be found or set, the error is logged, newScroller stays null
        // and the pager keeps its default scroller.
        try {
            Field mScroller = null;
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            newScroller = new ViewPagerScroller(pager.getContext());
            mScroller.set(pager, newScroller);

        } catch (Exception e) {
            LogUtils.e(TAG, "error of change scroller ", e);
        }
    }



    /**
     * Package-private handle to the scroller installed in the pager; the Next button changes its
     * factor around each programmatic scroll.
     */
    ViewPagerScroller newScroller;

    /**
     * Scroller whose startScroll scales every requested duration by mScrollFactor before passing
     * it on.
     */
    public static class ViewPagerScroller extends Scroller {
        private double mScrollFactor = 1;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll (int startX, int startY, int dx, int dy, int duration) {
            // The product is truncated by the int cast, e.g. 333 × 1.5 = 499.5 becomes 499 ms.
            super.startScroll(startX, startY, dx, dy, (int)(duration * mScrollFactor));
        }

        public void setScrollFactor(double factor) {
            mScrollFactor = factor;
        }
    }

}
