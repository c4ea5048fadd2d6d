/*
 * Stand-in for the Facebook Android SDK (an outside sign-in service that can't be had here), with
 * the members that the app calls: FacebookSdk, AccessToken, CallbackManager, GraphRequest,
 * GraphResponse, HttpMethod, FacebookCallback, FacebookException, share.widget.GameRequestDialog and
 * share.model.GameRequestContent. Nobody is logged in unless a test sets a token
 * (AccessToken.setCurrentAccessToken); the Graph API holds what a test puts into GraphRequest.graph.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private FacebookSdk() {
    }

    /** The SDK reads its settings here; this stand-in has none to read. */
    public static void sdkInitialize(Context context) {
    }
}
