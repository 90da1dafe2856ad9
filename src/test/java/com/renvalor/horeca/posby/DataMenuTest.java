/*
 * Writes menu files into the app's internal folder, runs the data loaders on them with a BA bound
 * to main, and checks the static arrays and counters those loaders fill. The checks cover
 * well-formed input and the skip rules for bad records. The server-string parsers for table
 * states, tables and clients by room are checked the same way, and so is the command counter kept
 * in progcom.dat. Each test starts from the state AppCase rebuilds, and main.addebitoActive is
 * reset after each test.
 */
package com.renvalor.horeca.posby;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Menu files, table states, clients by room, counter and payments: the data loaders that read what the server hands over. */
public class DataMenuTest extends AppCase {
    /**
     * A BA bound to the application context, with no layout and named for main; every loader call
     * here receives it.
     */
    final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main");

    @After
    public void resetSettings() {
        // loadTableStates can set this static, which is not reset by AppCase's process globals.
        main.addebitoActive = false;
    }

    /**
     * Writes menu/<name>.rq with one record per line and a trailing newline; for example,
     * menu("uscite", "1;Bar") writes "1;Bar" and a newline.
     */
    static void menu(String name, String... lines) throws Exception {
        writeInternal("menu/" + name + ".rq", String.join("\n", lines) + "\n");
    }

    /** buildData fills every menu set from menu/*.rq. */
    @Test
    public void buildDataFillsTheMenu() throws Exception {
        // The first field is the department id. Cucina is the only one with 0 in the second field,
        // and the test expects id 3 at activeDepartments[2].
        menu("reparti", "1;1;-1;-16777216;Bevande;0;0;;;1;0;0;0", "2;0;-256;-16777216;Cucina;1;0", "3;1;-65536;-1;Dolci;0;1;;;0;0;0;1");
        // rooms[0] takes its values from record 0. Chiusa has 1 in its third field; rooms[2] is
        // expected to keep the default name "Sala 3" (index plus one), and roomCount is expected
        // to be 2.
        menu("setsale", "0;Sala Interna;0;1;1;50;1;10;;5;6", "1;Terrazza;0;1;0;-1;0;5;;0;0", "2;Chiusa;1;1;1;1;1;1;;1;1");
        // "1,50" uses a decimal comma and reads as 1.5. The "^" in the last field comes back as
        // ";" in ParametriPiatto. The Coperto record, with 3 in its fourth field, is expected in
        // copertinaItems[0].
        menu("articoli", "10;Acqua;Acqua naturale;0;1,50;2;0;0;1;1;0;1;;;0;0;0;0;0;3;4;5;6;7;8;;2;a^b",
                "50;Coperto;Coperto a persona;3;2;2;2;2;0;2;0;1");
        // Lists are indexed by id, and lastPriceList is expected to be the highest id, 6.
        menu("listini", "1;Normale;;N", "2;Happy hour;;HH", "6;Asporto;;AS");
        menu("varianti", "5;Ghiaccio;0,50;0;0;0;;0");
        // Record 1 has an empty alias, and table 13 is expected to be named "Tavolo 13". Record
        // 1000 supplies surchargeLabel. The first field is the layout slot and the second is the
        // table.
        menu("mappasale", "0;12;T12;1;2", "1;13;;1;0", "1000;0;Supplemento");
        // exits are filled in file order with the exit number from the first field. "20;Fuori" is
        // expected to leave exits[2].Uscita at 0.
        menu("uscite", "1;Bar", "3;Cucina", "20;Fuori");
        // operators[3] has no record and is expected to read "Operatore 3", numbered by its index,
        // unlike rooms, which add one.
        menu("operatori", "2;Mario;315957;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;0;1;0;1;0");
        // Dolci has 0 in its last field, and separatorCount is expected to be 2.
        menu("separatori", "0;Primi;1", "1;Secondi;1", "2;Dolci;0");
        // Three records are expected to give a paymentCount of 2, with Bancomat second. For id 2,
        // _findpaymentpos returns Bancomat's last field, 5; for id 4 it returns 0.
        menu("pagamenti", "1;Contanti;0;0", "2;Bancomat;1;5", "4;Carta;1;3");
        data.buildData(ba);

        assertEquals("Bevande", data.departments[1].Descrizione);
        assertEquals(1, data.departments[1].NoServizio);
        assertEquals(1, data.departments[2].NoSconto);
        assertEquals(3, data.activeDepartments[2].id);
        assertEquals(1, data.departments[3].NoMaggiorazioni);

        assertEquals("Sala Interna", data.rooms[0].Nome);
        assertEquals(50, data.rooms[0].CodiceCoperto);
        assertEquals(10, data.rooms[0].Servizio, 0);
        assertEquals(6, data.rooms[0].Colonne);
        assertEquals(0, data.rooms[1].Servizio, 0);
        assertEquals(7, data.rooms[1].Righe);
        assertEquals("Sala 3", data.rooms[2].Nome);
        assertEquals(2, data.roomCount);

        data._articolitype a = data.articles[10];
        assertEquals("Acqua naturale", a.DescLunga);
        assertEquals(1.5, a.Prezzo1, 0);
        assertEquals(8, a.Prezzo10, 0);
        assertEquals(1.5, a.Prezzobase, 0);
        assertEquals(2, a.nVarPrep);
        assertEquals("a;b", a.ParametriPiatto);
        assertEquals(-1, a.BackColor);
        assertEquals(50, data.copertinaItems[0].Codice);
        assertEquals(2, data.articleSearchList.getSize());
        assertEquals("Happy hour", data.priceListNames[2]);
        assertEquals("AS", data.priceListCodes[6]);
        assertEquals(6, data.lastPriceList);

        assertEquals(0.5, data.variants[5].PrezzoPiu, 0);
        assertEquals("Ghiaccio", data.variants[5].DescLunga);
        assertEquals(1, data.variantSearchList.getSize());

        assertEquals("T12", data.tables[12].Alias);
        assertEquals(1, data.tables[12].Sala);
        assertEquals(2, data.tables[12].Icona);
        assertEquals("Tavolo 13", data.tables[13].Alias);
        assertEquals(1, data.tables[13].Usato);
        assertEquals(12, data.layouts[0].Tavolo);
        assertTrue(data.hasTableAliases);
        assertEquals("Supplemento", data.surchargeLabel);

        assertEquals(3, data.exits[1].Uscita);
        assertEquals("Cucina", data.exits[1].Descrizione);
        assertEquals(0, data.exits[2].Uscita);

        assertEquals("Mario", data.operators[2].Nome);
        assertEquals(1234, data.operators[2].Password);
        assertEquals(0, data.operators[2].Preconto);
        assertEquals(1, data.operators[2].Storni);
        assertEquals("Operatore 3", data.operators[3].Nome);

        assertEquals(2, data.separatorCount);
        assertEquals("Secondi", data.separators[1].Descrizione);
        assertEquals(1, data.separators[1].ID);

        assertEquals(2, data.paymentCount);
        assertEquals("Bancomat", data.payments[1].Descrizione);
        assertEquals(1, data.payments[1].Elettronico);
        assertEquals(5, data._findpaymentpos(ba, "2"));
        assertEquals(0, data._findpaymentpos(ba, "4"));
    }

    /** Table states from the server, both forms. */
    @Test
    public void tableStatesFromServer() throws Exception {
        // Records are separated by ';' and fields by ':'. Importo stays text, and " A " is
        // trimmed. Table 13 has state 0 and is expected to get an empty Importo although its
        // record carries 10. The fourth field gives Carrello 2.
        data.loadTableStates(ba, "12:1:25.50:0:3:Rossi: A :1;13:0:10:2;5000:1:1:1");
        assertEquals(1, data.tables[12].Stato);
        assertEquals("25.50", data.tables[12].Importo);
        assertEquals(3, data.tables[12].UltimoOperatore);
        assertEquals("Rossi", data.tables[12].Cliente);
        assertEquals("A", data.tables[12].StatoConti);
        assertEquals(1, data.tables[12].Lento);
        assertEquals("", data.tables[13].Importo);
        assertEquals(2, data.tables[13].Carrello);
        // After this string, the test expects main.addebitoActive to be set.
        assertTrue(main.addebitoActive);

        // Here records are separated by ':', so "::" holds an empty record. The padded fields " B
        // " and " 1230 " are expected to come back trimmed. The short record "13;1;5" is expected
        // to leave table 13 at Stato 0.
        data._loadtables(ba, "12;2;30.00;T12;1;1;4;Bianchi;3; B ;5; 1230 ;x;1::13;1;5");
        data._tavolitype t = data.tables[12];
        assertEquals(2, t.Stato);
        assertEquals("30.00", t.Importo);
        assertEquals("T12", t.Alias);
        assertEquals(4, t.UltimoOperatore);
        assertEquals(3, t.TavoloPadre);
        assertEquals("B", t.StatoConti);
        assertEquals(5, t.Coperti);
        assertEquals("1230", t.TempoApertura);
        assertEquals(1, t.Lento);
        assertEquals(0, data.tables[13].Stato);
    }

    /** Clients by room from the server's "Q;n" reply. */
    @Test
    public void clientsByRoom() throws Exception {
        // The header asks for 5 clients, but only three usable records follow. The record with an
        // empty code is skipped, and "103;Verdi" has no third field, so its SubCodice is expected
        // to be "".
        assertTrue(data.parseClientiCamera(ba, "Q;5:101;Rossi;A:;Nessuno;B:102;Bianchi;C:103;Verdi"));
        assertEquals(3, data.clientCameras.length);
        assertEquals("", data.clientCameras[2].SubCodice);
        assertEquals("Bianchi", data.clientCameras[1].Cliente);
        assertEquals("C", data.clientCameras[1].SubCodice);
        // A header of 1 is expected to keep only the first of two records.
        assertTrue(data.parseClientiCamera(ba, "Q;1:101;Rossi;A:102;Bianchi;C"));
        assertEquals(1, data.clientCameras.length);
        // A count of 0, a prefix other than "Q", and records whose code or name is empty are all
        // expected to fail.
        assertFalse(data.parseClientiCamera(ba, "Q;0:101;Rossi;A"));
        assertFalse(data.parseClientiCamera(ba, "X;1:101;Rossi;A"));
        assertFalse(data.parseClientiCamera(ba, "Q;2:;Rossi;A:102;;B"));
        assertEquals(0, data.clientCameras.length);
        assertFalse(data.parseClientiCamera(ba, ""));
    }

    /** The command counter in progcom.dat, 1..255. */
    @Test
    public void commandCounter() throws Exception {
        // Without progcom.dat the counter is expected to start at 1. Writing 255 to the file makes
        // the next call wrap to 1, so each call reads the file again.
        data.advanceCounter(ba);
        assertEquals(1, data.commandNumber);
        data.advanceCounter(ba);
        assertEquals(2, data.commandNumber);
        writeInternal("progcom.dat", "255\n");
        data.advanceCounter(ba);
        assertEquals(1, data.commandNumber);
        data.advanceCounter(ba);
        assertEquals(2, data.commandNumber);
    }

    /** Loader rules: records without ';' or a numeric id are skipped, short optional columns take defaults, ids past a bound are dropped. */
    @Test
    public void loaderRules() throws Exception {
        // "Bevande" has no ';' and "x" is not a number, so both records are expected to be skipped
        // and departments[0] to stay empty.
        menu("reparti", "Bevande", "x;1;0;0;Falso;0;0", "1;1;5;6;Bar;0;0");
        // Id 0 and id 50001 are expected to be dropped, along with the record without ';' and the
        // non-numeric id. Pane's fifteenth and sixteenth fields are expected to give
        // ColorePersonalizzato 1 and BackColor 9. Vino has no column for Prezzo7, so it is
        // expected to default to 0.
        menu("articoli", "senza separatore", "0;Zero;Zero;0;1;1;1;1;0;1;0;1", "50001;Troppo;Troppo;0;1;1;1;1;0;1;0;1",
                "x;Testo;Testo;0;1;1;1;1;0;1;0;1", "7;Pane;Pane;0;1;2;3;4;0;1;0;1;;;1;9", "8;Vino;Vino;0;4;4;4;4;0;2;0;1;;;0;0;0;0;0;5;5");
        menu("setsale", "9;Fuori;0;1;1;1;1;1;;1;1");
        menu("separatori", "x;Nessuno;1", "3;Dessert;2");
        settings.searchActiveOnly = 1;
        data.buildData(ba);
        assertEquals("Bar", data.departments[1].Descrizione);
        assertEquals("", data.departments[0].Descrizione);
        assertEquals("", data.articles[0].Descrizione);
        assertEquals("Pane", data.articles[7].Descrizione);
        assertEquals(0, data.articles[7].Prezzobase, 0);
        assertEquals("", data.articles[7].LinguaOrientale);
        assertEquals(1, data.articles[7].ColorePersonalizzato);
        assertEquals(9, data.articles[7].BackColor);
        assertEquals(5, data.articles[8].Prezzo5, 0);
        assertEquals(0, data.articles[8].Prezzo7, 0);
        assertEquals(1, data.articleSearchList.getSize());
        // Room 9 is expected to be dropped, so rooms[8] keeps its default "Sala 9" and roomCount
        // stays 0.
        assertEquals(0, data.roomCount);
        assertEquals("Sala 9", data.rooms[8].Nome);
        assertEquals(0, data.separatorCount);
        // No operatori or listini file is written here. The test expects the operators file to be
        // flagged as missing, operator 1, a last price list of 4, and default names such as
        // "Listino 3".
        assertEquals(1, data.operatorsFileMissing);
        assertEquals(1, data.currentOperator);
        assertEquals(4, data.lastPriceList);
        assertEquals("Listino 3", data.priceListNames[3]);

        // "1;Contanti;0" lacks the POS column and is expected to default it to 0. "x" is expected
        // to be skipped and id 150 dropped.
        menu("pagamenti", "1;Contanti;0", "x;Nulla;0;0", "150;Fuori;0;0", "4;Carta;1;3");
        settings.stripePos = 1;
        data._loadpayments(ba);
        assertEquals(2, data.paymentCount);
        assertEquals(0, data.payments[0].POS);
        assertEquals(4, data.payments[1].IDPagamento);
        // With settings.stripePos at 1, Carta's POS value 3 is expected back for id 4.
        assertEquals(3, data._findpaymentpos(ba, "4"));
    }

    /** Table-state rules: empty records skipped, an optional tail missing, indexes outside the tables dropped, a reload clears what it does not name. */
    @Test
    public void tableStateRules() throws Exception {
        // The first record lacks StatoConti and Lento, so they are expected to be "" and 0. ";;"
        // holds an empty record, and -1 is expected to be dropped. Index 1001 is expected to be
        // kept.
        data.loadTableStates(ba, "7:1:5:0:2:Neri;;-1:1:1:1;1001:1:9:1");
        assertEquals(2, data.tables[7].UltimoOperatore);
        assertEquals("Neri", data.tables[7].Cliente);
        assertEquals("", data.tables[7].StatoConti);
        assertEquals(0, data.tables[7].Lento);
        assertEquals("9", data.tables[1001].Importo);
        // An empty string is expected to clear table 7's state and client.
        data.loadTableStates(ba, "");
        assertEquals(0, data.tables[7].Stato);
        assertEquals("", data.tables[7].Cliente);

        // Index 0 and index 9999 are expected not to be applied.
        data._loadtables(ba, "0;1;1;Zero;1;0;0;;0;;0;;;0:9999;1;1;X;1;0;0;;0;;0;;;0");
        assertNotEquals("Zero", data.tables[0].Alias);
        data._loadtables(ba, "7;1;1;Sette;1;0;0;;0;;0;;;0");
        // After an empty reload, Importo is expected to be a single space, whereas loadTableStates
        // leaves "".
        data._loadtables(ba, "");
        assertEquals(0, data.tables[7].Stato);
        assertEquals(" ", data.tables[7].Importo);
    }
}
