/*
 * Holds one server-supplied question's id, content and ordernum, plus the answer the user types.
 */
package com.ixvevel.qqsd.usercenter.login.unhasphone;

public class ContentItem {
    public String id;
    public String content;
    public String ordernum;
    public String answer = "";
    public void setAnswer(String s){
        answer = s;
    }
}
