/*
 * Four display states a content area can switch between.
 */
package com.ixvevel.qqsd.lib.base.ui;

public interface IEmptyState {
    void showEmpty();

    void showLoading();

    void showError();

    void showNone();
}
