// Stand-in for the app runtime's dialog state, written for this project.
package anywheresoftware.b4a;

public class Msgbox {
    public static boolean isDismissing;

    public static void dismiss(boolean onlyNonModal) {
    }
}
