/*
 * Integer codes for the kinds of post, with -1 as the undefined value.
 */
package com.ixvevel.qqsd.chat.main;

public interface PostType {
    int TYPE_UNDEFINE = -1;
    int TYPE_NORMAL = 0;
    int TYPE_ARGUE = 1;
    int TYPE_VOTE = 2;
    int TYPE_VIDEO = 3; //视频
    int TYPE_EXPERT_VIEWPOINT = 4;
    int TYPE_VIEWPOINT = 5;
    int TYPE_VIEWPOINT_FEE = 6;
}
