/*
 * Provides static string helpers that take a BA and never read it. decodeNumber parses a leading
 * number, and trim delegates to String.trim. left and right take up to n characters from either
 * end, clamping n to the length, so left("abc", 5) is "abc" and right("abc", 2) is "bc".
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.BA;

public class vb {
public static Object getObject() {
throw new RuntimeException("Code module does not support this method.");
}
// VB's Val: the leading number of the text, 0 when there is none
public static double decodeNumber(BA _ba,String _s) {
// For example, " 12.5kg" gives 12.5, ".5" gives 0.5, "-3x" keeps its sign and gives -3, and "abc"
// gives 0.
java.util.regex.Matcher _m = java.util.regex.Pattern.compile("^\\s*[-+]?(\\d+\\.?\\d*|\\.\\d+)").matcher(_s);
return _m.find() ? Double.parseDouble(_m.group().trim()) : 0;
}
public static String trim(BA _ba,String _s) {
return _s.trim();
}
public static String left(BA _ba,String _s,int _n) {
return _s.substring(0,Math.min(_n,_s.length()));
}
public static String right(BA _ba,String _s,int _n) {
return _s.substring(Math.max(0,_s.length()-_n));
}
}
