// Stand-in for the ad-serving library's ad delegate (the app's callbacks for an ad view); not the
// library itself. By default an ad's click-through goes ahead.
package com.ralnoro.ia.android.sdk;

public abstract class AdDelegate {

    public void onLoaded(AbstractAd abstractAd) {
    }

    public void onDefaultLoaded(AbstractAd abstractAd) {
    }

    public void onLoadFailed(AbstractAd abstractAd, int errorCode, String errorDescription, String failingUrl) {
    }

    /**
     * @return true to let the ad open actionURL itself, false when the app has handled it.
     */
    public boolean willBeginAction(AbstractAd abstractAd, String actionURL) {
        return true;
    }
}
