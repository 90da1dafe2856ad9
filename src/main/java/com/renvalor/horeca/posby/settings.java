/*
 * Keeps configuration in static fields and moves it between defaults, a local "key;value" text
 * file in internal storage, and a semicolon-separated data line whose fields are read by position.
 * _process_globals sets first-run values. _loadsettings resets the user options, overlays
 * setting.dat, applies the theme, reads one number from menu/datiandroid.chk and finally applies
 * demo-mode overrides. _salvasettings writes the user options back to setting.dat, and
 * _parsedataline overwrites many fields from a positional line, saving the file only when one of a
 * tracked set of options changed. Every method is static and writes the same fields, so whichever
 * call runs last decides a field's value.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Used only through its static members; the instance fields that refer to other modules are
 * declared null and are not assigned in this class.
 */
public class settings {
    private static settings mostCurrent = new settings();
    public static int magicCode = 0;
    /**
     * Both default routines start this at 1, and whenever it is 1 at the end of loading or
     * parsing, prices are forced on and other fields are overridden.
     */
    public static int demoMode = 0;
    public static String serverAddress = "";
    public static int disableKeyguard = 0;
    public static int darkMode = 0;
    public static String devicePassword = "";
    public static int articleFontSize = 0;
    public static int offlineOpenAlert = 0;
    public static int pageType = 0;
    public static int autoUpdateStatus = 0;
    public static int useLongDescription = 0;
    public static int operatorSetup = 0;
    public static int autoExecution = 0;
    public static int extendList = 0;
    public static int useCodes = 0;
    public static int codeNavigation = 0;
    public static int moveWithList = 0;
    public static int listMode = 0;
    public static int useTableChange = 0;
    public static double volume = 0;
    public static int useCaller = 0;
    public static int bigTable = 0;
    public static int showPrices = 0;
    public static int useOrientalLanguage = 0;
    public static int previousPageVariants = 0;
    public static int noModifiers = 0;
    public static int respectVariantFile = 0;
    public static int showModifiers = 0;
    public static int listButton = 0;
    public static int useSubTables = 0;
    public static int operatorWithPassword = 0;
    public static int useMultipleCovers = 0;
    public static int editPriceWithZero = 0;
    public static int editPriceIncreaseOnly = 0;
    public static int keyboardWithAlias = 0;
    public static int useShifts = 0;
    public static int useParking = 0;
    public static int operatorEachOpening = 0;
    public static int confirmCloseDocument = 0;
    public static int containsStart = 0;
    public static int usePayment = 0;
    public static int useLottery = 0;
    public static int requireLottery = 0;
    public static int dataField50 = 0;
    public static int stripePos = 0;
    public static int activeRoom = 0;
    public static int searchActiveOnly = 0;
    public static int segmentale = 0;
    public static int useTts = 0;
    public static int useKeyboard = 0;
    public static long clockOffset = 0;
    public static int dataField2 = 0;
    public static int dataField3 = 0;
    public static int dataField4 = 0;
    public static int dataField5 = 0;
    public static int dataField6 = 0;
    public static int dataField7 = 0;
    public static int dataField8 = 0;
    public static int dataField9 = 0;
    public static int dataField10 = 0;
    public static int dataField11 = 0;
    public static int dataField12 = 0;
    public static int dataField13 = 0;
    public static int dataField14 = 0;
    public static int dataField15 = 0;
    public static int dataField16 = 0;
    public static int dataField17 = 0;
    public static int dataField18 = 0;
    public static int dataField19 = 0;
    public static int dataField55 = 0;
    public static int dataField56 = 0;
    public static int directReversal = 0;
    public static int dataField20 = 0;
    public static int dataField21 = 0;
    public static int dataField22 = 0;
    /**
     * Read from position 23 of the data line without an int cast, so unlike most fields here it
     * keeps its fractional part.
     */
    public static double maxVariantDiscount = 0;
    public static int dataField24 = 0;
    public static int dataField25 = 0;
    public static int dataField26 = 0;
    public static int dataField27 = 0;
    public static int dataField28 = 0;
    public static int dataField29 = 0;
    public static int dataField30 = 0;
    public static int dataField31 = 0;
    public static double maxVariantSurcharge = 0;
    public static int dataField35 = 0;
    public static int dataField41 = 0;
    public static int dataField42 = 0;
    /**
     * Filled by _parsedataline from positions 44 and 43; a blank value falls back to "+++" and
     * "1/2" respectively.
     */
    public static String surchargeVariantPrefix = "";
    public static String discountVariantPrefix = "";
    public static String dataField45 = "";
    public static int dataField46 = 0;
    public static int dataField47 = 0;
    public static long dataField48 = 0;
    public static int dataField53 = 0;
    /**
     * Set to respectVariantFile after every _loadsettings; _parsedataline sets it the same way
     * only for lines starting with "(%(%", and to 0 otherwise.
     */
    public static int leadingMarker = 0;
    public static int dataField54 = 0;
    public static int dataField57 = 0;
    public static boolean initialized = false;
    public static int _useextracoverstablefeatures = 0, _printmode = 0, _mergeflag = 0, _splitdiscount = 0, _roundsetting = 0, _mode = 0, _livelliflag = 0, autoIncrement = 0, manualQuantity = 0, roundingStep = 0, roundingMode = 0, gridSeed = 0, _coversmode = 0, _coverflag = 0, _defaultcovers = 0, _indexadjust = 0, _zerobased = 0, _ordrows = 0;
    public static boolean _ricercaformhidden = false;
    public Common __c = null;
    public main mainActivity = null;
    public stripefrm stripeForm = null;
    public toolsfrm toolsForm = null;
    public vb passwordMasker = null;
    public setupfrm setupForm = null;
    public comandaform comandaForm = null;
    public starter starterForm = null;
    public menucombinatofrm menuCombinatoForm = null;
    public data dataModule = null;
    public app appModule = null;
    public callerservice callerService = null;
    public autoregfrm autoRegForm = null;
    public autoregistrazione autoRegistration = null;
    public clienticamerafrm clientiCameraForm = null;
    public copertifrm copertiForm = null;
    public divisionefrm divisioneForm = null;
    public elencotavolifrm elencoTavoliForm = null;
    public inputalfabeticofrm alphaInputForm = null;
    public inputnumericofrm numericInputForm = null;
    public messaggifrm messagesForm = null;
    public modrigafrm modrigaForm = null;
    public myinputmod myInputModule = null;
    public operatorifrm operatorsForm = null;
    public ricercafrm ricercaForm = null;
    public salvamod saveModule = null;
    public style styleModule = null;
    public httputils2service httpUtils2Service = null;

/**
 * Always throws, because this module is never handled as an object instance.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}

/**
 * Reads only the first line of menu/datiandroid.chk into dataField48; a missing file leaves
 * dataField48 untouched.
 */
public static String  _loaddatiandroid(BA _ba) throws Exception{
if (File.Exists(File.getDirInternal(),"menu/datiandroid.chk")) { 
File.TextReaderWrapper _textreader = new File.TextReaderWrapper();
_textreader.Initialize(File.OpenInput(File.getDirInternal(),"menu/datiandroid.chk").getObject());
// An empty file makes Ready false, so an empty string goes to the conversion instead of a read
// line.
String _linee = _textreader.Ready() ? _textreader.ReadLine() : "";
// _parsedataline also writes dataField48 from position 48, so the later of the two calls decides
// the value.
dataField48 = (long) vb.decodeNumber(_ba,_linee);
_textreader.Close();
 }
return "";
}

/**
 * Resets the user options to fixed defaults, then lets setting.dat override any of them that it
 * contains, so a key missing from the file keeps the value set here.
 */
public static String  _loadsettings(BA _ba) throws Exception{
// Several defaults here differ from _process_globals (devicePassword "1234" instead of "",
// showPrices 1 instead of 0, extendList 0 instead of 1); autoUpdateStatus and the dataField values
// are not reset, so they keep what was set before.
demoMode = 1;
useLottery = 0;
requireLottery = 0;
usePayment = 0;
serverAddress = "";
darkMode = 0;
devicePassword = "1234";
autoExecution = 1;
pageType = 0;
offlineOpenAlert = 1;
articleFontSize = 2;
operatorSetup = 0;
disableKeyguard = 0;
useLongDescription = 0;
moveWithList = 0;
listMode = 0;
useCodes = 0;
codeNavigation = 0;
useTableChange = 1;
useCaller = 0;
volume = 1.0;
bigTable = 0;
showPrices = 1;
useOrientalLanguage = 0;
previousPageVariants = 0;
noModifiers = 0;
extendList = 0;
respectVariantFile = 1;
showModifiers = 0;
listButton = 0;
useSubTables = 0;
useMultipleCovers = 0;
operatorWithPassword = 1;
editPriceWithZero = 1;
editPriceIncreaseOnly = 0;
keyboardWithAlias = 0;
confirmCloseDocument = 0;
containsStart = 0;
useShifts = 0;
useParking = 1;
operatorEachOpening = 0;
directReversal = 0;
stripePos = 0;
activeRoom = 0;
segmentale = 0;
useKeyboard = 0;
useTts = 1;
searchActiveOnly = 1;
// With no settings file, all the defaults above stay in place and the theme and demo steps below
// still run.
if (File.Exists(File.getDirInternal(),"setting.dat")) { 
File.TextReaderWrapper _textreader = new File.TextReaderWrapper();
_textreader.Initialize(File.OpenInput(File.getDirInternal(),"setting.dat").getObject());
while (_textreader.Ready()) {
String _tmp1 = vb.trim(_ba,_textreader.ReadLine());
// each line has the form "key;value"
if (_tmp1.indexOf(";")>-1) { 
// For example "volume;0.5" gives ["volume","0.5"], ";2" gives ["","2"], and "serveraddress;" gives
// just ["serveraddress"] because trailing empty parts are dropped, so a key with an empty value is
// skipped and keeps its default.
String[] _linee = Regex.Split(";",_tmp1);
if (_linee.length>1) { 
// The lower-cased key is looked up in this list and its position picks the case, with -1 for an
// unknown key going to default. Inserting or removing a key therefore shifts every case number
// after it.
switch (BA.switchObjectToInt(_linee[0].toLowerCase(),"demomode","serveraddress","passworddispositivo","disabilitakeyguard","darkmode","usacaller","volume","tiporeparti","tipopagina","avvisaaperturaoffline","aggiornastatoauto","tipofontarticoli","sizefontarticoli","operatoresetup","disabilitakeyguard","usadesclunga","contieneinizia","esecuzioneauto","codicinavigazione","allungalista","usacodici","codicinavigazione","spostaconlista","","usacambiotavolo","tavolobig","mostraprezzi","usalinguaorientale","variantipagprecedente","nonusaremodificatori","rispettavariantifile","mostramodificatori","btnlista","usasottotavoli","operatoreconpwd","usacopertimultipli","modificaprezzoconprezzozero","modificaprezzosoloinaumento","tastieraconalias","usaturni","usaparcheggio","operatoreogniapertura","confermachiusuradocumento","usalotteria","usakeyboard","richiedilotteria","usapagamento","usastornodiretto","stripepos","salaattiva","ricercasoloattivi","usatts","segamentale")) {
case 0: {
demoMode = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 1: {
serverAddress = _linee[1];
 break; }
case 2: {
devicePassword = _linee[1];
 break; }
case 3: {
disableKeyguard = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 4: {
darkMode = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 5: {
useCaller = (int) Double.parseDouble(_linee[1]);
 break; }
case 6: {
volume = Double.parseDouble(_linee[1]);
 break; }
// Both "tiporeparti" and "tipopagina" land here and set pageType.
case 7: 
case 8: {
pageType = (int) Double.parseDouble(_linee[1]);
 break; }
case 9: {
offlineOpenAlert = (int) Double.parseDouble(_linee[1]);
 break; }
case 10: {
autoUpdateStatus = (int) Double.parseDouble(_linee[1]);
 break; }
case 11: {
// "tipofontarticoli" stores the size one lower than it is used: a stored 1 gives articleFontSize
// 2. "sizefontarticoli", which is the key _salvasettings writes, is taken as is, and if both keys
// appear the later line wins.
articleFontSize = (int) (vb.decodeNumber(_ba,_linee[1]) + 1.0);
 break; }
case 12: {
articleFontSize = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 13: {
operatorSetup = (int) Double.parseDouble(_linee[1]);
 break; }
case 14: {
disableKeyguard = (int) Double.parseDouble(_linee[1]);
 break; }
case 15: {
useLongDescription = (int) Double.parseDouble(_linee[1]);
 break; }
case 16: {
containsStart = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 17: {
autoExecution = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 18: {
codeNavigation = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 19: {
extendList = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 20: {
useCodes = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 21: {
codeNavigation = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 22: {
moveWithList = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
// The empty key matches the ";N" line that _salvasettings writes for listMode; for example ";1"
// sets listMode to 1.
case 23: {
listMode = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 24: {
useTableChange = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 25: {
bigTable = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 26: {
showPrices = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 27: {
useOrientalLanguage = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 28: {
previousPageVariants = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 29: {
noModifiers = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 30: {
respectVariantFile = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 31: {
showModifiers = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 32: {
listButton = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 33: {
useSubTables = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 34: {
operatorWithPassword = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 35: {
useMultipleCovers = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 36: {
editPriceWithZero = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 37: {
editPriceIncreaseOnly = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 38: {
keyboardWithAlias = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 39: {
useShifts = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 40: {
useParking = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 41: {
operatorEachOpening = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 42: {
confirmCloseDocument = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 43: {
useLottery = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 44: {
useKeyboard = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 45: {
requireLottery = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 46: {
usePayment = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 47: {
directReversal = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 48: {
stripePos = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 49: {
activeRoom = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 50: {
searchActiveOnly = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 51: {
useTts = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
case 52: {
segmentale = (int) vb.decodeNumber(_ba,_linee[1]);
 break; }
default:
 break;
}
 }
 }
 }
_textreader.Close();
 }
// Runs after the file loop so it copies the value just read, not the default.
leadingMarker = respectVariantFile;
// Theme and datiandroid values are applied only after every file value is in place.
style._applytheme(_ba);
_loaddatiandroid(_ba);
// Demo overrides come last, so a settings file cannot turn prices off, enable the caller or set a
// server address while demo mode is on.
if (demoMode==1) { 
showPrices = 1;
useCaller = 0;
serverAddress = "";
 }
return "";
}

/**
 * Sets the first-run value of every configuration field; _loadsettings later overwrites only the
 * user options.
 */
public static String  _process_globals() throws Exception{
magicCode = 13572468;
demoMode = 1;
serverAddress = "";
disableKeyguard = 0;
darkMode = 0;
devicePassword = "";
articleFontSize = 0;
offlineOpenAlert = 0;
pageType = 0;
autoUpdateStatus = 1;
useLongDescription = 0;
operatorSetup = 0;
autoExecution = 0;
extendList = 1;
useCodes = 0;
codeNavigation = 0;
moveWithList = 0;
listMode = 0;
useTableChange = 0;
volume = 1.0;
useCaller = 0;
bigTable = 0;
useOrientalLanguage = 0;
previousPageVariants = 0;
noModifiers = 0;
respectVariantFile = 1;
showModifiers = 0;
listButton = 0;
useSubTables = 0;
operatorWithPassword = 1;
useMultipleCovers = 0;
editPriceWithZero = 1;
editPriceIncreaseOnly = 0;
keyboardWithAlias = 0;
useShifts = 0;
useParking = 1;
operatorEachOpening = 0;
confirmCloseDocument = 0;
containsStart = 0;
usePayment = 0;
useLottery = 0;
requireLottery = 0;
dataField50 = 0;
stripePos = 0;
activeRoom = 0;
searchActiveOnly = 0;
segmentale = 0;
useTts = 0;
useKeyboard = 0;
clockOffset = 0L;
dataField2 = 0;
dataField3 = 0;
dataField4 = 0;
dataField5 = 0;
dataField6 = 0;
dataField7 = 0;
dataField8 = 0;
dataField9 = 0;
dataField10 = 0;
dataField11 = 0;
dataField12 = 0;
dataField13 = 0;
dataField14 = 0;
dataField15 = 0;
dataField16 = 0;
dataField17 = 0;
dataField18 = 0;
dataField19 = 0;
dataField55 = 0;
dataField56 = 0;
directReversal = 0;
dataField20 = 0;
dataField21 = 0;
dataField22 = 0;
maxVariantDiscount = 0.0;
dataField24 = 0;
dataField25 = 0;
dataField26 = 0;
dataField27 = 0;
dataField28 = 0;
dataField29 = 0;
dataField30 = 0;
dataField31 = 0;
maxVariantSurcharge = 0.0;
showPrices = 0;
dataField35 = 0;
dataField41 = 0;
dataField42 = 0;
// These three strings are later replaced by _parsedataline, which substitutes fixed text whenever
// its field is blank.
surchargeVariantPrefix = main.decryptString(new byte[]{}, 931544);
discountVariantPrefix = main.decryptString(new byte[]{}, 357669);
dataField45 = main.decryptString(new byte[]{}, 402088);
dataField46 = 0;
dataField47 = 0;
dataField48 = 0L;
dataField53 = 0;
leadingMarker = 0;
dataField54 = 0;
dataField57 = 0;
initialized = false;
return "";
}

/**
 * Rewrites setting.dat from scratch (append is false) with the user options only, using the key
 * names _loadsettings recognises; data-line fields are not stored.
 */
public static String  _salvasettings(BA _ba) throws Exception{
File.TextWriterWrapper _textwriter = new File.TextWriterWrapper();
_textwriter.Initialize(File.OpenOutput(File.getDirInternal(),"setting.dat",false).getObject());
_textwriter.WriteLine("demomode;"+BA.NumberToString(demoMode));
_textwriter.WriteLine("serveraddress;"+serverAddress);
_textwriter.WriteLine("disabilitakeyguard;"+BA.NumberToString(disableKeyguard));
_textwriter.WriteLine("darkmode;"+BA.NumberToString(darkMode));
_textwriter.WriteLine("passworddispositivo;"+devicePassword);
_textwriter.WriteLine("sizefontarticoli;"+BA.NumberToString(articleFontSize));
_textwriter.WriteLine("avvisaaperturaoffline;"+BA.NumberToString(offlineOpenAlert));
_textwriter.WriteLine("tipopagina;"+BA.NumberToString(pageType));
_textwriter.WriteLine("aggiornastatoauto;"+BA.NumberToString(autoUpdateStatus));
_textwriter.WriteLine("usadesclunga;"+BA.NumberToString(useLongDescription));
_textwriter.WriteLine("operatoresetup;"+BA.NumberToString(operatorSetup));
_textwriter.WriteLine("esecuzioneauto;"+BA.NumberToString(autoExecution));
_textwriter.WriteLine("allungalista;"+BA.NumberToString(extendList));
_textwriter.WriteLine("usacodici;"+BA.NumberToString(useCodes));
// Stores the product, so code navigation is written as off whenever codes are off: codeNavigation
// 1 with useCodes 0 writes "codicinavigazione;0".
_textwriter.WriteLine("codicinavigazione;"+BA.NumberToString(codeNavigation*useCodes));
_textwriter.WriteLine("spostaconlista;"+BA.NumberToString(moveWithList));
// The empty key is what _loadsettings case 23 maps back to listMode.
_textwriter.WriteLine(";"+BA.NumberToString(listMode));
_textwriter.WriteLine("usacambiotavolo;"+BA.NumberToString(useTableChange));
_textwriter.WriteLine("volume;"+BA.NumberToString(volume));
_textwriter.WriteLine("usacaller;"+BA.NumberToString(useCaller));
_textwriter.WriteLine("tavolobig;"+BA.NumberToString(bigTable));
_textwriter.WriteLine("mostraprezzi;"+BA.NumberToString(showPrices));
_textwriter.WriteLine("usalinguaorientale;"+BA.NumberToString(useOrientalLanguage));
_textwriter.WriteLine("variantipagprecedente;"+BA.NumberToString(previousPageVariants));
_textwriter.WriteLine("nonusaremodificatori;"+BA.NumberToString(noModifiers));
_textwriter.WriteLine("rispettavariantifile;"+BA.NumberToString(respectVariantFile));
_textwriter.WriteLine("mostramodificatori;"+BA.NumberToString(showModifiers));
_textwriter.WriteLine("btnlista;"+BA.NumberToString(listButton));
_textwriter.WriteLine("usasottotavoli;"+BA.NumberToString(useSubTables));
_textwriter.WriteLine("operatoreconpwd;"+BA.NumberToString(operatorWithPassword));
_textwriter.WriteLine("usacopertimultipli;"+BA.NumberToString(useMultipleCovers));
_textwriter.WriteLine("modificaprezzoconprezzozero;"+BA.NumberToString(editPriceWithZero));
_textwriter.WriteLine("modificaprezzosoloinaumento;"+BA.NumberToString(editPriceIncreaseOnly));
_textwriter.WriteLine("tastieraconalias;"+BA.NumberToString(keyboardWithAlias));
_textwriter.WriteLine("usaturni;"+BA.NumberToString(useShifts));
_textwriter.WriteLine("usaparcheggio;"+BA.NumberToString(useParking));
_textwriter.WriteLine("operatoreogniapertura;"+BA.NumberToString(operatorEachOpening));
_textwriter.WriteLine("confermachiusuradocumento;"+BA.NumberToString(confirmCloseDocument));
_textwriter.WriteLine("contieneinizia;"+BA.NumberToString(containsStart));
_textwriter.WriteLine("usalotteria;"+BA.NumberToString(useLottery));
_textwriter.WriteLine("richiedilotteria;"+BA.NumberToString(requireLottery));
_textwriter.WriteLine("usapagamento;"+BA.NumberToString(usePayment));
_textwriter.WriteLine("usakeyboard;"+BA.NumberToString(useKeyboard));
_textwriter.WriteLine("usastornodiretto;"+BA.NumberToString(directReversal));
_textwriter.WriteLine("stripepos;"+BA.NumberToString(stripePos));
_textwriter.WriteLine("salaattiva;"+BA.NumberToString(activeRoom));
_textwriter.WriteLine("usatts;"+BA.NumberToString(useTts));
_textwriter.WriteLine("ricercasoloattivi;"+BA.NumberToString(searchActiveOnly));
_textwriter.WriteLine("segamentale;"+BA.NumberToString(segmentale));
_textwriter.Close();
return "";
}

/**
 * Expects at least 57 semicolon-separated fields; position 0 and position 49 are never read.
 * Positions 1 to 56 are converted in order without protection, so a short or non-numeric line
 * throws partway and leaves the earlier fields already overwritten.
 */
public static String  _parsedataline(BA _ba,String _dataline) throws Exception{
int _mustsave = 0;
// a line starting with "(%(%" takes over the variant file setting
if (_dataline.indexOf("(%(%")==0) { 
leadingMarker = respectVariantFile;
 } else {
leadingMarker = 0;
 }
// Removes every "(%" in the line, including any inside field values, not only the leading marker.
String _dataline2 = _dataline.replace("(%","");
// Snapshot of the tracked options before they are overwritten, compared below to decide whether
// setting.dat must be rewritten.
int _tmpshowPrices = showPrices;
int _tmpoperatorSetup = operatorSetup;
int _tmpoperatorWithPassword = operatorWithPassword;
int _tmpuseMultipleCovers = useMultipleCovers;
int _tmpnoMod = noModifiers;
int _tmpuseSubTable = useSubTables;
int _tmpeditPriceWithZero = editPriceWithZero;
int _tmpeditPriceIncreaseOnly = editPriceIncreaseOnly;
String[] _linee = Regex.Split(";",_dataline2);
// Changes the date format DateTime uses for later conversions across the whole process, not just
// within this method.
DateTime.setDateFormat("dd-MM-yyyy HH:mm");
// Field 1 sets the operator setup value; a change here also changes the current operator below.
operatorSetup = (int) Double.parseDouble(_linee[1]);
dataField2 = (int) Double.parseDouble(_linee[2]);
dataField3 = (int) Double.parseDouble(_linee[3]);
dataField4 = (int) Double.parseDouble(_linee[4]);
dataField5 = (int) Double.parseDouble(_linee[5]);
dataField6 = (int) Double.parseDouble(_linee[6]);
dataField7 = (int) Double.parseDouble(_linee[7]);
dataField8 = (int) Double.parseDouble(_linee[8]);
dataField9 = (int) Double.parseDouble(_linee[9]);
dataField10 = (int) Double.parseDouble(_linee[10]);
dataField11 = (int) Double.parseDouble(_linee[11]);
dataField12 = (int) Double.parseDouble(_linee[12]);
dataField13 = (int) Double.parseDouble(_linee[13]);
dataField14 = (int) Double.parseDouble(_linee[14]);
dataField15 = (int) Double.parseDouble(_linee[15]);
dataField16 = (int) Double.parseDouble(_linee[16]);
dataField17 = (int) vb.decodeNumber(_ba,_linee[17]);
dataField18 = (int) vb.decodeNumber(_ba,_linee[18]);
dataField19 = (int) vb.decodeNumber(_ba,_linee[19]);
dataField20 = (int) vb.decodeNumber(_ba,_linee[20]);
dataField21 = (int) vb.decodeNumber(_ba,_linee[21]);
dataField22 = (int) vb.decodeNumber(_ba,_linee[22]);
maxVariantDiscount = vb.decodeNumber(_ba,_linee[23]);
dataField24 = (int) vb.decodeNumber(_ba,_linee[24]);
dataField25 = (int) vb.decodeNumber(_ba,_linee[25]);
dataField26 = (int) vb.decodeNumber(_ba,_linee[26]);
dataField27 = (int) vb.decodeNumber(_ba,_linee[27]);
dataField28 = (int) vb.decodeNumber(_ba,_linee[28]);
dataField29 = (int) vb.decodeNumber(_ba,_linee[29]);
dataField30 = (int) vb.decodeNumber(_ba,_linee[30]);
dataField31 = (int) vb.decodeNumber(_ba,_linee[31]);
noModifiers = (int) vb.decodeNumber(_ba,_linee[32]);
maxVariantSurcharge = vb.decodeNumber(_ba,_linee[33]);
showPrices = (int) vb.decodeNumber(_ba,_linee[34]);
dataField35 = (int) vb.decodeNumber(_ba,_linee[35]);
useSubTables = (int) vb.decodeNumber(_ba,_linee[36]);
operatorWithPassword = (int) vb.decodeNumber(_ba,_linee[37]);
useMultipleCovers = (int) vb.decodeNumber(_ba,_linee[38]);
editPriceWithZero = (int) vb.decodeNumber(_ba,_linee[39]);
editPriceIncreaseOnly = (int) vb.decodeNumber(_ba,_linee[40]);
dataField41 = (int) vb.decodeNumber(_ba,_linee[41]);
dataField42 = (int) vb.decodeNumber(_ba,_linee[42]);
// Both prefixes are trimmed before the blank check, so a field of spaces also falls back to the
// default.
discountVariantPrefix = vb.trim(_ba,_linee[43]);
surchargeVariantPrefix = vb.trim(_ba,_linee[44]);
if (discountVariantPrefix.equals("")) { 
discountVariantPrefix = "1/2";}
if (surchargeVariantPrefix.equals("")) { 
surchargeVariantPrefix = "+++";}
dataField45 = vb.trim(_ba,_linee[45]);
if (dataField45.equals("")) { 
dataField45 = "Servizio";}
dataField46 = (int) vb.decodeNumber(_ba,_linee[46]);
dataField47 = (int) vb.decodeNumber(_ba,_linee[47]);
dataField48 = (long) vb.decodeNumber(_ba,_linee[48]);
dataField50 = (int) vb.decodeNumber(_ba,_linee[50]);
useLottery = (int) vb.decodeNumber(_ba,_linee[51]);
usePayment = (int) vb.decodeNumber(_ba,_linee[52]);
dataField53 = (int) vb.decodeNumber(_ba,_linee[53]);
dataField54 = (int) vb.decodeNumber(_ba,_linee[54]);
dataField55 = (int) vb.decodeNumber(_ba,_linee[55]);
dataField56 = (int) vb.decodeNumber(_ba,_linee[56]);
// Field 57 is optional: when it is missing or cannot be converted, the exception is recorded as
// the last exception and the value becomes 0 instead of aborting the parse.
try {
dataField57 = (int) vb.decodeNumber(_ba,_linee[57]);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
dataField57 = 0;
 }
// Any one of these seven options changing from the snapshot is enough to save; operatorSetup is
// checked on its own below because it also moves the current operator.
if (noModifiers!=_tmpnoMod || showPrices!=_tmpshowPrices || _tmpuseSubTable!=useSubTables || _tmpuseMultipleCovers!=useMultipleCovers || _tmpoperatorWithPassword!=operatorWithPassword || _tmpeditPriceWithZero!=editPriceWithZero || _tmpeditPriceIncreaseOnly!=editPriceIncreaseOnly) { 
_mustsave = 1;
 }
int _operatorsetuplast = operatorSetup;
// Example: previous 3 and new 0 set data.currentOperator to 0 and save; previous 2 and new 2 skip
// this branch, but the step below still sets the operator to 2.
if (_operatorsetuplast!=_tmpoperatorSetup) { 
data.currentOperator = _operatorsetuplast;
_mustsave = 1;
 }
int _currentoperator = operatorSetup;
// A positive operatorSetup always selects that operator even when unchanged; 0 leaves
// data.currentOperator as it was unless the branch above changed it.
if (_currentoperator>0) { 
data.currentOperator = _currentoperator;
 }
// A line that hides prices also forces dataField10 to 1, whatever position 10 held.
if (showPrices==0) { 
dataField10 = 1;}
// Saves before the demo overrides, so the values forced below for demo mode are not written by
// this call.
if (_mustsave!=0) { 
_salvasettings(_ba);
 }
// In demo mode prices stay visible and fields 4 and 18 are forced to 1 whatever the line said.
if (demoMode==1) { 
showPrices = 1;
dataField4 = 1;
dataField18 = 1;
 }
return "";
}
}
