/*
 * Builds an identity record and sends it for the given device through a new midtier services
 * instance. The record holds the given type and value, the collector's application ID, the current
 * session load ID and device info read from the context. The optional callback gets true after the
 * send returns, or false if any step throws.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.content.Context;
import android.util.Log;

import com.ralnoro.mkt.mobile.sdk.DeviceAndApplicationInfoHelper;
import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.IdentityData;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;

import java.util.Map;

/**
 * Functor to manage sending identity information to Collector servers
 */
public class IdentityTask extends BaseSASCollectorTask {

	/** Simple Class name for TAG based logging */
	private final String TAG = IdentityTask.class.getSimpleName();

	/** The value to send to the server */
	private String value;

	/** The type of identity information sent in */
	private String type;

	private String deviceId;

	private SASCollector.IdentityCallback callback;
	
	private Context context;

	public IdentityTask(Context context, String value, String type, String deviceId,
			SASCollector.IdentityCallback callback) {
		this.context = context;
		this.value = value;
		this.type = type;
		this.deviceId = deviceId;
		this.callback = callback;
	}

	@Override
	public void run() {
		MidtierServices midtierServices = MidtierServicesFactory.newMidtierServices();

		try {
			Map<String,String> devInfo = DeviceAndApplicationInfoHelper.buildDeviceInfo(context);
			IdentityData identityData = new IdentityData();
			identityData.setType(type);
			identityData.setValue(value);
			identityData.setAppId(SASCollector.getInstance().getApplicationID());
			// The load ID is read from session data when the task runs, not when it is built, so
			// it follows the session current at run time.
			identityData.setLoadId(InternalSingleton.get().getSessionData().getCurrentLoadId());
			identityData.setVariables(devInfo);
			midtierServices.identity(deviceId, identityData);

			if (callback != null) {
				callback.onComplete(true);
			}

		} catch (Throwable throwable) {
			// Failures from building device info, from the send, or from callback.onComplete(true)
			// all end here and report false. Nothing is rethrown to the caller.
			Log.e(TAG, "Error sending identity: " + throwable.getLocalizedMessage());
			if (callback != null) {
				callback.onComplete(false);
			}
		}
	}
}
