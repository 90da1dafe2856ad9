package com.renvalor.horeca.posby;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import anywheresoftware.b4a.BA;
import org.robolectric.Robolectric;

/** Base of the form tests: main opened as the launcher does, and the forms its calls start. */
public abstract class FormCase extends AppCase {
    main m;

    BA open() {
        // An explicit MAIN intent naming main, so main starts as it would from the launcher.
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName("com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main");
        m = Robolectric.buildActivity(main.class, launch).setup().get();
        idle(2000);
        return m.activityBA;
    }

    /** Brings up the form that the last call started. */
    Activity form() throws Exception {
        // Each call takes one started intent from the queue; a second call with no new start fails
        // the assert.
        Intent i = shadowOf(m).getNextStartedActivity();
        assertNotNull("no form started", i);
        Activity a = Robolectric.buildActivity(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i).setup().get();
        idle(1000);
        return a;
    }
}
