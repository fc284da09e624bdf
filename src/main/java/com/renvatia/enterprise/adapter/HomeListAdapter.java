/*
 * Binds home-feed items to one of several row layouts, picked by each item's view type. The
 * constructor registers either the three information layouts or the single course layout,
 * depending on the tab label. convert then casts each item to the bean class for its type and
 * fills in titles, authors, dates, descriptions and images. Images load through Glide with a
 * rounded-corner transformation.
 */
package com.renvatia.enterprise.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.CourseList;
import com.renvatia.enterprise.bean.InfoList;
import com.renvatia.enterprise.utils.glide.RoundedCornersTransformation;
import com.renvatia.enterprise.widget.RoundCornerImageView;

import java.util.List;

public class HomeListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public HomeListAdapter(List data,String tab) {
        super(data);
        // Only the types registered here have layouts, so every item given for this tab must
        // report one of these types as its MultiItemEntity item type.
        if ("习成资讯".equals(tab)){
            addItemType(InfoList.ListBean.INFO_NO_IMG, R.layout.item_info_no_img);
            addItemType(InfoList.ListBean.INFO_ONE_IMG, R.layout.item_info_one_img);
            addItemType(InfoList.ListBean.INFO_THREE_IMG, R.layout.item_info_three_img);
        }else {
            addItemType(CourseList.ListBean.COURSE, R.layout.item_course_list);
        }

    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The switch runs on the holder's view type, which the base adapter takes from the item's
        // type, so the cast in each case matches the bean behind that layout.
        switch (helper.getItemViewType()) {
            case InfoList.ListBean.INFO_NO_IMG:
                InfoList.ListBean infoListBean =  (InfoList.ListBean)item;
                helper.setText(R.id.tv_title,infoListBean.getTitle());
                helper.setText(R.id.tv_author,infoListBean.getAuthor());
                helper.setText(R.id.tv_date,infoListBean.getCtime());
                break;
            case InfoList.ListBean.INFO_ONE_IMG:
                InfoList.ListBean listBean =  (InfoList.ListBean)item;
                helper.setText(R.id.tv_title,listBean.getTitle());
                helper.setText(R.id.tv_author,listBean.getAuthor());
                helper.setText(R.id.tv_date,listBean.getCtime());
                // The one-image layout shows only the first image, and the load is skipped when
                // the array is null or empty.
                if (listBean.getAppimage() != null && listBean.getAppimage().length > 0){
                    // Radius 6 rounds the information thumbnails; course covers below use 8.
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 6));
                    // Loading through the application context ties the request to the app rather
                    // than to the list's activity.
                    Glide.with(App.getContext()).load(listBean.getAppimage()[0]).apply(options).into((ImageView) helper.getView(R.id.iv));
                }
                break;
            case InfoList.ListBean.INFO_THREE_IMG:
                InfoList.ListBean list =  (InfoList.ListBean)item;
                helper.setText(R.id.tv_title,list.getTitle());
                helper.setText(R.id.tv_author,list.getAuthor());
                helper.setText(R.id.tv_date,list.getCtime());
                // The three image views are filled only when at least three images exist; with two
                // or fewer, none of them is loaded.
                if (list.getAppimage() != null && list.getAppimage().length > 2){
                    RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 6));
                    Glide.with(App.getContext()).load(list.getAppimage()[0]).apply(options).into((ImageView) helper.getView(R.id.iv_first));
                    Glide.with(App.getContext()).load(list.getAppimage()[1]).apply(options).into((ImageView) helper.getView(R.id.iv_second));
                    Glide.with(App.getContext()).load(list.getAppimage()[2]).apply(options).into((ImageView) helper.getView(R.id.iv_third));

                }
                break;
            case CourseList.ListBean.COURSE:
                CourseList.ListBean CourseListBean = (CourseList.ListBean) item;
                RequestOptions requestOptions1 = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 8));
                Glide.with(App.getContext()).load(CourseListBean.app_cover_img).apply(requestOptions1).into((ImageView) helper.getView(R.id.iv));
                helper.setText(R.id.tv_title,CourseListBean.course_title);
                helper.setText(R.id.tv_des,CourseListBean.course_abstract);


                // The overlay image at iv_end gets radius 8 on just the corner chosen by the first
                // of its four corner flags.
                RoundCornerImageView roundCornerImageView = (RoundCornerImageView) helper.getView(R.id.iv_end);
                roundCornerImageView.setCornerRadiusDp(mContext, 8);
                roundCornerImageView.setRoundedCorners(true, false, false, false);

                // The overlay is shown only when status is exactly the string "0"; any other
                // value, null included, hides it.
                if ("0".equals(CourseListBean.status)) {
                    roundCornerImageView.setVisibility(View.VISIBLE);
                } else {
                    roundCornerImageView.setVisibility(View.GONE);
                }
                break;
        }

    }
}
