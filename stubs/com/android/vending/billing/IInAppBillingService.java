// Stand-in for Play's IInAppBillingService AIDL interface shipped in the anjlab library (not served): the check the app calls.
package com.android.vending.billing;

import android.os.RemoteException;

public interface IInAppBillingService {
  int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;
}
