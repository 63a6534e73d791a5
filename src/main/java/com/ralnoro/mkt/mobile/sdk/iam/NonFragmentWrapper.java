/*
 * Provides a full-screen overlay that hosts an in-app message in activities that don't use
 * fragments. The constructor picks a large or small root view by template, sizes and positions it,
 * and adds it as the only child. The wrapper dismisses itself on Back and on taps that reach it.
 * Every exit first detaches the wrapper from its parent and then forwards to the listener set
 * through setInAppActionListener.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.ralnoro.mkt.mobile.sdk.util.ImageHandler;

public class NonFragmentWrapper extends ShadeView implements BaseRootView.InAppActionListener {

    private static final String TAG = NonFragmentWrapper.class.getSimpleName();
    public static final Object TAG_NON_FRAGMENT_WRAPPER = NonFragmentWrapper.class.getName() + ".TAG_NON_FRAGMENT_WRAPPER";

    private PushData pushData;
    private String localgraphicFile;

    private BaseRootView.InAppActionListener inAppActionListener;

    /**
     * The listener must be set after construction. With an unknown template no child is added, but
     * the empty wrapper can still be dismissed.
     */
    public NonFragmentWrapper(Activity activity, PushData pushData, String localgraphicFile) {
        super(activity);

        setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // The back key dismisses the in-app.
                    dismissInApp();
                    return true;
                }
                return false;
            }
        });

        // The generated id is what MobileMessageHelper stores to find this view again with
        // findViewById.
        setId(View.generateViewId());
        setTag(TAG_NON_FRAGMENT_WRAPPER);

        this.pushData = pushData;
        this.localgraphicFile = localgraphicFile;

        BaseRootView layout = null;
        RelativeLayout.LayoutParams params;

        if ("creative.mobileInAppMessage.large".equals(pushData.template)) {

            layout = new LargeIAMRootView(activity, pushData, localgraphicFile);

            // The large message is 320 by 480 in portrait and swapped to 480 by 320 in landscape,
            // both passed through ImageHandler.pixelsToDip, and centred in the wrapper.
            if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params = new RelativeLayout.LayoutParams(ImageHandler.pixelsToDip(activity, 320), ImageHandler.pixelsToDip(activity, 480));
            } else {
                params = new RelativeLayout.LayoutParams(ImageHandler.pixelsToDip(activity, 480), ImageHandler.pixelsToDip(activity, 320));
            }

            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            layout.setLayoutParams(params);
        }  else if ("creative.mobileInAppMessage.small".equals(pushData.template)) {
            layout = new SmallIAMRootView(activity, pushData, localgraphicFile);

            // The small message is a 360x76 banner aligned to the bottom.
            params = new RelativeLayout.LayoutParams(ImageHandler.pixelsToDip(activity, 360), ImageHandler.pixelsToDip(activity, 76));
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            layout.setLayoutParams(params);
        }

        // A tap that reaches the wrapper itself dismisses the message.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissInApp();
            }
        });

        if (layout != null) {
            // The wrapper listens to its root view so it can remove itself before forwarding each
            // event.
            layout.setInAppActionListener(this);
            addView(layout);
        }
    }

    public void setInAppActionListener(BaseRootView.InAppActionListener inAppActionListener) {
        this.inAppActionListener = inAppActionListener;
    }

    /**
     * Used by the Back key, outside taps and MobileMessageHelper; the view is removed before the
     * listener is told.
     */
    public void dismissInApp() {

        removeView();

        if (this.inAppActionListener != null) {
            this.inAppActionListener.onInAppMessageDismiss();
        }
    }

    @Override
    public void onInAppMessageAction(BaseRootView baseRootView, String eventId, String actionLink) {

        removeView();

        if (this.inAppActionListener != null) {
            this.inAppActionListener.onInAppMessageAction(baseRootView, eventId, actionLink);
        }
    }


    @Override
    public void onInAppMessageDismiss() {

        removeView();

        if (this.inAppActionListener != null) {
            this.inAppActionListener.onInAppMessageDismiss();
        }
    }

    /**
     * When the wrapper is already detached this does nothing, so a second dismissal only repeats
     * the listener call.
     */
    private void removeView() {
        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(this);
        }
    }


}
