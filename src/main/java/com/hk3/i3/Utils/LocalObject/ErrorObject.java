/*
 * Holds an error as a domain, an integer code, a message and optional JSON userInfo. The
 * constructors differ only in where the domain comes from: a given string, a class's name, or a
 * throwable's class name.
 */
package com.hk3.i3.Utils.LocalObject;

import org.json.JSONObject;

public class ErrorObject {
    public String domain;
    public int code;
    public String message;
    public JSONObject userInfo;

    public ErrorObject(String domain, int code, String message) {
        this.domain = domain;
        this.code = code;
        this.message = message;
    }

    public ErrorObject(Class clazz, int code, String message) {
        this.domain = clazz.getName();
        this.code = code;
        this.message = message;
    }

    /**
     * A null throwable leaves domain and message null. The code is always 0 here, so subclasses
     * set it afterwards.
     */
    public ErrorObject(Throwable throwable) {
        this.domain = (throwable != null) ? throwable.getClass().getName(): null;
        this.code = 0;
        this.message = (throwable != null) ? throwable.getLocalizedMessage(): null;
    }

    public ErrorObject setUserInfo(JSONObject userInfo) {
        this.userInfo = userInfo;
        return this;
    }

}
