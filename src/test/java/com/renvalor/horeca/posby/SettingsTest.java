/*
 * Checks the settings module three ways: loading a seeded setting.dat and then a save-and-reload
 * round trip over every field in KEPT, applying a semicolon-separated server data line and whether
 * that writes setting.dat, and the colours and Wi-Fi icons each theme picks. Each test works on
 * the static fields of settings and style directly, so values carry from one call to the next
 * within a test. Native graphics mode makes bitmaps hold real pixels, which the icon comparisons
 * need.
 */
package com.renvalor.horeca.posby;

import static org.junit.Assert.*;

import android.graphics.BitmapFactory;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** setting.dat, the server line and the theme. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest extends AppCase {
    /**
     * Built with no parent BA, so it creates its own shared process state.
     */
    final BA ba = new BA(RuntimeEnvironment.getApplication(), null, null, "", "t");
    /**
     * The file the settings code writes. serverLine reads it back, then deletes it to see whether
     * a later call writes it again.
     */
    final File dat = new File(RuntimeEnvironment.getApplication().getFilesDir(), "setting.dat");

    /** Fields that _salvasettings writes and _loadsettings reads under the same key. */
    static final String[] KEPT = {"disableKeyguard", "darkMode", "articleFontSize", "offlineOpenAlert", "pageType", "autoUpdateStatus",
            "useLongDescription", "operatorSetup", "autoExecution", "extendList", "useCodes", "codeNavigation", "moveWithList",
            "listMode", "useTableChange", "bigTable", "useOrientalLanguage", "previousPageVariants", "noModifiers", "respectVariantFile",
            "showModifiers", "listButton", "useSubTables", "operatorWithPassword", "useMultipleCovers", "editPriceWithZero",
            "editPriceIncreaseOnly", "keyboardWithAlias", "useShifts", "useParking", "operatorEachOpening", "confirmCloseDocument",
            "containsStart", "useLottery", "requireLottery", "usePayment", "useKeyboard", "directReversal", "stripePos", "activeRoom",
            "useTts", "searchActiveOnly", "segmentale"};

    @Test
    public void loadSaveLoad() throws Exception {
        // Seeds the file with mixed lines: a known key with a value, a line with no separator, and
        // an unknown key, all of which loading must get past. It also holds keys whose values the
        // asserts below show are not taken from the file (serveraddress, usacaller, mostraprezzi).
        writeInternal("setting.dat", "usasottotavoli;1\nvolume;0.5\nno separator\nsconosciuto;7\ntipofontarticoli;4\n"
                + "passworddispositivo;9876\nserveraddress;10.99.0.1\nusacaller;1\nmostraprezzi;0\n");
        writeInternal("menu/datiandroid.chk", "12345\n");
        settings._loadsettings(ba);
        // 12345 comes from the .chk file, not from setting.dat.
        assertEquals(12345, settings.dataField48);
        assertEquals(1, settings.useSubTables);
        assertEquals(0.5, settings.volume, 0);
        // The file holds 4 for tipofontarticoli while the field reads 5, so this value is not
        // copied one to one.
        assertEquals(5, settings.articleFontSize);
        assertEquals("9876", settings.devicePassword);
        assertEquals(1, settings.useParking);
        assertEquals("demo mode keeps its limits", 1, settings.demoMode);
        assertEquals("", settings.serverAddress);
        assertEquals(0, settings.useCaller);
        assertEquals(1, settings.showPrices);

        int[] want = new int[KEPT.length];
        for (int i = 0; i < KEPT.length; i++) {
            // Flips each field: 0 becomes 1 and any other value becomes 0. Every value then
            // differs from what the load left (useSubTables 1 becomes 0), so a key that is saved
            // but not read back shows up as a mismatch. A name that is not a public field throws
            // NoSuchFieldException.
            want[i] = settings.class.getField(KEPT[i]).getInt(null) == 0 ? 1 : 0;
            settings.class.getField(KEPT[i]).setInt(null, want[i]);
        }
        settings.volume = 0.25;
        settings.devicePassword = "Pw4321";
        settings._salvasettings(ba);
        settings._loadsettings(ba);
        int[] got = new int[KEPT.length];
        for (int i = 0; i < KEPT.length; i++) got[i] = settings.class.getField(KEPT[i]).getInt(null);
        // Comparing the arrays as strings makes a failure print every field's value at once.
        assertEquals(Arrays.toString(want), Arrays.toString(got));
        assertEquals(0.25, settings.volume, 0);
        assertEquals("the password keeps its case", "Pw4321", settings.devicePassword);
    }

    /**
     * Builds a server line of n fields, all 0 except the given index,value pairs; line(4, "1",
     * "x") gives 0;x;0;0. An odd number of pair strings, or an index of n or more, throws.
     */
    static String line(int n, String... indexValuePairs) {
        String[] fields = new String[n];
        Arrays.fill(fields, "0");
        for (int i = 0; i < indexValuePairs.length; i += 2) fields[Integer.parseInt(indexValuePairs[i])] = indexValuePairs[i + 1];
        return String.join(";", fields);
    }

    @Test
    public void serverLine() throws Exception {
        settings._loadsettings(ba);
        // 58 fields, indices 0 to 57. Index 43 is empty, yet discountVariantPrefix ends as 1/2.
        settings._parsedataline(ba, line(58, "23", "2.5", "33", "1.5", "34", "1", "36", "1", "37", "1", "39", "1", "43", "", "44", "x", "57", "3"));
        assertEquals(1, settings.useSubTables);
        assertEquals(2.5, settings.maxVariantDiscount, 0);
        assertEquals(1.5, settings.maxVariantSurcharge, 0);
        assertEquals("1/2", settings.discountVariantPrefix);
        assertEquals("x", settings.surchargeVariantPrefix);
        assertEquals(3, settings.dataField57);
        assertTrue("a changed local setting is saved", new String(Files.readAllBytes(dat.toPath())).contains("usasottotavoli;1"));

        dat.delete();
        // 57 fields, so index 57 is absent and dataField57 falls to 0; index 1 sets the current
        // operator. Fields 34, 36, 37 and 39 repeat the earlier values, so only the operator
        // differs.
        settings._parsedataline(ba, line(57, "1", "2", "34", "1", "36", "1", "37", "1", "39", "1"));
        assertEquals("a short line still loads", 0, settings.dataField57);
        assertEquals(2, data.currentOperator);
        assertTrue("a new operator is saved", dat.exists());
        dat.delete();
        // Same line plus index 12. The operator is already 2 and the repeated fields match, so the
        // deleted file must stay absent.
        settings._parsedataline(ba, line(57, "1", "2", "34", "1", "36", "1", "37", "1", "39", "1", "12", "4"));
        assertEquals(4, settings.dataField12);
        assertFalse("nothing local changed, nothing saved", dat.exists());
    }

    static boolean sameAsAsset(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper b, String name) throws Exception {
        // Bitmap.sameAs compares size, config and pixels, so the icon must match the asset
        // exactly.
        return b.getObject().sameAs(BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(name)));
    }

    @Test
    public void darkAndLightTheme() throws Exception {
        // Runs dark (1) first, then light (0). Only wifi_0.png is shared by both themes; the other
        // icons take _Gray in dark mode and _Black in light mode.
        for (int dark = 1; dark >= 0; dark--) {
            settings.darkMode = dark;
            style._applytheme(ba);
            String suffix = dark == 1 ? "_Gray.png" : "_Black.png";
            assertEquals(dark == 1 ? Colors.RGB(34, 34, 34) : Colors.RGB(210, 210, 210), style.color1);
            assertEquals(dark == 1 ? Colors.White : Colors.Black, style.color4);
            assertEquals(dark == 1 ? Colors.Yellow : Colors.RGB(128, 0, 0), style.color5);
            assertTrue(sameAsAsset(style.wifiOffBitmap, "wifi_off" + suffix) && sameAsAsset(style.wifi0Bitmap, "wifi_0.png")
                    && sameAsAsset(style.wifi1Bitmap, "wifi_1" + suffix) && sameAsAsset(style.wifi2Bitmap, "wifi_2" + suffix)
                    && sameAsAsset(style.wifi3Bitmap, "wifi_3" + suffix) && sameAsAsset(style.wifi4Bitmap, "wifi_4" + suffix));
        }
    }
}
