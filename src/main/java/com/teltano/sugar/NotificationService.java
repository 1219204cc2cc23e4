/*
 * Short-lived started service that shows a notification with the text from the content extra of an
 * ACTION_NOTIFICATION intent and then stops itself at once.
 */
package com.teltano.sugar;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

public class NotificationService extends Service {

    private void showNotification(Intent intent) {
        String content = intent.getStringExtra("content");
        if(!TextUtils.isEmpty(content)) {
            NotificationScheduler.show(NotificationService.this, content);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, another action or empty content just stops the service.
        if(intent != null && "ACTION_NOTIFICATION".equals(intent.getAction())) {
            showNotification(intent);
        }
        stopSelf();
        return START_NOT_STICKY;
    }

}
