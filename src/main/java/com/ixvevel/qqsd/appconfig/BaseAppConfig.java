/*
 * Abstract environment config. Every HTTP address comes from one server root, read from a system
 * property on each call. Every socket address uses the same host with the port one higher plus a
 * fixed path. Subclasses decide only isOnline, and the other switches and the initial logging flag
 * are derived from it. changeHttpsToHttp turns on a flag that rewrites every later address to
 * plain http.
 */
package com.ixvevel.qqsd.appconfig;

/**
 * 环境配置的基类：服务器、H5、图片与各个socket的地址，以及各项开关。
 * <p>
 * 所有地址都由一个设置项决定：系统属性 {@value #SERVER_SETTING}，即本机上服务端的根地址
 * （例如 http://127.0.0.1:8086）。socket 服务在同一主机的下一个端口上（根地址端口+1）。
 */
public abstract class BaseAppConfig {
    /**
     * 指向服务端的设置项名称
     */
    public static final String SERVER_SETTING = "qqsd.server";
    private static final String DEFAULT_SERVER = "http://127.0.0.1:8086";

    private boolean outputLog;
    private boolean useHttp;

    public BaseAppConfig() {
        // The subclass's isOnline is called while the base constructor runs, so an override must
        // not depend on the subclass's own fields, which are not yet set.
        outputLog = !isOnline();
    }

    /**
     * 服务端根地址，不带结尾的“/”
     */
    private String getBaseUrl() {
        // The property is read on every call rather than cached, so a change takes effect on the
        // next address request.
        String url = System.getProperty(SERVER_SETTING, DEFAULT_SERVER);
        if (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        if (useHttp && url.startsWith("https://")) {
            url = "http://" + url.substring("https://".length());
        }
        return url;
    }

    /**
     * socket.io 服务地址：与根地址同一主机，端口为根地址端口+1
     */
    private String getSocketBaseUrl() {
        java.net.URI uri = java.net.URI.create(getBaseUrl());
        int port = uri.getPort() != -1 ? uri.getPort() : ("https".equals(uri.getScheme()) ? 443 : 80);
        return uri.getScheme() + "://" + uri.getHost() + ":" + (port + 1);
    }

    public String getServerUrl() {
        return getBaseUrl();
    }

    public String getNewserviceUrl() {
        return getBaseUrl();
    }

    public String getDataCountUrl() {
        return getBaseUrl();
    }

    public String getImgUrl() {
        return getBaseUrl();
    }

    public String getH5NormalUrl() {
        return getBaseUrl();
    }

    public String getH5EventUrl() {
        return getBaseUrl();
    }

    public String getScoreSocketUrl() {
        return getSocketBaseUrl();
    }

    public String getScoreSocketRedpacketUrl() {
        return getSocketBaseUrl() + "/redpacket";
    }

    public String getHelpSocketUrl() {
        return getSocketBaseUrl() + "/help";
    }

    public String getLiveSocketUrl() {
        return getSocketBaseUrl() + "/live";
    }

    /**
     * 切换为http访问；成功返回true
     */
    public boolean changeHttpsToHttp() {
        // This always returns true. The flag is never cleared in this class, so from now on both
        // the HTTP and the socket addresses use http.
        useHttp = true;
        return true;
    }

    public boolean isOutputLog() {
        return outputLog;
    }

    public void setOutputLog(boolean outputLog) {
        this.outputLog = outputLog;
    }

    /**
     * 是否线上环境
     */
    public abstract boolean isOnline();

    public boolean isCatchException() {
        return isOnline();
    }

    public boolean isUMENG() {
        return isOnline();
    }

    public boolean isTalkingData() {
        return isOnline();
    }

    public boolean isJGPush() {
        return isOnline();
    }

    /**
     * 是否显示本地测试功能
     */
    public boolean isLocalFun() {
        return !isOnline();
    }
}
