/*
 * Launches main under Robolectric, picks up the service it starts and drives callerservice and
 * messaggifrm. It uses the views and click helpers imported from InputFormsTest.
 */
package com.renvalor.horeca.posby;

import static com.renvalor.horeca.posby.InputFormsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** The caller service that main starts, its message parsing and the messages form. */
public class CallerTest extends AppCase {

    /**
     * Sets up main, lets 2 s of simulated time pass, and checks that the next started service is
     * callerservice. It then builds that service from the same intent, creates it and sends it one
     * start command, and returns the controller for later destroy calls.
     */
    ServiceController<callerservice> start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).setClassName("com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main");
        Robolectric.buildActivity(main.class, launch).setup();
        idle(2000);
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(callerservice.class.getName(), i.getComponent().getClassName());
        return Robolectric.buildService(callerservice.class, i).create().startCommand(0, 0);
    }

    /** In demo mode the service starts idle and sends nothing; destroyed while the app runs, it starts itself again. */
    @Test
    public void callerServiceInDemo() throws Exception {
        ServiceController<callerservice> s = start();
        assertEquals(1, settings.demoMode);
        assertEquals(0, settings.useCaller);
        assertFalse(callerservice._keepaliveactive);
        idle(5000);
        assertFalse(callerservice._udpsocket.IsInitialized());
        s.destroy();
        // The next started service after destroy must again be callerservice.
        assertEquals(callerservice.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    /** _parsemessages adds a message once, skips a repeated UID and a malformed record; messaggifrm lists them, newest first. */
    @Test
    public void messagesParsedAndShown() throws Exception {
        start();
        // A record has six ':' fields and ends with ';'. The second call repeats the first record,
        // adds a two-field record and then a new record, and returns 1, which leaves two messages
        // in data._messaggi.
        assertEquals(1, callerservice._parsemessages("Ciao:Cassa:0:0:1700000000000:7;"));
        assertEquals(1, callerservice._parsemessages("Ciao:Cassa:0:0:1700000000000:7;rotto:x;Pronto:Bar:1:1:1700000000001:8;"));
        assertEquals(2, data._messaggi.getSize());
        messaggifrm._pendingmessages = true;
        Activity f = Robolectric.buildActivity(messaggifrm.class, new Intent(RuntimeEnvironment.getApplication(), messaggifrm.class)).setup().get();
        idle(1000);
        java.util.ArrayList<android.widget.TextView> v = views(f.getWindow().getDecorView(), new java.util.ArrayList<>());
        // The text views are checked from index 1. Each shows the second field, two spaces and the
        // fifth field, then a newline and the first field; the record sent later comes first.
        assertEquals("Bar  1700000000001\nPronto", v.get(1).getText().toString());
        assertEquals("Cassa  1700000000000\nCiao", v.get(2).getText().toString());
        click(f, "OK");
        assertFalse(messaggifrm._pendingmessages);
        assertTrue(f.isFinishing());
    }
}
