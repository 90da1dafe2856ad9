package com.renvalor.horeca.posby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.util.ArrayList;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The numeric, alphabetic, covers and operator forms, opened through myinputmod from main's screen. */
@Config(qualifiers = "w480dp-h800dp-port-mdpi")
public class InputFormsTest extends FormCase {
    static ArrayList<TextView> views(View v, ArrayList<TextView> out) {
        if (v instanceof TextView) out.add((TextView) v);
        // Depth first, so matches come in view-tree order.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) views(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static ArrayList<TextView> all(Activity a, String text) {
        ArrayList<TextView> r = new ArrayList<>();
        for (TextView v : views(a.getWindow().getDecorView(), new ArrayList<>())) if (v.getText().toString().equals(text)) r.add(v);
        return r;
    }

    static void click(Activity a, String... keys) {
        for (String k : keys) {
            ArrayList<TextView> r = all(a, k);
            assertFalse("no key " + k, r.isEmpty());
            // Only the first match is clicked; performClick is false when the view has no click
            // listener, so an inert key fails here.
            assertTrue(r.get(0).performClick());
            idle(10);
        }
    }

    static EditText edit(Activity a) {
        for (TextView v : views(a.getWindow().getDecorView(), new ArrayList<>())) if (v instanceof EditText) return (EditText) v;
        throw new AssertionError("no field");
    }

    /** The sub's return value once its form has closed (null while it waits). */
    static Object[] done(Common.ResumableSubWrapper w) {
        idle(100);
        // completedWith stays null until the sub returns; index 0 holds its return value.
        return w.getObject().completedWith;
    }

    /** Keys typed on the numeric form come back as inputAmount; a second comma is ignored. */
    @Test
    public void inputNumeric() throws Exception {
        BA ba = open();
        Common.ResumableSubWrapper w = myinputmod.inputNumeric(ba, "Importo", "Quanto?", "", 100, true, false, 0, 0, false, false, 0);
        Activity f = form();
        // The second comma is dropped: 1 , 2 , 5 reads as 1,25, which is 1.25.
        click(f, "1", ",", "2", ",", "5", "OK");
        assertTrue(f.isFinishing());
        assertEquals(1.25, myinputmod.inputAmount, 0);
        assertEquals(1.25, (Double) done(w)[0], 0);
    }

    /** The text typed comes back as inputResult, cut at the maximum length. */
    @Test
    public void inputAlphabetic() throws Exception {
        BA ba = open();
        Common.ResumableSubWrapper w = myinputmod.inputAlphabetic(ba, "Nota", "Scrivi", "", 5, "", false);
        Activity f = form();
        // Thirteen characters typed; only the first 5, the maximum, are kept.
        edit(f).setText("senza glutine");
        click(f, "OK");
        assertEquals("senza", myinputmod.inputResult);
        assertEquals("senza", done(w)[0]);
    }

    /** Single count: the count set with + and - goes into comandaform._coverscount and data.covers. */
    @Test
    public void inputCovers() throws Exception {
        BA ba = open();
        comandaform._coverscount = 2;
        Common.ResumableSubWrapper w = myinputmod.inputCovers(ba);
        Activity f = form();
        // Starting from 2: + + - gives 3.
        click(f, "+", "+", "-", "OK");
        assertEquals(3, comandaform._coverscount, 0);
        assertEquals(3, data.covers);
        assertEquals(true, done(w)[0]);
    }

    /** With useMultipleCovers 1: each cover article of the menu gets its quantity and price. */
    @Test
    public void inputMultipleCovers() throws Exception {
        writeInternal("menu/articoli.rq", "50;Coperto;Coperto adulti;3;2;2;2;2;0;2;0;1\n51;Bimbo;Coperto bimbi;3;1;1;1;1;0;1;0;1\n");
        BA ba = open();
        settings.useMultipleCovers = 1;
        Common.ResumableSubWrapper w = myinputmod.inputCovers(ba);
        Activity f = form();
        ArrayList<TextView> plus = all(f, "+");
        // One + per cover article, in the order of the article lines.
        assertEquals(2, plus.size());
        plus.get(0).performClick();
        plus.get(0).performClick();
        plus.get(1).performClick();
        click(f, "OK");
        assertEquals(2, data.copertinaItems[0].Qta, 0);
        assertEquals(2, data.copertinaItems[0].Prezzo, 0);
        assertEquals(1, data.copertinaItems[1].Qta, 0);
        assertEquals(1, data.copertinaItems[1].Prezzo, 0);
        assertEquals(true, done(w)[0]);
    }

    /** The chosen operator's number comes back after its password (operatorWithPassword is 1 by default). */
    @Test
    public void inputOperator() throws Exception {
        writeInternal("menu/operatori.rq", "2;Mario;315957;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;1;0;1;0\n");
        BA ba = open();
        // Relies on the default, so the password field appears once an operator is picked.
        assertEquals(1, settings.operatorWithPassword);
        Common.ResumableSubWrapper w = myinputmod.inputOperator(ba);
        Activity f = form();
        click(f, "Mario");
        // This password is accepted for the operator written above; 4321, used further down, is
        // not.
        edit(f).setText("1234");
        click(f, "OK");
        assertEquals(2, myinputmod.inputAmount, 0);
        assertEquals(2.0, (Double) done(w)[0], 0);
    }

    /** The forms' checks: out of range, busy input, undo/cancel values, no negative covers, wrong password. */
    @Test
    public void formsRefuseWhatTheyMust() throws Exception {
        writeInternal("menu/operatori.rq", "2;Mario;315957;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;1;0;1;0\n");
        BA ba = open();
        // numeric: above max and below min are refused on screen; a busy input returns Null; Annulla gives the saved value
        Common.ResumableSubWrapper w = myinputmod.inputNumeric(ba, "Qta", "", "", 50, false, true, 0, 7, true, true, 1);
        Activity f = form();
        // A second input while one is open returns null at once and starts no form.
        assertNull(done(myinputmod.inputNumeric(ba, "Altro", "", "", 9, false, false, 0, 0, false, false, 0))[0]);
        assertNull(shadowOf(m).getNextStartedActivity());
        // Typing 600 goes past the maximum of 50; the field shows *** and OK shows the allowed
        // range.
        click(f, "6", "00");
        assertEquals(1, all(f, "***").size());
        click(f, "OK");
        assertEquals(1, all(f, "Valore non ammesso (1 - 50)").size());
        // C clears the field, and 5 then - gives a negative value; it is refused and the form
        // stays open.
        click(f, "C", "5", "-", "OK");
        assertFalse(f.isFinishing());
        assertNull(done(w));
        click(f, "Annulla");
        // Annulla returns the 7 passed in the call instead of anything typed.
        assertEquals(7.0, (Double) done(w)[0], 0);
        // alphabetic: Annulla gives the undo text
        w = myinputmod.inputAlphabetic(ba, "Nota", "", "abc", 0, "prima", false);
        click(form(), "Annulla");
        assertEquals("prima", done(w)[0]);
        // covers: no count below 0; Annulla leaves the count and returns false
        comandaform._coverscount = 0;
        w = myinputmod.inputCovers(ba);
        f = form();
        // - at 0 stays at 0, so the following + shows 1.
        click(f, "-", "+");
        assertEquals(1, all(f, "1").size());
        click(f, "Annulla");
        assertEquals(false, done(w)[0]);
        assertEquals(0, comandaform._coverscount, 0);
        // operator: OK without a choice does nothing; a wrong password is refused on screen
        w = myinputmod.inputOperator(ba);
        f = form();
        // OK with no operator chosen leaves the form open and does nothing.
        click(f, "OK");
        click(f, "Mario");
        edit(f).setText("4321");
        click(f, "OK");
        assertEquals(1, all(f, "Password errata").size());
        assertFalse(f.isFinishing());
        assertNull(done(w));
    }
}
