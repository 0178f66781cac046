/*
 * Holds per-request options (message hook, flag, login requirement, base URL type), set through
 * chained setters that each return this.
 */
package com.ixvevel.qqsd.lib.net;

import com.ixvevel.qqsd.util.coderemind.IMessage;

public class NetParams {
  public static final int BASE_URL_TYPE_NORMAL = 0;
  public static final int BASE_URL_TYPE_COUNT = 1;
  public static final int BASE_URL_TYPE_JIYAN = 2;

  public static NetParams create() {
    return new NetParams();
  }

  /**
   * setiMessage ignores null, so a null argument keeps the current hook.
   */
  IMessage iMessage = IMessage.errorMessage;//底部提示信息
  /**
   * Defaults to the Integer 0 unless setFlag replaces it.
   */
  Object flag = 0;
  boolean isLogin;
  int baseUrlType = 0;

  public NetParams setiMessage(IMessage iMessage) {
    if (iMessage != null) this.iMessage = iMessage;
    return this;
  }

  public NetParams setBaseUrlType(int baseUrlType) {
    this.baseUrlType = baseUrlType;
    return this;
  }

  public NetParams setFlag(Object flag) {
    this.flag = flag;
    return this;
  }

  /**
   * 是否是需要登陆才可访问的接口标志
   */
  public NetParams setLogin(boolean isLogin) {
    this.isLogin = isLogin;
    return this;
  }

  public Object getFlag() {
    return flag;
  }
}
