/*
 * Lets code drive an in-app message fragment without knowing its class. Set the listener and
 * arguments first, then show the fragment with a FragmentManager, and dismiss it later.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

/**
 * A fragment that shows an in-app message (push data and graphic file in its arguments) over the
 * current activity.
 */
public interface InAppFragmentInterface {
    void setInAppActionListener(BaseRootView.InAppActionListener listener);

    void setArguments(Bundle args);

    void showInAppFragment(FragmentManager fragmentManager);

    void dismissInAppFragment();
}
