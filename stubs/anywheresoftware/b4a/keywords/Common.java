// Stand-in for the app runtime's keywords, written for this project.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.lang.reflect.Method;
import java.math.RoundingMode;
import java.text.NumberFormat;

public class Common {
    public static final boolean True = true, False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = 1;
    public static final File File = new File();
    public static final Regex Regex = new Regex();
    public static final Colors Colors = new Colors();
    public static final Gravity Gravity = new Gravity();
    public static final TypefaceWrapper Typeface = new TypefaceWrapper();

    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) {
        BA.handler.postDelayed(() -> BA.resumeSub(rs, ba, null), Math.max(1, ms));
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
        Object[] done = sender instanceof ResumableSubWrapper ? ((ResumableSubWrapper) sender).getObject().completedWith : null;
        if (done != null && event.equalsIgnoreCase("complete")) BA.handler.post(() -> BA.resumeSub(rs, ba, done));
        else ba.waitFor(event, rs, sender);
    }

    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        rs.completedWith = new Object[] {value};
        BA.handler.post(() -> BA.resumeWaiter(null, "complete", rs, rs.completedWith));
    }

    public static Object Sender(BA ba) {
        return BA.senderHolder.get();
    }

    public static Exception LastException(BA ba) {
        return ba.sharedProcessBA.lastException;
    }

    public static void LogImpl(String id, String msg, int color) {
        Log.i("app", msg);
    }

    public static boolean Not(boolean b) {
        return !b;
    }

    public static double Abs(double d) {
        return Math.abs(d);
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean IsNumber(String s) {
        return s.trim().matches("[+-]?(\\d+\\.?\\d*|\\.\\d+)([eE][+-]?\\d+)?");
    }

    public static String NumberFormat2(double n, int minInt, int maxFrac, int minFrac, boolean grouping) {
        NumberFormat f = NumberFormat.getInstance(BA.cul);
        f.setMinimumIntegerDigits(minInt);
        f.setMaximumFractionDigits(maxFrac);
        f.setMinimumFractionDigits(minFrac);
        f.setGroupingUsed(grouping);
        f.setRoundingMode(RoundingMode.HALF_UP);
        return f.format(n);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws Exception {
        return new String(data, start, length, charset);
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (percent / 100 * (ba.vg != null ? ba.vg.getWidth() : ba.context.getResources().getDisplayMetrics().widthPixels));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws Exception {
        CanvasWrapper.BitmapWrapper b = new CanvasWrapper.BitmapWrapper();
        b.Initialize(dir, name);
        return b;
    }

    /** Shows a list; raises inputlist_result on ba with the chosen index, -1 when cancelled. */
    public static void InputListAsync(List items, CharSequence title, int checkedItem, BA ba, boolean cancelable) {
        CharSequence[] a = new CharSequence[items.getSize()];
        for (int i = 0; i < a.length; i++) a[i] = BA.ObjectToCharSequence(items.Get(i));
        Context c = ba.getActivity() != null ? ba.getActivity() : ba.context;
        new AlertDialog.Builder(c).setTitle(title).setCancelable(cancelable)
                .setItems(a, (d, which) -> ba.raiseEvent(null, "inputlist_result", which))
                .setOnCancelListener(d -> ba.raiseEvent(null, "inputlist_result", -1)).show();
    }

    /**
     * Does nothing in this stub, unlike the runtime's keyword, which closes a shown progress
     * dialog.
     */
    public static void ProgressDialogHide() {
    }

    static Intent intent(BA ba, Object o) throws ClassNotFoundException {
        if (o instanceof IntentWrapper) return ((IntentWrapper) o).getObject();
        Class<?> c = o instanceof Class ? (Class<?>) o : Class.forName(o.toString().contains(".") ? o.toString()
                : BA.applicationContext.getPackageName() + "." + o.toString().toLowerCase(BA.cul));
        return new Intent(ba.context, c);
    }

    public static void StartActivity(BA ba, Object activity) throws ClassNotFoundException {
        Intent i = intent(ba, activity);
        Context c = ba.getActivity() != null ? ba.getActivity() : ba.context;
        if (!(c instanceof android.app.Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    public static void StartService(BA ba, Object service) throws ClassNotFoundException {
        ba.context.startService(intent(ba, service));
    }

    public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) throws ClassNotFoundException {
        PendingIntent pi = PendingIntent.getService(ba.context, 1, intent(ba, service),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) ba.context.getSystemService(Context.ALARM_SERVICE)).setExact(
                duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, pi);
    }

    static Method sub(Object component, String sub) {
        if (component == null) return null;
        Class<?> k = component instanceof Class ? (Class<?>) component : component.getClass();
        for (Method m : k.getMethods())
            if (m.getName().equals("_" + sub.toLowerCase(BA.cul))) return m;
        return null;
    }

    public static boolean SubExists(BA ba, Object component, String sub) {
        return sub(component, sub) != null;
    }

    public static Object CallSubNew(BA ba, Object component, String sub) throws Exception {
        return sub(component, sub).invoke(component instanceof Class ? null : component);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object arg) throws Exception {
        return sub(component, sub).invoke(component instanceof Class ? null : component, arg);
    }
}
