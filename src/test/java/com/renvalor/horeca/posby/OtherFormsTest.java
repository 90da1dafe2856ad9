package com.renvalor.horeca.posby;

import static com.renvalor.horeca.posby.InputFormsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The row edit, clients by room, Stripe payment and auto-registration forms, opened from main's screen. */
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class OtherFormsTest extends FormCase {
    /**
     * The {2} is the slot count; autoRegistrationSlotLimits replaces it with 0 and 17.
     */
    static final String REG = "x R!!{2}[0;Palmare 1\n1;Palmare 2\nZZZ;;212160](0;A1;3\n5;B2;4)";
    static ArrayList<EditText> edits(Activity a) {
        ArrayList<EditText> r = new ArrayList<>();
        // EditText extends TextView, so the text views are filtered. The list keeps view-tree
        // order, which these tests index as 0 text, 1 quantity, 2 price.
        for (TextView v : views(a.getWindow().getDecorView(), new ArrayList<>())) if (v instanceof EditText) r.add((EditText) v);
        return r;
    }

    /** An order as the server sends it: a sent line (printed 1) with UID U1, 2 x 8.5. */
    BA order() throws Exception {
        BA ba = open();
        data.loadOrder(ba, DataOrderTest.row(10, "Pizza", "8,5", "2", 0, 1, "U1") + "@2|");
        // Item 0 is the row the edit form works on in these tests.
        data.selectedItemIndex = 0;
        return ba;
    }

    @After
    public void unpaid() {
        // The paid flag is static, so it is reset after each test to keep a paid result out of the
        // tests that follow.
        stripe.StripeTerminal.setPaidForTest(false);
    }

    /** The quantity changed on the form of a sent line goes to the server as a modified record. */
    @Test
    public void inputModRow() throws Exception {
        BA ba = order();
        Common.ResumableSubWrapper w = myinputmod.inputModRow(ba);
        Activity f = form();
        ArrayList<EditText> e = edits(f);
        // The quantity field starts at the order's 2.
        assertEquals("2", e.get(1).getText().toString());
        e.get(1).setText("3");
        click(f, "OK");
        assertTrue(f.isFinishing());
        assertEquals(true, done(w)[0]);
        data._buildcommand(ba);
        // The second field is the kind of record: 2 with the new quantity 3 here, 1 for a price
        // and 101 for a text in the next test.
        assertTrue(data.rowsData, data.rowsData.contains("{[U1;2;3;;;|]}[[]]"));
    }

    /** Row edit rules: a new price and a new text give their own records; Annulla changes nothing and returns false. */
    @Test
    public void modRowPriceTextAndCancel() throws Exception {
        BA ba = order();
        Common.ResumableSubWrapper w = myinputmod.inputModRow(ba);
        Activity f = form();
        assertFalse(myinputmod.modRigaPending);
        ArrayList<EditText> e = edits(f);
        e.get(0).setText("Pizza rossa");
        e.get(2).setText("9,5");
        click(f, "OK");
        assertEquals(true, done(w)[0]);
        data._buildcommand(ba);
        // The price typed as "9,5" goes out with a dot as 9.5.
        assertTrue(data.rowsData, data.rowsData.contains("{[U1;1;9.5;;;|U1;101;Pizza rossa;;;|]}"));
        w = myinputmod.inputModRow(ba);
        f = form();
        edits(f).get(1).setText("7");
        click(f, "Annulla");
        assertEquals(false, done(w)[0]);
        // The 7 typed before Annulla is dropped and the quantity stays 2.
        assertEquals(2, data.items[0].Qta, 0);
        assertTrue(myinputmod.modRigaPending);
    }

    /** A client tapped in the list of data.parseClientiCamera comes back as its index; Annulla gives -1. */
    @Test
    public void openCameraList() throws Exception {
        BA ba = open();
        // Clients keep the reply's order, so 102 Bianchi is at index 1.
        assertTrue(data.parseClientiCamera(ba, "Q;2:101;Rossi;A:102;Bianchi;B"));
        Common.ResumableSubWrapper w = myinputmod.openCameraList(ba);
        Activity f = form();
        click(f, "102  Bianchi");
        assertTrue(f.isFinishing());
        // The index comes back as a Double, not an int.
        assertEquals(1.0, (Double) done(w)[0], 0);
        w = myinputmod.openCameraList(ba);
        click(form(), "Annulla");
        assertEquals(-1.0, (Double) done(w)[0], 0);
    }

    /** "Paga" shows the amount and answers unpaid; paid only when the stand-in says so; Annulla is unpaid. */
    @Test
    public void startStripePayment() throws Exception {
        BA ba = open();
        Common.ResumableSubWrapper w = myinputmod.startStripePayment(ba, 12.5);
        Activity f = form();
        // The amount 12.5 is shown with two decimals.
        assertEquals(1, all(f, "12.50").size());
        click(f, "Paga");
        assertEquals(false, done(w)[0]);
        stripe.StripeTerminal.setPaidForTest(true);
        w = myinputmod.startStripePayment(ba, 3);
        f = form();
        // A second payment asked while the first form is still open completes at once with a null
        // result.
        assertNull(done(myinputmod.startStripePayment(ba, 4))[0]);
        click(f, "Paga");
        assertEquals(true, done(w)[0]);
        w = myinputmod.startStripePayment(ba, 3);
        click(form(), "Annulla");
        assertEquals(false, done(w)[0]);
    }

    /** The server's R!! reply opens the form with its two slots and the one badge below the slot count; it completes once closed. */
    @Test
    public void autoRegistration() throws Exception {
        BA ba = open();
        Common.ResumableSubWrapper w = autoregistrazione._autoregistrazioneterminale(ba, REG);
        Activity f = form();
        assertEquals(1, all(f, "0  Palmare 1  A1  3").size());
        // Slot 1 has no badge, so it shows a blank badge and 0.
        assertEquals(1, all(f, "1  Palmare 2    0").size());
        // Badge 5 is not below the slot count of 2, so it is not stored and its entry stays empty.
        assertEquals("", autoregistrazione._badgeentries[5].Matricola);
        assertEquals(9, autoregistrazione._baseoffset);
        // While the form is open the sub has not completed.
        assertNull(done(w));
        click(f, "OK");
        assertTrue(f.isFinishing());
        assertEquals(true, done(w)[0]);
    }

    /** Auto-registration rule: a slot count of 0 or over 16 opens nothing and completes at once. */
    @Test
    public void autoRegistrationSlotLimits() throws Exception {
        BA ba = open();
        for (String n : new String[] {"0", "17"}) {
            Common.ResumableSubWrapper w = autoregistrazione._autoregistrazioneterminale(ba, REG.replace("{2}", "{" + n + "}"));
            // Nothing was started from main.
            assertNull(shadowOf(m).getNextStartedActivity());
            assertEquals(true, done(w)[0]);
        }
    }
}
