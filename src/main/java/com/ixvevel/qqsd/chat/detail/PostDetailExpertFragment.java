/*
 * Shows one expert recommendation thread. initScrollView reads the thread id from the launching
 * Intent, and setAPIRequest posts it under code 10056 with this fragment as the callback.
 * onSuccess parses the reply into dataItem and fixtures, then lays out the author, play type,
 * refund notes, and either the multi-match list or the single-match frame. Tapping a locked area
 * runs ready2PayThread, which checks login and fixtures, then asks the server (code 40041) whether
 * buying is still allowed. On state 0 it starts PayHelper, and a successful payment reloads the
 * thread so the paid content is drawn. Page tracking and a TimeRecordHelper are tied to the
 * lifecycle callbacks and use the same threadID.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description :<code>PostDetailExpertFragment</code>
 * Detail : 专家贴--推荐详情
 */
@NameAnno(code = "P00151",name = "圈子→帖子详情(专家帖)")
public class PostDetailExpertFragment extends IBaseScrollViewFragment<PostHeadItem>
{

    /**
     * Follow icon. Its image is switched by attend after a follow call and by updateAttUI after
     * each load.
     */
    ImageView ivAtt;

    /**
     * Thread id taken from the Intent in initScrollView. It is sent with every request and handed
     * to the time record on pause.
     */
    String threadID;
    PostDetailBunchAdapter adapter;
    /**
     * Kept as a field so onGetActivityResult can forward results to it. It stays null until
     * payThread first runs.
     */
    PayHelper payHelper;

    TimeRecordHelper timeRecordHelper;
    /**
     * Cached from dataItem.fixtures in onSuccess. The purchase check and the PayHelper parameters
     * read from it.
     */
    PostHeadItem.Fixtures fixtures;

    @Override
    public void onFinish()
    {
        super.onFinish();
        // Pairs with DCPageUtils.add in initScrollView.
        DCPageUtils.remove();
    }

    @Override
    protected int setBodyID()
    {
        return R.layout.fragment_post_detail_expert;
    }

    @Override
    protected void initScrollView()
    {

        DCPageUtils.add(this);
        DCEventUtils.addPathEvent();
        // The thread id arrives as the "id1" Intent extra. Every later request and the time record
        // use this value.
        threadID = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText("推荐");
        ivAtt = (ImageView) findViewByID(R.id.iv_anttend);
        TextView tv_tip = (TextView) findViewByID(R.id.tv_paytip);
        // The agreement line is built from three segments. Only the middle one is clickable, and
        // it opens the agreement page in WebViewManager.
        ITextStyle.setTextStyle(tv_tip, ITextStyle.createDefaultText("购买即代表您已阅读并同意"), ITextStyle.createClickText(String.format("《%s付费阅读协议》",AppDeviceInfo.appName)).setColor(0xFF829CC0).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        WebViewManager.launch(mContext, "付费阅读协议", "/acommon/helprecbuy/");
                    }
                }
        ), ITextStyle.createDefaultText("。"));
        setText(R.id.tvTailInfo,String.format("所有言论仅代表发布者个人意见，仅供参考，与%s无关。",AppDeviceInfo.appName));
    }

    @Override
    public void onClick(View v)
    {

        // Clicks before the first successful load are ignored. Every branch reads dataItem, and
        // the purchase path reads fixtures, which is taken from it.
        if (dataItem == null)
            return;
        switch (v.getId())
        {
            case R.id.cim_headimg:
                PersonMainInfoFragment.launch(mContext, dataItem.userid);
                break;
            case R.id.iv_anttend:
                attend();
                break;

            // All five locked areas lead to the same purchase flow. Once the thread is paid,
            // tapping them does nothing.
            case R.id.iv_singlock:
            case R.id.lv_singleframe:
            case R.id.iv_manylock:
            case R.id.slv_manylist:
            case R.id.lv_hide_vs:
                if (dataItem.isPay())
                    return;
                Tools.setDisableForAWhile(v);
                ready2PayThread();
                break;
        }
    }

    @Override
    public int[] setClickIDs()
    {
        // Each id here has a case in onClick. cim_headimg opens the author profile, iv_anttend
        // toggles follow, and the other five go to the purchase flow.
        return new int[]{R.id.iv_anttend,
                R.id.iv_manylock,
                R.id.cim_headimg,
                R.id.iv_singlock,
                R.id.lv_singleframe,
                R.id.slv_manylist,
                R.id.lv_hide_vs};
    }

    private void ready2PayThread()
    {
        if (!LoginManager.isLoginAndRedict(mContext))
            return;

        // This refusal happens locally, before any network request is made.
        if (fixtures.canNotBuy())
        {
            SimpleDialog.create(mContext)
                    .setTvContent("本场已不可购买").
                            setSingleButton("确定");
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("threadid", threadID);
        // The loading dialog is hidden in both onError and onSuccess, so it is dismissed whichever
        // way the request ends.
        showDialogForLoading();
        NetRequest.post("40041", params, new NetCallbackImpl()
        {

            @Override
            public void onError(NetEntity entity) throws Exception
            {
                hideDialogForLoading();
            }

            @Override
            public void onSuccess(NetEntity entity) throws Exception
            {
                hideDialogForLoading();
                JsonUtil jsonUtil = new JsonUtil(entity.data);
                // The state value decides the outcome. 0 continues to payThread, 1 shows the
                // match-started message, and any other value (for example 2 or -1) shows the
                // match-ended message.
                int state = jsonUtil.getInt("state");
                switch (state)
                {
                    case 0:
                        payThread();
                        break;
                    case 1:
                        SimpleDialog.create(mContext)
                                .setTvContent("本场推荐方案中的比赛已开场,无法购买").
                                        setSingleButton("确定");
                        break;
                    default:
                        SimpleDialog.create(mContext)
                                .setTvContent("已结束比赛无法购买").
                                        setSingleButton("确定");
                        break;
                }
            }
        });

    }


    private void payThread()
    {
        // Price id, description and amount all come from fixtures. Good type 6 and the threadid
        // parameter travel with the payment.
        payHelper = PayHelper.create()
                .setPriceId(fixtures.priceid)
                .setDescription(fixtures.priceintro)
                .setMoney(fixtures.price)
                .setGoodType(6)
                .add("threadid", threadID)
                .startPay(mContext, new IComCallBacks<PayResultItem>()
        {
            @Override
            public void call(PayResultItem param)
            {
                // Only a successful payment triggers setAPIRequest. That fetches the thread again
                // so onSuccess can lay out the paid state.
                if (param.isPaySuccess())
                {
                    setAPIRequest();
                }
            }
        });
    }

    private void attend()
    {
        if (!LoginManager.isLoginAndRedict(mContext))
            return;
        // startFollow receives true when isfollow is 0 (not yet followed) and false otherwise.
        AttPersonManager.create(mContext)
                .setUserID(dataItem.userid)
                .setUserName(dataItem.username)
                .startFollow(dataItem.isfollow == 0, new IComCallBacks<Boolean>()
                {
                    @Override
                    public void call(Boolean param)
                    {
                        // The callback's Boolean becomes the new follow state. True stores
                        // isfollow 1 and shows the followed icon, false stores 0 and shows the
                        // unfollowed icon.
                        if (param)
                        {
                            dataItem.isfollow = 1;
                            ivAtt.setImageResource(R.drawable.pay_attand);
                        } else
                        {
                            dataItem.isfollow = 0;
                            ivAtt.setImageResource(R.drawable.pay_unattand);
                        }
                    }
                });
    }

    @Override
    protected void setAPIRequest()
    {
        HashMap<String, String> rgs = new HashMap<>();
        rgs.put("threadid", threadID);
        // This fragment is passed as the callback, so the reply arrives in onSuccess below.
        NetBuilder.create(mContext)
                .addAll(rgs)
                .start("10056", this);
    }

    private void updateAttUI()
    {
        // There are three cases. Logged in and viewing someone else's thread shows the icon chosen
        // by isFollow. Logged in and viewing your own thread hides it. Logged out shows it without
        // changing its image, and tapping it goes through the login check in attend.
        if (Tools.isLogin())
        {
            if (!AppSaveData.getUserVInfo().isMySelf(dataItem.userid))
            {
                ivAtt.setVisibility(View.VISIBLE);
                ivAtt.setImageResource(dataItem.isFollow() ? R.drawable.pay_attand : R.drawable.pay_unattand);
            } else
            {
                ivAtt.setVisibility(View.GONE);
            }
        } else
        {
            ivAtt.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception
    {
        // An empty reply shows a toast and closes the host activity instead of drawing the page.
        if (!entity.isDataEmpty() && !TextUtils.isEmpty(entity.data))
        {
            scrollView.showNormal();
            // The reply is parsed into PostHeadItem with Tools.parseObjectCorrectly, given the
            // names agrees and fixtures. fixtures is then cached for the payment path.
            dataItem = Tools.parseObjectCorrectly(new String[]{"agrees", "fixtures"}, entity.data, PostHeadItem.class);

            fixtures = dataItem.fixtures;
            updateAttUI();
            ((UserImageView) mHolder.getView(R.id.cim_headimg)).setUserImage(dataItem);
            TextView tvName = setText(R.id.tv_name, dataItem.username);
            ImageView ivLevel = (ImageView) findViewByID(R.id.im_level);
            ivLevel.setImageResource(Tools.imgLevel(dataItem.level));
            Tools.setVipName(tvName, dataItem.isVip());
            setText(R.id.tv_fans, "粉丝" + dataItem.fans);
            setText(R.id.tv_posts, "帖子" + dataItem.threads);
            // intro is passed through UserInfoItem.enableRemarkNotNull before display, and the
            // result is written back onto dataItem.
            dataItem.intro = UserInfoItem.enableRemarkNotNull(dataItem.intro);
            Tools.changeTextToFace(setText(R.id.tv_shot_introduce, dataItem.intro));

            // isBunch decides between the multi-match list and the single-match frame for the rest
            // of this method.
            boolean isBunch = fixtures.isBunch();

            // The play-type label is looked up by index. fixtures.type is parsed to an int, and
            // index 0 maps to null. For example, a basketball type of "3" selects strings[3]. A
            // value outside 0 to length-1 leaves the label unchanged.
            if (fixtures.isMatchTypeBasketBall())
            {
                String[] strings = new String[]{null,"胜负","让分胜负","胜分差","大小分"};
                int type = StringUtil.string2Int(fixtures.type);
                if (type < strings.length && type > -1)
                {
                    setText(R.id.tv_experttype,strings[type]);
                }
            } else if (fixtures.isMatchTypeFootBall())
            {

                // Multi-match football always gets the parlay label, whatever fixtures.type holds.
                if (isBunch) setText(R.id.tv_experttype,"串关");
                else
                {
                    String[] strings = new String[]{null,"竞彩","亚盘","大小","让球"};
                    int type = StringUtil.string2Int(fixtures.type);
                    if (type < strings.length && type > -1)
                    {
                        setText(R.id.tv_experttype,strings[type]);
                    }
                }

            } else if(fixtures.isMatchTypeGame()){

                String[] strings = new String[]{null, "胜负", "让分"};
                int type = StringUtil.string2Int(fixtures.type);
                if (type < strings.length && type > -1)
                {
                    setText(R.id.tv_experttype, strings[type]);
                }
            }
            // The refund label shows the getRefund text only for refundable plans. Otherwise it is
            // hidden.
            if (fixtures.isRefund())
            {
                setText(R.id.tv_isrefund, fixtures.getRefund()).setVisibility(View.VISIBLE);
            } else
            {
                setVisibility(R.id.tv_isrefund, View.GONE);
            }
            Tools.changeTextToFace(setText(R.id.tv_title, fixtures.title));
            Tools.changeTextToFace(setText(R.id.tv_content, dataItem.partcontent));
            // Price line: the amount plus the currency word in red, followed by default-styled
            // text.
            ITextStyle.setTextStyle(((TextView) mHolder.getView(R.id.tv_moneytip)),
                    ITextStyle.createColorText(fixtures.price + "球票").setColor(0xFFDD4A4A),
                    ITextStyle.createDefaultText("解锁核心分析思路")
            );
            TextView tv_reback = (TextView) mHolder.getView(R.id.tv_manyreback);
            boolean isPay = dataItem.isPay();
            // On the multi-match path, the return rate is shown when the viewer has paid or
            // matches are hidden. Otherwise only the refund note is shown, if the plan is
            // refundable. The single-match path only ever shows the refund note.
            if (isBunch)
            {
                //串关
                if (isPay || fixtures.isHideMatch())
                {
                    // Equal bounds give a single value, for example minreturn "120" gives "120%".
                    // Different bounds give a range, for example "120" and "150" give "120%-150%".
                    String str = fixtures.minreturn.equals(fixtures.maxreturn) ? fixtures.minreturn + "%" : fixtures.minreturn + "%-" + fixtures.maxreturn + "%";
                    ITextStyle.setTextStyle(tv_reback,
                            ITextStyle.createDefaultText("预期盈利率"),
                            ITextStyle.createColorText(str).setColor(0xFFDD4A4A)
                    );
                    if (fixtures.isRefund())
                    {
                        // Appended after setTextStyle, so the styled rate stays on the first line
                        // and the refund note follows on new lines.
                        tv_reback.append("\n" + "方案结果为“走盘、输盘、输半”，则方案未命中\n将退还等额球票");
                    }
                    tv_reback.setVisibility(View.VISIBLE);
                }
                else
                {
                    if(fixtures.isRefund()){

                        tv_reback.setText("方案结果为“走盘、输盘、输半”，则方案未命中\n将退还等额球票");
                        tv_reback.setVisibility(View.VISIBLE);

                    }else{

                        tv_reback.setVisibility(View.GONE);
                    }
                }
            } else
            {
                if (fixtures.isRefund())
                {
                    tv_reback.setText("方案结果为“走盘、输盘、输半”，则方案未命中\n将退还等额球票");
                    tv_reback.setVisibility(View.VISIBLE);
                } else
                {
                    tv_reback.setVisibility(View.GONE);
                }
            }
            // tv_tip is reset to GONE before branching. Only the paid single-match path below
            // makes it visible again.
            setVisibility(R.id.tv_tip, View.GONE);
            // For an unpaid thread with hidden matches, only the hidden-match placeholder is
            // shown, with the lock icon and single frame gone. The placeholder is itself one of
            // the purchase click targets.
            if (!isPay && fixtures.isHideMatch())
            {
                setVisibility(R.id.lv_hide_vs, View.VISIBLE);
                setVisibility(R.id.iv_manylock, View.GONE);
                setVisibility(R.id.lv_singleframe, View.GONE);

            } else
            {
                setVisibility(R.id.lv_hide_vs, View.GONE);

                // The explanation content and the picture list are drawn only for paid viewers.
                if (isPay)
                {
                    cutContent(fixtures.explains);
                    initPictures();
                }


                View lv_single = findViewByID(R.id.lv_singleframe);
                ImageView iv_manylock = (ImageView) findViewByID(R.id.iv_manylock);

                if (isBunch)
                {
                    lv_single.setVisibility(View.GONE);
                    iv_manylock.setVisibility(isPay ? View.GONE : View.VISIBLE);
                    LinearLayout llmanylist = (LinearLayout) findViewByID(R.id.slv_manylist);
                    // A new adapter is built on every load and bound to slv_manylist. isPay is
                    // passed along so rows reveal tips only when paid.
                    adapter = new PostDetailBunchAdapter(llmanylist);
                    adapter.setDatas(fixtures.mixarr, isPay);
                } else
                {
                    lv_single.setVisibility(View.VISIBLE);
                    iv_manylock.setVisibility(View.GONE);
                    //赛事相关
                    TextView tv_teamname = (TextView) findViewByID(R.id.tv_teamname);
                    TextView tv_teamlable = (TextView) findViewByID(R.id.tv_teamlable);
                    // Basketball names use getVSNameOfBasketBall plus a grey " [主]" suffix at a
                    // smaller pixel size. Other sports use getVSName.
                    if(fixtures.isMatchTypeBasketBall()){
                        ITextStyle.setTextStyle(tv_teamname, ITextStyle.createDefaultText(fixtures.getVSNameOfBasketBall()),
                                ITextStyle.create(" [主]").setColor(0xFF999999).setPxSize(Tools.getDimen750Px(20)));
                    }else{
                        tv_teamname.setText(fixtures.getVSName());
                    }
                    tv_teamlable.setText(fixtures.getMatchTitleInfo());
                    ImageView iv_singlock = (ImageView) findViewByID(R.id.iv_singlock);
                    // When unpaid, the lock icon is visible and tv_tip stays GONE from the reset
                    // above.
                    if (isPay)
                    {
                        setText(R.id.tv_tip, fixtures.getRecomsString()).setVisibility(View.VISIBLE);
                        iv_singlock.setVisibility(View.GONE);
                    } else
                    {
                        iv_singlock.setVisibility(View.VISIBLE);
                    }


                }

            }
        } else
        {
            ToastUtils.makeTextAndShow(R.string.chat_post_empty);
            // Closes the host activity after the empty-content toast.
            mContext.finish();
        }
    }


    private void initPictures()
    {
        LinearLayout lv_show = (LinearLayout) findViewByID(R.id.llv_topicinfoimglist);
        // imglist is comma-separated, so "a.jpg,b.jpg" becomes two images. removeAllViews clears
        // images left from a previous load before the new adapter adds its views.
        if (TextUtils.isEmpty(dataItem.imglist))
        {
            lv_show.setVisibility(View.GONE);
        } else
        {
            lv_show.setVisibility(View.VISIBLE);
            lv_show.removeAllViews();

            String str = dataItem.imglist;
            String[] sz = str.split(",");

            // Container width is the screen width minus Tools.getDimen750Px(60). The adapter
            // scales each image against this width.
            new PostDetailImageAdapter(lv_show)
                    .setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60))
                    .setDatas(sz);
        }
    }

    /**
     * Splits the explanation text with ImageContentManager.analyse. The contents of the picture
     * items are collected into an array for setStrings, and the full mixed list goes to setDatas.
     */
    private void cutContent(String content)
    {

        LinearLayout lv_content = (LinearLayout) findViewByID(R.id.llv_postcontent);
        if (TextUtils.isEmpty(content))
        {
            lv_content.setVisibility(View.GONE);
        } else
        {
            ImageContentManager manager = new ImageContentManager();
            List<ImageContentManager.ContentItem> result = manager.analyse(content);
            List<String> strings = new ArrayList<>();
            for (ImageContentManager.ContentItem item : result)
            {
                if (item.isPicture())
                {
                    strings.add(item.content);
                }
            }
            LogUitls.print("图文",result);
            String[] sz = new String[strings.size()];
            strings.toArray(sz);
            new PostDetailTextImageAdapter(lv_content)
                    .setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60))
                    .setStrings(sz)
                    .setDatas(result);
        }

    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data)
    {
        // Results are forwarded to payHelper first, whatever isOk is. Then an OK result with
        // request code 888 reloads the thread.
        if (payHelper != null)
            payHelper.onGetActivityResult(requestCode, data);
        if (isOk && requestCode == 888)
        {
            setAPIRequest();
        }

    }

    public static void launch(Context c, String id)
    {
        AppLauncherUtils.startFragment(c, PostDetailExpertFragment.class, id);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        getTimeRecordHelper().onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // threadID is handed to the helper before each onPause, so the record is filed under the
        // current thread.
        getTimeRecordHelper().setThreadID(threadID);
        getTimeRecordHelper().onPause();
    }

    /**
     * Created on first use. The same instance then serves every later onResume and onPause.
     */
    public TimeRecordHelper getTimeRecordHelper()
    {
        if (timeRecordHelper == null)
        {
            timeRecordHelper = new TimeRecordHelper();
        }
        return timeRecordHelper;
    }


}
