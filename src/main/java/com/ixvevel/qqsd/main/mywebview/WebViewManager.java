/*
 * Builds serializable launch parameters for the H5 page and starts WebViewFragment with them
 * through AppLauncher. ParamsBuilder carries the title, URL, extra query params, mode flags and
 * request code, and the fragment reads it back from the intent's extras. Relative aliases are
 * prefixed with the configured H5 base URL.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.content.Context;
import android.text.TextUtils;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.launch.AppLauncher;

import java.io.Serializable;
import java.util.HashMap;

public class WebViewManager {

    /**
     * alias is relative and gets the configured H5 base URL as its prefix.
     */
    public static void launch(Context context, String title, String alias) {
        launch(context, ParamsBuilder.create().setTitle(title).setRelativeUrl(alias));
    }

    public static void launchWithAbsoluteUrl(Context context, String title, String url) {
        launch(context, ParamsBuilder.create().setTitle(title).setAbsoluteUrl(url));
    }

    public static void launchWithAbsoluteUrl(Context context, String url) {
        launch(context, ParamsBuilder.create().setAbsoluteUrl(url));
    }

    /**
     * The request code stays -1 unless setRequestCode was called.
     */
    public static void launch(Context context, ParamsBuilder params) {
        AppLauncher.withFragment(context, WebViewFragment.class)
                .setObjs(params)
                .launch(params.getRequestCode());
    }

    public static final class ParamsBuilder implements Serializable {
        public boolean isFragmentMode = false;
        public boolean isVip = false;
        public ParamsBuilder setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public int getRequestCode() {
            return requestCode;
        }

        /**
         * Default title, kept when setTitle receives null or an empty string.
         */
        public String title = "网页浏览";
        public String absoluteUrl;
        private HashMap<String, String> addParams;
        public int requestCode = -1;

        public HashMap<String, String> getAddParams() {
            return addParams;
        }

        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        public ParamsBuilder setVip(boolean vip) {
            isVip = vip;
            return this;
        }
        public ParamsBuilder setTitle(String title) {
            if (!TextUtils.isEmpty(title)) {
                this.title = title;
            }
            return this;
        }

        public ParamsBuilder setFragmentMode(boolean fragmentMode) {
            isFragmentMode = fragmentMode;
            return this;
        }

        /**
         * Plain concatenation with no separator inserted, so the alias must fit how the base URL
         * ends.
         */
        public ParamsBuilder setRelativeUrl(String aliasUrl) {
            this.absoluteUrl = AppConfigFactory.getConfig().getH5NormalUrl() + aliasUrl;
            return this;
        }

        /**
         * A non-empty value without "://" counts as an alias; for example "help" is routed to
         * setRelativeUrl. Null or empty values are stored as they are.
         */
        public ParamsBuilder setAbsoluteUrl(String absoluteUrl) {
            if (!TextUtils.isEmpty(absoluteUrl)) {
                if (!absoluteUrl.contains("://")) {
                    return setRelativeUrl(absoluteUrl);
                }
            }
            this.absoluteUrl = absoluteUrl;
            return this;
        }

        public ParamsBuilder setAddParams(HashMap<String, String> addParams) {
            this.addParams = addParams;
            return this;
        }

        /**
         * Null values are skipped. Other values are stored through toString, the map is created on
         * first use, and a repeated key replaces its earlier value.
         */
        public ParamsBuilder addParams(String key, Object value) {
            if (value != null) {
                if (addParams == null) {
                    addParams = new HashMap<>();
                }
                addParams.put(key, value.toString());
            }
            return this;
        }
    }

}
