/*
 * Static helpers that read, write or invoke non-public members by name through Java reflection,
 * calling setAccessible before each access. getDeclaredField and getDeclaredMethod see only
 * members declared on the given class, never inherited ones. So a caller passes the declaring
 * class explicitly when it differs from the runtime class.
 */
package org.cocos2dx.javascript.adchannel.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {
    /** 获取 字段 */
    public static Object getPrivateField(Object obj, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // obj must be non-null. A field declared only on a superclass throws NoSuchFieldException
        // here.
        Field field = obj.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    /** 获取 字段 */
    public static Object getPrivateField(Object obj, Class<?> clazz, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        // obj must be an instance of clazz or of a subclass, or Field.get throws
        // IllegalArgumentException.
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(obj);
    }

    /** 获取 静态字段 */
    public static Object getStaticPrivateField(Class<?> clazz, String fieldName)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        // For a static field the object argument to get is ignored, so passing clazz works.
        return field.get(clazz);
    }

    /** 设置 字段 */
    public static void setPrivateField(Object obj, String fieldName, Object value)
            throws NoSuchFieldException, IllegalAccessException {
        Field field = obj.getClass().getDeclaredField(fieldName);
        field.setAccessible(true);
        // set throws IllegalArgumentException when value cannot be assigned to the field's type.
        field.set(obj, value);
    }

    /** 执行某个方法 */
    public static Object invokePrivateMethod(Object obj, String methodName,
                                             Class[] parameterType, Object... parameter)
            throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // The method is looked up on the runtime class of obj only, and parameterType must match
        // the declared types exactly.
        Method method = obj.getClass()
                .getDeclaredMethod(methodName, parameterType);
        method.setAccessible(true);
        return method.invoke(obj, parameter);
    }
}
