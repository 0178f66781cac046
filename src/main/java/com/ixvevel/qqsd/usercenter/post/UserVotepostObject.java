/*
 * Models one vote record in the votes tab. Only title and createtime are shown in the row, and
 * only threadid is used on tap.
 */
package com.ixvevel.qqsd.usercenter.post;

public class UserVotepostObject {

        public String userid;
        public String threadid;
        public String itemid;
        public String id;
        public String createtime;
        public String title;

}
