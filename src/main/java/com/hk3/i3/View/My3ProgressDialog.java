/*
 * show and dismiss post delayed runnables on a main-thread handler, and each cancels the other's
 * pending runnable. For example, a show followed by a dismiss within 300 ms removes the pending
 * show, and nothing ever appears. The Now variants cancel everything pending and act at once, so
 * whichever call comes last decides the state.
 */
package com.hk3.i3.View;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * The loading spinner. show() waits a moment so that a quick load shows nothing, and dismiss()
 * waits a moment so that back-to-back loads don't flicker; showNow() and dismissNow() don't wait.
 */
public class My3ProgressDialog extends Dialog {
    private static final long DELAY_MILLIS = 300;

    /**
     * Main looper, so the delayed runnables always run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            showNow();
        }
    };
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissNow();
        }
    };

    // type 1, the only one the app uses, is a spinner on a clear window.
    public My3ProgressDialog(Context context, int type) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ProgressBar(context));
        // The clear window background leaves only the spinner visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void show() {
        // A show during a pending dismiss cancels it, so the spinner stays up between back-to-back
        // loads.
        handler.removeCallbacks(dismissRunnable);
        // Repeated calls can queue more than one run; the first run's showNow removes the others.
        if (!isShowing()) {
            handler.postDelayed(showRunnable, DELAY_MILLIS);
        }
    }

    public void showNow() {
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(dismissRunnable);
        // getOwnerActivity is null unless an owner was set, and then only isShowing is checked.
        if (isShowing() || (getOwnerActivity() != null && getOwnerActivity().isFinishing())) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Cancelling the pending show is what keeps a quick load from showing anything.
        handler.removeCallbacks(showRunnable);
        if (isShowing()) {
            handler.postDelayed(dismissRunnable, DELAY_MILLIS);
        }
    }

    public void dismissNow() {
        handler.removeCallbacks(showRunnable);
        handler.removeCallbacks(dismissRunnable);
        // Checked so that dismissing a dialog that is not showing does nothing.
        if (isShowing()) {
            super.dismiss();
        }
    }
}
