/*
 * Binds every row of the job lists and candidate-delivery lists, and runs the network actions that
 * their buttons and popups start. Each constructor registers at most one view type, chosen from
 * the fragment title, and convert dispatches on that type to a bind method that fills the row and
 * wires its buttons. Row menus go through the small click-listener and callback classes, which
 * call the package-private actions here. Every request method shows the loading dialog, posts a
 * request and parses a BaseResponse in which status 1 means success. On success it updates the
 * list and may ask the owning fragment to reload.
 */
package com.renvatia.enterprise.ui.main.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.FilterConditionBean;
import com.renvatia.enterprise.bean.JobBean;
import com.renvatia.enterprise.bean.JobSeekerBean;
import com.renvatia.enterprise.bean.VipJobBean;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.net.NetworkUtils;
import com.renvatia.enterprise.ui.job.JobDetailActivity;
import com.renvatia.enterprise.ui.job.PublishVipJobActivity;
import com.renvatia.enterprise.ui.main.child.JobListFragment;
import com.renvatia.enterprise.ui.main.child.PendingFragment;
import com.renvatia.enterprise.utils.DateUtils;
import com.renvatia.enterprise.utils.DialogUtils;
import com.renvatia.enterprise.utils.DisplayUtils;
import com.renvatia.enterprise.utils.EmailUtils;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.utils.glide.RoundedCornersTransformation;
import com.renvatia.enterprise.widget.dialog.TwoButtonDialog;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobListFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Holds the update button of the most recently bound recruiting row; each bindRecruitingJob
     * call overwrites it.
     */
    private TextView updateButton;
    /**
     * Replaced by each showLoading call; dismissLoading acts on whichever dialog is current.
     */
    private Dialog loadingDialog;
    /**
     * Created lazily by initImageOptions as a circle crop that uses the same image for placeholder
     * and error.
     */
    RequestOptions imageOptions = null;
    /**
     * Set only by the JobListFragment constructor; allotPosition and takePositionDown reload
     * through it.
     */
    private JobListFragment jobListFragment;
    /**
     * Set only by the PendingFragment constructor; the delivery actions reload through it.
     */
    private PendingFragment pendingFragment;

    /**
     * Builds an adapter for candidate lists, where the title picks one of view types 7 to 12. For
     * example, the fourth title registers type 10 with item_deliver_employ, so convert binds each
     * row with bindEvaluateItem. A title that matches no branch registers no type at all.
     */
    public JobListFragmentAdapter(PendingFragment fragment, List data, String fragmentTitle) {
        super(data);
        this.pendingFragment = fragment;

        // Each number here must match a case in convert, because convert uses it to pick the binder. Change
        // the number and the case together.
        if ("待处理".equals(fragmentTitle)) {
            addItemType(7, R.layout.item_deliver_pending);//待处理
        } else if ("已过滤".equals(fragmentTitle)) {
            addItemType(8, R.layout.item_deliver_filtered);//已过滤
        } else if ("已面试".equals(fragmentTitle)) {
            addItemType(9, R.layout.item_deliver_interview);//已面试
        } else if ("已录用".equals(fragmentTitle)) {
            addItemType(10, R.layout.item_deliver_employ);//已录用
        } else if ("待定".equals(fragmentTitle)) {
            addItemType(11, R.layout.item_deliver_undetermined);//待定
        } else if ("不合适".equals(fragmentTitle)) {
            addItemType(12, R.layout.item_deliver_improper);//不合适
        }
    }

    /**
     * Sends the delivery id to deliver/undetermined. Unlike moveToWaiting, the row to remove is
     * found from the holder's layout position when the response arrives, not captured before the
     * request. The pending fragment then reloads.
     */
    final void deliverUndetermined(final BaseViewHolder helper, int id) {
        Map<String, String> params = new HashMap<>();

        showLoading("加载中...");
        // The loading dialog is shown before the network check, so the offline branch has to
        // dismiss it before returning; the other request methods follow the same order.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id", id + "");
        new HttpRequest("deliver/undetermined").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                // Status 1 is the only value treated as success; any other status shows the
                // server's message and leaves the list unchanged.
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    // The row is removed first, then the whole list is redrawn, then the pending
                    // fragment is asked to reload from the server.
                    remove(helper.getLayoutPosition());
                    notifyDataSetChanged();
                    pendingFragment.onRefresh();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();

            }
        }).execute();
    }

    //显示分配Dialog
    private void showAllotDialog(final BaseViewHolder helper, final int id) {

        // Builds the assign dialog from the colleague list that fetchColleagueAccounts stored
        // under ACCOUNT_LIST just before calling here. It relies on that fetch having run first.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View popupView = inflater.inflate(R.layout.dialog_job_fenbo, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 0);
        builder.setView(popupView);
        AlertDialog dialog = builder.create();
        final Dialog targetDialog = dialog;
        targetDialog.show();

        Spinner spinner = popupView.findViewById(R.id.spinner);
        String jsonString = PreferenceHelper.getTrimmedString(App.getInstance(), "ACCOUNT_LIST");

        List<FilterConditionBean> collection = null;
        List<String> names = new ArrayList<>();

        // If the stored string is empty, no accounts are parsed and the spinner shows no entries.
        if (!android.text.TextUtils.isEmpty(jsonString)) {
            collection = JSON.parseArray(jsonString, FilterConditionBean.class);
            for (FilterConditionBean param : collection) {
                names.add(param.getTitle());
            }
        }
        final List filterList = collection;

        final ArrayAdapter adapter = new ArrayAdapter(mContext, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);

        // A one-element array lets the anonymous listener write the chosen account. It holds 0
        // until a selection callback runs.
        final int[] index = {0};

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Maps the spinner row to the account's index field, which is later sent as toeid.
                // For example, with the stored list [{title A, index 5}, {title B, index 9}] and B
                // chosen, this sets 9, which is sent as "9".
                index[0] = ((FilterConditionBean) filterList.get(position)).getIndex();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        final EditText text = popupView.findViewById(R.id.etBeizhu);

        popupView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetDialog.dismiss();
            }
        });

        popupView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A remark is required; while it is empty the dialog stays open and nothing is
                // sent.
                if (TextUtils.isEmpty(text.getText())) {
                    Toast.makeText(mContext, "请填写备注", Toast.LENGTH_LONG).show();
                } else {
                    // View type 1 is a recruiting job row, so the job itself is assigned through
                    // allotPosition; any other type is a delivery row and goes through
                    // allotDelivery. Both read the layout position at confirm time.
                    if (helper.getItemViewType() == 1) {
                        allotPosition(helper.getLayoutPosition(), id, index[0], text.getText().toString());
                    } else {
                        allotDelivery(helper.getLayoutPosition(), id, index[0], text.getText().toString());
                    }

                    targetDialog.dismiss();
                }

            }
        });
    }

    //通过邮件方式投递简历
    final void showEmailDialog(final int rid) {

        // Asks for an address and shares the resume with that rid. Validation runs in two steps,
        // first a non-empty check and then EmailUtils.isEmail, and the dialog closes only when
        // both pass, so a mistyped address can be corrected in place.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View popupView = inflater.inflate(R.layout.dialog_deliver_sendemail, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext, 0);
        builder.setView(popupView);
        AlertDialog dialog = builder.create();
        final Dialog targetDialog = dialog;
        targetDialog.show();

        final EditText text = popupView.findViewById(R.id.etEmail);

        popupView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                targetDialog.dismiss();

            }
        });

        popupView.findViewById(R.id.btnSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(text.getText())) {
                    Toast.makeText(mContext, "请填写email", Toast.LENGTH_LONG).show();
                } else {
                    if (EmailUtils.isEmail(text.getText().toString())) {
                        // The dialog closes before the request starts, so the loading dialog is
                        // the only thing on screen while it runs.
                        targetDialog.dismiss();
                        shareResumeByEmail(rid, text.getText().toString());
                    } else {
                        Toast.makeText(mContext, "email格式不正确", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }

    /**
     * 转发职位
     *
     * @param id
     * @param toid
     * @param remark
     */
    private void allotPosition(int position, int id, int toid, String remark) {
        // Posts id, toeid and remark to position/allot. On success no row is removed; the list is
        // redrawn and the job fragment reloads.
        Map<String, String> params = new HashMap<>();

        showLoading("加载中...");

        params.put("id", id + "");
        params.put("toeid", toid + "");
        params.put("remark", remark);

        new HttpRequest("position/allot").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();

                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();

                    jobListFragment.onRefresh();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();

            }
        }).execute();
    }

    //获取本企业账户列表
    final void fetchColleagueAccounts(final BaseViewHolder helper, final int id) {

        // Loads the colleague accounts from user/colleague, caches the raw data string under
        // ACCOUNT_LIST and only then opens the assign dialog. On a bad status or an error no
        // dialog opens.
        showLoading("正在获取账户列表中...");
        new HttpRequest("user/colleague").tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();
                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);

                if (baseResponse.getStatus() == 1) {
                    // The cache must be written before showAllotDialog, because that dialog parses
                    // ACCOUNT_LIST right away to fill its spinner.
                    PreferenceHelper.putString(App.getInstance(), "ACCOUNT_LIST", baseResponse.getData());
                    showAllotDialog(helper, id);
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }
            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                dismissLoading();
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();

            }
        }).execute();
    }

    /**
     * 确认下线职位
     *
     * @param position
     * @param id
     */
    final void confirmTakeDown(final int position, final int id) {
        // Only confirm sends a request, and cancel just closes the dialog. The position captured
        // when the menu was tapped is passed on unchanged.
        DialogUtils.showMessageWithButtons(mContext, "确定下线本职位？", "确定", "取消", new TwoButtonDialog.TwoButtonDialogListener() {
            @Override
            public void onCancel(TwoButtonDialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(TwoButtonDialog dialog) {
                takePositionDown(position, id);
            }
        });
    }

    //下线职位
    private void takePositionDown(final int position, int id) {

        // Takes a position offline. The row at the position captured when the menu was clicked is
        // kept, and that row is removed on success.
        Map<String, String> params = new HashMap<>();
        // Capturing the item here lets the success path remove that same object, even if rows
        // shift while the request is pending.
        final MultiItemEntity item = getItem(position);

        showLoading("加载中...");
        params.put("id", id + "");

        new HttpRequest("position/down").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();

                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);

                if (baseResponse.getStatus() == 1) {
                    // Removal is by object, so a row that has already left the list is not
                    // removed, and no other row is removed in its place.
                    getData().remove(item);
                    ToastUtils.show("操作成功");

                    notifyDataSetChanged();
                    jobListFragment.onRefresh();
                } else {
                    ToastUtils.show(baseResponse.getMsg());
                }

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                ToastUtils.show("服务器异常，请重试");
                dismissLoading();

            }
        }).execute();
    }

    /**
     * 分配投递（转发）
     *
     * @param rid
     * @param toid
     * @param remark
     */
    private void allotDelivery(int position, int rid, int toid, String remark) {
        // Posts the delivery rid as id, with toeid and remark, to deliver/allot. The row captured
        // from position is removed on success, and then the pending fragment reloads.
        Map<String, String> params = new HashMap<>();
        // Captured before the request for the same reason as in takePositionDown.
        final MultiItemEntity item = getItem(position);

        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id", rid + "");
        params.put("toeid", toid + "");
        params.put("remark", remark);

        new HttpRequest("deliver/allot").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();

                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    getData().remove(item);
                    notifyDataSetChanged();

                    pendingFragment.onRefresh();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();

            }
        }).execute();
    }

    //通过邮件形式分享简历
    private void shareResumeByEmail(int rid, String email) {
        // Posts rid and the email address to deliver/shareinemail. On success only a toast and a
        // redraw follow; no row is removed and no fragment reloads.
        final Map<String, String> params = new HashMap<>();

        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("rid", rid + "");
        params.put("email", email);

        new HttpRequest("deliver/shareinemail").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();

                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();

            }
        }).execute();
    }

    /**
     * Binds a view type 10 row: avatar, name, salary, job name, summary line, delivery time, medal
     * row, status line and the evaluate button.
     */
    private void bindEvaluateItem(BaseViewHolder helper, JobSeekerBean bean) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 8));
        Glide.with(App.getContext())
                .load(bean.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, bean.getRes_jobseeker());
        helper.setText(R.id.tvSalary, bean.getRes_salary_label());
        helper.setText(R.id.tvJobName, bean.getPos_name());
        // The summary skips empty parts. The city gets four spaces before it and education and
        // major get " | ". For example, sex S, city C, education E and no major give "S    C | E".
        helper.setText(R.id.tvGneder, (TextUtils.isEmpty(bean.getRes_sex_label()) ? "" : bean.getRes_sex_label())
                + (TextUtils.isEmpty(bean.getRes_city_label()) ? "" : ("    " + bean.getRes_city_label()))
                + (TextUtils.isEmpty(bean.getRes_education_label()) ? "" : (" | " + bean.getRes_education_label()))
                + (TextUtils.isEmpty(bean.getMajor_label()) ? "" : (" | " + bean.getMajor_label())));
        helper.setText(R.id.tvDeliverTime, "投递时间:" + DateUtils.formatTime(bean.getCtime()));


        LinearLayout linearLayout = helper.getView(R.id.ll_medal);
        // Cleared first because the holder is reused for other rows; without this, icons from
        // earlier candidates would pile up. One 15 dp medal icon is then added per course entry,
        // so 3 courses show 3 icons and 0 courses show none.
        linearLayout.removeAllViews();
        if (linearLayout.getChildCount() == 0) {
            if (bean.getCourse().size() != 0) {
                for (int i = 0; i < bean.getCourse().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F));
                    imageView.setLayoutParams(params);
                    imageView.setImageResource(R.drawable.ic_medal);
                    linearLayout.addView(imageView);
                }
            }
        }

        // A res_ctype of 1 shows a line built from entrytime via DateUtils.formatEntryTime. Any
        // other value shows the job status label.
        if (bean.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatEntryTime(bean.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, bean.getJob_status_label());
        }


        // The label and color depend on is_eval_user, and both branches set them so a reused
        // holder never keeps the other state.
        if (!bean.isIs_eval_user()) {
            helper.setText(R.id.btnEvaluate, "评价");
            helper.setTextColor(R.id.btnEvaluate, mContext.getResources().getColor(R.color.color_61a8ff));
        } else {
            helper.setText(R.id.btnEvaluate, "已评价");
            helper.setTextColor(R.id.btnEvaluate, mContext.getResources().getColor(R.color.color999999));
        }

        // Taps on the button are reported to the adapter's item-child click listener in both
        // states; this method does not decide what they do.
        helper.addOnClickListener(R.id.btnEvaluate);
    }

    /**
     * Binds a view type 8 row. Its summary puts " | " before the city as well and adds the school,
     * so S, C, E, school H and major M give "S | C | E | H | M".
     */
    private void bindFilteredItem(BaseViewHolder helper, final JobSeekerBean model) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 8));
        Glide.with(App.getContext())
                .load(model.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, model.getRes_jobseeker());
        helper.setText(R.id.tvSalary, model.getRes_salary_label());
        helper.setText(R.id.tvJobName, model.getPos_name());
        helper.setText(R.id.tvGneder, (TextUtils.isEmpty(model.getRes_sex_label()) ? "" : model.getRes_sex_label())
                + (TextUtils.isEmpty(model.getRes_city_label()) ? "" : (" | " + model.getRes_city_label()))
                + (TextUtils.isEmpty(model.getRes_education_label()) ? "" : (" | " + model.getRes_education_label()))
                + (TextUtils.isEmpty(model.getSchool()) ? "" : (" | " + model.getSchool()))
                + (TextUtils.isEmpty(model.getMajor_label()) ? "" : (" | " + model.getMajor_label())));
        helper.setText(R.id.tvDeliverTime, "投递时间：" + DateUtils.formatTime(model.getCtime()));

        // The reason field shows the bean's msg text as is.
        helper.setText(R.id.tvReason, model.getMsg());

        if (model.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatEntryTime(model.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, model.getJob_status_label());
        }

        LinearLayout linearLayout = helper.getView(R.id.ll_medal);
        linearLayout.removeAllViews();
        if (linearLayout.getChildCount() == 0) {
            if (model.getCourse().size() != 0) {
                for (int i = 0; i < model.getCourse().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F));
                    imageView.setLayoutParams(params);
                    linearLayout.addView(imageView);
                    imageView.setImageResource(R.drawable.ic_medal);
                }

            }
        }


        helper.addOnClickListener(R.id.btnInvite);
        helper.addOnClickListener(R.id.btnImproper);

        CardView llFrame = helper.getView(R.id.ll_all);
        // A new FilteredMenuClickListener is attached on every bind, so the menu always acts on
        // the candidate currently shown in this holder.
        helper.setOnClickListener(R.id.btnOtherAction, new FilteredMenuClickListener(this, llFrame, helper, model));

    }


    /**
     * Binds a view type 12 row with the shared summary, medal row and status line, and reports
     * btnDelete as an item-child click.
     */
    private void bindDeleteItem(BaseViewHolder helper, JobSeekerBean bean) {
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 8));
        Glide.with(App.getContext())
                .load(bean.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, bean.getRes_jobseeker());
        helper.setText(R.id.tvSalary, bean.getRes_salary_label());
        helper.setText(R.id.tvJobName, bean.getPos_name());
        helper.setText(R.id.tvGneder, (TextUtils.isEmpty(bean.getRes_sex_label()) ? "" : bean.getRes_sex_label())
                + (TextUtils.isEmpty(bean.getRes_city_label()) ? "" : ("    " + bean.getRes_city_label()))
                + (TextUtils.isEmpty(bean.getRes_education_label()) ? "" : (" | " + bean.getRes_education_label()))
                + (TextUtils.isEmpty(bean.getMajor_label()) ? "" : (" | " + bean.getMajor_label())));
        helper.setText(R.id.tvDeliverTime, "投递时间:" + DateUtils.formatTime(bean.getCtime()));

        LinearLayout linearLayout = helper.getView(R.id.ll_medal);
        linearLayout.removeAllViews();
        if (linearLayout.getChildCount() == 0) {
            if (bean.getCourse().size() != 0) {
                for (int i = 0; i < bean.getCourse().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F));
                    imageView.setLayoutParams(params);
                    linearLayout.addView(imageView);
                    imageView.setImageResource(R.drawable.ic_medal);
                }

            }

        }


        if (bean.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatEntryTime(bean.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, bean.getJob_status_label());
        }

        helper.addOnClickListener(R.id.btnDelete);
    }

    /**
     * Binds a view type 9 row. Compared with the other candidate rows it adds an interview status
     * line and three action buttons.
     */
    private void bindInterviewItem(BaseViewHolder helper, JobSeekerBean bean) {

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 8));
        Glide.with(App.getContext())
                .load(bean.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, bean.getRes_jobseeker());
        helper.setText(R.id.tvSalary, bean.getRes_salary_label());
        helper.setText(R.id.tvJobName, bean.getPos_name());
        helper.setText(R.id.tvGneder, (TextUtils.isEmpty(bean.getRes_sex_label()) ? "" : bean.getRes_sex_label())
                + (TextUtils.isEmpty(bean.getRes_city_label()) ? "" : ("    " + bean.getRes_city_label()))
                + (TextUtils.isEmpty(bean.getRes_education_label()) ? "" : (" | " + bean.getRes_education_label()))
                + (TextUtils.isEmpty(bean.getMajor_label()) ? "" : (" | " + bean.getMajor_label())));
        helper.setText(R.id.tvDeliverTime, "投递时间:" + DateUtils.formatTime(bean.getCtime()));
        LinearLayout linearLayout = helper.getView(R.id.ll_medal);
        linearLayout.removeAllViews();
        if (linearLayout.getChildCount() == 0) {
            if (bean.getCourse().size() != 0) {
                for (int i = 0; i < bean.getCourse().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F));
                    imageView.setLayoutParams(params);
                    linearLayout.addView(imageView);
                    imageView.setImageResource(R.drawable.ic_medal);
                }
            }
        }


        // Interview status values 0 to 3 each set one fixed line; any other value leaves tvReason
        // as it already was.
        switch (bean.getInterview_status()) {
            case 0:
                helper.setText(R.id.tvReason, "面试状态：已发出面试邀请");
                break;

            case 1:
                helper.setText(R.id.tvReason, "面试状态：已接受面试邀请");
                break;

            case 2:
                helper.setText(R.id.tvReason, "面试状态：已申请面试延期");
                break;

            case 3:
                helper.setText(R.id.tvReason, "面试状态：已拒绝面试");
                break;
        }


        if (bean.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatEntryTime(bean.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, bean.getJob_status_label());
        }

        helper.addOnClickListener(R.id.btnEmploy);
        helper.addOnClickListener(R.id.btnImproper);
        helper.addOnClickListener(R.id.btnDaiDing);
    }


    /**
     * Binds a view type 7 row, using the same summary format as the filtered row, with the school
     * included.
     */
    private void bindPendingItem(BaseViewHolder helper, JobSeekerBean model) {

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 8));
        Glide.with(App.getContext())
                .load(model.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, model.getRes_jobseeker());
        helper.setText(R.id.tvSalary, model.getRes_salary_label());
        helper.setText(R.id.tvJobName, model.getPos_name());
        helper.setText(R.id.tvGneder, (TextUtils.isEmpty(model.getRes_sex_label()) ? "" : model.getRes_sex_label())
                + (TextUtils.isEmpty(model.getRes_city_label()) ? "" : ("    " + model.getRes_city_label()))
                + (TextUtils.isEmpty(model.getRes_education_label()) ? "" : (" | " + model.getRes_education_label()))
                + (TextUtils.isEmpty(model.getSchool()) ? "" : (" | " + model.getSchool()))
                + (TextUtils.isEmpty(model.getMajor_label()) ? "" : (" | " + model.getMajor_label())));
        helper.setText(R.id.tvDeliverTime, "投递时间：" + DateUtils.formatTime(model.getCtime()));

        if (model.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatEntryTime(model.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, model.getJob_status_label());
        }
        LinearLayout linearLayout = helper.getView(R.id.ll_medal);
        linearLayout.removeAllViews();
        if (linearLayout.getChildCount() == 0) {
            if (model.getCourse().size() != 0) {
                for (int i = 0; i < model.getCourse().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F));
                    imageView.setLayoutParams(params);
                    linearLayout.addView(imageView);
                    imageView.setImageResource(R.drawable.ic_medal);
                }

            }

        }


        helper.addOnClickListener(R.id.btnInvite);
        helper.addOnClickListener(R.id.btnImproper);
        helper.addOnClickListener(R.id.btnDaiDing);

        CardView llFrame = helper.getView(R.id.ll_all);
        // The popup's assign action later passes this holder back in. Its view type is 7, so the
        // assignment goes through allotDelivery.
        helper.setOnClickListener(R.id.btnOtherAction, new PendingMenuClickListener(this, llFrame, helper, model));

    }

    /**
     * Binds a view type 11 row, whose single command button changes its label with the interview
     * flag.
     */
    private void bindInviteItem(BaseViewHolder helper, JobSeekerBean model) {

        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornersTransformation(mContext, 8));
        Glide.with(App.getContext())
                .load(model.getAvatar())
                .apply(options)
                .into((ImageView) helper.getView(R.id.headImg));

        helper.setText(R.id.tvName, model.getRes_jobseeker());
        helper.setText(R.id.tvSalary, model.getRes_salary_label());
        helper.setText(R.id.tvJobName, model.getPos_name());
        helper.setText(R.id.tvGneder, (TextUtils.isEmpty(model.getRes_sex_label()) ? "" : model.getRes_sex_label())
                + (TextUtils.isEmpty(model.getRes_city_label()) ? "" : ("    " + model.getRes_city_label()))
                + (TextUtils.isEmpty(model.getRes_education_label()) ? "" : (" | " + model.getRes_education_label()))
                + (TextUtils.isEmpty(model.getMajor_label()) ? "" : (" | " + model.getMajor_label())));
        helper.setText(R.id.tvDeliverTime, "投递时间：" + DateUtils.formatTime(model.getCtime()));

        LinearLayout linearLayout = helper.getView(R.id.ll_medal);
        linearLayout.removeAllViews();
        if (linearLayout.getChildCount() == 0) {
            if (model.getCourse().size() != 0) {
                for (int i = 0; i < model.getCourse().size(); i++) {
                    ImageView imageView = new ImageView(mContext);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(mContext, 15.0F), DisplayUtils.dpToPx(mContext, 15.0F));
                    imageView.setLayoutParams(params);
                    linearLayout.addView(imageView);
                    imageView.setImageResource(R.drawable.ic_medal);
                }

            }

        }

        // Both branches set the reason and the command label, so a reused holder never shows the
        // other candidate's state.
        if (model.isIs_interview()) {
            helper.setText(R.id.tvReason, "已通知面试");
            helper.setText(R.id.btnCommand, "录用");
        } else {
            helper.setText(R.id.tvReason, "");
            helper.setText(R.id.btnCommand, "邀请面试");
        }

        if (model.getRes_ctype() == 1) {
            helper.setText(R.id.tvCurrentStatus, "在校   " + DateUtils.formatEntryTime(model.getEntrytime()) + "后可入职");
        } else {
            helper.setText(R.id.tvCurrentStatus, model.getJob_status_label());
        }

        helper.addOnClickListener(R.id.btnCommand);
        helper.addOnClickListener(R.id.btnImproper);
    }

    /**
     * Binds a view type 1 job row: summary, job kind, refresh time, update button and
     * extra-actions menu.
     */
    private void bindRecruitingJob(BaseViewHolder helper, final JobBean job) {

        helper.setText(R.id.tvJobName, job.getName());
        helper.setText(R.id.tvSalary, job.getSalary_label());
        // Education appears only together with the city, while work years are independent. For
        // example, C, E and W give "C | E | W", and C with no education and W give "C | W".
        helper.setText(R.id.tvArea, (TextUtils.isEmpty(job.getCity_label()) ? "" : (job.getCity_label() + (TextUtils.isEmpty(job.getEducation_label()) ? "" : (" | " + job.getEducation_label())))) + (TextUtils.isEmpty(job.getWorkyear_label()) ? "" : (" | " + job.getWorkyear_label())));
        // A ctype of 1 or 2 has its own label; every other value, such as 0 or 3, gets the third
        // label.
        if (job.getCtype() == 1) {
            helper.setText(R.id.job_type, "实习职位");
        } else if (job.getCtype() == 2) {
            helper.setText(R.id.job_type, "全职职位");
        } else {
            helper.setText(R.id.job_type, "兼职职位");
        }
        helper.setText(R.id.tvPublishTime, DateUtils.formatTime(job.getFresh_time()) + "更新");

        updateButton = helper.getView(R.id.btnUpdate);
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen opens only when the network is available and gets the job's ID
                // and ctype as JOB_TYPE; offline, only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("ID", job.getId());
                    intent.putExtra("JOB_TYPE", job.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }


            }
        });

        // The refresh button is handled by the item-child click listener rather than here.
        helper.addOnClickListener(R.id.btnRfresh);

        CardView llFrame = helper.getView(R.id.ll_all);
        // The menu listener keeps this holder. Assigning from it later sees view type 1 and goes
        // through allotPosition.
        helper.setOnClickListener(R.id.btnOtherAction, new ReJobMenuClickListener(this, llFrame, helper, job));

    }

    /**
     * Binds a view type 2 job row. It is like the recruiting row but has no refresh time or menu,
     * and it reports the delete and online buttons.
     */
    private void bindOfflineJob(BaseViewHolder helper, final JobBean job) {
        helper.setText(R.id.tvJobName, job.getName());
        helper.setText(R.id.tvSalary, job.getSalary_label());
        helper.setText(R.id.tvArea, (TextUtils.isEmpty(job.getCity_label()) ? "" : (job.getCity_label() + (TextUtils.isEmpty(job.getEducation_label()) ? "" : (" | " + job.getEducation_label())))) + (TextUtils.isEmpty(job.getWorkyear_label()) ? "" : (" | " + job.getWorkyear_label())));
        if (job.getCtype() == 1) {
            helper.setText(R.id.job_type, "实习职位");
        } else if (job.getCtype() == 2) {
            helper.setText(R.id.job_type, "全职职位");
        } else {
            helper.setText(R.id.job_type, "兼职职位");
        }
        helper.getView(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("ID", job.getId());
                    intent.putExtra("JOB_TYPE", job.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }


            }
        });
        helper.addOnClickListener(R.id.btnDelete);//删除职位
        helper.addOnClickListener(R.id.btnOnLine);//上线职位

    }

    /**
     * Binds a view type 3 job row. Only btnoffOffLine is reported as an item-child click, besides
     * the direct update listener.
     */
    private void bindOverdueJob(BaseViewHolder helper, final JobBean job) {
        helper.setText(R.id.tvJobName, job.getName());
        helper.setText(R.id.tvSalary, job.getSalary_label());
        helper.setText(R.id.tvArea, (TextUtils.isEmpty(job.getCity_label()) ? "" : (job.getCity_label() + (TextUtils.isEmpty(job.getEducation_label()) ? "" : (" | " + job.getEducation_label())))) + (TextUtils.isEmpty(job.getWorkyear_label()) ? "" : (" | " + job.getWorkyear_label())));

        if (job.getCtype() == 1) {
            helper.setText(R.id.job_type, "实习职位");
        } else if (job.getCtype() == 2) {
            helper.setText(R.id.job_type, "全职职位");
        } else {
            helper.setText(R.id.job_type, "兼职职位");
        }
        helper.getView(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, JobDetailActivity.class);
                    intent.putExtra("ID", job.getId());
                    intent.putExtra("JOB_TYPE", job.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }


            }
        });
        helper.addOnClickListener(R.id.btnoffOffLine);
    }

    /**
     * Builds imageOptions on the first call only; later calls keep the same instance.
     */
    private void initImageOptions() {
        if (imageOptions == null) {
            imageOptions = new RequestOptions();
            imageOptions.circleCrop();

            imageOptions.error(R.mipmap.default_loading);
            imageOptions.placeholder(R.mipmap.default_loading);
        }
    }

    //待处理-->转入待定
    final void moveToWaiting(final int position, int id) {
        // Moves a delivery to waiting. The row at the captured position is kept and removed on
        // success, then the pending list reloads.
        Map<String, String> params = new HashMap<>();
        final MultiItemEntity item = getItem(position);

        showLoading("加载中...");
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            dismissLoading();
            ToastUtils.show("网络不可用，请检查网络后重试");
            return;
        }
        params.put("id", id + "");
        new HttpRequest("deliver/wait").params(params).tag(this).success(new SuccessCallback() {
            @Override
            public void onSuccess(String model) {
                dismissLoading();

                BaseResponse baseResponse = JSON.parseObject(model, BaseResponse.class);
                if (baseResponse.getStatus() == 1) {
                    // The row is removed before the redraw, so the redraw already shows the list
                    // without it.
                    getData().remove(item);
                    Toast.makeText(mContext, "操作成功", Toast.LENGTH_LONG).show();
                    notifyDataSetChanged();

                    pendingFragment.onRefresh();
                } else {
                    Toast.makeText(mContext, baseResponse.getMsg(), Toast.LENGTH_LONG).show();
                }

            }
        }).error(new ErrorCallback() {
            @Override
            public void onError(Object... args) {
                Toast.makeText(mContext, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                dismissLoading();

            }
        }).execute();
    }

    /**
     * Binds a VIP_JOB row. It uses vip_salary and only the city, has a fixed job kind label and
     * shows the update time with a prefix.
     */
    private void bindVipJob(BaseViewHolder helper, final VipJobBean job) {

        helper.setText(R.id.tvJobName, job.getName());
        helper.setText(R.id.tvSalary, job.getVip_salary());
        helper.setText(R.id.tvArea, job.getCity_label());
        helper.setText(R.id.job_type, "导师职位");
        helper.setText(R.id.tvPublishTime, "更新于：" + DateUtils.formatTime(job.getFresh_time()));

        // A status of 1 labels the button for taking the job offline; any other status labels it
        // for bringing it online.
        if (job.getStatus() == 1) {
            helper.setText(R.id.btnOffline, "下线");
        } else {
            helper.setText(R.id.btnOffline, "上线");
        }

        // Unlike the other job rows, this row's update button opens PublishVipJobActivity.
        helper.getView(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NetworkUtils.isNetworkAvailable(mContext)) {
                    Intent intent = new Intent(mContext, PublishVipJobActivity.class);
                    intent.putExtra("ID", job.getId());
                    intent.putExtra("JOB_TYPE", job.getCtype());
                    mContext.startActivity(intent);
                } else {
                    ToastUtils.show("网络不可用，请检查网络后重试");
                }


            }
        });
        helper.addOnClickListener(R.id.btnOffline);

    }


    /**
     * Dispatches on the view type registered by the constructor. Each cast assumes the data holds
     * the matching bean class: JobBean for types 1 to 3, JobSeekerBean for 7 to 12 and VipJobBean
     * for VIP_JOB. A type with no case leaves the row unbound.
     */
    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case 1: {
                bindRecruitingJob(helper, (JobBean) item);
                break;
            }
            case 2: {
                bindOfflineJob(helper, (JobBean) item);
                break;
            }
            case 3: {
                bindOverdueJob(helper, (JobBean) item);
                break;
            }
            case 7: {
                //待处理
                bindPendingItem(helper, (JobSeekerBean) item);
                break;
            }
            case 8: {
                //已过滤
                bindFilteredItem(helper, (JobSeekerBean) item);
                break;
            }
            case 9: {
                //已面试
                bindInterviewItem(helper, (JobSeekerBean) item);
                break;
            }
            case 10: {
                //已录用
                bindEvaluateItem(helper, (JobSeekerBean) item);
                break;
            }
            case 11: {
                //待定
                bindInviteItem(helper, (JobSeekerBean) item);
                break;
            }
            case 12: {
                //不合适
                bindDeleteItem(helper, (JobSeekerBean) item);
                break;
            }
            // VIP_JOB must be a constant distinct from the numeric labels above, since Java
            // rejects duplicate case labels.
            case VipJobBean.VIP_JOB: {
                //导师需求
                bindVipJob(helper, (VipJobBean)item);
                break;
            }
        }
    }

    /**
     * Does nothing when no dialog has been shown yet or the current one is already closed.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Builds a new dialog on every call and replaces loadingDialog. The back key can cancel it,
     * but a touch outside cannot.
     */
    public void showLoading(String msg) {
        loadingDialog = new Dialog(mContext, R.style.progress_dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(true);
        loadingDialog.setContentView(R.layout.loading_layout);
        Window window = loadingDialog.getWindow();
        // The transparent window background leaves only loading_layout visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        TextView tv = loadingDialog.findViewById(R.id.id_tv_loadingmsg);
        tv.setText(msg);
        loadingDialog.show();
    }

    /**
     * Builds an adapter for job lists, where the title picks type 1, 2, 3 or VIP_JOB. Only
     * jobListFragment is set here.
     */
    public JobListFragmentAdapter(JobListFragment fragment, List data, String fragmentTitle) {
        super(data);
        this.jobListFragment = fragment;

        // These numbers are the job cases in convert, so keep the two in step.
        if ("招聘中".equals(fragmentTitle)) {
            addItemType(1, R.layout.item_job_recruitment);//招聘中
        } else if ("已下线".equals(fragmentTitle)) {
            addItemType(2, R.layout.item_job_offline);//已下线
        } else if ("已过期".equals(fragmentTitle)) {
            addItemType(3, R.layout.item_job_overdue);//已过期
        }else if ("导师需求".equals(fragmentTitle)) {
            addItemType(VipJobBean.VIP_JOB, R.layout.item_job_vipjob);//导师需求
        }
    }
}
