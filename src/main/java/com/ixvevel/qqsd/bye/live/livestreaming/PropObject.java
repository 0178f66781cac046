package com.ixvevel.qqsd.bye.live.livestreaming;

/**
 * Holds one purchasable item: its price, image, name and description.
 */
public class PropObject {
	public String priceid;// 购买金额id
	public String img; // 物品图片
	public String price;// 价格
	public String name;
	public String describe;// 描述
}
