/*
 * Holds one article tag with its id and name, plus a local isSelect flag for the tag picker.
 */
package com.ixvevel.qqsd.chat.learn;

import java.io.Serializable;

/**
 * 讲堂的文章标签（10037 的 tags），id 为 "0" 的是“全部”。
 * 标签列表会作为页面参数传给投稿页，所以要能序列化。
 */
public class LearnPosttage implements Serializable {

    public String id;
    public String name;
    /**
     * 标签选择弹窗里是否选中（本地字段）
     */
    public boolean isSelect;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
