/*
 * Lets a page show and hide a loading dialog, with or without a message.
 */
package com.ixvevel.qqsd.lib.base.dialog;

/**
 * 能显示“加载中”对话框的页面
 */
public interface ILoadingDialog {

    void showDialogForLoading(String msg);

    void showDialogForLoading();

    void hideDialogForLoading();
}
