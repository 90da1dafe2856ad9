package com.renvalor.horeca.posby;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

/** networkcls against an HTTP peer on 127.0.0.1, Wi-Fi state through the shadows that MLwifi reads. */
public class NetworkTest extends AppCase {
    HttpServer server;
    /**
     * lastRequest holds method, URI and body of the latest request served, and stays null when
     * nothing reaches the server.
     */
    String base, lastRequest;
    networkcls net;

    /** Wi-Fi as MLwifi sees it: connected (active network over Wi-Fi), SSID (null: on no network), signal 0..1, IP, adapter MAC. */
    static void wifi(boolean connected, String ssid, float signal, String ip, String mac) throws Exception {
        WifiManager wm = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        WifiInfo i = ShadowWifiInfo.newInstance();
        // A null SSID leaves the info without SSID or network id, the state testNetwork reports as
        // -1.
        if (ssid != null) {
            shadowOf(i).setSSID(ssid);
            shadowOf(i).setNetworkId(1);
        }
        shadowOf(i).setInetAddress(InetAddress.getByName(ip));
        shadowOf(i).setMacAddress(mac);
        shadowOf(wm).setConnectionInfo(i);
        // A static setting of the shadow, not tied to wm.
        ShadowWifiManager.setSignalLevelInPercent(signal);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities c = ShadowNetworkCapabilities.newInstance();
        // Without the Wi-Fi transport the active network counts as not connected; the download and
        // string tests use this to check that no request is made.
        if (connected) shadowOf(c).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), c);
    }

    /** Fails unless this runs in test.sh's namespace: only loopback and the veth addresses 10.99.0.exchange. */
    static void assertInNamespace() throws Exception {
        // Loopback and link-local addresses are skipped; every other address must be on 10.99.0.,
        // and at least one must exist.
        boolean veth = false;
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InetAddress a : Collections.list(n.getInetAddresses()))
                if (!a.isLoopbackAddress() && !a.isLinkLocalAddress()) {
                    assertTrue("outside the test namespace: " + a, a.getHostAddress().startsWith("10.99.0."));
                    veth = true;
                }
        assertTrue("no veth 10.99.0.exchange: run through test.sh", veth);
    }

    static Object await(Common.ResumableSubWrapper w) throws Exception {
        // At most 300 rounds of 50 ms idling plus 20 ms sleep, about 21 s, before the assertion
        // fails.
        for (int i = 0; i < 300 && w.getObject().completedWith == null; i++) {
            idle(50);
            Thread.sleep(20);
        }
        assertNotNull("sub did not finish", w.getObject().completedWith);
        // Only the first value the sub completed with is returned.
        return w.getObject().completedWith[0];
    }

    void serve(String path, int code, int delayMs, String body) {
        // Text bodies go out as bytes in the platform's default charset.
        serve(path, code, delayMs, body.getBytes());
    }

    void serve(String path, int code, int delayMs, byte[] body) {
        // Each path gets its own context; handlers run on the cached thread pool, so a delayed
        // reply does not hold up other requests.
        server.createContext(path, exchange -> {
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
                // An interrupted delay sends no response at all.
                return;
            }
            lastRequest = exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + new String(exchange.getRequestBody().readAllBytes());
            // A length of -1 tells HttpServer there is no body, since 0 would mean chunked.
            exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
    }

    @Before
    public void up() throws Exception {
        // Port 0 lets the system pick a free port, which base then reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        net = app._network;
        net._initialize(new BA(RuntimeEnvironment.getApplication(), null, null, "com.renvalor.horeca.posby", "com.renvalor.horeca.posby.main"));
        // Each test starts with a connected Wi-Fi named Sala at half signal on 10.99.0.1.
        wifi(true, "Sala", 0.5f, "10.99.0.1", "AA:BB:CC:DD:EE:FF");
    }

    @After
    public void down() {
        server.stop(0);
    }

    @Test
    public void downloadMenuZipReplacesMenuAndReloads() throws Exception {
        // A stale menu file that the zip download must remove.
        writeInternal("menu/old.rq", "1;9;Vecchio;1;0\n");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(zip)) {
            z.putNextEntry(new ZipEntry("mappasale.rq"));
            z.write("1;7;Veranda;1;0\n".getBytes());
        }
        serve("/menu.zip", 200, 0, zip.toByteArray());
        // A zip download returns an empty string and is saved under the given name. It also
        // replaces the menu folder and reloads it, so the old file is gone and row 7 of
        // mappasale.rq shows up as tables[7] with alias Veranda.
        assertEquals("", await(net.downloadFile(base + "/menu.zip", File.getDirInternal(), "menu.zip")));
        assertArrayEquals(zip.toByteArray(), Files.readAllBytes(new java.io.File(File.getDirInternal(), "menu.zip").toPath()));
        assertFalse(new java.io.File(File.getDirInternal(), "menu/old.rq").exists());
        assertEquals("Veranda", data.tables[7].Alias);
    }

    @Test
    public void downloadMessagesAndFailureMarker() throws Exception {
        // A body starting with a brace is returned as a message and not saved; the brace is
        // dropped and semicolons become line breaks, though the /r body keeps its semicolon.
        serve("/m", 200, 0, "{a;b");
        serve("/r", 200, 0, "{R!!exchange;y");
        serve("/bad", 404, 0, "no");
        assertEquals("a\nb", await(net.downloadFile(base + "/m", File.getDirInternal(), "menu.zip")));
        assertEquals("R!!exchange;y", await(net.downloadFile(base + "/r", File.getDirInternal(), "menu.zip")));
        assertFalse("a message is not saved", File.Exists(File.getDirInternal(), "menu.zip"));
        // A 404 gives the failure marker of three backslashes, and so does a missing Wi-Fi
        // connection.
        assertEquals("\\\\\\", await(net.downloadFile(base + "/bad", File.getDirInternal(), "menu.zip")));
        wifi(false, "Sala", 0.5f, "10.99.0.1", "AA:BB:CC:DD:EE:FF");
        assertEquals("\\\\\\", await(net.downloadFile(base + "/m", File.getDirInternal(), "menu.zip")));
    }

    @Test
    public void getAndPostStringWithTheirTimeouts() throws Exception {
        serve("/q", 200, 0, "ok");
        serve("/slow", 200, 250, "late");
        serve("/p", 200, 600, "posted");
        serve("/err", 500, 0, "exchange");
        assertEquals("ok", await(net.getString(base, "q", 2000)));
        assertEquals("GET /q ", lastRequest);
        // GET timeouts under 100 ms are raised to 500 ms, so the 250 ms delay succeeds at 99 but
        // times out at 100.
        assertEquals("late", await(net.getString(base, "slow", 99))); // below 100: 500 ms
        assertEquals("", await(net.getString(base, "slow", 100))); // 100 is kept
        // POST timeouts under 1000 ms are raised to 1000, which covers the 600 ms delay.
        assertEquals("posted", await(net.postString(base, "p", "hello", 300))); // below 1000: 1000 ms
        assertEquals("POST /p hello", lastRequest);
        // A 500 status gives an empty string for both methods.
        assertEquals("", await(net.postString(base, "err", "exchange", 2000)));
        assertEquals("", await(net.getString(base, "err", 2000)));
        wifi(false, "Sala", 0.5f, "10.99.0.1", "AA:BB:CC:DD:EE:FF");
        lastRequest = null;
        assertEquals("", await(net.getString(base, "q", 2000)));
        assertEquals("", await(net.postString(base, "p", "hello", 2000)));
        // Once Wi-Fi is down, no request reaches the server.
        assertNull("no request without Wi-Fi", lastRequest);
    }

    @Test
    public void testNetworkLevels() throws Exception {
        // Signal fraction to level, traced: 1 gives 5, 0.875 gives 4, 0.5 gives 2, 0.25 gives 1, 0
        // gives 0.
        float[] signal = {1f, 0.875f, 0.5f, 0.25f, 0f};
        int[] level = {5, 4, 2, 1, 0};
        for (int k = 0; k < signal.length; k++) {
            wifi(true, "Sala", signal[k], "10.99.0.1", "AA:BB:CC:DD:EE:FF");
            assertEquals(level[k], await(net.testNetwork()));
        }
        // testNetwork also fills app._macaddress from the adapter MAC with the colons removed.
        assertEquals("the id is looked up on the way", "AABBCCDDEEFF", app._macaddress);
        wifi(true, null, 1f, "10.99.0.1", "AA:BB:CC:DD:EE:FF");
        // No SSID gives -1 even at full signal.
        assertEquals(-1, await(net.testNetwork()));
    }

    @Test
    public void macAddressFromFileAdapterOrMade() throws Exception {
        java.io.File dat = new java.io.File(File.getDirInternal(), "MacAddress.dat");
        // A 12-character stored id is taken as it is, and the call returns true.
        writeInternal("MacAddress.dat", "A1B2C3D4E5F6\n");
        assertEquals(true, await(net.getMacAddress()));
        assertEquals("A1B2C3D4E5F6", app._macaddress);
        // Both stored values are rejected; the adapter MAC is used instead and written back to the
        // file.
        for (String bad : new String[] {"020000000000", "A1B2C3"}) {
            app._macaddress = "";
            writeInternal("MacAddress.dat", bad + "\n");
            assertEquals(true, await(net.getMacAddress()));
            assertEquals("AABBCCDDEEFF", app._macaddress);
            assertEquals("AABBCCDDEEFF", Files.readAllLines(dat.toPath()).get(0));
        }
        // With no file and the adapter reporting that same value, a new 12-character id is made
        // and saved, and the call returns false.
        app._macaddress = "020000000000";
        dat.delete();
        wifi(true, "Sala", 0.5f, "10.99.0.1", "02:00:00:00:00:00");
        assertEquals(false, await(net.getMacAddress()));
        assertEquals(12, app._macaddress.length());
        assertNotEquals("020000000000", app._macaddress);
        assertEquals(app._macaddress, Files.readAllLines(dat.toPath()).get(0));
    }

    @Test
    public void wifiStateHelpers() throws Exception {
        WifiManager wm = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        app._macaddress = "AABBCCDDEEFF";
        settings.serverAddress = "10.99.0.2";
        assertTrue(net.isNetworkReady());
        assertEquals("10.99.0.1", net.getIpAddress());
        assertEquals("Sala", net.getWifiSsid());
        settings.serverAddress = "";
        assertFalse(net.isNetworkReady());
        settings.serverAddress = "10.99.0.2";
        wifi(true, "<unknown ssid>", 0.5f, "127.0.0.1", "AA:BB:CC:DD:EE:FF");
        assertFalse(net.isNetworkReady());
        // The SSID <unknown ssid> reads as empty.
        assertEquals("", net.getWifiSsid());
        net.disableWifi();
        assertFalse(wm.isWifiEnabled());
        assertFalse(net.isNetworkReady());
        wifi(false, "Sala", 0.5f, "10.99.0.1", "AA:BB:CC:DD:EE:FF");
        // With no connection the IP is empty, and the call turns Wi-Fi back on.
        assertEquals("", net.getIpAddress());
        assertTrue("getIpAddress turns Wi-Fi on", wm.isWifiEnabled());
        assertEquals("", net.getWifiSsid());
        assertEquals(false, await(net.isInternetActive()));
        net.disableWifi();
        app._macaddress = "";
        // startNetwork turns Wi-Fi on and, once the looper runs, fills the MAC from the adapter.
        net.startNetwork();
        idle(100);
        assertTrue("startNetwork turns Wi-Fi on", wm.isWifiEnabled());
        assertEquals("AABBCCDDEEFF", app._macaddress);
        wifi(true, "Sala", 0.5f, "10.99.0.1", "AA:BB:CC:DD:EE:FF");
        assertInNamespace();
        long t = System.currentTimeMillis();
        // Even with a connection the internet probe fails inside the namespace, and must do so
        // within 5 s.
        assertEquals(false, await(net.isInternetActive()));
        assertTrue("the probe fails fast here", System.currentTimeMillis() - t < 5000);
    }
}
