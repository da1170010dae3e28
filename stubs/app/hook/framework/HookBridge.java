/*
 * Stand-in for the hook framework's bridge, which the host program provides: it keeps the
 * callbacks hooked to a method, runs them when the host calls that method, and reaches
 * fields and methods by reflection.
 */
package app.hook.framework;

import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class HookBridge {
    static final Map<Method, List<HookCallback>> hooks = new ConcurrentHashMap<>();

    public static void hookMethod(String className, ClassLoader classLoader, String methodName,
                                  String parameterTypeName, HookCallback callback) {
        Method method;
        try {
            Class<?> parameterType = Class.forName(parameterTypeName, false, classLoader);
            method = Class.forName(className, false, classLoader).getDeclaredMethod(methodName, parameterType);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.toString());
        } catch (NoSuchMethodException e) {
            throw new NoSuchMethodError(className + '#' + methodName + '(' + parameterTypeName + ')');
        }
        hooks.computeIfAbsent(method, m -> new CopyOnWriteArrayList<>()).add(callback);
    }

    // the host's side: the hooked method's callbacks run first, and one that sets a result skips the method
    public static Object callMethod(Method method, Object thisObject, Object... args) throws Exception {
        HookCallback.HookParam param = new HookCallback.HookParam();
        param.thisObject = thisObject;
        param.args = args;
        for (HookCallback callback : hooks.getOrDefault(method, List.of())) {
            try {
                callback.beforeHookedMethod(param);
            } catch (Throwable th) {
                Log.e("HookBridge", "callback failed", th);
                param.returnEarly = false;
            }
            if (param.returnEarly) {
                return param.result;
            }
        }
        method.setAccessible(true);
        return method.invoke(thisObject, param.args);
    }

    public static Object getValue(Object object, String fieldName) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(object);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new NoSuchFieldError(object.getClass().getName() + '#' + fieldName);
    }

    public static Object invokeMethod(Object object, String methodName, Object... args) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.getName().equals(methodName) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        return method.invoke(object, args);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new NoSuchMethodError(object.getClass().getName() + '#' + methodName);
    }
}
