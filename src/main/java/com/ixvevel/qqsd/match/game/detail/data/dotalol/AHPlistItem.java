/*
 * Holds one player's per-game statistics for a DOTA or LOL match, as strings read from match data.
 * DLPlayerAdapter and DLTeamAdapter read these fields and call getkda and getLOLoDOTA to build the
 * text columns of each player row.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AHPlistItem implements Serializable{
    public String herologo;   //英雄Logo
    public String playerlogo; //选手logo
    public String playername; // 选手姓名
    public String grade;      //等级
    public String d;      //死亡
    public String k;      //击杀
    public String a;      //助攻
    public String kda;
    public List<String>  spell;       //技能
    /**
     * Starts as an empty list with room for 4 items, but it can still be set to null.
     */
    public List<String>  fitout=new ArrayList<>(4);        //装备
    public String position;   //位置

    //以下为补刀经济战力插眼/真眼
    public String knife;     //补刀
    public String economy;    //经济
    public String output;     //输出
    public String bear;       //承伤
    public String inserteye;  //插眼
    public String realeye;    //真眼

    public String justrepair;   //正补
    public String backrepair;   //反补


    /**
     * Replaces a null spell or fitout list with an empty one, so callers can call size() safely;
     * DLPlayerAdapter calls this before it reads those sizes.
     */
    public void enableNotNull() {
        if (spell == null) spell = new ArrayList<>();
        if (fitout == null) fitout = new ArrayList<>();
    }

    //dota 经济/正补-反补/输出
    //lol  经济/补刀/输出/承伤/插眼-真眼
    public String[] getLOLoDOTA(boolean isdota) {
        if(isdota) return new String[]{economy,justrepair+"/"+backrepair,output};
        else       return new String[]{economy,knife,output,bear,inserteye+"/"+realeye,};
    }
    /**
     * Joins kills, deaths and assists in that order, so k "5", d "2", a "7" gives "5/2/7".
     */
    public String getkda(){
        return StringUtil.stringNotNull_(k)+"/"+StringUtil.stringNotNull_(d)+"/"+StringUtil.stringNotNull_(a);
    }



}
