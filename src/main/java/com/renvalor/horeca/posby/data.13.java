package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class data {
    private static data mostCurrent = new data();

    public static _comandatype[] items = null;
    public static _comandatype[] comandeB = null;

    public static String clientTextA = "";
    public static String clientTextB = "";
    public static String clientTextC = "";

    public static int itemCount = 0;

    /**
     * Loads every lookup set in a fixed sequence. Each loader fills shared static state, so a
     * later loader may rely on what an earlier one stored. Always returns an empty string.
     */
    public static String buildData(BA ba) throws Exception {
        loadTables(ba);

        loadDepartments(ba);

        loadArticles(ba);

        loadVariants(ba);

        loadListinoTavoli(ba);

        loadConfig(ba);

        loadOperators(ba);

        loadSeparators(ba);

        return "";
    }

    /**
     * Writes the removed-quantity payload into clientTextB as "{{...}}", one "UID;qty;;;|" record
     * per row. An empty result still yields "{{}}".
     */
    public static String buildRemovedQty(BA ba) throws Exception {
        String text = "";
        int i_end_ = ((int) (0 + itemCount - 1));
        int i = 0;
        boolean i_step_ = (1 > 0);

        while ((i_step_ == true && i <= i_end_) || (i_step_ == false && i >= i_end_)) {
            // A row with Codice 0 marks the end of the used rows, so the scan can stop before
            // itemCount. If itemCount is 0, i_end_ is -1 and the loop never runs.
            if (comandeB[i].Codice == 0)
                break;

        {

            // Rows still present in comandeB with a positive quantity are sent in full. Types 98
            // and above are left out here.
            if (comandeB[i].Qta > 0 && comandeB[i].Tipo < 98) {
                text += comandeB[i].UID + ";" + BA.NumberToString(comandeB[i].Qta) + ";;;|";
            }

        }
        if (true)
        i = ((i_step_ == true) ? i + 1 : i + -1);
        }
        ;
        int i_end_2 = ((int) (0 + itemCount - 1));
        int i_2 = 0;
        boolean i_step_2 = (1 > 0);

        while ((i_step_2 == true && i_2 <= i_end_2) || (i_step_2 == false && i_2 >= i_end_2)) {
            if (items[i_2].Codice == 0)
                break;

        {

            // For a row that is still there, only the drop is sent. For example, OldQta 5 and Qta
            // 3 gives "UID;2;;;|". Rows whose description was edited are skipped.
            if (items[i_2].Tipo < 98 && items[i_2].ModDescrizione == 0 && items[i_2].OldQta > items[i_2].Qta) {
                text += items[i_2].UID + ";" + BA.NumberToString(items[i_2].OldQta - items[i_2].Qta) + ";;;|";
            }

        }
        if (true)
        i_2 = ((i_step_2 == true) ? i_2 + 1 : i_2 + -1);
        }
        ;

        clientTextB = "{{" + text + "}}";

        return "";
    }

    /**
     * Writes the new-rows payload into clientTextA as "[[...]]". A row qualifies when its quantity
     * grew or Avanzato is 99, as long as it is not a follow-on row (Tipo 8, 9 or 99 and above).
     */
    public static String buildRowsData(BA ba) throws Exception {
        String text = "";
        int i_end_ = ((int) (0 + itemCount - 1));
        int i = 0;
        boolean i_step_ = (1 > 0);

        while ((i_step_ == true && i <= i_end_) || (i_step_ == false && i >= i_end_)) {
            if (items[i].Codice == 0)
                break;

        {

            // Only the increase Qta - OldQta is sent. For example, OldQta 1 and Qta 4 sends 3.
            if ((items[i].Qta > items[i].OldQta || items[i].Avanzato == 99) && items[i].Tipo != 8 && items[i].Tipo != 9 && items[i].Tipo < 99) {
                // Reads the next row without a bound check. The last used slot needs a following
                // element in items, or this index runs past the array.
                if (items[i + 1].Gusto == 99 || (items[i + 1].TipoVar == -3 && items[i].UID.equals("") == false)) {

                }

                else {

                    text += BA.NumberToString(items[i].Codice) + ";" + items[i].DescLunga + ";" + items[i].Descrizione + ";" + Common.NumberFormat2(items[i].Prezzo, 1, 2, 2, false) + ";" + Common.NumberFormat2(items[i].PrezzoOriginale, 1, 2, 2, false) + ";" + BA.NumberToString(items[i].Qta - items[i].OldQta) + ";" + BA.NumberToString(items[i].Tipo) + ";" + BA.NumberToString(items[i].Uscita) + ";" + BA.NumberToString(items[i].ImportoCalcolato) + ";" + BA.NumberToString(items[i].ImportoForzato) + ";" + BA.NumberToString(items[i].SottoConto) + ";" + BA.NumberToString(items[i].Abbuonato) + ";" + BA.NumberToString(items[i].DaMacro) + ";" + BA.NumberToString(items[i].TipoVar) + ";;;;;|";
                    // the rows that follow the item (Tipo >= 99, 8 or 9) belong to it
                    int i_end_2 = ((int) (0 + itemCount - 1));
                    // The scan starts right after the parent row and takes in each consecutive row
                    // of Tipo 8, 9 or 99 and above. Uscita is always taken from the parent.
                    int i_2 = i + 1;

                    boolean i_step_2 = (1 > 0);

                    while ((i_step_2 == true && i_2 <= i_end_2) || (i_step_2 == false && i_2 >= i_end_2)) {
                        // Stops at the first row that is neither empty-coded nor a follow-on type,
                        // so only the block directly under the parent is emitted.
                        if (items[i_2].Codice == 0 || (items[i_2].Tipo >= 99 || items[i_2].Tipo == 8 || items[i_2].Tipo == 9) == false)
                            break;

                    {

                        if (items[i_2].Tipo == 8 || items[i_2].Tipo == 9) {
                            // Rows of type 8 and 9 send their own Qta and a fixed 0 in the
                            // SottoConto field.
                            text += BA.NumberToString(items[i_2].Codice) + ";" + items[i_2].DescLunga + ";" + items[i_2].Descrizione + ";" + Common.NumberFormat2(items[i_2].Prezzo, 1, 2, 2, false) + ";" + Common.NumberFormat2(items[i_2].PrezzoOriginale, 1, 2, 2, false) + ";" + BA.NumberToString(items[i_2].Qta) + ";" + BA.NumberToString(items[i_2].Tipo) + ";" + BA.NumberToString(items[i].Uscita) + ";" + BA.NumberToString(items[i_2].ImportoCalcolato) + ";" + BA.NumberToString(items[i_2].ImportoForzato) + ";0;;;;;;|";
                        } else {
                            // Other follow-on rows send the parent's added quantity. Their own Qta
                            // goes in a later field, next to the parent's DaMacro.
                            text += BA.NumberToString(items[i_2].Codice) + ";" + items[i_2].DescLunga + ";" + items[i_2].Descrizione + ";" + Common.NumberFormat2(items[i_2].Prezzo, 1, 2, 2, false) + ";" + Common.NumberFormat2(items[i_2].PrezzoOriginale, 1, 2, 2, false) + ";" + BA.NumberToString(items[i].Qta - items[i].OldQta) + ";" + BA.NumberToString(items[i_2].Tipo) + ";" + BA.NumberToString(items[i].Uscita) + ";" + BA.NumberToString(items[i_2].ImportoCalcolato) + ";" + BA.NumberToString(items[i_2].ImportoForzato) + ";" + BA.NumberToString(items[i_2].TipoVar) + ";" + BA.NumberToString(items[i_2].Qta) + ";" + BA.NumberToString(items[i].DaMacro) + ";;;;;;|";
                        }

                    }
                    if (true)
                    continue_exit:{
                        i_2 = ((i_step_2 == true) ? i_2 + 1 : i_2 + -1);
                    }

                    }
                    ;
                }

            }

        }
        if (true)
        i = ((i_step_ == true) ? i + 1 : i + -1);
        }
        ;
        clientTextA = "[[" + text + "]]";

        return "";
    }

    /**
     * Writes the change records for known rows into clientTextC as "{[...]}". A row is handled
     * only when resolveUid gives a non-empty result for its UID.
     */
    public static String buildModifiedData(BA ba) throws Exception {
        String text = "";
        int i_end_ = ((int) (0 + itemCount - 1));
        int i = 0;
        boolean i_step_ = (1 > 0);

        while ((i_step_ == true && i <= i_end_) || (i_step_ == false && i >= i_end_)) {
            if (data.items[i].Codice == 0)
                break;

        {

            if (mostCurrent.numberParser.resolveUid(ba, data.items[i].UID).equals("") == false) {
                if (data.items[i].Stampato > 0 && data.items[i].TipoVar != -3) {
                    if (data.items[i].ModValore > 0 || data.items[i].ModDescrizione > 0 || data.items[i].ModSottoConto > 0 || data.items[i].Abbuonato != data.items[i].OldAbbuonato) {
                        if (data.items[i].ModValore > 0) {
                            // A ModValore of 1 sends the price and 2 sends the quantity. Any other
                            // positive value adds nothing.
                            switch (BA.switchObjectToInt(data.items[i].ModValore, 1, 2)) {
                                case 0:
                                    text += data.items[i].UID + ";" + BA.NumberToString(data.items[i].ModValore) + ";" + BA.NumberToString(data.items[i].Prezzo) + ";;;|";

                                    break;
                                case 1:
                                    text += data.items[i].UID + ";" + BA.NumberToString(data.items[i].ModValore) + ";" + BA.NumberToString(data.items[i].Qta) + ";;;|";

                                    break;
                            }
                            ;
                        }

                        if (data.items[i].ModDescrizione > 0) {
                            switch (BA.switchObjectToInt(data.items[i].ModDescrizione, 1)) {
                                case 0:
                                    // The code is shifted by 100 so description edits stay apart
                                    // from value edits. For example, ModDescrizione 1 is sent as
                                    // 101.
                                    text += data.items[i].UID + ";" + BA.NumberToString((data.items[i].ModDescrizione + 100)) + ";" + data.items[i].Descrizione + ";;;|";

                                    break;
                            }
                            ;
                        }

                        if (data.items[i].ModSottoConto > 0) {
                            switch (BA.switchObjectToInt(data.items[i].ModSottoConto, 1)) {
                                case 0:
                                    text += data.items[i].UID + ";900;" + BA.NumberToString(data.items[i].SottoConto) + ";;;|";

                                    break;
                            }
                            ;
                        }

                        if (data.items[i].Abbuonato != data.items[i].OldAbbuonato) {
                            text += data.items[i].UID + ";901;" + BA.NumberToString(data.items[i].Abbuonato) + ";;;|";
                        }

                    }

                } else if (comandaform.comandaMode == 1 && data.items[i].Turno < 0) {
                    text += data.items[i].UID + ";902;" + BA.NumberToString(data.items[i].Turno) + ";;;|";

                } else if (data.items[i].Stampato == 0 && data.items[i].TipoVar == -3) {
                    text += data.items[i].UID + ";999;" + BA.NumberToString(data.items[i].Codice) + ";" + data.items[i].Descrizione + ";" + data.items[i].DescLunga + ";" + BA.NumberToString(data.items[i].Prezzo) + ";;;|";
                }

            }

        }
        if (true)
        i = ((i_step_ == true) ? i + 1 : i + -1);
        }
        ;
        clientTextC = "{[" + text + "]}";

        return "";
    }

}
