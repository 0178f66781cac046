/*
 * Shows the signed-in user's profile as a vertical list of tappable rows (avatar, nickname,
 * pendant, sex, signature, address) and lets the user edit each one. When data is requested,
 * setAPIRequest posts request "20000" with the user's uid. onSuccess passes the returned item
 * through UserInfoItem.handData, saves it in AppSaveData, copies its fields into the row models
 * and binds them to the adapter. onClick is ignored until data has arrived, then picks an action
 * by the row view's id; editors write back to the row model and dataItem, refresh the adapter and
 * mostly call changeUserInfo, which posts "20026". Child fragment results come back through
 * onGetActivityResult, keyed by the RESULT_EDIT codes.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuSelectDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.info.guajian.PendantFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen that edits the current user's profile; it binds a UserInfoItem and renders it through a
 * list of row models built in getLists.
 */
@NameAnno(name = "个人→修改信息首页")
public class UserInfoEditFragment extends IBaseScrollViewFragment<UserInfoItem> {
    /**
     * Row kinds that onBind switches on: plain text content, an avatar image loaded from the
     * content URL, or a pendant image.
     */
    private final static int TYPE_TEXT = 0;
    private final static int TYPE_IMG = 1;
    private final static int TYPE_GUAJIAN = 2;

    /**
     * Each value is used both as a row's view id, set in onBind, and as the switch key in onClick
     * and changeUserInfo, so every row needs a distinct value.
     */
    public static final int ID_INDEX_HEADIMG = 0;
    public static final int ID_INDEX_NICK = 1;
    public static final int ID_INDEX_GURJIAN = 2;
    public static final int ID_INDEX_SEX = 3;
    public static final int ID_INDEX_MARK = 4;
    public static final int ID_INDEX_ADDR = 5;

    /**
     * Request codes for the child editor fragments, matched in onGetActivityResult; the same codes
     * are also passed on to the photo helper afterwards.
     */
    public static final int RESULT_EDIT_NAME = 4;
    public static final int RESULT_EDIT_GUAJIAN = 5;
    public static final int RESULT_EDIT_REMARK = 6;

    /**
     * Container filled by the adapter; listDatas holds the row models that update writes into.
     */
    LinearLayout layout;
    List<MyItem> listDatas;
    FullListViewAdapter adapter;
    /**
     * The pop-ups and dialogs start as null and are built on first click, then reused on later
     * clicks.
     */
    SelectPicPopupWindow selectPicPopupWindow;
    SelectCityPopupWindow selectCityPopupWindow;
    BottomMenuSelectDialog selectSexDialog;
    //省份与城市之间的分隔符
    final String citySeprateString = "  ";
    //头像所填
    private MyItem itemHeadImg;
    //昵称项
    private MyItem itemNick;
    //头像挂件编号
    private String guaJianNumber = "";
    //挂件项
    private MyItem itemGuaJian;
    //性别项
    private MyItem itemSex;
    //签名项
    private MyItem itemMark;
    //地址所填
    private MyItem itemAddr;
    @Override
    protected View setScrollBody(Context context) {
        // Vertical container returned as the scroll body and given to FullListViewAdapter as the
        // parent for the rows.
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Each row is assigned to its own field in the same expression, so update and the edit
     * callbacks can reach a given row directly. Rows without setType keep type 0, which is
     * TYPE_TEXT.
     */
    private List<MyItem> getLists(){
        List<MyItem> list = new ArrayList<>();
        // The order of this list is the on-screen row order. Each row's id must match a case in
        // onClick and in changeUserInfo.
        list.add(itemHeadImg = new MyItem("头像").setType(TYPE_IMG).setId(ID_INDEX_HEADIMG));
        list.add(itemNick = new MyItem("昵称").setId(ID_INDEX_NICK));
        list.add(itemGuaJian = new MyItem("挂件").setType(TYPE_GUAJIAN).setId(ID_INDEX_GURJIAN));
        list.add(itemSex = new MyItem("性别").setId(ID_INDEX_SEX));
        list.add(itemMark = new MyItem("签名").setId(ID_INDEX_MARK));
        list.add(itemAddr = new MyItem("地址").setId(ID_INDEX_ADDR));

        return list;
    }

    @Override
    protected void initScrollView() {
        getTitleBar().setTitleText("个人资料");
        // The rows exist from here on, but nothing is shown until onSuccess fills them and calls
        // setDatas.
        listDatas = getLists();
        adapter = new FullListViewAdapter<MyItem>(layout,R.layout.item_edit_user_info) {
            @Override
            public void onBind(BaseViewHolder viewHolder, MyItem entity, int position) {
                viewHolder.setText(R.id.tv_title,entity.getTitle());
                // Giving the row view its row id is what lets the single onClick on this fragment
                // tell the rows apart.
                viewHolder.getItemView().setId(entity.getId());
                viewHolder.getItemView().setOnClickListener(UserInfoEditFragment.this);
                switch (entity.type){
                    case TYPE_TEXT:
                        viewHolder.setText(R.id.tv_content,entity.getContent());
                        break;
                    case TYPE_IMG:
                        ImageView im= (ImageView)viewHolder.getView(R.id.iv_user_img);
                        im.setVisibility(View.VISIBLE);
                        LoaderFactory.getLoader().loadPersonImage(im,entity.getContent());
                        break;
                    case TYPE_GUAJIAN:
                        ImageView guajian= (ImageView)viewHolder.getView(R.id.iv_guajian);
                        // The pendant is shown only when the loaded profile is VIP and a pendant
                        // URL is present; in every other case the image is cleared.
                        if(getDataItem().isVip()&& !TextUtils.isEmpty(entity.getContent())){
                            guajian.setVisibility(View.VISIBLE);
                            LoaderFactory.getLoader().loadImage(guajian,entity.getContent());
                        }else{
                            guajian.setImageBitmap(null);
                        }
                        break;
                }
            }
        };

        // Seeds the data item with the profile already saved on the device.
        setDataItem(AppSaveData.getUserInfoItem());
    }

    /**
     * Copies the loaded profile into the row models without refreshing the view; onSuccess binds
     * afterwards. The address joins province and city with the two-space separator, so province
     * "P" and city "C" show as "P  C".
     */
    private void update() {
        UserInfoItem info = getDataItem();
        itemHeadImg.setContent(info.headimg);
        itemNick.setContent(info.nickname);
        itemGuaJian.setContent(info.vipheadimg);
        itemSex.setContent(info.getSexString());
        itemMark.setContent(info.remark);
        itemAddr.setContent(info.province + citySeprateString + info.city);
    }

    //上传图片
    private void postImage(final String path){
        // The loading dialog is hidden again in both the success and the failure callback.
        showDialogForLoading("正在上传请稍后...");
        new UpImageUitls(mContext, new UpImageUitls.OnUpResultListener() {
            @Override
            public void success(String[] datas) {
                LogUitls.print("上传后的路径",datas[1]);
                hideDialogForLoading();
                ToastUtils.makeTextAndShow("上传成功");
                itemHeadImg.setContent(datas[1]);
                adapter.notifyDataSetChanged();
                changeUserInfo(ID_INDEX_HEADIMG);
                FileUtils.removeFile(path);//删除缓存

            }

            @Override
            public void failure(String[] error) {
                // Index 1 of the error array is shown as the toast text; the temporary file is
                // deleted on failure as well.
                ToastUtils.makeTextAndShow(error[1]);
                hideDialogForLoading();
                FileUtils.removeFile(path);//删除缓存
            }
        }).uploadImg(new String[]{path},"fileNameKey","2",3);
    }

    @Override
    public void onClick(View v) {
        //得到数据后允许点击
        if(!isGetData){
            return;
        }
        // Each case matches an ID_INDEX value that onBind set as the clicked row's view id.
        switch (v.getId()){
            case ID_INDEX_HEADIMG:
                // Changing the avatar needs external storage, so the click stops with a toast when
                // none is present.
                if(!Tools.isExistSDCard()){
                    ToastUtils.makeTextAndShow(R.string.usr_info_nosdcard);
                    return;
                }
                // On first use the photo helper's callback is wired to postImage, so the chosen
                // image's file path goes straight to upload.
                if(selectPicPopupWindow==null){
                    selectPicPopupWindow= new SelectPicPopupWindow(mContext,600,600);
                    selectPicPopupWindow.getTakePhotoHelper().setComCallBacks(new IComCallBacks<String>() {
                        @Override
                        public void call(String t) {
                            postImage(t);
                        }
                    });
                }
                selectPicPopupWindow.show();

                break;
            case ID_INDEX_NICK:
                startFragmentForRestult(ChangeNameFragment.class,RESULT_EDIT_NAME);
                break;
            case ID_INDEX_GURJIAN:
                // Non-VIP users get a dialog instead of the pendant picker; its right button opens
                // the VIP purchase flow.
                if(AppSaveData.getVipInfo().isVip()) {
                    startFragmentForRestult(PendantFragment.class, RESULT_EDIT_GUAJIAN);
                }else{
                    SimpleDialog.create(mContext).setTvContent("开通社区会员后可免费添加修改头像挂件!")
                            .setBtnLeft("取消").setBtnRight("立即开通")
                            .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            VipManager.openVipCommunity(mContext,"10");
                        }
                    });
                }
                break;
            case ID_INDEX_SEX:
                if(selectSexDialog==null){
                    selectSexDialog = new BottomMenuSelectDialog(mContext);
                    // Maps the stored sex code to a menu index: "1" becomes 0 (男), "2" becomes 1
                    // (女), and any other value becomes -1. This runs only when the dialog is first
                    // built; the callback below reverses the mapping and then saves.
                    int sex=-1;
                    if("1".equals(dataItem.sex)){
                        sex=0;
                    }else if("2".equals(dataItem.sex)){
                        sex=1;
                    }
                    selectSexDialog.setDatas(new String[]{"男","女"},sex);
                    selectSexDialog.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer id) {
                            switch ((int)(id)){
                                case 0:
                                    dataItem.sex = "1";
                                    break;
                                case 1:
                                    dataItem.sex = "2";
                                    break;
                            }
                            itemSex.setContent(dataItem.getSexString());
                            adapter.notifyDataSetChanged();
                            changeUserInfo(ID_INDEX_SEX);
                        }

                    });
                }
                selectSexDialog.show();
                break;
            case ID_INDEX_MARK:
                // The current signature is handed to the editor as its starting text.
                AppLauncherUtils.startFragmentForRestult(mContext,SignEditFragment.class,RESULT_EDIT_REMARK,itemMark.getContent());
                break;
            case ID_INDEX_ADDR:
                if(selectCityPopupWindow==null){
                    selectCityPopupWindow=new SelectCityPopupWindow(mContext);
                    // The popup starts on the current province and city. The callback returns
                    // early when the choice is unchanged, so no request is sent in that case.
                    selectCityPopupWindow.selectUserCity(dataItem.province,dataItem.city);
                    selectCityPopupWindow.setOnGetCityDataListener(new SelectCityPopupWindow.IGetCityData() {
                        @Override
                        public void onGetCityData(String province, String city) {
                            if(province.equals(dataItem.province)&&city.equals(dataItem.city)){
                                return;
                            }
                            dataItem.province=province;
                            dataItem.city=city;
                            itemAddr.setContent(dataItem.province + citySeprateString + dataItem.city);
                            adapter.notifyDataSetChanged();
                            changeUserInfo(ID_INDEX_ADDR);
                        }
                    });
                }
                selectCityPopupWindow.show();
        }
    }

    //activity回调
    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent intent) {
        // Cancelled results return before the switch, so they also never reach the photo helper
        // below.
        if(!isOk){
            return;
        }

        switch (requestCode){
            case RESULT_EDIT_NAME:
                // Child editors return their value in the "id1" extra. Here the nickname row and
                // dataItem are updated and the list is redrawn.
                String newName= intent.getStringExtra("id1");
                itemNick.setContent(newName);
                dataItem.nickname = newName;
                adapter.notifyDataSetChanged();
                break;
            case RESULT_EDIT_GUAJIAN:
                // The pendant editor returns a number, kept in guaJianNumber for changeUserInfo;
                // the image shown comes from the saved profile's vipheadimg.
                guaJianNumber = intent.getStringExtra("id1");
                itemGuaJian.setContent(AppSaveData.getUserInfoItem().vipheadimg);
                adapter.notifyDataSetChanged();
                changeUserInfo(ID_INDEX_GURJIAN);
                break;
            case RESULT_EDIT_REMARK:
                String newMark= intent.getStringExtra("id1");
                itemMark.setContent(newMark);
                adapter.notifyDataSetChanged();
                changeUserInfo(ID_INDEX_MARK);
                break;
        }

        // Every OK result is also offered to the photo helper once the picture popup exists; it
        // receives the request code along with the intent.
        if(selectPicPopupWindow!=null){
            selectPicPopupWindow.getTakePhotoHelper().onActivityResultOK(requestCode,intent);
        }

    }

    //请求数据
    @Override
    protected void setAPIRequest() {
        // Load request: the saved user's uid is sent under the key "uids".
        HashMap<String,String> data = new HashMap<>();
        data.put("uids", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20000", data,this);
    }
    /**
     * Sends the field that belongs to the given id, and the current signature is added to every
     * request. For example, ID_INDEX_SEX with sex "2" posts sex "2" plus remark. ID_INDEX_MARK
     * posts only remark. For the pendant, decoration is added only when the saved profile is VIP.
     */
    private void changeUserInfo(int id){
        HashMap<String,String> data = new HashMap<>();
        switch (id){
            case ID_INDEX_HEADIMG:
                data.put("headimg",itemHeadImg.getContent());
                break;
            case ID_INDEX_NICK:
                data.put("nickname",itemNick.getContent());
                break;
            case ID_INDEX_GURJIAN:
                if(AppSaveData.getUserInfoItem().isVip()){
                    data.put("decoration",guaJianNumber);
                }
                break;
            case ID_INDEX_SEX:
                data.put("sex",dataItem.sex);
                break;
            case ID_INDEX_MARK:

                break;
            case ID_INDEX_ADDR:
                data.put("city",dataItem.city);
                data.put("province",dataItem.province);
                break;
        }
        data.put("remark",itemMark.getContent());
        // Success feedback is left to IMessage.successMessage; on error the server's message is
        // shown in a one-button dialog.
        NetRequest.post("20026", data,
                NetParams.create().setiMessage(IMessage.successMessage), new NetCallbackImpl() {
                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        SimpleDialog.create(mContext).setTvContent(entity.getMsg()).setSingleButton("我知道了");
                    }

        });
    }
    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        super.onSuccess(netEntity);
        // The item is read after super.onSuccess has handled the response, then passed through
        // handData and saved to AppSaveData before the rows are filled.
        UserInfoItem userInfoItem = getDataItem();
        UserInfoItem.handData(userInfoItem);
        AppSaveData.getInstance().setUserInfoItem(userInfoItem);
        update();
        // The same row objects stay bound, so later edits only change their content and call
        // notifyDataSetChanged.
        adapter.setDatas(listDatas);
    }

    /**
     * Row model: setId and setType return this so getLists can chain them; type defaults to
     * TYPE_TEXT and content stays null until update runs.
     */
    private static class MyItem {
        private String title;
        private String content;
        private int type;
        private int id;
        public MyItem(String title){
            this.title = title;
        }

        public MyItem setId(int id) {
            this.id = id;
            return this;
        }

        public MyItem setType(int type) {
            this.type = type;
            return this;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }
    }
}
