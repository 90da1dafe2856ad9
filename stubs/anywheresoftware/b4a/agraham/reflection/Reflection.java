// Stand-in for the Reflection library, written for this project.
package anywheresoftware.b4a.agraham.reflection;

import android.app.Activity;
import android.content.Context;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) {
        return ba.context;
    }

    public Activity GetActivity(BA ba) {
        return ba.getActivity();
    }

    public Object RunMethod(String name) throws Exception {
        return JavaObject.run(Target, name, new Object[0]);
    }

    /** type is "java.lang.String", or "java.lang.int" for an int parameter. */
    public Object RunMethod2(String name, String arg, String type) throws Exception {
        return JavaObject.run(Target, name, new Object[] {type.equals("java.lang.int") ? Integer.valueOf(arg) : arg});
    }
}
