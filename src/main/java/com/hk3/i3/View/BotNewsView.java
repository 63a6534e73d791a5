package com.hk3.i3.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.hk3.i3.Utils.AppData;
import com.hk3.i3.databinding.ItemBottomNewsBinding;

/**
 * The news bar at the bottom of the home screen (item_bottom_news: title and arrows, which the
 * home screen finds by id). Dragging its handle down more than half the bar's height closes it
 * until the next news load (AppData.botNewsClose); a shorter drag springs back.
 */
public class BotNewsView extends FrameLayout {
    private static final int SETTLE_DURATION = 200;

    private float downRawY;

    public BotNewsView(Context context) {
        this(context, null);
    }

    public BotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ItemBottomNewsBinding binding = ItemBottomNewsBinding.inflate(LayoutInflater.from(context), this, true);
        binding.llDrag.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return onDrag(event);
            }
        });
    }

    private boolean onDrag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                animate().cancel();
                downRawY = event.getRawY() - getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                setTranslationY(Math.max(0, event.getRawY() - downRawY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getTranslationY() > getHeight() / 2f) {
                    AppData.getInstance().botNewsClose = true;
                    animate().translationY(getHeight()).setDuration(SETTLE_DURATION).withEndAction(() -> {
                        setVisibility(View.GONE);
                        setTranslationY(0);
                    });
                } else {
                    animate().translationY(0).setDuration(SETTLE_DURATION);
                }
                return true;
            default:
                return false;
        }
    }
}
