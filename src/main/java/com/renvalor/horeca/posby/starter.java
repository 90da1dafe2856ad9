/*
 * Holds a process-wide Phone and PhoneWakeState, both null until _process_globals creates them and
 * returns an empty string.
 */
package com.renvalor.horeca.posby;

import anywheresoftware.b4a.phone.Phone;

public class starter {
public static Phone _phone = null;
public static Phone.PhoneWakeState _wakestate = null;
public static String  _process_globals() throws Exception{
_phone = new Phone();
_wakestate = new Phone.PhoneWakeState();
return "";
}
}
