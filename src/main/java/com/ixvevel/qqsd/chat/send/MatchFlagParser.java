/*
 * Pulls the fid out of a flag token such as "[fid=123,1]" and keeps it for getFid.
 */
package com.ixvevel.qqsd.chat.send;

import com.ixvevel.qqsd.util.log.LogUitls;

public class MatchFlagParser {
    private String fid;
    public String getFid() {
        return fid;
    }

    public MatchFlagParser doParse(String data) {

        LogUitls.print("ttt解析", data);
        int endIndex = data.indexOf(",");
        // Index 5 skips the five characters of "[fid=", so "[fid=123,1]" gives "123". The token
        // must hold a comma.
        fid = data.substring(5, endIndex);
        return this;
    }
}
