package com.ralsavex.uilib.dialog.reflect;

import java.lang.reflect.Method;

/**
 * Parameter types of a method known only by its name, for calling it by reflection.
 */
public class ParamTypeUtils {

    /**
     * The parameter types of the first method named name that clazz itself declares; an empty
     * array when it declares none of that name.
     */
    public static Class<?>[] getParamTypes(Class<?> clazz, String name) {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.getName().equals(name)) {
                return method.getParameterTypes();
            }
        }
        return new Class<?>[0];
    }
}
