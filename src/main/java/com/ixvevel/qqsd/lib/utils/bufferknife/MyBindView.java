/*
 * Field annotation kept at runtime so reflection can read which view resource id a field is bound
 * to.
 */
package com.ixvevel.qqsd.lib.utils.bufferknife;

import android.support.annotation.IdRes;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MyBindView {

    @IdRes
    int value();

    /**
     * 是否 布局点击
     */
    @Deprecated
    boolean click()default false;

}
