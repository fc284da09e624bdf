/*
 * Lets the user pick and add company tags and returns the chosen ones as one comma-joined string.
 * onCreate binds views and reads the "TAG" string and "RANDTAG" list extras. It then calls
 * initListeners, which registers the selection listener and builds the list from both sources,
 * with the "TAG" entries preselected. allTags and selectedTags are shared by the listener and the
 * click handler. Positions in tagsCom are indices into allTags, so the adapter is rebuilt whenever
 * allTags changes. Submit sends the selection back with RESULT_OK under "TAG".
 */
package com.renvatia.enterprise.ui.account.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AddlabelsActivity extends BaseActivity {

    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.btnAddcom)
    TextView btnAddcom;
    @BindView(R.id.etTag)
    EditText etTag;
    @BindView(R.id.tagsCom)
    TagFlowLayout tagsCom;

    private TagFlowLayout tagLayout;
    private TagAdapter tagAdapter;
    /**
     * Backs the adapter; each position tagsCom reports is an index into this list, so every
     * insertion must be followed by a new adapter and a recomputed selection.
     */
    private List<String> allTags = new ArrayList<>();
    /**
     * Selected tag texts; the selection listener replaces this list wholesale, and adding tags
     * appends to it.
     */
    private List<String> selectedTags = new ArrayList<>();

    private String initialTags;
    private List<String> randomTags;

    private void loadIntentExtras(){
        initialTags = getIntent().getStringExtra("TAG");
        randomTags = getIntent().getStringArrayListExtra("RANDTAG");
    }

    private void initTagAdapter(){
        // The HashSet drops duplicates between the two sources, so allTags follows the set's
        // iteration order, not the extras' order; TAG "a,b" with RANDTAG [b,c] gives three tags
        // with a and b preselected.
        Set<String> set = new HashSet<>();
        if(!TextUtils.isEmpty(initialTags)){
            String[] originalTags = initialTags.split(",");
            for (int i = 0; i < originalTags.length; i++) {
                set.add(originalTags[i]);
                selectedTags.add(originalTags[i]);
            }
        }
        if (randomTags != null){
            set.addAll(randomTags);
        }
        allTags.addAll(set);
        tagAdapter = new TagAdapter<String>(allTags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv, tagsCom, false);
                tv.setText(s);
                return tv;
            }
        };

        tagsCom.setAdapter(tagAdapter);
        //初始化选中的标签
        if (selectedTags.size() > 0){
            // indexOf returns the first match, and texts absent from allTags are skipped, so the
            // set holds only valid positions.
            Set<Integer> selectedList = new HashSet<>();
            for (int i = 0; i < selectedTags.size(); i++) {
                if (allTags.contains(selectedTags.get(i))){
                    selectedList.add(allTags.indexOf(selectedTags.get(i)));
                }
            }
            tagAdapter.setSelectedList(selectedList);

        }
    }

    private void initTitle(){
        tvTitle.setText("公司标签");
    }



    private void initListeners(){
        tagsCom.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // Rebuilt from the positions the layout reports, so it mirrors the current
                // on-screen selection.
                selectedTags = new ArrayList<>();
                for (Integer pos:selectPosSet){
                    selectedTags.add(allTags.get(pos));
                }
            }
        });

        // The listener is registered before the adapter is set; onCreate relies on this call to
        // fill the layout.
        initTagAdapter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addlabels);
        ButterKnife.bind(this);
        // Must run before initListeners, because initTagAdapter reads the extras.
        loadIntentExtras();
        initTitle();
        initListeners();
    }

    /**
     * True if any comma-separated piece is already listed; for "x,y" with y listed it returns
     * true, which refuses the whole input.
     */
    private boolean containsAnyPart(String tag){
        for (String part : tag.split(",")) {
            if (allTags.contains(part)) {
                return true;
            }
        }
        return false;
    }

    @OnClick({R.id.btnBack, R.id.btnSubmit, R.id.btnAddcom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnSubmit:
                // The selection is read from the layout itself, not from selectedTags.
                Set<Integer> selectedList = tagsCom.getSelectedList();
                if (selectedList.size() <= 0){
                    Toast.makeText(this, "请选择或添加标签", Toast.LENGTH_LONG).show();
                }else {
                    String tags = "";
                    for (Integer pos:selectedList){
                        tags = tags + allTags.get(pos) + ",";
                    }
                    // The set is non-empty here, so at least one trailing comma exists; positions
                    // of "a" and "b" give "a,b," and then "a,b", in the set's iteration order.
                    tags = tags.substring(0, tags.length() - 1);
                    setResult(RESULT_OK, new Intent().putExtra("TAG", tags));
                    finish();
                }
                break;
            case R.id.btnAddcom:
                String tag = etTag.getText().toString().trim();
                if(TextUtils.isEmpty(tag)){
                    return;
                }
                // Full-width commas become ASCII commas, so the input can be split into several
                // tags.
                if (tag.contains("，")) {
                    tag = tag.replace("，", ",");
                }
                if (tag.contains(",")) {
                    tag = tag.replace(",", ",");
                }
                // The 10-character limit covers the whole input, commas included.
                if(tag.length()>10){
                    Toast.makeText(this, "请输入10字以内的标签", Toast.LENGTH_LONG).show();
                    return;
                }
                if (allTags.contains(tag) || containsAnyPart(tag)){
                    Toast.makeText(this, "标签已存在", Toast.LENGTH_LONG).show();
                    return;
                }
                // An add that would take the selected tags past 15, counting each piece of the
                // input, is refused.
                if (selectedTags.size() + tag.split(",").length > 15) {
                    Toast.makeText(this, "添加标签已经上限", Toast.LENGTH_LONG).show();
                    return;
                }
                String[] tagResult = tag.split(",");
                List<String> tagList = Arrays.asList(tagResult);
                // Each piece is inserted at index 0, so the pieces come out reversed: "x,y" lists
                // y, x, then the earlier tags, and every old index shifts.
                for (int i = 0; i < tagList.size(); i++) {
                    allTags.add(0, tagList.get(i));
                    selectedTags.add(tagList.get(i));
                }
                // A new adapter is needed because the insertions shifted positions; the selection
                // is then rebuilt from the texts.
                tagAdapter = new TagAdapter<String>(allTags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.tv, tagsCom, false);
                        tv.setText(s);
                        return tv;
                    }
                };
                tagsCom.setAdapter(tagAdapter);
                if (selectedTags.size() > 0){
                    Set<Integer> selectedIndexList = new HashSet<>();
                    for (int i = 0; i < selectedTags.size(); i++) {
                        if (allTags.contains(selectedTags.get(i))){
                            selectedIndexList.add(allTags.indexOf(selectedTags.get(i)));
                        }
                    }
                    tagAdapter.setSelectedList(selectedIndexList);

                }
                // The input is cleared only after a successful add.
                etTag.setText("");
                break;
        }
    }

}
