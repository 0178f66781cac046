package com.ixvevel.qqsd.lib.loader;

/**
 * Description: Loader拦截器
 */
public interface LoaderInterceptor {

    /**
     * 拦截器方法
     * @param builder Loader时的参数
     * @return true 拦截，则不会执行相应图片显示逻辑
     */
    boolean intercept(LoaderBuilder builder);

}
