/*
 * Stand-in for Google Play's in-app billing service (version 3: the IInAppBillingService that
 * binding "com.android.vending.billing.InAppBillingService.BIND" gives). Google Play can't be had
 * here: this one answers every purchase unpaid (RESPONSE_CODE 1, the user cancelled, no purchase
 * screen). Only a test's own call may set another answer (response, and for 0 the purchase
 * screen's buyIntent).
 */
package com.android.vending.billing;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

public interface IInAppBillingService {
    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) throws RemoteException;

    abstract class Stub implements IInAppBillingService {
        /** The RESPONSE_CODE of every purchase asked for. */
        public static int response = 1;
        public static PendingIntent buyIntent;

        /**
         * Ignores the binder, unlike the AIDL-generated Stub, whose proxy sends each call through
         * the binder to the bound service.
         */
        public static IInAppBillingService asInterface(IBinder binder) {
            return new Stub() {
                @Override
                public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                    Bundle answer = new Bundle();
                    answer.putInt("RESPONSE_CODE", response);
                    answer.putParcelable("BUY_INTENT", buyIntent);
                    return answer;
                }
            };
        }
    }
}
