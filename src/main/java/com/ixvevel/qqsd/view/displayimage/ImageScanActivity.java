/*
 * Fullscreen viewer that pages through image URLs passed in the intent, starting at a given index.
 * A "n / total" counter fades out one second after each page change. Each page loads either a GIF
 * view or a zoomable PhotoView, chosen by Loaders.isGifImgUrl, and hides its progress view when
 * loading ends. A tap closes the screen; a long press opens a menu whose save action checks for an
 * SD card, asks for permissions, then downloads the current image. currentPosition is shared by
 * the page listener, the counter and the download.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.download.DownListener;
import com.ixvevel.qqsd.lib.net.download.DownUtil;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

import pl.droidsonroids.gif.GifImageView;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class ImageScanActivity extends BaseActivity {
    /**
     * Index of the visible page. onPageSelected updates it, and both setInfo and downloadFile read
     * it to choose the label and the URL to save.
     */
    private int currentPosition;
    /**
     * The pager adapter holds this same array, so the in-place URL correction below is also what
     * the pages load.
     */
    private String[] imageArr;

    private HackyViewPager pager;
    TextView tvInfo;

    @Override
    protected void findView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_image_scan);
            tvInfo = (TextView) findViewById(R.id.tv_info);
            pager = (HackyViewPager) findViewById(R.id.hackyViewPager_scan);

    }


    @Override
    protected void initilizeViewAndData() {
        Intent intent = getIntent();
        // Defaults to the first image when no position extra is present.
        currentPosition = intent.getIntExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, 0);
        // The loop below needs this extra to be present, since getStringArrayExtra returns null
        // when it is absent.
        imageArr = intent.getStringArrayExtra(IntentConstants.EXTRA_IMAGE_LIST);
        int index = 0;
        // Each URL is replaced in its own slot by its corrected form, tracked by index alongside
        // the for-each.
        for (String url : imageArr) {
            imageArr[index] = Loaders.correctImageHugeScanUrl(url);
            index++;
        }
        pager.setAdapter(new SamplePagerAdapter(imageArr));
        pager.setCurrentItem(currentPosition);
        // Shows the counter for the starting page.
        setInfo();
        LogUitls.print("xxx", imageArr);

    }

    @Override
    protected void setOnListener() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ImageScanActivity.this.currentPosition = position;
                setInfo();
            }
        });
    }

    /**
     * Shows the 1-based counter: position 2 of 5 reads "3 / 5". Removing the pending fade before
     * posting it again restarts the one-second delay, so the label fades one second after the last
     * page change.
     */
    private void setInfo() {
        tvInfo.setVisibility(View.VISIBLE);
        tvInfo.setText((currentPosition + 1) + " / " + imageArr.length);
        tvInfo.removeCallbacks(runnable);
        tvInfo.postDelayed(runnable, 1000);
    }

    /**
     * Starts the fade-out, and hides the label when the animation ends so it stays hidden until
     * setInfo shows it again.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_out);
            tvInfo.startAnimation(anim);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    tvInfo.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    };

    /**
     * Builds each page fresh in instantiateItem and removes it in destroyItem. The page view
     * itself is the key object that isViewFromObject compares.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private String[] dataList;

        public SamplePagerAdapter(String[] dataList) {
            this.dataList = dataList;
        }

        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.length;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(ImageScanActivity.this, R.layout.activity_displayimage, null);
            final PhotoView photoview = (PhotoView) view.findViewById(R.id.photoview);
            final GifImageView gifView = (GifImageView) view.findViewById(R.id.gifview);
            final View progressView = view.findViewById(R.id.pb_wait);
            photoview.setId(position);

            // A tap on a still image closes the viewer, the same as a click on a GIF.
            photoview.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float v, float v1) {
                    finish();
                }
            });

            photoview.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    // Returning false leaves the long press unconsumed after the menu opens.
                    return false;
                }
            });

            gifView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            gifView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showMenu();
                    return false;
                }
            });

            String url = dataList[position];

            //判断图片是否是GIF图片
            if (Loaders.isGifImgUrl(url)) {
                gifView.setVisibility(View.VISIBLE);
                photoview.setVisibility(View.GONE);
                Loaders.loadGifImagView(gifView, url, new WeakHandler(new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        progressView.setVisibility(View.GONE);
                        return false;
                    }
                }));
            } else {
                gifView.setVisibility(View.GONE);
                photoview.setVisibility(View.VISIBLE);
                LogUitls.print(url);
                // The progress view is hidden on both success and failure, so a failed load does
                // not leave the spinner running.
                LoaderFactory.getLoader().loadImage(photoview, url, ILoader.Options.create(), new LoadListener() {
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
            }
            // The page is added to the container before returning, because ViewPager pairs the
            // added view with the returned object.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * The only menu item saves the current image. It stops with a toast when there is no SD card,
     * and starts the download only once the permission callback reports the permission as granted.
     */
    private void showMenu() {

        new BottomMenuDialog.Builder(mContext)
                .addItems("保存图片", item -> {
                    if (!Tools.isExistSDCard()) {
                        ToastUtils.makeTextAndShow(R.string.usr_info_nosdcard);
                        return;
                    }
                    PermissionHelper.create(mContext)
                            .setPermissions(SDCardPermissions)
                            .request(new PermissionCallback() {
                                @Override
                                public void onPermissionGranted() {
                                    downloadFile();
                                }
                            });
                })
                .buildShow();
    }


    @Override
    public void finish() {
        super.finish();
        // The closing transition mirrors the zoom-in used by launch.
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.zoomout_picture);
    }

    /**
     * 启动器
     */
    public static void launch(Context context, String[] arr, int currentPosition) {
        // The context passed in must be an Activity, because it is cast below to set the
        // transition.
        Intent intent = new Intent(context, ImageScanActivity.class);
        intent.putExtra(IntentConstants.EXTRA_IMAGE_LIST, arr);
        intent.putExtra(IntentConstants.EXTRA_CURRENT_IMG_POSITION, currentPosition);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.zoomin_picture, R.anim.umeng_socialize_fade_out);
    }

    /**
     * Copies the list into an array and delegates to the array version.
     */
    public static void launch(Context context, List<String> arr, int currentPosition) {
        String[] strs = new String[arr.size()];
        arr.toArray(strs);
        launch(context,strs,currentPosition);
    }

    @Override
    protected String getTitleName() {
        return "圈子→大图浏览";
    }


    @Override
    public int setBackgroundColor() {
        return R.color._000000;
    }

    @Override
    public void onClick_Child(View v) {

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


    /**
     * The single active download; it is replaced on each save and cancelled in onDestroy.
     */
    DownUtil downUtil;

    /**
     * The file name is the MD5 of the URL plus ".gif" or ".jpg", depending on isGifImgUrl, so
     * saving the same URL again gives the same name. Any earlier download is cancelled before the
     * new one starts.
     */
    final void downloadFile() {
        String url = imageArr[currentPosition];
        String name = MD5.encrypt(url);
        if (Loaders.isGifImgUrl(url)) {
            name += ".gif";
        } else {
            name += ".jpg";
        }

        if (downUtil != null) {
            downUtil.cacleDown();
        }
        downUtil = new DownUtil()
                .setDownUrl(url)
                .setDownPath(AppFilePathProvider.getAppPicturePath())
                .setDownName(name);

        // The loading dialog opens when the download starts and closes on both success and
        // failure, each of which also shows a toast.
        downUtil.downFile(new DownListener() {
            @Override
            public void downStart() {
                showDialogForLoading();
            }

            @Override
            public void downProgress(int progress, long totalByte) {

            }

            @Override
            public void downSuccess(String filePhysicalPath) {
                hideDialogForLoading();
                ToastUtils.makeTextAndShow("图片已保存到:\n" + filePhysicalPath);
            }

            @Override
            public void downFailed(String networkCode) {
                hideDialogForLoading();
                ToastUtils.makeTextAndShow("保存失败");
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a download still running when the screen is destroyed.
        if (downUtil != null) {
            downUtil.cacleDown();
        }
    }
}
