/*
 * The constructor starts binding, but service stays null until onServiceConnected, so a purchase
 * launched earlier ends unpaid at once. launchPurchaseFlow records the request code and listener,
 * asks for a buy intent and starts its screen. handleActivityResult then decides whether the
 * purchase is paid. Every outcome goes through finish, which clears the listener, so each launch
 * reports at most once and later results are refused. Only one purchase is tracked at a time; a
 * new launch replaces the code and listener.
 */
package com.welvovex.billing.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;
import com.common.log.Logger;

/**
 * The app's helper for Google Play's in-app billing (version 3): it binds the billing service,
 * asks it for a purchase (its purchase screen answers in the screen's onActivityResult, which
 * hands the answer to handleActivityResult) and tells the listener whether the purchase was paid.
 */
public class IABUtil implements ServiceConnection {
    /** Told once a purchase ends: paid or not, and the purchase's data and signature when paid. */
    public interface OnPurchaseFinishedListener {
        void onPurchaseFinished(boolean paid, String purchaseData, String signature);
    }

    private final Context context;
    private IInAppBillingService service;
    private int requestCode = -1;
    private OnPurchaseFinishedListener listener;

    public IABUtil(Context context) {
        // The application context holds the binding, so it isn't tied to the building activity;
        // dispose unbinds it.
        this.context = context.getApplicationContext();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        this.context.bindService(bind, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        service = IInAppBillingService.Stub.asInterface(binder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /** Asks Google Play for the product sku; an answer other than 0 (or no billing service) ends it unpaid. */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnPurchaseFinishedListener listener) {
        this.requestCode = requestCode;
        this.listener = listener;
        try {
            // API version 3, type "inapp", empty developer payload.
            Bundle buy = service == null ? null : service.getBuyIntent(3, activity.getPackageName(), sku, "inapp", "");
            // A missing bundle and a nonzero RESPONSE_CODE end the same way, logged at priority 4.
            if (buy == null || buy.getInt("RESPONSE_CODE") != 0) {
                Logger.log(4, "IABUtil", "purchase of " + sku + " answered " + (buy == null ? "no service" : buy.getInt("RESPONSE_CODE")));
                finish(false, null, null);
                return;
            }
            PendingIntent screen = buy.getParcelable("BUY_INTENT");
            activity.startIntentSenderForResult(screen.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (RemoteException e) {
            finish(false, null, null);
        } catch (IntentSender.SendIntentException e) {
            finish(false, null, null);
        }
    }

    /** The purchase screen's answer; false when the result is not of the purchase asked for. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Checking the listener too refuses a second result for a purchase that already finished.
        if (requestCode != this.requestCode || listener == null) {
            return false;
        }
        // Paid needs RESULT_OK, data, a RESPONSE_CODE of 0 (an absent code also reads 0) and
        // purchase data; the signature is passed even if null.
        boolean paid = resultCode == Activity.RESULT_OK && data != null && data.getIntExtra("RESPONSE_CODE", 0) == 0
                && data.getStringExtra("INAPP_PURCHASE_DATA") != null;
        finish(paid, paid ? data.getStringExtra("INAPP_PURCHASE_DATA") : null, paid ? data.getStringExtra("INAPP_DATA_SIGNATURE") : null);
        return true;
    }

    private void finish(boolean paid, String purchaseData, String signature) {
        OnPurchaseFinishedListener told = listener;
        // Cleared before the call, so a listener that launches a new purchase from
        // onPurchaseFinished keeps its new registration.
        listener = null;
        told.onPurchaseFinished(paid, purchaseData, signature);
    }

    public void dispose() {
        context.unbindService(this);
    }
}
