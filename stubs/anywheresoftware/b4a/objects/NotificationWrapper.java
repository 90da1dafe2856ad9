// Stand-in for the app runtime's Notification wrapper, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Settings kept until SetInfoNew builds the Notification on a channel of the given importance. */
public class NotificationWrapper extends AbsObjectWrapper<Notification> {
    int importance, icon;
    boolean sound, autoCancel;

    public void Initialize2(int importance) {
        this.importance = importance;
    }

    public void setSound(boolean b) {
        sound = b;
    }

    public void setIcon(String name) {
        Context c = BA.applicationContext;
        icon = c.getResources().getIdentifier(name, "drawable", c.getPackageName());
    }

    public void setAutoCancel(boolean b) {
        autoCancel = b;
    }

    /** activity: the Class of the activity that a tap opens, or null. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context c = ba.context;
        String ch = "channel_" + importance + (sound ? "_sound" : "");
        NotificationChannel nc = new NotificationChannel(ch, ch, importance);
        if (!sound) nc.setSound(null, null);
        c.getSystemService(NotificationManager.class).createNotificationChannel(nc);
        Notification.Builder b = new Notification.Builder(c, ch).setSmallIcon(icon).setContentTitle(title)
                .setContentText(body).setAutoCancel(autoCancel);
        if (activity != null)
            b.setContentIntent(PendingIntent.getActivity(c, 0, new Intent(c, (Class<?>) activity), PendingIntent.FLAG_IMMUTABLE));
        setObject(b.build());
    }
}
