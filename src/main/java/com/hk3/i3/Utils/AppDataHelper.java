/*
 * Marks the shared AppData as a fast-track prepaid login, not a regular login.
 */
package com.hk3.i3.Utils;

public class AppDataHelper {
    public static void setPrepaidLoginData() {
        AppData.getInstance().isFastTrackPrepaidLogined = true;
        AppData.getInstance().login = false;
    }
}
