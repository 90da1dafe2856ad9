// Stand-in for the app runtime's Colors constants, written for this project.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

public class Colors {
    public static final int Black = Color.BLACK, White = Color.WHITE, Transparent = Color.TRANSPARENT, LightGray = Color.LTGRAY,
            DarkGray = Color.DKGRAY, Yellow = Color.YELLOW;

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }

    public static int ARGB(int a, int r, int g, int b) {
        return Color.argb(a, r, g, b);
    }
}
