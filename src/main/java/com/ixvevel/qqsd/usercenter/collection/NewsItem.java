/*
 * Model for one collected news entry. CollectNewsFragment shows title and createtime, and uses
 * type and infoid to open and remove it.
 */
package com.ixvevel.qqsd.usercenter.collection;

public class NewsItem {
        public String title;
        public String infoid;
        public String type;
        public String createtime;
        public String source;
        public String author;
}
