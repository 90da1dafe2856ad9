/*
 * Builds and runs a drop-down menu on a B4A host panel and reports each chosen row back to a
 * caller object. _initialize parses entry strings into _menutype records, and _buildmenu turns
 * them into a title label plus a hidden full-size overlay that holds a scrollable list of row
 * labels. The title label, the overlay and the overlay's button all use the lMenu event prefix, so
 * a tap on any of them runs _lmenu_click, which toggles the overlay together with _menuopen. Row
 * labels raise RigaMenu_Click, whose resumable sub flashes the row, calls <EventName>_Click on the
 * callback when that sub exists, and closes the menu. _initialize must run before _buildmenu,
 * because it creates the BA context, resets all fields through class_globals and fills _menuitems.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class gbmenu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one reflection table of subs is shared by every gbmenu instance; the first
     * instance loads it and later BA contexts reuse it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs; 
    /**
     * Creates this instance's BA only once, then always runs _class_globals, so every call puts
     * all fields back to their defaults.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.renvalor.horeca.posby.gbmenu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it runs through
        // raiseEvent2, and both paths reach the same field resets.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", com.renvalor.horeca.posby.gbmenu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _eventname = "";
    /**
     * Object whose <EventName>_Click subs are looked up and called when a row is tapped.
     */
    public Object _callback = null;
    public anywheresoftware.b4a.objects.PanelWrapper _menupanel = null;
    public int _menubackcolor = 0;
    /**
     * Holds _menutype records in the order given to _initialize, and list index N becomes visual
     * row N.
     */
    public anywheresoftware.b4a.objects.collections.List _menuitems = null;
    public anywheresoftware.b4a.objects.LabelWrapper _menubutton = null;
    /**
     * Placed inside the overlay over the title label's rectangle, so while the menu is open a tap
     * on that spot hits this label, and the shared lMenu prefix closes the menu.
     */
    public anywheresoftware.b4a.objects.LabelWrapper _overlaybutton = null;
    public int _menuleft = 0;
    public int _menutop = 0;
    public int _menuwidth = 0;
    public int _menuheight = 0;
    /**
     * By the two switches in _buildmenu: 1 opens below and right-aligned, 2 opens above and
     * left-aligned, 3 opens above and right-aligned, and 0 or any other value opens below and
     * left-aligned.
     */
    public int _menualignment = 0;
    public String _menuicontext = "";
    /**
     * Mirrors the overlay's visibility; _lmenu_click toggles it and a row tap clears it.
     */
    public boolean _menuopen = false;
    public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview = null;
    public int _rowheight = 0;
    public int _itemwidth = 0;
    /**
     * _bgcolor and _textcolor copy the row colours so the tap flash can swap them and then put
     * them back.
     */
    public int _bgcolor = 0;
    public int _textcolor = 0;
    public com.renvalor.horeca.posby.main _main = null;
    public com.renvalor.horeca.posby.stripefrm _stripefrm = null;
    public com.renvalor.horeca.posby.toolsfrm _toolsfrm = null;
    public com.renvalor.horeca.posby.vb _vb = null;
    public com.renvalor.horeca.posby.settings _settings = null;
    public com.renvalor.horeca.posby.setupfrm _setupfrm = null;
    public com.renvalor.horeca.posby.comandaform _comandaform = null;
    public com.renvalor.horeca.posby.starter _starter = null;
    public com.renvalor.horeca.posby.menucombinatofrm _menucombinatofrm = null;
    public com.renvalor.horeca.posby.data _data = null;
    public com.renvalor.horeca.posby.app _app = null;
    public com.renvalor.horeca.posby.callerservice _callerservice = null;
    public com.renvalor.horeca.posby.autoregfrm _autoregfrm = null;
    public com.renvalor.horeca.posby.autoregistrazione _autoregistrazione = null;
    public com.renvalor.horeca.posby.clienticamerafrm _clienticamerafrm = null;
    public com.renvalor.horeca.posby.copertifrm _copertifrm = null;
    public com.renvalor.horeca.posby.divisionefrm _divisionefrm = null;
    public com.renvalor.horeca.posby.elencotavolifrm _elencotavolifrm = null;
    public com.renvalor.horeca.posby.inputalfabeticofrm _inputalfabeticofrm = null;
    public com.renvalor.horeca.posby.inputnumericofrm _inputnumericofrm = null;
    public com.renvalor.horeca.posby.messaggifrm _messaggifrm = null;
    public com.renvalor.horeca.posby.modrigafrm _modrigafrm = null;
    public com.renvalor.horeca.posby.myinputmod _myinputmod = null;
    public com.renvalor.horeca.posby.operatorifrm _operatorifrm = null;
    public com.renvalor.horeca.posby.ricercafrm _ricercafrm = null;
    public com.renvalor.horeca.posby.salvamod _salvamod = null;
    public com.renvalor.horeca.posby.style _style = null;
    public com.renvalor.horeca.posby.httputils2service _httputils2service = null;
/**
 * Reads the records parsed by _initialize and adds the title label and the overlay to _vimg. The
 * overlay is left hidden, and the method always returns an empty string.
 */
public String  _buildmenu(anywheresoftware.b4a.objects.PanelWrapper _vimg,int _vleft,int _vtop,int _vwidth,int _vheight,String _vmenuicon,int _vcolor,int _vbackcolor,int _menutitlesize,int _menurowcolor,int _menurowtextcolor,int _menurowheight,int _menurowtextsize,int _menuitemwidth,int _vmenualignment) throws Exception{
// On a rebuild the old overlay is emptied and detached first, so repeated calls do not pile up
// overlays on the host.
if (_menupanel.IsInitialized()) { 
_menupanel.RemoveAllViews();
_menupanel.RemoveView();
 };
_menuleft = _vleft;
_menutop = _vtop;
_menuwidth = _vwidth;
_menuheight = _vheight;
_rowheight = _menurowheight;
_itemwidth = _menuitemwidth;
_bgcolor = _menurowcolor;
_textcolor = _menurowtextcolor;
_menualignment = _vmenualignment;
_menuicontext = _vmenuicon;
_menubutton.Initialize(ba,"lMenu");
_menubutton.setTextSize((float) (_menutitlesize));
_menubutton.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS());
_menubutton.setText(BA.ObjectToCharSequence(_menuicontext));
_menubutton.setTextColor(_vcolor);
_menubutton.setColor(_vbackcolor);
_menubutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_vimg.AddView((android.view.View)(_menubutton.getObject()),_menuleft,_menutop,_menuwidth,_menuheight);
// The overlay itself shares the lMenu prefix, so a tap on the translucent backdrop (black, alpha
// 92 of 255) around the list also toggles the menu closed.
_menupanel.Initialize(ba,"lMenu");
_menupanel.setColor(anywheresoftware.b4a.keywords.Common.Colors.ARGB((int) (92),(int) (0),(int) (0),(int) (0)));
_overlaybutton.Initialize(ba,"lMenu");
_overlaybutton.setTextSize((float) (_menutitlesize));
_overlaybutton.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS());
_overlaybutton.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Chr((int) (57676))));
_overlaybutton.setTextColor(_vcolor);
_overlaybutton.setColor(_vbackcolor);
_overlaybutton.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Added after the title label and sized to the whole host at 0,0, so when visible it lies over the
// title label and everything else already on the host.
_vimg.AddView((android.view.View)(_menupanel.getObject()),(int) (0),(int) (0),_vimg.getWidth(),_vimg.getHeight());
_menupanel.AddView((android.view.View)(_overlaybutton.getObject()),_menuleft,_menutop,_menuwidth,_menuheight);
// At most ten rows set the visible height, so 14 items give 10.
int _imaxrecord = _menuitems.getSize();
if (_imaxrecord>10) { 
_imaxrecord = (int) (10);};
_scrollview.Initialize(ba,(int) (_rowheight*_imaxrecord));
_scrollview.setColor(_vbackcolor);
int _menutop1 = 0;
int _menuheight1 = 0;
// Alignments 2 and 3 open the list above the button, the others below it
switch (BA.switchObjectToInt(_menualignment,(int) (2),(int) (3))) {
case 0: case 1: {
// For alignments 2 and 3 the list opens upward and shows at most five rows; with 3 rows of 40 it
// is 120 tall and starts 120 above the button's top.
if (_imaxrecord>5) { 
_menuheight1 = (int) (_menurowheight*5);
 }else {
_menuheight1 = (int) (_imaxrecord*_menurowheight);
 };
_menutop1 = (int) (_menutop-_menuheight1);
 break; }
// Opens below the button at the capped height, trimmed to the host's bottom. With a host 600 tall,
// a button at top 500 and 50 tall, and 4 rows of 40, the list starts at 550 and 160 is cut to 50.
default: {
_menuheight1 = (int) (_imaxrecord*_menurowheight);
_menutop1 = (int) (_menutop+_menuheight);
if ((_menutop1+_menuheight1)>_vimg.getHeight()) { 
_menuheight1 = (int) (_vimg.getHeight()-_menutop1);};
 break; }
}
;
// Alignments 1 and 3 line the list up with the button's right edge
switch (BA.switchObjectToInt(_menualignment,(int) (1),(int) (2),(int) (3))) {
case 0: {
_menupanel.AddView((android.view.View)(_scrollview.getObject()),(int) (_menuleft+_menuwidth-_menuitemwidth),_menutop1,_menuitemwidth,_menuheight1);
 break; }
case 1: {
_menupanel.AddView((android.view.View)(_scrollview.getObject()),_menuleft,_menutop1,_menuitemwidth,_menuheight1);
 break; }
case 2: {
_menupanel.AddView((android.view.View)(_scrollview.getObject()),(int) (_menuleft+_menuwidth-_menuitemwidth),_menutop1,_menuitemwidth,_menuheight1);
 break; }
default: {
_menupanel.AddView((android.view.View)(_scrollview.getObject()),_menuleft,_menutop1,_menuitemwidth,_menuheight1);
 break; }
}
;
_scrollview.getPanel().setHeight((int) (_menuitems.getSize()*_rowheight));
// Counts the rows placed so far; each row's y is _irow times _rowheight.
int _irow = (int) (0);
final anywheresoftware.b4a.BA.IterableList group54 = _menuitems;
final int groupLen54 = group54.getSize()
;int index54 = 0;
;
for (; index54 < groupLen54;index54++){
// The cast holds because _initialize only ever adds _menutype records.
com.renvalor.horeca.posby.gbmenu._menutype _rec = (_menutype)(group54.Get(index54));
// X offset of the caption: 0 without an icon, or one row height when an icon cell comes first.
double _xp = 0;
// An icon, when given, takes a square cell in front of the caption
if ((_rec.Icon).equals("") == false) { 
_xp = _rowheight;
anywheresoftware.b4a.objects.LabelWrapper _lb1 = new anywheresoftware.b4a.objects.LabelWrapper();
_lb1.Initialize(ba,"RigaMenu");
// The icon label gets the same tag as the caption label, so the tap handler can find and flash
// both labels of a row.
_lb1.setTag((Object)(_rec.EventName));
_lb1.setColor(_menurowcolor);
_lb1.setTextColor(_menurowtextcolor);
// The font name is matched case-insensitively, and any other value leaves the label's default
// typeface.
if ((_rec.IconFont.toLowerCase()).equals("fontawesome")) { 
_lb1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getFONTAWESOME());
 }else if((_rec.IconFont.toLowerCase()).equals("fontmaterial")) { 
_lb1.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.getMATERIALICONS());
 };
_lb1.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_lb1.setTextSize((float) (_menurowtextsize*1.5));
_lb1.setText(BA.ObjectToCharSequence(_rec.Icon));
// Labels are 95% of a row tall, leaving a strip of the scroll view's background as a separator; a
// row of 40 gives a label 38 tall.
_scrollview.getPanel().AddView((android.view.View)(_lb1.getObject()),(int) (0),(int) (_irow*_rowheight),_rowheight,(int) (_rowheight*0.95));
 };
anywheresoftware.b4a.objects.LabelWrapper _lb = new anywheresoftware.b4a.objects.LabelWrapper();
_lb.Initialize(ba,"RigaMenu");
_lb.setColor(_menurowcolor);
_lb.setTextColor(_menurowtextcolor);
_lb.setText(BA.ObjectToCharSequence(" "+_rec.Caption));
_lb.setTag((Object)(_rec.EventName));
_lb.setTextSize((float) (_menurowtextsize));
_lb.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL|anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
// The caption starts after the icon cell, when there is one, and is always _itemwidth wide.
_scrollview.getPanel().AddView((android.view.View)(_lb.getObject()),(int) (_xp),(int) (_irow*_rowheight),_itemwidth,(int) (_rowheight*0.95));
_irow = (int) (_irow+1);
 }
;
// Elevation keeps the overlay drawn above sibling views; it stays hidden until the first lMenu
// tap.
_menupanel.setElevation((anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
_menupanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * The new wrappers here are uninitialized, so the IsInitialized check in _buildmenu is false on
 * the first build.
 */
public String  _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_menupanel = new anywheresoftware.b4a.objects.PanelWrapper();
_menubackcolor = (int) (0xfff0f8ff);
_menuitems = new anywheresoftware.b4a.objects.collections.List();
_menubutton = new anywheresoftware.b4a.objects.LabelWrapper();
_overlaybutton = new anywheresoftware.b4a.objects.LabelWrapper();
_menuleft = (int) (0);
_menutop = (int) (0);
_menuwidth = (int) (0);
_menuheight = (int) (0);
_menualignment = (int) (0);
_menuicontext = "";
_menuopen = false;
_scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_rowheight = (int) (0);
_itemwidth = (int) (0);
_bgcolor = (int) (0);
_textcolor = (int) (0);
return "";
}
/**
 * Adopts the designer's base panel as the overlay, but a later _buildmenu clears and detaches it
 * and then creates a fresh panel.
 */
public String  _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
_menupanel = _base;
return "";
}
public anywheresoftware.b4a.objects.PanelWrapper  _getmenupanel() throws Exception{
return _menupanel;
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cback,String _evento,anywheresoftware.b4a.objects.collections.List _lmenu) throws Exception{
// Must come first, because _class_globals would overwrite the callback, event name and list if
// they were set before it.
innerInitialize(_ba);
String[] _arec = null;
com.renvalor.horeca.posby.gbmenu._menutype _item = null;
_eventname = _evento;
_callback = _cback;
_menuitems.Initialize();
// Each entry is "Caption;EventName;IconFont;Icon"
{
final anywheresoftware.b4a.BA.IterableList group6 = _lmenu;
final int groupLen6 = group6.getSize()
;int index6 = 0;
;
for (; index6 < groupLen6;index6++){
String _rec = BA.ObjectToString(group6.Get(index6));
// Each entry needs at least four ';'-separated fields, otherwise indexing _arec throws; any fields
// after the fourth are ignored.
_arec = anywheresoftware.b4a.keywords.Common.Regex.Split(";",_rec);
_item = new com.renvalor.horeca.posby.gbmenu._menutype();
_item.Caption = _arec[(int) (0)];
_item.EventName = _arec[(int) (1)];
_item.IconFont = _arec[(int) (2)];
_item.Icon = _arec[(int) (3)];
_menuitems.Add((Object)(_item));
 }
};
_menuopen = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Shows or hides the overlay according to _menuopen. BringToFront on show keeps the overlay above
 * views added to the host after _buildmenu.
 */
public String  _lmenu_click() throws Exception{
if (_menuopen==anywheresoftware.b4a.keywords.Common.True) { 
_menuopen = anywheresoftware.b4a.keywords.Common.False;
_menupanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }else {
_menuopen = anywheresoftware.b4a.keywords.Common.True;
_menupanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
_menupanel.BringToFront();
 };
return "";
}

/**
 * Starts the resumable sub, which runs until its Sleep and then hands control back; the colour
 * restore and the callback happen when it resumes.
 */
public void  _rigamenu_click() throws Exception{
ResumableSub_RigaMenu_Click rsub = new ResumableSub_RigaMenu_Click(this);
rsub.resume(ba, null);
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

// Briefly highlights the tapped row, restores its colours and then raises <EventName>_Click on the callback
public static class ResumableSub_RigaMenu_Click extends BA.ResumableSub {
public ResumableSub_RigaMenu_Click(com.renvalor.horeca.posby.gbmenu parent) {
this.parent = parent;
}
com.renvalor.horeca.posby.gbmenu parent;
anywheresoftware.b4a.objects.LabelWrapper _v = null;
String _eventname = "";
anywheresoftware.b4a.objects.PanelWrapper _p = null;
anywheresoftware.b4a.objects.LabelWrapper _l = null;
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;
anywheresoftware.b4a.BA.IterableList group12;
int index12;
int groupLen12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_v = new anywheresoftware.b4a.objects.LabelWrapper();
// The sender is whichever label was tapped, either the icon cell or the caption.
_v = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// Rows store the raw EventName as tag, while the event name used for dispatch is trimmed;
// tag comparison below uses the raw tags, so icon and caption labels of one row match
// each other.
_eventname = vb.trim(ba,BA.ObjectToString(_v.getTag()));
if (true) break;

case 1:
this.state = 23;
// With an empty event name the sub jumps straight to its end, so there is no flash and the menu
// stays open.
if ((_eventname).equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_p = new anywheresoftware.b4a.objects.PanelWrapper();
// The parent is the scroll view's inner panel. Every child is cast to TextView, which holds
// because _buildmenu only adds labels there.
_p = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_v.getParent()));
if (true) break;

case 4:
this.state = 11;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
group5 = _p;
index5 = 0;
groupLen5 = group5.getSize();
this.state = 24;
if (true) break;

case 6:
this.state = 7;
if (true) break;

case 7:
this.state = 10;
// Matching is by tag, so all rows that share an EventName flash together.
if ((_l.getTag()).equals(_v.getTag())) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// Swaps background and text colours to highlight the row.
_l.setColor(parent._textcolor);
_l.setTextColor(parent._bgcolor);
 if (true) break;

case 10:
this.state = 25;
;
 if (true) break;

case 11:
this.state = 12;
;
// The 20 ms sleep returns to the message loop so the highlight is drawn, and execution resumes at
// case 26.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (20));
this.state = 26;
return;
case 26:
this.state = 12;
;
if (true) break;

case 12:
this.state = 19;
_l = new anywheresoftware.b4a.objects.LabelWrapper();
group12 = _p;
index12 = 0;
groupLen12 = group12.getSize();
this.state = 27;
if (true) break;

case 14:
this.state = 15;
if (true) break;

case 15:
this.state = 18;
// The second pass over the same children restores the original row colours.
if ((_l.getTag()).equals(_v.getTag())) { 
this.state = 17;
}if (true) break;

case 17:
this.state = 18;
_l.setColor(parent._bgcolor);
_l.setTextColor(parent._textcolor);
 if (true) break;

case 18:
this.state = 28;
;
 if (true) break;

case 19:
this.state = 22;
// If the callback lacks the sub nothing is called, but the menu still closes below.
if (anywheresoftware.b4a.keywords.Common.SubExists(ba,parent._callback,_eventname+"_Click")) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,parent._callback,_eventname+"_Click");
 if (true) break;

case 22:
this.state = 23;
;
// Runs whether or not the callback sub existed, leaving the overlay hidden and _menuopen false.
parent._menupanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
parent._menuopen = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 23:
this.state = -1;
;
if (true) break;

case 24:
this.state = 11;
if (index5 < groupLen5) {
this.state = 6;
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(group5.Get(index5)));}
if (true) break;

case 25:
this.state = 24;
index5++;
if (true) break;

case 27:
this.state = 19;
if (index12 < groupLen12) {
this.state = 14;
_l = (anywheresoftware.b4a.objects.LabelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(group12.Get(index12)));}
if (true) break;

case 28:
this.state = 27;
index12++;
if (true) break;
}
}
}
}
/**
 * One menu entry: the caption text, the event name stored as a tag, an optional font name and an
 * icon string.
 */
public static class _menutype {
public boolean IsInitialized;
public String Caption;
public String EventName;
public String IconFont;
public String Icon;
/**
 * Sets every text field to an empty string; _initialize creates records with new and assigns the
 * fields directly instead.
 */
public void Initialize() {
IsInitialized = true;
Caption = "";
EventName = "";
IconFont = "";
Icon = "";
}
@Override
public String toString() {
return BA.TypeToString(this, false);
}
}
}
