package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class data {
    private static data mostCurrent = new data();
    public static int itemCount = 0;
    public static _elencocopertitype[] copertinaItems = null;
    public static _comandatype[] items = null;
    public static _comandatype[] comandeB = null;
    public static _comandatype[] comandeC = null;
    public static _comandatype[] comandeD = null;
    public static int comandeCCount = 0;
    public static int comandeDCount = 0;
    public static int currentItemIndex = 0;
    public static int comandeBCount = 0;
    public static int selectedItemIndex = 0;
    public static int gridSeed = 0;
    public static int pendingCount = 0;

    // Rounds a price to two decimals, or to the configured step in cents using the configured rounding mode.
    public static float roundPrice(BA ba, float price) throws Exception {
        // A step of 0 is treated as 1, so the step is never zero when it is used as a divisor.
        int step = mostCurrent.settingsHelper.roundingStep;
        if (step == 0) {
            step = 1;
        }
        double result;
        // With step 1 the price is only formatted to exactly two decimals and parsed back; the
        // rounding mode is not consulted.
        if (step == 1) {
            result = Double.parseDouble(Common.NumberFormat2(price, 1, 2, 2, false));
        } else {
            float scaled = price * 100.0f;
            // The cast drops fractional cents toward zero before any rounding, so 12.379 becomes
            // 1237.
            long cents = (long) scaled;
            double centsD = cents;
            double stepD = step;
            long stepLong = step;
            // Truncates down to a multiple of the step. For price 12.37 and step 5: scaled is
            // 1237, cents 1237, rounded 1235.
            long rounded = (long) (centsD / stepD) * stepLong;
            // Modes 0 and 1 keep the truncated multiple. Mode 2 rounds up to the next multiple.
            // Any other mode leaves cents as the truncated amount, not a multiple of the step, so
            // 12.37 stays 12.37.
            switch (BA.switchObjectToInt(mostCurrent.settingsHelper.roundingMode, 0, 1, 2)) {
                case 0:
                case 1:
                    cents = rounded;
                    break;
                case 2:
                    // The 0.001 tolerance keeps a price already on a step from being pushed up a
                    // full step by float error. With step 5, 12.37 becomes 1240 (12.40), while
                    // 12.35 stays 12.35.
                    if (scaled - rounded > 0.001) {
                        cents = rounded + stepLong;
                    } else {
                        cents = rounded;
                    }
                    break;
            }
            double cents2 = cents;
            // The cents are turned back into units and normalised to two decimals through the same
            // formatting as the step-1 path.
            result = Double.parseDouble(Common.NumberFormat2(cents2 / 100.0, 1, 2, 2, false));
        }
        return (float) result;
    }

    /**
     * Resets every order line to empty values, clears the quantity and price of each cover entry,
     * and restores the cursor, selection and grid-seed state.
     */
    public static String clearItems(BA ba) throws Exception {
        pendingCount = 0;
        int count = itemCount;
        // The bound is inclusive, so itemCount + 1 entries are reset. The items array must hold at
        // least that many elements.
        for (int index = 0; index <= count; ++index) {
            items[index].Avanzato = 0;
            items[index].Codice = 0;
            items[index].Combo = 0;
            items[index].ComboAperta = 0;
            items[index].DescLunga = "";
            items[index].Descrizione = "";
            items[index].Gusto = 0;
            items[index].IDReparto = 0;
            items[index].ImportoCalcolato = 0.0;
            items[index].ImportoForzato = 0;
            items[index].ImportoPerCassa = 0.0;
            items[index].InDivisione = 0;
            items[index].LastTipo = 0;
            items[index].ModDescrizione = 0;
            items[index].ModSottoConto = 0;
            items[index].ModValore = 0;
            items[index].OldQta = 0.0;
            items[index].Prezzo = 0.0;
            items[index].PrezzoOriginale = 0.0;
            items[index].Qta = 0.0;
            items[index].Selezionato = 0;
            items[index].SottoConto = 0;
            items[index].Stampato = 0;
            items[index].Tipo = 0;
            items[index].TipoVar = 0;
            items[index].UID = "";
            items[index].Uscita = 0;
            items[index].ZeroConPC = 0;
            items[index].Abbuonato = 0L;
            items[index].OldAbbuonato = 0L;
            items[index].DaMacro = 0;
            items[index].Turno = 0;
        }
        int last = copertinaItems.length - 1;
        for (int j = 0; j <= last; ++j) {
            copertinaItems[j].Qta = 0.0;
            copertinaItems[j].Prezzo = 0.0;
        }
        currentItemIndex = 0;
        // The seed is reloaded from settings, not zeroed, so a cleared order starts from the
        // configured value.
        gridSeed = mostCurrent.settingsHelper.gridSeed;
        // Set to -1 rather than 0, unlike currentItemIndex.
        selectedItemIndex = -1;
        return "";
    }

    /**
     * Resets the first itemCount + 1 entries of comandeB and zeroes its count. The array must hold
     * at least that many elements.
     */
    public static String clearComandeB(BA ba) throws Exception {
        int count = itemCount;
        for (int index = 0; index <= count; ++index) {
            comandeB[index].Avanzato = 0;
            comandeB[index].Codice = 0;
            comandeB[index].Combo = 0;
            comandeB[index].ComboAperta = 0;
            comandeB[index].DescLunga = "";
            comandeB[index].Descrizione = "";
            comandeB[index].Gusto = 0;
            comandeB[index].IDReparto = 0;
            comandeB[index].ImportoCalcolato = 0.0;
            comandeB[index].ImportoForzato = 0;
            comandeB[index].ImportoPerCassa = 0.0;
            comandeB[index].InDivisione = 0;
            comandeB[index].LastTipo = 0;
            comandeB[index].ModDescrizione = 0;
            comandeB[index].ModSottoConto = 0;
            comandeB[index].ModValore = 0;
            comandeB[index].OldQta = 0.0;
            comandeB[index].Prezzo = 0.0;
            comandeB[index].PrezzoOriginale = 0.0;
            comandeB[index].Qta = 0.0;
            comandeB[index].Selezionato = 0;
            comandeB[index].SottoConto = 0;
            comandeB[index].Stampato = 0;
            comandeB[index].Tipo = 0;
            comandeB[index].TipoVar = 0;
            comandeB[index].UID = "";
            comandeB[index].Uscita = 0;
            comandeB[index].ZeroConPC = 0;
            comandeB[index].Abbuonato = 0L;
            comandeB[index].OldAbbuonato = 0L;
            comandeB[index].DaMacro = 0;
            comandeB[index].Turno = 0;
        }
        comandeBCount = 0;
        return "";
    }

    /**
     * Same reset for comandeD. Abbuonato, OldAbbuonato and DaMacro are not touched here, so they
     * keep their previous values.
     */
    public static String clearComandeD(BA ba) throws Exception {
        int count = itemCount;
        for (int index = 0; index <= count; ++index) {
            comandeD[index].Avanzato = 0;
            comandeD[index].Codice = 0;
            comandeD[index].Combo = 0;
            comandeD[index].ComboAperta = 0;
            comandeD[index].DescLunga = "";
            comandeD[index].Descrizione = "";
            comandeD[index].Gusto = 0;
            comandeD[index].IDReparto = 0;
            comandeD[index].ImportoCalcolato = 0.0;
            comandeD[index].ImportoForzato = 0;
            comandeD[index].ImportoPerCassa = 0.0;
            comandeD[index].InDivisione = 0;
            comandeD[index].LastTipo = 0;
            comandeD[index].ModDescrizione = 0;
            comandeD[index].ModSottoConto = 0;
            comandeD[index].ModValore = 0;
            comandeD[index].OldQta = 0.0;
            comandeD[index].Prezzo = 0.0;
            comandeD[index].PrezzoOriginale = 0.0;
            comandeD[index].Qta = 0.0;
            comandeD[index].Selezionato = 0;
            comandeD[index].SottoConto = 0;
            comandeD[index].Stampato = 0;
            comandeD[index].Tipo = 0;
            comandeD[index].TipoVar = 0;
            comandeD[index].UID = "";
            comandeD[index].Uscita = 0;
            comandeD[index].ZeroConPC = 0;
            comandeD[index].Turno = 0;
        }
        comandeDCount = 0;
        return "";
    }

    /**
     * Same reset for comandeC. Abbuonato, OldAbbuonato and DaMacro are likewise left unchanged.
     */
    public static String clearComandeC(BA ba) throws Exception {
        int count = itemCount;
        for (int index = 0; index <= count; ++index) {
            comandeC[index].Avanzato = 0;
            comandeC[index].Codice = 0;
            comandeC[index].Combo = 0;
            comandeC[index].ComboAperta = 0;
            comandeC[index].DescLunga = "";
            comandeC[index].Descrizione = "";
            comandeC[index].Gusto = 0;
            comandeC[index].IDReparto = 0;
            comandeC[index].ImportoCalcolato = 0.0;
            comandeC[index].ImportoForzato = 0;
            comandeC[index].ImportoPerCassa = 0.0;
            comandeC[index].InDivisione = 0;
            comandeC[index].LastTipo = 0;
            comandeC[index].ModDescrizione = 0;
            comandeC[index].ModSottoConto = 0;
            comandeC[index].ModValore = 0;
            comandeC[index].OldQta = 0.0;
            comandeC[index].Prezzo = 0.0;
            comandeC[index].PrezzoOriginale = 0.0;
            comandeC[index].Qta = 0.0;
            comandeC[index].Selezionato = 0;
            comandeC[index].SottoConto = 0;
            comandeC[index].Stampato = 0;
            comandeC[index].Tipo = 0;
            comandeC[index].TipoVar = 0;
            comandeC[index].UID = "";
            comandeC[index].Uscita = 0;
            comandeC[index].ZeroConPC = 0;
            comandeC[index].Turno = 0;
        }
        comandeCCount = 0;
        return "";
    }

    /**
     * Returns only once recalculateTotals reports true. Until then it calls it repeatedly with no
     * pause, occupying the calling thread.
     */
    public static String waitForRecalculation(BA ba) throws Exception {
        while (!recalculateTotals(ba)) {
            // Keep calling until it reports completion.
        }
        return "";
    }
}
