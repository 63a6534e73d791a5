/*
 * A one-field body object: the constructor stores the user name, and nothing in this class reads
 * or changes it afterwards.
 */
package com.hk3.i3.Utils.Networking.Object.ResponseRequest;

/**
 * Request body of the existing-customer check: the user name (mobile number or email) under
 * "id", as in DtLoginRequestObject.
 */
public class CheckExistingUserRequestObject {
    String id;

    public CheckExistingUserRequestObject(String id){
        this.id = id;
    }
}
