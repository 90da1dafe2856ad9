// Stand-in for the app runtime's event hub, written for this project.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import anywheresoftware.b4a.keywords.Common;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static final Locale cul = Locale.US;
    static final ArrayList<Object[]> waits = new ArrayList<>();
    public final Context context;
    public final BALayout vg;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public final Object eventsTarget;
    public HashMap<String, Method> htSubs;
    public Activity activity;
    public Service service;

    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        public Exception lastException;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public abstract static class ResumableSub {
        public int state, catchState;
        public Object[] completedWith;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public BA(Context context, BALayout vg, BA processBA, String notUsed, String className) {
        this.context = context;
        this.vg = vg;
        this.processBA = processBA;
        eventsTarget = null;
        applicationContext = context.getApplicationContext();
        Common.Density = context.getResources().getDisplayMetrics().density;
        if (processBA == null) sharedProcessBA = new SharedProcessBA();
        else {
            sharedProcessBA = processBA.sharedProcessBA;
            htSubs = processBA.htSubs;
            activity = (Activity) context;
        }
    }

    public BA(BA parent, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        context = parent.context;
        vg = parent.vg;
        activity = parent.activity;
        processBA = parent.processBA == null ? parent : parent.processBA;
        sharedProcessBA = parent.sharedProcessBA;
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getDeclaredMethods())
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
    }

    /** The activity that shows this BA's screens: its own, or the current one of its module. */
    public Activity getActivity() {
        BA a = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return activity != null ? activity : a == null ? null : a.activity;
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing, Object... params) {
        event = event.toLowerCase(cul);
        if (resumeWaiter(this, event, sender, params)) return null;
        Method m = htSubs == null ? null : htSubs.get(event);
        if (m == null) {
            if (throwErrorIfMissing) throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        Object prev = senderHolder.get();
        senderHolder.set(sender);
        try {
            return m.invoke(eventsTarget, params);
        } catch (Exception e) {
            throw new RuntimeException(e instanceof InvocationTargetException ? e.getCause() : e);
        } finally {
            senderHolder.set(prev);
        }
    }

    public void raiseEventFromUI(Object sender, String event, Object... params) {
        handler.post(() -> raiseEvent(sender, event, params));
    }

    public void raiseEventFromDifferentThread(Object sender, Object container, int taskId, String event, boolean throwErrorIfMissing, Object[] params) {
        handler.post(() -> raiseEvent2(sender, true, event, throwErrorIfMissing, params));
    }

    /** Registers rs to resume when event is raised on this BA (or by sender, when given). */
    public void waitFor(String event, ResumableSub rs, Object sender) {
        waits.add(new Object[] {this, event.toLowerCase(cul), sender, rs});
    }

    public static boolean resumeWaiter(BA ba, String event, Object sender, Object[] params) {
        for (Iterator<Object[]> it = waits.iterator(); it.hasNext(); ) {
            Object[] w = it.next();
            Object s = w[2];
            if (w[1].equals(event) && (s == null ? w[0] == ba : s == sender
                    || s instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) s).getObject() == sender)) {
                it.remove();
                resumeSub((ResumableSub) w[3], (BA) w[0], params);
                return true;
            }
        }
        return false;
    }

    public static void resumeSub(ResumableSub rs, BA ba, Object[] params) {
        try {
            rs.resume(ba, params);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * An empty body here, so pausing changes nothing and events still run at once. The B4A runtime
     * records the pause and holds back events raised while paused.
     */
    public void setActivityPaused(boolean paused) {
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    /**
     * Also empty here, so results of activities started for a result reach nobody. The B4A runtime
     * passes them on to the object that started the activity.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void LogInfo(String msg) {
        Log.i("app", msg);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static String ObjectToString(Object o) {
        return o instanceof Double || o instanceof Float ? NumberToString(((Number) o).doubleValue()) : String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String NumberToString(long n) {
        return Long.toString(n);
    }

    public static String NumberToString(float n) {
        return NumberToString(Double.parseDouble(Float.toString(n)));
    }

    public static String NumberToString(double n) {
        if (Double.isNaN(n) || Double.isInfinite(n)) return Double.toString(n);
        return new BigDecimal(Double.toString(n)).stripTrailingZeros().toPlainString();
    }

    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++)
            if (test instanceof Number && values[i] instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) values[i]).doubleValue() : java.util.Objects.equals(values[i], test))
                return i;
        return -1;
    }

    public static String TypeToString(Object o, boolean notUsed) {
        StringBuilder sb = new StringBuilder("[");
        try {
            for (Field f : o.getClass().getFields())
                if (!java.lang.reflect.Modifier.isStatic(f.getModifiers()))
                    sb.append(sb.length() > 1 ? ", " : "").append(f.getName()).append('=').append(f.get(o));
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return sb.append(']').toString();
    }
}
