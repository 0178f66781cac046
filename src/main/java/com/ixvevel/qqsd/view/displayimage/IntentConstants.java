/*
 * String keys for intent extras shared by the image screens. The list and position keys are
 * written by both launch helpers and read in the activities, and the list key also carries the
 * delete screen's result.
 */
package com.ixvevel.qqsd.view.displayimage;

public class IntentConstants {
    /**
     * 最多可以选择多少张图片
     */
    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
    /**
     * 文件夹名称
     */
    public static final String EXTRA_BUCKET_NAME = "buck_name";
    /**
     * 选择的图片集合
     */
    public static final String EXTRA_IMAGE_LIST = "image_list";
    /**
     * 图片是否来源网络
     */
    public static final String EXTRA_IMAGE_isnet = "image_isnet";
    /**
     * 当前位置
     */
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";

}
