/*
 * Shows a company profile parsed from the JSON string cached under the MY_INFO preference key,
 * with a title-bar button that opens ModifyCompanyActivity. onCreate sets the layout, then
 * initTitleBar wires the back and modify buttons to this activity's onClick. initViews then binds
 * every view before calling loadCompanyInfo, which has to come last because it writes into those
 * views. Both the back button and the system back key leave with the same slide-out animation
 * pair.
 */
package com.renvatia.enterprise.ui.mine;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.CompanyInfoBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 公司信息界面
 */
public class CompanyInfoActivity extends BaseActivity{
    private CircleImageView logoView;
    private TextView companyNameView;
    private TextView simpleNameView;
    private TextView describeView;
    private TextView briefView;
    private TextView areaView;
    private TextView addressView;
    private TextView industryView;
    private TextView scaleView;
    private TagFlowLayout tagsLayout;
    private TagAdapter tagAdapter;

    /**
     * The shared title bar's btn_modify, which this screen relabels and makes visible.
     */
    private TextView modifyButton;
    //公司信息对象
    private CompanyInfoBean companyInfo;

    @Override
    public void onClick(View view) {
        // The base class handles the click first; this switch only adds the back and modify cases.
        super.onClick(view);
        switch (view.getId()){

            case R.id.btnBack:
                //返回
                finish();
                // Set right after finish so that the closing screen slides out to the right
                // instead of using the default transition.
                overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
                break;
            case R.id.btn_modify:
                startActivity(new Intent(this,ModifyCompanyActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left,R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_info);
        initTitleBar();
        initViews();
    }

    private void initTitleBar(){
        modifyButton=findViewById(R.id.btn_modify);
        ((TextView)findViewById(R.id.tvTitle)).setText("公司信息");

        modifyButton.setText("修改");
        modifyButton.setVisibility(View.VISIBLE);

        findViewById(R.id.btnBack).setOnClickListener(this);
        modifyButton.setOnClickListener(this);
    }
    private void initViews(){
        logoView=findViewById(R.id.imgLogo);
        companyNameView=findViewById(R.id.tvCompanyName);
        simpleNameView=findViewById(R.id.tvSimpleName);

        describeView=findViewById(R.id.tvDescribe);//描述
        briefView=findViewById(R.id.tvSimpleDescribe);//简介
        areaView=findViewById(R.id.tvArea);
        addressView=findViewById(R.id.tvAddress);
        industryView=findViewById(R.id.tvHangye);
        scaleView=findViewById(R.id.tvCompanyScale);
        tagsLayout=findViewById(R.id.tagsCompany);
        loadCompanyInfo();
    }
    private void loadCompanyInfo(){
        // TextUtils.isEmpty covers both a missing and an empty cached value; in either case
        // nothing is filled and every view keeps its layout default.
        String myInfo= PreferenceHelper.getTrimmedString(App.getInstance(),"MY_INFO");
        if(!TextUtils.isEmpty(myInfo)){
            // An exception from parsing or from any setter is caught and ignored, and filling
            // stops at that call, so the views before it keep their new text and the ones after
            // keep their defaults.
            try {
                companyInfo= JSON.parseObject(myInfo,CompanyInfoBean.class);
                // imageOptionsPrimary comes from BaseActivity and sets how the logo is loaded into
                // the round image view.
                Glide.with(this).asBitmap().apply(imageOptionsPrimary).load(companyInfo.getLogo()).into(logoView);
                companyNameView.setText(companyInfo.getName_full());
                simpleNameView.setText(companyInfo.getName_simple());
                areaView.setText(companyInfo.getCity_label());
                addressView.setText(companyInfo.getAddress());
                industryView.setText(companyInfo.getIndustry_label());
                scaleView.setText(companyInfo.getScale_label());
                describeView.setText(companyInfo.getDescribe());
                briefView.setText(companyInfo.getBrief());
                if(!TextUtils.isEmpty(companyInfo.getTag())){
                    // Tags are stored as one comma-separated string, so "a,b,c" gives three chips.
                    // Each chip inflates tv_tag with tagsLayout as parent but without attaching
                    // it, so the flow layout adds the chip itself.
                    String []array=companyInfo.getTag().split(",");
                    tagAdapter=new TagAdapter<String>(array) {
                        @Override
                        public View getView(FlowLayout parent, int position, String o) {
                            TextView ttv=(TextView)getLayoutInflater().inflate(R.layout.tv_tag,tagsLayout,false);
                            ttv.setText(o);
                            return ttv;
                        }
                    };
                    tagsLayout.setAdapter(tagAdapter);
                    tagsLayout.setVisibility(View.VISIBLE);
                }else {
                    // An empty tag string hides the whole tag area instead of leaving an empty
                    // block.
                    tagsLayout.setVisibility(View.GONE);
                }
            }catch (Exception e){}
        }
    }
}
