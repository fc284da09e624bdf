/*
 * Shows an invoice-information screen where the user picks an invoice type from a popup list, or
 * leaves for the credit screen or the information-completion screen. onCreate sets the layout,
 * binds the views with ButterKnife and then sets up the title bar. That order is needed because
 * initTitleBar reads the bound fields. A pick in the popup comes back through onFilterSelected,
 * which stores the chosen index in tvInvoiceName's tag. The next time the popup opens, it reads
 * that tag to preselect the same entry.
 */
package com.renvatia.enterprise.ui.account.inquiry;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.widget.dialog.FilterCallback;
import com.renvatia.enterprise.widget.popupwindow.FilterListPopup;

public class EditInvoiceActivity extends BaseActivity implements FilterCallback {
    @BindView(R.id.btnBack)
    FrameLayout btnBack;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnSubmit)
    TextView btnSubmit;
    @BindView(R.id.ll_selected_invoice)
    LinearLayout llSelectedInvoice;
    @BindView(R.id.btn_goCredit)
    Button btnGoCredit;
    @BindView(R.id.btn_goVAT)
    Button btnGoVAT;
    @BindView(R.id.ll_invoice)
    LinearLayout llInvoice;

    private FilterListPopup invoicePopup;
    /**
     * -1 means nothing has been chosen yet. This value is passed to the popup as the preselected
     * index.
     */
    private int selectedInvoiceId = -1;

    @BindView(R.id.tv_invoiceName)
    TextView tvInvoiceName;
    @BindView(R.id.ll_zzs)
    LinearLayout llZzs;

    private void initTitleBar() {
        // Hides both the submit and back controls in the title bar, leaving the two navigation
        // buttons as the on-screen ways out.
        btnSubmit.setVisibility(View.GONE);
        btnBack.setVisibility(View.GONE);
        tvTitle.setText("发票信息");
    }

    @OnClick({R.id.ll_selected_invoice, R.id.btn_goCredit, R.id.btn_goVAT})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_selected_invoice:
                // The tag is set only after a pick, so the first popup opens with -1.
                if (tvInvoiceName.getTag() != null) {
                    selectedInvoiceId = (int) tvInvoiceName.getTag();
                }
                // A new popup is built on every click, with this activity as both context and
                // callback. 23 is the same type value that onFilterSelected checks.
                invoicePopup = new FilterListPopup(this, this,
                        23, selectedInvoiceId);
                invoicePopup.showAtLocation(llInvoice, Gravity.BOTTOM, 0, 0);
                break;
                //跳转到信用信息界面
            case R.id.btn_goCredit:
                startActivity(new Intent(this, EditCreditActivity.class));
                // finish removes this screen, so the user does not come back to it from the credit
                // screen.
                finish();
                break;
                //跳转到完善信息页面
            case R.id.btn_goVAT:
                startActivity(new Intent(this, PerfectInformationActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_invoice);
        ButterKnife.bind(this);
        initTitleBar();
    }

    @Override
    public void onFilterSelected(Object item, Object type) {
        // Reset on every callback; the actual selection is kept in the tag and read back on the
        // next click.
        selectedInvoiceId = -1;
        FilterConditionBean currentData = (FilterConditionBean) item;
        int flagType = (int) type;
        // Callbacks with any type other than 23 change nothing.
        if (flagType == 23) {
            tvInvoiceName.setText(currentData.getTitle());
            // Example: picking the entry whose index is 2 stores 2 in the tag, so the next popup
            // opens with 2 preselected.
            tvInvoiceName.setTag(currentData.getIndex());
            // llZzs is shown only when the chosen title exactly equals this literal; any other
            // title hides it again.
            if (tvInvoiceName.getText().toString().equals("增值税发票")){
                llZzs.setVisibility(View.VISIBLE);
            }else {
                llZzs.setVisibility(View.GONE);
            }
        }
    }
}
