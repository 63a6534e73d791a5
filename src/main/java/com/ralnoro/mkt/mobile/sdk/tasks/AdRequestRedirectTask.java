package com.ralnoro.mkt.mobile.sdk.tasks;

import android.os.SystemClock;

import com.ralnoro.mkt.mobile.sdk.SASCollector;
import com.ralnoro.mkt.mobile.sdk.domain.AdRequestRedirect;
import com.ralnoro.mkt.mobile.sdk.domain.ErrorData;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServices;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesException;
import com.ralnoro.mkt.mobile.sdk.server.MidtierServicesFactory;
import com.ralnoro.mkt.mobile.sdk.util.SLog;

/**
 * Task functor that calls the AdRequestRedirect service to mark interactions with the Ad.
 */
public class AdRequestRedirectTask extends BaseSASCollectorTask {

    /**
     * Simple Class name for TAG based logging
     */
    public static final String TAG = AdRequestRedirectTask.class.getSimpleName();

    /**
     * The id associated with this Ad request.
     */
    private String spotId;

    /**
     * The result handler for this Ad.
     */
    private ResultHandler handler;

    /**
     * The exception generated on failure (if one is generated).
     */
    private MidtierServicesException exception = null;

    /**
     * The redirect URL from the initial request.
     */
    private String redirectUrl = null;

    /**
     * The number of milliseconds (10 seconds) to wait for a valid session to be established before
     * forcing a failure for this request.
     */
    private static final long SESSION_WAIT_TIMEOUT = 10000L;

    /**
     * The number of milliseconds to wait between a session valid check.
     */
    private static final long SESSION_WAIT_SLEEP = 500L;

    /**
     * Constructor for the functor.
     * @param spotId the spot id of the Ad.
     * @param resultHandler the handler for the response.
     */
    public AdRequestRedirectTask(String spotId, ResultHandler resultHandler) {
        super();
        this.spotId = spotId;
        this.handler = resultHandler;
    }

    @Override
    public void run() {

        //Create a services implementation for this SDK configuration
        final MidtierServices midtierServices = MidtierServicesFactory.newMidtierServices();

        // Milliseconds slept so far; after 20 sleeps of 500 ms it reaches 10000 and the wait gives
        // up.
        long waitCount = 0;
        try {

            //If we do not have an established session, wait before posting again
            while (!midtierServices.hasSession()) {

                SLog.d(TAG, "Waiting for session...");
                SystemClock.sleep(SESSION_WAIT_SLEEP);
                waitCount += SESSION_WAIT_SLEEP;
                // On timeout the error is stored and the method returns, so the finally block
                // still reports it to the handler.
                if (waitCount >= SESSION_WAIT_TIMEOUT) {
                    final ErrorData e = new ErrorData();
                    e.setDetailedMessage("Timeout waiting for session to establish.");
                    exception = new MidtierServicesException(e);
                    return;
                }
            }

            final String deviceId = SASCollector.getInstance().getDeviceID();
            final String applicationId = SASCollector.getInstance().getApplicationID();
            AdRequestRedirect redirect = midtierServices.getAdRequestRedirect(spotId, deviceId, applicationId);
            // A null redirect is logged but not treated as an error, so the handler receives a
            // null URL through handleResult.
            if(redirect == null) {
                SLog.e(TAG, "Invalid response for ad redirect.");
            } else {
                redirectUrl = redirect.getUrl();
            }

        } catch (MidtierServicesException gre) {
            // A 404 is logged and swallowed, so the handler gets handleResult with a null URL
            // rather than an error.
            if (gre.getErrorData().getCode() == 404) {
                SLog.e(TAG, "Spot ID %s not found.", spotId);
            } else {
                SLog.e(TAG, "Error getting Ad redirect: " + gre.getLocalizedMessage());
                exception = gre;
            }
        } catch (Throwable throwable) {
            // Any other failure is wrapped so the handler always receives a
            // MidtierServicesException.
            exception = new MidtierServicesException(throwable);
        } finally {
            // The handler is called exactly once per run, with either the error or the URL, which
            // may be null.
            if (handler != null) {
                if (exception != null) {
                    handler.handleError(exception);
                } else {
                    handler.handleResult(redirectUrl);
                }
            }
        }
    }

    /**
     * Interface for the handler (used to simulate callback).
     */
    public interface ResultHandler {

        /**
         * Processes the result (received on success).
         * @param url for the response
         */
        public void handleResult(String url);

        /**
         * Processes the error (received on failure).
         * @param exception that represents the error
         */
        public void handleError(MidtierServicesException exception);
    }
}
