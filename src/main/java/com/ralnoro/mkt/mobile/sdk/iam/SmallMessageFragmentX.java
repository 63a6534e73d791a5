/*
 * Hosts the small in-app message as a fragment layered over the activity content. onCreateView
 * parses the PushData JSON and image reference from the arguments, wraps a SmallIAMRootView in a
 * full-screen ShadeView, and makes this fragment the view's listener. Actions and dismissals from
 * the view, or an up-touch on the shade outside it, are passed on to the outer listener before the
 * fragment removes itself. showInAppFragment must be the entry point, because it records the
 * commit id and the tag that removeFragment later uses to find and pop this fragment.
 */
package com.ralnoro.mkt.mobile.sdk.iam;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralnoro.mkt.mobile.sdk.JsonHandler;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

public class SmallMessageFragmentX extends Fragment implements BaseRootView.InAppActionListener, InAppFragmentInterface {

    private static final String TAG = SmallMessageFragmentX.class.getSimpleName();

    public final static Object TAG_SHADE = SmallMessageFragmentX.class.getName() + ".TAG_SHADE";

    public static final String ARG_BMP_PARCEL = "bmp_parcel";
    public static final String ARG_PUSH_DATA = "push_data";

    private SmallIAMRootView root;
    private PushData pushData;

    /**
     * Returned by the add transaction; used to pop back to and including that entry when removing.
     */
    private int commitId;

    private BaseRootView.InAppActionListener inAppActionListener;
    /**
     * True only while removeFragment runs, so onDetach can tell a self-removal from an external
     * one.
     */
    private boolean removeInProgress = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        JsonHandler jsonHandler = new JsonHandler();

        ShadeView shade = new ShadeView(getContext());
        shade.setTag(TAG_SHADE);
        // The clickable full-screen shade takes touches outside the banner, so they do not reach
        // the activity below.
        shade.setClickable(true);
        shade.setFocusable(true);
        shade.setFocusableInTouchMode(true);
        shade.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // Requires arguments containing both keys; they are read each time the view is created.
        pushData = jsonHandler.fromJson(getArguments().getString(ARG_PUSH_DATA), PushData.class);
        String bmpParcel = getArguments().getString(ARG_BMP_PARCEL);

        // Below API M root stays null, and the shade stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            root = new SmallIAMRootView(getContext(), pushData, bmpParcel);
            root.setInAppActionListener(this);
        } else {
            Log.w(SmallMessageFragmentX.class.getSimpleName(), "Unable to create IAM, unexpected platform version " + Build.VERSION.SDK_INT);
        }

        if (root != null) shade.addView(root);

        // Touches consumed by the banner's clickable box or close button do not reach this
        // listener, so only up-touches on the bare shade dismiss. Returning false lets the shade's
        // own click handling proceed.
        shade.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SLog.d(TAG, "Shade touch!");
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismissInAppFragment();
                }
                return false;
            }
        });

        return shade;
    }

    public void setInAppActionListener(BaseRootView.InAppActionListener listener) {
        inAppActionListener = listener;
    }

    @Override
    public void onInAppMessageAction(@NonNull BaseRootView rootView, String actionId, String actionValue) {
        if (inAppActionListener != null) {
            inAppActionListener.onInAppMessageAction(rootView, actionId, actionValue);
        }
        // The outer listener is told first, and the fragment is then removed without a second
        // dismissal report.
        removeFragment();
    }

    @Override
    public void onInAppMessageDismiss() {
        if (inAppActionListener != null) {
            inAppActionListener.onInAppMessageDismiss();
        }
        removeFragment();
    }

    public void showInAppFragment(FragmentManager fragmentManager) {
        // The tag here must match the lookup in removeFragment, and the back-stack entry lets the
        // back key close the message.
        commitId = fragmentManager.beginTransaction()
                .add(android.R.id.content, this, "sas.mobile.message.tag")
                .addToBackStack("In-App Message").commit();
    }

    public void dismissInAppFragment() {
        if (inAppActionListener != null) {
            inAppActionListener.onInAppMessageDismiss();
        }
        removeFragment();
    }

    @Override
    public void onDetach() {
        // Detaching for any other reason, such as a back press, still produces a single dismissal
        // report.
        if (!removeInProgress) {
            if (this.inAppActionListener != null) {
                this.inAppActionListener.onInAppMessageDismiss();
            }
        }
        super.onDetach();
    }

    private void removeFragment() {
        removeInProgress = true;
        // Remove fragment.
        Fragment fragment = getFragmentManager().findFragmentByTag("sas.mobile.message.tag");
        if (fragment != null) {
            SLog.d(TAG, "Removing fragment.");
            getFragmentManager().beginTransaction().remove(fragment).commit();
            // popBackStackImmediate runs the pending removal synchronously, so onDetach fires
            // while removeInProgress is still true.
            getFragmentManager().popBackStackImmediate(commitId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else {
            SLog.w(TAG, "Fragment not found.");
        }
        removeInProgress = false;
    }
}
