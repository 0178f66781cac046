/*
 * Fullscreen pager for reviewing and deleting a list of ImageItem passed in the intent, with a
 * page counter, an exit button and a delete button. Delete removes the current item from the
 * shared list and refreshes the pager; getItemPosition returning POSITION_NONE forces every page
 * to be rebuilt. The delete button stays disabled for 500 ms after each removal, re-enabled
 * through a WeakHandler. After any deletion, endResult returns the remaining list as an OK result
 * to the caller that used launch; otherwise no result is set.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class ImageZoomActivity extends BaseActivity {

    private Button btExitPhoto, btDelPhoto;
    private TextView tvInfo;
    private RelativeLayout rlvPhoto;
    private HackyViewPager pager;
    /**
     * Index of the visible page. onPageSelected keeps it current, and delete removes the item at
     * this index.
     */
    private int mPosition;
    private MyPageAdapter adapter;
    /**
     * 用于展示的所有图片
     */
    private List<ImageItem> mDataList;
    /**
     * Set by the first delete. endResult only sets RESULT_OK with the list when this is true.
     */
    private boolean isDelete = false;

    @Override
    protected void findView() {
        setContentView(R.layout.activity_image_zoom);
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN);
        rlvPhoto = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
        tvInfo = (TextView) findViewById(R.id.photo_tv_info);
        btExitPhoto = (Button) findViewById(R.id.photo_bt_exit);
        btDelPhoto = (Button) findViewById(R.id.photo_bt_del);
        pager = (HackyViewPager) findViewById(R.id.hackyViewPager_delete);
    }

    @Override
    protected void initilizeViewAndData() {
        // Translucent black overlay with alpha 0x70.
        rlvPhoto.setBackgroundColor(0x70000000);
        mPosition = getIntent().getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);
        // Unchecked cast; delete mutates this list, and endResult sends it back.
        mDataList = (List<ImageItem>) getIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
        setTextInfo();
        adapter = new MyPageAdapter(mDataList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(mPosition);
    }

    @Override
    protected void setOnListener() {
        // The touch listener returns true, so touches reaching this layout stop there.
        rlvPhoto.setOnTouchListener(onTouchListener);
        pager.addOnPageChangeListener(pageChangeListener);
        btExitPhoto.setOnClickListener(this);
        btDelPhoto.setOnClickListener(this);
    }

    private void endResult() {
        if (isDelete) {
            Intent intent = new Intent();
            intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) mDataList);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.photo_bt_del:
                isDelete = true;
                // Deleting the last remaining image clears the list and leaves at once, so the
                // caller receives an empty list instead of an empty pager.
                if (mDataList.size() == 1) {
                    mDataList.clear();
                    endResult();
                    return;
                }
                // The button is disabled until the handler re-enables it 500 ms later, so rapid
                // taps cannot remove several images at once.
                btDelPhoto.setEnabled(false);
                // mPosition is not changed, so the pager shows the item that moved into that slot.
                // Deleting index 1 of 3 leaves mPosition at 1, and the counter reads "2/2".
                removeImg(mPosition);
                adapter.notifyDataSetChanged();
                setTextInfo();
                handler.sendEmptyMessageDelayed(0, 500);
                break;
            case R.id.photo_bt_exit:
                endResult();
                break;
        }

    }


    /**
     * The check position + 1 <= size is the same as position < size, so an index past the end
     * removes nothing.
     */
    private void removeImg(int position) {
        if (position + 1 <= mDataList.size()) {
            mDataList.remove(position);
        }
    }

    // 设置页数的变化
    private void setTextInfo() {
        // 1-based counter: index 0 of 4 reads "1/4".
        tvInfo.setText((mPosition + 1) + "/" + mDataList.size());
    }


    /**
     * Re-enables the delete button when the delayed message arrives.
     */
    private WeakHandler handler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            btDelPhoto.setEnabled(true);
            return false;
        }
    });

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * 进行ViewPager页面切换时的监听器
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        /**
         * 在某个界面完全展示之后调用 position就是当前索引
         */
        @Override
        public void onPageSelected(int index) {
            mPosition = index;
            setTextInfo();
        }
    };

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.zoomout_picture);
    }

    /**
     * 用startActivityForResult方法启动
     */
    public static void launch(Activity activity, List<ImageItem> datas, int currentPosition, int requestCode) {
        Intent intent = new Intent(activity, ImageZoomActivity.class);
        intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, (Serializable) datas);
        intent.putExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, currentPosition);
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.zoomin_picture, R.anim.umeng_socialize_fade_out);
    }

    /**
     * 大图浏览的页面适配器
     */
    class MyPageAdapter extends PagerAdapter {

        private List<ImageItem> dataList;

        public MyPageAdapter(List<ImageItem> dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        /**
         * Each page is a new PhotoView. Local items load through ImageDisplayer with a null
         * thumbnail path and false as the final argument; network items load sourcePath through
         * ImageLoader.
         */
        @Override
        public View instantiateItem(ViewGroup container, int position) {
            PhotoView photoview = new PhotoView(container.getContext());
            if (!dataList.get(position).isnet) {
                ImageDisplayer.getInstance(ImageZoomActivity.this).displayBmp(photoview, null, dataList.get(position).sourcePath, false);
            } else {
                ImageLoader.getInstance().displayImage(dataList.get(position).sourcePath, photoview, null, null);
            }
            container.addView(photoview, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return photoview;
        }

        /**
         * POSITION_NONE makes ViewPager treat every existing page as gone on notifyDataSetChanged,
         * so pages are recreated after a delete instead of showing the removed image.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }
    }

    @Override
    protected String getTitleName() {
        return "圈子→图片浏览与删除";
    }

    @Override
    public int setBackgroundColor() {
        return R.color._000000;
    }

    @Override
    protected void getDataFinish(String source, String requestContent) {

    }

    @Override
    protected void getDataSuccess(String source, String requestContent, String parseString) {

    }

    @Override
    protected void getDataError(String source, String getCode, String getMessage) {

    }
}
