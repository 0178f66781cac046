/*
 * A scrolling rich text editor whose content is a vertical LinearLayout of text fields and image
 * blocks, kept in reading order. The constructor builds the container and one first EditText.
 * lastFocusEdit then tracks the field that last gained focus, and image insertion splits that
 * field at the cursor. Backspace at the start of a field removes the image above it or merges the
 * field into the text field above. EditText additions and removals switch the layout transition
 * off, so only image changes animate. The content is read back as EditData entries, counts, length
 * checks and the fids of flag tokens.
 */
package com.ixvevel.qqsd.chat.send;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.scrollview.ObservableScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 富文本编辑器
 */
@SuppressLint({"NewApi", "InflateParams"})
public class RichTextEditor extends ObservableScrollView {

    // In 750-px design units, converted with Tools.getDimen750Px in the constructor.
    private final int EDIT_PADDING = 30; // edittext常规padding（750px基准）
    private final int EDIT_FIRST_PADDING_TOP = 15; // 第一个EditText的paddingTop值

    // Incremented by every created EditText and image block, so each gets a distinct Integer tag.
    // An image's close button shares its block's tag.
    private int viewTagIndex = 1; // 新生的view都会打一个tag，对每个view来说，这个tag是唯一的。
    private LinearLayout allLayout; // 这个是所有子view的容器，scrollView内部的唯一一个ViewGroup
    private View.OnKeyListener keyListener; // 所有EditText的软键盘监听器
    private View.OnClickListener onClickListener; // 所有EditText的点击监听器
    private View.OnClickListener btnListener; // 图片关闭按钮监听器
    private View.OnFocusChangeListener focusListener; // 所有EditText的焦点监听listener
    // Called with the view on each field click and each focus gain. It may be null.
    IComCallBacks onHasFocusCallBack;
    // Starts as the first field, so insertions work before any focus change. Image insertion may
    // move it to a newly added field.
    private EditText lastFocusEdit; // 最近被聚焦的EditText

    private LayoutTransition mTransitioner; // 只在图片增加或删除时，才设置动画
    // Side padding of every field. It is set in the constructor before the first field is created.
    private int editNormalPadding = 0;
    // Child index of the image block last removed by onImageCloseClick. mergeEditText reads it to
    // find the views on either side of the gap.
    private int disappearingImageIndex = 0;
    private LayoutInflater inflater;


    // When true, image blocks are added 200 ms later.
    private boolean hasAnimation = true;

    public void setHasAnimation(boolean hasAnimation) {
        this.hasAnimation = hasAnimation;
    }

    public boolean isHasAnimation() {
        return hasAnimation;
    }

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflater = LayoutInflater.from(context);
        allLayout = new LinearLayout(context);
        allLayout.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding of 35 design px leaves space under the last block.
        allLayout.setPadding(0, 0, 0, Tools.getDimen750Px(getContext(), 35));
        // Must run before the key and click handlers can fire, because onImageCloseClick and the
        // EditText add/remove paths use mTransitioner.
        setupLayoutTransitions();
        addView(allLayout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        keyListener = new OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on DOWN, so each press runs once. Returning false lets the field's own
                // key handling continue.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    EditText edit = (EditText) v;
                    onBackspacePress(edit);
                }
                return false;
            }
        };

        onClickListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onHasFocusCallBack != null) {
                    onHasFocusCallBack.call(v);
                }
            }
        };


        btnListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The close button must be a direct child of the image RelativeLayout for this
                // cast and the removal to work.
                RelativeLayout parentView = (RelativeLayout) v.getParent();
                onImageCloseClick(parentView);
            }
        };

        focusListener = new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus gain is recorded; losing focus leaves lastFocusEdit on the old field.
                if (hasFocus) {
                    lastFocusEdit = (EditText) v;
                    if (onHasFocusCallBack != null) {
                        onHasFocusCallBack.call(v);
                    }
                }
            }
        };


        LinearLayout.LayoutParams firstEditParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // Computed before createEditText, which reads editNormalPadding.
        editNormalPadding = Tools.getDimen750Px(App.getContext(), EDIT_PADDING);
        int paddingTop = Tools.getDimen750Px(App.getContext(), EDIT_FIRST_PADDING_TOP);

        // Only the first field gets this hint and the smaller top padding. Later fields are
        // created with an empty hint and zero top padding.
        EditText firstEdit = createEditText(getResources().getString(R.string.chat_share_story), paddingTop);
        allLayout.addView(firstEdit, firstEditParam);
        lastFocusEdit = firstEdit;
    }

    public void setOnHasFocusCallBack(IComCallBacks onHasFocusCallBack) {
        this.onHasFocusCallBack = onHasFocusCallBack;
    }

    /**
     * 处理软键盘backSpace回退事件
     *
     * @param editTxt 监听此控件的按键事件
     */
    private void onBackspacePress(EditText editTxt) {
        // Only a cursor at position 0 triggers block handling; anywhere else the field deletes
        // normally.
        int startSelection = editTxt.getSelectionStart();
        if (startSelection == 0) {
            int editIndex = allLayout.indexOfChild(editTxt);
            View preView = allLayout.getChildAt(editIndex - 1); // 如果editIndex-1<0，则返回的是null
            if (null != preView) {
                if (preView instanceof RelativeLayout) {
                    // An image directly above is removed, unless a transition is running.
                    onImageCloseClick(preView);
                } else if (preView instanceof EditText) {
                    Editable str1 = editTxt.getText();
                    EditText preEdit = (EditText) preView;
                    String str2 = preEdit.getText().toString();
                    // The transition is switched off while the field is removed, so the merge does
                    // not animate, and then restored.
                    allLayout.setLayoutTransition(null);
                    allLayout.removeView(editTxt);
                    allLayout.setLayoutTransition(mTransitioner);
                    preEdit.append(str1);
                    preEdit.requestFocus();
                    try {
                        // str2 was read before the append, so the cursor lands at the join. With
                        // "ab" above and "cd" here, the upper field becomes "abcd" with the cursor
                        // at 2.
                        preEdit.setSelection(str2.length(), str2.length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    lastFocusEdit = preEdit;
                }
            }
        }
    }


    /**
     * 处理图片叉掉的点击事件
     *
     * @param view 整个image对应的relativeLayout view
     */
    private void onImageCloseClick(View view) {
        // disappearingImageIndex is updated only when the removal actually happens.
        if (!mTransitioner.isRunning()) { // 如果现在处于图片移除的变换阶段，则不响应点击事件
            disappearingImageIndex = allLayout.indexOfChild(view);
            allLayout.removeView(view);
        }
    }

    /**
     * 生成文本输入框
     */
    private EditText createEditText(String hint, int paddingTop) {
        // Inflated without a parent, so the layout's root view must be an EditText.
        EditText editText = (EditText) inflater.inflate(R.layout.edit_item1, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(viewTagIndex++);
        // Left and right use the normal padding; the bottom is always 0.
        editText.setPadding(editNormalPadding, paddingTop, editNormalPadding, 0);
        editText.setHint(hint);
        editText.setOnFocusChangeListener(focusListener);
        editText.setOnClickListener(onClickListener);
        return editText;
    }


    /**
     * 生成图片View
     */
    private RelativeLayout createImageLayout() {
        // The root must be a RelativeLayout holding image_close and an edit_imageView
        // DataImageView, because other methods find them by id.
        RelativeLayout imageLayout = (RelativeLayout) inflater.inflate(R.layout.edit_imageview, null);
        imageLayout.setTag(viewTagIndex++);
        View closeView = imageLayout.findViewById(R.id.image_close);
        closeView.setTag(imageLayout.getTag());
        closeView.setOnClickListener(btnListener);
        return imageLayout;
    }


    /**
     * 获取最近被聚焦的EditText
     */
    public EditText getCurrentEditText() {
        return lastFocusEdit;
    }

    /**
     * 根据绝对路径添加view
     */
    public void insertImage(String imagePath) {
        // Scales the image to the content width. A file that fails to decode adds nothing.
        Bitmap bmp = getScaledBitmap(imagePath, getImageWidth());
        if (bmp == null) {
            return;
        }
        insertImage(bmp, imagePath);
    }


    public void insertView(View view) {
        hideKeyBoard();
    }

    private void insertImage(Bitmap bitmap, String imagePath) {
        // editable is captured before the setText below, so it still holds the full original text
        // when the part after the cursor is read.
        Editable editable = lastFocusEdit.getText();

        int cursorIndex = lastFocusEdit.getSelectionStart();// 获取光标所在位置
        CharSequence editStr1 = editable.subSequence(0, cursorIndex);
        int lastEditIndex = allLayout.indexOfChild(lastFocusEdit);
        // With the cursor at 0 or an empty field, the image goes at the field's own index, which
        // pushes the field down one place, and focus stays put.
        if (editable.length() == 0 || editStr1.length() == 0) {
            // 如果EditText为空，或者光标已经顶在了editText的最前面，则直接插入图片，并且EditText下移即可
            addImageViewAtIndex(lastEditIndex, bitmap, imagePath);
            LogUitls.print("插入图片", lastEditIndex + "");
        } else {
            // 如果EditText非空且光标不在最顶端，则需要添加新的imageView和EditText
            lastFocusEdit.setText(editStr1);
            CharSequence editStr2 = editable.subSequence(cursorIndex, editable.length());

            // A new field is added after the cut field when that field was the last child, so that
            // text can follow the image, or when text remained after the cursor. For example,
            // "hello|world" ends as "hello", image, "world", with focus on "world".
            if (allLayout.getChildCount() - 1 == lastEditIndex || editStr2.length() > 0) {
                // 如果EditText是最后这一项或光标后还有文字，则添加新的EditText
                lastFocusEdit = addEditTextAtIndex(lastEditIndex + 1, editStr2);
            }

            // The image is inserted at the same index as the new field, which pushes that field
            // down. This happens now or, with animation, 200 ms later, and in both cases the image
            // ends between the two fields.
            addImageViewAtIndex(lastEditIndex + 1, bitmap, imagePath);
            LogUitls.print("插入图片", lastEditIndex + 1 + "");
            lastFocusEdit.requestFocus();
            // The cursor goes to the start of the focused field: the new one, or the cut field if
            // no new field was made.
            lastFocusEdit.setSelection(0);
        }
        hideKeyBoard();
    }

    public void hideKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds lastFocusEdit.
        imm.hideSoftInputFromWindow(lastFocusEdit.getWindowToken(), 0);
    }

    private EditText addEditTextAtIndex(final int index, CharSequence editStr) {
        // Created with no hint and zero top padding, unlike the first field.
        EditText editText2 = createEditText("", 0);
        editText2.setText(editStr);
        // 请注意此处，EditText添加、或删除不触动Transition动画
        allLayout.setLayoutTransition(null);
        allLayout.addView(editText2, index);
        allLayout.setLayoutTransition(mTransitioner); // 添加之后恢复transition动画
        return editText2;
    }


    public void addEditText(String num, boolean isReset) {
        // An empty focused field, or isReset, has its text replaced and the cursor put at the end.
        // Otherwise the text goes into a new field appended after every block, and focus does not
        // move.
        if (lastFocusEdit.length() == 0 || isReset) {
            lastFocusEdit.setText(num);
            Tools.changeTextToFace(lastFocusEdit);
            lastFocusEdit.setSelection(lastFocusEdit.length());
        } else {
            EditText editText = addEditTextAtIndex(allLayout.getChildCount(), num);
            Tools.changeTextToFace(editText);
        }
    }

    public LinearLayout getAllLayout() {
        return allLayout;
    }

    private int getImageWidth() {
        // Screen width less 60 design px. Images are both scaled to and laid out at this width.
        return AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60);
    }

    private void addImageViewAtIndex(final int index, Bitmap bmp, String imagePath) {
        final RelativeLayout imageLayout = createImageLayout();
        DataImageView imageView = (DataImageView) imageLayout.findViewById(R.id.edit_imageView);
        imageView.setImageBitmap(bmp);
        imageView.setBitmap(bmp);
        imageView.setAbsolutePath(imagePath);
        // Keeps the aspect ratio at the content width. An 800x600 bitmap with a 690 px width gives
        // 600*690/800 = 517 px, using integer division.
        int layHeight = bmp.getHeight() * getImageWidth() / bmp.getWidth();
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, layHeight);
        imageView.setLayoutParams(contentLayoutParams);
        if (hasAnimation) {
            // The index is applied as given when the delayed add runs 200 ms later. Children added
            // or removed before then shift where the image lands.
            allLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    allLayout.addView(imageLayout, index);
                }
            }, 200);
        } else {
            allLayout.addView(imageLayout, index);
        }
    }

    private Bitmap getScaledBitmap(String filePath, int width) {
        File file = new File(filePath);
        if (file.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image size, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int sampleSize = 1;
            if (options.outWidth > width) {
                // For example, a 2000 px wide file with a width of 690 gives a sample size of 1 +
                // 2000/690 = 3.
                sampleSize = 1 + options.outWidth / width;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            return BitmapFactory.decodeFile(filePath, options);
        } else {
            // A missing file falls back to the bundled drawable.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.outWidth = width;
            Bitmap bitmap = BitmapFactory.decodeResource(App.getContext().getResources(), R.drawable.deaufult, options);
            return bitmap;
        }
    }

    // One entry per child block: inputStr for a text field, imagePath for an image, and neither
    // for any other view.
    public static class EditData {
        public String inputStr;
        public String imagePath;
    }

    /**
     * 初始化transition动画
     */
    private void setupLayoutTransitions() {
        mTransitioner = new LayoutTransition();
        // Set on allLayout here. EditText changes switch it off and back on around their add or
        // remove.
        allLayout.setLayoutTransition(mTransitioner);
        mTransitioner.addTransitionListener(new LayoutTransition.TransitionListener() {

            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {

            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                transition.isRunning();
            }
        });
        // 300 ms per transition, during which onImageCloseClick ignores clicks.
        mTransitioner.setDuration(300);
    }

    /**
     * 如果被删除图片的上下方都是EditText，则合并处理
     */
    private void mergeEditText() {
        // Once the image at disappearingImageIndex is gone, that index holds the view that
        // followed it and index-1 holds the one before. getChildAt gives null when out of range.
        View preView = allLayout.getChildAt(disappearingImageIndex - 1);
        View nextView = allLayout.getChildAt(disappearingImageIndex);
        if (null != preView && preView instanceof EditText && null != nextView && nextView instanceof EditText) {
            Log.d("LeiTest", "合并EditText");
            EditText preEdit = (EditText) preView;
            EditText nextEdit = (EditText) nextView;
            String str1 = preEdit.getText().toString();
            String str2 = nextEdit.getText().toString();
            String mergeText = str1;
            // The texts are joined by a newline only when the lower field has text. "ab" and "cd"
            // become "ab\ncd", with the cursor at 2, the old end of the upper text.
            if (str2.length() > 0) {
                mergeText += "\n" + str2;
            }

            allLayout.setLayoutTransition(null);
            allLayout.removeView(nextEdit);
            preEdit.setText(mergeText);
            preEdit.requestFocus();
            preEdit.setSelection(str1.length(), str1.length());
            allLayout.setLayoutTransition(mTransitioner);
        }
    }

    // Sums the lengths of all text fields in order, optionally without flag tokens. It returns
    // true as soon as the total reaches maxLength, so equal counts as over: fields of 6 and 4
    // characters with maxLength 10 give true.
    public boolean isEditOverLength(int maxLength, boolean isReplaceFace) {
        int count = 0;
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View itemView = allLayout.getChildAt(i);
            if (itemView instanceof EditText) {
                String editTxt = ((EditText) itemView).getText().toString();
                if (isReplaceFace) {
                    LogUitls.printString("替换前", editTxt);
                    editTxt = editTxt.replaceAll(MatchFlagUtils.PATTEN_STRING_MATCHES, "");
                    LogUitls.printString("替换后", editTxt);
                }
                count += editTxt.length();
                if (count >= maxLength) {
                    return true;
                }
            }
        }
        return false;
    }

    // Counts RelativeLayout children, which is how image blocks are built.
    public int countImageCount() {
        int count = 0;
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View itemView = allLayout.getChildAt(i);
            if (itemView instanceof RelativeLayout) {
                count += 1;
            }
        }
        return count;
    }

    // Returns the fid of each flag token in order of appearance, with duplicates kept.
    private List<String> countMatchesNum(String str) {

        Pattern pattern = Pattern.compile(MatchFlagUtils.PATTEN_STRING_MATCHES);
        Matcher matcher = pattern.matcher(str);
        List<String> list = new ArrayList<>(9);
        while (matcher.find()) {
            String temp = str.substring(matcher.start(), matcher.end());
            MatchFlagParser parser = new MatchFlagParser();
            parser.doParse(temp);
            list.add(parser.getFid());
        }
        return list;
    }


    // Collects fids from every text field in layout order.
    public List<String> getAllRecdMatches() {

        List<String> list = new ArrayList<>(9);
        int count = allLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View itemView = allLayout.getChildAt(i);
            if (itemView instanceof EditText) {
                String editTxt = ((EditText) itemView).getText().toString();
                List<String> temp = countMatchesNum(editTxt);
                if (!temp.isEmpty()) {
                    list.addAll(temp);
                }
            }
        }
        return list;
    }

    // Entries follow child order, so text and images can be rebuilt in sequence.
    public List<EditData> buildEditData() {
        int childCount = allLayout.getChildCount();
        List<EditData> editList = new ArrayList<>(childCount);
        for (int i = 0; i < childCount; i++) {
            View itemView = allLayout.getChildAt(i);
            EditData itemData = new EditData();
            if (itemView instanceof EditText) {
                itemData.inputStr = (((EditText) itemView).getText().toString());
            } else if (itemView instanceof RelativeLayout) {
                itemData.imagePath = ((DataImageView) itemView.findViewById(R.id.edit_imageView)).getAbsolutePath();
            }
            editList.add(itemData);
        }
        return editList;
    }

    // Returns true at the first image block or non-empty text field. Whitespace-only text counts
    // as data.
    public boolean isHasData(){
        for (int i = 0; i < allLayout.getChildCount(); i++) {
            View itemView = allLayout.getChildAt(i);
            if (itemView instanceof RelativeLayout) {
                return true;
            }else if(itemView instanceof EditText ){
                EditText editText = (EditText) itemView;
                if(editText.getText().toString().length()>0){
                    return true;
                }
            }
        }
        return false;
    }
}
