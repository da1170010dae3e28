/*
 * Creates objects and calls methods by class and member name through reflection, making non-public
 * constructors and methods accessible first. Both helpers reject a null or empty class name with
 * IllegalArgumentException. Every later failure is turned into a printed stack trace and a null
 * result.
 */
package app.hook;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object createInstance(String className, Object... args) {
        if (className == null || className.equals("")) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (args != null) {
                // Parameter types come from each argument's runtime class, so a boxed Integer
                // matches only a parameter declared as Integer, not int, and a subclass does not
                // match a supertype parameter.
                Class<?>[] parameterTypes = new Class<?>[args.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    parameterTypes[i] = args[i].getClass();
                }
                Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(parameterTypes);
                declaredConstructor.setAccessible(true);
                return declaredConstructor.newInstance(args);
            } else {
                Constructor<?> declaredConstructor = clazz.getDeclaredConstructor();
                declaredConstructor.setAccessible(true);
                return declaredConstructor.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * instance may be null for a static method, and the method must be declared on className
     * itself, because getDeclaredMethod does not search superclasses.
     */
    public static Object invokeMethod(String className, Object instance, String methodName, Object... args) {
        if (className == null || className.equals("")) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        if (methodName == null || methodName.equals("")) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        try {
            Class<?> clazz = Class.forName(className);
            if (args != null) {
                Class<?>[] parameterTypes = new Class<?>[args.length];
                for (int i = 0; i < parameterTypes.length; i++) {
                    parameterTypes[i] = args[i].getClass();
                }
                Method declaredMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
                declaredMethod.setAccessible(true);
                // An exception thrown by the target arrives wrapped in InvocationTargetException
                // and, like a lookup failure, ends as a null return that looks the same as a
                // method that returned null.
                return declaredMethod.invoke(instance, args);
            } else {
                Method declaredMethod = clazz.getDeclaredMethod(methodName);
                declaredMethod.setAccessible(true);
                return declaredMethod.invoke(instance);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
