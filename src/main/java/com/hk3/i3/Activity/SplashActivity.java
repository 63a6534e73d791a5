/*
 * Runs the stored-settings upgrade and keeps any deep link before asking for the app config, and
 * routes only once that call answers on the main looper. The mute toggle and the video's
 * visibility are read from SharedPerferencesUtils, and the toggle writes back to it.
 */
package com.hk3.i3.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.hk3.i3.Base._AbstractActivity;
import com.hk3.i3.Utils.AppData;
import com.hk3.i3.Utils.Constant;
import com.hk3.i3.Utils.Networking.API.APIV2;
import com.hk3.i3.Utils.SharedPerferencesUtils;
import com.hk3.i3.databinding.ActivitySplashBinding;

/**
 * The launcher. Brings the stored settings up to date, fetches the app config, then opens the
 * first-run tutorial, the T&C or the main screen. A deep link (a VIEW intent's URI, or the
 * destination extras of a push or reminder) is kept in AppData, where MainActivity picks it up.
 */
public class SplashActivity extends _AbstractActivity {
    private ActivitySplashBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tbMuteButton.setChecked(SharedPerferencesUtils.isSplashScreenMuted(this));
        // Each change is written at once, so the choice holds on the next launch.
        binding.tbMuteButton.setOnCheckedChangeListener((button, muted) -> SharedPerferencesUtils.muteSplashScreen(this, muted));
        binding.videoview.setVisibility(SharedPerferencesUtils.isSplashScreenVideoEnabled(this) ? View.VISIBLE : View.GONE);

        SharedPerferencesUtils.upgradeContentIfNeeded(this);
        keepDeepLink(getIntent());

        // handleMessage ignores the message's content, so route runs whether the config call
        // succeeded or failed.
        APIV2.getAppConfig(this, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                route();
            }
        });
    }

    /**
     * A VIEW intent's URI takes precedence over the extras; a missing arguments extra is passed on
     * as null.
     */
    private void keepDeepLink(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            AppData.getInstance().addDeepLink(uri.toString());
        } else if (intent.getStringExtra(Constant.INTENT_EXTRAS_DEEP_LINK_DESTINATION) != null) {
            AppData.getInstance().addDeepLink(intent.getStringExtra(Constant.INTENT_EXTRAS_DEEP_LINK_DESTINATION),
                    intent.getBundleExtra(Constant.INTENT_EXTRAS_DEEP_LINK_ARGUMENTS));
        }
    }

    private void route() {
        // The user may have left while the config was loading, and then no next screen is started.
        if (isFinishing()) {
            return;
        }
        Class<?> next;
        // An unfinished tutorial comes before the T&C, and unaccepted T&C come before the main
        // screen.
        if (SharedPerferencesUtils.getTutorial(this)) {
            next = TutorialActivityV2.class;
        } else if (!SharedPerferencesUtils.isLatestTNCAccepted(this)) {
            next = TCActivity.class;
        } else {
            next = MainActivity.class;
        }
        // A launch lets MainActivity sign in with remembered credentials once no crazy ad shows.
        AppData.getInstance().shouldAutoLoginAfterCrazyAdNotFound = true;
        startActivity(new Intent(this, next));
        // Finishing removes the splash from the back stack, so Back on the next screen does not
        // return here.
        finish();
    }
}
