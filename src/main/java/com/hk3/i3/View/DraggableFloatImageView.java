package com.hk3.i3.View;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.hk3.i3.Utils.ValueUtils;

/**
 * Image view the user can drag inside its parent; on release it snaps to the nearer side edge and
 * fades to the idle alpha.
 */
public class DraggableFloatImageView extends androidx.appcompat.widget.AppCompatImageView {
    public static final int MAX_CLICK_DURATION_MILLIS = 80;

    /**
     * Snap speed is in dp per second so the animation takes the same time on every screen density.
     */
    public static final int SNAPPING_SPEED_DP_PER_SEC = 400;

    public static final int MIN_ACTIVE_DURATION_MILLIS = 2000;

    public static final float DEFAULT_IDLE_ALPHA = 0.5f;

    private ObjectAnimator snappingObjectAnimator;
    private ObjectAnimator fadingObjectAnimator;

    private int lastX, lastY;
    private boolean isDragging;

    /**
     * Only the fade animation and setAlphaWhenIdle use this; the constructors apply
     * DEFAULT_IDLE_ALPHA directly.
     */
    private float alphaWhenIdle = DEFAULT_IDLE_ALPHA;

    public DraggableFloatImageView(Context context) {
        super(context);
        setAlpha(DEFAULT_IDLE_ALPHA);
    }

    public DraggableFloatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAlpha(DEFAULT_IDLE_ALPHA);
    }

    public DraggableFloatImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAlpha(DEFAULT_IDLE_ALPHA);
    }

    public float getAlphaWhenIdle() {
        return alphaWhenIdle;
    }

    public void setAlphaWhenIdle(float alpha) {
        alphaWhenIdle = alpha;
        /* alpha is set only if a fading out animation exists and is not in-progress */
        if (fadingObjectAnimator != null && !fadingObjectAnimator.isRunning())
            setAlpha(alpha);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getAction();
        // Raw screen coordinates are used so that moving the view does not shift the reference
        // frame of later events.
        final int evX = (int) ev.getRawX();
        final int evY = (int) ev.getRawY();

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (snappingObjectAnimator != null){
                    /* cancel since there is no point to continue a snapping animation which aim to move the FAB to
                     * one side, when the user touched it. he probably wants to move it to another position
                     * */
                    snappingObjectAnimator.cancel();
                }
                if (fadingObjectAnimator != null) {
                    /* keep FAB visible */
                    fadingObjectAnimator.cancel();
                }
                // Touch makes the view fully opaque at once; it dims again only after the next
                // release.
                setAlpha(1f);

                isDragging = false;

                /* request not to intercept the events, so user can drag the FAB also while inside a scroll view e.g. */
                getParent().requestDisallowInterceptTouchEvent(true);

                // Movement in ACTION_MOVE is measured from these positions, so they must be reset
                // on every press.
                lastX = evX;
                lastY = evY;
                break;

            case MotionEvent.ACTION_MOVE:
                long touchDown = ev.getDownTime();
                long touchUpOrCancel = ev.getEventTime();

                /* we consider FAB to be dragging if user keeps touching it for more than MAX_CLICK_DURATION_MILLIS */
                isDragging = (touchUpOrCancel - touchDown) > MAX_CLICK_DURATION_MILLIS;

                /* make FAB visible */
                setAlpha(1f);

                /* calculate the amount of dragging */
                int dX = evX - lastX;
                // Deltas come from the previous event, not the down point, so each move adds only
                // the latest step.
                int dY = evY - lastY;

                /* translation to perform */
                float targetX = getX() + dX;
                float targetY = getY() + dY;

                /* limit the translation area to the parent of this view
                 * (impose the x,y coordinates of the translation to be in allowed range) */
                ViewGroup parent = (ViewGroup) getParent();
                float parentHeight = parent.getHeight();
                float parentWidth = parent.getWidth();
                // Clamped so the whole view stays inside the parent; a parent smaller than the
                // view pins it at the far edge.
                if (targetX <= 0)
                    targetX = 0;
                else if (targetX > parentWidth - getWidth())
                    targetX = parentWidth - getWidth();
                if (targetY <= 0)
                    targetY = 0;
                else if (targetY > parentHeight - getHeight())
                    targetY = parentHeight - getHeight();

                setX(targetX);
                setY(targetY);

                lastX = evX;
                lastY = evY;
                break;

            case MotionEvent.ACTION_UP:
                /* On releasing of press event we perform two animations, one to move the FAB to the edge of the screen
                 * in case it has been dropped somewhere in the middle of the screen. another animation will make FAB
                 * transparent or 'turning it off' after a period of user inactivity. Such behavior will make FAB bright
                 * again when user is interested to see or press it.
                 */
                snapAsideAndFadeOut(evX);
                break;
        }
        // While dragging the event is consumed; a short touch falls through to the normal click
        // handling.
        return isDragging || super.onTouchEvent(ev);
    }

    private void snapAsideAndFadeOut(int evX) {
        /* current position of the FAB having origin at the parent's left-top corner*/
        float currentX = getX();

        /* find out the position the FAB should go to */
        ViewGroup parent = (ViewGroup) getParent();
        float parentWidth = parent.getWidth();
        float targetX; /* define the translation endpoint */
        // The side is chosen by where the finger lifted in screen coordinates, compared with half
        // the parent width.
        if (evX >= parentWidth / 2)
            /* move to right */
            targetX = parentWidth - getWidth();
        else
            /* move to left */
            targetX = 0f;

        /* calculate the path */
        float path = Math.abs(targetX - currentX);

        /* defining the duration of animation according to path length */
        long animDuration = (long) (ValueUtils.pixToDip(getContext(), (int) path) / (float) SNAPPING_SPEED_DP_PER_SEC * 1000);

        /* smoothly move to parent's left or right edge */
        if (snappingObjectAnimator != null)
            snappingObjectAnimator.cancel();
        // Starts from the current x, so a snap interrupted by a new touch continues smoothly.
        snappingObjectAnimator = ObjectAnimator.ofFloat(this, "x", getX(), targetX);
        snappingObjectAnimator.setInterpolator(new DecelerateInterpolator());
        snappingObjectAnimator.setDuration(animDuration);
        snappingObjectAnimator.start();

        /* make FAB transparent after a period of inactivity, making it visible, will not be canceled by
         * snapping animation above
         */
        if (fadingObjectAnimator != null)
            fadingObjectAnimator.cancel();
        fadingObjectAnimator = ObjectAnimator.ofFloat(this, View.ALPHA, alphaWhenIdle)
                .setDuration(500);
        fadingObjectAnimator.setInterpolator(new DecelerateInterpolator());
        // The fade waits for the snap to finish plus two seconds, e.g. a 200dp snap takes 500ms,
        // so fading begins after 2500ms.
        fadingObjectAnimator.setStartDelay(animDuration + MIN_ACTIVE_DURATION_MILLIS);
        fadingObjectAnimator.start();
    }
}
