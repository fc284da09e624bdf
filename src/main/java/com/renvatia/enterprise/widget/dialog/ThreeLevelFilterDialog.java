/*
 * Shows a bottom-anchored dialog with three cascading lists built from a JSON config string stored
 * in preferences. loadData parses the first level, and initView wires the lists so each tap fills
 * the next list with the children of the tapped row. Tapping a first-level row also clears and
 * hides the third list. A tap on the third list stamps the chosen bean with the indexes of its
 * selected parent and grandparent, hands it to the callback with dataType, and dismisses. The
 * adapters' recorded selected positions are the only record of which upper rows are chosen.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.adapter.FilterAdapter;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.search.adapter.HighlightFilterAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class ThreeLevelFilterDialog extends Dialog {

    private ListView firstListView, secondListView, thirdListView;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Second and third lists hold null until a row one level up is tapped, and are then replaced
     * with that row's children on each new tap.
     */
    private List<FilterConditionBean> firstLevelItems=null;
    private List<FilterConditionBean> secondLevelItems=null;
    private List<FilterConditionBean> thirdLevelItems=null;
    public FilterCallback callBack;
    private FilterConditionBean selectedItem=null;
    /**
     * Chooses the preference key in loadData and is passed back unchanged to the callback.
     */
    private int dataType;
    private boolean isEnglish=false;

    private HighlightFilterAdapter firstAdapter=null;
    private HighlightFilterAdapter secondAdapter=null;
    private FilterAdapter thirdAdapter=null;
    public ThreeLevelFilterDialog(@NonNull Context context, FilterCallback callBack, int dataType) {
        super(context);
        this.dataType=dataType;
        this.context = context;
        this.callBack = callBack;
        this.inflater=LayoutInflater.from(context);
        // loadData must run before initView, because initView hands firstLevelItems to the first
        // adapter.
        loadData();
        initView();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        firstLevelItems=new ArrayList<>();
        String configData ;

        // Only type 5 reads data, so any other type leaves an empty first list and the dialog
        // opens with nothing to pick.
        switch (dataType) {
            case 5: {
                configData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_HANGYE");
                // A missing or empty string keeps the empty list instead of being parsed.
                if (!TextUtils.isEmpty(configData)) {
                    firstLevelItems = JSON.parseArray(configData, FilterConditionBean.class);
                }
            }
            break;
        }
    }

    /**
     * 初始化View
     */
    private void initView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.emp_dialog_Animation);
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows around the content.
        window.setBackgroundDrawable(new ColorDrawable(0));

        //使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);

        View rootView = inflater.inflate(R.layout.layout_three_list, null);

        setContentView(rootView);

        firstListView = rootView.findViewById(R.id.listOne);

        firstAdapter = new HighlightFilterAdapter(context, firstLevelItems);

        firstListView.setAdapter(firstAdapter);
        // The listener uses secondListView and thirdListView, which are assigned further down;
        // this works because clicks can only arrive after initView has returned.
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the row that is already selected does nothing, so the lower lists keep
                // their contents and selection.
                if(position!=firstAdapter.getSelectedPosition()){
                    firstAdapter.setSelectedPosition(position);
                    secondListView.setVisibility(View.VISIBLE);
                    secondLevelItems=firstLevelItems.get(position).getChildren();
                    // A fresh adapter per tap means the second list starts with no selected row.
                    secondAdapter=new HighlightFilterAdapter(context,secondLevelItems);
                    secondListView.setAdapter(secondAdapter);

                    //隐藏下级菜单
                    thirdListView.setAdapter(null);
                    // With its adapter cleared, the third list cannot show children of a row
                    // chosen under the previous first-level pick.
                    thirdListView.setVisibility(View.GONE);
                }
            }
        });

        secondListView = rootView.findViewById(R.id.listTwo);

        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reselecting the current second-level row is ignored, so the third list is not
                // rebuilt.
                if(position!=secondAdapter.getSelectedPosition()){
                    secondAdapter.setSelectedPosition(position);

                    thirdListView.setVisibility(View.VISIBLE);
                    thirdLevelItems=secondLevelItems.get(position).getChildren();
                    thirdAdapter=new FilterAdapter(context,thirdLevelItems,-1);
                    thirdListView.setAdapter(thirdAdapter);
                }
            }
        });

        thirdListView = rootView.findViewById(R.id.listThree);

        thirdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both parent positions are set by now, since the third list is only filled after
                // a tap on each upper list. The bean is the list element itself, so the index
                // setters change the loaded data.
                selectedItem=thirdLevelItems.get(position);
                selectedItem.setFatherIndex(secondLevelItems.get(secondAdapter.getSelectedPosition()).getIndex());
                selectedItem.setGrandFatherIndex(firstLevelItems.get(firstAdapter.getSelectedPosition()).getIndex());
                callBack.onFilterSelected(selectedItem,dataType);
                dismiss();
            }
        });

        rootView.findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes the dialog without calling the callback.
                dismiss();
            }
        });
    }

}
