// Stand-in for the app runtime's Typeface wrapper, written for this project.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class TypefaceWrapper extends AbsObjectWrapper<Typeface> {
    /** The font asset, or the default typeface when the APK has no such asset. */
    public static Typeface LoadFromAssets(String name) {
        return File.Exists(File.getDirAssets(), name) ? Typeface.createFromAsset(BA.applicationContext.getAssets(), name) : Typeface.DEFAULT;
    }

    /** The runtime's icon fonts are not shipped: the default typeface stands for them. */
    public static Typeface getMATERIALICONS() {
        return Typeface.DEFAULT;
    }

    public static Typeface getFONTAWESOME() {
        return Typeface.DEFAULT;
    }
}
