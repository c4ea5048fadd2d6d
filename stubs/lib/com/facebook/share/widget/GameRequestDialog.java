/*
 * Stand-in for the Facebook SDK's GameRequestDialog (see com.facebook.FacebookSdk). Facebook would
 * ask the user to confirm and send the request; here a logged-in user's request goes out at once
 * and the registered callback hears of it on the main thread. Without a login it fails.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.GameRequestContent;

import java.util.List;

public final class GameRequestDialog {
    private static int requests;

    private FacebookCallback<Result> callback;

    public GameRequestDialog(Activity activity) {
    }

    /**
     * The callbackManager and the constructor's activity are ignored, whereas the SDK routes the
     * dialog's result through the manager.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        this.callback = callback;
    }

    public void show(final GameRequestContent content) {
        final boolean loggedIn = AccessToken.getCurrentAccessToken() != null;
        // Ids are a count of shows over all dialogs (1, 2, …), not ids from Facebook.
        final String id = String.valueOf(++requests);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (loggedIn) {
                    callback.onSuccess(new Result(id, content.getRecipients()));
                } else {
                    callback.onError(new FacebookException("Not logged in"));
                }
            }
        });
    }

    public static final class Result {
        private final String requestId;
        private final List<String> recipients;

        Result(String requestId, List<String> recipients) {
            this.requestId = requestId;
            this.recipients = recipients;
        }

        public String getRequestId() {
            return requestId;
        }

        public List<String> getRequestRecipients() {
            return recipients;
        }
    }
}
