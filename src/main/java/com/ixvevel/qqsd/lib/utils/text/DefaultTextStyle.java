/*
 * Returns the inherited string unchanged, with no span.
 */
package com.ixvevel.qqsd.lib.utils.text;

public class DefaultTextStyle extends ITextStyle {

    public DefaultTextStyle(String str) {
        super(str);
    }

    @Override
    public CharSequence getString() {
        return mStr;
    }
}
