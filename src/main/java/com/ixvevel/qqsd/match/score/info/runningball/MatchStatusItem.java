/*
 * Holds one match's identifiers, round, league name, update time, status and both scores as
 * strings, and carries them two ways: as Android Parcelable data, and as a string map built by
 * toHashMap with a caller-supplied token. Instances are filled field by field, from a MatchInfo,
 * or back from a Parcel through CREATOR.
 */
package com.ixvevel.qqsd.match.score.info.runningball;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvevel.qqsd.model.match.MatchInfo;

import java.util.HashMap;

/**
 * 描述：用于存储此类实例的回调数据
 */
public class MatchStatusItem implements Parcelable {
    public String fid;//赛事ID
    public String sid;//赛程ID
    public String round;//轮次
    public String lname;//级别
    public String utime;//比赛更新时间
    public String status;//比赛状态
    public String hscore;//主队比分
    public String ascore;//客队比分

    /**
     * Keys differ from the field names: sid goes under "stid", status under "sta" and the token
     * under "t", and lname is not sent. Fields that were never set go into the map as null values.
     */
    public HashMap<String, String> toHashMap(String token) {
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", fid);
        map.put("stid", sid);
        map.put("round", round);
        map.put("utime", utime);
        map.put("hscore", hscore);
        map.put("ascore", ascore);
        map.put("sta", status);
        map.put("t", token);
        return map;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The eight fields are written in a fixed order that the Parcel constructor reads back one
        // for one, so adding or moving a field here needs the same change there.
        dest.writeString(fid);
        dest.writeString(sid);
        dest.writeString(round);
        dest.writeString(lname);
        dest.writeString(utime);
        dest.writeString(status);
        dest.writeString(hscore);
        dest.writeString(ascore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchStatusItem> CREATOR = new Creator<MatchStatusItem>() {
        @Override
        public MatchStatusItem createFromParcel(Parcel source) {
            return new MatchStatusItem(source);
        }

        @Override
        public MatchStatusItem[] newArray(int size) {
            return new MatchStatusItem[size];
        }
    };

    public MatchStatusItem() {

    }


    public MatchStatusItem(MatchInfo mInfo) {
        // Only five fields are taken, so status and both scores stay null until set separately.
        // The + "" turns fid, sid and realTime into their string form.
        this.fid = mInfo.fid + "";
        this.lname = mInfo.lname;
        this.sid = mInfo.sid + "";
        this.round = mInfo.matchround;
        this.utime = mInfo.realTime + "";
    }

    protected MatchStatusItem(Parcel in) {
        this.fid = in.readString();
        this.sid = in.readString();
        this.round = in.readString();
        this.lname = in.readString();
        this.utime = in.readString();
        this.status = in.readString();
        this.hscore = in.readString();
        this.ascore = in.readString();
    }
}
