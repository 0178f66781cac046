/*
 * Lets the user pick local images, up to a limit, from a newest-first grid of all photos or from
 * one album, or take a new photo, and hands the picks back to the caller as "image_list". initData
 * pulls albums from ImageFetcher, flattens them behind an empty placeholder item used as the
 * camera cell, and marks the items the caller had already chosen. findView builds the views and
 * opens the all-photos grid; tapping the title switches between that grid and the album list and
 * rotates the arrow. numPhoto counts the picks still allowed and changes together with
 * mSelectedList on every select or deselect. Confirming, or a successful camera shot, returns
 * mSelectedList and finishes.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.model.ImageBucket;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ImageChooseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Album-list container and grid container; dirScan and initImageChooseView keep exactly one of
     * them visible.
     */
    private View vDirFrame, vFileFrame;
    private View vCenterTitle;
    private ImageView ivArrow;
    private ListView mlsvList;
    private GridView mGridView;
    private TextView tvLeftBt, tvRightBt;

    private ImageBucketAdapter mDirAdapter;
    private ImageGridAdapter mImageAdapter;
    /**
     * The limit read from the "can_add_image_size" extra; here it is only shown in the "too many"
     * toast, while numPhoto does the counting.
     */
    private int availableSize;
    /**
     * The list the grid currently shows: either the very same object as mAllDataList or one
     * album's imageList; the grid click handler tells the two apart by reference.
     */
    private List<ImageItem> mThisDataList = new ArrayList<>();
    /**
     * Index 0 holds an empty ImageItem that acts as the camera cell, followed by every image
     * sorted newest first.
     */
    private List<ImageItem> mAllDataList = new LinkedList<>();
    /**
     * Picked items in the order they were picked; this list is what gets returned to the caller.
     */
    private List<ImageItem> mSelectedList = new ArrayList<>();
    private List<ImageBucket> mDataListDir;
    /**
     * True while the grid is showing and false while the album list is; the title click uses it to
     * decide which way to switch.
     */
    private boolean isSmallFlag = false;
    // 拍摄照片的临时地址
    String path;
    Uri cameraUri;
    /**
     * Picks still allowed; it starts at availableSize, and at zero both selecting and the camera
     * are refused with a toast.
     */
    private int numPhoto;
    /**
     * Request code for the camera intent, matched again in onActivityResult.
     */
    private static final int TAKE_PICTURE = 0;
    private ImageFetcher mHelper;
    // 图片选择末尾向上旋转或者向下旋转
    RotateAnimation animation, reverseAnimation;

    @Override
    protected void findView() {
        // Must run before the adapters are built, because it fills mDataListDir and mAllDataList,
        // which the adapters below read.
        initData();
        setContentView(R.layout.activity_imagechoose);

        // layout
        vDirFrame = findViewById(R.id.img_layout_choose_dir);
        vFileFrame = findViewById(R.id.img_layout_choose_file);
        vCenterTitle = findViewById(R.id.title);
        ivArrow = (ImageView) findViewById(R.id.iv_sel_photo_arrow);

        // 路径数组 file to dir
        mlsvList = (ListView) findViewById(R.id.listview);
        mDirAdapter = new ImageBucketAdapter(this, mDataListDir);
        mlsvList.setAdapter(mDirAdapter);

        tvLeftBt = (TextView) findViewById(R.id.tv_action_left);
        tvRightBt = (TextView) findViewById(R.id.tv_action_right);

        // 文件夹中的图片
        mGridView = (GridView) findViewById(R.id.gridview);

        // The screen opens in all-photos mode, with the camera cell shown.
        allPhoto();
    }

    /**
     * 初始化图片选择
     */
    private void initImageChooseView() {
        // Builds a new grid adapter over whatever mThisDataList points to right now, so callers
        // set mThisDataList before calling this.
        vDirFrame.setVisibility(View.GONE);
        vFileFrame.setVisibility(View.VISIBLE);

        if (mThisDataList == null) {
            mThisDataList = new ArrayList<ImageItem>();
        }
        // A transparent selector stops the grid's default press highlight from covering the cells.
        mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        mImageAdapter = new ImageGridAdapter(this, mThisDataList);
        mGridView.setAdapter(mImageAdapter);
        mImageAdapter.setnotifyData(mSelectedList);
    }

    private void initData() {
        mHelper = ImageFetcher.getInstance(this);
        // Passing true forces a fresh MediaStore scan every time the screen is built.
        mDataListDir = mHelper.getImagesBucketList(true);
        // 总共可以添加的图片张数
        availableSize = getIntent().getIntExtra("can_add_image_size", 9);
        numPhoto = availableSize;
        // 之前已经选择了的图片
        List<ImageItem> selectedDataList = (List<ImageItem>) getIntent().getSerializableExtra("image_list");
        // 初始化数据
        // 添加一个空的，避免出现在第一位的时候，不能拍摄图片
        mAllDataList.add(new ImageItem());
        IMAGE:
        {
            List<ImageItem> tmpList = new LinkedList<>();
            for (ImageBucket imageBucket : mDataListDir) {
                tmpList.addAll(imageBucket.imageList);
            }
            // Sorts newest first by date. The placeholder was added before this list, so it stays
            // at index 0 after the addAll below.
            Collections.sort(tmpList, new FileComparator());
            mAllDataList.addAll(tmpList);
        }
        IMAGE_SELECTED:
        {
            // Skipped if the caller put no "image_list" extra or the list it passes is null.
            if (selectedDataList == null) {
                break IMAGE_SELECTED;
            }
            // The scan stops once as many gallery matches have been counted as the caller passed
            // items. For example, with 2 items that are both in the gallery, index reaches 2 on
            // the second match and the labelled break leaves both loops.
            int size = selectedDataList.size();
            int index = 0;
            for (ImageItem imageItem : selectedDataList) {
                mSelectedList.add(imageItem);
                for (ImageItem tmpImageItem : mAllDataList) {
                    // Matches on sourcePath because the caller's items are separate objects from
                    // the gallery items; it is the gallery item that gets flagged for the grid.
                    if (imageItem.sourcePath.equals(tmpImageItem.sourcePath)) {
                        tmpImageItem.isSelected = true;
                        index++;
                        // 选择满了则不再处理后面的数据
                        if (size == index) {
                            break IMAGE_SELECTED;
                        }
                    }
                }
            }

        }
    }

    /**
     * 显示所有图片
     */
    private void allPhoto() {
        // Points the grid back at the full list, which holds the camera placeholder.
        isSmallFlag = true;
        mThisDataList = mAllDataList;
        initImageChooseView();
        // Set after initImageChooseView, because that method replaces the adapter.
        mImageAdapter.setShowTakePhotoPicture(true);

    }

    /**
     * 文件选择,扫描
     */
    private void dirScan() {
        // Only swaps visibility; the album list adapter was already attached in findView.
        vDirFrame.setVisibility(View.VISIBLE);
        vFileFrame.setVisibility(View.GONE);
        isSmallFlag = false;
    }

    /**
     * Orders by date, largest first. For dates 100 and 200, compare returns 1, so 200 sorts ahead
     * of 100; equal dates keep their relative order, because Collections.sort is stable.
     */
    private class FileComparator implements Comparator<ImageItem> {
        @Override
        public int compare(ImageItem lhs, ImageItem rhs) {
            if (lhs.date < rhs.date) {
                return 1;
            } else if (lhs.date == rhs.date) {
                return 0;
            } else {
                return -1;
            }
        }
    }

    /**
     * Starts the chooser for a result. The caller gets "image_list" back under the same key in
     * onActivityResult with this requestCode; the list must be Serializable at runtime for the
     * cast to pass.
     */
    public static void launch(Activity activity, List<ImageItem> selectedImages, int canAddSize, int requestCode) {
        Intent intent = new Intent(activity, ImageChooseActivity.class);
        intent.putExtra("image_list", (Serializable) selectedImages);
        intent.putExtra("can_add_image_size", canAddSize);
        activity.startActivityForResult(intent, requestCode);
    }


    @Override
    protected void initilizeViewAndData() {
        // Rotates the arrow to -180 degrees around its centre in 250 ms. setFillAfter keeps the
        // final angle; the reverse animation returns it to 0 in 200 ms.
        animation = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(250);
        animation.setFillAfter(true);
        reverseAnimation = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        reverseAnimation.setInterpolator(new LinearInterpolator());
        reverseAnimation.setDuration(200);
        reverseAnimation.setFillAfter(true);
        // Both animations share one listener, which swaps the arrow drawable when a rotation ends.
        animation.setAnimationListener(animationListener);
        reverseAnimation.setAnimationListener(animationListener);
    }

    @Override
    protected void setOnListener() {
        tvLeftBt.setOnClickListener(this);
        tvRightBt.setOnClickListener(this);
        vCenterTitle.setOnClickListener(this);

        // 相册
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // 判断是否是拍摄图片
                if (position == 0
                        && ImageChooseActivity.this.mThisDataList == ImageChooseActivity.this.mAllDataList) {
                    if (numPhoto == 0) {
                        ToastUtils.makeTextAndShow(String.format(getResources().getString(R.string.image_select_most), availableSize));
                        return;
                    }
                    // takePhoto runs only after the camera permissions are granted. Any exception
                    // thrown while preparing or starting the capture shows a failure toast instead
                    // of crashing.
                    PermissionHelper.create(mContext).setPermissions(Constants.cameraPermissions).request(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted() {
                            try {
                                takePhoto();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
                            }
                        }
                    });
                    return;
                } else {
                    // A tap toggles the item: a selected one is removed from mSelectedList and
                    // frees a pick, an unselected one uses up a pick if any are left.
                    ImageItem imageItem = mThisDataList.get(position);
                    // 选择图片
                    if (imageItem.isSelected) {
                        // 已经选择过，则取消选择
                        imageItem.isSelected = false;

                        // Finds the entry by path rather than by reference, since entries that
                        // came from the caller are different objects from the grid items.
                        int count = mSelectedList.size();
                        for (int i = 0; i < count; i++) {
                            if (mSelectedList.get(i).sourcePath.equals(imageItem.sourcePath)) {
                                // Breaking right after the removal stops the loop before it can
                                // index past the shortened list.
                                mSelectedList.remove(mSelectedList.get(i));
                                break;
                            }
                        }
                        numPhoto += 1;
                    } else {
                        if (numPhoto == 0) {
                            ToastUtils.makeTextAndShow(String.format(getResources().getString(R.string.image_select_most), availableSize));
                            return;
                        }
                        numPhoto -= 1;
                        // 没有选择过，则选择上
                        imageItem.isSelected = true;
                        mSelectedList.add(imageItem);
                    }
                }
                // Passes the updated selection to the adapter so the grid can redraw its checked
                // state.
                mImageAdapter.setnotifyData(mSelectedList);
            }
        });
        // 文件夹
        mlsvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // An album tap shows that album's own list with the camera cell hidden, and
                // rotates the arrow back.
                mThisDataList = mDataListDir.get(position).imageList;
                isSmallFlag = true;
                initImageChooseView();
                mImageAdapter.setShowTakePhotoPicture(false);
                ivArrow.startAnimation(reverseAnimation);
            }
        });

    }


    @Override
    protected void getDataSuccess(String Tag, String result, String sourcejson)
            throws Exception {

    }

    @Override
    protected void getDataError(String Tag, String result, String sourcejson)
            throws Exception {

    }

    @Override
    protected void getDataFinish(String Tag, String sourcejson) throws Exception {

    }

    /**
     * 监听点击事件
     */
    @Override
    public void onClick_Child(View arg0) {
        switch (arg0.getId()) {
            // 中间按钮
            case R.id.title:
                // From the grid it opens the album list; from the album list it returns to all
                // photos.
                if (isSmallFlag) {
                    dirScan();
                    ivArrow.startAnimation(animation);
                } else {
                    allPhoto();
                    ivArrow.startAnimation(reverseAnimation);
                }
                break;
            case R.id.tv_action_left:
                this.finish();
                break;
            case R.id.tv_action_right:
                // 确定
                if (mSelectedList.size() != 0) {
                    Intent intent = new Intent();
                    intent.putExtra("image_list", (Serializable) mSelectedList);
                    setResult(Activity.RESULT_OK, intent);
                }
                this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected String getTitleName() {
        return "圈子→相册选图";
    }


    // 选择文件夹,选择相册，两者转换动画监听器
    private Animation.AnimationListener animationListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The parameter shadows the field, so the field is qualified. The end of the forward
            // rotation shows one arrow image, and any other animation shows the other.
            if (animation.equals(ImageChooseActivity.this.animation)) {
                ivArrow.setImageResource(R.drawable.bt_photo_show);
            } else {
                ivArrow.setImageResource(R.drawable.bt_photo_hide);
            }
        }
    };


    /**
     * 获取照片
     */
    public void takePhoto() {
        // Creates an empty .jpg named after the current millisecond in the app's camera folder.
        // The path is remembered for onActivityResult, and EXTRA_OUTPUT asks the camera app to
        // write the full image into that file.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = FileUtils.createNewFile(AppFilePathProvider.getAppCameraPhotoPath(), System.currentTimeMillis()
                + ".jpg");
        path = file.getPath();
        cameraUri = Tools.file2Uri(file);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }


    MediaScanner mediaScanner;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    //刷新相册
                    if (!TextUtils.isEmpty(path)) {
                        mediaScanner = new MediaScanner(mContext);
                        // Hands the new file and its MIME type to MediaScanner.
                        mediaScanner.scanFile(path, "image/jpeg");
                        ImageItem tempItem = new ImageItem();
                        tempItem.isSelected = true;
                        tempItem.sourcePath = path;
                        tempItem.thumbnailPath = "1";
                        // 位置0是拍照入口，新照片插在其后
                        mThisDataList.add(1, tempItem);
                        mImageAdapter.notifyDataSetChanged();
                        // The new photo is selected and returned straight away, so one shot ends
                        // the screen together with whatever was already picked.
                        mSelectedList.add(tempItem);

                        if (mSelectedList.size() != 0) {
                            Intent intent = new Intent();
                            intent.putExtra("image_list", (Serializable) mSelectedList);
                            setResult(Activity.RESULT_OK, intent);
                        }
                        this.finish();
                    }
                }
                break;
            default:
                break;
        }

    }


}
