/*
 * Debounces clicks across the whole app: every instance shares one static last-click time, so an
 * accepted click on any view blocks clicks on all views. After each accepted click, a chain of 30
 * ms ticks on the main looper measures how late each tick fires and pushes the last-click time
 * forward by that delay. A stalled UI thread therefore does not shorten the block. Clicks are also
 * refused while the chain is pending, and subclasses implement onSingleClick, which onClick calls
 * only for accepted clicks.
 */
package com.hk3.i3.Utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final String TAG = "OnSingleClickListener";

    // 連點間隔 (防連點用)
    private static final long DEFAULT_CLICK_INTERVAL = 350;
    /**
     * Delay in ms between calibration ticks, and the delay each tick's actual lateness is measured
     * against.
     */
    private static final int CALIBRATION_TIME_INTERVAL = 30;
    /**
     * The message code onClick checks with hasMessages to detect a calibration in progress.
     */
    private static final int CALIBRATION_MESSAGE_WHAT = 999;

    //sLastClickTime紀錄上次點擊時間，初始值為0
    private static long sLastClickTime = 0;
    /**
     * Counts onSingleClick calls currently running, so isClicking is true only while inside one.
     */
    private static int sClickCount = 0;
    /**
     * A tick due after 30 ms that actually fires after 80 ms gives freeze 50, moving
     * sLastClickTime 50 ms later.
     */
    private static Handler sHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            CalibrationData calibrationData = (CalibrationData) msg.obj;
            long currentTime = SystemClock.uptimeMillis();
            long elapsedTime = currentTime - calibrationData.lastTime;
            long freeze = Math.max(0, elapsedTime - calibrationData.expectedTimeInterval);
            sLastClickTime += freeze;
            LogUtils.d(TAG, String.format("freeze = %d - %d = %d, elapsedTime = %d", elapsedTime, calibrationData.expectedTimeInterval, freeze, currentTime - sLastClickTime));
            scheduleNextLastClickTimeCalibration(calibrationData);
        }
    };

    private long mMinClickInterval = DEFAULT_CLICK_INTERVAL;

    public static boolean isClicking() {
        return sClickCount > 0;
    }

    public OnSingleClickListener() {
        // Uses the longer of 350 ms and the longest transition animation duration.
        this.mMinClickInterval = Math.max(DEFAULT_CLICK_INTERVAL, Constant.getMaxTransitionAnimationDuration());
    }

    /**
     * A value of 0 or less skips calibration and never updates sLastClickTime, so such a listener
     * does not block other views.
     */
    public OnSingleClickListener(long minClickInterval) {
        this.mMinClickInterval = minClickInterval;
    }

    /**
     * 這個函式用來覆寫，取代onClick
     *
     * @param v View的參數
     */
    public abstract void onSingleClick(View v);

    /**
     * 宣告onClick為final就可以確保其他人不能夠去覆寫它了
     *
     * @param v View的參數
     */
    @Override
    final public void onClick(View v) {
        long elapsedTime = SystemClock.uptimeMillis() - sLastClickTime;
        // The check uses this listener's own interval against a time stamped by any listener. A
        // listener with a shorter interval can therefore fire sooner after another view's click.
        if (elapsedTime <= mMinClickInterval) {
            LogUtils.d(TAG, "blocked, elapsedTime: " + elapsedTime + " <= " + mMinClickInterval);
        } else if (sHandler.hasMessages(CALIBRATION_MESSAGE_WHAT)) {
            LogUtils.d(TAG, "blocked during calibration");
        } else {
            LogUtils.d(TAG, "allowed, elapsedTime: " + elapsedTime + " > " + mMinClickInterval);
            // Calibration stamps the time before onSingleClick runs, so a click triggered from
            // inside the handler is already blocked.
            calibrateLastClickTime(mMinClickInterval);
            sClickCount++;
            onSingleClick(v);
            sClickCount--;
        }
    }

    /**
     * With the default 350 ms this gives ceil(350/30) = 12 ticks, roughly 360 ms of calibration.
     */
    private static void calibrateLastClickTime(long intervalToCalibrate) {
        if (intervalToCalibrate <= 0) return;

        long currentTime = sLastClickTime = SystemClock.uptimeMillis();
        CalibrationData calibrationData = new CalibrationData();
        calibrationData.lastTime = currentTime;
        calibrationData.expectedTimeInterval = CALIBRATION_TIME_INTERVAL;
        calibrationData.attemptLeft = (int) Math.ceil(intervalToCalibrate / (float) calibrationData.expectedTimeInterval);
        scheduleNextLastClickTimeCalibration(calibrationData);
    }

    private static void scheduleNextLastClickTimeCalibration(CalibrationData calibrationData) {
        // Clearing all messages keeps a single chain alive, so a new calibration replaces an older
        // one. When attemptLeft reaches 0, the clear simply ends the chain.
        sHandler.removeCallbacksAndMessages(null);
        if (calibrationData.attemptLeft > 0) {
            calibrationData.lastTime = SystemClock.uptimeMillis();
            calibrationData.attemptLeft--;
            Message message = Message.obtain(sHandler, CALIBRATION_MESSAGE_WHAT, calibrationData);
            sHandler.sendMessageDelayed(message, calibrationData.expectedTimeInterval);
        }
    }

    /**
     * State of one calibration chain, reused and updated by each tick.
     */
    private static class CalibrationData {
        int expectedTimeInterval;
        int attemptLeft;
        long lastTime;
    }
}
