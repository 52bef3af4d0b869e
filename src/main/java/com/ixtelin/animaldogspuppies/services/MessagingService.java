package com.ixtelin.animaldogspuppies.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.ixtelin.animaldogspuppies.R;
import com.ixtelin.animaldogspuppies.view.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class MessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String,String> data= remoteMessage.getData();
        // Missing message or title keys give null; a push without a message opens the app.
        displayNotification(data.get("message"),data.get("title"));
    }

    private void displayNotification(String message, String title) {
        Uri uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager manager= (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        PendingIntent pendingIntent;
        // Creating an existing channel again updates only its name and description. Importance,
        // lights and vibration keep their first values.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
            int importance=NotificationManager.IMPORTANCE_MAX;
            // This id must match the one given to NotificationCompat.Builder below, or Android 8+
            // does not post the notification.
            NotificationChannel notificationChannel=new NotificationChannel("my_channel_id_01",
                    "Notification",importance);

            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0,1000,500,1000});
            notificationChannel.enableVibration(true);

            manager.createNotificationChannel(notificationChannel);

        }
        // a message containing a link opens it in the browser, otherwise the app is opened
        if(message != null && message.contains("https://")){
            Intent intent=new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getUrl(message)));
            pendingIntent=PendingIntent.getActivity(this,0,intent,0);}
        else{
            Intent intent=new Intent(this,MainActivity.class);
            TaskStackBuilder stackBuilder=TaskStackBuilder.create(this);
            // Pressing back from MainActivity follows its declared parent chain.
            stackBuilder.addNextIntentWithParentStack(intent);
            pendingIntent=stackBuilder.getPendingIntent(0,PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationCompat.Builder builder=new NotificationCompat.Builder(this,"my_channel_id_01");
        // On Android 8+, the channel's sound, vibration and importance apply instead of the
        // builder's defaults and sound.
        builder.setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setTicker(title)
                .setContentIntent(pendingIntent)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(uri)
                .setContentText(message)
                .setContentInfo("Info");
        manager.notify(1,builder.build());
    }

    private String getUrl(String message){
        String link="";
        String[] words= message.split(" ");
        for (String word: words ){
            if (word.contains("https")){
                link=word;
                break;
            }
        }
        return link;
    }
}
