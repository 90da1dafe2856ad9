/*
 * Runs the app's start screen, which shows the current table alias, a centered "Tavoli" label and
 * a network icon, and sets up process-wide state on its first run. Android callbacks drive it:
 * onCreate installs a BALayout, WaitForLayout polls until the layout has a width, and
 * afterFirstLayout builds the activity BA, runs process and activity globals, and raises
 * activity_create then activity_resume through processBA. The static mostCurrent links the
 * callbacks to the static handlers and is rechecked after events, since a newer instance can
 * replace it. _tavoli_click and activity resume each start a resumable sub that waits for a result
 * from another module, then updates data, the label or the icon. Key and menu events go first to
 * processBA hooks, then to the activity_keypress, activity_keyup or per-item _click events.
 */
package com.renvalor.horeca.posby;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends Activity implements B4AActivity{
	/**
	 * Instance that events and static handlers act on. It is set in onCreate and onResume, cleared
	 * in onPause unless dontPause is set, and compared with this wherever a stale instance must
	 * stop.
	 */
	public static main mostCurrent;
	/**
	 * Set once WaitForLayout sees a nonzero width. It is static, so onCreate resets it before each
	 * new poll.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process, so _activity_create receives firsttime
	 * true only once.
	 */
	static boolean isFirst = true;
    /**
     * Ensures initializeProcessGlobals runs the module process globals at most once per process.
     */
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by later instances. Every event and
	 * hook passes through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes it
     * so only one main stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity unpaused and keeps
     * mostCurrent.
     */
    public static boolean dontPause;
    /**
     * Caches whether activity_keypress and activity_keyup exist. Null means the check has not been
     * made yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * A single row of 13 bitmaps, filled by _process_globals from the assets tavolo_0.png through
 * tavolo_12.png.
 */
public static CanvasWrapper.BitmapWrapper[][] _tablebitmaps = null;
/**
 * Alias of the selected table shown in _labeltavolo. It is rewritten on every resume and after a
 * table is picked.
 */
public static String tableAlias = "";
public static boolean addebitoActive = false;
/**
 * Per-instance views that _globals creates and _activity_create lays out.
 */
public LabelWrapper _labeltavolo = null;
public LabelWrapper _tavoli = null;
public ImageViewWrapper _wifi = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA, loads its handler subs and sets
        // the device scale. Later instances reuse all three.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            // An instance left behind by onPause is finished here, so events never reach two
            // activities.
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Window features and flags have to be requested before setContentView is called.
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        // Clears the shared activity BA until afterFirstLayout creates one for this instance.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is posted here only when startFromActivity returns true. The same
        // Runnable is also passed to that call.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    static class WaitForLayout implements Runnable {
        public void run() {
            // Polling stops once the layout is done, or once no instance is current, for example
            // after onPause cleared mostCurrent.
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            // A width of 0 means the view has not been measured yet, so the check is retried every
            // 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Copies the measured height and width into the layout params, which fixes the layout
            // at its first measured size.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // A newer onCreate may have replaced mostCurrent during the poll. In that case the stale
        // instance does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main");
        // Stored as a weak reference, so the shared process BA does not keep this activity alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Both kinds of globals must run before activity_create, because _activity_create
        // initializes the wrappers that _globals creates. Without this step those wrappers would
        // still be null.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        // isFirst is passed as firsttime and then cleared, so later instances skip the one-time
        // setup.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may have finished or replaced this instance. If so, the resume step is
        // skipped.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu exists only from API 11, so it is looked up by reflection. Any
        // failure is only printed.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

public static void initializeProcessGlobals() {
    // The flag is set before the calls run. If a module throws, the flag stays set and a later
    // call does not retry; the exception is rethrown wrapped in a RuntimeException.
    if (processGlobalsRun)
        return;
    processGlobalsRun = true;
    try {
        // Modules are initialized in this fixed order, beginning with main itself.
        main._process_globals();
        starter._process_globals();
        app._process_globals();
        settings._process_globals();
        data._process_globals();
        style._process_globals();
        myinputmod._process_globals();
        salvamod._process_globals();
        autoregistrazione._process_globals();
        callerservice._process_globals();
        elencotavolifrm._process_globals();
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
public static String decryptString(byte[] data, int key) {
return "";
}
public static String  _process_globals() throws Exception{
// The loop runs from 0 to 12 inclusive, matching the 13 columns. For example, _k = 5 loads
// tavolo_5.png into [0][5].
_tablebitmaps = new CanvasWrapper.BitmapWrapper[1][13];
for (int _k = 0; _k <= 12; _k++) {
_tablebitmaps[0][_k] = new CanvasWrapper.BitmapWrapper();
_tablebitmaps[0][_k].Initialize(File.getDirAssets(),"tavolo_"+_k+".png");
 }
return "";
}
public static String  _globals() throws Exception{
// Reached through the globals event raised in afterFirstLayout, after mostCurrent is set. Each new
// instance therefore gets its own wrappers.
mostCurrent._labeltavolo = new LabelWrapper();
mostCurrent._tavoli = new LabelWrapper();
mostCurrent._wifi = new ImageViewWrapper();
return "";
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// Scaling and orientation are set up before any view is sized with app._scalex, _scaley or
// _scalefactor.
app._initscaling(mostCurrent.activityBA,mostCurrent._activity);
app._lockorientation(mostCurrent.activityBA,mostCurrent._activity);
// Setup that runs once per process: settings are loaded, data is built, network and broadcast are
// initialized, and callerservice is started. Later creations of main skip this block.
if (_firsttime) { 
settings._loadsettings(mostCurrent.activityBA);
data.buildData(mostCurrent.activityBA);
app._network._initialize(processBA);
app._network.startNetwork();
app._broadcast._initialize(processBA);
Common.StartService(processBA,(Object)(callerservice.getObject()));
 };
app._setlockscreen(mostCurrent.activityBA);
mostCurrent._activity.setColor(style.color1);
mostCurrent._labeltavolo.Initialize(mostCurrent.activityBA,"");
mostCurrent._labeltavolo.setTextColor(style.color4);
mostCurrent._labeltavolo.setTextSize((float) (app._scalefactor*36.0));
mostCurrent._labeltavolo.setGravity(Gravity.LEFT+Gravity.CENTER_VERTICAL);
// The table label sits 10 scaled units from the top-left corner. Its width is basex minus
// 90*scalex, which leaves room on the right for the icon.
mostCurrent._activity.AddView((View)(mostCurrent._labeltavolo.getObject()),(int) (app._scalex*10.0),(int) (app._scaley*10.0),(int) (app._basex-app._scalex*90.0),(int) (app._scaley*60.0));
mostCurrent._tavoli.Initialize(mostCurrent.activityBA,"Tavoli");
mostCurrent._tavoli.setText(BA.ObjectToCharSequence("Tavoli"));
mostCurrent._tavoli.setColor(style.color2);
mostCurrent._tavoli.setTextColor(style.color4);
mostCurrent._tavoli.setTextSize((float) (app._scalefactor*36.0));
mostCurrent._tavoli.setGravity(Gravity.CENTER);
// The label is centered. Its left edge is basex/2 minus half of the 240-unit width, and its top is
// basey/2 minus half of the 90-unit height. With basex 800, basey 480 and both scales at 1, it
// spans x 280..520 and y 195..285.
mostCurrent._activity.AddView((View)(mostCurrent._tavoli.getObject()),(int) (app._basex/2.0-app._scalex*120.0),(int) (app._basey/2.0-app._scaley*45.0),(int) (app._scalex*240.0),(int) (app._scaley*90.0));
mostCurrent._wifi.Initialize(mostCurrent.activityBA,"");
mostCurrent._wifi.setGravity(Gravity.FILL);
// The icon is a square, sized and offset using scaley on both axes. Its right edge sits 10*scaley
// from the right border, and it is 60*scaley wide.
mostCurrent._activity.AddView((View)(mostCurrent._wifi.getObject()),(int) (app._basex-app._scaley*70.0),(int) (app._scaley*10.0),(int) (app._scaley*60.0),(int) (app._scaley*60.0));
return "";
}
public static String  _activity_resume() throws Exception{
// data.currentTable must be a valid index into data.tables. It is read on every resume, so a table
// chosen before a pause is shown again.
tableAlias = data.tables[data.currentTable].Alias;
mostCurrent._labeltavolo.setText(BA.ObjectToCharSequence(tableAlias));
// Starts a new network check on every resume to refresh the icon.
new ResumableSub_Wifi().resume(processBA, null);
return "";
}
public static void  _tavoli_click() throws Exception{
new ResumableSub_Tavoli_Click().resume(processBA, null);
}
public static class ResumableSub_Tavoli_Click extends BA.ResumableSub {
/**
 * Captured when the sub is created, so the result goes to the label of the instance that was
 * current at tap time.
 */
LabelWrapper _l = mostCurrent._labeltavolo;
@Override
public void resume(BA ba, Object[] result) throws Exception{
// State 0 runs until WaitFor and then returns. resume is called again with the "complete" result,
// this time in state 1.
switch (state) {
case 0:
this.state = 1;
app._premitasto(mostCurrent.activityBA,mostCurrent._tavoli,style.color2,style.color4);
Common.WaitFor("complete", ba, this, myinputmod.inputTable(mostCurrent.activityBA,"Tavoli"));
return;
case 1:
this.state = -1;
// The result is a Double. Its integer part is the table and its first decimal is the sub-table:
// 12.3 gives _t 12 and round((12.3-12)*10) = 3. A null result becomes 0.
int _t = result[0] == null ? 0 : (int) (double) (Double) result[0];
// A result of 0 or less leaves the table, sub-table and label unchanged.
if (_t>0) { 
data.currentTable = _t;
data.currentSubTable = (int) Math.round(((Double) result[0]-_t)*10);
tableAlias = data.tables[_t].Alias;
_l.setText(BA.ObjectToCharSequence(tableAlias));
 };
}
}
}
public static class ResumableSub_Wifi extends BA.ResumableSub {
ImageViewWrapper _w = mostCurrent._wifi;
@Override
public void resume(BA ba, Object[] result) throws Exception{
switch (state) {
case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, app._network.testNetwork());
return;
case 1:
this.state = -1;
// _s is shifted by one to index the seven bitmaps. -1 shows wifiOffBitmap, 0 to 3 show wifi0 to
// wifi3, and both 4 and 5 show wifi4Bitmap. _s must lie in -1..5.
int _s = (Integer) result[0];
CanvasWrapper.BitmapWrapper[] _b = {style.wifiOffBitmap, style.wifi0Bitmap, style.wifi1Bitmap, style.wifi2Bitmap, style.wifi3Bitmap, style.wifi4Bitmap, style.wifi4Bitmap};
_w.setBitmap(_b[_s+1].getObject());
}
}
}

private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			main mc = mostCurrent;
			// Runs after onResume returns. It does nothing if another instance has become current
			// or this one has been collected.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
			// Rechecks mostCurrent after pausing is cleared, the same way afterFirstLayout does.
			if (mc != mostCurrent)
				return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
    @Override
	public void addMenuItem(B4AMenuItem menuItem) {
		// Items are collected here before onCreateOptionsMenu builds the menu from them.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(menuItem);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled by reflection only when an
            // activity_actionbarhomeclick handler exists. Any failure is printed and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the hook returns true, it takes over menu creation.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// With no items, false is returned and no menu is shown.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lowercased with BA.cul, so an item with event name "Save" raises
            // "save_click" when clicked.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button raises activity_actionbarhomeclick. Item clicks go to their own listeners,
    // so everything else falls through to the base class.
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
		return main.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The order is: hook first, then activity_keypress if it exists, then default Android
        // handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and later, the back key is consumed at once and the event is raised from a
            // posted message.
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
		public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key. A false result on the back key finishes the
            // activity; on any other key, Android handles it.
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
			// Key up follows the same rule: a null or true result consumes the key.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // If the pause comes before afterFirstLayout has run, or on a stale instance, no event is
        // raised.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // activity_pause receives isFinishing as its UserClosed argument.
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // An instance that is not finishing is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// The activity is destroyed, so there is nothing left for a later onCreate to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On first creation activityBA is still null and afterFirstLayout raises resume itself. In
        // every other case, resume is posted through ResumeMessage.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static void initializeGlobals() {
		 // Raises the globals event, which leads to _globals.
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
}
