/*
 * Models one row of the replies tab: a thread with its title, a count, and the user's replies to
 * it.
 */
package com.ixvevel.qqsd.usercenter.post;

import java.util.List;

public class UserReplypostObjet  {

    public String title;
    public String threadid;
    /**
     * The adapter compares this count to 5 to decide whether to show "see more". It is read
     * separately from the size of posts.
     */
    public int count;

    public List<Posts> posts;

    public static class Posts {

        public String content;
        public String createtime;
        public String imglist;
        public String postid;
        public String threadid;
        public String userid;

    }
}
