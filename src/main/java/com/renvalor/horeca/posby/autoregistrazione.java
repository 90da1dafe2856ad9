/*
 * Parses a terminal self-registration text and keeps the result in static state.
 * _autoregistrazioneterminale runs a resumable state machine. It drops everything up to an "R!!"
 * marker and reads a slot count from the {...} section. When that count is 1 to 16, it fills
 * _slotnames from the [...] section and _badgeentries from the (...) section, then starts the
 * autoregfrm activity. The sub then yields with Sleep(0) on each pass until _autoregstarted is
 * false, and completes with true.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;

import java.util.Arrays;

public class autoregistrazione {
	private static autoregistrazione mostCurrent = new autoregistrazione();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
	/**
	 * Creates 101 empty slot names and 17 badge entries (indexes 0 to 16), so both arrays can be
	 * read before any registration text is parsed.
	 */
	public static String _process_globals() throws Exception{
		_slotnames = new String[(int) (100+1)];
		Arrays.fill(_slotnames,"");
		_badgeentries = new autoregistrazione._matricolestru[(int) (16+1)];
		{
			int d0 = _badgeentries.length;
			for (int i0 = 0;i0 < d0;i0++) {
				_badgeentries[i0] = new autoregistrazione._matricolestru();
			}
		}
		;
		_autoregstarted = false;
		_slotnumber = "";
		_baseoffset = 0;
		return "";
	}
/**
 * Each resume call advances the state field. State 4 is the loop test, state 6 sleeps and sets
 * state 8 so the next resume goes back to 4, and state 7 ends the sub with true.
 */
public static class ResumableSub_AutoRegistrazioneTerminale extends BA.ResumableSub {
public ResumableSub_AutoRegistrazioneTerminale(com.renvalor.horeca.posby.autoregistrazione parent,anywheresoftware.b4a.BA _ba,String _dati) {
this.parent = parent;
this._ba = _ba;
this._dati = _dati;
}
com.renvalor.horeca.posby.autoregistrazione parent;
anywheresoftware.b4a.BA _ba;
String _dati;
String _s = "";

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;
case 0:
//code
this.state = 1;
// Everything up to and including the first "R!!" is dropped, so the later "{", "[" and "("
// searches only see text after that marker; without the marker the text is kept whole.
if (_dati.indexOf("R!!")>-1) _dati = _dati.substring(_dati.indexOf("R!!")+3);
// The slot count lies between the first "{" and the first "}". If "}" is absent, indexOf gives -1
// and substring throws, so nothing is loaded.
_s = _dati.substring(_dati.indexOf("{")+1,_dati.indexOf("}"));
// The count is kept as a string and parsed again with Double.parseDouble wherever it is compared.
_slotnumber = BA.NumberToString(vb.decodeNumber(_ba,_s));
if (true) break;

case 1:
//if
this.state = 4;
// at most 16 slots
if (Double.parseDouble(_slotnumber)>0 && Double.parseDouble(_slotnumber)<=16) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
_loadslots(_ba,_dati.substring(_dati.indexOf("[")+1,_dati.indexOf("]")));
_loadbadgeentries(_ba,_dati.substring(_dati.indexOf("(")+1,_dati.indexOf(")")));
// The flag is set before the activity starts, so state 4 keeps waiting, and the sub returns only
// once the flag becomes false.
_autoregstarted = anywheresoftware.b4a.keywords.Common.True;
anywheresoftware.b4a.keywords.Common.StartActivity(_ba.processBA == null ? _ba : _ba.processBA,autoregfrm.getObject());
if (true) break;

case 4:
//if
this.state = 7;
if (_autoregstarted) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 4;
// Sleep(0) hands control back to the message loop and resumes this sub on a later pass, so waiting
// does not block the UI thread.
anywheresoftware.b4a.keywords.Common.Sleep(_ba,this,(int) (0));
this.state = 8;
return;

case 7:
//C
this.state = -1;
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,true);
return;

case 8:
//C
this.state = 4;
if (true) break;

            }
        }
    }
}
public static String  _loadbadgeentries(BA ba,String _text) throws Exception{
_badgeentries = new autoregistrazione._matricolestru[(int) (16+1)];
{
int d0 = _badgeentries.length;
for (int i0 = 0;i0 < d0;i0++) {
_badgeentries[i0] = new autoregistrazione._matricolestru();
}
}
;
String[] _lines = Regex.Split("\n",_text);
// New entries start with a null Matricola, so every entry is set to "" and 0 first; entries that
// no line fills stay empty.
for (int _i = 0; _i <= 16; _i++) {
_badgeentries[_i].Matricola = "";
_badgeentries[_i].operatore = (int) (0);
}
for (String _line : _lines) {
if (_line.indexOf(";")>-1) { 
String[] _s0 = Regex.Split(";",_line);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_s0[(int) (0)])) { 
// only entries below the slot count are loaded
if (Double.parseDouble(_s0[(int) (0)])>=0 && vb.decodeNumber(ba,_s0[(int) (0)])<Double.parseDouble(_slotnumber)) { 
// Example: the line "2; AB12 ;7" fills entry 2 with the trimmed Matricola "AB12" and with
// operatore from vb.decodeNumber of "7", if the index check passes. A line with fewer than three
// fields throws an index exception.
_badgeentries[(int) (Double.parseDouble(_s0[(int) (0)]))].Matricola = vb.trim(ba,_s0[(int) (1)]);
_badgeentries[(int) (Double.parseDouble(_s0[(int) (0)]))].operatore = (int) (vb.decodeNumber(ba,_s0[(int) (2)]));
}
}
}
}
return "";
}
/**
 * Replaces all 101 names on each call. A line "5;Bar" sets slot 5 to "Bar" untrimmed, indexes
 * outside 0 to 100 are dropped, and lines without ";" are ignored.
 */
public static String  _loadslots(BA ba,String _text) throws Exception{
_slotnames = new String[(int) (100+1)];
Arrays.fill(_slotnames,"");
for (String _line : Regex.Split("\n",_text)) {
if (_line.indexOf(";")>-1) { 
String[] _s0 = Regex.Split(";",_line);
if (anywheresoftware.b4a.keywords.Common.IsNumber(_s0[(int) (0)])) { 
double _idx = Double.parseDouble(_s0[(int) (0)]);
if (_idx >= 0 && _idx < _slotnames.length) { 
_slotnames[(int) (_idx)] = _s0[(int) (1)];
}
}else if ((_s0[(int) (0)]).equals("ZZZ")) { 
// the "ZZZ" row carries the base offset
_baseoffset = (int) (vb.decodeNumber(ba,_s0[(int) (2)])-212151.0);
}
}
}
return "";
}
/**
 * One badge entry, holding a Matricola text and an operatore number, filled by _loadbadgeentries.
 */
public static class _matricolestru{
public boolean IsInitialized;
public String Matricola;
public int operatore;
public void Initialize() {
IsInitialized = true;
Matricola = "";
operatore = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public static class _myopestru{
public boolean IsInitialized;
public String Nome;
public int ID;
public void Initialize() {
IsInitialized = true;
Nome = "";
ID = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * The first resume runs synchronously on the process BA, so the text is parsed and the activity
 * started before this returns. The wrapper lets the caller wait for the final true. parent is
 * passed as null and the shown code never reads it.
 */
public static Common.ResumableSubWrapper  _autoregistrazioneterminale(final BA _ba,String _dati) throws Exception{
ResumableSub_AutoRegistrazioneTerminale rsub = new ResumableSub_AutoRegistrazioneTerminale(null,_ba,_dati);
rsub.resume(_ba.processBA != null ? _ba.processBA : _ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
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
public salvamod _salvamod = null;
public style _style = null;
public httputils2service _httputils2service = null;
public static boolean _autoregstarted = false;
public static String[] _slotnames = null;
public static String _slotnumber = "";
/**
 * Indexed directly by the numeric first field of each badge line.
 */
public static autoregistrazione._matricolestru[] _badgeentries = null;
public static int _baseoffset = 0;
}
