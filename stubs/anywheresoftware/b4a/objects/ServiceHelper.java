// Stand-in for the app runtime's service helper, written for this project.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import anywheresoftware.b4a.BA;

public class ServiceHelper {
    final Service service;
    public int AutomaticForegroundMode;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public void StartForeground(int id, Notification n) {
        service.startForeground(id, n);
    }

    public void StopForeground(int id) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /** This app has no starter service: what is asked for runs at once. */
    public static class StarterHelper {
        public static boolean startFromActivity(Activity a, BA processBA, Runnable r, boolean b) {
            return true;
        }

        public static boolean startFromServiceCreate(BA processBA, boolean b) {
            return true;
        }

        public static boolean onStartCommand(BA processBA, Runnable r) {
            r.run();
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            BA.handler.post(r);
        }

        public static void removeWaitForLayout() {
        }

        public static void startServiceFromReceiver(Context c, Intent i, boolean foreground, Class<?> notUsed) {
            c.startService(i);
        }

        /** The intent that a receiver forwarded, or the start intent itself. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper sh, BA processBA) {
            IntentWrapper w = new IntentWrapper();
            w.setObject(intent != null && intent.hasExtra("b4a_internal_intent") ? intent.getParcelableExtra("b4a_internal_intent") : intent);
            return w;
        }
    }
}
