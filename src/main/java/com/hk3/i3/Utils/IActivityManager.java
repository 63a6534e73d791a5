/*
 * Declares reading and replacing a Configuration, with both calls able to throw RemoteException.
 */
package com.hk3.i3.Utils;

import android.content.res.Configuration;
import android.os.RemoteException;

public interface IActivityManager {

    public Configuration getConfiguration() throws RemoteException;
    public void updateConfiguration(Configuration config) throws RemoteException;

}
