/*
 * Class annotation kept at runtime and inherited by subclasses; DCPageUtils reads its code, and an
 * empty code is recorded as null.
 */
package com.ixvevel.qqsd.lib.utils.datacount;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据统计的工具
 */

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NameAnno {

    String name()default "";

    String code()default "";

}
