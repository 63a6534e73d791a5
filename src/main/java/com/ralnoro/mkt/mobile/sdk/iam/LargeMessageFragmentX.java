/*
 * Uses SmallMessageFragmentX's view creation only to get its shade: the returned ViewGroup is
 * emptied and the large message is added in its place. The push data and graphic file come from
 * the same argument keys the parent uses, and this fragment acts as the message's action listener.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.util.ImageHandler;

/**
 * Hosts a LargeIAMRootView in the middle of the shade; showing, dismissing and forwarding the
 * message's callbacks work as for the small message.
 */
public class LargeMessageFragmentX extends SmallMessageFragmentX {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast relies on the parent's onCreateView returning a ViewGroup. removeAllViews then
        // drops whatever the parent placed in it.
        ViewGroup shade = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        shade.removeAllViews();

        // Arguments must be set through setArguments before the view is created; with no bundle,
        // getArguments returns null and this line throws.
        PushData pushData = new JsonHandler().fromJson(getArguments().getString(ARG_PUSH_DATA), PushData.class);
        LargeIAMRootView root = new LargeIAMRootView(getContext(), pushData, getArguments().getString(ARG_BMP_PARCEL));
        // Passing this routes the view's action and dismiss calls through the fragment, which
        // implements InAppActionListener by way of SmallMessageFragmentX.
        root.setInAppActionListener(this);

        // The same 320 x 480 box as the activity overlay, turned in landscape.
        boolean portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // Example: in landscape, width gets 480 and height gets 320, each converted through
        // pixelsToDip.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ImageHandler.pixelsToDip(getContext(), portrait ? 320 : 480), ImageHandler.pixelsToDip(getContext(), portrait ? 480 : 320));
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        shade.addView(root, params);
        return shade;
    }
}
