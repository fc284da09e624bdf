/*
 * Holds a page total and a list of entries whose fields are all public Strings, including ids,
 * times, prices and coordinates, so callers must parse any number or date themselves. Each entry
 * implements MultiItemEntity from BaseRecyclerViewAdapterHelper and always returns the same view
 * type, which that library's multi-item adapter uses to choose a layout.
 */
package com.renvatia.enterprise.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class ColegeBean {

    public PageBean page;
    public List<ListBean> list;

    public static class PageBean {
        /**
         * A primitive int, so a page with no total set reads 0.
         */
        public int total;
    }

    public static class ListBean implements MultiItemEntity {
        public String address;
        public String admin_id;
        public String app_cover_img;
        public String apply_end_time;
        public String apply_start_time;
        public String apply_status;
        public String city;
        public String contacts;
        public String content_url;
        public String countries;
        public String course_abstract;
        public String course_details;
        public String course_end_time;
        public String course_price;
        public String course_start_time;
        public String course_title;
        public String course_type;
        public String deleted_at;
        public String district;
        public String id;
        public String is_sign_up;
        public String is_star;
        public String lat;
        public String lng;
        public String pc_cover_img;
        public String people_num;
        public String phone;
        public String share_url;
        public String speaker;
        public String status;
        /**
         * 66 differs from the 88 used by the CourseList entries, which have the same fields, so an
         * adapter given both kinds sees two view types.
         */
        public static final int COLEGE = 66;
        @Override
        public int getItemType() {
            return COLEGE;
        }
    }
}
