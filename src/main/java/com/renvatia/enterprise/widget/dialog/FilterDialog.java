/*
 * Shows a bottom sheet list of filter options for one category chosen by dataType, and reports the
 * tapped option. The constructor first fills conditions, either with fixed beans or by parsing a
 * JSON array read from preferences. It then builds the window and hands that list to a
 * FilterAdapter. A row tap marks the bean's index as selected in the adapter, passes the bean and
 * dataType to the FilterCallback, and closes the dialog.
 */
package com.renvatia.enterprise.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.renvatia.enterprise.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * 筛选弹框
 */
public class FilterDialog extends Dialog {

    /**
     * Created in initView; the row click handler updates its selected index.
     */
    private FilterAdapter adapter;

    /**
     * Rows shown in the list, in display order; filled by loadConditions before initView runs, and
     * the click handler reads it by row position.
     */
    private List<FilterConditionBean> conditions = null;

    public Context context;

    public LayoutInflater inflater;

    /**
     * Told of every row tap; it must be non-null because onItemClick calls it without a check.
     */
    public FilterCallback callback;

    private ListView listView;

    //筛选条件类型
    private int dataType;

    /**
     * The order matters: loadConditions must fill conditions before initView passes the list to
     * the adapter. The position argument reaches only the FilterAdapter as its third argument; the
     * row tap handler uses its own position.
     */
    public FilterDialog(@NonNull Context context, FilterCallback callBack, int dataType, int position) {
        super(context);
        this.callback = callBack;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.dataType = dataType;
        loadConditions();
        initView(position);
    }

    /**
     * Starts from an empty list and picks the options by dataType. Fixed cases add beans in order
     * with their own index values, which start at 1 for some categories and at 0 for others, so a
     * receiver must read the index together with dataType. Preference-backed cases replace the
     * list with the parsed JSON only when the stored trimmed string is non-empty. Otherwise, like
     * any dataType not listed, the list stays empty and the dialog shows no rows.
     */
    private void loadConditions() {
        conditions = new ArrayList<>();
        switch (dataType) {
            // Here 全职 has index 2, while case 19 gives 全职 index 1, so the same label maps to
            // different indexes in different categories.
            case -1:
                //职位类型
                conditions.add(new FilterConditionBean(1, "不限"));
                conditions.add(new FilterConditionBean(2, "全职"));
                conditions.add(new FilterConditionBean(3, "实习"));
                conditions.add(new FilterConditionBean(4, "兼职"));
                break;
            case 0:
                //性别
                conditions.add(new FilterConditionBean(1, "男"));
                conditions.add(new FilterConditionBean(2, "女"));
                break;
            case 1:
                //学历
                String educationJson = PreferenceHelper.getTrimmedString(App.getInstance(), "EDUCATION_DATA");
                if (!TextUtils.isEmpty(educationJson)) {
                    conditions = JSON.parseArray(educationJson, FilterConditionBean.class);
                }
                break;
            case 2:
                //求职状况
                String jobStatusJson = PreferenceHelper.getTrimmedString(App.getInstance(), "JOB_STATUS_DATA");
                if (!TextUtils.isEmpty(jobStatusJson)) {
                    conditions = JSON.parseArray(jobStatusJson, FilterConditionBean.class);
                }
                break;
            case 6:
                //公司规模
                String scaleJson = PreferenceHelper.getTrimmedString(App.getInstance(), "COMSCALE_DATA");
                if (!TextUtils.isEmpty(scaleJson)) {
                    conditions = JSON.parseArray(scaleJson, FilterConditionBean.class);
                }
                break;
            case 7:
                //薪资
                String salaryJson = PreferenceHelper.getTrimmedString(App.getInstance(), "SALARY_DATA");
                if (!TextUtils.isEmpty(salaryJson)) {
                    conditions = JSON.parseArray(salaryJson, FilterConditionBean.class);
                }
                break;
            case 8:
                //工作经验
                String experienceJson = PreferenceHelper.getTrimmedString(App.getInstance(), "EXPERIENCE_DATA");
                if (!TextUtils.isEmpty(experienceJson)) {
                    conditions = JSON.parseArray(experienceJson, FilterConditionBean.class);
                }
                break;
            case 9:
                //绩效
                String performanceJson = PreferenceHelper.getTrimmedString(App.getInstance(), "PERFORMANCE_DATA");
                if (!TextUtils.isEmpty(performanceJson)) {
                    conditions = JSON.parseArray(performanceJson, FilterConditionBean.class);
                }
                break;
            case 10:
                //附件类型
                conditions.add(new FilterConditionBean(1, "在线网址"));
                conditions.add(new FilterConditionBean(2, "图片"));
                break;
            case 11:
                //技能方向
                conditions.add(new FilterConditionBean(1, "专业技能"));
                conditions.add(new FilterConditionBean(2, "语言技能"));
                break;
            case 12:
                //语言
                String languageJson = PreferenceHelper.getTrimmedString(App.getInstance(), "LANGUAGE_DATA");
                if (!TextUtils.isEmpty(languageJson)) {
                    conditions = JSON.parseArray(languageJson, FilterConditionBean.class);
                }
                break;
            case 13:
                //食宿
                String lodgeJson = PreferenceHelper.getTrimmedString(App.getInstance(), "LODGE_DATA");
                if (!TextUtils.isEmpty(lodgeJson)) {
                    conditions = JSON.parseArray(lodgeJson, FilterConditionBean.class);
                }
                break;
            case 14:
                //数量1-6
                conditions.add(new FilterConditionBean(1, "1"));
                conditions.add(new FilterConditionBean(2, "2"));
                conditions.add(new FilterConditionBean(3, "3"));
                conditions.add(new FilterConditionBean(4, "4"));
                conditions.add(new FilterConditionBean(5, "5"));
                conditions.add(new FilterConditionBean(6, "6"));
                break;
            case 15:
                //中英文选择
                conditions.add(new FilterConditionBean(0, "不限"));
                conditions.add(new FilterConditionBean(1, "中文"));
                conditions.add(new FilterConditionBean(2, "英文"));
                break;
            case 16:
                // Loaded the same way as the other stored categories, from the TRANS_OFFICIAL key.
                String transOfficialJson = PreferenceHelper.getTrimmedString(App.getInstance(), "TRANS_OFFICIAL");
                if (!TextUtils.isEmpty(transOfficialJson)) {
                    conditions = JSON.parseArray(transOfficialJson, FilterConditionBean.class);
                }
                break;
            case 17:
                //是/否
                conditions.add(new FilterConditionBean(1, "是"));
                conditions.add(new FilterConditionBean(2, "否"));
                break;
            case 18:
                //账号
                String accountsJson = PreferenceHelper.getTrimmedString(App.getInstance(), "ACCOUNT_LIST");
                if (!TextUtils.isEmpty(accountsJson)) {
                    conditions = JSON.parseArray(accountsJson, FilterConditionBean.class);
                }
                break;
            case 19:
                //岗位类型
                conditions.add(new FilterConditionBean(0, "不限"));
                conditions.add(new FilterConditionBean(1, "实习"));
                conditions.add(new FilterConditionBean(2, "全职"));
                conditions.add(new FilterConditionBean(3, "兼职"));
                break;
            case 20:
                //时间范围
                conditions.add(new FilterConditionBean(0, "不限"));
                conditions.add(new FilterConditionBean(1, "最近一周"));
                conditions.add(new FilterConditionBean(2, "最近一月"));
                break;
            case 21:
                //性别（含不限）
                conditions.add(new FilterConditionBean(0, "不限"));
                conditions.add(new FilterConditionBean(1, "男"));
                conditions.add(new FilterConditionBean(2, "女"));
                break;
            case 22:
                //年龄范围
                String ageRangeJson = PreferenceHelper.getTrimmedString(App.getInstance(), "SEARCH_RESUME_AGE_RANGE");
                if (!TextUtils.isEmpty(ageRangeJson)) {
                    conditions = JSON.parseArray(ageRangeJson, FilterConditionBean.class);
                }
                break;
            case 23:
                //发票类型
                conditions.add(new FilterConditionBean(0, "普通发票"));
                conditions.add(new FilterConditionBean(1, "增值税发票"));
                break;
            case 24:
                //企业性质
                String comPropertyJson = PreferenceHelper.getTrimmedString(App.getInstance(), "CCOMPROPERTY_DATA");
                if (!TextUtils.isEmpty(comPropertyJson)) {
                    conditions = JSON.parseArray(comPropertyJson, FilterConditionBean.class);
                }
                break;
            // Values with no case, such as 3, 4 or 5, land here and leave the empty list.
            default:
                break;
        }
    }

    /**
     * Styles the window as a full-width sheet at the bottom with a transparent background, so only
     * the inflated layout's own drawing shows. It then sets the content and wires the cancel
     * button and row taps.
     */
    private void initView(int position) {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.emp_dialog_Animation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setAttributes(wl);
        View view = inflater.inflate(R.layout.dialog_list_with_text, null);
        //使用软件绘制层
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setContentView(view);
        // Dialog.findViewById searches the content view, so this lookup needs setContentView to
        // have run first.
        findViewById(R.id.tvCancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        listView = (ListView) view.findViewById(R.id.listView);
        // The click handler indexes conditions by row position, so the adapter's rows must follow
        // this list's order one to one.
        adapter = new FilterAdapter(context, conditions, position);
        listView.setAdapter(adapter);
        // The callback's position shadows the constructor's position and is the tapped row.
        // The adapter compares bean indexes, so the tapped row's bean index is what it keeps.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelectedIndex(conditions.get(position).getIndex());
                // dataType is autoboxed to an Integer for the Object parameter, so the receiver
                // can tell which category the bean came from.
                callback.onFilterSelected(conditions.get(position), dataType);
                dismiss();
            }
        });
    }
}
