/*
 * Finds, by reflection, the class passed as the first type argument in a class's generic
 * superclass declaration.
 */
package com.ixvevel.qqsd.lib.utils.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ClassUtils {

    /**
     * 读取 clazz 继承链上第一个带泛型参数的父类的第一个泛型参数，例如
     * class A extends IBaseRecyclerViewFragment&lt;Item&gt; 得到 Item.class；
     * 参数本身带泛型（如 List&lt;Item&gt;）时得到 List.class，读不到时返回 Object.class
     */
    public static Class<?> getClassType(Class<?> clazz) {
        // Climbs the superclass chain until it finds a parameterized superclass, so a plain
        // subclass of a generic page still resolves.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            Type type = c.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (arg instanceof Class) {
                    return (Class<?>) arg;
                }
                if (arg instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) arg).getRawType();
                }
                // Any other argument, such as the type variable T in class B<T> extends A<T>, ends
                // the search here with Object.class instead of climbing further.
                return Object.class;
            }
        }
        return Object.class;
    }
}
