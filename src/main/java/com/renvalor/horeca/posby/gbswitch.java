/*
 * A two-part toggle switch: a text label with an on/off picture beside it, both added to a
 * caller-supplied panel. Tapping flips the checked flag, swaps the picture between two asset
 * bitmaps and, if the owner object defines a "<eventname>_CheckedChanged" sub, calls it with the
 * new value. _initialize must run first, because it creates the BA context and the view wrappers.
 * _addswitchtopanel must then run before clicks, visibility changes or state changes can touch the
 * views.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class gbswitch extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * The BA context is created only once per instance. The method-lookup table is static, so it
     * is filled by the first instance and then reused by later ones. class_globals is then run to
     * reset the fields and create fresh wrappers; in shell mode it is called by reflection instead
     * of as an event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.renvalor.horeca.posby.gbswitch");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", gbswitch.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public String _eventname = "";
    public Object _callback = null;
    public ImageViewWrapper _immagine = null;
    public LabelWrapper _etichetta = null;
    public boolean _checked = false;
    public int _left = 0;
    public int _top = 0;
    public int _width = 0;
    public int _height = 0;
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
    public salvamod _salvamod = null;
    public style _style = null;
    public httputils2service _httputils2service = null;
/**
 * The geometry is stored in fields, but only this method reads it.
 */
public String _addswitchtopanel(anywheresoftware.b4a.objects.PanelWrapper _panello,int _l,int _t,int _w,int _h,String _descrizione,int _cbackground,int _ctext,int _dimtext) throws Exception{
_left = _l;
_top = _t;
_width = _w;
_height = _h;
// description label on the left, the switch image on the right
_etichetta.Initialize(ba,"Immagine");
_etichetta.setTextSize((float) (_dimtext));
_etichetta.setText(BA.ObjectToCharSequence(_descrizione));
_etichetta.setColor(_cbackground);
_etichetta.setGravity(__c.Gravity.LEFT+__c.Gravity.CENTER_VERTICAL);
_etichetta.setTextColor(_ctext);
// For example, w=300 and h=40 give a label width of (int)(300-67.6)=232, while the picture starts
// at left+200 and is 100 wide.
_panello.AddView((android.view.View)(_etichetta.getObject()),_left,_top,(int) (_width-_height*1.69),_height);
// The label and the picture share the event prefix "Immagine", so their click events route to
// _immagine_click.
_immagine.Initialize(ba,"Immagine");
_immagine.setGravity(__c.Gravity.FILL);
_panello.AddView((android.view.View)(_immagine.getObject()),(int) (_left+_width-_height*2.5),_top,(int) (_height*2.5),_height);
_aggiorna_immagine();
return "";
}
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_immagine = new anywheresoftware.b4a.objects.ImageViewWrapper();
_etichetta = new anywheresoftware.b4a.objects.LabelWrapper();
_checked = false;
_left = 0;
_top = 0;
_width = 0;
_height = 0;
return "";
}
public boolean  _getchecked() throws Exception{
return _checked;
}
public boolean  _getvisible() throws Exception{
// Only the label is queried; _setvisible keeps the picture in step with it.
return _etichetta.getVisible();
}
public String  _immagine_click() throws Exception{
// The state flips and the picture is redrawn before the owner is notified, so the handler receives
// the new value.
_checked = __c.Not(_checked);
_aggiorna_immagine();
// notify the owner only if it defines the event handler
if (__c.SubExists(ba,_callback,_eventname+"_CheckedChanged")) { 
__c.CallSubNew2(ba,_callback,_eventname+"_CheckedChanged",_checked);
}
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cback,String _eventname) throws Exception{
innerInitialize(_ba);
this._eventname = _eventname;
_callback = _cback;
return "";
}
public String  _setchecked(boolean _attivo) throws Exception{
// Setting the value from code redraws the picture but does not raise CheckedChanged.
_checked = _attivo;
_aggiorna_immagine();
return "";
}
/**
 * The bitmap is reloaded from assets on every call rather than cached.
 */
public String  _aggiorna_immagine() throws Exception{
if (_checked) { 
_immagine.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"switchon.png").getObject()));
 }else {
_immagine.setBitmap((android.graphics.Bitmap)(__c.LoadBitmap(__c.File.getDirAssets(),"switchoff.png").getObject()));
 };
return "";
}
public String  _setvisible(boolean _attivo) throws Exception{
_immagine.setVisible(_attivo);
_etichetta.setVisible(_attivo);
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
// Only the sender is recorded; the call reports that no sub was found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * The designer hook ignores its arguments and creates nothing.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
return "";
}
}
