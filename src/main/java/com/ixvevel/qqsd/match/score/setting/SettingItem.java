/*
 * A Serializable record of a selectable setting, with a name, an id and a selection flag, so lists
 * of it can travel as intent extras such as "id2". The init methods each build a fresh list and
 * mark as selected the item whose id equals readId. listchange parses items from strings.
 */
package com.ixvevel.qqsd.match.score.setting;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingItem implements Serializable
{

    public String name;//数据名称
    public int id;//数据ID；

    public boolean isSelected = false;

    public int showtype = 2;
    public String lable = "";
    public boolean isdefult = true;


    public SettingItem setData(String name,int id)
    {
        this.name=name;
        this.id = id;
        return this;
    }

    public SettingItem setSelected(boolean selected) {
        isSelected = selected;
        return this;
    }

    /**
     * Strips square brackets and double quotes, splits on commas, and takes the first part as the
     * id and the second as the name. For example, "[\"3\",\"Bet365\"]" gives id 3 and name Bet365.
     * Entries whose first part is not an integer are logged and skipped.
     */
    public List<SettingItem> listchange(List<String> stringList) //通过str依转成对象
    {
        List<SettingItem> settingList = new ArrayList<>();

        for (String str :stringList)
        {
           try {
               SettingItem settingItem = new SettingItem();
               String strt=str.replace("[","").replace("]","").replace("\"","");
               String[] str1 = strt.split(",");
               settingItem.id=Integer.valueOf(str1[0]);
               settingItem.name= str1[1];
               settingList.add(settingItem);
           }catch (NumberFormatException e)
           {
                e.printStackTrace();
           }

        }
        return settingList;
    }

    /**
     * Ids are 1 to 3 in array order, so readId 2 selects the second item. Any other readId leaves
     * none selected.
     */
    public List<SettingItem> initListFoot(int readId)
    {
        List<SettingItem> itemList = new ArrayList<>();

        String[] str = {"亚盘","欧赔","大小球"};

        for (int i=0;i<3;i++)
        {
            itemList.add(new SettingItem().setData(str[i],i+1).setSelected(readId == i+1));
        }

        return itemList;
    }

    public List<SettingItem> initListBasket(int readId)
    {
        List<SettingItem> itemList = new ArrayList<>();

        String[] str = {"让分胜负","胜负","大小分"};

        for (int i=0;i<3;i++)
        {
            itemList.add(new SettingItem().setData(str[i],i+1).setSelected(readId == i+1));
        }
        return itemList;
    }

    //初始化公司列表
    public List<SettingItem> initListCompany(int readId)
    {
        List<SettingItem> itemList = new ArrayList<>();

        // Ids pair with names by index. A readId outside this set leaves none selected, and
        // SettingOuChangeHintFragment then falls back to the first item.
        int[] ids = {3, 5, 280, 9, 6, 2};
        String[] names = {"Bet365", "澳门", "皇冠", "易胜博", "伟德", "立博"};
        for (int i = 0; i < names.length; i++)
        {
            itemList.add(new SettingItem().setData(names[i],ids[i]).setSelected(readId == ids[i]));
        }

        return itemList;
    }

}
