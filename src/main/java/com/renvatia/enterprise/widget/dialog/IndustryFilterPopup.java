/*
 * Lets the user pick up to three industries in a popup: a parent list parsed from a JSON string in
 * preferences, a child list for the tapped parent, and a row of removable tags for the picks.
 * Selection is kept in two places that every handler updates together: each bean's checked flag,
 * and the selectedItems list, which feeds the tag adapter and the count label. Child taps toggle a
 * pick, and tag delete buttons and Clear remove picks. Submit dismisses and hands selectedItems to
 * the callback with code 1.
 */
package com.renvatia.enterprise.widget.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.search.adapter.FilterConditionAdapter;
import com.renvatia.enterprise.ui.search.adapter.HighlightFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.widget.popupwindow.BasePopupWindow2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class IndustryFilterPopup extends BasePopupWindow2 {
    /**
     * Stays an empty list when the preference string is empty; otherwise it is replaced by the
     * parsed list, whose child beans carry the checked flags, so checks survive switching between
     * parents.
     */
    private List<FilterConditionBean> parentItems = null;
    private List<FilterConditionBean> childItems = null;
    private List<FilterConditionBean> selectedItems = null;

    private HighlightFilterAdapter parentAdapter = null;
    private FilterConditionAdapter childAdapter = null;
    private TagAdapter tagAdapter;
    private TagFlowLayout tagLayout;

    private TextView checkedCountView;

    private ListView parentListView;
    private ListView childListView;

    public IndustryFilterPopup(Context context, FilterCallback callBack) {
        super(context, callBack);
        // loadData must run first, because initView hands parentItems and selectedItems to the
        // adapters it builds.
        loadData();
        initView();
    }

    private int dpToPx(float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private void loadData() {
        parentItems = new ArrayList<>();
        String jobTypeData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_HANGYE");
        if (!TextUtils.isEmpty(jobTypeData)) {
            parentItems = JSON.parseArray(jobTypeData, FilterConditionBean.class);
        }
        selectedItems = new ArrayList<>();
    }

    private void initView() {
        View view = inflater.inflate(R.layout.layout_filter_industry, null);
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(view);
        parentListView = view.findViewById(R.id.listOne);
        parentAdapter = new HighlightFilterAdapter(context, parentItems);
        parentListView.setAdapter(parentAdapter);
        parentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the parent that is already highlighted does nothing; any other position
                // highlights it, shows the child list and builds a fresh child adapter over that
                // parent's children.
                if (position != parentAdapter.getSelectedPosition()) {
                    parentAdapter.setSelectedPosition(position);
                    childListView.setVisibility(View.VISIBLE);
                    childItems = parentItems.get(position).getChildren();
                    childAdapter = new FilterConditionAdapter(context, childItems);
                    childListView.setAdapter(childAdapter);
                }
            }
        });
        // Assigned after the parent click handler above is registered, which works because that
        // handler only runs on a tap, after initView has finished.
        childListView = view.findViewById(R.id.listTwo);
        childListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FilterConditionBean item = childItems.get(position);
                // Caps picks at three. Below the cap a tap toggles the child; at the cap a checked
                // child can still be unchecked, but an unchecked one is refused with a toast.
                // Example: with 3 picked, tapping a picked child leaves 2, and tapping a new one
                // leaves 3.
                if (selectedItems.size() < 3) {
                    if (item.isChecked()) {
                        selectedItems.remove(item);
                        item.setChecked(false);
                    } else {
                        item.setChecked(true);
                        selectedItems.add(item);
                    }
                } else {
                    if (item.isChecked()) {
                        selectedItems.remove(item);
                        item.setChecked(false);
                    } else {
                        Toast.makeText(context, "最多可以选择3个", Toast.LENGTH_SHORT).show();
                    }
                }
                childAdapter.notifyDataSetChanged();
                tagAdapter.notifyDataChanged();
                // Padding is in pixels: none when no tags remain, so the empty tag area takes no
                // space, otherwise 10, 30, 10, 10.
                if (tagAdapter.getCount() == 0) {
                    tagLayout.setPadding(0, 0, 0, 0);
                } else {
                    tagLayout.setPadding(10, 30, 10, 10);
                }
                checkedCountView.setText(selectedItems.size() + "/3");
            }
        });
        tagLayout = view.findViewById(R.id.tagsHy);
        tagAdapter = new TagAdapter<FilterConditionBean>(selectedItems) {
            @Override
            public View getView(FlowLayout parent, final int position, final FilterConditionBean item) {
                View view = inflater.inflate(R.layout.tv_delete_tag, tagLayout, false);
                TextView textView = view.findViewById(R.id.tvText);
                textView.setText(item.getTitle());
                ImageView deleteImageView = view.findViewById(R.id.btnDelete);
                deleteImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        item.setChecked(false);
                        selectedItems.remove(item);
                        tagAdapter.notifyDataChanged();
                        // childAdapter is non-null here, since a tag can only exist after a child
                        // tap, and a child tap needs a parent tap first.
                        childAdapter.notifyDataSetChanged();
                        checkedCountView.setText(selectedItems.size() + "/3");
                        // Padding is reset only when the last tag goes; otherwise the padding set
                        // on the last child tap stays.
                        if (selectedItems.size() == 0) {
                            tagLayout.setPadding(0, 0, 0, 0);
                        }
                    }
                });
                return view;
            }
        };
        tagLayout.setAdapter(tagAdapter);

        checkedCountView = view.findViewById(R.id.tvAlreadeyCheck);

        View btnClear = view.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flags are cleared before the list is emptied, otherwise the beans would stay
                // checked in parentItems and reappear checked when their parent is opened again.
                for (int i = 0; i < selectedItems.size(); i++) {
                    FilterConditionBean bean = selectedItems.get(i);
                    bean.setChecked(false);
                }
                selectedItems.clear();
                tagAdapter.notifyDataChanged();
                // Null until the first parent tap creates it.
                if (childAdapter != null) {
                    childAdapter.notifyDataSetChanged();
                }
                checkedCountView.setText("0/3");
                tagLayout.setPadding(0, 0, 0, 0);
            }
        });

        View btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback receives the selectedItems field itself, not a copy.
                dismiss();
                callBack.onFilterSelected(selectedItems, 1);
            }
        });
    }
}
