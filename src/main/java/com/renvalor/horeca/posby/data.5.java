package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;

public class data {

    public static int itemCount = 0;

    public static _comandatype [] items = null;

    public static _comandatype [] comandeD = null;

    public static int compactCount = 0;

    // Copies the items of the accepted types into comandeD, stopping at the first empty code.
    public static String compactItems(BA ba) throws Exception{

        int j = 0;
        int i = 0;
        // The bound is inclusive, so items needs itemCount + 1 entries unless an entry with Codice
        // 0 ends the loop earlier.
        for (i = 0; i <= itemCount; i++) {
            // A zero Codice ends the whole pass, not just this item. Items after it are never
            // copied, even when they have a code.
            if (items[i].Codice != 0) {
                // switchObjectToInt gives the position of Tipo in the list that follows. Positions
                // 0 to 13 are types 0, 1, 3, 4, 5, 10, 15, 18, 24, 90, 94, 95, 98 and 99.
                // Positions 14 to 16 are types 7, 8 and 9. Any other type matches no case, so it
                // is dropped.
                switch (BA.switchObjectToInt(items[i].Tipo, 0, 1, 3, 4, 5, 10, 15, 18, 24, 90, 94, 95, 98, 99, 7, 8, 9)) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:

                        // Fields are assigned into the object already held at comandeD[j], so
                        // every slot that gets written must be filled beforehand. j never runs
                        // ahead of i, so comandeD needs no more slots than items has.
                        comandeD[j].Avanzato = items[i].Avanzato;
                        comandeD[j].Codice = items[i].Codice;
                        comandeD[j].Combo = items[i].Combo;
                        comandeD[j].ComboAperta = items[i].ComboAperta;
                        comandeD[j].DescLunga = items[i].DescLunga;
                        comandeD[j].Descrizione = items[i].Descrizione;
                        comandeD[j].Gusto = items[i].Gusto;
                        comandeD[j].IDReparto = items[i].IDReparto;
                        comandeD[j].ImportoCalcolato = items[i].ImportoCalcolato;
                        comandeD[j].ImportoForzato = items[i].ImportoForzato;
                        comandeD[j].ImportoPerCassa = items[i].ImportoPerCassa;
                        comandeD[j].InDivisione = items[i].InDivisione;
                        comandeD[j].LastTipo = items[i].LastTipo;
                        comandeD[j].ModDescrizione = items[i].ModDescrizione;
                        comandeD[j].ModSottoConto = items[i].ModSottoConto;
                        comandeD[j].ModValore = items[i].ModValore;
                        comandeD[j].OldQta = items[i].OldQta;
                        comandeD[j].Prezzo = items[i].Prezzo;
                        comandeD[j].PrezzoOriginale = items[i].PrezzoOriginale;
                        comandeD[j].Qta = items[i].Qta;
                        comandeD[j].Selezionato = items[i].Selezionato;
                        comandeD[j].SottoConto = items[i].SottoConto;
                        comandeD[j].Stampato = items[i].Stampato;
                        comandeD[j].Tipo = items[i].Tipo;
                        comandeD[j].TipoVar = items[i].TipoVar;
                        comandeD[j].UID = items[i].UID;
                        comandeD[j].Uscita = items[i].Uscita;
                        comandeD[j].ZeroConPC = items[i].ZeroConPC;
                        comandeD[j].Turno = items[i].Turno;
                        j++;


                        break;
                    case 14:
                    case 15:
                    case 16:
                        // Types 7, 8 and 9 are kept only when not preceded by an item of type 44
                        if ((i > 0) && (items[i - 1].Tipo != 44)) {
                            comandeD[j].Avanzato = items[i].Avanzato;
                            comandeD[j].Codice = items[i].Codice;
                            comandeD[j].Combo = items[i].Combo;
                            comandeD[j].ComboAperta = items[i].ComboAperta;
                            comandeD[j].DescLunga = items[i].DescLunga;
                            comandeD[j].Descrizione = items[i].Descrizione;
                            comandeD[j].Gusto = items[i].Gusto;
                            comandeD[j].IDReparto = items[i].IDReparto;
                            comandeD[j].ImportoCalcolato = items[i].ImportoCalcolato;
                            comandeD[j].ImportoForzato = items[i].ImportoForzato;
                            comandeD[j].ImportoPerCassa = items[i].ImportoPerCassa;
                            comandeD[j].InDivisione = items[i].InDivisione;
                            comandeD[j].LastTipo = items[i].LastTipo;
                            comandeD[j].ModDescrizione = items[i].ModDescrizione;
                            comandeD[j].ModSottoConto = items[i].ModSottoConto;
                            comandeD[j].ModValore = items[i].ModValore;
                            comandeD[j].OldQta = items[i].OldQta;
                            comandeD[j].Prezzo = items[i].Prezzo;
                            comandeD[j].PrezzoOriginale = items[i].PrezzoOriginale;
                            comandeD[j].Qta = items[i].Qta;
                            comandeD[j].Selezionato = items[i].Selezionato;
                            comandeD[j].SottoConto = items[i].SottoConto;
                            comandeD[j].Stampato = items[i].Stampato;
                            comandeD[j].Tipo = items[i].Tipo;
                            comandeD[j].TipoVar = items[i].TipoVar;
                            comandeD[j].UID = items[i].UID;
                            comandeD[j].Uscita = items[i].Uscita;
                            comandeD[j].ZeroConPC = items[i].ZeroConPC;
                            comandeD[j].Turno = items[i].Turno;
                            j++;

                        }
                        break;
                }

            } else
                break;
        }
        // compactCount is the number of leading comandeD slots holding this pass's items. Slots
        // past it keep whatever an earlier pass left there. For example, 5 items with one of type
        // 2 gives compactCount 4.
        compactCount = j;


         // The result is always the empty string. The work is done through comandeD and
         // compactCount.
         return "";
    }

}
