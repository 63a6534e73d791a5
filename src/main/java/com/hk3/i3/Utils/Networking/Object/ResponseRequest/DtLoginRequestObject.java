/*
 * Carries a login request's id, password and two flags, all set once through the constructor and
 * exposed by no accessors.
 */
package com.hk3.i3.Utils.Networking.Object.ResponseRequest;

public class DtLoginRequestObject {
    String id;
    String password;
    boolean showProf;
    boolean rememberMe;

    public DtLoginRequestObject(String id, String password, boolean showProf, boolean rememberMe){
        this.id = id;
        this.password = password;
        this.showProf = showProf;
        this.rememberMe = rememberMe;
    }
}
