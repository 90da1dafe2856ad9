// Stand-in for the app runtime's Activity wrapper, written for this project.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** The activity's root BALayout. */
public class ActivityWrapper extends PanelWrapper {
    final BA ba;

    public ActivityWrapper(BA ba, String name) {
        this.ba = ba;
        setObject(ba.vg);
    }

    public void reinitializeForShell(BA ba, String name) {
    }

    public void Finish() {
        ba.activity.finish();
    }
}
