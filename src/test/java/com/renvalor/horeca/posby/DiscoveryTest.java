/*
 * Drives broadcastcls's server discovery against a real UDP peer bound to port 54350. Each test
 * starts a discovery sub and lets the peer take the outgoing packet and broadcast a server reply
 * back. It then waits for the pick dialog and for the sub's result through NetworkTest.await. up
 * must run first: it checks the namespace, initializes the app's shared broadcast instance and
 * binds the peer. down closes both sockets so the port is free again.
 */
package com.renvalor.horeca.posby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Server discovery over UDP 54350 inside test.sh's namespace, with a peer that answers. */
public class DiscoveryTest extends AppCase {
    /**
     * The app's own broadcastcls instance, not a fresh one, so its socket has to be closed in
     * down.
     */
    broadcastcls broadcast;
    DatagramSocket peer;

    @Before
    public void up() throws Exception {
        NetworkTest.assertInNamespace();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        broadcast = app._broadcast;
        broadcast._initialize(new BA(a, null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main"));
        // the code broadcasts to the first broadcast address it finds: it must be the veth's
        assertEquals("10.99.0.255", broadcast._getbroadcastaddress());
        // Created unbound because setReuseAddress only takes effect before bind; the reuse lets
        // this peer share port 54350 with the socket on which the app listens for replies.
        peer = new DatagramSocket(null);
        peer.setReuseAddress(true);
        // Makes receive throw after 5 s instead of hanging the test when no discovery packet is
        // sent.
        peer.setSoTimeout(5000);
        peer.bind(new InetSocketAddress(54350));
    }

    @After
    public void down() {
        if (peer != null) peer.close();
        // The socket is closed only if discovery got far enough to initialize it.
        if (broadcast != null && broadcast._udpsocket.IsInitialized()) broadcast._udpsocket.getObject().close();
    }

    /** Takes the discovery packet and answers it, as a server would, to the veth broadcast address. */
    void answer(int times) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[100], 100);
        peer.receive(p);
        // The request must start with the Posby prefix followed by an address on the 10.99.0.
        // network.
        assertTrue(new String(p.getData(), 0, p.getLength()).startsWith("Posby;10.99.0."));
        byte[] r = "Posby;10.99.0.7;Cassa".getBytes();
        try (DatagramSocket s = new DatagramSocket()) {
            s.setBroadcast(true);
            // Sends the same reply times over, so answer(2) checks that one server is listed once.
            for (int i = 0; i < times; i++) s.send(new DatagramPacket(r, r.length, InetAddress.getByName("10.99.0.255"), 54350));
        }
        // Gives the app time to take the replies before the test looks for the dialog.
        Thread.sleep(200);
    }

    /**
     * Polls at most 100 rounds of 50 ms idling plus 20 ms sleep, about 7 s, and returns null if no
     * dialog appeared.
     */
    static AlertDialog list() throws Exception {
        for (int i = 0; i < 100 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            idle(50);
            Thread.sleep(20);
        }
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void discoveryListsServerOnceAndReturnsPick() throws Exception {
        Common.ResumableSubWrapper w = broadcast._startdiscovery();
        answer(2);
        AlertDialog d = list();
        assertNotNull("list shown", d);
        assertEquals("Server Trovati", shadowOf(d).getTitle().toString());
        CharSequence[] items = shadowOf(d).getItems();
        // Two identical replies give a single item: duplicates are dropped.
        assertEquals(1, items.length);
        // The item shows the reply's three fields in reverse order, one per line.
        assertEquals("Cassa\n10.99.0.7\nPosby", items[0].toString());
        shadowOf(d).clickOnItem(0);
        assertEquals("10.99.0.7", NetworkTest.await(w));
    }

    @Test
    public void noReplyOrCancelGivesEmpty() throws Exception {
        Common.ResumableSubWrapper w = broadcast._startdiscovery();
        // The peer takes the request but sends nothing back, so discovery ends with no replies, an
        // empty result and no dialog.
        peer.receive(new DatagramPacket(new byte[100], 100));
        assertEquals("", NetworkTest.await(w));
        assertNull("no list without replies", ShadowAlertDialog.getLatestAlertDialog());
        w = broadcast._startdiscovery();
        answer(1);
        AlertDialog d = list();
        // Cancelling the list instead of picking also gives an empty result.
        d.cancel();
        assertEquals("", NetworkTest.await(w));
    }
}
