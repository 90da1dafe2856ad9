// Stand-in for the app runtime's Regex keyword, written for this project.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public static String[] Split(String pattern, String text) {
        return Pattern.compile(pattern).split(text, -1);
    }
}
