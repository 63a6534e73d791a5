package com.hk3.i3.Utils.Networking.Object.ResponseRequest;

/**
 * Response of the login call. Its outcome is read from the HTTP status (PrepaidErrorHandler), so
 * no field of the body is used.
 */
public class DtLoginResponse {
}
