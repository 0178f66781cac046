/*
 * Popup that offers the newest recent image for quick sending. showWindow asks Tools.getLastImage
 * for a path and compares it with the last one saved in shared preferences, so the same image is
 * offered only once. For a new path it saves it, shows a scaled thumbnail above the anchor view
 * and dismisses itself after 5000 ms. Tapping the popup passes the path held in the shared field
 * to the callback and then dismisses.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.util.img.UpImageUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class QuickLySendImage extends PopupWindow {
    private View rootView;
    private ImageView imageView;
    private String path;

    public QuickLySendImage(Context context, final CallBack callBack) {
        super(context);
        // Lets the popup sit with the soft keyboard and resize with it instead of covering it.
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_quickly_send_img, null, false);
        setContentView(view);

        setWidth( LinearLayout.LayoutParams.WRAP_CONTENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setTouchable(true); // 设置PopupWindow可触摸
        setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
        // No background drawable is set, so only the layout's own content is drawn.
        setBackgroundDrawable(null);

        imageView = (ImageView) view.findViewById(R.id.iv_img);
        rootView = (View) view.findViewById(R.id.rl_root);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback may be null; the tap then only dismisses.
                if (callBack != null) {
                    // Sends the path chosen by the latest showWindow call.
                    callBack.imagePath(path);
                }
                dismiss();
            }
        });

    }

    public void showWindow(View view){
        int delTime = 120000;
        // A null result means no image was found, and nothing is shown.
        path = Tools.getLastImage(view.getContext(), delTime);

        // The empty default means that on first use any found path counts as new.
        String contrarypath = MySharepreferences.getString(view.getContext(), "_quickly_file", "_filename", "");

        if (path != null && !contrarypath.equals(path)) {
            // Saved before showing, so a later call that finds the same image returns without
            // showing it again.
            MySharepreferences.putString(view.getContext(), "_quickly_file", "_filename", path);

            int offtop = (int) view.getContext().getResources().getDimension(R.dimen.n216px);
            int offleft = (int) view.getContext().getResources().getDimension(R.dimen.n20px);;
            // Decodes the image scaled against the screen size for the thumbnail.
            Bitmap bitmap = UpImageUitls.optimizeBitmap(path, AppDeviceInfo.mScreenWidth, AppDeviceInfo.mScreenHeight);
            imageView.setImageBitmap(bitmap);

            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The y position sits above the anchor, e.g. anchor top 1500, offtop 300 and status
            // bar 60 give y = 1500 - 300 - 60 = 1140.
            showAtLocation(view,Gravity.TOP|Gravity.LEFT, offleft, location[1]-offtop-Tools.getStatusBarHeight(view.getContext()));

            WeakHandler weakHandler = new WeakHandler();
            // Auto-dismisses after 5000 ms, even if the user has not tapped.
            weakHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            },5000);
        }
    }


    public interface CallBack {
        void imagePath(String path);
    }
}
