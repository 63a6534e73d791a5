/*
 * Declares three callback interfaces with no shared state: login results with a password,
 * app-config completion, and a simple prepaid status result. The first two bracket work with start
 * and end waiting codes.
 */
package com.hk3.i3.Utils;

import com.hk3.i3.Utils.Object.LoginObject;

public class CallbackUtils {
    public interface Callback {
        void onSuccess(LoginObject loginObject, String password);
        void onFail(Throwable t);
        void startWaiting(int code);
        void endWaiting(int code);
    }

    public interface AppConfigCallback {
        void onFinish();
        void startWaiting(int code);
        void endWaiting(int code);
    }

    public interface PrepaidSimpleCallback {
        void onSuccess(int statusCode, String code, Object data);
        void onFailed();
    }
}
