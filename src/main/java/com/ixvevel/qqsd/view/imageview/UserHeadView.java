/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvevel.qqsd.view.imageview;

public class UserHeadView {
}
