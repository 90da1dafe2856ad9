/*
 * Shared helpers and process-wide state for the app's screens and services, kept as a static code
 * module with no instance use. _process_globals resets the globals to their starting values, and
 * _initscaling later fills the screen-size, scale and font fields from an activity's size. The
 * other methods act on a passed BA or activity: locking the orientation, switching the keyguard
 * and window flags, scheduling exact service alarms, loading asset drawables, and reading the
 * clock with a settings offset. _premitasto returns a resumable sub that callers can wait on while
 * a label flashes its colours.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.Accessibility;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MediaPlayerWrapper;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

public class app
{
	private static app mostCurrent = new app();
    public Common __c = null;
	
	public main _main = null;
	public stripefrm _stripe = null;
	public toolsfrm _tools = null;
	public vb _vb = null;
	public settings _settings = null;
	public setupfrm _setup = null;
	public comandaform _comandaform = null;
	public starter _starter = null;
	public menucombinatofrm _menucombinato = null;
	public data _data = null;
	public callerservice _callerservice = null;
	public autoregfrm _regaut = null;
	public autoregistrazione _autoregistrazione = null;
	public clienticamerafrm _clienti_camera = null;
	public copertifrm _copertifrm = null;
	public divisionefrm _divisione = null;
	public elencotavolifrm _elencotavolifrm = null;
	public inputalfabeticofrm _inalf = null;
	public inputnumericofrm _innum = null;
	public messaggifrm _msgfrm = null;
	public modrigafrm _modriga = null;
	public myinputmod _myinputmod = null;
	public operatorifrm _operatorifrm = null;
	public ricercafrm _ricercafrm = null;
	public salvamod _salvamod = null;
	public style _style = null;
	public httputils2service _httputils2service = null;
	public static String _cfg_txt_a = "";
	public static String _cfg_txt_b = "";
	public static String _cfg_txt_c = "";
	public static boolean _isready = false;
	public static boolean _ispaused = false;
	public static boolean _isconnecting = false;
	public static int _basex = 0;
	public static int _basey = 0;
	public static double _scalex = 0;
	public static double _scaley = 0;
	public static double _scalefactor = 0;
	public static networkcls _network = null;
	public static String _macaddress = "";
	public static broadcastcls _broadcast = null;
	public static int _chargelev = 0;
	public static boolean _schermo_acceso = false;
	public static boolean _in_carica = false;
	public static int _font_a = 0;
	public static anywheresoftware.b4a.keywords.constants.TypefaceWrapper _robotocondensed = null;
	public static int _mp_stato = 0;
	public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mp = null;
	public static boolean _alarmset = false;
	public static boolean _mp_on = false;
	public static int _numcopie = 0;
	public static boolean _demo = false;
	public static boolean _activated = false;
	public static int _appmode = 0;
/**
 * A code module has no instance to return, so asking for one always fails.
 */
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Locks the orientation to whichever way the activity is currently wider, so a square activity
 * counts as portrait.
 */
public static String  _lockorientation(BA _ba,ActivityWrapper _act) throws Exception{
// 0 = landscape, 1 = portrait
if (_act.getWidth()>_act.getHeight()) { 
Phone.SetScreenOrientation((_ba.processBA == null ? _ba : _ba.processBA),(int) (0));
 }else {
Phone.SetScreenOrientation((_ba.processBA == null ? _ba : _ba.processBA),(int) (1));
 };
return "";
}
/**
 * Two separate keyguard-service handles are used: the first only reads isKeyguardSecure, and the
 * second creates the KeyguardLock that is disabled or re-enabled. The window flags are applied to
 * the current activity's window.
 */
public static String  _setlockscreen(BA _ba) throws Exception{
Reflection _rsecure = new Reflection();
_rsecure.Target = _rsecure.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_rsecure.Target = _rsecure.RunMethod2("getSystemService","keyguard","java.lang.String");
boolean _secure = BA.ObjectToBoolean(_rsecure.RunMethod("isKeyguardSecure"));
Reflection _rlock = new Reflection();
_rlock.Target = _rlock.GetContext((_ba.processBA == null ? _ba : _ba.processBA));
_rlock.Target = _rlock.RunMethod2("getSystemService","keyguard","java.lang.String");
_rlock.Target = _rlock.RunMethod2("newKeyguardLock","keyguard","java.lang.String");
Reflection _rwindow = new Reflection();
_rwindow.Target = _rwindow.GetActivity((_ba.processBA == null ? _ba : _ba.processBA));
_rwindow.Target = _rwindow.RunMethod("getWindow");
// 6815872 = KEEP_SCREEN_ON | SHOW_WHEN_LOCKED | TURN_SCREEN_ON | DISMISS_KEYGUARD
if (settings.disableKeyguard==1) { 
_rlock.RunMethod("disableKeyguard");
_rwindow.RunMethod2("addFlags",BA.NumberToString(6815872),"java.lang.int");
// On a secure lock screen the orientation is also forced to portrait while the keyguard is
// bypassed.
if (_secure) { 
starter._phone.SetScreenOrientation((_ba.processBA == null ? _ba : _ba.processBA),(int) (1));
 };
 }else {
_rlock.RunMethod("reenableKeyguard");
_rwindow.RunMethod2("clearFlags",BA.NumberToString(6815872),"java.lang.int");
// Re-enabling releases any orientation lock by passing -1, including one set by _lockorientation.
starter._phone.SetScreenOrientation((_ba.processBA == null ? _ba : _ba.processBA),(int) (-1));
 };
return "";
}
/**
 * The returned drawable has a single entry, for the enabled state, holding the asset bitmap.
 */
public static StateListDrawable  _loaddrawable(BA _ba,String _filename) throws Exception{
StateListDrawable _sld = new StateListDrawable();
BitmapDrawable _bd = new BitmapDrawable();
CanvasWrapper.BitmapWrapper _bmp = new CanvasWrapper.BitmapWrapper();
_bmp.Initialize(File.getDirAssets(),_filename);
_bd.Initialize(_bmp.getObject());
_sld.Initialize();
_sld.AddState(android.R.attr.state_enabled,_bd.getObject());
return _sld;
}
/**
 * Each call also resets the global DateTime formats as a side effect: dates become dd-MM-yyyy and
 * the time format is emptied. This affects later formatting anywhere in the app.
 */
public static long  _getnow(BA _ba) throws Exception{
DateTime.setDateFormat("dd-MM-yyyy");
DateTime.setTimeFormat("");
// The offset is added in milliseconds. For example, a clockOffset of 60000 makes the result one
// minute ahead of the device clock.
return DateTime.getNow()+settings.clockOffset;
}
/**
 * Starts the flash immediately and returns a wrapper that the caller can Wait For. It completes
 * with True once the original colours are restored, about 30 ms later.
 */
public static Common.ResumableSubWrapper  _premitasto(BA _ba,LabelWrapper _v,int _backcolor,int _forecolor) throws Exception{
// The parent is null because this module has no instance.
ResumableSub_PremiTasto rsub = new ResumableSub_PremiTasto(null,_ba,_v,_backcolor,_forecolor);
rsub.resume((_ba.processBA == null ? _ba : _ba.processBA), null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_PremiTasto extends BA.ResumableSub {
public ResumableSub_PremiTasto(app parent,BA _ba,LabelWrapper _v,int _backcolor,int _forecolor) {
this.parent = parent;
this._ba = _ba;
this._v = _v;
this._backcolor = _backcolor;
this._forecolor = _forecolor;
}
app parent;
BA _ba;
LabelWrapper _v;
int _backcolor;
int _forecolor;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State machine: 0 inverts the colours and suspends on Sleep, 1 restores them and finishes,
    // and -1 ends the sub with no result.
    while (true) {
        switch (state) {
            case -1:{
Common.ReturnFromResumableSub(this,null);return;}
case 0:{
// swap the colours briefly to show the key press
this.state = -1;
_v.setColor(_forecolor);
_v.setTextColor(_backcolor);
Common.Sleep(_ba,this,(int) (30));
this.state = 1;
return;}
case 1:{
this.state = -1;
_v.setColor(_backcolor);
_v.setTextColor(_forecolor);
Common.ReturnFromResumableSub(this,(Object)(Common.True));return;}
        }
    }
}
}
/**
 * Called once to reset every process-level global. _scalefactor starts at -1 and only gets a real
 * value from _initscaling. _numcopie starts at 3.
 */
public static String  _process_globals() throws Exception{
_cfg_txt_a=main.decryptString(new byte[]{},132401);
_cfg_txt_b=main.decryptString(new byte[]{},40771);
_cfg_txt_c=main.decryptString(new byte[]{},464353);
_isready = anywheresoftware.b4a.keywords.Common.True;
_ispaused = anywheresoftware.b4a.keywords.Common.False;
_isconnecting = anywheresoftware.b4a.keywords.Common.False;
_basex = (int) (0);
_basey = (int) (0);
_scalex = 0;
_scaley = 0;
_scalefactor = -1;
_network = new com.renvalor.horeca.posby.networkcls();
_macaddress = "";
_broadcast = new com.renvalor.horeca.posby.broadcastcls();
_chargelev = (int) (0);
_schermo_acceso = anywheresoftware.b4a.keywords.Common.False;
_in_carica = anywheresoftware.b4a.keywords.Common.False;
_font_a = (int) (0);
_robotocondensed = new anywheresoftware.b4a.keywords.constants.TypefaceWrapper();
_mp_stato = (int) (0);
_mp = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_alarmset = anywheresoftware.b4a.keywords.Common.False;
_mp_on = anywheresoftware.b4a.keywords.Common.False;
_numcopie = (int) (3);
_demo = anywheresoftware.b4a.keywords.Common.False;
_activated = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * _time is an absolute time in milliseconds, as the exact-alarm APIs take it.
 */
public static String  _startserviceatexact(BA _ba,long _time,String _service) throws Exception{
// Below SDK 23 the library call is used, with its during-sleep flag set to True.
if (Phone.getSdkVersion()<23) { 
Common.StartServiceAtExact((_ba.processBA == null ? _ba : _ba.processBA),(Object)(_service),_time,Common.True);
 }else {
// from Android 6 the alarm must be allowed to fire while the device is idle
IntentWrapper _in = new IntentWrapper();
_in.Initialize("","");
// The component is the package name plus "/." and the lowercased service name, so _service must
// match the service class name apart from case.
_in.SetComponent(B4AApplication.getPackageName()+"/."+_service.toLowerCase());
JavaObject _jin = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _in.getObject());
// The action set by Initialize is cleared to null, leaving the intent addressed only by its
// component.
_jin.RunMethod("setAction",new Object[]{Common.Null});
JavaObject _ctxt = new JavaObject();
_ctxt.InitializeContext((_ba.processBA == null ? _ba : _ba.processBA));
JavaObject _am = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _ctxt.RunMethod("getSystemService",new Object[]{(Object)("alarm")}));
JavaObject _pistatic = new JavaObject();
// The request code is fixed at 1, so every call for the same service builds a matching
// PendingIntent.
JavaObject _pi = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _pistatic.InitializeStatic("android.app.PendingIntent").RunMethod("getService",new Object[]{_ctxt.getObject(),(Object)(1),_in.getObject(),(Object)(134217728)}));
_am.RunMethod("setExactAndAllowWhileIdle",new Object[]{(Object)(0),(Object)(_time),_pi.getObject()});
 };
return "";
}
/**
 * Must run before the scaled globals are used, because they stay at the 0 and -1 set by
 * _process_globals until then. It also initialises the media player once and reloads the typeface
 * on every call.
 */
public static String  _initscaling(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _act) throws Exception{
if (_mp.IsInitialized()==Common.False) {
_mp.Initialize();};
_robotocondensed = (anywheresoftware.b4a.keywords.constants.TypefaceWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.constants.TypefaceWrapper(), TypefaceWrapper.LoadFromAssets(""));
// scale factors relative to an 800x480 reference layout
if (_act.getWidth()>_act.getHeight()) { 
_basey = _act.getHeight();
_basex = _act.getWidth();
_scalex = _basex/(double)800;
_scaley = _basey/(double)480;
 }else {
_basey = _act.getHeight();
_basex = _act.getWidth();
_scalex = _basex/(double)480;
_scaley = _basey/(double)800;
 };
// The smaller axis ratio wins so the layout fits both ways. Example: a 1280x800 landscape activity
// gives scalex 1.6 and scaley about 1.667, so the factor is 1.6 and _font_a is (int)9.6, which is
// 9.
if (_scalex>_scaley) { 
_scalefactor = _scaley;
_font_a = (int) (6*_scaley);
 }else {
_scalefactor = _scalex;
_font_a = (int) (6*_scalex);
 };
// The factor is then divided by density and the user's font scale. Example: 1.6 at density 2 and
// font scale 1 gives 0.8. _font_a is not divided.
_scalefactor = _scalefactor/(double)Common.Density;
float _ufontscale = Accessibility.Accessibility2.GetUserFontScale();
// A font scale below 0.1 is treated as 1, which avoids dividing by zero or near zero.
if (_ufontscale<0.1) { 
_ufontscale = (float) (1);};
_scalefactor = _scalefactor/(double)_ufontscale;
return "";
}
}
