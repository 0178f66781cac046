package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

/**
 * 接口：Dialog_60506
 * 展示
 * 输入
 * id：主播ID
 * 输出
 * []①id：道具ID ②describe：道具描述 ③img：道具图片 ④num：道具数量
 */


public class MyPropObject {
    /**
     * Field names match the 60506 output keys listed above.
     */
    public String id;
    public String describe;
    public String img;
    public String num;
}
