/*
 * Stand-in for the Facebook SDK's GraphRequest (see FacebookSdk). Its Graph API is the map graph:
 * the JSON answer of each path, put there by whoever runs the app (a test); it starts empty. A
 * request without a token or for a path that holds nothing fails (a response without JSON).
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public static final Map<String, String> graph = new ConcurrentHashMap<String, String>();

    private final AccessToken token;
    private final String path;
    private final Callback callback;

    /**
     * Parameters and method are ignored, so only the token and path decide the answer.
     */
    public GraphRequest(AccessToken token, String path, Bundle parameters, HttpMethod method, Callback callback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
    }

    /** Answers on the main thread, after the caller has gone on. */
    public void executeAsync() {
        // Returns nothing, unlike the SDK's executeAsync, which returns the running
        // GraphRequestAsyncTask.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onCompleted(new GraphResponse(answer()));
            }
        });
    }

    private JSONObject answer() {
        String json = token == null ? null : graph.get(path);
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
