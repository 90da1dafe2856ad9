/*
 * Shows a full-screen text entry form and passes the typed text back through static fields of
 * myinputmod. On first creation onCreate builds one process-wide BA. WaitForLayout then polls
 * until the layout has a width, and afterFirstLayout builds the activity BA and raises the
 * globals, activity_create and activity_resume events, which BA dispatches by name to the
 * underscore methods below. The OK and Annulla handlers store a result, set inputPending and
 * finish; key, menu, pause and resume callbacks forward to events on the same BA.
 */
package com.renvalor.horeca.posby;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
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
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class inputalfabeticofrm extends Activity implements B4AActivity{
	/**
	 * Instance in the foreground, set by onCreate and onResume and cleared by onPause unless
	 * dontPause is set; the static handlers reach the views through it.
	 */
	public static inputalfabeticofrm mostCurrent;
	/**
	 * Shared with WaitForLayout so the post-layout setup runs at most once per onCreate, which
	 * resets it.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised, and passed to it as
	 * the firsttime flag.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Created once per process and kept across activity instances, unlike activityBA, which each
	 * instance builds after its first layout.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = true;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance paused without finishing, so a later onCreate can finish it
     * and keep a single instance alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the activity marked active and
     * mostCurrent in place.
     */
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public EditTextWrapper _edittext = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first instance in the process builds processBA; later ones instead finish a
        // stale instance left in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.inputalfabeticofrm");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (inputalfabeticofrm).");
                previous.finish();
            }
        }
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // These are Window.FEATURE_NO_TITLE and FLAG_FULLSCREEN, matching fullScreen and
        // includeTitle above. A window feature must be requested before setContentView.
        getWindow().requestFeature(1);
        getWindow().setFlags(1024, 1024);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout has a non-zero width, then pins the layout params to the
     * measured size and runs afterFirstLayout once.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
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

    private void afterFirstLayout() {
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.inputalfabeticofrm");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.renvalor.horeca.posby.inputalfabeticofrm", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: process globals and then _globals, which creates _edittext, must run
        // before activity_create calls Initialize on it.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (inputalfabeticofrm) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Re-checked because the activity_create handler runs code that can change mostCurrent;
        // resume is raised only for the instance still current.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (inputalfabeticofrm) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later the options menu is rebuilt, so items added during activity_create
        // appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

public static void initializeProcessGlobals() {
    
    try {
		// Calls initializeProcessGlobals on the package's main class by reflection; any failure,
		// including a missing class or method, is rethrown unchecked.
		Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The screen is split into eight rows of height _h: the title is in row 0, the message in row 1
// and the field in row 2, with the two buttons side by side in row 7. With app._basey 800, _h is
// 100, so the field sits at y 200 and the buttons at y 700.
int _w = 0;
int _h = 0;
app._initscaling(mostCurrent.activityBA,mostCurrent._activity);
mostCurrent._activity.setColor(style.color1);
_w = app._basex;
_h = (int) (app._basey/8.0);
mostCurrent._activity.AddView((View)(inputnumericofrm._newlabel(mostCurrent.activityBA,"Testo",myinputmod.inputTitle,style.color5,Colors.Transparent,30).getObject()),0,0,_w,_h);
mostCurrent._activity.AddView((View)(inputnumericofrm._newlabel(mostCurrent.activityBA,"Testo",myinputmod.inputMessage,style.color4,Colors.Transparent,22).getObject()),0,_h,_w,_h);
mostCurrent._edittext.Initialize(mostCurrent.activityBA,"Testo");
// A limit of zero or less leaves the field unlimited; otherwise typing and pasting stop at
// inputMaxLength characters.
if (myinputmod.inputMaxLength>0) { 
mostCurrent._edittext.getObject().setFilters(new InputFilter[] {new InputFilter.LengthFilter(myinputmod.inputMaxLength)});
 };
mostCurrent._edittext.setText(BA.ObjectToCharSequence(myinputmod.inputDefault));
mostCurrent._edittext.setTextColor(Colors.Black);
mostCurrent._edittext.setColor(Colors.White);
mostCurrent._edittext.setTextSize((float) (app._scalefactor*30));
mostCurrent._activity.AddView((View)(mostCurrent._edittext.getObject()),0,2*_h,_w,_h);
// The labels' event names make taps call _annulla_click and _ok_click below.
mostCurrent._activity.AddView((View)(inputnumericofrm._newlabel(mostCurrent.activityBA,"Annulla","Annulla",style.color4,Colors.Transparent,30).getObject()),0,7*_h,_w/2,_h);
mostCurrent._activity.AddView((View)(inputnumericofrm._newlabel(mostCurrent.activityBA,"OK","OK",style.color5,Colors.Transparent,30).getObject()),_w/2,7*_h,_w/2,_h);
return "";
}
/**
 * Returning true marks every key as handled, so runDirectly neither passes keys on nor finishes on
 * Back, and Back does not close the form.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
return Common.True;
}
public static String  _ok_click() throws Exception{
// Both this method and _annulla_click set inputPending, so the flag marks that the form closed,
// not that OK was pressed.
myinputmod.inputResult = mostCurrent._edittext.getText();
myinputmod.inputPending = true;
mostCurrent._activity.Finish();
return "";
}
public static String  _annulla_click() throws Exception{
// Cancel restores inputSavedString instead of keeping the typed text.
myinputmod.inputResult = myinputmod.inputSavedString;
myinputmod.inputPending = true;
mostCurrent._activity.Finish();
return "";
}
public static String  _globals() throws Exception{
// Raised from initializeGlobals before activity_create, which relies on this wrapper existing.
mostCurrent._edittext = new EditTextWrapper();
return "";
}
/**
 * Posted by onResume once activityBA exists; it does nothing if another instance has become
 * current or this one was collected.
 */
private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			inputalfabeticofrm mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (inputalfabeticofrm) Resume **");
			if (mc != mostCurrent)
				return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
	}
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
            // The home button is enabled by reflection only when an activity_actionbarhomeclick
            // handler exists; errors are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            
            e.printStackTrace();
            
        }
        // A hook that returns true takes over menu creation entirely.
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
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, which places the item on the
				        // action bar when there is space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Each item raises its lower-cased event name plus _click, with the item title as
            // sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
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
		return inputalfabeticofrm.class;
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // Back on API 18 and later is consumed at once, and the event is raised later from the
            // handler. Other keys are raised immediately and fall through to the default handling
            // only when the handler returns false.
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // A missing result counts as handled; false on Back finishes the activity.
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
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before the first layout there is no _activity and nothing to pause; a stale instance is
        // also ignored.
        if (_activity == null)
            return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (inputalfabeticofrm) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (inputalfabeticofrm) Pause event (activity is not paused). **");
        if (mostCurrent != null)
		    processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when not finishing, so the next onCreate can finish this instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The first resume is raised by afterFirstLayout; later resumes go through ResumeMessage
        // on the handler.
        if (activityBA != null) {
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static void initializeGlobals() {
		 processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }

}
