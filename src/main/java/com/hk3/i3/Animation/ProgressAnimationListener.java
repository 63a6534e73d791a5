/*
 * Two callbacks: one for each value shown, one when a stage ends.
 */
package com.hk3.i3.Animation;

/**
 * Told by CircleProgressView of each progress value it shows and of the end of each animation
 * stage.
 */
public interface ProgressAnimationListener {
    void onValueChanged(float value);

    void onAnimationEnd();
}
