// Stand-in for the ad-serving library's base activity; not the library itself. It hands the
// activity the object it was started for (its client data), and keeps it across a configuration
// change, when softDestroy is set for the destroy that the change causes.
package com.ralnoro.ia.android.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class LaggingActivity extends Activity {

    private static final String EXTRA_CLIENT_DATA = LaggingActivity.class.getName() + ".clientData";
    private static final Map<String, Object> pending = new ConcurrentHashMap<>();

    protected boolean softDestroy;
    private Object clientData;

    static void start(Context context, Class<? extends LaggingActivity> activity, Object clientData) {
        String key = UUID.randomUUID().toString();
        pending.put(key, clientData);
        context.startActivity(new Intent(context, activity).putExtra(EXTRA_CLIENT_DATA, key)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        clientData = getLastNonConfigurationInstance();
        if (clientData == null) {
            clientData = pending.remove(String.valueOf(getIntent().getStringExtra(EXTRA_CLIENT_DATA)));
        }
        onCreate(savedInstanceState, clientData);
    }

    void onCreate(Bundle savedInstanceState, Object clientData) {
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        softDestroy = true;
        return clientData;
    }
}
