// Stand-in for the phone library, written for this project.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import anywheresoftware.b4a.BA;

public class Phone {
    /** -1 any, 0 landscape, 1 portrait (the ActivityInfo values) for the current activity of ba. */
    public static void SetScreenOrientation(BA ba, int orientation) {
        ba.getActivity().setRequestedOrientation(orientation);
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static class PhoneWakeState {
        PowerManager.WakeLock partial, keep;

        static PowerManager.WakeLock lock(BA ba, int flags) {
            PowerManager.WakeLock l = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE)).newWakeLock(flags, "app:" + flags);
            l.setReferenceCounted(false);
            l.acquire();
            return l;
        }

        static void release(PowerManager.WakeLock l) {
            if (l != null && l.isHeld()) l.release();
        }

        public void PartialLock(BA ba) {
            release(partial);
            partial = lock(ba, PowerManager.PARTIAL_WAKE_LOCK);
        }

        public void ReleasePartialLock() {
            release(partial);
        }

        @SuppressWarnings("deprecation")
        public void KeepAlive(BA ba, boolean bright) {
            release(keep);
            keep = lock(ba, (bright ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK : PowerManager.SCREEN_DIM_WAKE_LOCK) | PowerManager.ACQUIRE_CAUSES_WAKEUP);
        }

        public void ReleaseKeepAlive() {
            release(keep);
        }
    }
}
