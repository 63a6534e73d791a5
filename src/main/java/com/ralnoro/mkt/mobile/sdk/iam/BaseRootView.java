/*
 * Base of the in-app message views. Subclasses build their layout in their own constructors and
 * call the protected inAppActionListener when the user acts. The base constructor ignores pushData
 * and bmpParcel.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The root of an in-app message's layout. It reports the message's action or dismissal to its
 * listener.
 */
public class BaseRootView extends RelativeLayout {

    /**
     * Told when the user takes the message's action (its event and link) or closes it.
     */
    public interface InAppActionListener {
        void onInAppMessageAction(BaseRootView rootView, String actionId, String actionValue);

        void onInAppMessageDismiss();
    }

    /**
     * Null until setInAppActionListener is called. Subclasses check it before calling it, because
     * a tap can come before a listener is set.
     */
    protected InAppActionListener inAppActionListener;

    public BaseRootView(Context context, PushData pushData, String bmpParcel) {
        super(context);
    }

    public void setInAppActionListener(InAppActionListener inAppActionListener) {
        this.inAppActionListener = inAppActionListener;
    }
}
