/*
 * Builds orders in the static data.items array, either through the server loader or directly with
 * line, and checks the totals, course grouping, command string, array clearing, price-list choice
 * and cover rules computed from them. The static settings and comandaform fields that each test
 * changes are reset after it, because they persist across tests.
 */
package com.renvalor.horeca.posby;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** An order: loading it from the server, totals, courses, the command string, the order arrays, prices and covers. */
public class DataOrderTest extends AppCase {
    /**
     * A BA bound to the application context, with no layout and named for main; it is passed to
     * every data call.
     */
    final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main");

    @After
    public void resetSettings() {
        // Resets the statics that these tests change, so later tests start from the defaults.
        comandaform.loaded = false;
        main.tableAlias = "";
        comandaform.orderMode = 0;
        settings._ordrows = settings._coverflag = settings._coversmode = settings._defaultcovers = settings.gridSeed = 0;
        settings._mode = settings._livelliflag = settings._splitdiscount = 0;
    }

    /** A server order line: code;long;short;price;original;qty;tipo;exit;amount;forced;dept;uid;tipovar;advanced;sub;abbuono;macro;printed. */
    static String row(int code, String desc, String price, String qty, int tipo, int dept, String uid) {
        // row(10, "Pizza", "8", "2", 0, 1, "U1") gives "10;Pizza
        // L;Pizza;8;8;2;0;1;0;0;1;U1;0;0;0;0;0;1|", with exit 1 and the printed flag 1.
        return code + ";" + desc + " L;" + desc + ";" + price + ";" + price + ";" + qty + ";" + tipo + ";1;0;0;" + dept + ";" + uid + ";0;0;0;0;0;1|";
    }

    static data._comandatype line(int i, int code, int tipo, double qta, double price) {
        // Edits items[i] in place and returns that same element, so callers that set more fields
        // change data.items directly.
        data._comandatype c = data.items[i];
        c.Codice = code;
        c.Tipo = tipo;
        c.Qta = qta;
        c.Prezzo = c.PrezzoOriginale = price;
        c.Descrizione = c.DescLunga = "R" + code;
        c.UID = "";
        return c;
    }

    /** An order from the server, then its totals with a variant, a percent discount after a subtotal and service. */
    @Test
    public void loadOrderThenTotals() throws Exception {
        data.tables[12].Alias = "T12";
        comandaform.loaded = true;
        // The tail "@4|12:0|" is expected to set covers to 4 and the table to 12. The short record
        // "short;line" is expected to be skipped, so six lines load. A price of "1,50" uses a
        // decimal comma, and " U3 " is expected to be trimmed.
        data.loadOrder(ba, row(10, "Pizza", "8", "2", 0, 1, "U1") + row(501, "Bufala", "1,50", "2", 99, 1, "U2")
                + row(20, "Birra", "5", "1", 0, 2, " U3 ") + row(55004, "Subtotale", "0", "1", 44, 0, "")
                + row(55005, "Sconto", "0", "10", 8, 0, "") + row(55010, "Servizio", "0", "5", 11, 0, "") + "@4|12:0|short;line|");
        assertEquals(6, data.currentItemIndex);
        assertEquals(1.5, data.items[1].Prezzo, 0);
        assertEquals(2, data.items[0].OldQta, 0);
        assertEquals("U3", data.items[2].UID);
        assertEquals(2, data.items[2].IDReparto);
        assertEquals(1, data.items[2].Stampato);
        assertEquals(0, data.items[6].Codice);
        assertEquals(4, data.covers);
        assertEquals(12, data.currentTable);
        assertEquals("T12", main.tableAlias);

        assertTrue(data.recalculateTotals(ba));
        // Pizza 2 × 8 plus its variant 2 × 1.5 gives 19. Adding Birra's 5 gives a subtotal of 24.
        // The discount is 10% of 24, or 2.4, and the service is 5% of 24, or 1.2, so the total is
        // 24 − 2.4 + 1.2 = 22.8. _qtyall counts the 2 Pizza and 1 Birra but not the variant.
        assertEquals(19, data.items[0].ImportoPerCassa, 1e-9);
        assertEquals(24, data.items[3].ImportoCalcolato, 1e-9);
        assertEquals(2.4, data.items[4].ImportoCalcolato, 1e-9);
        assertEquals(1.2, data.items[5].ImportoCalcolato, 1e-9);
        assertEquals(3, comandaform._qtyall, 0);
        assertEquals(2.4, comandaform._totalet10, 1e-9);
        assertEquals(22.8, comandaform._totalgenerale, 1e-9);
    }

    /** Lines regrouped under "Inizio" and their course separators. */
    @Test
    public void linesGroupedByCourse() throws Exception {
        writeInternal("menu/separatori.rq", "0;Primi;1\n1;Secondi;1\n");
        data.loadSeparators(ba);
        line(0, 10, 0, 1, 1).Turno = 3;
        line(1, 11, 0, 1, 1).Turno = 1;
        line(2, 55002, 2, 2, 0).Turno = 2;
        line(3, 12, 0, 1, 1).Turno = 2;
        line(4, 13, 0, 1, 1).Turno = -3;
        // A line with Turno n goes under the header for course n: 1 under "Inizio", 2 under
        // separator 0 ("Primi") and 3 under separator 1 ("Secondi"). The -3 line follows the
        // course-3 line and keeps its sign. The old 55002 line is not kept, and the headers are
        // rebuilt with Tipo 2.
        data._rebuildorderlines(ba);
        String[] want = {"Inizio", "R11", "Primi", "R12", "Secondi", "R10", "R13"};
        for (int i = 0; i < want.length; i++)
            assertEquals(want[i], data.items[i].Descrizione);
        assertEquals(2, data.items[2].Tipo);
        assertEquals(3, data.items[4].Turno);
        assertEquals(-3, data.items[6].Turno);
        assertEquals(0, data.items[7].Codice);
        assertEquals(7, data.currentItemIndex);
    }

    /** The command string, header then the modified, new and removed parts. */
    @Test
    public void commandString() throws Exception {
        data._comandatype a = line(0, 10, 0, 2, 8);
        a.Uscita = 1;
        a.ImportoCalcolato = 16;
        data._comandatype v = line(1, 501, 99, 2, 1.5);
        v.ImportoCalcolato = 3;
        data._comandatype b = line(2, 20, 0, 1, 4.5);
        b.OldQta = 3;
        b.UID = "U3";
        b.Stampato = 1;
        b.ModValore = 1;
        data.comandeB[0].Codice = 30;
        data.comandeB[0].Qta = 1;
        data.comandeB[0].UID = "B1";
        data.currentOperator = 2;
        data.commandNumber = 7;
        data.covers = 4;
        // Line b was printed with OldQta 3 and Qta 1. It appears in the modified part "{[...]}"
        // and in the removed part "{{...}}" with 3 − 1 = 2, next to comandeB's B1. Lines a and v
        // are unprinted and form the new part "[[...]]".
        data._buildcommand(ba);
        assertEquals("$$$?$%B;R;$Tavolo$;$SottoTavolo$;2;7;$Modo$;$Azione$;$Coperti$;0.00;4;$Camera$;0;$Azione1$;0"
                + "; $IDPagamento$; $CodiceLotteria$;$CodiceStripe$; ; ; ; ; ; ;{[U3;1;4.5;;;|]}"
                + "[[10;R10;R10;8.00;8.00;2;0;1;16;0;0;0;0;0;;;;;|501;R501;R501;1.50;1.50;2;99;1;3;0;0;2;0;;;;;;|]]"
                + "{{B1;1;;;|U3;2;;;|}}?!?", data.rowsData);
    }

    /** The order arrays are emptied, compacted into comandeD and counted. */
    @Test
    public void orderArrays() throws Exception {
        line(0, 10, 0, 1, 1).Selezionato = 1;
        line(1, 55002, 2, 1, 0);
        line(2, 501, 99, 1, 1).Selezionato = 1;
        line(3, 55004, 44, 1, 0);
        line(4, 55005, 8, 10, 0);
        line(5, 55006, 7, 1, 2);
        line(6, 11, 0, 1, 3);
        assertEquals(2, data.countSelectedOrders(ba));
        // The separator (Tipo 2), the subtotal (Tipo 44) and the discount (Tipo 8) are expected to
        // be left out of comandeD. The Tipo 7 line and the articles are expected to be kept.
        data.compactItems(ba);
        assertEquals(4, data.compactCount);
        int[] want = {10, 501, 55006, 11};
        for (int i = 0; i < want.length; i++)
            assertEquals(want[i], data.comandeD[i].Codice);
        data.copertinaItems[0].Qta = 2;
        data.pendingCount = 3;
        settings.gridSeed = 5;
        data.clearItems(ba);
        data.clearComandeD(ba);
        assertEquals(0, data.items[6].Codice);
        assertEquals("", data.items[0].Descrizione);
        assertEquals(0, data.copertinaItems[0].Qta, 0);
        assertEquals(0, data.pendingCount);
        // data.gridSeed is expected to match settings.gridSeed after clearItems.
        assertEquals(5, data.gridSeed);
        assertEquals(-1, data.selectedItemIndex);
        assertEquals(0, data.comandeD[3].Codice);
        for (data._comandatype[] arr : new data._comandatype[][] {data.comandeB, data.comandeC}) {
            // Writing at index itemCount checks that the clear reaches that last slot too.
            arr[data.itemCount].Codice = 9;
            arr[data.itemCount].UID = "x";
        }
        data.comandeBCount = data.comandeCCount = 4;
        data.clearComandeB(ba);
        data.clearComandeC(ba);
        assertEquals("", data.comandeB[data.itemCount].UID);
        assertEquals(0, data.comandeC[data.itemCount].Codice);
        assertEquals(0, data.comandeBCount + data.comandeCCount);
    }

    /** The price list of an article, and the cover code and request of the current table's room. */
    @Test
    public void pricesAndCovers() throws Exception {
        data._articolitype a = data.articles[10];
        a.Prezzo1 = 1;
        a.Prezzo2 = 2;
        a.Prezzo3 = 0;
        a.Prezzobase = 9;
        assertEquals(1, data.getItemPrice(ba, 10), 0);
        settings._ordrows = 2;
        // _ordrows selects the price column. Column 3 holds 0, so the price is expected to fall
        // back to Prezzobase 9. Tipo 3 is expected to give 0.
        assertEquals(2, data.getItemPrice(ba, 10), 0);
        settings._ordrows = 3;
        assertEquals(9, data.getItemPrice(ba, 10), 0);
        a.Tipo = 3;
        assertEquals(0, data.getItemPrice(ba, 10), 0);
        settings._ordrows = 0;
        settings._coverflag = 1;
        // With _coverflag set and every grid cell at 2, price list 2 is expected to apply.
        for (int[] day : data.priceListGrid[0])
            java.util.Arrays.fill(day, 2);
        assertEquals(2, data.getItemPrice(ba, 10), 0);

        settings._coversmode = 1;
        settings._defaultcovers = 7;
        // With no current table, the cover code is expected to be 0. Table 12 is in room 2, whose
        // data is in rooms[1].
        assertEquals(0, data.getCoverCode(ba));
        data.currentTable = 12;
        data.tables[12].Sala = 2;
        data._nomisaletype room = data.rooms[1];
        room.ChiediCoperti = 1;
        room.CodiceCoperto = 50;
        assertEquals(50, data.getCoverCode(ba));
        assertEquals(1, data.getCoverRequest(ba));
        room.ChiediCoperti = 0;
        assertEquals(0, data.getCoverCode(ba));
        assertEquals(0, data.getCoverRequest(ba));
        room.CodiceCoperto = -1;
        // With CodiceCoperto at -1, the default of 7 is expected, with the cover request on.
        assertEquals(7, data.getCoverCode(ba));
        assertEquals(1, data.getCoverRequest(ba));
    }

    /** Totals rules: forced amounts kept, a discount or surcharge without subtotal applies to the last article, Tipo 7 is taken off, a line marked for removal is compacted away. */
    @Test
    public void totalsRules() throws Exception {
        line(0, 10, 0, 2, 5).ImportoForzato = 1;
        data.items[0].ImportoCalcolato = 7;
        line(1, 55005, 8, 10, 0);
        line(2, 11, 0, 1, 20);
        line(3, 55007, 9, 5, 0);
        line(4, 55006, 7, 1, 3);
        assertTrue(data.recalculateTotals(ba));
        // The forced 7 is expected to be kept instead of 2 × 5.
        assertEquals(7, data.items[0].ImportoPerCassa, 0);
        assertEquals(0.7, data.items[1].ImportoCalcolato, 1e-9);
        assertEquals(1, data.items[3].ImportoCalcolato, 1e-9);
        // There is no subtotal, so the 10% discount applies to the last article, 7, giving 0.7.
        // The 5% surcharge applies to the 20, giving 1. The Tipo 7 amount of 3 is subtracted: 7 −
        // 0.7 + 20 + 1 − 3 = 24.3.
        assertEquals(24.3, comandaform._totalgenerale, 1e-9);
        assertEquals(5, data.usedLineCount);

        data.items[1].Qta = -1;
        data.items[2].Abbuonato = 1;
        data.compactItems(ba, true);
        assertEquals(11, data.items[1].Codice);
        assertEquals("the abbuono moves with its line", 1, data.items[1].Abbuonato);
        assertEquals(0, data.items[2].Abbuonato);
        assertEquals(0, data.items[4].Codice);
        assertEquals(4, data.currentItemIndex);
    }

    /** Variant rules: a fixed variant counts once beside a percent one; a Tipo 5 line stays out of the grand total; a net discount with only a surcharge limit keeps its variants. */
    @Test
    public void variantRules() throws Exception {
        line(0, 10, 0, 2, 8);
        line(1, 501, 99, 1, 1.5).TipoVar = 1;
        line(2, 502, 99, 1, 10).TipoVar = 2;
        line(3, 55008, 5, 1, 4);
        assertTrue(data.recalculateTotals(ba));
        // 20.9 is (8 + 1.5) × 1.10 × 2. The Tipo 5 line's 4 is expected to stay out of
        // _totalgenerale.
        assertEquals(20.9, data.items[0].ImportoPerCassa, 1e-9);
        assertEquals(20.9, comandaform._totalgenerale, 1e-9);

        settings._splitdiscount = 1;
        settings.maxVariantSurcharge = 1;
        line(1, 501, 99, 1, -5).TipoVar = 0;
        line(2, 502, 99, 1, 1).TipoVar = 0;
        assertTrue(data.recalculateTotals(ba));
        assertEquals(1, data.items[2].Prezzo, 0);
        // 2 × (8 − 5 + 1) = 8. Under the surcharge limit of 1, the variant price of 1 is expected
        // to stay.
        assertEquals(8, data.items[0].ImportoPerCassa, 1e-9);
    }

    /** Order-string rules: no records without "!", nothing read from "{}", "|" same as "!", table numbers out of range ignored. */
    @Test
    public void loadOrderRules() throws Exception {
        data.currentTable = 5;
        // Without "|" or "!", no record is read, and covers is expected to be -1.
        data.loadOrder(ba, row(10, "Pizza", "8", "1", 0, 1, "U1").replace("|", ""));
        assertEquals(0, data.currentItemIndex);
        assertEquals(-1, data.covers);
        // The "{}" prefix is expected to stop reading, so no lines load.
        data.loadOrder(ba, "{}!" + row(10, "Pizza", "8", "1", 0, 1, "U1"));
        assertEquals(0, data.currentItemIndex);
        comandaform.orderMode = 1;
        // In order mode 1, the test expects items[0].Qta to be 3 and items[1].Turno to be 3.
        // Tables 1000 and 0 are expected to leave currentTable at 5.
        data.loadOrder(ba, row(55002, "Secondi", "0", "2", 2, 0, "S") + row(10, "Pizza", "8", "1", 0, 1, "U1") + "1000:0!0:0");
        assertEquals(3, data.items[0].Qta, 0);
        assertEquals(3, data.items[1].Turno);
        assertEquals(5, data.currentTable);
    }
}
