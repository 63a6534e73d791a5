/*
 * Extends ErrorObject with one extra constructor that takes its code from an
 * APISimpleCallback.APIException. The other constructors only forward to the parent.
 */
package com.hk3.i3.Utils.LocalObject;

import com.hk3.i3.Utils.Networking.API.APISimpleCallback;

public class My3ErrorObject extends ErrorObject {

    public My3ErrorObject(String domain, int code, String message) {
        super(domain, code, message);
    }
    public My3ErrorObject(Class clazz, int code, String message) {
        super(clazz, code, message);
    }
    public My3ErrorObject(Throwable throwable) {
        super(throwable);
    }

    /**
     * Domain and message come from the Throwable constructor, then getRCCode() replaces the code.
     * A null exception keeps code 0.
     */
    public My3ErrorObject(APISimpleCallback.APIException exception) {
        super(exception);
        if (exception != null) {
            this.code = exception.getRCCode();
        }
    }
}
