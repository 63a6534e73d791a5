// Stand-in for Huawei's ads identifier (com.huawei.hms.ads.identifier, a device service served only
// by Huawei's repository and answered by HMS Core on the phone): no HMS Core is present, so no
// advertising id is available and the lookup fails with IOException, as it does without HMS Core.
package com.huawei.hms.ads.identifier;

import android.content.Context;

import java.io.IOException;

public class AdvertisingIdClient {

    public static Info getAdvertisingIdInfo(Context context) throws IOException {
        // Always throws here; the library asks HMS Core and returns its id when HMS Core is
        // present.
        throw new IOException("HMS Core is not available: no advertising id");
    }

    /** An advertising id and whether the user limited ad tracking. */
    public static class Info {
        private final String id;
        private final boolean limitAdTrackingEnabled;

        public Info(String id, boolean limitAdTrackingEnabled) {
            this.id = id;
            this.limitAdTrackingEnabled = limitAdTrackingEnabled;
        }

        public String getId() {
            return id;
        }

        public boolean isLimitAdTrackingEnabled() {
            return limitAdTrackingEnabled;
        }
    }
}
