/*
 * Checks the app's push services under Robolectric, starting each one as the push library would,
 * from an intent resolved through the manifest. A pushed message must post notification 1 with its
 * title, text and launcher icon. Tapping it opens either the link in the text or MainActivity. A
 * token refresh must log the current token.
 */
package com.ixtelin.animaldogspuppies;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ixtelin.animaldogspuppies.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /** Starts the service that the manifest registers for the intent's action, as the push SDK does. */
    private static void start(Intent intent) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits resolution to this app's own services; resolveService returns the
        // manifest entry whose intent filter matches the action.
        ResolveInfo service = context.getPackageManager().resolveService(intent.setPackage(context.getPackageName()), 0);
        // Calling create and then startCommand, with flags 0 and start id 1, runs the service's
        // normal start path with the intent's extras.
        Robolectric.buildService(Class.forName(service.serviceInfo.name).asSubclass(Service.class), intent)
                .create().startCommand(0, 1);
    }

    /** Delivers a push, and returns the intent that the notification's tap sends. */
    private static Intent push(String message) throws Exception {
        start(new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("message", message)
                .putExtra("title", "Dogs"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The service is expected to post under id 1; any other id leaves this null.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Dogs", shadowOf(notification).getContentTitle());
        assertEquals(message, shadowOf(notification).getContentText());
        assertEquals(R.mipmap.ic_launcher, notification.getSmallIcon().getResId());
        // A content intent can hold several intents, such as a back stack; the last one is shown
        // on top when tapped.
        Intent[] intents = shadowOf(notification.contentIntent).getSavedIntents();
        return intents[intents.length - 1];
    }

    @Test
    public void aMessageWithALinkOpensTheLink() throws Exception {
        Intent tap = push("New puppies at https://example.org/puppies today");
        assertEquals(Intent.ACTION_VIEW, tap.getAction());
        // Only the link is taken from the message, without the words around it.
        assertEquals(Uri.parse("https://example.org/puppies"), tap.getData());
    }

    @Test
    public void aMessageWithoutALinkOpensTheApp() throws Exception {
        Intent tap = push("New puppies today");
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // A push with a title alone is shown too.
        assertEquals(MainActivity.class.getName(), push(null).getComponent().getClassName());
    }

    @Test
    public void aTokenRefreshLogsTheToken() throws Exception {
        start(new Intent("com.google.firebase.INSTANCE_ID_EVENT"));
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Token");
        // Compares against the last Token log, since the tag may hold earlier entries.
        assertEquals(FirebaseInstanceId.getInstance().getToken(), logs.get(logs.size() - 1).msg);
    }
}
