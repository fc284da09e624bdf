/*
 * Lets the user pick and add tags for a job and returns the chosen tags to the caller as one
 * comma-joined string in the "TAG" result extra. onCreate reads the incoming "TAG" extra first.
 * loadTags then asks the server for default tags and caches them in preferences under
 * "DEFAULT_TAGS". initViews runs after a successful response, a failed request or a missing
 * network, and builds the flow layout from the incoming tags plus the cached defaults. allTags
 * backs the adapter by position, while selectedTags keeps the selection as strings so positions
 * can be found again each time the adapter is rebuilt.
 */
package com.renvatia.enterprise.ui.job;

import com.alibaba.fastjson.JSON;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JobTagActivity extends BaseActivity {
    private TagFlowLayout tagLayout;
    /**
     * Backs the adapter, and positions reported by the flow layout index into it, so it may only
     * change together with a freshly built adapter.
     */
    private List<String> allTags = new ArrayList<>();   // 完整的标签
    private List<String> defaultTags = new ArrayList<>();   // 默认的标签，用于从服务器加载
    /**
     * Holds tag strings rather than positions. The select listener replaces it wholesale and
     * adding tags appends to it, and it is used to find positions again after allTags shifts.
     */
    private List<String> selectedTags = new ArrayList<>();  // 已选择的标签
    private TextView submitView;
    private EditText tagInput;
    private TagAdapter<String> tagAdapter;
    /**
     * 加载默认标签
     */
    private void loadTags(){
        showLoading("加载中...");
        // Without a network the defaults cached by an earlier run are still shown, because
        // initViews reads them from preferences rather than from this request.
        if (!NetworkUtils.isNetworkAvailable(this)){
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            initViews();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.clear();
        new HttpRequest("position/tag")
                .params(params)
                .tag(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String result) {
                        dismissLoading();
                        BaseResponse baseResponse = JSON.parseObject(result, BaseResponse.class);
                        if (baseResponse.getStatus() == 1){
                            dismissLoading();
                            // The raw data string is cached as it is, and setupTagFlow later
                            // parses it as a JSON list.
                            PreferenceHelper.putString(App.getInstance(),"DEFAULT_TAGS", baseResponse.getData());
                        }
                        // defaultTags is only filled inside setupTagFlow, which initViews calls,
                        // so on this single response it is still empty and the views get built. A
                        // status other than 1 also reaches here and falls back to whatever an
                        // earlier run cached.
                        if(defaultTags.size() == 0)
                            initViews();
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... args) {
                        // A failed request still builds the screen from the incoming tags and any
                        // cached defaults.
                        dismissLoading();
                        initViews();
                    }
                })
                .execute();
    }
    private void readTagExtra(){
        // Comma-separated tags already attached to the job. They are read before loadTags so that
        // setupTagFlow can preselect them.
        tag = getIntent().getStringExtra("TAG");
    }
    private void setupTagFlow(){
        // The set merges incoming and default tags without duplicates, and its iteration order,
        // not input order, decides where each chip appears. Example: incoming "a,b" and defaults
        // [b,c] give three chips.
        Set<String> uniqueTags = new HashSet<>();
        if (!TextUtils.isEmpty(tag)){
            String[] tagArray = tag.split(",");
            for(int i = 0; i < tagArray.length; i++){
                uniqueTags.add(tagArray[i]);
                // A tag repeated in the extra is kept twice here, but both copies map to the same
                // position below.
                selectedTags.add(tagArray[i]);
            }
        }
        String tagString = PreferenceHelper.getTrimmedString(App.getInstance(), "DEFAULT_TAGS");
        if (!TextUtils.isEmpty(tagString)){
            defaultTags = JSON.parseObject(tagString, List.class);
            uniqueTags.addAll(defaultTags);
        }
        allTags.addAll(uniqueTags);
        tagAdapter = new TagAdapter<String>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each chip is inflated from R.layout.tv with the flow layout as parent but not
                // attached; the layout attaches it itself.
                final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv, tagLayout, false);
                tv.setText(s);
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        if (selectedTags.size() > 0){
            // Positions come from indexOf, so each selected string maps to its first occurrence in
            // allTags. Strings that are not shown are skipped.
            Set<Integer> preSelectedPos = new HashSet<>();
            for(int i = 0; i < selectedTags.size(); i++){
                if(allTags.contains(selectedTags.get(i))){
                    preSelectedPos.add(allTags.indexOf(selectedTags.get(i)));
                }
            }
            tagAdapter.setSelectedList(preSelectedPos);
        }
    }
    private void installEmojiFilter(){
        InputFilter emojiFilter = new InputFilter() {
            // A match anywhere in the inserted text rejects the whole insertion, not just the
            // matching characters.
            Pattern pattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                // Returning null accepts the change as typed.
                if (!matcher.find()) {
                    return null;
                }
                Toast.makeText(JobTagActivity.this, "不支持输入表情", Toast.LENGTH_LONG).show();
                return "";
            }
        };
        // setFilters replaces the field's filter array, so this is the only input filter on the
        // tag field.
        tagInput.setFilters(new InputFilter[]{emojiFilter});
    }

    private void initTitleBar() {
        TextView titleView = (TextView) findViewById(R.id.tvTitle);
        titleView.setText("添加标签");
        findViewById(R.id.btnBack).setOnClickListener(this);
    }
    private void initViews() {
        // Click listeners are attached only here, after the request has finished, so Add and
        // Submit can't fire before tagInput and tagLayout are bound.
        findViewById(R.id.btnAdd).setOnClickListener(this);
        submitView = (TextView) findViewById(R.id.btnSubmit);
        submitView.setOnClickListener(this);
        tagInput = (EditText) findViewById(R.id.etTag);
        installEmojiFilter();
        tagLayout = (TagFlowLayout) findViewById(R.id.tagsJob);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // The list is rebuilt from positions on every change, so it always matches the
                // layout's current selection.
                selectedTags = new ArrayList<>();
                for (int num : selectPosSet) {
                    selectedTags.add(allTags.get(num));
                }
            }
        });
        setupTagFlow();
    }
    private String tag;
    /**
     * Arrays.asList gives a fixed-size view of the array, which is only read here. Empty pieces
     * between commas survive the split: "a,,b" gives ["a","","b"].
     */
    private List<String> splitTags(String tag) {
        String[] tagArray = tag.split(",");
        List<String> tagList = Arrays.asList(tagArray);
        return tagList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnAdd:
                String newTag = tagInput.getText().toString().trim();
                if (TextUtils.isEmpty(newTag))
                    break;
                // Full-width commas become ASCII commas so that both kinds work as separators.
                if(newTag.contains("，"))
                    newTag = newTag.replace("，", ",");
                if(newTag.contains(","))
                    newTag = newTag.replace(",", ",");
                // The limit applies to the whole input, separators included, before it is split.
                // Example: "abc,def" counts 7 and passes.
                if (newTag.length() > 10) {
                    Toast.makeText(JobTagActivity.this, "超出长度限制", Toast.LENGTH_LONG).show();
                    return;
                }
                List<String> list = splitTags(newTag);
                // Compares each piece of the input after it is split.
                if(!Collections.disjoint(allTags, list)){
                    Toast.makeText(JobTagActivity.this, "标签已存在", Toast.LENGTH_LONG).show();
                    return;
                }
                // The count is checked once, counting every piece, against the tags already selected.
                if(selectedTags.size() + list.size() > 15){
                    Toast.makeText(JobTagActivity.this, "添加标签已经上限", Toast.LENGTH_LONG).show();
                    return;
                }
                for(int i = 0; i < list.size(); i++){
                    // Each piece is inserted at index 0, so later pieces end up first. Example:
                    // adding "a,b" puts b before a at the front.
                    allTags.add(0,list.get(i));
                    selectedTags.add(list.get(i));
                }
                // A new adapter is built because every existing tag's position shifted. The
                // selection is then restored from the strings in selectedTags.
                tagAdapter = new TagAdapter<String>(allTags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv, tagLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                tagLayout.setAdapter(tagAdapter);
                if (selectedTags.size() > 0){
                    Set<Integer> preSelectedPos = new HashSet<>();
                    for(int i = 0; i < selectedTags.size(); i++){
                        if(allTags.contains(selectedTags.get(i))){
                            preSelectedPos.add(allTags.indexOf(selectedTags.get(i)));
                        }
                    }
                    tagAdapter.setSelectedList(preSelectedPos);
                }
                tagInput.setText("");
                break;
            case R.id.btnSubmit:
                // The layout's own selected positions are used here rather than selectedTags.
                Set<Integer> selectedLabelSet = tagLayout.getSelectedList();
                if (selectedLabelSet.size() <= 0) {
                    Toast.makeText(JobTagActivity.this, "请选择或添加标签", Toast.LENGTH_LONG).show();
                    break;
                }
                String labelString = "";
                for (int num : selectedLabelSet) {
                    // Example: positions {0,2} over [x,y,z] build "x,z,", and the trailing comma
                    // is cut below. The set's iteration order decides the order of the tags.
                    labelString = labelString + allTags.get(num) + ",";
                }
                labelString = labelString.substring(0, labelString.length() - 1);
                setResult(RESULT_OK, new Intent().putExtra("TAG", labelString));
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before any findViewById. The extra is read before loadTags
        // because setupTagFlow, reached through initViews, uses it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_job_tag);
        readTagExtra();
        initTitleBar();
        loadTags();
    }
}
