/*
 * Collects up to four single-choice filters in a popup: job type from a fixed list, and education,
 * work experience and publish time from JSON strings in preferences. Each group's tag click
 * handler records its pick in selectedConditions under a fixed key, "1" to "4", so the map holds
 * at most one bean per group, and a group with no pick has no entry. Clear empties the map and
 * gives a new adapter to any group whose layout still reports selected tags. Submit dismisses and
 * passes the map to the callback with code 4.
 */
package com.renvatia.enterprise.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.popupwindow.BasePopupWindow2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtherFilterPopup extends BasePopupWindow2 {
    private TagFlowLayout jobTypeLayout;
    private TagFlowLayout educationLayout;
    private TagFlowLayout workExpLayout;
    private TagFlowLayout publishTimeLayout;

    private TagAdapter jobTypeAdapter;
    private TagAdapter educationAdapter;
    private TagAdapter workExpAdapter;
    private TagAdapter publishTimeAdapter;

    /**
     * Keys are "1" job type, "2" education, "3" work experience and "4" publish time; values are
     * beans from the matching list, compared by identity in the tap handlers.
     */
    private Map<String, FilterConditionBean> selectedConditions = new HashMap<>();

    /**
     * These start as empty lists so each adapter has a list even when a preference is empty;
     * loadData may replace the three preference-backed ones before initView builds the adapters.
     */
    private List<FilterConditionBean> jobTypes = new ArrayList<>();
    private List<FilterConditionBean> educations = new ArrayList<>();
    private List<FilterConditionBean> workExps = new ArrayList<>();
    private List<FilterConditionBean> publishTimes = new ArrayList<>();

    public OtherFilterPopup(Context context, FilterCallback callBack) {
        super(context, callBack);
        // loadData must run first, because the adapters in initView capture whatever list each
        // field holds at that moment.
        loadData();
        initView();
    }

    private void loadData() {
        // Job types are built in code with fixed ids rather than read from preferences.
        jobTypes.add(new FilterConditionBean(2, "全职"));
        jobTypes.add(new FilterConditionBean(3, "实习"));
        jobTypes.add(new FilterConditionBean(4, "兼职"));
        String degreeData = PreferenceHelper.getTrimmedString(App.getInstance(), "EDUCATION_DATA");
        // An empty preference string leaves the group's list empty, so that group shows no tags.
        if (!TextUtils.isEmpty(degreeData)) {
            educations = JSON.parseArray(degreeData, FilterConditionBean.class);
        }
        String experienceData = PreferenceHelper.getTrimmedString(App.getInstance(), "EXPERIENCE_DATA");
        if (!TextUtils.isEmpty(experienceData)) {
            workExps = JSON.parseArray(experienceData, FilterConditionBean.class);
        }
        String posTimeData = PreferenceHelper.getTrimmedString(App.getInstance(), "SEARCH_POS_TIME");
        if (!TextUtils.isEmpty(posTimeData)) {
            publishTimes = JSON.parseArray(posTimeData, FilterConditionBean.class);
        }
    }

    private void initView() {
        // Inflated with no parent and set as the popup's content before the tag layouts are looked
        // up in it.
        View view = inflater.inflate(R.layout.layout_filter_other, null);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(view);

        // 工作类型
        jobTypeLayout = view.findViewById(R.id.tagsJobTypes);
        // Each tag view shows the bean's title; the adapter is kept in a field so Clear can
        // replace it.
        jobTypeAdapter = new TagAdapter<FilterConditionBean>(jobTypes) {
            @Override
            public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                // Inflated with the tag layout as parent so its layout params apply, but not
                // attached, since the returned view is added by the flow layout.
                TextView view = (TextView) inflater.inflate(R.layout.tv, jobTypeLayout, false);
                view.setText(item.getTitle());
                return view;
            }
        };
        jobTypeLayout.setAdapter(jobTypeAdapter);
        jobTypeLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // One pick per group: tapping the stored tag removes it, another tag replaces it.
                if (selectedConditions.get("1") == jobTypes.get(position)) {
                    // Only the exact bean stored for this group matches. Example: tapping index 0
                    // stores its bean, tapping index 0 again removes it, and tapping index 1
                    // afterwards overwrites the entry instead.
                    selectedConditions.remove("1");
                } else {
                    selectedConditions.put("1", jobTypes.get(position));
                }
                return false;
            }
        });

        // 学历
        educationLayout = view.findViewById(R.id.tagsXueli);
        educationAdapter = new TagAdapter<FilterConditionBean>(educations) {
            @Override
            public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                TextView view = (TextView) inflater.inflate(R.layout.tv, educationLayout, false);
                view.setText(item.getTitle());
                return view;
            }
        };
        educationLayout.setAdapter(educationAdapter);
        educationLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same per-tag toggle as job type, under key "2".
                if (selectedConditions.get("2") == educations.get(position)) {
                    selectedConditions.remove("2");
                } else {
                    selectedConditions.put("2", educations.get(position));
                }
                return false;
            }
        });

        // 工作经验
        workExpLayout = view.findViewById(R.id.tagsWorkExp);
        workExpAdapter = new TagAdapter<FilterConditionBean>(workExps) {
            @Override
            public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                TextView view = (TextView) inflater.inflate(R.layout.tv, workExpLayout, false);
                view.setText(item.getTitle());
                return view;
            }
        };
        workExpLayout.setAdapter(workExpAdapter);
        workExpLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same per-tag toggle as job type, under key "3".
                if (selectedConditions.get("3") == workExps.get(position)) {
                    selectedConditions.remove("3");
                } else {
                    selectedConditions.put("3", workExps.get(position));
                }
                return false;
            }
        });

        // 发布时间
        publishTimeLayout = view.findViewById(R.id.tagsPublishTime);
        publishTimeAdapter = new TagAdapter<FilterConditionBean>(publishTimes) {
            @Override
            public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                TextView view = (TextView) inflater.inflate(R.layout.tv, publishTimeLayout, false);
                view.setText(item.getTitle());
                return view;
            }
        };
        publishTimeLayout.setAdapter(publishTimeAdapter);
        publishTimeLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Same per-tag toggle as job type, under key "4".
                if (selectedConditions.get("4") == publishTimes.get(position)) {
                    selectedConditions.remove("4");
                } else {
                    selectedConditions.put("4", publishTimes.get(position));
                }
                return false;
            }
        });

        View btnClear = view.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The map is emptied for all four groups unconditionally; adapters are rebuilt
                // only for groups whose layout reports at least one selected tag.
                selectedConditions.clear();
                // Builds an adapter identical to the one in initView over the same jobTypes list
                // and sets it on the layout.
                if (jobTypeLayout.getSelectedList().size() > 0) {
                    jobTypeAdapter = new TagAdapter<FilterConditionBean>(jobTypes) {
                        @Override
                        public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                            TextView view = (TextView) inflater.inflate(R.layout.tv, jobTypeLayout, false);
                            view.setText(item.getTitle());
                            return view;
                        }
                    };
                    jobTypeLayout.setAdapter(jobTypeAdapter);
                }

                // Education, work experience and publish time follow the same check-then-rebuild
                // pattern, each with its own list and layout.
                if (educationLayout.getSelectedList().size() > 0) {
                    educationAdapter = new TagAdapter<FilterConditionBean>(educations) {
                        @Override
                        public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                            TextView view = (TextView) inflater.inflate(R.layout.tv, educationLayout, false);
                            view.setText(item.getTitle());
                            return view;
                        }
                    };
                    educationLayout.setAdapter(educationAdapter);
                }
                if (workExpLayout.getSelectedList().size() > 0) {
                    workExpAdapter = new TagAdapter<FilterConditionBean>(workExps) {
                        @Override
                        public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                            TextView view = (TextView) inflater.inflate(R.layout.tv, workExpLayout, false);
                            view.setText(item.getTitle());
                            return view;
                        }
                    };
                    workExpLayout.setAdapter(workExpAdapter);
                }
                if (publishTimeLayout.getSelectedList().size() > 0) {
                    publishTimeAdapter = new TagAdapter<FilterConditionBean>(publishTimes) {
                        @Override
                        public View getView(FlowLayout parent, int position, FilterConditionBean item) {
                            TextView view = (TextView) inflater.inflate(R.layout.tv, publishTimeLayout, false);
                            view.setText(item.getTitle());
                            return view;
                        }
                    };
                    publishTimeLayout.setAdapter(publishTimeAdapter);
                }
            }
        });

        View btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses before reporting; the callback receives the selectedConditions map
                // itself, which keeps its entries after dismissal because only Clear empties it.
                dismiss();
                publishTimeLayout.getSelectedList();
                // The second argument is 4 here, while IndustryFilterPopup passes 1 together with
                // a list instead of a map.
                callBack.onFilterSelected(selectedConditions, 4);
            }
        });
    }
}
