package app.hook;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class ReflectUtil {

    public static Object createInstance(String className, Object... args) {
        if (className == null || className.equals("")) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        Object obj;
        try {
            Class<?> clazz = Class.forName(className);
            if (args != null) {
                Class[] classArr = new Class[args.length];
                for (int i = 0; i < classArr.length; i++) {
                    classArr[i] = args[i].getClass();
                }
                Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(classArr);
                declaredConstructor.setAccessible(true);
                obj = declaredConstructor.newInstance(args);
            } else {
                Constructor<?> declaredConstructor = clazz.getDeclaredConstructor(new Class[0]);
                declaredConstructor.setAccessible(true);
                obj = declaredConstructor.newInstance(new Object[0]);
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Object invokeMethod(String className, Object instance, String methodName, Object... args) {
        if (className == null || className.equals("")) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        if (methodName == null || methodName.equals("")) {
            throw new IllegalArgumentException(CipherStrings.decrypt(""));
        }
        Object obj;
        try {
            Class<?> clazz = Class.forName(className);
            if (args != null) {
                Class[] classArr = new Class[args.length];
                for (int i = 0; i < classArr.length; i++) {
                    classArr[i] = args[i].getClass();
                }
                Method declaredMethod = clazz.getDeclaredMethod(methodName, classArr);
                declaredMethod.setAccessible(true);
                obj = declaredMethod.invoke(instance, args);
            } else {
                Method declaredMethod = clazz.getDeclaredMethod(methodName, new Class[0]);
                declaredMethod.setAccessible(true);
                obj = declaredMethod.invoke(instance, new Object[0]);
            }
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
