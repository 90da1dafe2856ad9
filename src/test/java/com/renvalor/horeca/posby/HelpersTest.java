/*
 * Checks app-wide helpers on a Robolectric main activity, under a 480x800 dp portrait mdpi screen
 * unless a test changes the qualifiers. Covered are screen scaling and orientation lock,
 * lock-screen window flags, drawable loading, the clock offset, the key-press flash, accent
 * removal, and salvamod's save and restore of the grid state. gbmenu and gbswitch are built with
 * this class as their event target and the prefixes Menu and Sw. Their events therefore land in
 * the static subs _save_click and _sw_checkedchanged, which append to calls. start clears calls,
 * so each test reads only its own callbacks, and NATIVE graphics lets bitmaps be compared pixel
 * for pixel with the assets.
 */
package com.renvalor.horeca.posby;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** App helpers, salvamod, gbmenu, gbswitch. The controls have no caller in the app: this class is their callback. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class HelpersTest extends AppCase {
    /**
     * Static because the controls call the subs through the class, not through an instance.
     */
    static String calls = "";

    /**
     * Reached from a menu row whose second field is Save; the return value is not checked.
     */
    public static String _save_click() {
        calls += "save ";
        return "";
    }

    /**
     * Gets the switch's new state, so each change appends swtrue or swfalse.
     */
    public static String _sw_checkedchanged(boolean on) {
        calls += "sw" + on + " ";
        return "";
    }

    /**
     * The idle lets layout run, so the activity width and the app's scale values are set before a
     * test reads them.
     */
    main start() {
        calls = "";
        main m = Robolectric.buildActivity(main.class).setup().get();
        idle(300);
        return m;
    }

    static int backgroundColor(View v) {
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    @Test
    public void scalingAndOrientation() throws Exception {
        main m = start();
        // _basex is the activity width; portrait means it is below _basey.
        assertTrue(app._basex == m._activity.getWidth() && app._basex < app._basey);
        // In portrait, scale is measured against a 480 by 800 reference; in landscape it is
        // measured against 800 by 480.
        assertEquals(app._basex / 480.0, app._scalex, 1e-9);
        assertEquals(app._basey / 800.0, app._scaley, 1e-9);
        // At mdpi the scale factor is just the smaller of the two scales.
        assertEquals(Math.min(app._scalex, app._scaley), app._scalefactor, 1e-9);
        app._lockorientation(m.activityBA, m._activity);
        // 1 is SCREEN_ORIENTATION_PORTRAIT: the lock follows the shape the screen has now.
        assertEquals(1, m.getRequestedOrientation());

        // A fresh main is started so the new landscape hdpi screen is measured.
        RuntimeEnvironment.setQualifiers("w800dp-h480dp-land-hdpi");
        m = start();
        assertTrue(app._basex == m._activity.getWidth() && app._basex > app._basey);
        assertEquals(app._basex / 800.0, app._scalex, 1e-9);
        assertEquals(app._basey / 480.0, app._scaley, 1e-9);
        // At hdpi the smaller scale is divided by 1.5, the hdpi density.
        assertEquals(Math.min(app._scalex, app._scaley) / 1.5, app._scalefactor, 1e-9);
        app._lockorientation(m.activityBA, m._activity);
        // 0 is SCREEN_ORIENTATION_LANDSCAPE.
        assertEquals(0, m.getRequestedOrientation());
    }

    @Test
    public void lockScreenDrawableNowKeyPress() throws Exception {
        main m = start();
        // Only these four flags are compared, so other window flags do not affect the check.
        int keep = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD;
        settings.disableKeyguard = 1;
        app._setlockscreen(m.activityBA);
        assertEquals(keep, m.getWindow().getAttributes().flags & keep);
        settings.disableKeyguard = 0;
        app._setlockscreen(m.activityBA);
        assertEquals(0, m.getWindow().getAttributes().flags & keep);

        // The helper returns a StateListDrawable; in the enabled state its current image must
        // match the asset decoded directly.
        android.graphics.drawable.StateListDrawable d = app._loaddrawable(m.activityBA, "tavolo_3.png").getObject();
        d.setState(new int[] {android.R.attr.state_enabled});
        assertTrue(((BitmapDrawable) d.getCurrent()).getBitmap().sameAs(BitmapFactory.decodeStream(m.getAssets().open("tavolo_3.png"))));

        // An hour of offset is added to the system time; 2 s of slack covers the gap between the
        // two clock reads.
        settings.clockOffset = 3600000L;
        assertEquals(System.currentTimeMillis() + 3600000L, app._getnow(m.activityBA), 2000);

        LabelWrapper l = main.mostCurrent._tavoli;
        // During the press the label takes the second colour as background and the first as text;
        // after 100 ms the two are swapped back.
        app._premitasto(m.activityBA, l, 0xFF101010, 0xFFF0F0F0);
        assertEquals(0xFFF0F0F0, backgroundColor(l.getObject()));
        assertEquals(0xFF101010, l.getObject().getCurrentTextColor());
        idle(100);
        assertEquals(0xFF101010, backgroundColor(l.getObject()));
        assertEquals(0xFFF0F0F0, l.getObject().getCurrentTextColor());

        // Grave and acute vowels lose their accents.
        assertEquals("caffe piu pero cosi e la", myinputmod.removeAccents(m.activityBA, "caff\u00e8 pi\u00f9 per\u00f2 cos\u00ec \u00e9 l\u00e0"));
    }

    @Test
    public void gridStateKeptAndGivenBack() throws Exception {
        // salvamod needs only a BA over the application context, no activity.
        BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "", "t");
        // Values are set at index 0 and at index 999, so both ends of the grid arrays must survive
        // the round trip.
        data.gridCellFlag = 3;
        data.gridCellRows[0] = 4;
        data.gridCellCols[999] = 7;
        // The first number is what restoreState returns; the 20 is not checked here.
        salvamod.saveState(ba, 12, 20);
        // Zeroing first proves that restoreState writes the values back.
        data.gridCellFlag = 0;
        data.gridCellRows[0] = 0;
        data.gridCellCols[999] = 0;
        assertEquals(12, salvamod.restoreState(ba));
        assertEquals(3, data.gridCellFlag);
        assertEquals(4, data.gridCellRows[0]);
        assertEquals(7, data.gridCellCols[999]);
    }

    /**
     * Rows are caption;event;font;icon. The button sits at left 300, top 400 and is 50 by 50. Rows
     * are 40 high and 200 wide, with 0xFF202020 and 0xFFE0E0E0 as their two colours, as the
     * placement test reads them.
     */
    static gbmenu menu(main m, int alignment, String... rows) throws Exception {
        List l = new List();
        l.Initialize();
        for (String r : rows) l.Add(r);
        gbmenu g = new gbmenu();
        g._initialize(m.activityBA, HelpersTest.class, "Menu", l);
        g._buildmenu(m._activity, 300, 400, 50, 50, "M", Colors.White, Colors.Black, 20, 0xFF202020, 0xFFE0E0E0, 40, 16, 200, alignment);
        return g;
    }

    static TextView row(gbmenu g, String text) {
        // Rows are the children of the scroll view's inner panel, with a leading space on each
        // caption.
        ViewGroup p = g._scrollview.getPanel().getObject();
        for (int i = 0; i < p.getChildCount(); i++)
            if (((TextView) p.getChildAt(i)).getText().toString().equals(text)) return (TextView) p.getChildAt(i);
        return null;
    }

    @Test
    public void menuOpensAndCallsBack() throws Exception {
        gbmenu g = menu(start(), 0, "Salva;Save;;", "Stampa;Print;;");
        // The menu is hidden until its button is tapped.
        assertNotEquals(View.VISIBLE, g._menupanel.getObject().getVisibility());
        g._menubutton.getObject().performClick();
        assertEquals(View.VISIBLE, g._menupanel.getObject().getVisibility());
        // Tapping a row fires its event and closes the menu.
        row(g, " Salva").performClick();
        idle(100);
        assertEquals("save ", calls);
        assertNotEquals(View.VISIBLE, g._menupanel.getObject().getVisibility());
    }

    /** Alignment 3 opens at most five rows above the button, right edges lined up; a tap inverts the row's two cells briefly; a row whose event has no sub, or no event, leaves the callback alone. */
    @Test
    public void menuPlacementAndRows() throws Exception {
        // Six rows but at most five shown; the first row has an icon cell X in fontawesome beside
        // its caption.
        gbmenu g = menu(start(), 3, "A;Save;fontawesome;X", "B;Print;;", "C;;;", "D;;;", "E;;;", "F;;;");
        View s = g._scrollview.getObject();
        // Alignment 3 opens upward: top = 400 - 5 * 40 = 200, with the height capped at five rows
        // of 40.
        assertEquals(400 - 5 * 40, g._scrollview.getTop());
        assertEquals(5 * 40, g._scrollview.getHeight());
        // Right edges lined up: left = 300 + 50 - 200 = 150.
        assertEquals(300 + 50 - 200, ((anywheresoftware.b4a.BALayout.LayoutParams) s.getLayoutParams()).left);
        g._menubutton.getObject().performClick();
        TextView icon = row(g, "X"), caption = row(g, " A");
        // Tapping the icon cell inverts the caption cell of the same row and fires that row's
        // event; row B keeps its colours.
        icon.performClick();
        assertEquals(0xFFE0E0E0, backgroundColor(caption));
        assertEquals(0xFF202020, caption.getCurrentTextColor());
        assertEquals(0xFF202020, backgroundColor(row(g, " B")));
        idle(100);
        assertEquals(0xFF202020, backgroundColor(caption));
        assertEquals("save ", calls);
        g._menubutton.getObject().performClick();
        // C has no event, so the menu stays open and nothing is logged.
        row(g, " C").performClick();
        idle(100);
        assertEquals(View.VISIBLE, g._menupanel.getObject().getVisibility());
        // B's event Print has no sub in this class: the menu closes but calls is unchanged.
        row(g, " B").performClick();
        idle(100);
        assertEquals("save ", calls);
        assertNotEquals(View.VISIBLE, g._menupanel.getObject().getVisibility());
        g._menubutton.getObject().performClick();
        // Tapping the overlay closes the menu without a row being chosen.
        g._overlaybutton.getObject().performClick();
        assertNotEquals(View.VISIBLE, g._menupanel.getObject().getVisibility());
    }

    @Test
    public void switchToggles() throws Exception {
        main m = start();
        gbswitch w = new gbswitch();
        w._initialize(m.activityBA, HelpersTest.class, "Sw");
        w._addswitchtopanel(m._activity, 10, 10, 400, 40, "Suono", Colors.Black, Colors.White, 16);
        ImageView img = w._immagine.getObject();
        // Each tap on the image or on the label flips the state and reports it, giving true,
        // false, true.
        img.performClick();
        w._etichetta.getObject().performClick();
        img.performClick();
        assertEquals("swtrue swfalse swtrue ", calls);
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(m.getAssets().open("switchon.png"))));
        // Setting the state in code swaps the image but fires no event.
        w._setchecked(false);
        assertEquals("swtrue swfalse swtrue ", calls);
        assertFalse(w._getchecked());
        assertTrue(((BitmapDrawable) img.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(m.getAssets().open("switchoff.png"))));
    }
}
