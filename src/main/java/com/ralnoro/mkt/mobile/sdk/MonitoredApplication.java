/*
 * Application base class that starts the collector singleton when the app is created and passes
 * every configuration change on to it, so apps that extend it get both without code of their own.
 */
package com.ralnoro.mkt.mobile.sdk;

import android.app.Application;
import android.content.res.Configuration;

import com.ralnoro.mkt.mobile.sdk.util.SLog;

@SuppressWarnings("unused")
public class MonitoredApplication extends Application {

    private final String TAG = MonitoredApplication.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();

        SLog.d( TAG, "Created " + MonitoredApplication.class.getSimpleName() + " " + this.getClass().getName() );
        SASCollector.getInstance().initialize( this );

    }

    @Override
    public void onConfigurationChanged( Configuration newConfig ) {
        super.onConfigurationChanged( newConfig );

        SASCollector.getInstance().onConfigurationChanged( newConfig );

    }

}
