/*
 * Holds a static storePwd method whose body is empty.
 */
package com.hk3.i3.Utils;

public class KeyStoreHelper {

    public static void storePwd(String pwd) {
    }
}
