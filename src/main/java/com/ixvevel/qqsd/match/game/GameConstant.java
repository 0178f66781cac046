/*
 * Maps game types, event types and status codes to drawables and labels, and parses the match list
 * responses into GameItem and GameSimpleItem lists. It also picks which match a list should scroll
 * to. Game types and statuses start at 1 while event types start at 0, and each lookup catches an
 * out-of-range index and returns a fallback. mCurrentPageIndex is a mutable static shared by every
 * caller.
 */
package com.ixvevel.qqsd.match.game;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.net.NetEntity;

import java.util.ArrayList;
import java.util.List;

public class GameConstant {

    public final static int GAMEID_WANGZHE=1;
    public final static int GAMEID_DOTA2=3;
    public final static int GAMEID_YINGXIONG=2;
    public final static int GAMEID_CS=4;

    /**
     * Indexed directly by event type from 0; the last three entries are the CS event icons.
     */
    private static final int[] drawableArray={
            R.drawable.ic_game_event_m1,
            R.drawable.ic_game_event_m2,
            R.drawable.ic_game_event_m3,
            R.drawable.ic_game_event_m4,
            R.drawable.ic_game_event_m5,
            R.drawable.ic_game_event_m6,
            R.drawable.ic_game_event_cs1,
            R.drawable.ic_game_event_cs2,
            R.drawable.ic_game_event_cs3
    };

    /**
     * Order follows game IDs 1 to 4 (GAMEID_WANGZHE, GAMEID_YINGXIONG, GAMEID_DOTA2, GAMEID_CS)
     * and is read at gameType minus 1.
     */
    private static final int[] drawableArrayDefault={
            R.drawable.ic_game_king_default,
            R.drawable.ic_game_lol_default,
            R.drawable.ic_game_dota2_default,
            R.drawable.ic_game_csgo_default
    };

    private static final int[] drawableBgArray={
            R.drawable.bg_wzry,
            R.drawable.bg_lol,
            R.drawable.bg_dota,
            R.drawable.bg_cs
    };



    public static int getBgPicture(int gameType){
        try {
            // gameType 4 reads index 3; 0, 5 or a negative value throws, and the gradient
            // background is returned instead.
            return drawableBgArray[gameType-1];
        } catch (Exception e) {
        }
        return R.drawable.shape_gradient_darkbg;
    }


    public static int getDefaultPicture(int gameType){
        try {
            return drawableArrayDefault[gameType-1];
        } catch (Exception e) {
        }
        return R.drawable.default_big;
    }

    public static int getGameEventDrawable(int gameEventType) {
        try{
            return drawableArray[gameEventType];
        }catch (Exception e){

        }
        return R.drawable.default_big;
    }

    public final static String[] statusTexts={"未开始","进行中","已结束","取消","改期","腰斩"};


    public static List<GameItem> parseData(NetEntity item) {
        // Points item.data at the matchs array so getArrayData parses the date groups from it.
        item.data=item.getJSONObject().getString("matchs");
        List<GameDataBean> gameDataBeenList=item.getArrayData(GameDataBean.class);
        List<GameItem> gameItemList = new ArrayList<>();
        for (GameDataBean bean : gameDataBeenList) {
                // index restarts for each date group, so the first match of every day shows the
                // date header.
                int index=0;
                for (GameItem gameItem : bean.list) {
                    gameItem.date=bean.date;
                    gameItem.sdate=bean.sdate;
                    //只有第一个显示日期
                    if(index==0){
                        gameItem.isShowDate=true;
                    }
                    // Each item gets its group's dates before initConfig runs.
                    gameItem.initConfig();
                    index++;
                }
            gameItemList.addAll(bean.list);
        }
        return gameItemList;
    }

    public static List<GameSimpleItem> parseDataGameSimpleItem(NetEntity item) {
        item.data=item.getJSONObject().getString("list");
        return item.getArrayData(GameSimpleItem.class);
    }

    public static final int PAGE_4_ATT=0;
    public static int mCurrentPageIndex;

    //返回第一场直播中的比赛位置,没有则返回第一场未开始的比赛位置,都没有返回-1
    public static int getRedictGameMatchIndex(List<GameItem> list) {
        // Two passes: the first looks for a live item, and the second looks for one not yet
        // started only if none is live. For [ended, not started, live] it returns 2, not 1; an
        // empty list returns -1.
        int livingNum=0;
        for (GameItem item : list) {
            if(item.isShowLivingBoard()){
                return livingNum;
            }else{
                livingNum++;
            }
        }
        int notStartNum=0;
        for (GameItem item : list) {
            if(item.isNotStart()){
                return notStartNum;
            }else{
                notStartNum++;
            }
        }
        return -1;
    }

    public static String status2Str(int status) {
        try {
            // status 1 gives the first label and 6 the last; 0 or 7 gives an empty string.
            return statusTexts[status-1];
        } catch (Exception e) {
            return "";
        }
    }


}
