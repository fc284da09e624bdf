/*
 * Lets the user choose or add tags and returns them comma-joined under the "TAG" extra. The list
 * merges the tags already shown, the "TAG" extra, and a default list cached in preferences under
 * "DEFAULT_TAGS". initViews first draws the list from the cache and then requests "position/tag".
 * A successful reply is cached, but it is drawn at once only while defaultTags is still empty.
 * Positions from the layout index into allTags, so each change to allTags is followed by a new
 * adapter and a selection rebuilt from the texts.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import android.content.Intent;
import android.os.Bundle;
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
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CompanyTagActivity extends BaseActivity {
    private List<String> allTags = new ArrayList<>();
    private List<String> defaultTags = new ArrayList<>();
    private List<String> selectedTags = new ArrayList<>();
    private EditText tagInput;
    private TagFlowLayout tagLayout;
    private TagAdapter tagAdapter;

    private String initialTags;

    /**
     * Sends an empty parameter map. initTags runs before this request: with nothing cached the
     * fetched list is drawn when it arrives, otherwise it is shown on a later visit.
     */
    private void loadDefaultTags(){
        Map<String, String> params = new HashMap<>();
        params.clear();
        new HttpRequest(
                "position/tag"
        ).params(params).tag(this).success(new SuccessCallback(){
            @Override
            public void onSuccess(String s) {
                // Both callbacks dismiss the loading indicator.
                dismissLoading();
                BaseResponse baseResponse = com.alibaba.fastjson.JSON.parseObject(s, BaseResponse.class);
                if (baseResponse.getStatus() == 1){
                    // The data string is cached before the check, so a later initTags reads it
                    // even when it is not drawn now.
                    PreferenceHelper.putString(App.getInstance(), "DEFAULT_TAGS", baseResponse.getData());
                    if (defaultTags.isEmpty()){
                        // The selection is folded back into initialTags and cleared, because
                        // initTags re-adds selectedTags from initialTags; without the clear, each
                        // selected tag would appear twice in selectedTags.
                        initialTags = TextUtils.join(",", selectedTags);
                        selectedTags.clear();
                        initTags();
                    }
                }
            }
        }).error(new ErrorCallback(){
            @Override
            public void onError(Object... args) {
                dismissLoading();
            }
        }).execute();
    }

    private void loadIntentExtras(){
        initialTags = getIntent().getStringExtra("TAG");
    }

    private void initTags(){
        // Starts from the tags already listed, so a second call keeps user-added tags; the HashSet
        // removes duplicates and sets the display order.
        Set<String> set = new HashSet<>(allTags);
        if(!TextUtils.isEmpty(initialTags)){
            String[] originalTags = initialTags.split(",");
            for (int i = 0; i < originalTags.length; i++) {
                set.add(originalTags[i]);
                selectedTags.add(originalTags[i]);
            }
        }
        String labels = PreferenceHelper.getTrimmedString(App.getInstance(), "DEFAULT_TAGS");
        if (!TextUtils.isEmpty(labels)){
            // The cached string is parsed as a JSON array; defaultTags is replaced only when the
            // cache is non-empty.
            defaultTags = com.alibaba.fastjson.JSON.parseObject(labels, List.class);
            set.addAll(defaultTags);
        }
        // Refilled in place, since the selection listener and the new adapter both read this same
        // list.
        allTags.clear();
        allTags.addAll(set);
        tagAdapter = new TagAdapter<String>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv, tagLayout, false);
                tv.setText(s);
                return tv;
            }
        };

        tagLayout.setAdapter(tagAdapter);
        //初始化选中的标签
        if (selectedTags.size() > 0){
            Set<Integer> selectedList = new HashSet<>();
            for (int i = 0; i < selectedTags.size(); i++) {
                if (allTags.contains(selectedTags.get(i))){
                    selectedList.add(allTags.indexOf(selectedTags.get(i)));
                }
            }
            tagAdapter.setSelectedList(selectedList);

        }
    }

    private void initTitleAndButtons(){
        ((TextView)findViewById(R.id.tvTitle)).setText("添加标签");
        // The activity is the click listener, so these clicks arrive in onClick.
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnSubmit).setOnClickListener(this);
    }

    private void initViews(){
        findViewById(R.id.btnAdd).setOnClickListener(this);
        tagInput = (EditText) findViewById(R.id.etTag);
        tagLayout = (TagFlowLayout) findViewById(R.id.tagsJob);
        tagLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                selectedTags = new ArrayList<>();
                for (Integer pos:selectPosSet){
                    selectedTags.add(allTags.get(pos));
                }
            }
        });

        // Local and cached tags are drawn before the request is sent, so the screen is filled even
        // if the request fails.
        initTags();

        loadDefaultTags();
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs for every click before the switch.
        super.onClick(view);
        switch (view.getId()){
            case R.id.btnAdd:
                String tag = tagInput.getText().toString().trim();
                if(TextUtils.isEmpty(tag)){
                    return;
                }
                if (tag.contains("，")) {
                    tag = tag.replace("，", ",");
                }
                if (tag.contains(",")) {
                    tag = tag.replace(",", ",");
                }
                if(tag.length()>10){
                    Toast.makeText(this, "超出长度限制", Toast.LENGTH_LONG).show();
                    return;
                }
                // Only the whole input is compared here; pieces that are already listed are
                // skipped later instead of refusing the add.
                if (allTags.contains(tag)){
                    Toast.makeText(this, "标签已存在", Toast.LENGTH_LONG).show();
                    return;
                }
                // An add that would take the selected tags past 15 is refused; each piece not yet
                // listed counts.
                List<String> newTags = new ArrayList<>(Arrays.asList(tag.split(",")));
                // Only pieces not yet listed count: with 14 selected and input "a,b" where a is
                // listed, 14 + 1 = 15 passes.
                newTags.removeAll(allTags);
                if (selectedTags.size() + newTags.size() > 15) {
                    Toast.makeText(this, "添加标签已经上限", Toast.LENGTH_LONG).show();
                    return;
                }

                String[] tagResult = tag.split(",");
                List<String> tagList = Arrays.asList(tagResult);
                for (int i = 0; i < tagList.size(); i++) {
                    // Skipping listed pieces keeps both lists free of duplicates, so for "c,c"
                    // only the first c is added; a listed piece is not selected by this add.
                    if (allTags.contains(tagList.get(i))) {
                        continue;
                    }
                    allTags.add(0, tagList.get(i));
                    selectedTags.add(tagList.get(i));
                }
                // A new adapter is built because front insertions shifted every old position.
                tagAdapter = new TagAdapter<String>(allTags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv, tagLayout, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                tagLayout.setAdapter(tagAdapter);
                if (selectedTags.size() > 0){
                    Set<Integer> selectedIndexList = new HashSet<>();
                    for (int i = 0; i < selectedTags.size(); i++) {
                        if (allTags.contains(selectedTags.get(i))){
                            selectedIndexList.add(allTags.indexOf(selectedTags.get(i)));
                        }
                    }
                    tagAdapter.setSelectedList(selectedIndexList);

                }
                tagInput.setText("");

                break;
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                // Joins the texts at the selected positions in the set's iteration order; the set
                // is non-empty, so the last character removed is always the trailing comma.
                Set<Integer> selectedList = tagLayout.getSelectedList();
                if (selectedList.size() <= 0){
                    Toast.makeText(this, "请选择或添加标签", Toast.LENGTH_LONG).show();
                }else {
                    String tags = "";
                    for (Integer pos:selectedList){
                        tags = tags + allTags.get(pos) + ",";
                    }
                    tags = tags.substring(0, tags.length() - 1);
                    setResult(RESULT_OK, new Intent().putExtra("TAG", tags));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_job_tag);

        // Runs before initViews, which passes initialTags to initTags.
        loadIntentExtras();

        initTitleAndButtons();

        initViews();

    }

}
