/*
 * Multidex variant of the monitored application. On creation it initializes the collector
 * singleton, and it forwards every configuration change to that singleton, each time after the
 * framework superclass has run.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.content.res.Configuration;

import androidx.multidex.MultiDexApplication;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * This should be extended instead of MultiDexApplication when needed for apps that exceed the 64k method limit.
 */
@SuppressWarnings("unused")
public class MonitoredMultiDexApplication extends MultiDexApplication {

    private final String TAG = MonitoredMultiDexApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        SLog.d( TAG, "Created " + MonitoredMultiDexApplication.class.getSimpleName() + " " + this.getClass().getName() );
        // Called after super.onCreate so that multidex and Application setup finish before the
        // collector starts.
        SASCollector.getInstance().initialize( this );

    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );

        SASCollector.getInstance().onConfigurationChanged( newConfig );

    }

}
