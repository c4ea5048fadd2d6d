/*
 * scheduleAlarms turns the server's array into one alarm per item, using the item's position as
 * both request code and notification id, and stores how many it set. cancelAlarms uses that count
 * to rebuild and cancel the same PendingIntents. When an alarm fires, onReceive shows its text
 * under that id. Scheduling replaces only positions 0 to length-1, so call cancelAlarms first to
 * drop a longer earlier list.
 */
package com.welvovex.alarmservices;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import com.vn.bai0102.xocdia.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local notifications that the server schedules ("notischedule"): its data is a JSON array of
 * {"time": when (ms since 1970), "msg": text}. Each becomes an alarm that shows the text as a
 * notification when it goes off.
 */
public class SAlarmReceiver extends BroadcastReceiver {
    private static final String COUNT = "notischedule_count";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        // Android 8 and later need a channel; creating one whose id already exists changes
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel("game", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "game");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(R.drawable.default_avatar).setContentTitle(context.getString(R.string.app_name))
                .setContentText(intent.getStringExtra("msg")).setAutoCancel(true);
        // The id defaults to 0; a later alarm at the same position replaces that notification.
        manager.notify(intent.getIntExtra("id", 0), builder.build());
    }

    private static PendingIntent alarm(Context context, int id, String message) {
        Intent intent = new Intent(context, SAlarmReceiver.class).putExtra("id", id).putExtra("msg", message);
        // Alarms match by request code and target, not extras, so alarm(context, i, null) finds
        // one set with a message; FLAG_UPDATE_CURRENT lets a rescheduled position carry new text.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Cancels the alarms scheduled last. */
    public void cancelAlarms(Context context) {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt(COUNT, 0);
        for (int i = 0; i < count; i++) {
            alarms.cancel(alarm(context, i, null));
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(COUNT, 0).commit();
    }

    public void scheduleAlarms(Context context, String data) throws JSONException {
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // A malformed array, or an item without time or msg, throws JSONException; alarms already
        // set stay, but the count isn't saved.
        JSONArray list = new JSONArray(data);
        for (int i = 0; i < list.length(); i++) {
            JSONObject item = list.getJSONObject(i);
            // Wall-clock ms that wake the device; a time already past fires at once.
            alarms.set(AlarmManager.RTC_WAKEUP, item.getLong("time"), alarm(context, i, item.getString("msg")));
        }
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(COUNT, list.length()).commit();
    }
}
