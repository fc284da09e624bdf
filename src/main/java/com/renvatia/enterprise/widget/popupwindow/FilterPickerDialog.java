/*
 * Shows a bottom, full-width dialog with two wheels whose titles come from two JSON lists stored
 * in preferences, and returns the chosen titles as condition beans with their indexes.
 * showWithSelection installs the listeners, loads both lists, preselects the given titles and
 * shows the dialog only when both lists have entries. Choosing "不需要" on the first wheel hides the
 * second, and the result then holds only the first choice. Select reports the list and closes;
 * cancel only closes.
 */
package com.renvatia.enterprise.widget.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FilterPickerDialog {

    /**
     * Held per instance, unlike the date picker's static dialog; the constructor is the only
     * caller of initDialog, so it always builds a fresh dialog.
     */
    private Dialog dialog;
    private Context context;

    private DatePickerView pickerOne, pickerTwo;

    private List<String> firstTitles, secondTitles;

    private List<FilterConditionBean> firstBeans = new ArrayList<>(), secondBeans = new ArrayList<>();

    /**
     * Maps each title from both lists to its index; a title found in both takes the second list's
     * index, because that list is put later.
     */
    private Map<String, Integer> indexMap = new HashMap<>();

    /**
     * Selected titles, set either by a preselection in initData or by the wheel listeners.
     */
    private String firstValue, secondValue;

    private ResultListener resultHandler;

    public FilterPickerDialog(Context context, ResultListener resultHandler) {
        super();
        this.context = context;
        this.resultHandler = resultHandler;
        initDialog();
        initViews();
    }

    public interface ResultListener {
        void onResult(List<FilterConditionBean> conditions);
    }

    private void setListeners() {
        pickerOne.setOnSelectListener(new DatePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String text) {
                firstValue = text;
                // Hiding the second wheel here matches the select button, which leaves the second
                // value out for this title.
                if (firstValue.equals("不需要")) {
                    pickerTwo.setVisibility(View.GONE);
                } else {
                    pickerTwo.setVisibility(View.VISIBLE);
                }
            }
        });
        pickerTwo.setOnSelectListener(new DatePickerView.OnItemSelectListener() {
            @Override
            public void onItemSelected(String text) {
                secondValue = text;
            }
        });
    }

    private void enableScroll() {
        pickerOne.setCanScroll(true);
        pickerTwo.setCanScroll(true);
    }

    private void initData(String firstSelected, String secondSelected) {
        firstTitles = new ArrayList<>();
        String date = PreferenceHelper.getTrimmedString(App.getInstance(), "FILTER_DAY_DATA");
        if (!TextUtils.isEmpty(date)) {
            // The parsed list replaces the initial empty one.
            firstBeans = com.alibaba.fastjson.JSON.parseArray(date, FilterConditionBean.class);
            for (int i = 0; i < firstBeans.size(); i++) {
                firstTitles.add(firstBeans.get(i).getTitle());
                indexMap.put(firstBeans.get(i).getTitle(), firstBeans.get(i).getIndex());
            }
        }
        secondTitles = new ArrayList<>();
        String way = PreferenceHelper.getTrimmedString(App.getInstance(), "HANDLE_DATA");
        if (!TextUtils.isEmpty(way)) {
            secondBeans = com.alibaba.fastjson.JSON.parseArray(way, FilterConditionBean.class);
            for (int i = 0; i < secondBeans.size(); i++) {
                secondTitles.add(secondBeans.get(i).getTitle());
                indexMap.put(secondBeans.get(i).getTitle(), secondBeans.get(i).getIndex());
            }
        }

        // Both lists must be non-empty. Otherwise the wheels get no data, a toast is shown, the
        // HTTP client is re-initialised and the dialog is not shown.
        if (firstTitles.size() > 0 && secondTitles.size() > 0) {
            enableScroll();
            pickerOne.setData(firstTitles);
            pickerOne.notifySelected();
            pickerTwo.setData(secondTitles);
            pickerTwo.notifySelected();
            // A title that is not found leaves the wheel at its default position and does not set
            // firstValue.
            if (firstTitles.contains(firstSelected)) {
                pickerOne.setSelected(firstTitles.indexOf(firstSelected));
                firstValue = firstSelected;
                if (firstSelected.equals("不需要")) {
                    pickerTwo.setVisibility(View.GONE);
                } else {
                    pickerTwo.setVisibility(View.VISIBLE);
                }
            }
            // Likewise, the second wheel is preselected only with a title found in secondTitles.
            if (secondTitles.contains(secondSelected)) {
                pickerTwo.setSelected(secondTitles.indexOf(secondSelected));
                secondValue = secondSelected;
            }
            // Looping is turned off once both wheels hold data.
            setLoop(false);
        } else {
            Toast.makeText(context, "数据初始化失败,请稍候重试", Toast.LENGTH_LONG).show();
            App.getInstance().initHttpClient();
        }
    }

    private void initDialog() {
        if (dialog == null) {
            dialog = new Dialog(context, R.style.picker_dialog);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.help_filter_picker);

            Window window = dialog.getWindow();
            window.setGravity(Gravity.BOTTOM);

            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics display = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(display);

            WindowManager.LayoutParams p = window.getAttributes();
            // Full screen width at the bottom, as in the date picker.
            p.width = display.widthPixels;

            window.setAttributes(p);
        }
    }

    private void initViews() {
        pickerOne = (DatePickerView) dialog.findViewById(R.id.pickerOne);
        pickerTwo = (DatePickerView) dialog.findViewById(R.id.pickerTwo);

        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<FilterConditionBean> result = new ArrayList<>();
                // The first bean always comes first: "不需要" on the first wheel yields a one-element
                // list, and any other title a two-element list.
                result.add(new FilterConditionBean(indexMap.get(firstValue), firstValue));
                if (!firstValue.equals("不需要")) {
                    result.add(new FilterConditionBean(indexMap.get(secondValue), secondValue));
                }
                resultHandler.onResult(result);
                dialog.dismiss();
            }
        });
    }

    public void setLoop(boolean isLoop) {
        pickerOne.setIsLoop(isLoop);
        pickerTwo.setIsLoop(isLoop);
    }

    public void showWithSelection(String one, String two) {
        // Each call re-adds the listeners and reloads the data; indexMap is never cleared, so
        // titles from earlier loads stay mapped.
        setListeners();
        initData(one, two);
        // Same condition as in initData, so with empty data only the toast appears.
        if (firstTitles.size() > 0 && secondTitles.size() > 0) dialog.show();
    }
}
