package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.streams.File;

public class data
{private static data mostCurrent = new data();

 public static class _gruppirepartitype
{public boolean IsInitialized;
public int IDReparto;
public int IDGruppo;
public void Initialize() {
IsInitialized = true;
IDReparto = 0;
IDGruppo = 0;
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);}
}
public static int departmentCount = 0;
 public static _gruppirepartitype[] departmentGroups;
 public static class _repartitype
{public boolean IsInitialized;
public int Attivo;
public int BackColor;
public int ForeColor;
public String Descrizione;
public int NoSconto;
public int NoConvenzioni;
public String LinguaOrientale;
public int id;
public int Espanso;
public int NoServizio;
public int NoAvanza;
public int SoloLista;
public int NoMaggiorazioni;
public void Initialize() {
IsInitialized = true;
Attivo = 0;
BackColor = 0;
ForeColor = 0;
Descrizione = "";
NoSconto = 0;
NoConvenzioni = 0;
id = 0;
LinguaOrientale = "";
Espanso = 0;
NoServizio = 0;
NoAvanza = 0;
SoloLista = 0;
NoMaggiorazioni = 0;
}
@Override
        public String toString() {
            return BA.TypeToString(this, false);}
}
public static _repartitype[] activeDepartments;
public static _repartitype[] departmentsC;
public static int maxTavoloIndex = 0;
public static int decimalDigits = 0;
public static int[][][] gridCells;
public static String[] exitNames;
public static String[] exitCodes;
public static boolean coversEnabled = false;
public static String loadGruppiReparti(BA ba) throws Exception{
File.TextReaderWrapper _t1 = null;
String _riga = "";
String[] _campi = null;
int _i = 0;
int _numero_righe = 0;
coversEnabled = false;
_t1 = new File.TextReaderWrapper();
if (File.Exists(File.getDirInternal(),"menu/gruppi.rq")) { 
coversEnabled = true;
// reset every department slot before reading the file
final int limit34 = departmentCount+2;
// The bound is inclusive, so both department arrays need at least departmentCount+3 initialized
// elements.
for (_i = 0; _i <= limit34; _i++) {
activeDepartments[_i].Attivo = 0;
activeDepartments[_i].BackColor = Colors.LightGray;
activeDepartments[_i].ForeColor = Colors.Black;
activeDepartments[_i].Descrizione = "";
activeDepartments[_i].NoSconto = 0;
activeDepartments[_i].NoConvenzioni = 0;
activeDepartments[_i].NoMaggiorazioni = 0;
activeDepartments[_i].LinguaOrientale = "";
activeDepartments[_i].id = 0;
activeDepartments[_i].Espanso = 0;
activeDepartments[_i].NoServizio = 0;
departmentsC[_i].Attivo = 0;
departmentsC[_i].BackColor = Colors.LightGray;
departmentsC[_i].ForeColor = Colors.Black;
departmentsC[_i].Descrizione = "";
departmentsC[_i].NoSconto = 0;
departmentsC[_i].NoConvenzioni = 0;
departmentsC[_i].NoMaggiorazioni = 0;
departmentsC[_i].LinguaOrientale = "";
departmentsC[_i].NoServizio = 0;
departmentsC[_i].Espanso = 0;
 }
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/gruppi.rq").getObject());
// Filling starts at slot 1, so slot 0 keeps the reset values. activeDepartments is filled in file
// order, while departmentsC is indexed by the id in field 0.
_i = 1;
while (_t1.Ready()) {
_riga = mostCurrent._clspos._cleanline(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_campi = Regex.Split(";",_riga);
if (Common.IsNumber(_campi[0])) { 
// Fields 0-6 are required; a shorter line throws out of the method. Only fields 7-9 have
// fallbacks.
activeDepartments[_i].Attivo = (int)(Double.parseDouble(_campi[1]));
activeDepartments[_i].BackColor = (int)(Double.parseDouble(_campi[2]));
activeDepartments[_i].ForeColor = (int)(Double.parseDouble(_campi[3]));
activeDepartments[_i].Descrizione = _campi[4];
departmentsC[(int)(Double.parseDouble(_campi[0]))].Descrizione = _campi[4];
activeDepartments[_i].NoSconto = (int)(Double.parseDouble(_campi[5]));
activeDepartments[_i].NoConvenzioni = (int)(Double.parseDouble(_campi[6]));
activeDepartments[_i].LinguaOrientale = "";
// the trailing fields are optional
try {
activeDepartments[_i].LinguaOrientale = _campi[7];
 } 
       catch (Exception e115) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e115);
activeDepartments[_i].LinguaOrientale = "";
 }
try {
activeDepartments[_i].Espanso = (int)(Double.parseDouble(_campi[8]));
 } 
       catch (Exception e126) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e126);
activeDepartments[_i].Espanso = 0;
 }
departmentsC[(int)(Double.parseDouble(_campi[0]))].Espanso = activeDepartments[_i].Espanso;
try {
activeDepartments[_i].NoServizio = (int)(Double.parseDouble(_campi[9]));
 } 
       catch (Exception e136) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e136);
activeDepartments[_i].NoServizio = 0;
 }
activeDepartments[_i].id = (int)(Double.parseDouble(_campi[0]));
_i = _i+1;
 }
 }
 }
_t1.Close();
 }
// This marker is set on whatever array exists before the file is read, so departmentGroups must
// already hold an element. It survives only when the file is missing or has no data lines.
departmentGroups[0].IDReparto = -1;
departmentGroups[0].IDGruppo = -1;
if (File.Exists(File.getDirInternal(),"menu/gruppireparti.rq")) { 
// first pass: count the data lines to size the array
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/gruppireparti.rq").getObject());
_numero_righe = 0;
while (_t1.Ready()) {
_riga = mostCurrent._clspos._cleanline(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_numero_righe = _numero_righe+1;}
 }
_t1.Close();
if (_numero_righe>0) { 
// The array gets one more slot than the counted lines, so the slot after the last pair keeps 0/0.
departmentGroups = new _gruppirepartitype[_numero_righe+1];
{
int d0 = departmentGroups.length;
for (int i0 = 0;i0 < d0;i0++) {
departmentGroups[i0] = new _gruppirepartitype();
}
}
// second pass: read the group/department pairs
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/gruppireparti.rq").getObject());
_i = 0;
while (_t1.Ready()) {
_riga = mostCurrent._clspos._cleanline(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_campi = Regex.Split(";",_riga);
if (Common.IsNumber(_campi[0])) { 
departmentGroups[_i].IDReparto = (int)(mostCurrent._clspos._parsenumber(ba,_campi[0]));
departmentGroups[_i].IDGruppo = (int)(mostCurrent._clspos._parsenumber(ba,_campi[1]));
_i = _i+1;
 }else {
// The first pass counts every line with a ';', but this pass stops at the first line whose id is
// not a number, leaving the remaining slots at 0/0.
break;
 }
 }
 }
_t1.Close();
return "";
 }
 }
return "";
}
public static String  _loadlistini(BA ba) throws Exception{
File.TextReaderWrapper _t1 = null;
String _riga = "";
String[] _campi = null;
// Despite its name, this holds the highest price list number found, never less than 4. For
// example, lists 1-6 in the file give 6, and lists 1-3 give 4.
decimalDigits = 4;
// exitNames and exitCodes need at least 11 elements, indices 0-10.
for (int _i = 0; _i <= 10; _i++) {
exitNames[_i] = "Listino "+BA.NumberToString(_i);
exitCodes[_i] = "";
 }
if (File.Exists(File.getDirInternal(),"menu/listini.rq")) { 
_t1 = new File.TextReaderWrapper();
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/listini.rq").getObject());
while (_t1.Ready()) {
_riga = mostCurrent._clspos._cleanline(ba,_t1.ReadLine());
if (_riga.indexOf(";")>-1) { 
_campi = Regex.Split(";",_riga);
if (Common.IsNumber(_campi[0])) { 
if (mostCurrent._clspos._parsenumber(ba,_campi[0])<=10.0) { 
exitNames[(int)(Double.parseDouble(_campi[0]))] = _campi[1];
// The code is taken from the fourth field; the third field is not read.
if (_campi.length>3) { 
try {
exitCodes[(int)(Double.parseDouble(_campi[0]))] = mostCurrent._clspos._cleanwrappedtext(ba,_campi[3]);
 } 
       catch (Exception e66) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e66);
// A bad code field is logged and its default "" is kept, so the rest of the file still loads.
Common.LogImpl("324444949",BA.ObjectToString(Common.LastException(ba)),0);
 }
 }
// keep track of the highest price list number in use
if (mostCurrent._clspos._parsenumber(ba,_campi[0])>decimalDigits) { 
decimalDigits = (int)(mostCurrent._clspos._parsenumber(ba,_campi[0]));
 }
 }
 }
 }
 }
_t1.Close();
 }
return "";
}
public static String  _loadlistinotavoli(BA ba) throws Exception{
File.TextReaderWrapper _t1 = null;
String _riga = "";
String[] _campi = null;
int _i = 0;
int _tavolo = 0;
// default every table, day and hour to price list 1
final int limit6 = maxTavoloIndex;
// gridCells must be at least [maxTavoloIndex+1][7][24]. The loop nests table, hour, day, but the
// index order is [table][day][hour].
for (int _j = 0; _j <= limit6; _j++) {
for (int _k = 0; _k <= 23; _k++) {
for (int _d = 0; _d <= 6; _d++) {
gridCells[_j][_d][_k] = 1;
 }
 }
 }
if (File.Exists(File.getDirInternal(),"menu/listinotavoli.rq")) { 
_t1 = new File.TextReaderWrapper();
_t1.Initialize(File.OpenInput(File.getDirInternal(),"menu/listinotavoli.rq").getObject());
// one line per day (7 per table), one field per hour
while (_t1.Ready()) {
_riga = mostCurrent._clspos._cleanline(ba,_t1.ReadLine());
if (_riga.indexOf(";")<=-1) {
continue;
 }
_campi = Regex.Split(";",_riga);
for (int _ora = 0; _ora <= 23; _ora++) {
// Each data line needs at least 24 fields, one per hour, or the index throws. Lines 1-7 fill table
// 0 (days 0-6), lines 8-14 fill table 1, and so on.
gridCells[_tavolo][_i][_ora] = (int)(Double.parseDouble(_campi[_ora]));
// Out-of-range values fall back to list 1, so _loadlistini must run first to set decimalDigits;
// otherwise every value above 0 is checked against a stale or zero bound.
if (gridCells[_tavolo][_i][_ora]<1 || gridCells[_tavolo][_i][_ora]>decimalDigits) { 
gridCells[_tavolo][_i][_ora] = 1;
 }
 }
_i = _i+1;
if (_i!=7) {
continue;
 }
_tavolo = _tavolo+1;
// Lines past the last table are ignored.
if (_tavolo>maxTavoloIndex) { 
break;
 }
_i = 0;
 }
_t1.Close();
return "";
 }
return "";
}
}
