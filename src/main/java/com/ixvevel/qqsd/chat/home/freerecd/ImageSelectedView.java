/*
 * A LinearLayout that inflates a chat input panel holding a function bar, a face pager and a
 * horizontal strip of picked photos, and keeps the picked images in mListImage. After construction
 * the host must call initView(EditText), which binds the child views through init() and hooks
 * focus and clicks on the external input. The host activity must also forward onActivityResult, so
 * that results from the chooser and zoom screens replace the list and refresh the count label. The
 * face and photo buttons switch vInputBoard between the face list and the photo frame, and
 * initState swaps the button icons to match; getArrImags hands out the source paths.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.model.face.FaceListManage;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.IndicatorView;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.ixvevel.qqsd.view.displayimage.ImagePublishAdapter;
import com.ixvevel.qqsd.view.displayimage.ImageZoomActivity;
import com.ixvevel.qqsd.view.listview.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class ImageSelectedView extends LinearLayout implements View.OnClickListener {
    /**
     * Shared with ImagePublishAdapter and passed to the chooser and zoom screens; it is only
     * refilled in place (clear then addAll), so the adapter keeps pointing at the same list.
     */
    public List<ImageItem> mListImage = new ArrayList<>();
    private View vFun, vFaceList, vInputBoard;
    private HorizontalListView hlvPhoto;
    private LinearLayout llvPhotoframe;
    EditText edtContent;
    private TextView tvPhotoamount;
    private ImagePublishAdapter mAdapter;
    /**
     * Request codes that onActivityResult switches on; the host must forward results under these
     * same codes.
     */
    private static final int GET_PHOTO = 1;
    private static final int DELETE_PHOTO = 3;
    private ImageView ivBtFace, ivBtPhoto;
    Activity context;
    /**
     * Set true whenever a button opens the board and false when a button closes it to bring the
     * keyboard back.
     */
    boolean inputBoardflg = false;//键盘状态

    /**
     * The context is cast to Activity, so this view must be inflated with an Activity context. In
     * edit mode nothing is inflated, so init() must not run there.
     */
    public ImageSelectedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = (Activity) context;
        if (!isInEditMode()) {
            LayoutInflater mInflater = LayoutInflater.from(context);
            mInflater.inflate(R.layout.view_send_recd_img, this, true);
        }
    }

    /**
     * Must run after inflation, because every lookup here finds children of view_send_recd_img.
     */
    private void init() {
        vFun = findViewById(R.id.llv_funframe);
        vFaceList = findViewById(R.id.rel_facelist);
        vInputBoard = findViewById(R.id.fl_inputboard);
        ivBtFace = (ImageView) findViewById(R.id.iv_facebt);
        ivBtPhoto = (ImageView) findViewById(R.id.iv_photobt);
        llvPhotoframe = (LinearLayout) findViewById(R.id.llv_photoframe);
        tvPhotoamount = (TextView) findViewById(R.id.tv_photoamount);
        hlvPhoto = (HorizontalListView) findViewById(R.id.hlv_photoitem);
        mAdapter = new ImagePublishAdapter(context, mListImage);
        hlvPhoto.setAdapter(mAdapter);
        ivBtFace.setOnClickListener(this);
        ivBtPhoto.setOnClickListener(this);
        hlvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A click at index size(), one past the last image, asks for storage permission
                // and then opens the chooser. Any lower index opens the zoom screen on that image
                // under DELETE_PHOTO, so its edited list comes back through onActivityResult.
                if (position == mListImage.size()) {
                    PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            onpenAlum();
                        }
                    });
                } else
                    ImageZoomActivity.launch(context, mListImage, position, DELETE_PHOTO);
            }
        });
    }

    /**
     * Passes the remaining capacity, not the full limit: with 4 images picked, the chooser may add
     * 5 more.
     */
    private void onpenAlum() {
        //最多选9张图片
        ImageChooseActivity.launch(context, mListImage, getAvailableSize(), GET_PHOTO);
    }

    /**
     * 获取可用的size
     *
     * @return
     */
    private int getAvailableSize() {
        // Keeps the total at 9 and clamps below at 0; a list of 11 would give -2, which is
        // returned as 0.
        int availableSize = 9 - mListImage.size();
        if (availableSize >= 0)
            return availableSize;
        return 0;
    }

    /**
     * Must be called once before any other public method, since init() fills the fields they use.
     * The function bar starts hidden.
     */
    public void initView(EditText edtInput) {
        init();
        ViewPager vpFace = (ViewPager) findViewById(R.id.vp_face);
        IndicatorView idvIndicator = (IndicatorView) findViewById(R.id.idv_indicator);
        // The face pager inserts into edtInput, and the keyboard toggles below use edtContent,
        // which is set to the same input here.
        edtContent = edtInput;
        new FaceListManage(context).initDatas(vpFace, edtInput, idvIndicator);
        vFun.setVisibility(GONE);
        // Gaining focus resets to the typing state (state 0 also hides the board) and shows the
        // function bar; losing focus hides everything through hideBoard().
        edtInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    initState(0);
                    vFun.setVisibility(VISIBLE);
                } else {
                    hideBoard();
                }
            }
        });
        // A click on an input that already has focus fires no focus change, so the same reset is
        // repeated here.
        edtInput.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                vFun.setVisibility(VISIBLE);
                initState(0);
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        switch (requestCode) {
            case GET_PHOTO:
                // -1 is Activity.RESULT_OK; any other result leaves the list as it was.
                if (resultCode == -1) {
                    try {
                        //从选择照片界面返回到该界面
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                        // A missing extra keeps the current list, but the count label below is
                        // still refreshed.
                        if (images != null) {
                            mListImage.clear();
                            mListImage.addAll(images);
                            mAdapter.notifyDataSetChanged();
                        }
                        String strPic = getResources().getString(R.string.chat_chose);
                        // Placeholders are swapped by plain text replacement rather than
                        // formatting: with 3 images, "%1$s" becomes 3 and "%2$s" becomes 6.
                        strPic = strPic.replace("%1$s", mListImage.size() + "").replace("%2$s", String.valueOf(9 - mListImage.size()));
                        tvPhotoamount.setText(strPic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case DELETE_PHOTO:
                if (resultCode == -1) {
                    try {
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("image_list");
                        if (images != null) {
                            mListImage.clear();
                            mListImage.addAll(images);
                            mAdapter.notifyDataSetChanged();
                        }
                        String strPic = getResources().getString(R.string.chat_chose);
                        strPic = strPic.replace("%1$s", mListImage.size() + "").replace("%2$s", String.valueOf(9 - mListImage.size()));
                        tvPhotoamount.setText(strPic);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // If the board was left open, the soft keyboard is hidden after a 50 ms sleep on a new
        // thread. Otherwise the keyboard is reopened for edtContent.
        if (vInputBoard.getVisibility() == VISIBLE) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    Tools.hideSoftKeyboard(context);
                }
            }).start();
        } else {
            Tools.showSoftKeyboard(context, edtContent);
        }
    }

    /**
     * True only when the function bar is shown and the board inside it is shown too.
     */
    public boolean isInputBoardVisiable() {
        if (vFun.getVisibility() == View.GONE) {
            return false;
        } else {
            return vInputBoard.getVisibility() == VISIBLE;
        }
    }


    /**
     * Does nothing when the bar is already hidden; otherwise state 0 also hides the board and
     * restores the default icons.
     */
    public void hideBoard() {
        if (vFun.getVisibility() == View.GONE) {
            return;
        }
        vFun.setVisibility(GONE);
        initState(0);
    }


    /**
     * Returns an empty array, never null, for an empty list; entries follow the order of
     * mListImage.
     */
    public String[] getArrImags() {
        String[] arrimgs = null;
        int len = mListImage.size();
        arrimgs = new String[len];
        for (int i = 0; i < len; i++) {
            arrimgs[i] = mListImage.get(i).sourcePath;
        }
        return arrimgs;
    }

    @Override
    public void onClick(View v) {
        // Face button: if the board is hidden, it hides the keyboard and opens the board on faces.
        // If the board shows photos, it switches to faces. If it already shows faces, it closes
        // the board and brings the keyboard back. The photo branch below mirrors this.
        int i = v.getId();
        if (i == R.id.iv_facebt) {
            if (vInputBoard.getVisibility() == GONE) {
                Tools.hideSoftKeyboard(context);
                vInputBoard.setVisibility(VISIBLE);
                inputBoardflg = true;
                vFaceList.setVisibility(VISIBLE);
                llvPhotoframe.setVisibility(GONE);
                initState(1);
            } else {
                if (llvPhotoframe.getVisibility() == VISIBLE) {
                    vInputBoard.setVisibility(VISIBLE);
                    inputBoardflg = true;
                    vFaceList.setVisibility(VISIBLE);
                    llvPhotoframe.setVisibility(GONE);
                    initState(1);
                } else {
                    Tools.showSoftKeyboard(context, edtContent);
                    vInputBoard.setVisibility(GONE);
                    inputBoardflg = false;
                    initState(0);
                }
            }

        } else if (i == R.id.iv_photobt) {
            if (vInputBoard.getVisibility() == GONE) {
                Tools.hideSoftKeyboard(context);
                vInputBoard.setVisibility(VISIBLE);
                inputBoardflg = true;
                vFaceList.setVisibility(GONE);
                llvPhotoframe.setVisibility(VISIBLE);
                initState(2);
            } else {
                if (vFaceList.getVisibility() == VISIBLE) {
                    vInputBoard.setVisibility(VISIBLE);
                    inputBoardflg = true;
                    vFaceList.setVisibility(GONE);
                    llvPhotoframe.setVisibility(VISIBLE);
                    initState(2);
                } else {
                    Tools.showSoftKeyboard(context, edtContent);
                    vInputBoard.setVisibility(GONE);
                    inputBoardflg = false;
                    initState(0);
                }
            }
        }
    }


    /**
     * 0 restores both default icons and hides the board. 1 puts the keyboard icon on the face
     * button, so the next tap returns to typing. 2 puts it on the photo button. Any other value
     * changes nothing.
     */
    private void initState(int index) {
        switch (index) {
            case 0:
                ivBtFace.setImageResource(R.drawable.ic_chat_menu_face);
                ivBtPhoto.setImageResource(R.drawable.ic_chat_menu_picture);
                vInputBoard.setVisibility(GONE);
                break;
            case 1:
                ivBtFace.setImageResource(R.drawable.ic_chat_menu_keyboard);
                ivBtPhoto.setImageResource(R.drawable.ic_chat_menu_picture);
                break;
            case 2:
                ivBtFace.setImageResource(R.drawable.ic_chat_menu_face);
                ivBtPhoto.setImageResource(R.drawable.ic_chat_menu_keyboard);
                // Opens the chooser on its own only while no image is picked, so switching back to
                // an already filled strip does not reopen it.
                if (mListImage.size() == 0) {
                    PermissionHelper.create(context).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            onpenAlum();
                        }
                    });
                }
                break;
        }

    }
}
