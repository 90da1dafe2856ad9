/*
 * Snapshots two 1000-entry integer tables and a counter held in data, together with a
 * caller-supplied index range, and later copies them back. _process_globals must run first to
 * allocate the backing arrays. saveState then fills those arrays, and restoreState writes them
 * back into data. All state is static, so one snapshot is shared by every caller, and each
 * saveState overwrites the last.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class salvamod {
private static salvamod mostCurrent = new salvamod();
    public static int[] slotValues = null;
    public static int[] slotFlags = null;
public static int startIndex = 0;
public static int recordCount = 0;
public static int endIndex = 0;
public Common __c = null;
public main _main = null;
public stripefrm _stripefrm = null;
public toolsfrm _toolsfrm = null;
public vb _vb = null;
public settings _settings = null;
public setupfrm _setupfrm = null;
public comandaform _comandaform = null;
public starter _starter = null;
public menucombinatofrm _menucombinatofrm = null;
public data _data = null;
public app _app = null;
public callerservice _callerservice = null;
public autoregfrm _autoregfrm = null;
public autoregistrazione _autoregistrazione = null;
public clienticamerafrm _clienticamerafrm = null;
public copertifrm _copertifrm = null;
public divisionefrm _divisionefrm = null;
public elencotavolifrm _elencotavolifrm = null;
public inputalfabeticofrm _inputalfabeticofrm = null;
public inputnumericofrm _inputnumericofrm = null;
public messaggifrm _messaggifrm = null;
public modrigafrm _modrigafrm = null;
public myinputmod _myinputmod = null;
public operatorifrm _operatorifrm = null;
public ricercafrm _ricercafrm = null;
public style _style = null;
public httputils2service _httputils2service = null;

/**
 * Always throws, so the module is used only through its static members.
 */
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
}

// Writes the stored values back into data, clears the stored range and returns the start index.
public static int restoreState(BA ba) throws Exception {
 data.gridCellFlag = recordCount;
 // Copies indices 0 through 999, so both data arrays need at least 1000 entries. Restoring before
 // any saveState writes the freshly allocated zeros.
 for (int i = 0; i <= 999; i++) {
  data.gridCellRows[i] = slotValues[i];
  data.gridCellCols[i] = slotFlags[i];
 }
 endIndex = -1;
 recordCount = 0;
 // startIndex is left unchanged, so a repeated call returns the same start.
 return startIndex;
}

public static String _process_globals() throws Exception {
 slotValues = new int[1000];
 slotFlags = new int[1000];
startIndex = 0;
recordCount = 0;
// An endIndex of -1 means no range is held; restoreState sets it back to -1 after writing.
endIndex = -1;
return "";
}

// Keeps the given range and a copy of the current values held in data.
public static String saveState(BA ba, int iStart, int iEnd) throws Exception {
startIndex = iStart;
endIndex = iEnd;
recordCount = data.gridCellFlag;
 // Copies element by element, so later changes in data leave the snapshot unchanged.
 for (int i = 0; i <= 999; i++) {
  slotValues[i] = data.gridCellRows[i];
  slotFlags[i] = data.gridCellCols[i];
 }
return "";
}
}
