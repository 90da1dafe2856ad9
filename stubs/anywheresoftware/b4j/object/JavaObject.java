// Stand-in for the JavaObject reflection library, written for this project.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/** Calls methods by name; a JavaObject made with InitializeStatic calls the class's static methods. */
public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeContext(BA ba) {
        setObject(ba.context);
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        return run(getObject(), name, args == null ? new Object[0] : args);
    }

    /** Invokes the public method name of target (a Class: a static one) that takes args. */
    public static Object run(Object target, String name, Object[] args) throws Exception {
        boolean isStatic = target instanceof Class;
        for (Method m : (isStatic ? (Class<?>) target : target.getClass()).getMethods())
            if (m.getName().equals(name) && fits(m.getParameterTypes(), args)) {
                Method p = isStatic ? m : visible(target.getClass(), m);
                return (p == null ? m : p).invoke(isStatic ? null : target, args);
            }
        throw new NoSuchMethodException(name);
    }

    static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (t.isPrimitive()) t = java.lang.invoke.MethodType.methodType(t).wrap().returnType();
            if (args[i] == null ? types[i].isPrimitive() : !t.isInstance(args[i])) return false;
        }
        return true;
    }

    /** The same method as declared by a public class or interface, so that it may be invoked. */
    static Method visible(Class<?> c, Method m) {
        if (c == null) return null;
        if (Modifier.isPublic(c.getModifiers()))
            try {
                return c.getMethod(m.getName(), m.getParameterTypes());
            } catch (NoSuchMethodException e) {
                return null;
            }
        for (Class<?> i : c.getInterfaces()) {
            Method r = visible(i, m);
            if (r != null) return r;
        }
        return visible(c.getSuperclass(), m);
    }
}
