/*
 * Shows chat images full screen in a swipeable pager, opens at the position passed in the intent,
 * and keeps an "n / N" counter in step with the page. initilizeViewAndData uses the pager and
 * counter found in findView, so it has to run after it. Each page inflates its own layout. Network
 * items load through the app loader while a progress view shows until completion or failure. Local
 * items go straight to ImageDisplayer with the progress view hidden. Tapping any image closes the
 * screen with a fade and zoom-out transition.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 聊天（直播间、客服）里的图片大图浏览：extra "image_list" 是聊天里全部图片的 ArrayList&lt;ImageItem&gt;，
 * "current_img_position" 是点开的那张的下标。网络图片（isnet）用 url，本地刚发的图片用 sourcePath。单击关闭。
 */
public class ImageCharScanActivity extends BaseActivity {
    private HackyViewPager pager;
    private TextView tvInfo;
    private List<ImageItem> imageList;
    private int currentPosition;

    @Override
    protected void findView() {
        // Hides the status bar for the whole window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_image_scan);
        tvInfo = (TextView) findViewById(R.id.tv_info);
        pager = (HackyViewPager) findViewById(R.id.hackyViewPager_scan);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initilizeViewAndData() {
        Intent intent = getIntent();
        imageList = (List<ImageItem>) intent.getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
        // A missing list becomes empty, so the pager shows no pages and setInfo hides the counter.
        if (imageList == null) {
            imageList = new ArrayList<>();
        }
        currentPosition = intent.getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);
        pager.setAdapter(new ImagePagerAdapter());
        pager.setCurrentItem(currentPosition);
        // Shows the counter for the starting page before any swipe happens.
        setInfo();
    }

    @Override
    protected void setOnListener() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Keeps currentPosition in step with the visible page, so page index 2 of 5 reads
                // "3 / 5".
                currentPosition = position;
                setInfo();
            }
        });
    }

    private void setInfo() {
        // With no images the counter is hidden, which avoids showing "1 / 0".
        tvInfo.setVisibility(imageList.isEmpty() ? View.GONE : View.VISIBLE);
        tvInfo.setText((currentPosition + 1) + " / " + imageList.size());
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageList.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a fresh view with no parent. The view is added here, removed in
            // destroyItem, and returned as the key that isViewFromObject compares.
            View view = View.inflate(ImageCharScanActivity.this, R.layout.activity_displayimage, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.photoview);
            final View progressView = view.findViewById(R.id.pb_wait);
            // The shared layout also holds a gif view, which is hidden here; only the PhotoView
            // shows the image.
            view.findViewById(R.id.gifview).setVisibility(View.GONE);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            ImageItem item = imageList.get(position);
            if (item.isnet) {
                // Network images use the huge-scan form of the URL, and the progress view stays
                // until the loader reports success or failure.
                LoaderFactory.getLoader().loadImage(photoView, Loaders.correctImageHugeScanUrl(item.url),
                        ILoader.Options.create(), new LoadListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view) {
                                super.onLoadingFailed(imageUri, view);
                                progressView.setVisibility(View.GONE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, imageView, loadedImage);
                                progressView.setVisibility(View.GONE);
                            }
                        });
            } else {
                progressView.setVisibility(View.GONE);
                // No thumbnail is passed and showThumb is false, so the source file itself is
                // decoded.
                ImageDisplayer.getInstance(ImageCharScanActivity.this).displayBmp(photoView, null, item.sourcePath, false);
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the page view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so these animations replace the default exit transition.
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.zoomout_picture);
    }

    @Override
    protected String getTitleName() {
        return "聊天→大图浏览";
    }

    @Override
    public int setBackgroundColor() {
        return R.color._000000;
    }

    @Override
    public void onClick_Child(View v) {
    }

    /**
     * Left empty because nothing in this class starts a request.
     */
    @Override
    protected void getDataSuccess(String apiID, String data, String resultMsg) {
    }

    @Override
    protected void getDataFinish(String apiID, String resultMsg) {
    }

    @Override
    protected void getDataError(String apiID, String resultMsg, String errorMsg) {
    }
}
