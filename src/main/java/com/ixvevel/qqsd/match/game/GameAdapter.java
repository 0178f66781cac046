/*
 * Binds GameItem rows for a match list. Each row shows a date header on the first row of each day,
 * team logos and names, the score, odds, a live board and a follow toggle. gameId identifies the
 * list page. It decides whether the follow icon always shows and whether unfollowed items drop out
 * of the list. A successful follow request 71002 flips the item's state, refreshes the list and
 * posts a GameAttEvent on EventBus.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameAdapter extends SuperAdapter<GameItem>{

    private int gameId;

    public GameAdapter(Context context, List<GameItem> list) {
        super(context, list, R.layout.item_game);
    }

    /**
     * Returns this for chaining; set it before rows bind, because initAtt and the follow callback
     * read gameId.
     */
    public GameAdapter setGameId(int gameId){
        this.gameId = gameId;
        return this;
    }


    /**
     * The per-game default picture is used both while loading and on failure; game types without
     * an entry get GameConstant's generic default.
     */
    private void initLeftRightLogo(ImageView imageView,String url,int gameType){
        int default_pic=GameConstant.getDefaultPicture(gameType);
        LoaderBuilder.get(null)
                .setErrorId(default_pic)
                .setLoadingId(default_pic)
                .loadImage(imageView,url);
    }

    @Override
    protected void onBind(BaseViewHolder holder, GameItem data, int position) {
        // parseData sets isShowDate only on the first item of each date group; the other rows hide
        // the header so a recycled view keeps no stale date.
        if(data.isShowDate) {
            holder.setText(R.id.tv_score_date, data.sdate);
            holder.setVisibility(R.id.tv_score_date, View.VISIBLE);
        }else{
            holder.setVisibility(R.id.tv_score_date,View.GONE);
        }
        initLeftRightLogo(((ImageView) holder.getView(R.id.ivLeftIcon)),data.hlogo,data.gameid);
        initLeftRightLogo(((ImageView) holder.getView(R.id.ivRightIcon)),data.alogo,data.gameid);
        holder.setText(R.id.tvLeftName,data.hname);
        holder.setText(R.id.tvRightName,data.aname);
        holder.setText(R.id.tvMatchSeason,data.seaname);
        holder.setText(R.id.tvMatchType,data.stagename);
        holder.setText(R.id.tvScore,data.getVSText());
        holder.setVisibility(R.id.tvLive,data.isvideo==1? View.VISIBLE:View.GONE);
        holder.setText(R.id.tvStartTime,data.startTime);
        holder.setText(R.id.tvInning,data.innings);
        initAtt(holder.getView(R.id.iv_score_attention),data);
        initGameBoard(holder,data);
        holder.setText(R.id.tvLeftOdd,data.getW());
        holder.setText(R.id.tvRightOdd,data.getL());

    }

    /**
     * When the live board shows, CS games get first-half and second-half scores in place of hero
     * lineups and economy. Other games get lineups and economy and hide the half scores. Each
     * branch sets every view's visibility because rows are recycled.
     */
    private void initGameBoard(BaseViewHolder holder, GameItem data) {
        if(data.isShowLivingBoard()){
            holder.setVisibility(R.id.llGameBoard, View.VISIBLE);
            initLeftRightGameEvent((LinearLayout) holder.getView(R.id.ll_left),data.getHicon());
            initLeftRightGameEvent((LinearLayout) holder.getView(R.id.ll_right),data.getAicon());
            LinearLayout llLeftHero=holder.getView(R.id.llLeftHero),
                    llRighHero=holder.getView(R.id.llRighHero);
            TextView tvLeftScore=holder.getView(R.id.tvLeftScore),
                    tvRightScore=holder.getView(R.id.tvRightScore);
            //处理使用经济和上下半场使用状态,cs特殊处理
            if(data.isGameCS()) {
                llLeftHero.setVisibility(View.GONE);
                llRighHero.setVisibility(View.GONE);
                holder.setVisibility(R.id.tvLeftNum, View.GONE);
                holder.setVisibility(R.id.tvRightNum,View.GONE);
                // Each half's score, followed by a grey label, appears only when isShowCSLeft or
                // isShowCSRight allows it.
                if(data.isShowCSLeft()){
                    tvLeftScore.setVisibility(View.VISIBLE);
                    tvLeftScore.setText(ITextStyle.getTextsWith2Color(String.format("%s : %s  ",data.hfirsthalfpoint,data.afirsthalfpoint),"上半场", 0xff999999));
                }else{
                    tvLeftScore.setVisibility(View.GONE);
                }
                if(data.isShowCSRight()){
                    tvRightScore.setVisibility(View.VISIBLE);
                    tvRightScore.setText(ITextStyle.getTextsWith2Color(String.format("%s : %s  ",data.hsecondhalfpoint,data.asecondhalfpoint),"下半场",0xff999999));
                }else{
                    tvRightScore.setVisibility(View.GONE);
                }
            }else{
                initLeftRightGameHero(llLeftHero,data.getHlineup());
                initLeftRightGameHero(llRighHero,data.getAlineup());
                llLeftHero.setVisibility(View.VISIBLE);
                llRighHero.setVisibility(View.VISIBLE);
                holder.setText(R.id.tvLeftNum,data.getHEconomy());
                holder.setText(R.id.tvRightNum,data.getAEconomy());
                holder.setVisibility(R.id.tvLeftNum, View.VISIBLE);
                holder.setVisibility(R.id.tvRightNum,View.VISIBLE);
                tvLeftScore.setVisibility(View.GONE);
                tvRightScore.setVisibility(View.GONE);
            }
            holder.setText(R.id.tvBottomCenterText,data.timeprogress);
            holder.setText(R.id.tvBottomInfo,data.getProgressText());
        }else{
            holder.setVisibility(R.id.llGameBoard, View.GONE);
        }
    }

    /**
     * On the followed-games page (gameId 0, equal to PAGE_4_ATT) the icon always shows; elsewhere
     * the item decides. The item is stored in the view tag so the one shared listener can tell
     * which row was tapped.
     */
    private void initAtt(ImageView ivAtt, GameItem data) {
        ivAtt.setVisibility(data.isShowAtt()||gameId==0? View.VISIBLE:View.GONE);
        ivAtt.setImageResource(data.isFollow()? R.drawable.ic_bye_ring_ok:R.drawable.ic_bye_ring);
        ivAtt.setTag(data);
        ivAtt.setOnClickListener(onAttClickListener);

    }

    private View.OnClickListener onAttClickListener=new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if(LoginManager.isLoginAndRedict(mContext)){
                final GameItem item= (GameItem) v.getTag();
                    // The icon stays disabled until the request answers, so repeated taps send no
                    // duplicate requests; onSuccess and onError both re-enable it.
                    v.setEnabled(false);
                NetBuilder.create(mContext)
                        .add("fid",item.fixtureid)
                        .add("t",item.isFollow()?"2":"1")
                        .setiMessage(IMessage.allMessage)
                        .start("71002", new NetCallbackImpl() {
                            @Override
                            public void onSuccess(NetEntity entity) throws Exception {
                                item.toggleFollow();
                                EventItem.GameAttEvent gameAttEvent=new EventItem.GameAttEvent(item);
                                // On the followed page an item that is no longer followed is
                                // removed, and allNum carries the remaining count: five rows less
                                // the one removed gives 4.
                                if(gameId==GameConstant.PAGE_4_ATT){
                                    if(!item.isFollow()) {//取消关注，删除数据
                                        remove(item);
                                    }
                                    gameAttEvent.allNum=mList.size();
                                }
                                notifyDataSetChanged();
                                v.setEnabled(true);
                                EventBus.getDefault().post(gameAttEvent);
                            }

                            @Override
                            public void onError(NetEntity entity) throws Exception {
                                super.onError(entity);
                                v.setEnabled(true);
                            }
                        });
            }
        }
    };


    /**
     * The adapter is created once per container and kept in its tag; later binds only pass it new
     * icon IDs.
     */
    private void initLeftRightGameEvent(LinearLayout linearLayout, List<Integer> icons_id) {
        GameEventAdapter gameEventAdapter= (GameEventAdapter) linearLayout.getTag();
        if(gameEventAdapter==null){
            gameEventAdapter=new GameEventAdapter(linearLayout);
            linearLayout.setTag(gameEventAdapter);
        }
        gameEventAdapter.setDatas(icons_id);
    }

    /**
     * Same tag caching as the event icons, here for hero icon strings.
     */
    private void initLeftRightGameHero(LinearLayout linearLayout, List<String> icons_id) {
        GameHeroAdapter gameHeroAdapter= (GameHeroAdapter) linearLayout.getTag();
        if(gameHeroAdapter==null){
            gameHeroAdapter=new GameHeroAdapter(linearLayout);
            linearLayout.setTag(gameHeroAdapter);
        }
        gameHeroAdapter.setDatas(icons_id);
    }
}
