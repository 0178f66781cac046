/*
 * Serializable holder for one named group of images, with its image list and a count starting at
 * zero.
 */
package com.ixvevel.qqsd.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分类获取的相册数据
 */
public class ImageBucket implements Serializable {


    private static final long serialVersionUID = 6639641293018737316L;
    public int count = 0;
    public String bucketName;
    public List<ImageItem> imageList;
}
