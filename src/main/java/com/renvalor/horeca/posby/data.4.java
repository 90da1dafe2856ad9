package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;

public class data {
private static data mostCurrent = new data();

public static class _clienticameratype{
	public boolean IsInitialized;
	public void Initialize() {
		IsInitialized = true;
		Camera = "";
		Cliente = "";
		SubCodice = "";
	}
	public String Camera;
	public String Cliente;
	public String SubCodice;

	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}public static class _cercastru{
	public boolean IsInitialized;
	public void Initialize() {
		IsInitialized = true;
		DescrizioneB = "";
		DescrizioneL = "";
		Codice = "";
	}
	public String DescrizioneB;
	public String DescrizioneL;
	public String Codice;

	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}
public static _elencocopertitype[] copertinaItems=null;
public static  _repartitype[] departments=null;
public static _articolitype[] articles=null;
public static anywheresoftware.b4a.objects.collections.List exitList = null;
public static String loadArticles(anywheresoftware.b4a.BA ba) throws Exception{
int row = 0;
int len = 0;
 int x;
String line;
// exitList is dereferenced here, so it must have been assigned before the first call. It is
// rebuilt from scratch on every load.
if (!exitList.IsInitialized()) {
exitList.Initialize();
}
exitList.Clear();
// The array has 55001 slots, but only indexes up to 50000 are cleared below and filled from the
// file.
articles = new data._articolitype[(int) (0 + 55000 + 1)];
len = articles.length;
for (x = 0; x < len; x++){
articles[x] = new data._articolitype();
}
;
// copertinaItems must already hold 100 initialized entries. This loop only resets them and never
// allocates.
for (x = 0; x <= 99; x++){
copertinaItems[x].Qta = 0;
copertinaItems[x].Codice = 0;
copertinaItems[x].Prezzo = 0;
}
;
for (x = 0; x <= 50000; x++){
articles[x].Descrizione = "";
articles[x].DescLunga = "";
articles[x].LinguaOrientale = "";
articles[x].nGruppoVAR = 0;
}
;
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/articoli.rq")) { 
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper lnr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
String splittxt[];
lnr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"menu/articoli.rq").getObject());
while (lnr.Ready()) {
line = lnr.ReadLine();
line = mostCurrent.numberParser.cleanLine(ba, line);
if ((line.indexOf(";") > -1)) { 
splittxt = anywheresoftware.b4a.keywords.Common.Regex.Split(";",line);
// Only codes 1..50000 are stored, so slot 0 and slots above 50000 stay untouched. A non-numeric or
// out-of-range code skips the whole line.
if (anywheresoftware.b4a.keywords.Common.IsNumber(splittxt[0]) && (double)(Double.parseDouble(splittxt[0])) > 0 && (double)(Double.parseDouble(splittxt[0])) <= 50000) { 
articles[(int) (Double.parseDouble(splittxt[0]))].Descrizione = splittxt[1];
articles[(int) (Double.parseDouble(splittxt[0]))].DescLunga = splittxt[2];
articles[(int) (Double.parseDouble(splittxt[0]))].Tipo = (int) (Double.parseDouble(splittxt[3]));
// Up to 100 type-3 articles are recorded into copertinaItems in file order. Later ones are still
// loaded as articles but not listed there.
if (articles[(int) (Double.parseDouble(splittxt[0]))].Tipo == 3 && row <= 99) { 
copertinaItems[row].Codice = (int) (Double.parseDouble(splittxt[0]));
row = row+1;
}
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo1 = Double.parseDouble(splittxt[4].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo2 = Double.parseDouble(splittxt[5].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo3 = Double.parseDouble(splittxt[6].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo4 = Double.parseDouble(splittxt[7].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Uscita = (int) (Double.parseDouble(splittxt[8]));
articles[(int) (Double.parseDouble(splittxt[0]))].Reparto = (int) (Double.parseDouble(splittxt[9]));
articles[(int) (Double.parseDouble(splittxt[0]))].Mediata = (int) (Double.parseDouble(splittxt[10]));
articles[(int) (Double.parseDouble(splittxt[0]))].Moltiplica = Double.parseDouble(splittxt[11].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].LinguaOrientale = "";
// Column 13 is optional. A short line leaves LinguaOrientale empty and only logs the error.
try {
articles[(int) (Double.parseDouble(splittxt[0]))].LinguaOrientale = splittxt[13].trim();
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("324379442",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 }
articles[(int) (Double.parseDouble(splittxt[0]))].ColorePersonalizzato = 0;
// If column 14 parses but 15 or 16 is missing, ColorePersonalizzato stays non-zero and the colours
// keep whatever value was set before the failure.
try {
articles[(int) (Double.parseDouble(splittxt[0]))].ColorePersonalizzato = (int) (Double.parseDouble(splittxt[14].trim()));
articles[(int) (Double.parseDouble(splittxt[0]))].BackColor = (long) (Double.parseDouble(splittxt[15].trim()));
articles[(int) (Double.parseDouble(splittxt[0]))].ForeColor = (long) (Double.parseDouble(splittxt[16].trim()));
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("324379451",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 }
// Without a custom colour the article takes its department's colours
if (articles[(int) (Double.parseDouble(splittxt[0]))].ColorePersonalizzato == 0) { 
articles[(int) (Double.parseDouble(splittxt[0]))].BackColor = departments[articles[(int) (Double.parseDouble(splittxt[0]))].Reparto].BackColor;
articles[(int) (Double.parseDouble(splittxt[0]))].ForeColor = departments[articles[(int) (Double.parseDouble(splittxt[0]))].Reparto].ForeColor;
}
;
try {
articles[(int) (Double.parseDouble(splittxt[0]))].MaxGusti = mostCurrent.numberParser.parseNumber(ba, splittxt[17]);
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].MaxGusti = 0;
}
try {
articles[(int) (Double.parseDouble(splittxt[0]))].nGruppoVAR = (int) (mostCurrent.numberParser.parseNumber(ba, splittxt[18]));
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].nGruppoVAR = 0;
}
;
// Prices 5 to 10 are all-or-nothing in order. A failure at one column leaves that price and the
// later ones unchanged.
try {
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo5 = Double.parseDouble(splittxt[19].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo6 = Double.parseDouble(splittxt[20].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo7 = Double.parseDouble(splittxt[21].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo8 = Double.parseDouble(splittxt[22].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo9 = Double.parseDouble(splittxt[23].replace(",","."));
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo10 = Double.parseDouble(splittxt[24].replace(",","."));
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("324379475",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
}
// An empty column 25 makes the base price default to Prezzo1. A missing or unparsable column sets
// it to 0.
try {
if (!mostCurrent.numberParser.normalizeText(ba, splittxt[25]).equals("")) { 
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzobase = Double.parseDouble(splittxt[25].replace(",","."));
}
else { 
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzobase = articles[(int) (Double.parseDouble(splittxt[0]))].Prezzo1;
};
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].Prezzobase = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("324379485",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
;
try {
if (!mostCurrent.numberParser.normalizeText(ba, splittxt[26]).equals("")) { 
articles[(int) (Double.parseDouble(splittxt[0]))].nVarPrep = (int) (Double.parseDouble(splittxt[26]));
}
else { 
articles[(int) (Double.parseDouble(splittxt[0]))].nVarPrep = 0;
};
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].nVarPrep = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("324379495",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
try {
if (!mostCurrent.numberParser.normalizeText(ba, splittxt[27]).equals("")) { 
// "^" in the stored text is turned back into ";", since ";" is the field separator of the line.
articles[(int) (Double.parseDouble(splittxt[0]))].ParametriPiatto = mostCurrent.numberParser.normalizeText(ba, splittxt[27].replace("^",";"));
}
else { 
articles[(int) (Double.parseDouble(splittxt[0]))].ParametriPiatto = "";
};
} 
catch (Exception e)
{
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
articles[(int) (Double.parseDouble(splittxt[0]))].ParametriPiatto = "";
anywheresoftware.b4a.keywords.Common.LogImpl("324379505",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 }
// Articles of inactive departments are searchable only when the setting allows it
if (departments[articles[(int) (Double.parseDouble(splittxt[0]))].Reparto].Attivo == 1 || mostCurrent.autoRegForm.searchActiveOnly == 0) { 
data._cercastru searchEntry = new data._cercastru();
// The search code keeps the raw text of column 0, so "12" and "12.0" map to the same article but
// give different search codes.
searchEntry.Codice = splittxt[0];
// "#" is stripped before normalizing so that search text does not contain it.
searchEntry.DescrizioneB = mostCurrent.numberParser.normalizeText(ba, articles[(int) (Double.parseDouble(splittxt[0]))].Descrizione.replace("#",""));
searchEntry.DescrizioneL = mostCurrent.numberParser.normalizeText(ba, articles[(int) (Double.parseDouble(splittxt[0]))].DescLunga.replace("#",""));
// Only lines that pass the department filter are added, so the search list can be shorter than the
// set of loaded articles.
exitList.Add(searchEntry);
}
;
}
;
}
}
lnr.Close();
}
;
// Price lists are loaded even when the article file is absent.
loadListini(ba);
return "";
}
public static _clienticameratype[] clientCameras = null;
// Parses "Q;<count>" followed by ":"-separated "camera;cliente;subcodice" rows
public static boolean parseClientiCamera(anywheresoftware.b4a.BA ba,String inStr) throws Exception{
int row = 0;
int count = 0;
 int x;
String valore;
// Any earlier result is discarded first, so a false return always leaves an empty array.
clientCameras = new data._clienticameratype[0];
int len = clientCameras.length;
for (x = 0; x < len; x++){
clientCameras[x] = new data._clienticameratype();
}
;
// An empty input, input without "Q;", or a count of zero or less all return false.
if (inStr.equals("")) { 
return false;
}
else { 
String parts[] = anywheresoftware.b4a.keywords.Common.Regex.Split(":",inStr);
if (parts[0].indexOf("Q;") > -1) { 
valore = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parts[0])[1];
if (mostCurrent.numberParser.parseNumber(ba, valore) > 0) { 
// Capacity is the smaller of the declared count and the rows actually present. For example, "Q;5"
// with 3 rows gives 3 entries, and "Q;2" with 3 rows gives 2.
clientCameras = new data._clienticameratype[(int) (Math.min(mostCurrent.numberParser.parseNumber(ba, valore), parts.length - 1))];
len = clientCameras.length;
for (x = 0; x < len; x++){
clientCameras[x] = new data._clienticameratype();
}
;
int lastRow = parts.length-1;
for (row = 1 ; row <= lastRow ;row = row + 1) { 
String columns[] = anywheresoftware.b4a.keywords.Common.Regex.Split(";",parts[row]);
// Rows with an empty camera or client are skipped, and rows past the capacity are ignored, so
// count never exceeds the array length.
if (count < clientCameras.length && !columns[0].equals("") && !columns[1].equals("")) { 
clientCameras[count].Camera = columns[0];
clientCameras[count].Cliente = columns[1];
clientCameras[count].SubCodice = columns[2];
count = count + 1;
}
;
}
;
// True only when at least one valid row was stored.
if (count > 0) { 
return true;
}
else { 
return false;
}
}
else { 
return false;
}
}
else { 
return false;
}
}
}
}
