/*
 * Method annotation kept at runtime that lists view ids; when no ids are given, the array holds
 * only View.NO_ID.
 */
package com.ixvevel.qqsd.lib.utils.bufferknife;

import android.support.annotation.IdRes;
import android.view.View;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MyOnClick {

    @IdRes
    int[] value()default View.NO_ID;

}
