// Stand-in for the app runtime's Bit keyword, written for this project.
package anywheresoftware.b4a.keywords;

public class Bit {
    public static String ToHexString(int n) {
        return Integer.toHexString(n);
    }
}
