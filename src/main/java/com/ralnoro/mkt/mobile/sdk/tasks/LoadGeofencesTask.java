package com.ralnoro.mkt.mobile.sdk.tasks;

import android.content.Context;
import android.location.Location;

import com.ralnoro.mkt.mobile.sdk.InternalSingleton;
import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.GeofenceContainer;
import com.ralnoro.mkt.mobile.sdk.domain.SimpleGeofence;
import com.ralnoro.mkt.mobile.sdk.loc.GeofenceManager;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Functor to manage refreshing the geofences available to the SDK
 */
public class LoadGeofencesTask extends BaseSASCollectorTask {

	/** Simple Class name for TAG based logging */
	private final String TAG = LoadGeofencesTask.class.getSimpleName();

	/** The current location */
	private Location location;

	/** Current context */
	private Context context;

	/**
	 * Constructor
	 * @param context the current context
	 * @param location the current location
	 */
	public LoadGeofencesTask(Context context, Location location) {

		this.location = location;
		this.context = context;
	}

	@Override
	public void run() {

		//Create a services implementation for this SDK configuration
		final MidtierServices midtierServices = MidtierServicesFactory.newMidtierServices();

		try {
			((InternalSingleton)SASCollector.getInstance()).disableBeaconScan();
			InternalSingleton singleton = InternalSingleton.get();

			//Check that Play Services are available
			if (singleton.getAppEnvironment().hasPlayServices()) {
				//Parse out that geofences as a list
				GeofenceContainer geofences = midtierServices.getGeofences(location.getLatitude(), location.getLongitude());

				if (null != geofences) {
					List<SimpleGeofence> gfs = new ArrayList<>();

					if (null != geofences.getRegions()) {
						for (SimpleGeofence gf : geofences.getRegions()) {
							gfs.add(gf);
						}
					}

					if (null != geofences.getBoundingRegion()) {
						// The bounding region is always given the id "INDEX" and added after the
						// regular regions.
						geofences.getBoundingRegion().setId("INDEX");
						gfs.add(geofences.getBoundingRegion());
					}

					//Pass the geofence list into the Geofence Manager for processing
					new GeofenceManager().setGeofences(context, gfs.toArray(new SimpleGeofence[0]));
				} else {
					SLog.d(TAG, "No geofences available for this app.");
				}
			} else {
				SLog.w(TAG, "Play services not available, geofences will not be queried.");
			}
		} catch (Throwable throwable) {
			SLog.e(TAG, "Error refreshing geofences: " + throwable.getLocalizedMessage());
			SLog.fullException(TAG, "Refreshing Geofences", throwable);
		}
	}
}
