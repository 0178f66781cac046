/*
 * Keeps one socket connection for live score data and passes its server messages on to registered
 * ScoreNewCallBack objects. The private constructor registers a single listener that maps each
 * message name to a type, parses match rows or odds from the data, and calls every registered
 * callback. Outgoing config messages go through sendSocketMessage. sendSetting stores its
 * arguments, and sendRBAllConfig sets a flag when it is not connected; the listener's
 * onLocalMessageConnect resends both after a connect. Callbacks sit in a list that is created on
 * the first add and dropped again by removeAllListener.
 */
package com.ixvevel.qqsd.match.score;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.net.socketBase.ISocketBase;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ScoreSocket extends ISocketBase {

    /**
     * Incoming message names matched in onServerMessage; a name not listed here leaves the type at
     * -1 and the message is ignored.
     */
    public static final String ID_INIT = "init";
    public static final String ID_CHANGE = "change";
    public static final String ID_ODDS_CHANGE = "odds_change";
    public static final String ID_ODDS_CHANGE_LIVE = "liveodds_change";
    public static final String ID_ODDS_CHANGE_RB = "matchlistliveodds_change";

    //======当比赛list adapter回调集合
    public List<ScoreNewCallBack> scoreNewCallBacks;

    //===当比赛listview socket 发生刷新的时候用到
    public static class ScoreNewCallBack {

        /**
         * camp is true for an init message and false for a change message; when called from this
         * class, matchs is never null or empty.
         */
        public void onGetMatchSocket(boolean camp, List<ScoreNewItem> matchs) {
            //这个统一init以及matchchange
        }

        public void onGetOddDataForScoreList(Odds odds) {
            //这个用来接收足篮球赛程的刷新
        }

        public void onGetOddDataForLive(Odds odds) {
            //这个用来接收直播内部的刷新
        }

    }

    private static final String TAG = "ScoreSocket";
    /**
     * Eager singleton: building it calls init, so the message listener is registered exactly once.
     */
    private static final ScoreSocket instance = new ScoreSocket();

    public static ScoreSocket getInstance() {
        return instance;
    }

    private ScoreSocket() {
        init();
    }


    @Override
    public void startSocket() {
        super.startSocket();
    }

    @Override
    protected String setSocketUrl() {
        return AppConfigFactory.getConfig().getScoreSocketUrl();
    }

    private static final String RULE_SEND_RB_ONE = "updateLiveOddsConfig";
    private static final String RULE_SEND_RB_ALL = "updateMatchListLiveOddsConfig";

    /**
     * Sends the fid inside a fastjson object under the single-match rule; removeRBOneConfig sends
     * an empty object under the same rule.
     */
    public void setRBMatchConfig(String fid) {
        JSONObject objjson = new JSONObject();
        objjson.put("fid", fid);
        sendSocketMessage(RULE_SEND_RB_ONE, objjson.toString());
    }

    /**
     * 取消播放
     */
    public void removeRBOneConfig() {
        sendSocketMessage(RULE_SEND_RB_ONE, "{}");
    }

    /**
     * Last arguments given to sendSetting; pager starts at 0 and fidStr at null, which is what the
     * first connect sends if sendSetting was never called.
     */
    int pager=0;
    String fidStr;

    /**
     * 比赛时间配置或cid配置
     */
    public void sendSetting(int str, String fidStr) {
        // The arguments are always kept and replayed by onLocalMessageConnect, so each connect
        // sends the latest setting.
        this.pager=str;
        this.fidStr=fidStr;
        if (isConnectSuccess()) {
            // Nothing is sent while disconnected. pager 0 adds matchlist_type 1, pager 2 adds
            // matchlist_type 2 and pager 3 adds the fid; any other value, such as 1, adds none of
            // these, and the message then carries only cid and oddstype.
            org.json.JSONObject objjson = new org.json.JSONObject();
            try {
                switch (str) {
                    case 0:
                        objjson.put("matchlist_type", 1);
                        break;
                    case 2:
                        objjson.put("matchlist_type", 2);
                        break;
                    case 3:
                        objjson.put("fid", fidStr);
                        break;
                }
                objjson.put("cid", FilterAllConfig.getConfig().getCompID());
                // getOddTypeID indexes this array, so ids 1, 2 and 3 send asian, euro and dxq;
                // getServerType in the listener maps those names back to the same numbers for
                // incoming odds.
                String type[] = new String[]{"", "asian", "euro", "dxq"};
                objjson.put("oddstype",
                        type[FilterAllConfig.getConfig().getOddTypeID()]);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            LogUitls.print("scorelog-oddsocket",
                    "发送的数据:" + objjson.toString());
            sendSocketMessage("updateConfig", objjson.toString());
        }
    }


    public void removeAllRBConfig(){

        LogUitls.print("注销滚球配置","注销滚球配置");

        sendSocketMessage(RULE_SEND_RB_ALL, "{}");
    }

    /**
     * Set when sendRBAllConfig runs before the connection is ready; onLocalMessageConnect clears
     * it and sends once.
     */
    boolean isNeedSendRBConfig = false;

    public void sendRBAllConfig() {

        if (!isConnectSuccess()) {
            //等连接初始化
            isNeedSendRBConfig = true;
            return;
        }

        // matchlist_type 3 asks for the list-wide config under the same rule that
        // removeAllRBConfig resets with an empty object.
        JSONObject objjson = new JSONObject();
        objjson.put("matchlist_type", 3);
        LogUitls.print("发送滚球配置", objjson.toJSONString());
        sendSocketMessage(RULE_SEND_RB_ALL, objjson.toString());
    }

    public void init() {
        addOnGetSocketDataListener(new SocketMessageListener() {

            @Override
            public void onServerMessage(String message, String data) throws Exception {

                // Two steps: the message name becomes a number, then the number picks the parser
                // and the callback; init and change share one path, as do odds_change and
                // matchlistliveodds_change.
                int type = -1;

                switch (message) {
                    case ID_INIT:
                        type = 0;
                        break;
                    case ID_CHANGE:
                        type = 1;
                        break;
                    case ID_ODDS_CHANGE:
                        type = 2;
                        break;
                    case ID_ODDS_CHANGE_RB:
                        type = 3;
                        break;
                    case ID_ODDS_CHANGE_LIVE:
                        //更新liveFrag 中的odds
                        type = 4;
                        break;
                }
                switch (type) {
                    case 0:
                    case 1:
                        List<ScoreNewItem> list = paraseData(data);
                        LogUitls.print("ScoreSocket收到比分事件变化数据" + message, data);
                        LogUitls.print("ScoreSocket收到比分事件变化数据" + message, list);
                        // A parse failure returns null and an empty data array gives an empty
                        // list; neither one reaches the callbacks.
                        if (list != null && !list.isEmpty() && scoreNewCallBacks != null) {
                            for (ScoreNewCallBack scoreNew : scoreNewCallBacks) {
                                scoreNew.onGetMatchSocket(ID_INIT.equals(message), list);
                            }
                        }
                        break;
                    case 2:
                    case 3: {
                        //足篮球赛程赔率更改
                        Odds odds = parseOdds(data);
                        LogUitls.print("ScoreSocket收到赔率数据" + message, odds);
                        // parseOdds returns null on a JSON error, so such a message is dropped.
                        if (odds != null && scoreNewCallBacks != null) {
                            for (ScoreNewCallBack scoreNew : scoreNewCallBacks) {
                                scoreNew.onGetOddDataForScoreList(odds);
                            }
                        }

                    }
                    break;
                    case 4: {
                        //直播赔率更改
                        Odds odds = parseOdds(data);
                        LogUitls.print("ScoreSocket收到LIVE赔率数据" + message, odds);
                        if (odds != null && scoreNewCallBacks != null) {
                            for (ScoreNewCallBack scoreNew : scoreNewCallBacks) {
                                scoreNew.onGetOddDataForLive(odds);
                            }
                        }

                    }
                    break;


                }
            }

            // Reads one match row as positional strings; a row shorter than 11 entries gives an
            // item with default fields. Entries 2 and 3 hold comma-separated home and away values:
            // "2,1,0" gives score 2, half-time score "1" and red cards 0. Entry 4 is the half
            // start time, and later entries are not read.
            private ScoreNewItem strings2ScoreNewItem(String items[]) {
                ScoreNewItem item = new ScoreNewItem();
                if (items.length >= 11) {
                    item.fid = items[0];
                    item.status = StringUtil.string2Int(items[1]);
                    String[] nums = items[2].split(",");
                    item.hscore = StringUtil.string2Int(nums[0]);
                    item.hhalfscore = nums[1];
                    item.hredcard = StringUtil.string2Int(nums[2]);
                    nums = items[3].split(",");
                    item.ascore = StringUtil.string2Int(nums[0]);
                    item.ahalfscore = nums[1];
                    item.aredcard = StringUtil.string2Int(nums[2]);
                    item.halfstarttime = items[4];
                }
                return item;
            }

            private List<ScoreNewItem> paraseData(String message) {

                try {
                    JSONObject json = JSON.parseObject(message);
                    // The data field is itself a JSON array carried as a string; removing
                    // backslashes turns its escaped quotes into plain ones before the array is
                    // parsed.
                    String data = json.getString("data");
                    data = data.replace("\\", "");
                    List<ScoreNewItem> fauland = null;
                    // When Tools.isJSONStringNULL reports the data as empty, the method returns
                    // null rather than an empty list.
                    if (!Tools.isJSONStringNULL(data)) {
                        List<String[]> result = JSON.parseArray(data,
                                String[].class);
                        fauland = new ArrayList<ScoreNewItem>(
                                result.size());
                        for (String[] items : result) {
                            ScoreNewItem item = strings2ScoreNewItem(items);
                            fauland.add(item);
                        }
                    }
                    return fauland;
                } catch (Exception e) {
                    DataStatisticsUtils.reportError(App.getContext(),e);
                    LogUitls.print("scorelog", e + "解析比分事件出错 ，socket 格式不正确" + message);
                    return null;
                }

            }

            // Inverse of the oddstype array in sendSetting: dxq gives 3, asian gives 1, and any
            // other name, euro included, gives 2.
            private int getServerType(String type) {
                if (type.equals("dxq")) {
                    return 3;
                } else if (type.equals("asian")) {
                    return 1;
                } else {
                    return 2;
                }
            }

            private Odds parseOdds(String message) {
                try {
                    JsonUtil json = new JsonUtil(message);
                    // The outer message's data field is parsed again as its own JSON object, which
                    // holds type, fid and the odds fields.
                    JsonUtil js2 = new JsonUtil(json.getString("data"));

                    int serverType = getServerType(js2.getString("type"));
                    return paraseOddsFinal(serverType, js2);
                } catch (JSONException e) {
                    DataStatisticsUtils.reportError(App.getContext(),e);
                    return null;
                }
            }

            // Each value starts as "0" and keeps it when the type does not read that field. Type 1
            // reads sw1, sw2, handivalue and handi_new; type 2 leaves handicap at "0"; type 3
            // copies handiname into both h and handicap. The type is passed to Odds as a string,
            // such as "3".
            private Odds paraseOddsFinal(int serverType, JsonUtil json) {
                String w, h, a, handicap;
                w = a = h = handicap = "0";
                switch (serverType) {
                    case 1:
                        w = json.getString("sw1");
                        a = json.getString("sw2");
                        h = json.getString("handivalue");
                        handicap = json.getString("handi_new");
                        break;
                    case 2:
                        w = json.getString("win");
                        a = json.getString("lost");
                        h = json.getString("draw");
                        break;
                    case 3:
                        w = json.getString("big");
                        a = json.getString("small");
                        handicap = json.getString("handiname");
                        h = handicap;
                        break;

                }
                return new Odds(json.getString("fid"), serverType + "", w, h, handicap, a);
            }

            @Override
            public void onLocalMessageConnect() throws Exception {
                // Replays the last sendSetting, or the default pager 0 when none was made.
                sendSetting(pager,fidStr);
                // The flag is cleared before the call; sendRBAllConfig would set it again only if
                // the connection were not ready.
                if (isNeedSendRBConfig) {
                    isNeedSendRBConfig = false;
                    sendRBAllConfig();
                }
            }
        });
    }


    /**
     * contains relies on equals, which ScoreNewCallBack does not override, so the same instance is
     * added once while distinct instances are all kept. A null callBack still creates the list but
     * is not added.
     */
    public void addScoreNewCallBack(ScoreNewCallBack callBack) {
        if (scoreNewCallBacks == null) {
            scoreNewCallBacks = new ArrayList<ScoreNewCallBack>();
        }
        if (callBack != null) {
            if (!scoreNewCallBacks.contains(callBack)) { // 避免重复注册
                scoreNewCallBacks.add(callBack);
            }
        }
    }

    public void removeScoreNewCallBack(ScoreNewCallBack callBack) {
        if (scoreNewCallBacks != null) {
            scoreNewCallBacks.remove(callBack);
        }
    }

    /**
     * The list is set to null as well as cleared, so a later addScoreNewCallBack starts a new
     * list.
     */
    private void removeAllScoreNewLisenter() {
        if (scoreNewCallBacks != null) {
            scoreNewCallBacks.clear();
            scoreNewCallBacks = null;
        }
    }


    @Override
    public void removeAllListener() {
        // Also drops every callback, so no socket event reaches any screen until callbacks are
        // added again.
        mHandler.removeCallbacks(null);
        removeAllScoreNewLisenter();
    }

}
