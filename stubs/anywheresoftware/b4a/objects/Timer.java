// Stand-in for the app runtime's Timer, written for this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** While enabled, raises name_tick on ba every interval ms on the main looper. */
public class Timer {
    BA ba;
    String event;
    long interval;
    boolean enabled;
    final Runnable tick = new Runnable() {
        public void run() {
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, event);
        }
    };

    public void Initialize(BA ba, String name, long interval) {
        this.ba = ba;
        event = name.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean IsInitialized() {
        return ba != null;
    }

    public void setEnabled(boolean b) {
        BA.handler.removeCallbacks(tick);
        enabled = b;
        if (b) BA.handler.postDelayed(tick, interval);
    }

    public void setInterval(long ms) {
        interval = ms;
        setEnabled(enabled);
    }
}
