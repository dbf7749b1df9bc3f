/*
 * Static helpers that look up classes, constructors, methods and fields by name and create
 * instances. They return null instead of throwing when a lookup fails. Parameter types can be
 * given as strings through getClassForName, which also accepts primitive type names, so a whole
 * signature can be described with strings alone.
 */
package com.ixnotec.dragon.toolkit.audio.bluetooth.impl;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionFactory {
    /**
     * Not instantiable; every member is static.
     */
    private ReflectionFactory() {}
    
    /**
     * Uses the public no-argument constructor; a null name or any caught failure yields null.
     */
    public static Object newObject(String className) {
        Object instance = null;
        if (className != null) {
            try {
                instance = Class.forName(className).newInstance();
            }
            catch (ClassNotFoundException e) {
                handleException(e);
            }
            catch (IllegalAccessException e) {
                handleException(e);
            }
            catch (InstantiationException e) {
                handleException(e);
            }
        }
        return instance;
    }
    
    /**
     * The varargs become the constructor arguments; an exception thrown by the constructor itself
     * arrives as InvocationTargetException and also yields null.
     */
    public static Object newObject(Constructor constructor, Object... args) {
        Object instance = null;
        if (constructor != null) {
            try {
                instance = constructor.newInstance(args);
            }
            catch (IllegalAccessException e) {
                handleException(e);
            }
            catch (InstantiationException e) {
                handleException(e);
            }
            catch (InvocationTargetException e) {
                handleException(e);
            }
        }
        return instance;
    }

    
    // Reflection failures are ignored; callers receive null instead.
    private static void handleException(Exception e){
    }
    
    /**
     * Class.getMethod finds only public methods, inherited ones included.
     */
    public static Method getMethod(String className, String methodName, Class<?>... params) {
        Method method = null;
        if (className != null && methodName != null) {
            try {
                method = Class.forName(className).getMethod(methodName, params);
            }
            catch (ClassNotFoundException e) {
                handleException(e);
            }
            catch (IllegalArgumentException e) {
                handleException(e);
            }
            catch (NoSuchMethodException e) {
                handleException(e);
            }
        }
        return method;
    }
    
    /**
     * Tries a normal class lookup first and falls back to primitives. For example,
     * "java.lang.String" resolves directly, "int" fails Class.forName and becomes int.class, and
     * an unknown name returns null.
     */
    public static Class<?> getClassForName(String className) {
        Class<?> cls = null;
        try {
            cls = Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Class.forName() fails for primitive types, so look those up by name.
            cls = getPrimitiveClassForName(className);
            if (cls == null) {
                handleException(e);
            }
        }
        return cls;
    }
    
    /**
     * Names must match the lowercase Java keywords exactly; "Integer" or "INT" return null.
     */
    private static Class<?> getPrimitiveClassForName(String className) {
        Class<?> cls = null;
        if ("int".equals(className)) {
            cls = int.class;
        }
        else if ("boolean".equals(className)) {
            cls = boolean.class;
        }
        else if ("float".equals(className)) {
            cls = float.class;
        }
        else if ("double".equals(className)) {
            cls = double.class;
        }
        else if ("char".equals(className)) {
            cls = char.class;
        }
        else if ("byte".equals(className)) {
            cls = byte.class;
        }
        else if ("void".equals(className)) {
            cls = void.class;
        }
        else if ("short".equals(className)) {
            cls = short.class;
        }
        else if ("long".equals(className)) {
            cls = long.class;
        }
        return cls;
    }
    
    /**
     * For example, ("android.media.AudioManager", "setMode", "int") resolves "int" to int.class
     * and then looks up the public setMode(int).
     */
    public static Method getMethodFromStrings(String className, String methodName, String... paramTypeNames) {
        Method method = null;
        // paramTypeNames is read before className is checked, so it must not be null even when
        // className is null.
        Class<?>[] paramTypes = new Class<?>[paramTypeNames.length];
        for (int i = 0; i < paramTypes.length; i++) {
            paramTypes[i] = getClassForName(paramTypeNames[i]);
        }
        if (className != null && methodName != null) {
            try {
                method = Class.forName(className).getMethod(methodName, paramTypes);
            }
            catch (ClassNotFoundException e) {
                handleException(e);
            }
            catch (IllegalArgumentException e) {
                handleException(e);
            }
            catch (NoSuchMethodException e) {
                handleException(e);
            }
        }
        return method;
    }

    /**
     * Only public constructors are found, and the parameter names go through the same
     * string-to-class resolution as getMethodFromStrings.
     */
    public static Constructor getConstructorFromStrings(String className, String... paramTypeNames) {
        Constructor constructor = null;
        Class<?>[] paramTypes = new Class<?>[paramTypeNames.length];
        for (int i = 0; i < paramTypes.length; i++) {
            paramTypes[i] = getClassForName(paramTypeNames[i]);
        }
        if (className != null) {
            try {
                constructor = Class.forName(className).getConstructor(paramTypes);
            }
            catch (ClassNotFoundException e) {
                handleException(e);
            }
            catch (IllegalArgumentException e) {
                handleException(e);
            }
            catch (NoSuchMethodException e) {
                handleException(e);
            }
        }
        return constructor;
    }
    
    /**
     * Class.getField returns public fields only, including inherited and static ones.
     */
    public static Field getField(String className, String fieldName) {
        Field field = null;
        if (className != null && fieldName != null) {
            try {
                field = Class.forName(className).getField(fieldName);
            }
            catch (ClassNotFoundException e) {
                handleException(e);
            }
            catch (NoSuchFieldException e) {
                handleException(e);
            }
        }
        return field;
    }
}
