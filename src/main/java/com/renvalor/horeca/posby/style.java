/*
 * Keeps a shared, static palette of forty packed colour ints and six wifi-signal bitmaps that
 * other modules read directly as public fields. _process_globals fills the palette with startup
 * values and creates the six bitmap wrappers without loading any image. _applytheme then
 * overwrites the palette and loads the bitmaps from the assets folder, choosing the dark or light
 * set by settings.darkMode. _process_globals must run before _applytheme, because _applytheme
 * calls Initialize on the wrapper objects that only _process_globals creates; on the null fields
 * it would throw a NullPointerException.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class style {
	private static style mostCurrent = new style();

	/**
	 * Each colour is a packed ARGB int; Colors.RGB always gives full alpha, so RGB(34,34,34)
	 * becomes 0xFF222222. The initial 0 means fully transparent black until _process_globals runs.
	 */
	public static int color1 = 0;
	public static int color2 = 0;
	public static int color3 = 0;
	public static int color4 = 0;
	public static int color5 = 0;
	public static int color6 = 0;
	public static int color7 = 0;
	public static int color8 = 0;
	public static int color9 = 0;
	public static int color10 = 0;
	public static int color11 = 0;
	public static int color12 = 0;
	public static int color13 = 0;
	public static int color14 = 0;
	public static int color15 = 0;
	public static int color16 = 0;
	public static int color17 = 0;
	public static int color18 = 0;
	public static int color19 = 0;
	public static int color20 = 0;
	public static int color21 = 0;
	public static int color22 = 0;
	public static int color23 = 0;
	public static int color24 = 0;
	public static int color25 = 0;
	public static int color26 = 0;
	public static int color27 = 0;
	public static int color28 = 0;
	/**
	 * These stay null until _process_globals creates them, and hold no image until _applytheme
	 * calls Initialize on them.
	 */
	public static CanvasWrapper.BitmapWrapper wifiOffBitmap = null;
	public static CanvasWrapper.BitmapWrapper wifi0Bitmap = null;
	public static CanvasWrapper.BitmapWrapper wifi1Bitmap = null;
	public static CanvasWrapper.BitmapWrapper wifi2Bitmap = null;
	public static CanvasWrapper.BitmapWrapper wifi3Bitmap = null;
	public static CanvasWrapper.BitmapWrapper wifi4Bitmap = null;
	/**
	 * In both themes, color29, color30, color31, color38, color39 and color40 get the same values
	 * as at startup, so changing darkMode does not alter these six.
	 */
	public static int color29 = 0;
	public static int color30 = 0;
	public static int color31 = 0;
	public static int color32 = 0;
	public static int color33 = 0;
	public static int color34 = 0;
	public static int color35 = 0;
	public static int color36 = 0;
	public static int color37 = 0;
	public static int color38 = 0;
	public static int color39 = 0;
	public static int color40 = 0;
	/**
	 * These references to other modules start as null, and nothing in this class assigns them; the
	 * static subs below use none of them.
	 */
	public anywheresoftware.b4a.keywords.Common __c = null;
	public com.renvalor.horeca.posby.main _main = null;
	public com.renvalor.horeca.posby.stripefrm _stripefrm = null;
	public com.renvalor.horeca.posby.toolsfrm _toolsfrm = null;
	public com.renvalor.horeca.posby.vb _vb = null;
	public com.renvalor.horeca.posby.settings _settings = null;
	public com.renvalor.horeca.posby.setupfrm _setupfrm = null;
	public com.renvalor.horeca.posby.comandaform _comandaform = null;
	public com.renvalor.horeca.posby.starter _starter = null;
	public com.renvalor.horeca.posby.menucombinatofrm _menucombinatofrm = null;
	public com.renvalor.horeca.posby.data _data = null;
	public com.renvalor.horeca.posby.app _app = null;
	public com.renvalor.horeca.posby.callerservice _callerservice = null;
	public com.renvalor.horeca.posby.autoregfrm _autoregfrm = null;
	public com.renvalor.horeca.posby.autoregistrazione _autoregistrazione = null;
	public com.renvalor.horeca.posby.clienticamerafrm _clienticamerafrm = null;
	public com.renvalor.horeca.posby.copertifrm _copertifrm = null;
	public com.renvalor.horeca.posby.divisionefrm _divisionefrm = null;
	public com.renvalor.horeca.posby.elencotavolifrm _elencotavolifrm = null;
	public com.renvalor.horeca.posby.inputalfabeticofrm _inputalfabeticofrm = null;
	public com.renvalor.horeca.posby.inputnumericofrm _inputnumericofrm = null;
	public com.renvalor.horeca.posby.messaggifrm _messaggifrm = null;
	public com.renvalor.horeca.posby.modrigafrm _modrigafrm = null;
	public com.renvalor.horeca.posby.myinputmod _myinputmod = null;
	public com.renvalor.horeca.posby.operatorifrm _operatorifrm = null;
	public com.renvalor.horeca.posby.ricercafrm _ricercafrm = null;
	public com.renvalor.horeca.posby.salvamod _salvamod = null;
	public com.renvalor.horeca.posby.httputils2service _httputils2service = null;

	/**
	 * A code module has no instance to hand out, so this always throws; callers must use the
	 * static fields and subs instead.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Sets the startup palette, which matches the dark theme except color2, color6 (Yellow here,
	 * White in dark), color13, color15, color16, color17 and color20, so screens drawn before
	 * _applytheme runs show these slightly different values.
	 */
	public static String  _process_globals() throws Exception{
color1 = Colors.RGB((int) (34),(int) (34),(int) (34));
color2 = Colors.RGB((int) (64),(int) (64),(int) (64));
color3 = Colors.RGB((int) (55),(int) (85),(int) (88));
color4 = Colors.White;
color5 = Colors.Yellow;
color6 = Colors.Yellow;
color7 = Colors.Yellow;
color8 = Colors.RGB((int) (61),(int) (107),(int) (111));
color9 = Colors.White;
color10 = Colors.RGB((int) (66),(int) (66),(int) (66));
color11 = Colors.RGB((int) (88),(int) (210),(int) (226));
color12 = Colors.RGB((int) (88),(int) (88),(int) (88));
color13 = Colors.RGB((int) (94),(int) (250),(int) (255));
color14 = Colors.RGB((int) (44),(int) (55),(int) (49));
color15 = Colors.RGB((int) (0),(int) (209),(int) (121));
color16 = Colors.RGB((int) (59),(int) (42),(int) (9));
color17 = Colors.RGB((int) (227),(int) (2),(int) (98));
color18 = Colors.RGB((int) (0),(int) (192),(int) (0));
color19 = Colors.RGB((int) (192),(int) (0),(int) (0));
color20 = Colors.RGB((int) (239),(int) (0),(int) (102));
color21 = Colors.RGB((int) (88),(int) (210),(int) (226));
color22 = Colors.RGB((int) (88),(int) (210),(int) (226));
color23 = Colors.DarkGray;
color24 = Colors.White;
color25 = Colors.DarkGray;
color26 = Colors.White;
color27 = Colors.White;
color28 = Colors.RGB((int) (0),(int) (128),(int) (96));
// Only empty wrappers are made here; the image files are loaded later by _applytheme, which needs
// these objects to already exist.
wifiOffBitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
wifi0Bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
wifi1Bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
wifi2Bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
wifi3Bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
wifi4Bitmap = new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper();
color29 = Colors.DarkGray;
color30 = Colors.White;
color31 = Colors.Yellow;
color32 = Colors.RGB((int) (40),(int) (40),(int) (40));
color33 = Colors.White;
color34 = Colors.Yellow;
color35 = Colors.RGB((int) (61),(int) (107),(int) (111));
color36 = Colors.White;
color37 = Colors.RGB((int) (209),(int) (58),(int) (58));
color38 = Colors.White;
color39 = Colors.RGB((int) (255),(int) (196),(int) (0));
color40 = Colors.Black;
return "";
}
/**
 * Overwrites the whole palette and reloads all wifi bitmaps according to settings.darkMode;
 * callers must redraw or recreate views afterwards, since colours already applied to views do not
 * change. The _context argument is not used.
 */
public static String  _applytheme(BA _context) throws Exception{
// Only the exact value 1 selects the dark branch; 0, 2 or any other value falls through to the
// light theme.
if (settings.darkMode == 1) {
// dark theme
color1 = Colors.RGB((int) (34),(int) (34),(int) (34));
color2 = Colors.RGB((int) (60),(int) (60),(int) (60));
// A missing asset makes Initialize throw. Because color1 and color2 are already overwritten by
// then, such a failure leaves the palette half-switched between themes.
wifiOffBitmap.Initialize(File.getDirAssets(),"wifi_off_Gray.png");
// wifi_0.png is the same file in both branches; only the off and 1–4 images have _Gray and _Black
// versions.
wifi0Bitmap.Initialize(File.getDirAssets(),"wifi_0.png");
wifi1Bitmap.Initialize(File.getDirAssets(),"wifi_1_Gray.png");
wifi2Bitmap.Initialize(File.getDirAssets(),"wifi_2_Gray.png");
wifi3Bitmap.Initialize(File.getDirAssets(),"wifi_3_Gray.png");
wifi4Bitmap.Initialize(File.getDirAssets(),"wifi_4_Gray.png");
// No assignment reads another colour field, so the order of these lines within a branch does not
// affect the result.
color23 = Colors.DarkGray;
color24 = Colors.White;
color25 = Colors.DarkGray;
color26 = Colors.White;
color27 = Colors.White;
// color28 is RGB(0,128,96) at startup and in both themes, so it never changes with darkMode.
color28 = Colors.RGB((int) (0),(int) (128),(int) (96));
color3 = Colors.RGB((int) (55),(int) (85),(int) (88));
color4 = Colors.White;
color5 = Colors.Yellow;
color6 = Colors.White;
color7 = Colors.Yellow;
color8 = Colors.RGB((int) (61),(int) (107),(int) (111));
color9 = Colors.White;
color10 = Colors.RGB((int) (66),(int) (66),(int) (66));
color11 = Colors.RGB((int) (88),(int) (210),(int) (226));
color12 = Colors.RGB((int) (88),(int) (88),(int) (88));
// color2, color13, color15, color16, color17 and color20 differ from the startup values set in
// _process_globals; dark mode uses these values after the first _applytheme call.
color13 = Colors.RGB((int) (60),(int) (170),(int) (180));
// color14 keeps its startup value in dark mode. The light branch sets color14 to RGB(46,209,121),
// the value dark mode gives color15.
color14 = Colors.RGB((int) (44),(int) (55),(int) (49));
color15 = Colors.RGB((int) (46),(int) (209),(int) (121));
color16 = Colors.RGB((int) (59),(int) (42),(int) (49));
color17 = Colors.RGB((int) (255),(int) (214),(int) (0));
color18 = Colors.RGB((int) (0),(int) (192),(int) (0));
color19 = Colors.RGB((int) (192),(int) (0),(int) (0));
color20 = Colors.RGB((int) (239),(int) (0),(int) (101));
color21 = Colors.RGB((int) (88),(int) (210),(int) (226));
color22 = Colors.RGB((int) (88),(int) (210),(int) (226));
color29 = Colors.DarkGray;
color30 = Colors.White;
color31 = Colors.Yellow;
color32 = Colors.RGB((int) (40),(int) (40),(int) (40));
color33 = Colors.White;
color34 = Colors.Yellow;
color35 = Colors.RGB((int) (61),(int) (107),(int) (111));
color36 = Colors.White;
color37 = Colors.RGB((int) (209),(int) (58),(int) (58));
color38 = Colors.White;
color39 = Colors.RGB((int) (255),(int) (196),(int) (0));
color40 = Colors.Black;
} else {
// light theme
color1 = Colors.RGB((int) (210),(int) (210),(int) (210));
color2 = Colors.RGB((int) (184),(int) (184),(int) (184));
// The light branch loads the _Black images in place of the _Gray ones for the off and 1–4 signal
// levels.
wifiOffBitmap.Initialize(File.getDirAssets(),"wifi_off_Black.png");
wifi0Bitmap.Initialize(File.getDirAssets(),"wifi_0.png");
wifi1Bitmap.Initialize(File.getDirAssets(),"wifi_1_Black.png");
wifi2Bitmap.Initialize(File.getDirAssets(),"wifi_2_Black.png");
wifi3Bitmap.Initialize(File.getDirAssets(),"wifi_3_Black.png");
wifi4Bitmap.Initialize(File.getDirAssets(),"wifi_4_Black.png");
// color27 goes from White to Black here, the same swap color24, color26, color4, color6, color9
// and color33 make in this branch.
color27 = Colors.Black;
color28 = Colors.RGB((int) (0),(int) (128),(int) (96));
color23 = Colors.RGB((int) (170),(int) (170),(int) (170));
color24 = Colors.Black;
color25 = Colors.RGB((int) (170),(int) (170),(int) (170));
color26 = Colors.Black;
color3 = Colors.RGB((int) (243),(int) (252),(int) (253));
color4 = Colors.Black;
color5 = Colors.RGB((int) (128),(int) (0),(int) (0));
color6 = Colors.Black;
color7 = Colors.RGB((int) (128),(int) (0),(int) (0));
color8 = Colors.RGB((int) (205),(int) (242),(int) (246));
color9 = Colors.Black;
color10 = Colors.RGB((int) (234),(int) (238),(int) (239));
color11 = Colors.RGB((int) (32),(int) (74),(int) (78));
color12 = Colors.RGB((int) (200),(int) (247),(int) (242));
// In the light theme color11, color13 and color36 all hold the same RGB(32,74,78), while in the
// dark theme color11 and color13 differ.
color13 = Colors.RGB((int) (32),(int) (74),(int) (78));
color14 = Colors.RGB((int) (46),(int) (209),(int) (121));
// The light theme gives color16 and color20 the same RGB(220,0,90). In dark mode they differ:
// RGB(59,42,49) and RGB(239,0,101).
color15 = Colors.RGB((int) (21),(int) (98),(int) (56));
color16 = Colors.RGB((int) (220),(int) (0),(int) (90));
color17 = Colors.Black;
color18 = Colors.RGB((int) (0),(int) (128),(int) (0));
color19 = Colors.RGB((int) (128),(int) (0),(int) (0));
color20 = Colors.RGB((int) (220),(int) (0),(int) (90));
color21 = Colors.RGB((int) (70),(int) (168),(int) (181));
color22 = Colors.RGB((int) (55),(int) (121),(int) (129));
color29 = Colors.DarkGray;
color30 = Colors.White;
color31 = Colors.Yellow;
color32 = Colors.RGB((int) (220),(int) (220),(int) (220));
color33 = Colors.Black;
color34 = Colors.RGB((int) (128),(int) (0),(int) (0));
color35 = Colors.RGB((int) (205),(int) (242),(int) (246));
color36 = Colors.RGB((int) (32),(int) (74),(int) (78));
// color37 is RGB(208,58,58) here against RGB(209,58,58) in dark mode and at startup, a one-step
// difference in the red channel.
color37 = Colors.RGB((int) (208),(int) (58),(int) (58));
color38 = Colors.White;
color39 = Colors.RGB((int) (255),(int) (196),(int) (0));
color40 = Colors.Black;
}
// Both subs return only this empty string; the string carries no result, and the theme takes
// effect only through the static fields.
return "";
}
}
