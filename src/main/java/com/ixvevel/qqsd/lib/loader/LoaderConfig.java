/*
 * Stores four drawable resource ids in one shared instance: a loading id and an error id, each
 * with a person variant. Setters return that same instance so calls can be chained, and each
 * change is seen by every later caller of getConfig.
 */
package com.ixvevel.qqsd.lib.loader;

import com.ixvevel.qqsd.R;

/**
 * 图片加载 配置类
 */
public class LoaderConfig {

    /**
     * Created eagerly when the class loads, and getConfig returns this one instance on every call.
     */
    private static final LoaderConfig config = new LoaderConfig();

    private int errorId = R.drawable.default_big;
    private int loadingId = R.drawable.default_big;
    private int errorIdPerson = R.drawable.default_person;
    private int loadingIdPerson = R.drawable.default_person;

    public static LoaderConfig getConfig() {
        return config;
    }

    public int getErrorId() {
        return errorId;
    }

    public int getLoadingId() {
        return loadingId;
    }

    public int getErrorIdPerson() {
        return errorIdPerson;
    }

    public int getLoadingIdPerson() {
        return loadingIdPerson;
    }

    public LoaderConfig setErrorId(int errorId) {
        this.errorId = errorId;
        return this;
    }

    public LoaderConfig setLoadingId(int loadingId) {
        this.loadingId = loadingId;
        return this;
    }

    public LoaderConfig setErrorIdPerson(int errorIdPerson) {
        this.errorIdPerson = errorIdPerson;
        return this;
    }

    public LoaderConfig setLoadingIdPerson(int loadingIdPerson) {
        this.loadingIdPerson = loadingIdPerson;
        return this;
    }
}
