/*
 * Holds one user's message-push settings as 0/1 int fields, named as in the JSON shared with the
 * server and the cache. fastjson skips the isX getters when writing. Each toggle flips one field
 * and then applies the consistency rules: turning the master switch off clears every type, turning
 * it on with no type enabled re-enables byquote, and clearing the last type turns the master
 * switch off.
 */
package com.ixvevel.qqsd.usercenter.setting.message;

import com.alibaba.fastjson.annotation.JSONField;

public class MsgSettingItem { 
    public int pushtime = MsgSettingConsts.PUSH_TIME_ALL;

    public int byreply = MsgSettingConsts.TYPE_ON;

    public int byquote = MsgSettingConsts.TYPE_ON;

    public int bysupport = MsgSettingConsts.TYPE_ON;

    public int addfriend = MsgSettingConsts.TYPE_ON;

    public int ispush = MsgSettingConsts.TYPE_ON;

    public void toggleAt() {
        byquote = toggele(byquote);
        pushItemCheckLogic();
    }

    public void toggleReply() {
        byreply = toggele(byreply);
        pushItemCheckLogic();
    }

    public void toggleLove() {
        bysupport = toggele(bysupport);
        pushItemCheckLogic();
    }

    public void toggleAddFans() {
        addfriend = toggele(addfriend);
        pushItemCheckLogic();
    }

    /**
     * Unlike the type toggles, this can change the type fields as well.
     */
    public void togglePush() {
        ispush = toggele(ispush);
        pushSwitchCheckLogic();
    }

    @JSONField(serialize = false)
    public boolean isPush() {
        return ispush == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isAddFans() {
        return addfriend == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isByReply() {
        return byreply == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isLove() {
        return bysupport == MsgSettingConsts.TYPE_ON;
    }

    @JSONField(serialize = false)
    public boolean isAt() {
        return byquote == MsgSettingConsts.TYPE_ON;
    }

    /**
     * 推送主开关逻辑
     */
    private void pushSwitchCheckLogic() {
        if (isPush()) {
            // 其它类型至少有一个支持
            if (!isAt() && !isLove() && !isByReply() && !isAddFans()) {
                // For example, with all four types at 0, turning the master switch on sets byquote
                // to 1, so at least one type stays enabled.
                byquote = MsgSettingConsts.TYPE_ON;
            }
        } else {
            byquote = MsgSettingConsts.TYPE_OFF;
            bysupport = MsgSettingConsts.TYPE_OFF;
            byreply = MsgSettingConsts.TYPE_OFF;
            addfriend = MsgSettingConsts.TYPE_OFF;
        }
    }

    /**
     * 其它设置逻辑
     */
    private void pushItemCheckLogic() {
        // 其它类型全部未开启则关闭主开关
        if (!isAt() && !isLove() && !isByReply() && !isAddFans()) {
            // This only ever turns the master switch off. Re-enabling a type leaves ispush at 0
            // until togglePush runs.
            ispush = MsgSettingConsts.TYPE_OFF;
        }
    }

    /**
     * This overloads Object.equals rather than overriding it, so it is chosen only when the
     * argument's static type is MsgSettingItem.
     */
    public boolean equals(MsgSettingItem msgSettingItem) {
        if (msgSettingItem == null) {
            return false;
        } else {
            return pushtime == msgSettingItem.pushtime
                    && bysupport == msgSettingItem.bysupport
                    && addfriend == msgSettingItem.addfriend
                    && ispush == msgSettingItem.ispush
                    && byreply == msgSettingItem.byreply
                    && byquote == msgSettingItem.byquote
                    ;
        }
    }

    private int toggele(int value) {
        // Any value other than 1 becomes 1: 0 goes to 1, 1 goes to 0, and 2 goes to 1.
        return value == 1 ? 0 : 1;
    }

}
