/*
 * Binds views and click handlers by reflection. Fields marked @MyBindView receive the view with
 * their id, and @MyOnClick methods become click listeners on each listed id. bind walks the
 * declared fields and then the declared methods of one class only. findView resolves an id against
 * a source: a View directly, any findViewById(int) method on the source's class chain, or a
 * support Fragment's root view. Binding has to run after the source's views exist, e.g. after
 * setContentView or inflation, or lookups return null.
 */
package com.ixvevel.qqsd.lib.utils.bufferknife;

import android.support.v4.app.Fragment;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 简易的注解绑定：给 {@link MyBindView} 字段找到对应的 View，给 {@link MyOnClick} 方法设置点击。
 * Views are looked up through the target's own findViewById(int) (Activity, Dialog, View, the
 * app's base fragments), or through the given root view.
 */
public class MyBufferKnifeUtils {

    /**
     * 绑定 target 类本身声明的字段和方法，从 target 里找 View
     */
    public static void inject(Object target) {
        // Only members declared on the runtime class itself are bound, not those of its
        // superclasses.
        inject(target, target.getClass());
    }

    /**
     * 绑定 clazz 里声明的字段和方法（用于注解写在父类里的情况），从 target 里找 View
     */
    public static void inject(Object target, Class<?> clazz) {
        // Call once per class in the hierarchy to bind annotations declared in a superclass. Views
        // are still looked up through target.
        bind(target, clazz, target);
    }

    /**
     * 绑定 target 类声明的字段和方法，从 rootView 里找 View（ViewHolder 等）
     */
    public static void inject(Object target, View rootView) {
        bind(target, target.getClass(), rootView);
    }

    private static void bind(final Object target, Class<?> clazz, Object source) {
        // getDeclaredFields includes private fields, which setAccessible opens, but excludes
        // inherited ones.
        for (Field field : clazz.getDeclaredFields()) {
            MyBindView bindView = field.getAnnotation(MyBindView.class);
            if (bindView == null) {
                continue;
            }
            // The result may be null when the id is not in the layout; null is then written into
            // the field.
            View view = findView(source, bindView.value());
            try {
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException("can not bind " + field, e);
            }
            // With click set, the target itself becomes the listener, but only if it implements
            // View.OnClickListener.
            if (bindView.click() && view != null && target instanceof View.OnClickListener) {
                view.setOnClickListener((View.OnClickListener) target);
            }
        }
        for (final Method method : clazz.getDeclaredMethods()) {
            MyOnClick onClick = method.getAnnotation(MyOnClick.class);
            if (onClick == null) {
                continue;
            }
            method.setAccessible(true);
            // A method with one parameter receives the clicked view; any other method is invoked
            // with no arguments.
            final boolean withView = method.getParameterTypes().length == 1;
            // One listener instance is shared by every id listed on this method.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (withView) {
                            method.invoke(target, v);
                        } else {
                            method.invoke(target);
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    } catch (InvocationTargetException e) {
                        // Runtime exceptions from the handler are rethrown as they are; checked
                        // ones are wrapped in IllegalStateException.
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        throw new IllegalStateException(cause);
                    }
                }
            };
            for (int id : onClick.value()) {
                View view = findView(source, id);
                // Ids that are not found are skipped, so a click annotation on an absent view has
                // no effect.
                if (view != null) {
                    view.setOnClickListener(listener);
                }
            }
        }
    }

    /**
     * Lookup order: View.NO_ID gives null, then a View source, then a reflective findViewById,
     * then a Fragment's root view. Anything else throws IllegalArgumentException.
     */
    private static View findView(Object source, int id) {
        if (id == View.NO_ID) {
            return null;
        }
        if (source instanceof View) {
            return ((View) source).findViewById(id);
        }
        Method method = findViewByIdMethod(source.getClass());
        if (method != null) {
            try {
                method.setAccessible(true);
                return (View) method.invoke(source, id);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (InvocationTargetException e) {
                throw new IllegalStateException(e.getCause());
            }
        }
        // Reached for a support Fragment, whose class has no findViewById. getView() is non-null
        // only after its view has been created.
        if (source instanceof Fragment && ((Fragment) source).getView() != null) {
            return ((Fragment) source).getView().findViewById(id);
        }
        throw new IllegalArgumentException("no view to search in " + source.getClass().getName());
    }

    private static Method findViewByIdMethod(Class<?> clazz) {
        // Walks from the given class up to, but not including, Object, so a findViewById declared
        // in a base class is found.
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod("findViewById", int.class);
                // Only a method returning a View or a subtype is accepted; a same-named method
                // with another return type is passed over.
                if (View.class.isAssignableFrom(method.getReturnType())) {
                    return method;
                }
            } catch (NoSuchMethodException e) {
                // look in the super class
            }
        }
        return null;
    }
}
