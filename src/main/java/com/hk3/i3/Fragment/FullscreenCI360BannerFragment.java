/*
 * Page for a full-screen spot whose ad view is prepared elsewhere and assigned to adView before
 * the page is shown. The view is added to flContainer in onCreateView and removed in
 * onDestroyView, so the same view instance can move from one page to the next. Destroying the
 * fragment broadcasts a dismissed action inside the app.
 */
package com.hk3.i3.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hk3.i3.Base._AbstractFragment;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.OnSingleClickListener;
import com.hk3.i3.databinding.FragmentCi360FullscreenSpotBinding;

/**
 * Full-screen CI360 spot. CI360BannerManager builds the ad view, sets adView, and marks the
 * fragment ready once the ad has loaded; this page only shows that view with a back button.
 */
public class FullscreenCI360BannerFragment extends _AbstractFragment {

    /**
     * How many times a full-screen spot has been shown in this process.
     */
    public static int occurrence = 0;

    public boolean isReady = false;
    public View adView;

    private FragmentCi360FullscreenSpotBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCi360FullscreenSpotBinding.inflate(inflater, container, false);

        // With no adView the page shows only the back button.
        if (adView != null) {
            // The ad view outlives the page, so it is taken from a previous page before it is added.
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            binding.flContainer.addView(adView);
        }

        binding.ivBack.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                getActivity().onBackPressed();
            }
        });

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Detaches adView here, so it has no parent when a later page adds it; the binding is
        // cleared before super runs.
        binding.flContainer.removeAllViews();
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Home waits for this before it performs its next post action.
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(new Intent(Constant.LOCAL_BROADCAST_INTENT_ACTION_CI360_FULLSCREEN_SPOT_DISMISSED));
        super.onDestroy();
    }

    @Override
    protected int setShowBottomBarIndex() {
        return 4;
    }
}
