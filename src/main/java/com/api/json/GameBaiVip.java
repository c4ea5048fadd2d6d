/*
 * Restores three user settings from default shared preferences into static fields on BaseActivity,
 * then posts the app's package name to a remote endpoint and lets the JSON reply pick the screen.
 * A status of 2 turns the bannerup layout into a clickable banner that opens the returned link,
 * while any other status or a failed request starts ZingLogin in a fresh task. The link and status
 * fields are written by the response callback and read later by the banner's click listener, so a
 * click uses the link from the latest reply.
 */
package com.api.json;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.LinearLayout;

import com.welvovex.ui.langquat.BaseActivity;
import com.welvovex.ui.langquat.ZingLogin;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.vn.bai0102.xocdia.R;

import org.apache.http.Header;
import org.json.JSONObject;

public class GameBaiVip extends Activity {
    private String packageName;
    private String link;
    private int status;
    private String url = "https://ssl.api-server.example/apis?name=";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The settings of the settings dialog, kept from the last run.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Each flag defaults to true when its key has never been saved, so a first run starts with
        // sound, invites and vibration all on.
        BaseActivity.soundEnabled = prefs.getBoolean("refSoundOn", true);
        BaseActivity.inviteEnabled = prefs.getBoolean("nhanloimoi", true);
        BaseActivity.vibrateEnabled = prefs.getBoolean("vibrate", true);

        packageName = getPackageName();
        // putPackage returns at once and the callbacks run when the reply arrives, so
        // activity_main stays on screen until then.
        putPackage(packageName);
    }

    private void putPackage(String packageName) {
        // 80 and 443 are the ports used for HTTP and HTTPS requests.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        StringBuilder builder = new StringBuilder(url);
        builder.append(packageName);
        // The POST sends no body; the query string carries the package name.
        client.post(builder.toString(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                    JSONObject response) {
                String jsonRead;
                // The parsed reply is turned back into text and parsed again below; an empty text
                // skips all handling and leaves the current screen.
                jsonRead = response.toString();
                if (jsonRead.isEmpty()) {
                } else {
                    try {
                        JSONObject json = new JSONObject(jsonRead);
                        // A missing key or one of the wrong type reads as no link and status 0,
                        // which goes on to ZingLogin.
                        link = json.optString("link");
                        status = json.optInt("status");
                        // Only status 2 keeps the user on this activity with the banner; 0, 1 or
                        // any other value goes to ZingLogin.
                        if (status == 2) {
                            LinearLayout layoutup = (LinearLayout) findViewById(R.id.bannerup);
                            layoutup.setBackgroundResource(R.drawable.advbanner);
                            layoutup.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent i = new Intent(Intent.ACTION_VIEW);
                                    try {
                                        Uri uri = Uri.parse(link);
                                        if (uri != null) {
                                            if (link
                                                    .startsWith("https://play.google.com/store/apps/details?id")
                                                    || link.startsWith("market://details?id")) {
                                                String str = "market://details"
                                                        + link.substring(link
                                                                .indexOf("?"));
                                                Intent intGP = new Intent(
                                                        Intent.ACTION_VIEW);
                                                intGP.setData(Uri.parse(str));
                                                startActivity(intGP);
                                            } else {
                                                // Any other link is handed to whichever app handles
                                                // ACTION_VIEW for it.
                                                i.setData(Uri.parse(link));
                                                startActivity(i);
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            });
                        } else {
                            Intent game52FUn = new Intent(GameBaiVip.this, ZingLogin.class);
                            // NEW_TASK together with CLEAR_TASK drops this activity from the back
                            // stack, so Back from ZingLogin does not return here.
                            game52FUn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            game52FUn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(game52FUn);
                        }
                    } catch (Exception e) {
                    }
                }
                super.onSuccess(statusCode, headers, response);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    String responseString, Throwable throwable) {
                // A reply that is text rather than JSON, or a request that fails, also sends the
                // user on to ZingLogin.
                Intent game52FUn = new Intent(GameBaiVip.this, ZingLogin.class);
                game52FUn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                game52FUn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(game52FUn);
                super.onFailure(statusCode, headers, responseString, throwable);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                    Throwable throwable, JSONObject errorResponse) {
                // Here the superclass call runs first; the order does not change which screen
                // opens.
                super.onFailure(statusCode, headers, throwable, errorResponse);
                Intent game52FUn = new Intent(GameBaiVip.this, ZingLogin.class);
                game52FUn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                game52FUn.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(game52FUn);
            }
        });
    }
}
