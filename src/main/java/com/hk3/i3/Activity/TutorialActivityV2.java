/*
 * Shows a six-page fullscreen onboarding pager with a single button that steps through the pages,
 * then leaves the tutorial through toMainActivity. onCreate hides the system bars, extends into
 * the display cutout on API 28 and above, and reads the MORE extra before findView, because the
 * button's first label depends on preview. The page listener relabels the button, and
 * toMainActivity is reached from the button or from settling past the sixth page. The isEnded flag
 * shared by those paths makes the exit run once: it records the tutorial as seen, then finishes,
 * opens MainActivity or opens TCActivity.
 */
package com.hk3.i3.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.hk3.i3.Adapter.TutorialAdapterV2;
import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.R;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.DialogUtils;
import com.hk3.i3.Utils.LogUtils;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.View.CirclePageIndicator;

import java.lang.reflect.Field;

public class TutorialActivityV2 extends _AbstractActivity {

    private static final String TAG = TutorialActivityV2.class.getSimpleName();
    /**
     * Page count used for the last-page checks: index 5 is the final tutorial page, and settling
     * on index 6 or beyond ends the tutorial.
     */
    public static final int NUM_OF_TUTORIAL_PAGES = 6;

    private TextView tv_skip_btn;
    private boolean preview = false;
    /**
     * Set by the first toMainActivity call so later calls from the button or the scroll listener
     * return at once.
     */
    private boolean isEnded = false;

    //pager indicator
    private ViewPager pager;
    private CirclePageIndicator pagerIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        // IMMERSIVE_STICKY lets swiped-in system bars hide again on their own, keeping the pages
        // fullscreen.
        getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        // let content extend into the display cutout on P and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        setContentView(R.layout.activity_tutorial_v2);
        getBundle();
        findView();
        setTutorialViewPager();

    }

    private void getBundle() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            preview = bundle.getBoolean("MORE");
        }
    }

    private void findView() {
        tv_skip_btn = findViewById(R.id.tv_skip_btn);
        // The button is labelled Skip in preview mode, where any tap exits; otherwise it reads
        // Next and advances one page.
        tv_skip_btn.setText(preview? R.string.btn_skip: R.string.btn_next);
        tv_skip_btn.setOnClickListener(new OnSingleClickListener(200L) {
            @Override
            public void onSingleClick(View v) {
                if (preview) {
                    toMainActivity();
                    return;
                }
                // On the last page, index 5, or beyond, the tap leaves the tutorial; earlier pages
                // animate forward by one.
                if (pager.getCurrentItem() >= NUM_OF_TUTORIAL_PAGES - 1) {
                    toMainActivity();
                } else {
                    pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                }
            }
        });

        //pager indicator
        pager = (ViewPager) findViewById(R.id.pager);
        pagerIndicator = (CirclePageIndicator) findViewById(R.id.viewPagerIndicator);
        pagerIndicator.setFillColor(Color.parseColor("#FFFFFFFF"));
        pagerIndicator.setPageColor(Color.parseColor("#80FFFFFF"));
        pagerIndicator.setRadius(getResources().getDimension(R.dimen.text_size_4));
        // The indicator is configured and bound to the pager but stays hidden.
        pagerIndicator.setVisibility(View.GONE);
        changePagerScroller(pager);
    }


    private void setTutorialViewPager() {

        TutorialAdapterV2 adapter = new TutorialAdapterV2(getSupportFragmentManager(), null);

        pager.setAdapter(adapter);
        // A limit of 7 exceeds the 5 neighbours a six-page pager can have, so every page stays
        // created while swiping.
        pager.setOffscreenPageLimit(NUM_OF_TUTORIAL_PAGES + 1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Pages 0 to 4 show the Skip or Next label. Page 5 shows the close label, while
                // the click handler treats it as the exit.
                if(position < NUM_OF_TUTORIAL_PAGES - 1) {
                    tv_skip_btn.setVisibility(View.VISIBLE);
                    tv_skip_btn.setText(preview?
                            R.string.btn_skip: R.string.btn_next);
                }
                else {
                    tv_skip_btn.setVisibility(View.VISIBLE);
                    tv_skip_btn.setText(R.string.dialog_close);
                }
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                if(state == ViewPager.SCROLL_STATE_IDLE) {
                    // Checked only once scrolling is idle, so passing over an index of 6 or more
                    // mid-swipe does nothing; settling there ends the tutorial.
                    if(pager.getCurrentItem() >= NUM_OF_TUTORIAL_PAGES) {
                       toMainActivity();
                    }
                }
            }
        });

        pager.setCurrentItem(0);


        pagerIndicator.setViewPager(pager);
    }

    private void toMainActivity() {
        if(isEnded) return;
        isEnded = true;
        // The tutorial flag is cleared before the branch, so it is recorded as seen in preview
        // mode too.
        SharedPerferencesUtils.setTutorial(getBaseContext(), false);
        if(preview) {
            finish();
        }
        else if (SharedPerferencesUtils.isLatestTNCAccepted(this)) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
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
        // Preview closes directly; the first-run flow asks through the quit dialog.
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
        // On failure the error is logged and the pager keeps its own scroller.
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


    private ViewPagerScroller newScroller;

    /**
     * Scroller that scales each startScroll duration by mScrollFactor, truncating to whole
     * milliseconds; with the default factor of 1, durations pass through unchanged.
     */
    public static class ViewPagerScroller extends Scroller {
        private double mScrollFactor = 1;

        public ViewPagerScroller(Context context) {
            super(context);
        }

        @Override
        public void startScroll (int startX, int startY, int dx, int dy, int duration) {
            super.startScroll(startX, startY, dx, dy, (int)(duration * mScrollFactor));
        }

        public void setScrollFactor(double factor) {
            mScrollFactor = factor;
        }
    }

}
