/*
 * A customer-help chat room screen: it reads the room's extras, starts the shared HelpSocket for
 * that room, and turns socket callbacks (room info, joins, messages, full history, older history,
 * feedback status) into Message objects. Socket callbacks only fill tmpList and post a numbered
 * handler message; the handler merges tmpList into mList and refreshes the adapter. Outgoing text
 * and images are added to the list at once through addData, and their seq is kept in seqlist so
 * the server's echo with the same seq is not added twice. Delayed runnables mark any
 * still-unconfirmed seq with isSendAgain so the adapter can offer a resend. myImageList and
 * ImageOrderNumber give each image message its index in the shared image list.
 */
package com.ixvevel.qqsd.usercenter.help.dicuss;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.match.discuss.Message;
import com.ixvevel.qqsd.model.match.discuss.RoomInfo;
import com.ixvevel.qqsd.model.match.discuss.UserInfo;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.InputFrame;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelpRoomActivity extends BaseActivity implements HelpDiscussAdapter.DisussItem_callback {

	/**
	 * Request code for ImageChooseActivity; onActivityResult matches on it.
	 */
	public static final int GET_PHOTO = 1;
	/**
	 * Replaced as a whole by the roominfo callback; addData and the message callback look up
	 * senders in its user map.
	 */
	private RoomInfo info = new RoomInfo();
	private InputFrame minput;// 输入框
	private ListView refreshListView;
	/**
	 * List position and pixel offset of the first visible row, saved when a pull for older history
	 * starts, so the 10089 handler case can restore the view.
	 */
	int indexlist;
	int toplist;
	private HelpDiscussAdapter mAdapter;
	/**
	 * Rows the adapter shows. The UI thread changes it directly, and also through handler cases
	 * that merge tmpList into it.
	 */
	private ArrayList<Message> mList = new ArrayList<>();
	/**
	 * Staging buffer: socket callbacks and the delayed resend checks fill it, and the handler or
	 * runnable empties it into mList.
	 */
	private ArrayList<Message> tmpList = new ArrayList<>();
	private HashMap<String, String> allCall = new HashMap<>();
	/**
	 * Set once a pullhistory reply has no rows; from then on gethoisData sends no more requests.
	 */
	private boolean isStopHis = false; //是否关闭请求数据的开关
	/**
	 * Tip text chosen in onFeedback; history attaches it to the last record or shows it alone when
	 * there is none.
	 */
	private String hit = ""; // 加入房间的提示
	private String roomid;
	/**
	 * Sent as "id" in the "30022" posts made from the two mark-as-handled click paths.
	 */
	private String roomupdataid;  //用于接口 标记处理
	private String roomtype;
	private String roomname;
	/**
	 * When it is "1", the right title text is left empty, so the mark action is hidden.
	 */
	private String roomhandled;//1表示已处理

	private TitleBar titleBar;
	private TextView tvDealwith;
	private int typeText = 1;
	private int typeImage = 2;
	boolean isOffice = false; //判断是否是官方号
	String isworkTime = "0" ;//1表示工作时间 0表示不在工作时间
	String feedbackId = "5" ;//反馈ID
	/**
	 * Toggled by onScroll together with scrollBottom_T; see that method for how the two interact.
	 */
	boolean flag = false;//用于判断滑动到底部
	/**
	 * Count of scroll callbacks since the list last reached its end; new rows auto-scroll to the
	 * bottom only while it is below 2.
	 */
	int scrollBottom_T = 0;//是否可以滑动到底部
	/**
	 * Seqs of messages added locally and still waiting for their echo; the message callback
	 * removes each seq when its echo arrives.
	 */
	ArrayList<String> seqlist = new ArrayList<>();// 本机发出消息的序号

	/**
	 * Image seqs whose upload failed; the 200 ms runnable after a failure marks matching rows as
	 * resendable.
	 */
	ArrayList<String> fialImageSeqlist = new ArrayList<>();// 发送失败的图片序号
	/**
	 * Text seqs sent and not yet echoed; the 5000 ms check marks any seq still listed here.
	 */
	ArrayList<String> fialTextSeqlist = new ArrayList<>();// 发送失败的文字序号
	/**
	 * Flat list of every image in the chat, passed to the adapter with mList; an item's
	 * orderNumber is its position here.
	 */
	ArrayList<ImageItem> myImageList = new ArrayList<>();// 所有图片的
	/**
	 * Next free index into myImageList; addImageItem reads it and then adds one.
	 */
	int ImageOrderNumber = 0;//图片的排序啊
	public ArrayList<Message> allFialMessage = new ArrayList<>();
	@Override
	protected void findView() {
		setContentView(R.layout.fragment_help_discuss);
		minput = (InputFrame) findViewById(R.id.input_input);
		minput.setHidSendState(false);
		refreshListView = (ListView) findViewById(R.id.lsv_list);// 列表
		titleBar = (TitleBar) findViewById(R.id.titleBar);
		tvDealwith = (TextView) findViewById(R.id.tv_dealwith);
	}

	@Override
	protected void initilizeViewAndData() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null) {
			// The defaults apply only when a key is missing; when there are no extras at all,
			// every field stays null.
			roomid = mBundle.getString("roomid", "1");
			roomtype = mBundle.getString("roomtype", "1");
			roomname = mBundle.getString("roomname", "");
			roomupdataid = mBundle.getString("roomupdataid", "");
			roomhandled = mBundle.getString("roomhandled", "");
		}
		LogUitls.print("fen_roomid", roomid + "//" + roomtype + "//" + roomhandled);
		// Any roomtype other than "1" counts as the official side, which changes the socket
		// instance and the adapter.
		isOffice = !"1".equals(roomtype);
		HelpSocket.getInsatnce(roomid, isOffice).startSocket();
		// Type "1" is the user's own feedback room and uses the default title; type "2" gets the
		// mark-handled button; any other type shows tvDealwith instead of the input box until it
		// is tapped.
		if ("1".equals(roomtype)) { // 发反馈初始化
			tvDealwith.setVisibility(View.GONE);
			minput.setVisibility(View.VISIBLE);
			titleBar.setRightVisibility(View.GONE);
		} else {
			titleBar.setTitleText(roomname);
			if ("2".equals(roomtype)) {
				titleBar.setRightVisibility(View.VISIBLE);
				titleBar.setRightText("1".equals(roomhandled) ? "" : "标记处理");
				tvDealwith.setVisibility(View.GONE);
				minput.setVisibility(View.VISIBLE);
			} else {
				titleBar.setRightVisibility(View.GONE);
				tvDealwith.setVisibility(View.VISIBLE);
				minput.setVisibility(View.GONE);
			}
		}
		mAdapter = new HelpDiscussAdapter(mContext, mList, isOffice);
		refreshListView.setAdapter(mAdapter);
	}

	/**
	 * Connects the input frame's buttons. Only sendpost, photo, hideSoftKeyboard and touch do
	 * anything; the other callbacks are empty.
	 */
	private void inputCall() {
		minput.setonBttonlisten(new InputFrame.OnBttonlisten() {

			@Override
			public void photo(boolean state, int position, List<ImageItem> displayImages, int selectAll) {
				ImageChooseActivity.launch(mContext, displayImages, position, GET_PHOTO);
			}

			@Override
			public void call() {

			}

			@Override
			public void good(boolean state) {
			}

			@Override
			public void sendpost(List<ImageItem> imagelist) {
				// A non-empty image list takes priority: that press sends only the images and not
				// the typed text.
				if (imagelist.size() > 0) {
					postimage(imagelist);
				} else {
					postText();
				}
				minput.setSendEnable(true, true);
			}

			@Override
			public void hideSoftKeyboard() {
				Tools.hideSoftKeyboard(HelpRoomActivity.this);
			}

			@Override
			public void touch() {
				// The delay lets the layout change from opening the keyboard settle before 10099
				// scrolls to the last row.
				handler.sendEmptyMessageDelayed(10099, 500);
			}

			@Override
			public void tip(boolean flag) {

			}
		});
	}

	private WeakHandler handler = new WeakHandler(new Handler.Callback() {
		@Override
		public boolean handleMessage(android.os.Message msg) {
			// The what codes: 10086 appends new messages, 10088 replaces the list with full
			// history, 10089 puts older history in front, 10090 re-enables send, 10091 updates the
			// title from work-time status, 10099 scrolls to the end.
			switch (msg.what) {
			// 10088 has no break on purpose: it clears mList and then falls into 10086, which adds
			// tmpList, so the history list replaces the old rows.
			case 10088:
				mList.clear();
			case 10086:
				mList.addAll(tmpList);
				tmpList.clear();
				mAdapter.setData(mList, myImageList);
				if(scrollBottom_T<2){
					refreshListView.setSelection(mList.size());
				}
				break;
			case 10089:
				// Turning off stack-from-bottom keeps the prepended rows from pulling the view
				// down to the end.
				refreshListView.setStackFromBottom(false);
				ArrayList<Message> alllist = new ArrayList<>();
				alllist.addAll(mList);
				ArrayList<Message> alllongtextlist = new ArrayList<>();
				// Older rows (tmpList) go first, then the current rows, which keeps time order.
				alllongtextlist.addAll(tmpList);
				alllongtextlist.addAll(alllist);

				mList.clear();
				// Prepending shifts every image index, so the image list is rebuilt and renumbered
				// from zero in display order; local images keep their file path and received ones
				// their URL.
				myImageList.clear();
				ImageOrderNumber=0;
				for (Message message : alllongtextlist) {
					if("2".equals(message.type)){
						message.ImageNumber = ImageOrderNumber;
						if(message.isfromuser){ //判断发送方来解析图片
							addImageItem(message, false);
						}else{
							addImageItem(message, true);	
						}
					}
					mList.add(message);
				}
				mAdapter.setData(mList, myImageList);
				try {
					if (Build.VERSION.SDK_INT >= 21) {
						// Position tmpList.size() is the row that was at the top before the
						// prepend, so the user stays at the same place; with 20 older rows, row 20
						// comes back at the saved toplist offset.
						refreshListView.setSelectionFromTop(tmpList.size(), toplist);
					} else {
						refreshListView.setSelection(tmpList.size());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				tmpList.clear();
				break;
			case 10090:
				minput.setSendEnable(true, true);
				break;
			case 10091:
				if("1".equals(isworkTime)){
					titleBar.setTitleText("球球客服(在线)");
				}else{
					titleBar.setTitleText("球球客服(离线)");
					minput.setEnable(false);
				}
				break;
			case 10099:
				refreshListView.setSelection(mList.size() - 1);
				break;
			}
			return false;
		}
	});
	int ImageShowTimes =0;
	int ImageTimes =0;
	int TextShowTimes =0;
	int TextTimes =0;
	/**
	 * Two counters kept in step: the true branch names the local message and the false branch
	 * names the seq sent to the server. After two texts both have reached 2, so each gives "text2"
	 * and the echo matches the local row.
	 */
	private String TextTimeUp(boolean isme){
		String time ="";
		if(isme){
			TextTimes = TextTimes+1;
			time = "text"+TextTimes;
		}else{
			TextShowTimes = TextShowTimes+1;
			time = "text"+TextShowTimes;
		}
		return time;
	}
	/**
	 * Same scheme as TextTimeUp with separate counters and an "image" prefix.
	 */
	private String ImageTimeUp(boolean isme){
		String time ="";
		if(isme){
			ImageTimes = ImageTimes+1;
			time = "image"+ImageTimes;
		}else{
			ImageShowTimes = ImageShowTimes+1;
			time = "image"+ImageShowTimes;
		}
		return time;
	}
	private void postimage(List<ImageItem> imagelist) {
		int allcount = imagelist.size();
		String[] temp = new String[allcount];

		// Each image becomes a local row at once; ImageNumber is read before addImageItem adds
		// one, so it equals the image's index in myImageList.
		for (int i = 0; i < allcount; i++) {
			Message msg = new Message();
			msg.seq = ImageTimeUp(true)+"";//消息序号唯一标志
			temp[i] = imagelist.get(i).sourcePath;
			msg.sourcePath = imagelist.get(i).sourcePath;
			msg.content = imagelist.get(i).sourcePath;
			msg.type = "2";
			msg.isfromuser = true;
			if("2".equals(msg.type)){
				msg.ImageNumber = ImageOrderNumber;
			}
			addImageItem(msg,false);
			mList.add(addData(msg));
		}
		mAdapter.setData(mList, myImageList);
		if(scrollBottom_T<2){
			refreshListView.setSelection(mList.size());
		}


		// All chosen paths go up in one upload call; each success callback sends one image message
		// whose seq comes from the next value of the show counter.
		new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {

			@Override
			public void success(String[] response) {
				try {
					sendMessge(typeImage, response[1],ImageTimeUp(false));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void failure(String[] patchFileResult) {
				// Advancing the show counter here keeps it in step with the local seqs, so the
				// failed image's row can be found by seq.
				fialImageSeqlist.add(ImageTimeUp(false));
				hideDialogForLoading();
				ToastUtils.makeTextAndShow(patchFileResult[1]);
				// After 200 ms every row whose seq is in fialImageSeqlist is flagged; the list is
				// rebuilt through tmpList so the adapter gets the updated rows.
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						for (Message msg : mList) {
							for (String	seq: fialImageSeqlist) {
								if(msg.seq.equals(seq)){
									msg.isSendAgain =true;
								}
							}
							tmpList.add(msg);
						}
						mList.clear();
						mList.addAll(tmpList);
						tmpList.clear();
						mAdapter.setData(mList, myImageList);
					}
				}, 200);

			}
		}).uploadImg(temp, "fileNameKey", "1", 1);
	}

	private void postText() {
		String ss = minput.getEditcontent();
		// Text made only of spaces is ignored; checking the length after removing spaces means "
		// " sends nothing.
		if (ss.replace(" ", "").length() == 0) {
			return;
		}
		Message msg = new Message();
		msg.seq = TextTimeUp(true) + "";//消息序号唯一标志
		msg.content = minput.getEditcontent();
		msg.type = "1";
		// The send comes before the local row is added, but both use the same counter value, so
		// the echo is recognised as a duplicate.
		sendMessge(typeText, msg.content,TextTimeUp(false));
		mList.add(addData(msg));
		mAdapter.setData(mList, myImageList);
		if(scrollBottom_T<2){
			refreshListView.setSelection(mList.size());
		}

		// The seq stays listed unless the message callback removes it when the echo arrives; if it
		// is still there after 5000 ms, the row is marked for resend.
		fialTextSeqlist.add(msg.seq);
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				for (Message msg : mList) {
					for (String	seq: fialTextSeqlist) {
						if(msg.seq.equals(seq)){
							msg.isSendAgain =true;
						}
					}
					tmpList.add(msg);
				}
				mList.clear();
				mList.addAll(tmpList);
				tmpList.clear();
				mAdapter.setData(mList, myImageList);
			}
		}, 5000);
	}

	/**
	 * Fills in sender info, the local time and the date header for a row this device created, and
	 * records its seq so the echo is skipped.
	 */
	private Message addData(Message msg) {
		seqlist.add(msg.seq);
		msg.isfromuser = true;
		// Sender details come from the room's user map; they are null until roominfo or upline has
		// supplied this user.
		msg.info = info.user.get(AppSaveData.getUserVInfo().getUid());
		msg.addtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
		// A date header is shown only when the yyyy-MM-dd prefix (the first 10 characters) differs
		// from the previous row's, or when this is the first row.
		String lasttime = mList.size() == 0 ? "" : mList.get(mList.size() - 1).addtime;
		if (lasttime.equals("")) {
			if (msg.addtime.length() > 10) {
				msg.showTime = msg.addtime;
			} else {
				msg.showTime = "";
			}
		} else {
			if (msg.addtime.length() > 10) {
				if (!msg.addtime.substring(0, 10).equals(lasttime.substring(0, 10))) {
					msg.showTime = msg.addtime;
				} else {
					msg.showTime = "";
				}
			} else {
				msg.showTime = "";
			}

		}

		return msg;
	}


	@Override
	protected int[] setClickIDs() {
		return new int[]{R.id.tvLeft, R.id.tvRight};
	}

	@Override
	protected void setOnListener() {
		tvDealwith.setOnClickListener(this);

		refreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// State 0 is SCROLL_STATE_IDLE; older history is requested only once the list has
				// stopped with its first row visible.
				if (scrollState == 0) {
					// 滑到顶部
					if (refreshListView.getFirstVisiblePosition() == 0) {
						indexlist = refreshListView.getFirstVisiblePosition();
						View v = refreshListView.getChildAt(0);
						toplist = (v == null) ? 0 : v.getTop();
						try {
							gethoisData();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}

			//firstVisibleItem,listview第一条可见索引。
			// visibleItemCount,listview现在可见的item的个数。
			// totalItemCount listview中item的总数

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// At the end the flag switches on each callback, so scrollBottom_T only moves
				// between 0 and 1; away from the end it goes up by one per callback, and after two
				// it blocks auto-scroll.
				if (firstVisibleItem + visibleItemCount == totalItemCount && !flag) {
					flag = true;
					scrollBottom_T = 0;
				} else{
					flag = false;
					scrollBottom_T = scrollBottom_T+1;
				}

			}
		});
		refreshListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				// A tap on the list closes the keyboard, then the emoji/input board if it is open,
				// or else the menu.
				if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) { // 隐藏软键盘
					Tools.hideSoftKeyboard(HelpRoomActivity.this);
					// 隐藏底部菜单
					if (minput.Inputboardstate()) {
						minput.setHidInputboard();
					} else {
						minput.setedithidMennu();
					}
				}
				return false;
			}
		});
		HelpSocket.getInsatnce(roomid, isOffice).setOnDataChangeListener(new HelpSocket.DataChangerListener() {
			@Override
			public void upline(String s) {
				LogUitls.print("helproom-有人进入",s);
				// Join events without a nickname field are ignored; others add or replace the user
				// in the room's map by id.
				if(!s.contains("nickname")){
					return ;
				}
				UserInfo ui = null;
				try {
					ui = UserInfo.parsJson(new JsonUtil(s));
					info.user.put(ui.id, ui);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void roominfo(String s) {
				LogUitls.print("helproom-初始化",s);
				try {
					info = RoomInfo.parsJson(new JsonUtil(s));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void message(String s) {
				try {
					LogUitls.print("HelpSocket--message11", s);
					// Payloads without a brace are dropped before JSON parsing.
					if (s.indexOf("{") >-1) {
						JsonUtil mu = new JsonUtil(s);
						String userId  = mu.getString("userId");
						String seq = mu.getString("seq");
						// This user's own echo re-enables the send button through the handler.
						if(userId.equals(AppSaveData.getUserVInfo().getUid())){
							handler.sendEmptyMessage(10090);
						}
						fialTextSeqlist.remove(seq);
						// 本机发出的消息已在列表中，不再重复添加
						boolean idthistime = false;
						if(seqlist.size()>0){
							for (String seqtime:seqlist) {
								if(seqtime.equals(seq)){
									// The loop stops right after the remove, so removing during
									// for-each does not reach the next iteration.
									seqlist.remove(seqtime);
									idthistime = true;
									break;
								}
							}
						}

						if(!idthistime){
							Message msg = Message.parseJson(mu, info.user.get(userId));

							if("2".equals(msg.type)){
								msg.ImageNumber = ImageOrderNumber;
							}
							// Same date-header rule as addData, except that showTime is left as
							// parsed when no header is needed.
							String lasttime = mList.size() == 0 ? "" : mList.get(mList.size() - 1).addtime;
							if (lasttime.equals("")) {
								if (msg.addtime.length() > 10) {
									msg.showTime = msg.addtime;
								}
							} else {
								if (msg.addtime.length() > 10) {
									if (!msg.addtime.substring(0, 10).equals(lasttime.substring(0, 10))) {
										msg.showTime = msg.addtime;
									}
								}
							}
							// addImageItem does nothing for non-image messages, so calling it for
							// every message is harmless.
							addImageItem(msg,true);
							tmpList.add(msg);
							handler.sendEmptyMessage(10086);
						}

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void history(String s) {
				try {
					LogUitls.print("HelpSocket--history", s);
					JsonUtil mu = new JsonUtil(s);
					// Only the first key of the reply object is read; its value is taken as the
					// message array.
					Iterator keyIter = mu.keys();
					String key = "";
					if (keyIter.hasNext()) {
						key = keyIter.next().toString();
						JSONArray array = mu.getJSONArray(key);
						ArrayList<Message> datelist = new ArrayList<>();
						LogUitls.print("fen_history_hit", hit);
						for (int i = 0; i < array.length(); i++) {
							//最后一条记录：离开超过一小时则附上提示
							Message msg;
							// Only the newest record can carry the tip. The official side never
							// gets it; off-hours always gets it; in work hours it needs more than
							// 3600 seconds since the leave time saved on exit.
							if (i == array.length() - 1) {
								long thistime = System.currentTimeMillis()/1000;
								long lasttime = MySharepreferences.getLong(mContext, "helpouttime", "helpouttime_" + AppSaveData.getUserVInfo().getUid());
								LogUitls.print("fen_thistime", thistime);
								LogUitls.print("fen_oldtime", lasttime);
								// 官方号不显示提示
								if(isOffice){
									msg = Message.parseJson2(new JsonUtil(array.get(i).toString()), "");
								}else{
									if("0".equals(isworkTime)){
										msg = Message.parseJson2(new JsonUtil(array.get(i).toString()), hit);
									}else{
										if((thistime-lasttime)>60*60){
											msg = Message.parseJson2(new JsonUtil(array.get(i).toString()), hit);
										}else{
											msg = Message.parseJson2(new JsonUtil(array.get(i).toString()), "");
										}
									}
								}

							} else {
								msg = Message.parseJson2(new JsonUtil(array.get(i).toString()), "");
							}


							// Headers are set by comparing with the previous parsed record, so the
							// first record always gets one if it has a full timestamp.
							if (i == 0) {
								if (msg.addtime.length() > 10) {
									msg.showTime = msg.addtime;
								}
							} else {
								if (msg.addtime.length() > 10) {
									if (!msg.addtime.substring(0, 10).equals(datelist.get(i-1).addtime.substring(0, 10))) {
										msg.showTime = msg.addtime;
									}
								}
							}

							if("2".equals(msg.type)){
								msg.ImageNumber = ImageOrderNumber;
							}
							addImageItem(msg, true);
							datelist.add(msg);
						}

						LogUitls.print("HelpSocket--history", "size=" + tmpList.size());
						//如果当时没有加载到聊天记录 就在最后加上本次小提示
						if(datelist.size()==0){
							Message msg = new Message();
							msg.isshow = true;
							msg.discribe = hit;
							datelist.add(msg);
						}
						tmpList.addAll(datelist);
						// 10088 replaces the list, so a second history reply would replace, not
						// extend, what is shown.
						handler.sendEmptyMessage(10088);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void pullhistory(String s) {
				try {
					JSONArray array = new JSONArray(s);
					ArrayList<Message> datelist = new ArrayList<>();
					for (int i = 0; i < array.length(); i++) {
						// Older pages never carry the tip.
						Message msg = Message.parseJson2(new JsonUtil(array.get(i).toString()), "");
						if (i == 0) {
							if (msg.addtime.length() > 10) {
								msg.showTime = msg.addtime;
							}
						} else {
							try {
								if (msg.addtime.length() > 10) {
									if (!msg.addtime.substring(0, 10).equals(datelist.get(i-1).addtime.substring(0, 10))) {
										msg.showTime = msg.addtime;
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
						if("2".equals(msg.type)){
							msg.ImageNumber = ImageOrderNumber;
						}
						addImageItem(msg,true);
						datelist.add(msg);
					}

					if (datelist.size() == 0) {
						isStopHis = true; //没有数据了则把请求标记设置为true
					}
					tmpList.addAll(datelist);
					// Even an empty page goes through 10089, which still rebuilds the image
					// numbering.
					handler.sendEmptyMessage(10089);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void downline(String s) {
				LogUitls.print("helproom-有人离开",s);
			}

			@Override
			public void onFeedback(String s) {
				try {
					JsonUtil mu = new JsonUtil(s);
					// The server can change the room id here, and later sends and pulls use the
					// new one.
					roomid = mu.getString("roomId");
					feedbackId = mu.getString("feedbackId");
					isworkTime = mu.getString("isWorkTime");
					if("1".equals(isworkTime)){
						hit ="您好，球球客服MM很高兴为您服务，我们的服务时间为工作日09:30-18:00，其他时间段请在[圈子]-[意见反馈]中提交您的问题。";
					}else{
						hit = "客服MM不在线，您当前不能发布反馈信息。我们的服务时间为工作日09:30-18:00，目前您可以在[圈子]-[意见反馈]中提交您的问题，我们将尽快为您处理。";
					}
					LogUitls.print("fen_onFeedback_hit", hit);
					mAdapter.setGroupid(feedbackId);
					// The title and input changes happen on the handler thread, after hit has been
					// chosen.
					handler.sendEmptyMessage(10091);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onErr(String s) {

			}
		});
		inputCall();
	}

	@Override
	public void onClick_Child(View v) {
		switch (v.getId()) {
		case R.id.tvLeft:
			// exitRoom has to run before stopSocket, because it uses the socket being stopped.
			exitRoom();
			Tools.hideSoftKeyboard(HelpRoomActivity.this);
			HelpSocket.getInsatnce(roomid, isOffice).stopSocket();
			// Leave time is saved in seconds; history compares it with the current time when
			// deciding on the tip.
			MySharepreferences.putLong(mContext, "helpouttime", "helpouttime_" + AppSaveData.getUserVInfo().getUid(),System.currentTimeMillis() / 1000);
			this.finish();

			break;
		case R.id.tvRight:
			HashMap<String, String> params = new HashMap<>();
			params.put("id", roomupdataid); //传到服务器的id
			// "t" is 1 here and 3 for tvDealwith; only type > 0 on this path clears the button
			// text.
			params.put("t", "1");
			NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
				@Override
				public void onResult(int type, String message, String data) throws Exception {
					if(type>0){
						titleBar.setRightText(null);
					}else{
						ToastUtils.makeTextAndShow(message);
					}
				}
			}, "30022", params, true);
			break;
		case R.id.tv_dealwith:
			// The input is shown before the server replies and is not hidden again if the request
			// fails.
			tvDealwith.setVisibility(View.GONE);
			minput.setVisibility(View.VISIBLE);
			HashMap<String, String> params2 = new HashMap<>();
			params2.put("id", roomupdataid); //传到服务器的id
			params2.put("t", "3");
			NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
				@Override
				public void onResult(int type, String message, String data) throws Exception {
					if(type<=0){
						ToastUtils.makeTextAndShow(message);
					}
				}
			}, "30022", params2, true);
			break;
		}

	}

	@Override
	protected void getDataError(String data, String code, String message) throws Exception {

	}

	@Override
	protected void getDataSuccess(String data, String message, String code) throws Exception {

	}

	@Override
	protected void getDataFinish(String data, String minute) throws Exception {

	}

	/**
	 * Asks the socket for records older than the first shown row, using its id as the cursor, so
	 * mList must not be empty; the scroll listener calls this inside a try/catch.
	 */
	private void gethoisData() {
		if (!isStopHis) {
			String str = "{\"roomId\":\"" + roomid + "\"" + "," + "\"userId\":\"" + AppSaveData.getUserVInfo().getUid() + "\"" + ","
					+ "\"id\":\"" + mList.get(0).id + "\"" + "}";
			if (HelpSocket.getInsatnce(roomid, isOffice).mSocket == null) {
				return;
			}
			HelpSocket.getInsatnce(roomid, isOffice).mSocket.emit("pullhistory", str);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == GET_PHOTO) {
			// Only a non-null image list is forwarded; the click then goes through sendpost and
			// postimage.
			ArrayList<ImageItem> mlist = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
			if (mlist != null) {
				minput.getData(requestCode, resultCode, data);
				minput.getbtSend().performClick();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Tools.hideSoftKeyboard(HelpRoomActivity.this);
		HelpSocket.getInsatnce(roomid, isOffice).stopSocket();
		// Back and the title's left button both save the leave time, so either exit counts for the
		// one-hour tip.
		MySharepreferences.putLong(mContext, "helpouttime", "helpouttime_" + AppSaveData.getUserVInfo().getUid(),System.currentTimeMillis() / 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		exitRoom();
	}

	@Override
	public void onAdpterCall(String content, String userid) {
		minput.addEditFriend(content, userid);
	}

	/**
	 * Clears the old row's failed state and sends a copy as a new row with a fresh seq, so the old
	 * row stays in place without its resend mark.
	 */
	@Override
	public void onAdpterSendAgain(Message msg, int position) {
		fialImageSeqlist.remove(msg.seq);
		fialTextSeqlist.remove(msg.seq);
		msg.isSendAgain =false;
		mList.set(position, msg);
		Message oldmsg = new Message();
		oldmsg.roomId = msg.roomId;
		oldmsg.type = msg.type;
		oldmsg.content = msg.content;
		oldmsg.sourcePath = msg.sourcePath;
		oldmsg.addtime = msg.addtime;
		oldmsg.showTime = msg.showTime;
		oldmsg.id = msg.id;
		oldmsg.info = msg.info;
		oldmsg.discribe = msg.discribe;
		oldmsg.isshow = msg.isshow;
		oldmsg.isfromuser = msg.isfromuser;
		oldmsg.seq = msg.seq;
		oldmsg.isSendAgain = msg.isSendAgain;
		if("1".equals(oldmsg.type)){
			oldmsg.seq = TextTimeUp(true)+"";
			mList.add(addData(oldmsg));
			mAdapter.setData(mList, myImageList);
			if(scrollBottom_T<2){
				refreshListView.setSelection(mList.size());
			}
			sendMessge(typeText, oldmsg.content,TextTimeUp(false));
			fialTextSeqlist.add(oldmsg.seq);
			// The wait is 1000 ms here, compared with 5000 ms for a first send.
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					for (Message msg : mList) {
						for (String	seq: fialTextSeqlist) {
							if(msg.seq.equals(seq)){
								msg.isSendAgain =true;
							}
						}
						tmpList.add(msg);
					}
					mList.clear();
					mList.addAll(tmpList);
					tmpList.clear();
					mAdapter.setData(mList, myImageList);
				}
			}, 1000);
		}else{
			File f = new File(oldmsg.sourcePath);
			String[] temp = new String[1];
			// A resend is possible only while the local file still exists; otherwise a toast is
			// shown and nothing is sent.
			if(f.exists()){
				temp[0]=oldmsg.sourcePath;
				oldmsg.seq = ImageTimeUp(true)+"";
				mList.add(addData(oldmsg));
				mAdapter.setData(mList, myImageList);
				if(scrollBottom_T<2){
					refreshListView.setSelection(mList.size());
				}
				new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
					@Override
					public void success(String[] response) {
						sendMessge(typeImage, response[1],ImageTimeUp(false));
					}

					@Override
					public void failure(String[] patchFileResult) {
						fialImageSeqlist.add(ImageTimeUp(false));
						hideDialogForLoading();
						ToastUtils.makeTextAndShow(patchFileResult[1]);
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								for (Message msg : mList) {
									for (String	seq: fialImageSeqlist) {
										if(msg.seq.equals(seq)){
											msg.isSendAgain =true;
										}
									}
									tmpList.add(msg);
								}
								mList.clear();
								mList.addAll(tmpList);
								tmpList.clear();
								mAdapter.setData(mList, myImageList);
							}
						}, 200);
					}
				}).uploadImg(temp, "fileNameKey", "1", 1);
			}else{
				ToastUtils.makeTextAndShow("图片不存在");
			}
		}
	}

	/**
	 * 退出房间
	 */
	private void exitRoom() {
		try {
			// A null socket makes emit throw, and the empty catch turns leaving into a no-op.
			HelpSocket.getInsatnce(roomid, isOffice).mSocket
					.emit("exitRoom", "{\"userId\":\"" + AppSaveData.getUserVInfo().getUid() + "\"" + "," + "\"roomId\":\""
							+ roomid + "\"" + "," + "\"roomtype\":1 }");
		} catch (Exception e) {
		}
	}


	/**
	 * Content goes through JSONObject.quote, so quotes and line breaks in user text still give
	 * valid JSON; the other fields are joined in unchanged.
	 */
	private void sendMessge(int type, String content,String requestTime) {
		String str = "{\"roomId\":\"" + roomid + "\",\"userId\":\"" + AppSaveData.getUserVInfo().getUid() + "\",\"type\":\"" + type
				+ "\",\"content\":" + JSONObject.quote(content) + ",\"roomtype\":1,\"seq\":\""+requestTime+"\"}";
		HelpSocket.getInsatnce(roomid, isOffice).mSocket.emit("message", str);
	}

	//封装图片
	private void addImageItem(Message msg, boolean isnet){

		// Only type "2" gets an entry: received images keep their URL and local ones their file
		// path.
		if("2".equals(msg.type)){
			ImageItem item = new ImageItem();
			item.isnet = isnet;
			if(isnet){
				item.url =  msg.content;
			}else{
				item.sourcePath =  msg.sourcePath;
			}

			item.orderNumber =ImageOrderNumber;
			ImageOrderNumber = ImageOrderNumber+1;
			myImageList.add(item);
		}

	}

	@Override
	protected String getTitleName() {
		return "客服→讨论";
	}
}
