package com.ixvevel.qqsd.common.interfaceImpl;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Empty implementations, so subclasses override only the text callbacks they need.
 */
public abstract class TextWatcherImpl implements TextWatcher {
    /**
     * Declared abstract, so it can only be used through a subclass such as an anonymous class.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
