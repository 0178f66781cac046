/*
 * Serializable record for one image entry: its id, thumbnail and source paths, selection state and
 * index, date, url, order and owner, mostly set to empty or zero defaults.
 */
package com.ixvevel.qqsd.model;

import java.io.Serializable;

/**
 * 相册的照片
 */
public class ImageItem implements Serializable {
    public int imageId = 0;
    public int seletedIndex;
    public String thumbnailPath = "";
    public String sourcePath = "1";
    public boolean isSelected = false;
    public boolean isnet = false;
    public int date = 0;
    public String url = "";
    public int orderNumber = 0;
    public String userid = "";

    private static final long serialVersionUID = -7188270558443739436L;
}
