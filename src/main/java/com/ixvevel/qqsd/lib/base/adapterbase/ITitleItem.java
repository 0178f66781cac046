/*
 * Lets list items supply a title string for grouping rows under headings.
 */
package com.ixvevel.qqsd.lib.base.adapterbase;

public interface ITitleItem {
    String getItemTitle();
}
