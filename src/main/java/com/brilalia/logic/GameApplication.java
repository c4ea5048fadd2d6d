/*
 * onCreate stores the instance for static access, and GameKeys.getContext() returns null before
 * that runs. getEngine always returns the SocketClient singleton.
 */
package com.brilalia.logic;

import android.app.Application;

import com.brilalia.network.SocketClient;

/** The app: its context (GameKeys.getContext()) and its engine, the connection to the game server. */
public class GameApplication extends Application {
    static GameApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public SocketClient getEngine() {
        return SocketClient.getInstance();
    }
}
