/*
 * Shows a bottom-anchored dialog with two cascading lists whose data comes from a JSON config
 * string in preferences, chosen by dataType and the language flag. loadData parses the first
 * level, and initView builds the lists and sets the title. Tapping a first-level row fills the
 * second list with that row's children. Tapping a second-level row stamps it with the index of the
 * selected first-level row, passes it and dataType to the callback, and dismisses. The first
 * adapter's recorded selected position is the only link between the two taps.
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
import android.widget.TextView;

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

public class TwoLevelFilterDialog  extends Dialog {

    private ListView firstListView, secondListView;

    /**
     * Title text is set at the end of initView, according to dataType.
     */
    private TextView titleView, cancelView;

    public Context context;
    public LayoutInflater inflater;
    private List<FilterConditionBean> firstLevelItems=null;
    /**
     * Holds null until a first-level row is tapped, then the children of the latest tapped row.
     */
    private List<FilterConditionBean> secondLevelItems=null;
    public FilterCallback callBack;
    private FilterConditionBean selectedItem=null;
    /**
     * The -1 default is always overwritten, since both constructors assign dataType.
     */
    private int dataType=-1;
    /**
     * Selects the English preference keys in loadData; the three-argument constructor leaves it
     * false.
     */
    private boolean isEnglish=false;

    private HighlightFilterAdapter firstAdapter=null;
    private FilterAdapter secondAdapter=null;
    public TwoLevelFilterDialog(@NonNull Context context, FilterCallback callBack, int dataType) {
        super(context);
        this.context = context;
        this.dataType=dataType;
        this.callBack = callBack;
        this.inflater=LayoutInflater.from(context);
        loadData();
        initView();
    }

    /**
     * The language flag is assigned before loadData, which reads it to pick the preference key.
     */
    public TwoLevelFilterDialog(Context context, FilterCallback callBack, int dataType, boolean isEnglish) {
        super(context);
        this.context = context;
        this.callBack = callBack;
        this.dataType=dataType;
        this.isEnglish=isEnglish;
        this.inflater=LayoutInflater.from(context);
        loadData();
        initView();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        firstLevelItems=new ArrayList<>();
        String configData ;
        // Type 4 and types 3, 33 and 333 read different keys; any other type leaves the first list
        // empty.
        switch (dataType){
            case 4:{
                if(!isEnglish){
                    configData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_ZHUANGYE");
                }else {
                    configData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_ZHUANGYE_ENGLISH");
                }
                // A missing or empty string keeps the empty list instead of being parsed.
                if(!TextUtils.isEmpty(configData)){
                    firstLevelItems= JSON.parseArray(configData, FilterConditionBean.class);
                }
            }
            break;
            case 3:
            case 33:
            case 333:{
                if(!isEnglish){
                    configData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_AREA");
                }else {
                    configData = PreferenceHelper.getTrimmedString(App.getInstance(), "CONFIG_DATA_AREA_ENGLISH");
                }

                if(!TextUtils.isEmpty(configData)){
                    firstLevelItems= JSON.parseArray(configData, FilterConditionBean.class);
                    //去掉全国
                    for(int i=0;i<firstLevelItems.size();i++){
                        // Titles are compared with equals, so only an exact match of the literal
                        // is removed.
                        if(firstLevelItems.get(i).getTitle().equals("全国")){
                            firstLevelItems.remove(i);
                        }
                    }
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
        window.setBackgroundDrawable(new ColorDrawable(0));

        //使用ViewGroup.LayoutParams，以便Dialog 宽度充满整个屏幕
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);

        // The layout must contain tv_title, tvCancle, listOne and listTwo, which are looked up
        // below.
        View rootView = inflater.inflate(R.layout.layout_double_list, null);

        setContentView(rootView);
        titleView=rootView.findViewById(R.id.tv_title);
        cancelView=rootView.findViewById(R.id.tvCancle);

        firstListView = rootView.findViewById(R.id.listOne);

        firstAdapter = new HighlightFilterAdapter(context, firstLevelItems);

        firstListView.setAdapter(firstAdapter);

        // Cancel closes the dialog without calling the callback.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The listener uses secondListView, which is assigned below; clicks can only arrive after
        // initView returns, so the field is set by then.
        firstListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already selected row does nothing, so the second list keeps its
                // contents.
                if(position != firstAdapter.getSelectedPosition()){
                    firstAdapter.setSelectedPosition(position);
                    secondListView.setVisibility(View.VISIBLE);

                    FilterConditionBean parentItem=firstLevelItems.get(position);
                    secondLevelItems=firstLevelItems.get(position).getChildren();
                    // A new adapter per tap replaces the previous children entirely.
                    secondAdapter=new FilterAdapter(context,secondLevelItems,-1);
                    secondListView.setAdapter(secondAdapter);
                }
            }
        });

        secondListView = rootView.findViewById(R.id.listTwo);

        secondListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is the list element itself, so setFatherIndex changes the loaded data;
                // the father index comes from the first adapter's recorded selection, which a
                // prior first-level tap has set.
                selectedItem=secondLevelItems.get(position);
                selectedItem.setFatherIndex(firstLevelItems.get(firstAdapter.getSelectedPosition()).getIndex());
                callBack.onFilterSelected(selectedItem,dataType);
                dismiss();
            }
        });
        // Types other than 4, 3, 33 and 333 keep whatever title the layout defines.
        if(dataType==4){
            titleView.setText("选择专业");
        }else if(dataType==3||dataType==33||dataType==333){
            titleView.setText("选择城市 ");
        }
    }
}
