/*
 * Shows a user's prediction hit-rate graph and summary line. The graph data comes from request
 * "20074". Callers set the user id, sport ("iszq"), time window ("t") and bet type ("tt") through
 * the setters before calling requestData, because the request reads those fields when it is sent.
 * setHeadData gives the parsed RewardBean's point list and a title to LineDataConvertor for the
 * graph, and shows the summary text only when there is some. One of two configuration methods
 * picks the mode: initUserMainConfig hides the time radio group, and initUserViewPointDetailConfig
 * makes its buttons change the time window and request again.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.usercenter.opinion.LineDataConvertor;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionObject;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.HashMap;

public class UserViewPointGraphView extends FrameLayout
{
    /**
     * Sport values sent as "iszq". They have the same numbers, 0 to 3, as the ViewPointConstants
     * values.
     */
    public static final int TYPE_ALL = 0;
    public static final int TYPE_FOOTBALL = 1;
    public static final int TYPE_BASKETBALL = 2;
    public static final int TYPE_GAME = 3;
    /**
     * Time-window values sent as "t". 0 is the default, and 1 to 3 are the windows the radio
     * buttons choose.
     */
    private static final int TIME_PARAMS_ANY_DAY = 0;
    private static final int TIME_PARAMS_7_DAY = 1;
    private static final int TIME_PARAMS_30_DAY = 2;
    private static final int TIME_PARAMS_90_DAY = 3;

    /**
     * Bet-type values sent as "tt". Several share a number: SF, SPF and GSF are all 1; RF, YAPAN
     * and GRF are 2; DX and RANGQIU are 4. The request carries only the number, so these cannot be
     * told apart in it.
     */
    public static final int TYPE_PARAMS_ANY = 0;
    public static final int TYPE_PARAMS_SF = 1;
    public static final int TYPE_PARAMS_RF = 2;
    public static final int TYPE_PARAMS_DX = 4;
    public static final int TYPE_PARAMS_SPF = 1;
    public static final int TYPE_PARAMS_RANGQIU = 4;
    public static final int TYPE_PARAMS_YAPAN = 2;
    public static final int TYPE_PARAMS_GSF = 1;
    public static final int TYPE_PARAMS_GRF = 2;
    public static final int TYPE_PARAMS_DAXIAO = 3;
    Context mContext;
    LineGraphicView graphicView;
    RadioGroup radioGroup;
    TextView tvPercent;
    View viewPercentContainer;
    private String userId;


    /**
     * Until a setter changes them, requests use any time window, any bet type and all sports.
     */
    private int timeParams = TIME_PARAMS_ANY_DAY;
    private int typeParams = TYPE_PARAMS_ANY;
    private int iszqtype = TYPE_ALL;

    public UserViewPointGraphView(@NonNull Context context)
    {
        super(context);
        initViews(context);
    }

    public UserViewPointGraphView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        initViews(context);
    }

    public UserViewPointGraphView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    @TargetApi(21)
    public UserViewPointGraphView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    /**
     * The layout is inflated and attached to this view first, so the findViewById calls that
     * follow can find its children.
     */
    private void initViews(Context context)
    {
        mContext = context;
        ViewUtils.getInflateView(this, R.layout.head_prediction, true);
        radioGroup = findViewById(R.id.rg_menu);
        tvPercent = findViewById(R.id.tv_percent_title);
        graphicView = findViewById(R.id.first);
        viewPercentContainer = findViewById(R.id.llv_content);
    }

    public void setUserId(String userId)
    {
        this.userId = userId;
    }

    public void setTimeParams(int timeParams)
    {
        this.timeParams = timeParams;
    }

    public void setTypeParams(int typeParams)
    {
        this.typeParams = typeParams;
    }

    public void setIszqType(int iszqtype)
    {
        this.iszqtype = iszqtype;
    }

    /**
     * Builds the request from the fields as they are now, so a null userId goes out as a null "id"
     * value. When the response is empty and a callback is given, only the callback runs, with
     * null, and the graph keeps what it showed before. When no callback is given, the header is
     * cleared through setHeadData(null). Otherwise entity.data is parsed as a single RewardBean.
     */
    public void requestData(IComCallBacks onDataEmptycallBacks)
    {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", userId);
        map.put("iszq", String.valueOf(iszqtype));
        map.put("t", String.valueOf(timeParams));
        map.put("tt", String.valueOf(typeParams));
        NetBuilder.create(mContext).addAll(map).start("20074", new NetCallbackImpl()
        {
            @Override
            public void onSuccess(NetEntity entity) throws Exception
            {
                if (entity.isDataEmpty())
                {
                    if (onDataEmptycallBacks != null)
                    {
                        onDataEmptycallBacks.call(null);
                    } else setHeadData(null);
                } else
                {
                    PredictionObject.RewardBean rewardBean = JSON.parseObject(entity.data, PredictionObject.RewardBean.class);
                    setHeadData(rewardBean);
                }
            }
        });
    }

    public void setHeadData(PredictionObject.RewardBean rewardBean)
    {
        LineDataConvertor convertor = new LineDataConvertor();
        // For example, day "7" gives the title "近7天命中率". A null bean gives a null title and a null
        // list to the converter.
        String title = rewardBean != null ? String.format("近%s天命中率", rewardBean.getDay()) : null;
        convertor.setPredictionDatas(graphicView,
                rewardBean != null ? rewardBean.getList() : null,
                title);
        // The text is set even when the container is about to be hidden, so old text never stays
        // behind.
        tvPercent.setText(rewardBean == null ? "" : rewardBean.getStr());
        // The container is visible only when a bean exists and its str is non-empty.
        if (rewardBean != null && !TextUtils.isEmpty(rewardBean.getStr()))
        {
            viewPercentContainer.setVisibility(VISIBLE);
        } else
        {
            viewPercentContainer.setVisibility(GONE);
        }
    }

    /**
     * With the radio group hidden, the time window stays whatever setTimeParams last set.
     */
    public void initUserMainConfig()
    {
        radioGroup.setVisibility(GONE);
    }

    /**
     * Removes the title's compound drawables. Each of the three buttons then sets its time window
     * and calls requestData(null), so an empty response clears the header instead of notifying
     * anyone. Other checked ids do nothing.
     */
    public void initUserViewPointDetailConfig()
    {
        tvPercent.setCompoundDrawables(null, null, null, null);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                switch (checkedId)
                {
                    case R.id.rb_001:
                        setTimeParams(TIME_PARAMS_7_DAY);
                        requestData(null);
                        break;
                    case R.id.rb_002:
                        setTimeParams(TIME_PARAMS_30_DAY);
                        requestData(null);
                        break;
                    case R.id.rb_003:
                        setTimeParams(TIME_PARAMS_90_DAY);
                        requestData(null);
                        break;
                }
            }
        });
    }
}
