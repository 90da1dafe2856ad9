/*
 * Starts main from a launcher intent, with one table (7, Veranda) in the room map and Wi-Fi at
 * half signal. It then checks the first screen and the whole path of choosing that table. The
 * Tavoli key starts elencotavolifrm, and the test builds that activity from the recorded intent.
 * It taps the row, confirms, and reads the result back on main. text and find are view helpers
 * used by both tests.
 */
package com.renvalor.horeca.posby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The start as the launcher opens main, and a table picked through its Tavoli key. */
public class StartTest extends AppCase {
    main start() throws Exception {
        writeInternal("menu/mappasale.rq", "1;7;Veranda;1;0\n");
        // Signal 0.5 is what gives the level-2 icon asserted in startShowsTableTavoliAndWifi.
        NetworkTest.wifi(true, "Sala", 0.5f, "10.99.0.1", "02:00:00:00:00:00");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main");
        main m = Robolectric.buildActivity(main.class, launch).setup().get();
        idle(500);
        return m;
    }

    @Test
    public void startShowsTableTavoliAndWifi() throws Exception {
        main m = start();
        // No table has been chosen yet, so the label shows table 0.
        assertEquals("Tavolo 0", text(m._labeltavolo.getObject()));
        assertEquals("Tavoli", text(m._tavoli.getObject()));
        assertTrue(m._tavoli.getObject().isShown() && m._wifi.getObject().isShown());
        // 50% signal is level 2
        assertSame(style.wifi2Bitmap.getObject(), ((BitmapDrawable) m._wifi.getObject().getDrawable()).getBitmap());
        assertEquals("Veranda", data.tables[7].Alias);
    }

    @Test
    public void tavoliKeyPicksTable() throws Exception {
        main m = start();
        // performClick returns true only when a click listener ran, so this also proves the key is
        // wired.
        assertTrue(m._tavoli.getObject().performClick());
        idle(300);
        // Robolectric records started activities without launching them, so the test builds the
        // next one itself.
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals(elencotavolifrm.class.getName(), next.getComponent().getClassName());
        elencotavolifrm f = Robolectric.buildActivity(elencotavolifrm.class, next).setup().get();
        idle(300);
        View row = find(f.getWindow().getDecorView(), "Veranda");
        assertNotNull("table 7 listed", row);
        assertTrue(row.performClick());
        assertTrue(f._labelinfo.getObject().performClick());
        idle(300);
        assertTrue(f.isFinishing());
        assertEquals(7, data.currentTable);
        assertEquals("Veranda", text(m._labeltavolo.getObject()));
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static View find(View v, String text) {
        // Searches depth-first and returns the first TextView whose whole text matches, or null if
        // none does.
        if (v instanceof TextView && text.equals(text(v))) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = find(((ViewGroup) v).getChildAt(i), text);
                if (r != null) return r;
            }
        return null;
    }
}
