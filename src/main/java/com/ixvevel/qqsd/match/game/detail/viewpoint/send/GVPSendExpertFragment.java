/*
 * This is the form screen for posting a paid single-match recommendation. It is launched with a
 * match item and a circle id. It fetches the price options first and sets up its views only after
 * they arrive. On submit it checks the fields and uploads any attached images. It then posts
 * everything with request "10007", and a positive result code closes the screen with RESULT_OK.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.ImageSelectedView;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.chat.home.freerecd.RecdItem;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist.GVPointRListItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

/** 评球师 发送推荐贴子 */
public class GVPSendExpertFragment extends IBaseTitleBarFragment implements
		NetCallback {
	/**
	 * This is the request code given to the launcher so the caller can receive this screen's
	 * result, which onSuccess sets to RESULT_OK.
	 */
	private static final int REQUEST_CODE = 1451;

	/**
	 * The data and circleID arguments come back in initTitleBarView as the extras "id1" and "id2".
	 */
	public static void launch(Context context, GVPointRListItem data,
			String circleID) {
		AppLauncherUtils.startFragmentForRestult(context,
				GVPSendExpertFragment.class, REQUEST_CODE, data, circleID);
	}

	/**
	 * This is the match being recommended. It supplies the team names, VS text, recommendation
	 * text, expected return and the "fstr" payload.
	 */
	GVPointRListItem dataItem;

	TextView tvNoRightTips, tvSee2Free, tvPicNum;

	EditText etTitle, etContent;

	ImageSelectedView selectedView;

	CheckBox checkBoxNoZhongBackMoney, checkBoxSee2Free;

	RadioGroup radioGroupPrice;
	View viewBackMoney;

	@Override
	protected void initTitleBarView() {
		dataItem = (GVPointRListItem) getSerializableExtra("id1");
		// This replaces the field's default of "1" with the second launch argument.
		circleID = (String) getSerializableExtra("id2");
		viewBackMoney = findViewByID(R.id.ll_nozhongbackmoney);
		tvNoRightTips = (TextView) findViewByID(R.id.tv_buzhongtips);
		tvSee2Free = (TextView) findViewByID(R.id.tv_show2freetips);
		tvPicNum = (TextView) findViewByID(R.id.tv_pic_num);

		checkBoxNoZhongBackMoney = (CheckBox) findViewByID(R.id.cb_nozhongbackmoney);
		checkBoxSee2Free = (CheckBox) findViewByID(R.id.cb_show2free);

		getTitleBar().setTitleText("单关推荐").setLeftText("取消", this);

		getTitleBar().getTvTitle().setMaxEms(10);
		TextView tv = (TextView) findViewByID(R.id.tv_hope_back);
		// The expected return comes from the selected odd of the item, so a selection must already
		// exist on dataItem.
		ITextStyle.setTextStyle(tv, ITextStyle.createDefaultText("预期盈利率"),
				ITextStyle.createColorText(dataItem.getSelItem().getBackRate())
						.setColor(0xffdd4a4a));

		setText(R.id.tvLeftName, dataItem.hname);
		setText(R.id.tvRightName, dataItem.aname);
		setText(R.id.tv_vs, dataItem.getVSInfoFull());
		setText(R.id.tvSelResult, dataItem.getRecommendStrings());

		etTitle = (EditText) findViewByID(R.id.editText_title);
		etContent = (EditText) findViewByID(R.id.editText_content);
		etContent.setVisibility(View.VISIBLE);

		radioGroupPrice = (RadioGroup) findViewByID(R.id.rg_pricemenu);

		setSpanInfo();
		selectedView = (ImageSelectedView) findViewByID(R.id.imageselectedview);
		// The image picker is tied to the content field, and its board starts closed.
		selectedView.initView(etContent);
		selectedView.hideBoard();
	}

	private void setSpanInfo() {
		TextView tv = (TextView) findViewByID(R.id.tv_mianze);
		String str = String.format("《%s评球师协议》", AppDeviceInfo.appName);
		ITextStyle.setTextStyle(
				tv,
				ITextStyle.createDefaultText("发布即代表您已阅读并同意"),
				ITextStyle
						.createClickText(str)
						.setColor(0xff829cc0)
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// This is a relative path handed to WebViewManager, not a full
								// URL.
								String url = "/acommon/helprecsell/";
								WebViewManager.launch(mContext, "评球师协议", url);
							}
						}));
	}

	@Override
	public void onGetActivityResult(boolean isFrist, int requestCode,
			Intent data) {
		// RESULT_OK is always passed, because this callback does not receive the real result code.
		// With 3 images the label reads "已添加3张图片", and with none it is cleared.
		selectedView.onActivityResult(requestCode, Activity.RESULT_OK, data);
		if (selectedView.mListImage.size() == 0) {
			tvPicNum.setText(null);
		} else {
			tvPicNum.setText(
					"已添加#张图片".replace("#", "" + selectedView.mListImage.size()));
		}
	}

	@Override
	public int setLayoutID() {
		return R.layout.fragment_game_send_expert;
	}

	/**
	 * This default group id is overwritten in initTitleBarView and is sent as "groupid".
	 */
	String circleID = "1";

	@Override
	public void bindEvent() {
		// This reads vlist, so it relies on request() having loaded the price list. Each button's
		// id is its index in vlist, so the checked id can index vlist directly. Dividers go
		// between buttons only: 3 options give button, line, button, line, button.
		for (int i = 0; i < vlist.size(); i++) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.view_radio_btn, radioGroupPrice, false);
			RadioButton btn = (RadioButton) view
					.findViewById(R.id.radiobutton);
			// The price is truncated for display, so "9.9" shows as "9". The full string is still
			// what gets posted.
			btn.setText(""
					+ (int) StringUtil.string2Float(vlist.get(i).money));
			btn.setId(i);
			radioGroupPrice.addView(view);

			if (i != vlist.size() - 1) {
				View line = LayoutInflater.from(mContext).inflate(
						R.layout.view_line_virtical_blue, radioGroupPrice,
						false);
				radioGroupPrice.addView(line);
			}
		}

		radioGroupPrice
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						Tools.hideSoftKeyboard(mContext);
						selectedView.hideBoard();
						// Only type 1 prices offer the refund-if-wrong option, so its row is shown
						// or hidden per selection.
						priceType = checkedId;
						viewBackMoney
								.setVisibility(vlist.get(priceType).type == 1 ? View.VISIBLE
										: View.GONE);
					}
				});

		checkBoxNoZhongBackMoney.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The tip text turns red while checked and grey otherwise. The checkbox
						// state is only read at send time.
						tvNoRightTips.setTextColor(getResources().getColor(
								isChecked ? R.color._DD4A4A
										: R.color._999999));
					}
				});
		checkBoxSee2Free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						tvSee2Free.setTextColor(getResources().getColor(
								isChecked ? R.color._DD4A4A
										: R.color._999999));
					}
				});
	}

	@Override
	public void onClick(View v) {
		Tools.setDisableForAWhile(v);
		switch (v.getId()) {
		// tvLeft is wired through setLeftText(..., this), and tvRight through setClickIDs.
		case R.id.tvLeft:
			onBack();
			break;
		case R.id.tvRight:
			Tools.hideSoftKeyboard(mContext);
			if (checkISOK()) {
				showDialogForLoading(getResources().getString(
						R.string.chat_sending));
				// With images attached, the post is sent only from the upload success callback,
				// carrying the returned URL string. Without images, imglist is sent empty.
				if (selectedView.mListImage.size() > 0) {
					// 上传图片
					new PostImage().postimage(mContext,
							imageLists = selectedView.getArrImags(),
							new PostImage.IPostSuccess() {
								@Override
								public void onPostImgSuccess(
										final String strurl) {
									sendPost(strurl);
								}
							});
				} else {
					sendPost("");
				}
			}
			break;
		}
	}

	private void onBack() {
		Tools.hideSoftKeyboard(mContext);
		// An empty form exits at once. Any typed text asks for confirmation first.
		if (etTitle.length() == 0 && etContent.length() == 0)
			mContext.finish();
		else {
			SimpleDialog.create(mContext).setTvContent("确定退出编辑？")
					.setBtnLeft("取消").setBtnRight("确定")
					.setOnClickListener(new SimpleDialog.SimpleDialogClick() {
						@Override
						public void onRightClick(SimpleDialog dialog) {
							mContext.finish();
						}
					});
		}
	}

	@Override
	public int[] setClickIDs() {
		return new int[] { R.id.tvRight };
	}

	@Override
	public boolean onBackPressed() {
		// Back first closes the picker board, and only a second back press goes on to the exit
		// check.
		if (selectedView.isInputBoardVisiable()) {
			selectedView.hideBoard();
		} else {
			onBack();
		}
		return false;
	}

	/**
	 * The checks run in order: a non-empty title, content of at least 50 characters after
	 * trimming, then a chosen price. The price check reuses the empty-content message.
	 */
	private boolean checkISOK() {
		if (etTitle.getText().toString().trim().length() == 0) {
			ToastUtils.makeTextAndShow("推荐帖内不能有内容为空");
			return false;
		}
		if (etContent.getText().toString().trim().length() < 50) {
			ToastUtils.makeTextAndShow("核心内容不得少于50字");
			return false;
		}
		if (priceType == -1) {
			ToastUtils.makeTextAndShow("推荐帖内不能有内容为空");
			return false;
		}
		return true;
	}

	String[] imageLists;
	/**
	 * This stays -1 until a price button is checked, and after that it is an index into vlist.
	 */
	int priceType = -1;
	boolean isNotZhongBackMoey, isHideMatch;
	String zhaiyao;

	/**
	 * str is the uploaded image URL string, or "" when no images were attached.
	 */
	private void sendPost(String str) {
		zhaiyao = etTitle.getText().toString().trim();
		String xinnei = etContent.getText().toString().trim();

		HashMap<String, String> map = new HashMap<>();
		map.put("content", zhaiyao);
		map.put("thought", xinnei);
		map.put("groupid", circleID);
		map.put("threadtype", "4");
		map.put("isreply", "0");
		map.put("uid", AppSaveData.getUserVInfo().getUid());
		map.put("username", AppSaveData.getUserVInfo().getNickName());
		map.put("price", vlist.get(priceType).money);
		map.put("priceid", vlist.get(priceType).id);
		{
			// isrefund is sent only for type 1 prices; for other types the key is absent.
			if (vlist.get(priceType).type == 1) {
				isNotZhongBackMoey = checkBoxNoZhongBackMoney.isChecked();
				map.put("isrefund", isNotZhongBackMoey ? "1" : "0");
			}
			isHideMatch = checkBoxSee2Free.isChecked();
			map.put("ishidematch", isHideMatch ? "1" : "0");

		}

		// Hiding the match replaces the recommendation text in the title with the generic "单关推荐".
		String showT = !isHideMatch ? dataItem.getRecommendStrings() : "单关推荐";
		showTitle = showT;
		map.put("title", showT);
		map.put("isbunch", "1");
		map.put("imglist", str);
		map.put("minreturn", "0");
		map.put("maxreturn", "0");
		map.put("iszq", "3");
		map.put("fstr", dataItem.getServePostString());

		// The result arrives in this fragment's onSuccess or onError below.
		NetRequest.post("10007", map, this);
	}

	String showTitle;

	@Override
	public void onSuccess(NetEntity data) throws Exception {
		hideDialogForLoading();
		JSONObject jObj = JSON.parseObject(data.getData());
		if (jObj.containsKey("code")) {
			// Success means the code parses to a value above 0. Any "msg" is shown as a toast
			// whether or not the code signals success.
			if (StringUtil.string2Int(jObj.getString("code")) > 0) {
				// 成功
				mContext.setResult(Activity.RESULT_OK);
				mContext.finish();
			}
			if (jObj.containsKey("msg")) {
				ToastUtils.makeTextAndShow(jObj.getString("msg"));
			}
		}

	}

	@Override
	public void onError(NetEntity data) throws Exception {
		// Only the loading dialog is closed, so the form stays filled for another try.
		hideDialogForLoading();
	}

	@Override
	protected boolean isInitedLater() {
		// This opts into later setup: onInitLaterInitViews runs request(), and views are built
		// after the price list arrives.
		return true;
	}

	@Override
	public int setBackgroundColor() {
		return R.color._FFFFFF;
	}

	@Override
	protected void onInitLaterInitViews() {
		// Retry simply repeats the price-list request.
		getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				request();
			}
		});
		request();
	}

	/**
	 * These are the price options from request "71018". The list is null until loaded, and
	 * bindEvent and sendPost index into it by priceType.
	 */
	List<RecdItem.Vlist> vlist;

	private void request() {
		showLoading();

		NetBuilder.create(mContext).start("71018",
				new NetCallbackImpl() {
					@Override
					public void onSuccess(NetEntity data) throws Exception {
						// Empty data shows the empty view and leaves vlist unset, so later setup
						// never runs.
						if (data.isDataEmpty()) {
							showEmpty();
						} else {
							showNone();
							vlist = JSON.parseArray(data.data, RecdItem.Vlist.class);
							initLaterByHand();
						}
					}

					@Override
					public void onError(NetEntity data) throws Exception {
						showError();
					}
				});
	}

}
