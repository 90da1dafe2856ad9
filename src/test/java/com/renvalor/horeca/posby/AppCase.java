package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Base of the tests: before each, the activities' and the service's lifecycle statics are cleared and the process globals run again as main runs them (Robolectric keeps statics between tests; a test resets what the process globals do not set). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    /**
     * Every activity or service whose lifecycle statics must start fresh has to be listed here.
     */
    static final String[] MODULES = {"main", "elencotavolifrm", "callerservice", "inputnumericofrm", "inputalfabeticofrm",
            "copertifrm", "operatorifrm", "modrigafrm", "clienticamerafrm", "stripefrm", "messaggifrm", "autoregfrm"};

    @Before
    public void freshProcess() throws Exception {
        // set skips names a class does not declare, so modules without processGlobalsRun are fine.
        for (String m : MODULES) {
            Class<?> c = Class.forName("com.renvalor.horeca.posby." + m);
            set(c, "processBA", null);
            set(c, "mostCurrent", null);
            set(c, "isFirst", true);
            set(c, "afterFirstLayout", false);
            set(c, "processGlobalsRun", false);
            set(c, "previousOne", null);
        }
        // Must be set before the process globals run, because they reach the application through
        // it.
        BA.applicationContext = RuntimeEnvironment.getApplication();
        main.initializeProcessGlobals();
    }

    private static void set(Class<?> c, String name, Object value) throws Exception {
        for (Field f : c.getDeclaredFields())
            if (f.getName().equals(name)) {
                f.setAccessible(true);
                // Static fields only: the null target would throw for an instance field of that
                // name.
                f.set(null, value);
            }
    }

    /** Writes a text file under the app's internal files folder (File.getDirInternal()). */
    static void writeInternal(String path, String text) throws Exception {
        java.io.File f = new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), path);
        // Creates folders such as "menu" on first use.
        f.getParentFile().mkdirs();
        try (FileWriter w = new FileWriter(f)) {
            w.write(text);
        }
    }

    /** Lets the main looper run for the given milliseconds of simulated time. */
    static void idle(long ms) {
        // Advances simulated time so postDelayed work, such as the 5 ms layout poll, actually
        // runs.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
