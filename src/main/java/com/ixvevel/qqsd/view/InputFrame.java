/*
 * Builds a chat or comment input bar from one inflated layout: an edit box with mention support, a
 * send button, a face pager, a plus menu, a strip of picked photos, and optional like and tip
 * controls. Styled attributes set flags that findView applies to the children before onlisten
 * wires the click, touch and text handlers. showMenu switches a shared board between the face,
 * menu and photo frames or back to the soft keyboard. Picking, sending, mentioning, liking and
 * tipping go to the host through OnBttonlisten, and results come back through getData to update
 * mDataList, the photo counter and the send button.
 */
package com.ixvevel.qqsd.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.call.AtDataHelper;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.face.FaceListManage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * desc： View - 输入框
 */
public class InputFrame extends LinearLayout {

	/**
	 * Request codes matched in getResultData; the host must pass these same codes back through
	 * getData for picked images, mention results and deletions to be applied.
	 */
	private static final int GET_PHOTO = 1;
	private static final int TAKE_CALL = 2;
	private static final int DELETE_PHOTO = 3;
	/** 每页展示原有数量 */
	private static final int FACE_COUNT = 22;

	/**
	 * Picked images; the same list object is given to the adapter and to host callbacks, so it is
	 * changed in place (clear then addAll) and followed by notifyDataSetChanged rather than
	 * replaced.
	 */
	public List<ImageItem> mDataList = new ArrayList<>();
	/**
	 * Recreated empty on every addEditFriend call, so it only ever holds the latest user id and
	 * name pair, while allmapcall keeps every pair added.
	 */
	private HashMap<String, String> mapcall = new HashMap<>(); // @
	private HashMap<String, String> allmapcall = new HashMap<>();
	private View view;
	private  LinearLayout llvInput;
	private  LinearLayout llvInputkeyboard;
	private ImageView ivFace;
	private ImageView ivMune;
	public AddTextMyEditText aedtEdit;
	private Button btSend;
	private  ImageView ivGood;
	private  TextView tvGoodsum;
	private FrameLayout flvInputBoard;
	private  LinearLayout llvPhotoframe;
	private  HorizontalListView hlsvPhoto;
	private  TextView tvPhotoamount;
	private  LinearLayout llvMenuFrame;
	private  ImageView ivBtPhoto;
	private  ImageView ivBtCall;
	private RelativeLayout relFaceframe;
	private ViewPager vpFace;
	private  IndicatorView invIndicator;
	private ImageView imTip;
	private TextView tvTipSum;
	Animation animationBtn;
	private boolean sendstyleFlag = true;// true 发送按钮可点击 false 编辑为空时不可点击
	private boolean menushowFlag = true; // true 显示加号菜单 false 不显示加号菜单
	private String menuFlag = "0"; // 按钮加号 "0"显示菜单事件 "1"呼叫会员 "2"相册
	private boolean photoFlag = true;// true 显示相册按钮 false 不显示相册按钮
	private boolean callFlag = true;// true 显示呼叫按钮 false 不显示呼叫按钮
	private boolean locationFlag = true;// true 显示定位按钮 false 不显示定位按钮
	private boolean goodFlag = false;// 是帖子评论，true 显示 false 不显示(显示提示打赏)
	private boolean hint_style = true;// true 说点什么 false 回复楼主
	private boolean menu2photo = false;
	private boolean smallFlag = true;// 最小化标识 false 不是最小化 true 是最小化
	private boolean isInputBoard_show = false; // 聊天面板  true 是 false 不是
	/**
	 * True while the face icon shows the keyboard drawable, meaning the face pager is open, so the
	 * next face click goes back to the keyboard.
	 */
	private boolean isfacekeyb = false;
	/**
	 * True while the menu icon shows the keyboard drawable, meaning the plus menu is open, so the
	 * next menu click goes back to the keyboard.
	 */
	private boolean ismenukeyb = false;
	/**
	 * Selector values for showMenu; the handlers pass the literals 1, 2, 4, 5 and 6, which equal
	 * these, and menushow_Call (3) has no case, so passing it does nothing.
	 */
	private final int menushow_FaceList = 1;
	private final int menushow_Photo = 2;
	private final int menushow_Call = 3;
	private final int menushow_Menu = 4;
	private final int menushow_Keyboard = 5;
	private final int menushow_HidInputboard = 6;
	/**
	 * Only 0 makes findView inflate a layout; any other value leaves view null and binds no child
	 * views.
	 */
	private int intputtype  = 0;
	private boolean isshowTips = true;
	private boolean isSetHidSentState = true;
	int faceDrawable = R.drawable.ic_chat_menu_face;
	int keyDrawable = R.drawable.ic_chat_menu_keyboard;
	int menuDrawable = R.drawable.ic_chat_menu_add;
	int callDrawable = R.drawable.ic_chat_menu_at;
	int goodDrawable = R.drawable.chat_post_good;
	int ungoodDrawable = R.drawable.chat_post_ungood;
	int photoDrawable = R.drawable.ic_chat_menu_picture;
	int menu2photoDrawable = R.drawable.ic_chat_menu_picture;
	boolean isphotoView = true;
	/**
	 * Position given to the host through photo(); it is 0 when the album is opened from a button
	 * and the tapped index when the trailing add cell is clicked.
	 */
	int photoPosion = 0;
	public boolean isGood = false;
	public boolean isTip = false;
	AtDataHelper atDataHelper = new AtDataHelper();
	private Context context;

	public InputFrame(Context context) {
		super(context);
		init(context);
	}

	public InputFrame(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public InputFrame(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Attributes are read by fixed index into the InputFrame styleable array, so these indexes
		// must follow the order in which its attributes are declared. A missing attribute takes
		// the default shown, except menuFlag, which becomes null; null matches neither "1" nor
		// "2", so it falls through to the plain plus menu wherever it is tested.
		TypedArray typedArraysendstylepId = context.obtainStyledAttributes(attrs,
				R.styleable.InputFrame);
		sendstyleFlag = typedArraysendstylepId.getBoolean(9, true);
		menushowFlag = typedArraysendstylepId.getBoolean(7, true);
		menuFlag = typedArraysendstylepId.getString(6);
		photoFlag = typedArraysendstylepId.getBoolean(8, true);
		callFlag = typedArraysendstylepId.getBoolean(0, true);
		locationFlag = typedArraysendstylepId.getBoolean(5, true);
		hint_style = typedArraysendstylepId.getBoolean(3, true);
		goodFlag = typedArraysendstylepId.getBoolean(2, false);
		intputtype = typedArraysendstylepId.getInt(4,0);
		typedArraysendstylepId.recycle();
		// The flags must be read before init(context), because findView applies them to the
		// freshly inflated children.
		init(context);
	}

	/**
	 * These setters need findView to have bound the children already; each one updates the flag
	 * and the matching view together.
	 */
	public void setsendstyleFlag(boolean flag){
		sendstyleFlag = flag;
		btSend.setEnabled(flag);
    }
	public void setmenushowFlag(boolean flag){
		menushowFlag = flag;
		ivMune.setVisibility(!flag ? GONE : VISIBLE);
	}
	/**
	 * Any value other than "1" (call) or "2" (album) shows the plus icon, and the menu click
	 * handler then toggles the plus menu.
	 */
	public void setmenuFlag(String flag){
		menuFlag = flag;
		if ("1".equals(flag )){
			ivMune.setImageResource(callDrawable);
		} else if ("2".equals(flag)) {
			ivMune.setImageResource(menu2photoDrawable);
		} else {
			ivMune.setImageResource(menuDrawable);
		}
	}
	public void setcallFlag(boolean flag){
		callFlag = flag;
		ivBtCall.setVisibility(!flag ? GONE : VISIBLE);
	}
	public void setphotoFlag(boolean flag){
		photoFlag = flag;
		ivBtPhoto.setVisibility(!flag ? GONE : VISIBLE);
	}
	private void init(Context context) {
		// The order matters: findView binds the children that initialdata fills with the face
		// pager and that onlisten attaches handlers to.
		findView(context);
		initialdata(context);
		onlisten();
	}

	private void findView(Context context) {
		animationBtn = AnimationUtils.loadAnimation(context,
				R.anim.big_fadein);
		LayoutInflater localLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if(intputtype == 0){
			faceDrawable = R.drawable.ic_chat_menu_face;
			keyDrawable = R.drawable.ic_chat_menu_keyboard;
			view = localLayoutInflater.inflate(R.layout.view_input, this, false);
		}
		if(view==null) return;
		llvInput = (LinearLayout) view.findViewById(R.id.view_input_linearlayout);
		llvInputkeyboard = (LinearLayout) view.findViewById(R.id.liv_input_input);;
		ivFace = (ImageView) view.findViewById(R.id.img_input_face);
		ivMune = (ImageView) view.findViewById(R.id.img_input_menu);
		aedtEdit = view.findViewById(R.id.edt_input_edit);
		// Binds the mention helper to the edit box; getEditcontent later reads the text through
		// this helper instead of directly from aedtEdit.
		atDataHelper.setEditText(aedtEdit);
		btSend = (Button) view.findViewById(R.id.bt_input_send);
		ivGood = (ImageView) view.findViewById(R.id.im_inputgood);
		tvGoodsum = (TextView) view.findViewById(R.id.tv_inputsum);
		flvInputBoard = (FrameLayout) view.findViewById(R.id.flv_input_inputframe);
		llvPhotoframe = (LinearLayout) view.findViewById(R.id.liv_input_photoframe);
		hlsvPhoto = (HorizontalListView) view.findViewById(R.id.hlv_input_photo);
		tvPhotoamount = (TextView) view.findViewById(R.id.tv_input_photoamount);
		llvMenuFrame = (LinearLayout) view.findViewById(R.id.liv_input_menuframe);
		ivBtPhoto = (ImageView) view.findViewById(R.id.img_input_btphoto);
		ivBtCall = (ImageView) view.findViewById(R.id.img_input_btcall);
		relFaceframe = (RelativeLayout) view.findViewById(R.id.rel_input_facelist);
		vpFace = (ViewPager) view.findViewById(R.id.vp_input_face);
		invIndicator = (IndicatorView) view.findViewById(R.id.idv_indicator);
		imTip = (ImageView) view.findViewById(R.id.im_tip);
		tvTipSum = (TextView) view.findViewById(R.id.tv_tipsum);
		// The layout was inflated with attachToRoot false, so the tree is attached here explicitly
		// as a child of this layout.
		this.addView(view);
		if (sendstyleFlag) {
			btSend.setEnabled(true);
		} else {
			btSend.setEnabled(false);
		}
		if (menushowFlag) {
			ivMune.setVisibility(VISIBLE);
		} else {
			ivMune.setVisibility(GONE);
		}
		if ("1".equals(menuFlag) ) {
			ivMune.setImageResource(callDrawable);
		} else if ("2".equals(menuFlag)) {
			ivMune.setImageResource(menu2photoDrawable);
		} else {
			ivMune.setImageResource(menuDrawable);
		}
		if (photoFlag) {
			ivBtPhoto.setVisibility(VISIBLE);
		} else {
			ivBtPhoto.setVisibility(GONE);
		}
		if (callFlag) {
			ivBtCall.setVisibility(VISIBLE);
		} else {
			ivBtCall.setVisibility(GONE);
		}
		if (hint_style) {
			aedtEdit.setHint("说点什么");
		} else {
			aedtEdit.setHint("回复楼主");
		}
		// In post-comment mode (goodFlag) the bar starts collapsed, showing the like and tip
		// controls and hiding send, face and menu until text is entered.
		setShowTip(goodFlag);
		setGood(goodFlag);
		if(goodFlag){
			btSend.setVisibility(GONE);
			ivFace.setVisibility(GONE);
			ivMune.setVisibility(GONE);
		}
	}

	public void setShowTip(boolean bl){
		// isshowTips is a master switch set by setshowTipflg; while it is false the tip controls
		// stay hidden whatever bl is.
		if(isshowTips){
			imTip.setVisibility(bl?VISIBLE:GONE);
			tvTipSum.setVisibility(bl?VISIBLE:GONE);
		} else {
			imTip.setVisibility(GONE);
			tvTipSum.setVisibility(GONE);
		}
	}
	public void setshowTipflg(boolean bl){
		isshowTips = bl;
		imTip.setVisibility(bl?VISIBLE:GONE);
		tvTipSum.setVisibility(bl?VISIBLE:GONE);
	}
	public void setTipsum(String tipsum){
		tvTipSum.setText("打赏 " + tipsum);
	}
	public void setGood(boolean bl){
			ivGood.setVisibility(bl?VISIBLE:GONE);
			tvGoodsum.setVisibility(bl?VISIBLE:GONE);
	}
	private void initialdata(Context context) {
		this.context = context;
		// Fills the face ViewPager and its indicator, and chosen faces go into aedtEdit, so all
		// three must already be bound.
		FaceListManage faceLisManage = new FaceListManage(context);
		faceLisManage.initDatas(vpFace,aedtEdit,invIndicator);
	}

	private void showMenu(int menuFlag) {
		// Face and menu show their frame inside flvInputBoard and ask the host to hide the
		// keyboard; keyboard mode hides the board and opens the soft keyboard; photo mode waits
		// for storage permission before opening the album. isInputBoard_show mirrors whether the
		// board is open, and setSendEnable checks it.
		switch (menuFlag) {
			case menushow_FaceList: // 显示表情
				isInputBoard_show = true;
				flvInputBoard.setVisibility(VISIBLE);
				relFaceframe.setVisibility(VISIBLE);
				llvMenuFrame.setVisibility(GONE);
				llvPhotoframe.setVisibility(GONE);
				onBttonlisten.hideSoftKeyboard();
				break;
			case menushow_Photo: // 显示相册
				PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions)
						.request(new PermissionCallback() {
							@Override
							public void onPermissionGranted() {
								// isphotoView true means the photo strip itself is shown before
								// the host is asked to pick images.
								isphotoView = true;
								photoPosion = 0;
								openalum();
							}
						});
				break;
			case menushow_Keyboard: // 键盘模式
				isInputBoard_show = false;
				flvInputBoard.setVisibility(GONE);
				// Casts the context to Activity, so keyboard mode needs the view to have been
				// created with an Activity context.
				Tools.showSoftKeyboard((Activity) context,aedtEdit);
				break;
			case menushow_Menu: // 显示菜单
				isInputBoard_show = true;
				flvInputBoard.setVisibility(VISIBLE);
				relFaceframe.setVisibility(GONE);
				llvMenuFrame.setVisibility(VISIBLE);
				llvPhotoframe.setVisibility(GONE);
				onBttonlisten.hideSoftKeyboard();
				break;
			case menushow_HidInputboard: // 隐藏输入板
				setHidInputboard();
				break;
		}
	}
	private void openalum(){
		// With isphotoView true the board switches to the photo strip; otherwise the board is left
		// alone and smallFlag is cleared for the host to read through getsmallFlag. Either way the
		// host is asked to pick up to getAvailableSize images, e.g. 6 when 3 are already picked.
		if(isphotoView){
			isInputBoard_show = true;
			flvInputBoard.setVisibility(VISIBLE);
			relFaceframe.setVisibility(GONE);
			llvMenuFrame.setVisibility(GONE);
			llvPhotoframe.setVisibility(VISIBLE);
		} else {
			smallFlag = false;
		}
		onBttonlisten.photo(true, getAvailableSize(), mDataList,photoPosion);
	}
	/**
	 * 设置输入框是否可用
	 * isYes -> 是否可用
	 */
	public void setEnable(boolean isYes){
		btSend.setEnabled(isYes);
		ivMune.setEnabled(isYes);
		ivFace.setEnabled(isYes);
		ivGood.setEnabled(isYes);
		imTip.setEnabled(isYes);
		ivBtPhoto.setEnabled(isYes);
		aedtEdit.setEnabled(isYes);
		// Only the disable path changes the edit box background.
		if(!isYes){
			aedtEdit.setBackgroundResource(R.drawable.frame_roundinggray_00401);
		}
	}

	public void setHidMenu(){
		// Acts only in post-comment mode, collapsing the bar to the like and tip controls.
		if(goodFlag){
			setGood(true);
			setShowTip(true);
			btSend.setVisibility(GONE);
			ivFace.setVisibility(GONE);
			ivMune.setVisibility(GONE);
		}
	}
	public void setShowMenu(){
		// The reverse of setHidMenu, again only when goodFlag is set: hides like and tip and shows
		// send, face and menu.
		if(goodFlag){
			setGood(false);
			setShowTip(false);
			btSend.setVisibility(VISIBLE);
			ivFace.setVisibility(VISIBLE);
			ivMune.setVisibility(VISIBLE);
		}
	}

	/** 隐藏输入板 */
	public void setHidInputboard(){
		// Resets both toggle icons so the next face or menu click opens its panel again; the menu
		// icon is left alone when it is a call or album shortcut ("1" or "2").
		ivFace.setImageResource(faceDrawable);
		isfacekeyb = false;
		if (!"1".equals(menuFlag) && !"2".equals(menuFlag)){
			ivMune.setImageResource(menuDrawable);
			ismenukeyb = false;
		}
		isInputBoard_show = false;
		flvInputBoard.setVisibility(GONE);
		// In post-comment mode the bar collapses only when the text is empty once spaces are
		// removed; e.g. "  " collapses it, while " a" keeps send visible.
		if(goodFlag){
			if(!(aedtEdit.getText().toString().replace(" ","").equals(""))){
				setShowMenu();
			}else{
				setHidMenu();
				if (!"1".equals(menuFlag) && !"2".equals(menuFlag)){
					aedtEdit.setHint("回复楼主");
				}
			}
		}
	}
	public void setedithidMennu(){
		if(goodFlag){
			// Applies the same emptiness test as setHidInputboard, for callers that react to text
			// edits without touching the board.
			if(aedtEdit.getText().toString().replace(" ","").equals("")){
				setHidMenu();
			}else{
				setShowMenu();
			}
		}
	}
	/** 输入板状态 */
	public boolean Inputboardstate(){
		// Any visibility other than GONE, INVISIBLE included, counts as open.
		if(flvInputBoard.getVisibility() == GONE){
			return false;
		}else{
			return true;
		}
	}

	/** 显示软键盘 */
	public void initialSoftKeyboard(){
		// setHidInputboard runs after the keyboard request, so no face or menu board stays open
		// under the keyboard and both toggle icons go back to their defaults.
		aedtEdit.setFocusable(true);
		aedtEdit.requestFocus();
		Tools.showSoftKeyboard((Activity) context, aedtEdit);
		setHidInputboard();
	}
	/** 设置字数限制*/
	public void setedtEditwords(int words){
		// setFilters replaces every filter on the edit box with this single length cap; e.g. a
		// value of 140 stops input at 140 characters.
		InputFilter[] filters = {new InputFilter.LengthFilter(words)};
		aedtEdit.setFilters(filters);
	}
	/**
	 * 事件监听
	 */
	private void onlisten() {
		// The watcher that ties send to the text is added only when sendstyleFlag starts false; a
		// bar that starts with send enabled never has it disabled by text changes.
		if (!sendstyleFlag) {
			/** 发送按钮交互开始 **/
			aedtEdit.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}

				public void afterTextChanged(Editable s) {
					// Send stays enabled while photos are picked, even if the text is blank, and
					// text of only spaces counts as blank.
					if(aedtEdit.getText().toString().replace(" ","").equals("")){
						if(mDataList.size() == 0){
							btSend.setEnabled(false);
						}
					}else{
						btSend.setEnabled(true);
					}
				}
			});
		}
		aedtEdit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Tapping the text closes any open panel and, in post-comment mode, expands the
				// bar so the send and face buttons appear.
				aedtEdit.setFocusableInTouchMode(true);
				aedtEdit.requestFocus();
				aedtEdit.findFocus();
				Tools.showSoftKeyboard((Activity) context,aedtEdit);
				setHidInputboard();
				setShowMenu();
			}
		});
		ivMune.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The menu button depends on menuFlag: "1" asks the host to pick a member to call,
				// "2" opens the album after permission without showing the photo strip, and
				// anything else toggles between the plus menu and the keyboard.
				if ("1".equals(menuFlag) ){
					onBttonlisten.call();
				} else if ("2".equals(menuFlag)) {
					PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions)
							.request(new PermissionCallback() {
								@Override
								public void onPermissionGranted() {
									photoPosion = 0;
									isphotoView = false;
									openalum();
								}
							});
				} else {
					// Opening the menu resets the face toggle, so the face and menu icons never
					// both show the keyboard drawable.
					ivFace.setImageResource(faceDrawable);
					isfacekeyb = false;
					if (ismenukeyb) {
						ivMune.setImageResource(menuDrawable);
						showMenu(5);
						ismenukeyb = false;
					} else {
						ivMune.setImageResource(keyDrawable);
						showMenu(4);
						ismenukeyb = true;
					}
				}
			}
		});
		ivFace.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The face toggle likewise resets the menu toggle, unless the menu button is a
				// call or album shortcut.
				if (!"1".equals(menuFlag) && !"2".equals(menuFlag)) {
					ivMune.setImageResource(menuDrawable);
					ismenukeyb = false;
				}
				if (isfacekeyb) {
					ivFace.setImageResource(faceDrawable);
					showMenu(5);
					isfacekeyb = false;
				} else {
					ivFace.setImageResource(keyDrawable);
					showMenu(1);
					isfacekeyb = true;
				}
			}
		});
		ivBtPhoto.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showMenu(2);
			}
		});

		// 图片列表绑定 Adapter
		mAdapter = new ImagePublishAdapter(context, mDataList);
		hlsvPhoto.setAdapter(mAdapter);

		// 相片选项设置
		try{
			hlsvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
					// A position equal to the number of picked images lies one past the last image
					// and is treated as the add cell; e.g. with 2 images, position 2 opens the
					// album, while positions 0 and 1 open a preview through photo(false, ...).
					if (position == getDataSize()) {
						// 添加照片
						PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions)
								.request(new PermissionCallback() {
									@Override
									public void onPermissionGranted() {
										photoPosion = position;
										isphotoView = false;
										openalum();
									}
								});
					} else {
						smallFlag = false;
						onBttonlisten.photo(false, getAvailableSize(), mDataList,position);
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}

		ivBtCall.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBttonlisten.call();
			}
		});

		btSend.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// While online, send disables the whole bar, and it cannot be pressed again until
				// the host calls setSendEnable(true, ...); while offline the controls stay
				// enabled.
				if(!AppSaveData.getUserVInfo().isOffLine()) {
					setSendEnable(false,false);
				}
				onBttonlisten.sendpost(mDataList);
			}
		});
		// The touch handlers only notify the host and return false, so the click handlers above
		// still receive the event.
		ivFace.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				onBttonlisten.touch();
				return false;
			}
		});
		btSend.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				onBttonlisten.touch();
				return false;
			}
		});
		ivBtCall.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				onBttonlisten.touch();
				return false;
			}
		});
		aedtEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(onBttonlisten != null){
					onBttonlisten.touch();
				}
				return false;
			}
		});
		ivMune.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				onBttonlisten.touch();
				return false;
			}
		});
		ivGood.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The current isGood value is passed as it is; this view changes it only in
				// setIsgood.
				onBttonlisten.good(isGood);
			}
		});
		tvGoodsum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBttonlisten.good(isGood);
			}
		});
		imTip.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBttonlisten.tip(true);
			}
		});
		tvTipSum.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBttonlisten.tip(true);
			}
		});
	}

	public void setIsgood(boolean bl, String sum, boolean first) {
		// first suppresses the pop animation, so binding a state that is already liked does not
		// animate; the count is shown as given, followed by a fixed suffix.
		isGood = bl;
		if (bl) {
			tvGoodsum.setTextColor(context.getResources().getColor(R.color._DD4A4A));
			ivGood.setImageResource(goodDrawable);
			if(!first)
				ivGood.startAnimation(animationBtn);
		} else {
			ivGood.setImageResource(ungoodDrawable);
			tvGoodsum.setTextColor(context.getResources().getColor(R.color._999999));
		}
		tvGoodsum.setText(sum + "人喜欢");
	}
	public ImageView getIvGood() {
		return ivGood;
	}

	/** 设置Input显示状态 */
	public void showliv_input(boolean var) {
		if (var) {
			llvInput.setVisibility(VISIBLE);
		} else {
			llvInput.setVisibility(GONE);
		}
	}

	public int getDataSize() {
		return mDataList == null ? 0 : mDataList.size();
	}

	/**
	 * var false disables face, menu and send, and also the edit box unless setHidSendState(false)
	 * was called; in that same case it hides the keyboard and closes any open board. var true
	 * enables them again, and with cleandata it clears the text and photos and leaves send enabled
	 * only if sendstyleFlag is set.
	 */
	public void setSendEnable(boolean var,boolean cleandata) {
		ivFace.setEnabled(var);
		ivMune.setEnabled(var);
		if(isSetHidSentState)
		aedtEdit.setEnabled(var);
		btSend.setEnabled(var);
		if(!var){
			if(isSetHidSentState){
				onBttonlisten.hideSoftKeyboard();
				if(isInputBoard_show){
					showMenu(6);
				}
			}
		}else {
			if(cleandata){
				aedtEdit.setText("");
				mDataList.clear();
				mAdapter.notifyDataSetChanged();
				if(sendstyleFlag){
					btSend.setEnabled(var);
				}else{
					btSend.setEnabled(false);
				}
			}
		}
	}
	public void setHidSendState(boolean var){
		isSetHidSentState = var;
	}

	public void setText(String pram){
		aedtEdit.setText(pram);
	}

	public EditText getEditTextView() {
		return aedtEdit;
	}

	public void cleanData() {
		aedtEdit.setText("");
		mDataList.clear();
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Remaining image slots out of 9, never negative: 3 picked gives 6, and 11 picked gives 0.
	 */
	private int getAvailableSize() {
		int availSize = 9 - mDataList.size();
		if (availSize >= 0) {
			return availSize;
		}
		return 0;
	}
	public void addEditFriend(String friendname,String userid) {
		// The map is recreated here, so the loop sees just this one entry and appends "@" plus the
		// user id, not the name, then a comma and a space; e.g. id 42 appends "@42, " at the end
		// of the text rather than at the cursor.
		mapcall = new HashMap<>();
		mapcall.put(userid, friendname);
		allmapcall.put(userid,friendname);
		String var = "";
		String keystr = "";
		Iterator<Map.Entry<String, String>> iterator = mapcall.entrySet().iterator();
		while (iterator.hasNext()){
			Map.Entry<String, String> next = iterator.next();
			keystr = next.getKey();
			var +="@" + keystr + ", ";
		}
		int length = aedtEdit.getText().length();
		aedtEdit.getText().insert(length,var);
	}

	/** 处理选图、呼叫和删图的返回结果 */
	public void getResultData(int requestCode ,boolean isCode, Intent resultIntent){
		switch (requestCode){
			case GET_PHOTO:// 图片
				if(isCode) {
					try{
						// Replaces the picked list with the returned one, and a null extra keeps
						// the current list. A null intent or an extra of another type throws and
						// is caught below, which leaves the list as it was.
						ArrayList<ImageItem> images = (ArrayList<ImageItem>) resultIntent.getSerializableExtra("image_list");
						if(images != null){
							mDataList.clear();
							mDataList.addAll(images);
							mAdapter.notifyDataSetChanged();
						}
						// Scrolls the strip to the newest image, then invalidates the adapter so
						// every cell is rebuilt.
						hlsvPhoto.setSelection(mDataList.size()-1);
						mAdapter.notifyDataSetInvalidated();
						// The counter string's %1$s and %2$s placeholders are replaced by the
						// picked count and the remaining slots; e.g. 4 images give 4 and 5.
						String var = getResources().getString(R.string.chat_chose).replace("%1$s", "" + mDataList.size())
								.replace("%2$s", "" + String.valueOf(9 - mDataList.size()));
						tvPhotoamount.setText(var);
						if(mDataList.size()==0){
							if(aedtEdit.getText().toString().replace(" ","").equals("")){
								btSend.setEnabled(false);
							}else{
								btSend.setEnabled(true);
							}
						}else{
							btSend.setEnabled(true);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				break;
			case TAKE_CALL:// 呼叫
				if(isCode) {
					// Mention results go to atDataHelper, the helper that findView bound to
					// aedtEdit.
					atDataHelper.collectDatas(resultIntent);
				}
				break;
			case DELETE_PHOTO:// 图片删除
				if(isCode) {
					try{
						ArrayList<ImageItem> images = (ArrayList<ImageItem>) resultIntent.getSerializableExtra("image_list");
						if(images != null){
							mDataList.clear();
							mDataList.addAll(images);
							mAdapter.notifyDataSetChanged();
						}
						String var = getResources().getString(R.string.chat_chose).replace("%1$s", ""+mDataList.size())
								.replace("%2$s",String.valueOf(9 - mDataList.size()));
						tvPhotoamount.setText(var);
						if(mDataList.size()==0){
							// Unlike GET_PHOTO, this emptiness test keeps spaces, so text of only
							// spaces leaves send enabled after the last photo is removed.
							if(aedtEdit.getText().toString().equals("")){
								btSend.setEnabled(false);
							}else{
								btSend.setEnabled(true);
							}
						}else{
							btSend.setEnabled(true);
						}
					}catch (Exception e){
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
		}
	}
	/** 处理返回结果 */
	public void getData(int requestCode, int resultCode,Intent intent){
		// Only RESULT_OK counts as success, so cancelled results are ignored for every request
		// code.
		getResultData(requestCode,resultCode == Activity.RESULT_OK,intent);
	}

	public void setonBttonlisten(OnBttonlisten onBttonlisten) {
		this.onBttonlisten = onBttonlisten;
	}
	public Button getbtSend(){
		return btSend;
	}
	/** 获取字符串长度 */
	public int getEditcontentlength(){
		int length = aedtEdit.getText().length();
		return length;
	}
	/** 获取编辑框信息 */
	public String getEditcontent() {
		LogUitls.print(aedtEdit.toString());
		// Returns the helper's reading of the text rather than the raw text of aedtEdit, while
		// getEditcontentlength still measures the raw text.
		return atDataHelper.getEditContent();
	}

	public void setEditcontent(String content) {
		aedtEdit.setText(content);
	}
	private OnBttonlisten onBttonlisten;
	public ImagePublishAdapter mAdapter;
	/**
	 * photo's first argument is true when the album should open for picking and false when an
	 * image that is already picked is tapped at position; count is the remaining capacity from
	 * getAvailableSize.
	 */
	public interface OnBttonlisten {
		void sendpost(List<ImageItem> dataList);
		void photo(boolean path, int count, List<ImageItem> dataList,int position);
		void call();
		void good(boolean isgood);
		void touch();
		void tip(boolean bl);
		void hideSoftKeyboard();
	}
	/**
	 * Cleared when the album or a preview opens without the photo strip; nothing in this view sets
	 * it back to true, so resetting it is left to the host through setsmallFlag.
	 */
	public boolean getsmallFlag(){
		return smallFlag;
	}
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	public void setsmallFlag(boolean flag){
		smallFlag = flag;
	}
}
