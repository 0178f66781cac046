/*
 * Hands out shared loaders. The ILoader is fixed when the class loads, while the AbsLoader starts
 * as UniversalLoader2 and can be replaced through setLoader for all later getAbsLoader calls.
 */
package com.ixvevel.qqsd.lib.loader;

public class LoaderFactory {

    private static final ILoader loader = new UniversalLoader();

    private static AbsLoader absLoader = new UniversalLoader2();

    public static ILoader getLoader() {
        return loader;
    }

    public static AbsLoader getAbsLoader() {
        return absLoader;
    }

    public static void setLoader(AbsLoader loader) {
        LoaderFactory.absLoader = loader;
    }
}
