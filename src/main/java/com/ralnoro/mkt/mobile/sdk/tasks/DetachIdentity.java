/*
 * Asks a new midtier services instance to detach the identity from the given device ID. If that
 * call succeeds and a new focus event is wanted, it marks the session as a first session and
 * queues a focus event that forces a new session. An optional callback then gets true, or false if
 * anything threw.
 */
package com.ralnoro.mkt.mobile.sdk.tasks;

import android.util.Log;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.SASCollectorEvent;
import com.ralnoro.mkt.mobile.sdk.domain.MobileEvent;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;

public class DetachIdentity extends BaseSASCollectorTask {
	/** Simple Class name for TAG based logging */
	private final String TAG = DetachIdentity.class.getSimpleName();

	private SASCollector.DetachIdentityCallback callback;

	private String deviceId;

	private boolean willSendNewFocusEvent;

	public DetachIdentity(String deviceId, boolean willSendNewFocusEvent, SASCollector.DetachIdentityCallback callback) {
		this.callback = callback;
		this.deviceId = deviceId;
		this.willSendNewFocusEvent = willSendNewFocusEvent;
	}

	@Override
	public void run() {
		MidtierServices midtierServices = MidtierServicesFactory.newMidtierServices();
		try {
			midtierServices.detachIdentity(deviceId);
			if (willSendNewFocusEvent) {
				// The first-session flag is set before the focus event is queued, so that event is
				// added with the flag already in place.
				InternalSingleton.get().getSessionData().setFirstSession(true);
				InternalSingleton.get().addAppEventInternal(new SASCollectorEvent("focus", null),
						MobileEvent.SessionIndicator.FORCE_NEW_SESSION);
			}
			if (callback != null) {
				callback.onComplete(true);
			}

		} catch (Throwable throwable) {
			// Any throwable, including one thrown by the callback's own onComplete(true), lands
			// here, so the callback can then also receive false.
			Log.e(TAG, "Error detaching identity: " + throwable.getLocalizedMessage());
			if (callback != null) {
				callback.onComplete(false);
			}
		}
	}
}
