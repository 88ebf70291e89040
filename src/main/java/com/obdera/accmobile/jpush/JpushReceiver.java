/*
 * Handles two kinds of push-message broadcast in one receiver. A new push inserts an unread row
 * with its pushID and the current uid into jpush_message, then posts a notification. Tapping that
 * notification sends this receiver the OPEN action with the same pushID, which sets isRead to 1 on
 * matching rows. Both paths end by posting the intent extras on the EventBus tag that refreshes
 * the unread count.
 */
package com.obdera.accmobile.jpush;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.obdera.accmobile.R;
import com.obdera.accmobile.app.config.UserSession;
import com.obdera.core.db.DbHelper;

import org.simple.eventbus.EventBus;

/**
 * 推送消息接收：推送平台送来的消息存为当前用户的未读消息（jpush_message）并显示在通知栏，点开通知即为已读；
 * 每次都以"updata_jpush_data_message"通知消息页刷新未读数
 */
public class JpushReceiver extends BroadcastReceiver {

    /**
     * Private action used only on the tap intents of notifications built here. It is how onReceive
     * tells a tap apart from a new push.
     */
    private static final String ACTION_OPEN = "com.obdera.accmobile.jpush.OPEN";
    private static final String CHANNEL = "push";

    @Override
    public void onReceive(Context context, Intent intent) {
        String pushId = intent.getStringExtra("pushID");
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        ContentValues row = new ContentValues();
        if (ACTION_OPEN.equals(intent.getAction())) {
            row.put("isRead", 1);
            // Marks every row with that pushID as read, whatever its uid.
            db.update("jpush_message", row, "pushID = ?", new String[]{pushId});
        } else {
            row.put("pushID", pushId);
            row.put("uid", UserSession.getUid());
            db.insert("jpush_message", null, row);
            // The row is inserted before the notification exists, so a tap always finds a row to
            // update.
            showNotification(context, pushId, intent.getStringExtra("message"));
        }
        EventBus.getDefault().post(intent.getExtras(), "updata_jpush_data_message");
    }

    private void showNotification(Context context, String pushId, String message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not change it, so the channel is simply
            // recreated on every push from Android O on.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "推送消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        Intent open = new Intent(context, JpushReceiver.class).setAction(ACTION_OPEN).putExtra("pushID", pushId);
        // pushId.hashCode() serves as both the request code and the notification id, so each push
        // gets its own PendingIntent and notification slot. A repeated pushID replaces its earlier
        // notification, and FLAG_UPDATE_CURRENT refreshes the extras.
        PendingIntent onTap = PendingIntent.getBroadcast(context, pushId.hashCode(), open,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(pushId.hashCode(), new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setContentIntent(onTap)
                .setAutoCancel(true)
                .build());
    }
}
