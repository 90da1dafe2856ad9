/*
 * Shows the tables in use as a scrollable list of icons and names, optionally filtered by room,
 * and hands the picked table number back through myinputmod. The lifecycle methods set up the
 * runtime objects, wait until the layout has a measured size, then raise activity_create. That
 * builds the fixed controls first and the table list second, because the list fills the scroll
 * view the first step creates. Taps on the list, the sub-table buttons and the room spinner update
 * static selection fields. OK or Annulla writes myinputmod.inputAmount, sets inputPending and
 * finishes, while every key press is consumed so the back key does not close the screen.
 */
package com.renvalor.horeca.posby;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class elencotavolifrm extends Activity implements B4AActivity{
	/**
	 * The instance in front. onCreate and onResume set it, and onPause clears it unless dontPause
	 * is set. The static event subs reach every view through it, so they work only while it is
	 * non-null.
	 */
	public static elencotavolifrm mostCurrent;
	/**
	 * Guards against running afterFirstLayout twice. onCreate clears it for each new instance and
	 * WaitForLayout sets it once a measured size has been applied.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised. It is passed as the
	 * FirstTime argument and also decides whether the SHELL event fires.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide runtime object. The first onCreate creates it and later instances reuse it,
	 * finishing the previous instance instead.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Kept by onPause when the activity is not finishing, so the next onCreate can finish that
     * older instance. onDestroy clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Caches the lookups for activity_keypress and activity_keyup, filled on the first key event
     * so each lookup runs once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Table number picked in the list, 1 to 999, or 0 when none is picked. _lista_click sets it
     * and _ok_click checks it.
     */
    public static int _selectedtable;
/**
 * Sub-table 0 to 5 picked with the SottoTavolo buttons, or -1 when none is picked. _ok_click
 * requires a value in range when sub-tables are enabled.
 */
public static int _selectedsubtable;

/**
 * Room filter read by _buildtablelist, where 0 lists every room.
 */
public static int _selectedroom;

public Common __c = null;
public LabelWrapper _labelinfo = null;
public LabelWrapper _labelcancel = null;
public LabelWrapper _labeltitle = null;
public LabelWrapper _labelheader = null;
/**
 * Six sub-table buttons indexed by their tag. _globals fills the array with placeholder wrappers,
 * and _buildtoplayout replaces them only when settings.useSubTables is 1, which is also the only
 * case in which _buildsubtablestate touches them.
 */
public LabelWrapper[] _subtablelabels = null;
public SpinnerWrapper _spinnersale = null;
public ScrollViewWrapper _scrollview = null;
public com.renvalor.horeca.posby.main _mainform = null;
public com.renvalor.horeca.posby.stripefrm _stripeform = null;
public com.renvalor.horeca.posby.toolsfrm _toolsform = null;
public com.renvalor.horeca.posby.vb _masker = null;
public com.renvalor.horeca.posby.settings _settingsform = null;
public com.renvalor.horeca.posby.setupfrm _setupform = null;
public com.renvalor.horeca.posby.comandaform _comandaform = null;
public com.renvalor.horeca.posby.starter _starterform = null;
public com.renvalor.horeca.posby.menucombinatofrm _menucombinatoform = null;
public com.renvalor.horeca.posby.data _datamodule = null;
public com.renvalor.horeca.posby.app _appmodule = null;
public com.renvalor.horeca.posby.callerservice _callerservice = null;
public com.renvalor.horeca.posby.autoregfrm _autoregform = null;
public com.renvalor.horeca.posby.autoregistrazione _autoregistrazione = null;
public com.renvalor.horeca.posby.clienticamerafrm _clienticameraform = null;
public com.renvalor.horeca.posby.copertifrm _copertiform = null;
public com.renvalor.horeca.posby.divisionefrm _divisioneform = null;
public com.renvalor.horeca.posby.inputalfabeticofrm _inputalfabeticoform = null;
public com.renvalor.horeca.posby.inputnumericofrm _inputnumericoform = null;
public com.renvalor.horeca.posby.messaggifrm _messaggiform = null;
public com.renvalor.horeca.posby.modrigafrm _modrigaform = null;
public com.renvalor.horeca.posby.myinputmod _myinput = null;
public com.renvalor.horeca.posby.operatorifrm _operatoriform = null;
public com.renvalor.horeca.posby.ricercafrm _ricercaform = null;
public com.renvalor.horeca.posby.salvamod _salvamod = null;
public com.renvalor.horeca.posby.style _styleform = null;
public com.renvalor.horeca.posby.httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first instance in the process builds processBA and loads its event subs. Later
        // instances reuse it and finish the previous instance if that one still exists.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.elencotavolifrm");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (elencotavolifrm).");
                previous.finish();
            }
        }
        // Stays marked paused until afterFirstLayout clears the flag after activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Feature 1 is the no-title window feature and flag 1024 is the full-screen flag, matching
        // includeTitle false and fullScreen true. requestFeature has to come before
        // setContentView.
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        // Drops the old activity BA so nothing uses it until afterFirstLayout makes a new one.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the starter helper as well. When the call returns true, polling is
        // posted here to start 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Runs on the main handler and reposts itself every 5 ms until the layout has a nonzero width.
     * It then pins the layout params to the measured size, so views are placed against fixed
     * dimensions, and calls afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            // Stops if the activity was paused in the meantime, since onPause clears mostCurrent.
            if (mostCurrent == null)
                return;
            // keep polling until the layout has been measured
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    /**
     * Order matters here. The activity BA and its wrapper must exist before globals are reset and
     * before activity_create places views on them, and isFirst is cleared only after create has
     * read it.
     */
    private void afterFirstLayout() {
        // A newer instance may have become current while this one was waiting for its layout.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.elencotavolifrm");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter, so ids given to this instance's views start over.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the create event goes to the shell and the activity wrapper is rebuilt for
        // it.
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.renvalor.horeca.posby.elencotavolifrm", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        initializeProcessGlobals();
        // Resets every per-activity field through _globals before activity_create uses them.
        initializeGlobals();

        BA.LogInfo("** Activity (elencotavolifrm) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Skips the resume step if another instance became current or this one was paused during
        // activity_create.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (elencotavolifrm) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists from API 11, so it is called through reflection and any
        // failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The event is raised only when a handler for it exists.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

/**
 * Process globals are initialized by calling main's own initializeProcessGlobals through
 * reflection. Any failure, including a missing class, is rethrown as a RuntimeException.
 */
public static void initializeProcessGlobals() {
    
    try {
		Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
/**
 * Writes mode 14 to the shared app._appmode and sets up scaling and orientation before any view is
 * placed. _buildtoplayout must run before _buildtablelist, because the list fills the scroll view
 * panel that the top layout initializes.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
app._appmode = 14;
app._initscaling(mostCurrent.activityBA,mostCurrent._activity);
app._lockorientation(mostCurrent.activityBA,mostCurrent._activity);
_buildtoplayout();
_buildtablelist();
app._setlockscreen(mostCurrent.activityBA);
return "";
}
/**
 * Writes mode 14 again on each resume, as create does.
 */
public static String  _activity_resume() throws Exception{
app._appmode = 14;
return "";
}

/**
 * Consumes every key, including back. With this result HandleKeyDelayed never calls finish, so
 * only Annulla or a confirmed OK close the screen from within this code.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
if (true) return Common.True;
return false;
}

/**
 * Nothing is saved on pause. The selection lives in static fields that _globals resets on the next
 * create.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}

/**
 * Cancelling leaves a pending input of 0, which no listed table can equal because table numbers
 * start at 1.
 */
public static String  _annulla_click() throws Exception{
myinputmod.inputAmount = 0.0;
myinputmod.inputPending = true;
mostCurrent._activity.Finish();
return "";
}

/**
 * Places the header, title, scroll view, optional room spinner, the Annulla and OK labels and,
 * with sub-tables on, six sub-table buttons. Portrait, where width is below height, stacks
 * everything vertically, while landscape puts the spinner in the bottom bar and the sub-table
 * buttons in a right-hand column. _rh is the spinner row height in design units, multiplied by
 * app._scaley when used.
 */
public static String  _buildtoplayout() throws Exception{
int _b = 0;
LabelWrapper _l = null;
int _rh = 0;
mostCurrent._activity.setColor(style.color1);
mostCurrent._labelheader.Initialize(mostCurrent.activityBA,"Testo");
mostCurrent._labelheader.setGravity(Gravity.RIGHT+Gravity.CENTER_VERTICAL);
mostCurrent._labelheader.setTextColor(style.color4);
mostCurrent._labelheader.setTextSize((float) (app._scalefactor*36.0));
mostCurrent._labeltitle.Initialize(mostCurrent.activityBA,"Testo");
mostCurrent._labeltitle.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
mostCurrent._labeltitle.setTextColor(style.color11);
mostCurrent._labeltitle.setText(BA.ObjectToCharSequence(myinputmod.inputTitle));
mostCurrent._labeltitle.setTextSize((float) (app._scalefactor*36.0));
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,100);
mostCurrent._scrollview.setColor(style.color1);
mostCurrent._labelcancel.Initialize(mostCurrent.activityBA,"Annulla");
mostCurrent._labelcancel.setColor(Colors.Transparent);
mostCurrent._labelcancel.setTextColor(style.color9);
mostCurrent._labelcancel.setTypeface(app._robotocondensed.getObject());
mostCurrent._labelcancel.setTextSize((float) (app._scalefactor*89.0));
mostCurrent._labelcancel.setGravity(Gravity.CENTER);
mostCurrent._labelcancel.setText(BA.ObjectToCharSequence("B"));
mostCurrent._spinnersale.Initialize(mostCurrent.activityBA,"cSalaLista");
mostCurrent._spinnersale.setColor(Colors.White);
mostCurrent._spinnersale.setTextColor(Colors.Black);
mostCurrent._spinnersale.setDropdownBackgroundColor(Colors.RGB(64,64,64));
mostCurrent._spinnersale.setDropdownTextColor(Colors.White);
mostCurrent._spinnersale.setTextSize((float) (app._scalefactor*24.0));
// Position 0 is the all-rooms entry, which _csalalista_itemclick maps to _selectedroom 0.
mostCurrent._spinnersale.Add("Tutte le Sale");
// the room list gets a row only when there is more than one room
if (data.roomCount>1) { 
final int limit = data.roomCount-1;
for (int _k = 0; _k <= limit; _k++) {
// Entries 0 to n-1 of data.rooms become spinner positions 1 to n, after "Tutte le Sale" at 0.
// Position therefore equals the room number compared with Sala.
mostCurrent._spinnersale.Add(data.rooms[_k].Nome);
 }
// The spinner row is 72 units tall in portrait and 60 in landscape. With _rh at 0, the checks for
// _rh above 1 below leave the spinner out.
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
_rh = 72;
 }else {
_rh = 60;
 };
 }else {
_rh = 0;
 };
mostCurrent._labelinfo.Initialize(mostCurrent.activityBA,"OK");
mostCurrent._labelinfo.setColor(Colors.Transparent);
mostCurrent._labelinfo.setTextColor(style.color5);
mostCurrent._labelinfo.setTypeface(app._robotocondensed.getObject());
mostCurrent._labelinfo.setTextSize((float) (app._scalefactor*89.0));
mostCurrent._labelinfo.setGravity(Gravity.CENTER);
mostCurrent._labelinfo.setText(BA.ObjectToCharSequence("C"));
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
mostCurrent._activity.AddView((View)(mostCurrent._labelheader.getObject()),(int) (app._basex-app._scalex*240.0),(int) (app._scaley*0.0),(int) (app._scalex*230.0),(int) (app._scaley*50.0));
mostCurrent._activity.AddView((View)(mostCurrent._labeltitle.getObject()),(int) (app._scalex*10.0),(int) (app._scaley*0.0),(int) (app._scalex*230.0),(int) (app._scaley*50.0));
if (settings.useSubTables==0) { 
// The scroll view takes the space above the spinner row and the 150-unit bottom bar. Example:
// basey 1280, scaley 1, two rooms in portrait gives 1280 minus 222, which is 1058 pixels. With
// sub-tables, 60 more units are kept for their button row.
mostCurrent._activity.AddView((View)(mostCurrent._scrollview.getObject()),0,(int) (app._scaley*55.0),app._basex,(int) (app._basey-(_rh+150)*app._scaley));
 }else {
mostCurrent._activity.AddView((View)(mostCurrent._scrollview.getObject()),0,(int) (app._scaley*55.0),app._basex,(int) (app._basey-(_rh+210)*app._scaley));
 };
if (_rh>1) { 
// Placed directly under the scroll view, so the scroll view has to be positioned first.
mostCurrent._activity.AddView((View)(mostCurrent._spinnersale.getObject()),0,mostCurrent._scrollview.getTop()+mostCurrent._scrollview.getHeight(),app._basex,(int) (_rh*app._scaley));
 };
mostCurrent._activity.AddView((View)(mostCurrent._labelcancel.getObject()),(int) (app._scalex*-2.0),(int) (app._basey-app._scaley*85.0),(int) (app._scalex*100.0),(int) (app._scaley*90.0));
// Uses the cancel label's width, so the cancel label has to be added first. With basex 720 and
// scalex 1 the OK label starts at 620.
mostCurrent._activity.AddView((View)(mostCurrent._labelinfo.getObject()),app._basex-mostCurrent._labelcancel.getWidth(),(int) (app._basey-app._scaley*85.0),(int) (app._scalex*100.0),(int) (app._scaley*90.0));
if (settings.useSubTables==1) { 
// six sub-table buttons side by side
_b = (int) (app._basex/6.0);
for (int _k = 0; _k <= 5; _k++) {
_l = new LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"SottoTavolo");
_l.setText(BA.ObjectToCharSequence("ST "+BA.NumberToString(_k)));
// The tag is the sub-table number that _sottotavolo_click reads back.
_l.setTag(_k);
_l.setTextSize((float) (app._scalefactor*20.0));
_l.setGravity(Gravity.CENTER);
_l.setColor(Colors.RGB(220,220,220));
_l.setTextColor(Colors.Black);
mostCurrent._activity.AddView((View)(_l.getObject()),_k*_b,(int) (app._basey-app._scaley*153.0),(int) (_b-app._scalex*4.0),(int) (app._scaley*70.0));
mostCurrent._subtablelabels[_k] = _l;
 }
 };
 }else {
mostCurrent._activity.AddView((View)(mostCurrent._labelheader.getObject()),(int) (app._basex-app._scalex*240.0),(int) (app._scaley*0.0),(int) (app._scalex*230.0),(int) (app._scaley*45.0));
mostCurrent._activity.AddView((View)(mostCurrent._labeltitle.getObject()),(int) (app._scalex*10.0),(int) (app._scaley*0.0),(int) (app._scalex*230.0),(int) (app._scaley*45.0));
if (settings.useSubTables==0) { 
mostCurrent._activity.AddView((View)(mostCurrent._scrollview.getObject()),0,(int) (app._scaley*50.0),app._basex,(int) (app._basey-app._scaley*127.0));
 }else {
// With sub-tables the list is 200 units narrower, making room for the button column at the right
// edge.
mostCurrent._activity.AddView((View)(mostCurrent._scrollview.getObject()),0,(int) (app._scaley*50.0),(int) (app._basex-app._scalex*200.0),(int) (app._basey-app._scaley*127.0));
 };
mostCurrent._activity.AddView((View)(mostCurrent._labelcancel.getObject()),(int) (app._scalex*-2.0),(int) (app._basey-app._scaley*84.0),(int) (app._scalex*90.0),(int) (app._scaley*90.0));
mostCurrent._activity.AddView((View)(mostCurrent._labelinfo.getObject()),(int) (app._basex-app._scalex*1.0-mostCurrent._labelcancel.getWidth()),(int) (app._basey-app._scaley*84.0),(int) (app._scalex*90.0),(int) (app._scaley*90.0));
if (_rh>1) { 
// In landscape the spinner sits in the bottom bar between the cancel and OK labels.
mostCurrent._activity.AddView((View)(mostCurrent._spinnersale.getObject()),(int) (app._scalex*105.0),(int) (app._basey-app._scaley*65.0),(int) (app._scalex*600.0),(int) (_rh*app._scaley));
 };
if (settings.useSubTables==1) { 
// six sub-table buttons stacked on the right side
_b = (int) ((app._basey-app._scaley*127.0)/6.0);
for (int _k = 0; _k <= 5; _k++) {
_l = new LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"SottoTavolo");
_l.setText(BA.ObjectToCharSequence("SottoTavolo "+BA.NumberToString(_k)));
_l.setTag(_k);
_l.setGravity(Gravity.CENTER);
_l.setTextSize((float) (app._scalefactor*24.0));
_l.setColor(Colors.RGB(220,220,220));
_l.setTextColor(Colors.Black);
mostCurrent._activity.AddView((View)(_l.getObject()),(int) (app._basex-app._scalex*195.0),(int) (_b*_k+app._scaley*50.0),(int) (190.0*app._scalex),(int) (_b-app._scaley*4.0));
mostCurrent._subtablelabels[_k] = _l;
 }
 };
 };
// Shows the all-rooms entry first, matching _selectedroom 0 from _globals.
mostCurrent._spinnersale.setSelectedIndex(0);
return "";
}
/**
 * Rebuilds the scroll view from scratch. Old rows are removed, then each listed table gets one row
 * of height _rh holding an icon and its Alias, placed by a running count of shown rows so
 * filtered-out tables leave no gaps. data.tables is read at indexes 1 to 999, and
 * main._tablebitmaps[0] at indexes up to 12.
 */
public static String  _buildtablelist() throws Exception{
int _rh = 0;
int _lastvisibletable = 0;
ImageViewWrapper _b = null;
LabelWrapper _l = null;
int _tabicon = 0;
int _stato = 0;
mostCurrent._scrollview.getPanel().RemoveAllViews();
if (mostCurrent._activity.getWidth()<mostCurrent._activity.getHeight()) { 
// Row height in pixels: 72 scaled units in portrait, 70 in landscape.
_rh = (int) (app._scaley*72.0);}
else {
_rh = (int) (app._scaley*70.0);};
_lastvisibletable = 0;
for (int _k = 1; _k <= 999; _k++) {
// Room 0 means all rooms. Otherwise only tables whose Sala equals the spinner position are listed.
// Index 0 of data.tables is never shown.
if (_selectedroom==0 || data.tables[_k].Sala==_selectedroom) { 
// Usato must be 1, and tables with a nonzero TavoloPadre are never listed. The current table is
// hidden unless sub-tables are on, where another of its sub-tables can still be picked.
if (data.tables[_k].Usato==Double.parseDouble("1") && ((_k!=data.currentTable || settings.useSubTables==1) && data.tables[_k].TavoloPadre==0)) { 
_stato = data.tables[_k].Stato;
// pick the table icon from its state
_tabicon = 8;
// A nonzero Carrello overrides every other state with icon 12.
if (data.tables[_k].Carrello==0) { 
if (data.tables[_k].Lento>0 && data.tables[_k].Lento<=2) { 
// switchObjectToInt returns 0 when Lento equals 2, so Lento 2 gets icon 11 and Lento 1 gets icon
// 10.
_tabicon = BA.switchObjectToInt(Integer.valueOf(data.tables[_k].Lento),Integer.valueOf(2))!=0 ? 10 : 11;
 }else if ((data.tables[_k].StatoConti).equals("")) { 
if (_stato==99) { 
_tabicon = 5;
 }else {
// The switch maps Stato 0, 2, 3, 8, 9 and 101 to icons 0, 2, 3, 8, 9 and 4. Any other Stato gets
// icon 1.
switch (BA.switchObjectToInt(_stato,(int) (Double.parseDouble("0")),(int) (Double.parseDouble("2")),(int) (Double.parseDouble("3")),(int) (Double.parseDouble("8")),(int) (Double.parseDouble("9")),(int) (Double.parseDouble("101")))) {
case 0:
_tabicon = 0;
 break;
case 1:
_tabicon = 2;
 break;
case 2:
_tabicon = 3;
 break;
case 3:
 break;
case 4:
_tabicon = 9;
 break;
case 5:
_tabicon = 4;
 break;
default:
_tabicon = 1;
 break;
}
;
 };
 }else {
// When StatoConti is not empty, icon 7 is used if it contains an 8 or Stato is 8, and icon 6
// otherwise.
if (data.tables[_k].StatoConti.indexOf("8")<0 && _stato!=8) { 
_tabicon = 6;
 }else {
_tabicon = 7;
 };
 };
 } else {
_tabicon = 12;
 };
_b = new ImageViewWrapper();
_b.Initialize(mostCurrent.activityBA,"Lista");
_b.setGravity(Gravity.FILL);
_b.setTag(_k);
_b.setBitmap(main._tablebitmaps[0][_tabicon].getObject());
_l = new LabelWrapper();
_l.Initialize(mostCurrent.activityBA,"Lista");
_l.setTag(_k);
_l.setTextColor(style.color4);
_l.setTextSize((float) (app._scalefactor*24.0));
_l.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
_l.setColor(Colors.Transparent);
_l.setText(BA.ObjectToCharSequence(data.tables[_k].Alias));
PanelWrapper _panel = mostCurrent._scrollview.getPanel();
// Rows are stacked by the count of rows already shown, not by table number. With _rh 72, the third
// shown table starts at 144.
int _top = _lastvisibletable*_rh;
// The icon is a square 80% of the row, inset 5% from the row top and 1% of the width from the
// left. The label starts past it at 2% of the width plus one row height.
_panel.AddView((View)(_b.getObject()),Common.PerXToCurrent(1.0F,mostCurrent.activityBA),(int) (_top+0.05*_rh),(int) (_rh*0.8),(int) (_rh*0.8));
mostCurrent._scrollview.getPanel().AddView((View)(_l.getObject()),Common.PerXToCurrent(2.0F,mostCurrent.activityBA)+_rh,_top,Common.PerXToCurrent(40.0F,mostCurrent.activityBA),_rh);
_lastvisibletable = _lastvisibletable+1;
 };
 };
 }
// Sets the inner height so scrolling covers exactly the rows added, which is 0 when nothing is
// listed.
mostCurrent._scrollview.getPanel().setHeight(_lastvisibletable*_rh);
return "";
}
/**
 * _selectedtable is kept even when its row leaves the filtered list.
 */
public static String  _csalalista_itemclick(int _position,Object _value) throws Exception{
// Positions 0 to data.roomCount are accepted as room numbers, and anything else falls back to
// all rooms. The list is rebuilt each time.
if (_position>=0 && _position<=data.roomCount) { 
_selectedroom = _position;
 }else {
_selectedroom = 0;
 };
_buildtablelist();
return "";
}
/**
 * Raised by initializeGlobals before each activity_create. Every new instance therefore starts
 * with no table, no sub-table and all rooms, even though these fields are static.
 */
public static String  _globals() throws Exception{
mostCurrent._labelinfo = new LabelWrapper();
mostCurrent._labelcancel = new LabelWrapper();
mostCurrent._labeltitle = new LabelWrapper();
mostCurrent._labelheader = new LabelWrapper();
_selectedtable = 0;
_selectedsubtable = -1;
// Placeholder wrappers keep the array non-null. _buildtoplayout overwrites them with the real
// buttons when sub-tables are on.
mostCurrent._subtablelabels = new LabelWrapper[6];
{
int d0 = mostCurrent._subtablelabels.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent._subtablelabels[i0] = new LabelWrapper();
}
}
;
_selectedroom = 0;
mostCurrent._spinnersale = new SpinnerWrapper();
mostCurrent._scrollview = new ScrollViewWrapper();
return "";
}

/**
 * A row's icon and label share the event name Lista and carry the table number as their tag, so
 * tapping either one picks the same table.
 */
public static String  _lista_click() throws Exception{
ConcreteViewWrapper _b = null;
int _k = 0;
_b = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) Common.Sender(mostCurrent.activityBA));
// The tag is read back as text and converted with vb.decodeNumber.
_k = (int) vb.decodeNumber(mostCurrent.activityBA,BA.ObjectToString(_b.getTag()));
// In range, the header shows the Alias, plus /n when a sub-table above 0 is already picked.
// inputAmount holds the bare table number until OK adds the sub-table. Out of range, the whole
// selection is cleared.
if (_k>0 && _k<=999) { 
if (_selectedsubtable>0) { 
mostCurrent._labelheader.setText(BA.ObjectToCharSequence(data.tables[_k].Alias+"/"+BA.NumberToString(_selectedsubtable)));
 }else {
mostCurrent._labelheader.setText(BA.ObjectToCharSequence(data.tables[_k].Alias));
 };
myinputmod.inputAmount = _k;
_selectedtable = _k;
 }else {
mostCurrent._labelheader.setText(BA.ObjectToCharSequence(""));
myinputmod.inputAmount = 0.0;
_selectedtable = 0;
_selectedsubtable = -1;
 };
// Recolours the sub-table buttons for the newly picked table.
_buildsubtablestate();
return "";
}
/**
 * With sub-tables, the sub-table goes into the tenths digit: table 12 with sub-table 3 gives 12.3,
 * and sub-table 0 gives 12.0. If no sub-table is picked, the screen stays open and inputPending is
 * left untouched.
 */
public static String  _ok_click() throws Exception{
if (settings.useSubTables==1) { 
if (_selectedsubtable<0 || _selectedsubtable>5) { 
_selectedsubtable = -1;
if (true) return "";
 };
myinputmod.inputAmount = myinputmod.inputAmount+_selectedsubtable/10.0;
 };
// Only a picked table is accepted. The upper bound admits table 999 with sub-tables up to 0.5.
if (_selectedtable>0 && myinputmod.inputAmount<=999.5) { 
myinputmod.inputPending = true;
mostCurrent._activity.Finish();
 };
return "";
}
/**
 * Builds a state string from Stato followed by StatoConti and colours button k by character k. Any
 * character other than 0 turns the button green, and 0 leaves it grey. A string shorter than six
 * characters is replaced by Stato plus five zeros. Example: Stato 1 and StatoConti 01000 give
 * 101000, so buttons 0 and 2 turn green. With no table picked, entry 0 of data.tables is read.
 */
public static String  _buildsubtablestate() throws Exception{
String _tablestate = "";
if (settings.useSubTables==1) { 
_tablestate = BA.NumberToString(data.tables[_selectedtable].Stato)+data.tables[_selectedtable].StatoConti;
if (_tablestate.length()<6) { 
_tablestate = BA.NumberToString(data.tables[_selectedtable].Stato)+"00000";
 };
for (int _k = 0; _k <= 5; _k++) {
// On the table that is already current, the sub-table equal to data.currentSubTable is greyed and
// disabled so it cannot be picked again.
if (_selectedtable==data.currentTable && _k==data.currentSubTable) { 
mostCurrent._subtablelabels[_k].setEnabled(false);
mostCurrent._subtablelabels[_k].setTextColor(Colors.White);
mostCurrent._subtablelabels[_k].setColor(Colors.RGB(128,128,128));
continue;
 }
// Re-enables each button that is not the current sub-table, since an earlier table pick may have
// disabled it.
mostCurrent._subtablelabels[_k].setEnabled(true);
if (BA.switchObjectToInt(_tablestate.substring(_k,_k+1),BA.NumberToString(0))!=0) { 
mostCurrent._subtablelabels[_k].setTextColor(Colors.White);
mostCurrent._subtablelabels[_k].setColor(Colors.RGB(0,128,0));
 }else {
mostCurrent._subtablelabels[_k].setTextColor(Colors.Black);
mostCurrent._subtablelabels[_k].setColor(Colors.RGB(220,220,220));
 };
 }
 };
return "";
}
/**
 * Stores the tapped sub-table. The header shows Alias/n only for sub-tables above 0, and only once
 * a table is picked, in the same format _lista_click uses.
 */
public static String  _sottotavolo_click() throws Exception{
ConcreteViewWrapper _b = null;
int _k = 0;
_b = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),(View) Common.Sender(mostCurrent.activityBA));
_k = (int) vb.decodeNumber(mostCurrent.activityBA,BA.ObjectToString(_b.getTag()));
if (_k>=0 && _k<=5) { 
_selectedsubtable = _k;
if (_selectedtable>0) { 
if (_k>0) { 
mostCurrent._labelheader.setText(BA.ObjectToCharSequence(data.tables[_selectedtable].Alias+"/"+BA.NumberToString(_selectedsubtable)));
 }else {
mostCurrent._labelheader.setText(BA.ObjectToCharSequence(data.tables[_selectedtable].Alias));
 };
 };
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}

/**
 * Posted by onResume when the activity already exists, so activity_resume is raised after onResume
 * returns. It does nothing if another instance became current or this one was paused before it
 * ran.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			elencotavolifrm mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (elencotavolifrm) Resume **");
			if (mc != mostCurrent)
				return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
    /**
     * Collected items become real menu entries only when onCreateOptionsMenu runs.
     */
    @Override
	public void addMenuItem(B4AMenuItem menuItem) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists.
            // It is reached through reflection because ActionBar exists only from API 11.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        // A hook returning true takes over the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is the show-if-room action flag.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The listener raises the lowercased event name plus _click, with the item title as
            // sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The action bar home item raises activity_actionbarhomeclick and is consumed here.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
}
 private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return elencotavolifrm.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hooks are asked first. Then, if activity_keypress exists, its result decides whether the
        // key is consumed.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // From API 18 the back key is handled on a posted runnable and always reported as
            // consumed. The handler's answer only decides whether finish is called.
            if (keyCode == KeyEvent.KEYCODE_BACK &&
                Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hke = new HandleKeyDelayed();
                hke.kc = keyCode;
                BA.handler.post(hke);
                return true;
            }
            else {
                boolean res = new HandleKeyDelayed().runDirectly(keyCode);
                if (res)
                    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result consumes the key. False on back finishes the activity, and false
		 * on any other key lets default handling run.
		 */
		public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// Same rule as activity_keypress: a null or true result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Keeps getIntent in step with the newest intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // There is nothing to pause if afterFirstLayout has not run yet or a newer instance is
        // current.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (elencotavolifrm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (elencotavolifrm) Pause event (activity is not paused). **");
        // UserClosed is whether the activity is finishing.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause the pause event is raised, but the activity stays current and unpaused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only an instance that is not finishing is remembered, so the next onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// After any destroy, the next onCreate finds no previous instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Becomes current again before any posted work checks mostCurrent.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     @Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
    	  // The result is passed to processBA first. Hooks receive only the request and result
    	  // codes, not the intent.
    	  processBA.onActivityResult(requestCode, resultCode, data);
          processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
		 // Raises the globals event, which runs _globals.
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission raises its own activity_permissionresult event, with a flag that is true
        // when its grant result is 0, the granted value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

}
