/*
 * Holds a page total and a list of entries kept in private fields behind getters and setters. Each
 * entry implements MultiItemEntity, and getItemType turns the apptype value into one of three
 * view-type codes, which the library's multi-item adapter uses to pick a layout.
 */
package com.renvatia.enterprise.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class InfoList {

    public PageBean page;
    public List<ListBean> list;

    public static class PageBean {
        public int total;
    }

    public static class ListBean implements MultiItemEntity{

        private String ctime;
        private String author;
        private int apptype;
        private String title;
        private int id;
        private String htmlstrip;
        private String[] appimage;


        /**
         * Returns the array itself, not a copy, so changes made by the caller alter this entry; it
         * is null if never set.
         */
        public String[] getAppimage() {
            return appimage;
        }

        public void setAppimage(String[] appimage) {
            this.appimage = appimage;
        }

        /**
         * The codes are 0, 1 and 3; none of them equals 2.
         */
        public static final int INFO_NO_IMG = 0;     // 纯文字无图片
        public static final int INFO_ONE_IMG = 1;    // 资讯列表一大图
        public static final int INFO_THREE_IMG = 3;  // 1列3张图文列表

        /**
         * apptype 2 gives INFO_ONE_IMG (1) and apptype 3 gives INFO_THREE_IMG (3); any other
         * value, including 0, 1 and an unset field, falls through to INFO_NO_IMG (0). So apptype 1
         * yields view type 0, while apptype 3 yields 3.
         */
        @Override
        public int getItemType() {
            // 2表示资讯列表一大图
            if (getApptype() == 2) {
                return INFO_ONE_IMG;
            }

            //3表示1列3张图文列表
            if (getApptype() == 3) {
                return INFO_THREE_IMG;
            }
            return INFO_NO_IMG;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public int getApptype() {
            return apptype;
        }

        public void setApptype(int apptype) {
            this.apptype = apptype;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getHtmlstrip() {
            return htmlstrip;
        }

        public void setHtmlstrip(String htmlstrip) {
            this.htmlstrip = htmlstrip;
        }

    }
}
