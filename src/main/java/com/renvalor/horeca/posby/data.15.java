package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import flm.b4a.archiver.ArchiverForB4A;

import java.util.Arrays;

public class data{
private static data mostCurrent = new data();


public static int itemCount = 0;
public static int covers = 0;
public static int currentItemIndex = 0;
public static int codeBase = 0;
public static _comandatype[] items = null;
public static int currentTable = 0;
public static _tavolitype[] tables = null;

/**
 * Fills items from a "|" or "!" separated order string and sets covers and the current table;
 * always returns an empty string.
 */
public static String loadOrder(BA ba, String rawData) throws Exception{
String[] storedEntries = null;
String[] incomingEntries = null;
int _turno = 0;

rawData = rawData.replace("&#176%","°");
// Covers stays -1 when the data carries no "@" record, so callers can tell it apart from zero
// covers.
data.covers = (int) (-1);
if (comandaform.loaded) { 
{
final int step6 = 1;
final int limit6 = data.itemCount;
// The loop runs to itemCount inclusive, so items must hold at least itemCount+1 slots when the
// form is loaded.
for (int i = (int) (0) ; (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6)) ) {
data.items[i].Abbuonato = (long) (0);
data.items[i].Avanzato = (int) (0);
data.items[i].Codice = (int) (0);
data.items[i].Combo = (int) (0);
data.items[i].ComboAperta = (int) (0);
data.items[i].DaMacro = (int) (0);
data.items[i].DescLunga = "";
data.items[i].Descrizione = "";
data.items[i].Gusto = (int) (0);
data.items[i].IDReparto = (int) (0);
data.items[i].ImportoCalcolato = 0;
data.items[i].ImportoForzato = (int) (0);
data.items[i].ImportoPerCassa = 0;
data.items[i].InDivisione = (int) (0);
data.items[i].LastTipo = (int) (0);
data.items[i].ModDescrizione = (int) (0);
data.items[i].ModSottoConto = (int) (0);
data.items[i].ModValore = (int) (0);
data.items[i].OldAbbuonato = (long) (0);
data.items[i].OldQta = 0;
data.items[i].Prezzo = 0;
data.items[i].PrezzoOriginale = 0;
data.items[i].Qta = 0;
data.items[i].Selezionato = (int) (0);
data.items[i].SottoConto = (int) (0);
data.items[i].Stampato = (int) (0);
data.items[i].Tipo = (int) (0);
data.items[i].TipoVar = (int) (0);
data.items[i].UID = "";
data.items[i].Uscita = (int) (0);
data.items[i].ZeroConPC = (int) (0);
data.items[i].Turno = (int) (0);
 }
};
 };
data.currentItemIndex = (int) (0);
// "|" is treated as a record separator too, so both forms split the same way below.
rawData = rawData.replace("|","!");
// Records are separated by "!": ";" marks an order line, "@" the covers, ":" the table
if (anywheresoftware.b4a.keywords.Common.Not(rawData.contains("{}")) && rawData.contains("!")) { 
storedEntries = new String[(int) (0)];
Arrays.fill(storedEntries,"");
incomingEntries = new String[(int) (0)];
Arrays.fill(incomingEntries,"");
storedEntries = anywheresoftware.b4a.keywords.Common.Regex.Split("!",rawData);
// Turno starts at 1 and carries over to later lines, so each line inherits the turn of the last
// type 2 line above it.
_turno = (int) (1);
{
final int step33 = 1;
final int limit33 = (int) (storedEntries.length-1);
for (int i = (int) (0) ; (step33 > 0 && i <= limit33) || (step33 < 0 && i >= limit33); i = ((int)(0 + i + step33)) ) {
if (storedEntries[i].contains(";")) { 
incomingEntries = anywheresoftware.b4a.keywords.Common.Regex.Split(";",storedEntries[i]);
// Lines with 17 or fewer ";" fields are skipped without advancing currentItemIndex, and parsing
// stops filling once the items array is full.
if (incomingEntries.length>17 && data.currentItemIndex<data.items.length) { 
data.items[data.currentItemIndex].Codice = (int) (Double.parseDouble(incomingEntries[0]));
data.items[data.currentItemIndex].DescLunga = incomingEntries[1];
data.items[data.currentItemIndex].Descrizione = incomingEntries[2];
data.items[data.currentItemIndex].Prezzo = (double)(Double.parseDouble(incomingEntries[3].replace(",",".")));
data.items[data.currentItemIndex].PrezzoOriginale = (double)(Double.parseDouble(incomingEntries[4].replace(",",".")));
double _lastuid = 0;
_lastuid = (double)(Double.parseDouble(incomingEntries[5].replace(",",".")));
data.items[data.currentItemIndex].Qta = _lastuid;
data.items[data.currentItemIndex].OldQta = data.items[data.currentItemIndex].Qta;
data.items[data.currentItemIndex].Tipo = (int) (Double.parseDouble(incomingEntries[6]));
if (comandaform.orderMode==1) { 
// A type 2 line with quantity 999 is excluded, so its turn number is not taken from that quantity.
if (data.items[data.currentItemIndex].Tipo==2 && data.items[data.currentItemIndex].Qta!=999) { 
if (settings.autoIncrement==0 && settings.manualQuantity==0 && settings.useShifts==0) { 
// With no auto increment, manual quantity or shifts, the stored turn is moved up by one, for
// example 2 becomes 3.
data.items[data.currentItemIndex].Qta = (double) (data.items[data.currentItemIndex].Qta+1);
 };
_turno = (int) (data.items[data.currentItemIndex].Qta);
 };
data.items[data.currentItemIndex].Turno = _turno;
 };
data.items[data.currentItemIndex].Uscita = (int) (Double.parseDouble(incomingEntries[7]));
data.items[data.currentItemIndex].ImportoCalcolato = Double.parseDouble(incomingEntries[8].replace(",","."));
data.items[data.currentItemIndex].ImportoForzato = (int) (Double.parseDouble(incomingEntries[9]));
// Stampato is taken from field 17, the last one guaranteed by the length check, before fields 10
// to 16 are read.
data.items[data.currentItemIndex].Stampato = (int) (vb._cleannumber(ba,incomingEntries[17]));
data.items[data.currentItemIndex].IDReparto = (int) (Double.parseDouble(incomingEntries[10]));
data.items[data.currentItemIndex].UID = vb._cleantext(ba,incomingEntries[11]);
data.items[data.currentItemIndex].TipoVar = (int) (Double.parseDouble(incomingEntries[12]));
if (data.items[data.currentItemIndex].TipoVar<0) { 
data.items[data.currentItemIndex].Gusto = (int) (1);
 }else if(data.items[data.currentItemIndex].TipoVar==99) { 
// A TipoVar of 99 replaces the parsed code with codeBase+1 and clears the printed state of this
// line and the line before it.
data.items[data.currentItemIndex].Codice = (int) (data.codeBase+1);
data.items[data.currentItemIndex].Gusto = (int) (99);
data.items[data.currentItemIndex].Stampato = (int) (0);
if (data.currentItemIndex>0) { 
data.items[data.currentItemIndex-1].OldQta = (double) (0);
data.items[data.currentItemIndex-1].Stampato = (int) (0);
 };
 };
data.items[data.currentItemIndex].Avanzato = (int) (Double.parseDouble(incomingEntries[13]));
// Avanzato 99 also resets the old quantity and printed flag, so the line reads as not yet sent.
if (data.items[data.currentItemIndex].Avanzato==99) { 
data.items[data.currentItemIndex].OldQta = (double) (0);
data.items[data.currentItemIndex].Stampato = (int) (0);
 };
// Fields 14 to 16 fall back to 0 individually when they cannot be parsed, instead of failing the
// whole order.
try { 
data.items[data.currentItemIndex].SottoConto = (int) (vb._cleannumber(ba,incomingEntries[14]));
 } 
       catch (Exception e37) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e37);
data.items[data.currentItemIndex].SottoConto = (int) (0);
 };
try { 
data.items[data.currentItemIndex].Abbuonato = (long) (vb._cleannumber(ba,incomingEntries[15]));
data.items[data.currentItemIndex].OldAbbuonato = (long) (vb._cleannumber(ba,incomingEntries[15]));
 } 
       catch (Exception e43) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e43);
data.items[data.currentItemIndex].Abbuonato = (long) (0);
data.items[data.currentItemIndex].OldAbbuonato = (long) (0);
 };
try { 
data.items[data.currentItemIndex].DaMacro = (int) (vb._cleannumber(ba,incomingEntries[16]));
 } 
       catch (Exception e49) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e49);
data.items[data.currentItemIndex].DaMacro = (int) (0);
 };
data.currentItemIndex = (int) (data.currentItemIndex+1);
 };
 }else 
{ if (storedEntries[i].contains("@")) { 
data.covers = (int) (Double.parseDouble(storedEntries[i].replace("@","")));
 }else 
{ if (storedEntries[i].contains(":")) { 
incomingEntries = anywheresoftware.b4a.keywords.Common.Regex.Split(":",storedEntries[i]);
int tableNumber = (int) (vb._cleannumber(ba,incomingEntries[0]));
// Table numbers outside 1 to 999 or past the tables array are ignored, leaving currentTable
// unchanged.
if (tableNumber>0 && tableNumber<=999 && tableNumber<data.tables.length) { 
data.currentTable = tableNumber;
main.comandaScreen = data.tables[tableNumber].Alias;
 };
 }}
;
 };
 }
};
 };
return "";
}
/**
 * Recreates the internal "menu" folder from menu.zip and then reloads the menu.
 */
public static String unzipMenu(BA ba) throws Exception{
List unzFiles = null;
ArchiverForB4A unzipper = null;
try { 
// A failure to create the folder is only logged, and the listing and extraction that follow still
// run.
anywheresoftware.b4a.keywords.Common.File.MakeDir(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu");
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
anywheresoftware.b4a.keywords.Common.LogImpl("323920644",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 };
unzFiles = new List();
unzFiles = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/menu/");
// Clear the previously extracted menu files
{
final int step11 = 1;
final int limit11 = (int) (unzFiles.getSize()-1);
for (int i = (int) (0) ; (step11 > 0 && i <= limit11) || (step11 < 0 && i >= limit11); i = ((int)(0 + i + step11)) ) {
// Old files are removed first so entries missing from the new archive do not remain behind.
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/"+BA.ObjectToString(unzFiles.Get(i)));
 }
};
unzipper = new ArchiverForB4A();
unzipper.UnZip((ba.processBA == null ? ba : ba.processBA),anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu.zip",anywheresoftware.b4a.keywords.Common.File.getDirInternal()+"/menu","Unzipper");
// loadMenu runs right after UnZip is called and does not wait for the "Unzipper" event.
data.loadMenu(ba);
return "";
}


}
