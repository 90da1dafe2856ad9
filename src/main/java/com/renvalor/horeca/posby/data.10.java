package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;

public class data
{
   public static int itemCount;
   public static data._comandatype[] items;
   public static int currentItemIndex;
   /**
    * Compacts items in place: kept rows move to the front in their original order, and itemCount
    * is left unchanged. Always returns an empty string.
    */
   public static String compactItems(final BA ba, final boolean remBorderedResetSel) throws Exception {
      String funcResult = "";
      int i = 0;
      // n - 1 is the next free slot in doc and, after the loop, the number of kept rows.
      int n = 1;
      // Two slots more than itemCount, so doc[1] exists even when itemCount is 0 or 1, and the
      // check on doc[0 + 1] below never goes out of range. Slots that receive no row stay freshly
      // constructed.
      final data._comandatype[] doc = new data._comandatype[itemCount + 1 + 1];
      for (int loopCounter = 0; loopCounter < doc.length; ++loopCounter) {
         doc[loopCounter] = new data._comandatype();
      }
      // Reset here so the copy-back loop can record the first row with Codice 0, or leave -1 if
      // there is none.
      data.currentItemIndex = -1;
      // Rows with negative quantity are dropped, and so are rows of type 44, 8 or 9 while nothing has been kept yet
      for (int loopCounter = 0; loopCounter <= itemCount - 1; ++loopCounter) {
         i = loopCounter;
         if (data.items[i].Qta > -1.0) {
            if (n <= 1 && (data.items[i].Tipo == 44 || data.items[i].Tipo == 8 || data.items[i].Tipo == 9)) {
               continue;
            }
            doc[n - 1].Avanzato = data.items[i].Avanzato;
            doc[n - 1].Codice = data.items[i].Codice;
            doc[n - 1].IDReparto = data.items[i].IDReparto;
            doc[n - 1].Descrizione = data.items[i].Descrizione;
            doc[n - 1].DescLunga = data.items[i].DescLunga;
            doc[n - 1].Prezzo = data.items[i].Prezzo;
            doc[n - 1].PrezzoOriginale = data.items[i].PrezzoOriginale;
            doc[n - 1].Qta = data.items[i].Qta;
            doc[n - 1].OldQta = data.items[i].OldQta;
            doc[n - 1].Combo = data.items[i].Combo;
            doc[n - 1].Selezionato = data.items[i].Selezionato;
            doc[n - 1].Stampato = data.items[i].Stampato;
            doc[n - 1].ZeroConPC = data.items[i].ZeroConPC;
            doc[n - 1].ImportoCalcolato = data.items[i].ImportoCalcolato;
            doc[n - 1].Uscita = data.items[i].Uscita;
            doc[n - 1].ImportoPerCassa = data.items[i].ImportoPerCassa;
            doc[n - 1].ImportoForzato = data.items[i].ImportoForzato;
            doc[n - 1].ComboAperta = data.items[i].ComboAperta;
            doc[n - 1].Tipo = data.items[i].Tipo;
            doc[n - 1].LastTipo = data.items[i].LastTipo;
            doc[n - 1].DaMacro = data.items[i].DaMacro;
            doc[n - 1].Turno = data.items[i].Turno;
            doc[n - 1].InDivisione = data.items[i].InDivisione;
            doc[n - 1].UID = data.items[i].UID;
            doc[n - 1].TipoVar = data.items[i].TipoVar;
            doc[n - 1].Gusto = data.items[i].Gusto;
            doc[n - 1].ModValore = data.items[i].ModValore;
            doc[n - 1].ModSottoConto = data.items[i].ModSottoConto;
            doc[n - 1].ModDescrizione = data.items[i].ModDescrizione;
            doc[n - 1].SottoConto = data.items[i].SottoConto;
            ++n;
         }
      }
      // When the second compacted slot has Codice 0 and the first row is of type 99, 44, 8 or 9,
      // the first row's Codice is also set to 0.
      if (doc[0 + 1].Codice == 0 && (doc[0 + 0].Tipo == 99 || doc[0 + 0].Tipo == 44 || doc[0 + 0].Tipo == 8 || doc[0 + 0].Tipo == 9)) {
         doc[0 + 0].Codice = 0;
      }
      // Every one of the itemCount positions is overwritten. Positions past the kept rows receive
      // the unfilled doc entries, which replaces the dropped rows at the tail.
      for (int loopCounter = 0; loopCounter <= itemCount - 1; ++loopCounter) {
         i = loopCounter;
         data.items[i].Avanzato = doc[i].Avanzato;
         data.items[i].Codice = doc[i].Codice;
         data.items[i].IDReparto = doc[i].IDReparto;
         data.items[i].Descrizione = doc[i].Descrizione;
         data.items[i].DescLunga = doc[i].DescLunga;
         data.items[i].Prezzo = doc[i].Prezzo;
         data.items[i].PrezzoOriginale = doc[i].PrezzoOriginale;
         data.items[i].Qta = doc[i].Qta;
         data.items[i].OldQta = doc[i].OldQta;
         data.items[i].Combo = doc[i].Combo;
         data.items[i].Selezionato = doc[i].Selezionato;
         data.items[i].Stampato = doc[i].Stampato;
         data.items[i].ZeroConPC = doc[i].ZeroConPC;
         data.items[i].ImportoCalcolato = doc[i].ImportoCalcolato;
         data.items[i].Uscita = doc[i].Uscita;
         data.items[i].ImportoPerCassa = doc[i].ImportoPerCassa;
         data.items[i].ImportoForzato = doc[i].ImportoForzato;
         data.items[i].ComboAperta = doc[i].ComboAperta;
         data.items[i].Tipo = doc[i].Tipo;
         data.items[i].LastTipo = doc[i].LastTipo;
         data.items[i].DaMacro = doc[i].DaMacro;
         data.items[i].Turno = doc[i].Turno;
         data.items[i].InDivisione = doc[i].InDivisione;
         data.items[i].UID = doc[i].UID;
         data.items[i].TipoVar = doc[i].TipoVar;
         data.items[i].Gusto = doc[i].Gusto;
         data.items[i].ModValore = doc[i].ModValore;
         data.items[i].ModSottoConto = doc[i].ModSottoConto;
         data.items[i].ModDescrizione = doc[i].ModDescrizione;
         data.items[i].SottoConto = doc[i].SottoConto;
         // Applied after Selezionato has been copied back, so it clears the selection on every
         // row, including kept ones.
         if (remBorderedResetSel) {
            data.items[i].Selezionato = 0;
         }
         if (data.currentItemIndex < 0 && data.items[i].Codice == 0) {
            data.currentItemIndex = i;
         }
      }
      return funcResult;
   }
}
