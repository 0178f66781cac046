package com.ixvevel.qqsd.usercenter.pocket.getcash;

import java.io.Serializable;

/**
 * Withdrawal details passed between the steps as a Serializable extra; all fields are server
 * strings.
 */
public class TixianObject implements Serializable{

	public String cash;//提现金额
	public String fee;//手续费
	public String incash;//实际到账
	public String truename;//真实姓名
	public String cardnum;//账号
	public String addtime;//时间
	/**
	 * Phone number that step two sends the verification SMS to.
	 */
	public String mobile;//验证码返回
}
