/*
 * Sends a device's token, along with its device and application IDs, to the midtier service,
 * creating a new service object on each run.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.util.Log;

import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Task for sending a token to Midtier.
 *
 */
public class UpdateToken extends BaseSASCollectorTask {

  private final String TAG = UpdateToken.class.getSimpleName();

  private String token;
  private String deviceId;
  private String appId;

  public UpdateToken(String token, String deviceId, String appId) {
    this.token = token;
    this.deviceId = deviceId;
    this.appId = appId;
  }

  @Override
  public void run() {
    SLog.d(TAG, "Sending token %s for device %s", token, deviceId);
    MidtierServices mtServices = MidtierServicesFactory.newMidtierServices();
    try {
      mtServices.updateToken(deviceId, token, appId);
      
    } catch (Exception ex) {
      // Failures are only logged, and they go straight through Log rather than SLog, so they
      // appear whatever SLog's level is; the task does not retry.
      Log.e(TAG, "Error sending token: " + ex.getLocalizedMessage());  
    }
  }

}
