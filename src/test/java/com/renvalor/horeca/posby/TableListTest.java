/*
 * Drives the table picker end to end. start seeds settings, two rooms and n tables, then starts
 * main. open taps main's Tavoli key and builds elencotavolifrm from the intent main records, so
 * start must run first. rows reads the list as alias:icon pairs, where icon is the index of the
 * row's bitmap in main._tablebitmaps[0]; tap and click act for the user. The tests cover room
 * filtering, hiding the current table, cancel, the icon chosen for each table state, and the
 * sub-table path.
 */
package com.renvalor.horeca.posby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** main's "Tavoli" opens elencotavolifrm through myinputmod.inputTable; the chosen table comes back to main. */
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class TableListTest extends AppCase {
    main m;

    /** Tables 1..n named Tn, odd ones in room 1, even ones in room 2; two rooms; main started. */
    void start(String setting, int n) throws Exception {
        writeInternal("setting.dat", setting);
        writeInternal("menu/setsale.rq", "0;Sala A;0;1\n1;Sala B;0;1\n");
        StringBuilder s = new StringBuilder();
        // Each line is t;t;Tt;room;0 with room 2 - t % 2, so t = 3 gives 3;3;T3;1;0 and t = 4
        // gives 4;4;T4;2;0.
        for (int t = 1; t <= n; t++) s.append(t).append(';').append(t).append(";T").append(t).append(';').append(2 - t % 2).append(";0\n");
        writeInternal("menu/mappasale.rq", s.toString());
        m = Robolectric.buildActivity(main.class).setup().get();
        idle(300);
    }

    elencotavolifrm open() {
        main.mostCurrent._tavoli.getObject().performClick();
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(elencotavolifrm.class.getName(), i.getComponent().getClassName());
        elencotavolifrm f = Robolectric.buildActivity(elencotavolifrm.class, i).setup().get();
        idle(100);
        return f;
    }

    /** "alias:icon" of each listed row. */
    static String rows(elencotavolifrm f) {
        ViewGroup p = f._scrollview.getPanel().getObject();
        StringBuilder s = new StringBuilder();
        // Panel children come in pairs: the icon ImageView at an even index and its label at the
        // next. The cast needs each icon to be a BitmapDrawable.
        for (int i = 0; i < p.getChildCount(); i += 2) {
            Bitmap b = ((BitmapDrawable) ((ImageView) p.getChildAt(i)).getDrawable()).getBitmap();
            int icon = 0;
            while (main._tablebitmaps[0][icon].getObject() != b) icon++;
            s.append(' ').append(((TextView) p.getChildAt(i + 1)).getText()).append(':').append(icon);
        }
        return s.toString().trim();
    }

    static void tap(elencotavolifrm f, String alias) {
        ViewGroup p = f._scrollview.getPanel().getObject();
        // Clicks every label equal to alias, not only the first.
        for (int i = 1; i < p.getChildCount(); i += 2)
            if (((TextView) p.getChildAt(i)).getText().toString().equals(alias)) p.getChildAt(i).performClick();
    }

    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
        v.getObject().performClick();
        idle(100);
    }

    @Test
    public void pickTableThenCancel() throws Exception {
        start("", 4);
        data.tables[3].Stato = 2;
        elencotavolifrm f = open();
        assertEquals("Tavoli", f._labeltitle.getText());
        assertEquals("T1:0 T2:0 T3:2 T4:0", rows(f));
        assertEquals("Sala B", f._spinnersale.getObject().getItemAtPosition(2));
        // Position 2 is Sala B; selecting it leaves only the even tables.
        f._spinnersale.getObject().setSelection(2);
        idle(100);
        assertEquals("T2:0 T4:0", rows(f));
        tap(f, "T4");
        assertEquals("T4", f._labelheader.getText());
        click(f._labelinfo);
        assertTrue(f.isFinishing());
        assertEquals(4, data.currentTable);
        assertEquals("T4", main.mostCurrent._labeltavolo.getText());

        f = open();
        // T4 is now the current table, so it drops out of the list.
        assertEquals("the current table is not listed", "T1:0 T2:0 T3:2", rows(f));
        tap(f, "T2");
        click(f._labelcancel);
        assertTrue(f.isFinishing());
        // Cancel leaves inputAmount at 0 and the current table at 4.
        assertEquals(0.0, myinputmod.inputAmount, 0);
        assertEquals(4, data.currentTable);
    }

    /** Each table state gives its icon; a table with accounts (StatoConti) does not break the pick. */
    @Test
    public void stateIcons() throws Exception {
        start("", 13);
        // Index 0 is unused, so stato[t] belongs to table t. Worked cases: Stato 101 gives icon 4,
        // 99 gives 5 and 7 gives 1. T7, with Stato 0 and Lento 1, gives 10. T9, with Stato 2,
        // Carrello 1 and Lento 1, gives 12. T10 and T11 both have Stato 2 and give 6 and 7 through
        // their StatoConti.
        int[] stato = {0, 0, 2, 3, 101, 99, 7, 0, 0, 2, 2, 2, 8, 9};
        for (int t = 1; t <= 13; t++) data.tables[t].Stato = stato[t];
        data.tables[7].Lento = 1;
        data.tables[8].Lento = 2;
        data.tables[9].Carrello = 1;
        data.tables[9].Lento = 1;
        data.tables[10].StatoConti = "01";
        data.tables[11].StatoConti = "80";
        elencotavolifrm f = open();
        assertEquals("T1:0 T2:2 T3:3 T4:4 T5:5 T6:1 T7:10 T8:11 T9:12 T10:6 T11:7 T12:8 T13:9", rows(f));
        tap(f, "T10");
        click(f._labelinfo);
        assertEquals(10, data.currentTable);
    }

    /** With sub-tables on, OK waits for a table and a sub-table; their colours follow Stato+StatoConti; the result is table + sub-table / 10. */
    @Test
    public void subTables() throws Exception {
        start("usasottotavoli;1\n", 5);
        data.tables[5].Stato = 2;
        data.tables[5].StatoConti = "01000";
        elencotavolifrm f = open();
        // A sub-table with no table chosen is not enough for OK.
        click(f._subtablelabels[3]);
        click(f._labelinfo);
        assertFalse("OK needs a table", f.isFinishing());
        click(f._labelcancel);
        f = open();
        tap(f, "T5");
        click(f._labelinfo);
        assertFalse("OK needs a sub-table", f.isFinishing());
        int[] back = new int[6];
        for (int k = 0; k < 6; k++) back[k] = ((ColorDrawable) f._subtablelabels[k].getObject().getBackground()).getColor();
        int green = 0xFF008000, grey = 0xFFDCDCDC;
        // With StatoConti 01000 on T5, sub-tables 0 and 2 are green and the rest are grey.
        assertArrayEquals(new int[] {green, grey, green, grey, grey, grey}, back);
        click(f._subtablelabels[3]);
        assertEquals("T5/3", f._labelheader.getText());
        click(f._labelinfo);
        assertTrue(f.isFinishing());
        // 5 + 3 / 10; the tolerance is needed because 5.3 has no exact double.
        assertEquals(5.3, myinputmod.inputAmount, 1e-9);
        assertEquals(5, data.currentTable);
        assertEquals("main keeps the sub-table", 3, data.currentSubTable);
    }
}
