/*
 * Lets the user buy a paid item, such as a membership plan, with Alipay or WeChat. onCreate wires
 * the views and calls loadPayItems, which fetches the item list from order/prepaylist into
 * payItems and the list adapter. Tapping a row stores the item's ctype and shows its price, and
 * the radio group sets payType. The pay button runs submitPayment, which fills the inherited
 * extraParams map and calls createOrder. The order/create reply either starts Alipay on a worker
 * thread, whose result comes back to the main thread through handler, or sends a WeChat PayReq. An
 * UpdateUIEvent posted on EventBus closes the screen.
 */
package com.renvatia.enterprise.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renvatia.enterprise.App;
import com.renvatia.enterprise.R;
import com.renvatia.enterprise.bean.BaseResponse;
import com.renvatia.enterprise.bean.OrderResultBean;
import com.renvatia.enterprise.bean.PayData;
import com.renvatia.enterprise.bean.PayItemBean;
import com.renvatia.enterprise.bean.PayResult;
import com.renvatia.enterprise.bean.eventbus.UpdateUIEvent;
import com.renvatia.enterprise.http.HttpRequest;
import com.renvatia.enterprise.http.callback.ErrorCallback;
import com.renvatia.enterprise.http.callback.SuccessCallback;
import com.renvatia.enterprise.ui.base.BaseActivity;
import com.renvatia.enterprise.ui.mine.pay.PayItemAdapter;
import com.renvatia.enterprise.utils.PreferenceHelper;
import com.renvatia.enterprise.utils.ToastUtils;
import com.renvatia.enterprise.utils.WeChatUtils;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PayItemActivity extends BaseActivity {

    /**
     * These values are sent as the paytype parameter. payType stays 0 until a radio button is
     * checked, and submitPayment treats 0 as "none chosen".
     */
    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WECHAT = 2;

    /**
     * Created in initViews during onCreate, before any order can be placed, and used only on the
     * WeChat branch of createOrder.
     */
    private IWXAPI wxApi;

    private RadioGroup payGroup;
    private ListView listView;
    private TextView btnGopay;
    private TextView tvPrice;

    /**
     * Both stay null until the list request succeeds with non-empty data. The row click handler
     * indexes payItems directly.
     */
    private List<PayItemBean> payItems = null;
    private PayItemAdapter adapter = null;

    /**
     * A ctype of 0 means no item is selected yet, and submitPayment refuses to go on in that case.
     */
    private int selectedCtype;
    private int payType;

    private void loadPayItems() {
        showLoading("加载中...");
        new HttpRequest("order/prepaylist")
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        BaseResponse response = JSON.parseObject(model, BaseResponse.class);
                        // A status of 1 means success. If the data is empty on success, the list
                        // is left without an adapter. Any other status shows the server's message.
                        if (response.getStatus() == 1) {
                            if (!TextUtils.isEmpty(response.getData())) {
                                payItems = JSON.parseArray(response.getData(), PayItemBean.class);
                                adapter = new PayItemAdapter(PayItemActivity.this, payItems);
                                listView.setAdapter(adapter);
                                setListViewHeightBasedOnChildren(listView);
                            }
                        } else {
                            Toast.makeText(PayItemActivity.this, response.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... values) {
                        dismissLoading();
                        Toast.makeText(PayItemActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    }
                })
                .execute();
    }

    /**
     * Sends whatever submitPayment put into extraParams, so this must only be called after that
     * method has filled in ctype and paytype.
     */
    private void createOrder() {
        showLoading("加载中...");
        new HttpRequest("order/create")
                .params(extraParams)
                .context(this)
                .success(new SuccessCallback() {
                    @Override
                    public void onSuccess(String model) {
                        dismissLoading();
                        OrderResultBean bean = JSON.parseObject(model, OrderResultBean.class);
                        if (bean.getStatus() == 1) {
                            // The branch follows payType as it is when the reply arrives, not when
                            // the request was sent.
                            switch (payType) {
                                case PAY_TYPE_ALIPAY:
                                    // The paystr field of the reply is the order string handed
                                    // unchanged to the Alipay SDK.
                                    final String payString = JSON.parseObject(bean.getData(), PayData.class).getPaystr();
                                    // payV2 blocks until the Alipay flow ends, so it runs on a new
                                    // thread. Its result map is passed back as a message with what
                                    // = 1, which the handler reads on the main thread.
                                    Runnable payRunnable = new Runnable() {

                                        @Override
                                        public void run() {
                                            PayTask alipay = new PayTask(PayItemActivity.this);
                                            Map<String, String> result = alipay.payV2(payString, true);

                                            Message msg = new Message();
                                            msg.what = 1;
                                            msg.obj = result;
                                            handler.sendMessage(msg);
                                        }
                                    };

                                    Thread payThread = new Thread(payRunnable);
                                    payThread.start();
                                    break;
                                case PAY_TYPE_WECHAT:
                                    // Each WeChat request field is copied from the server's
                                    // PayData. The outcome is not handled in this method; this
                                    // screen closes only when an UpdateUIEvent arrives.
                                    PayData data = JSON.parseObject(bean.getData(), PayData.class);

                                    PayReq req = new PayReq();
                                    req.appId = data.getAppid();
                                    req.partnerId = data.getPartnerid();
                                    req.prepayId = data.getPrepayid();
                                    req.nonceStr = data.getNoncestr();
                                    req.timeStamp = data.getTimestamp();
                                    req.packageValue = data.getPackageName();
                                    req.sign = data.getSign();
                                    req.extData = "app data";
                                    wxApi.sendReq(req);
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            Toast.makeText(PayItemActivity.this, bean.getMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                })
                .error(new ErrorCallback() {
                    @Override
                    public void onError(Object... values) {
                        dismissLoading();
                        Toast.makeText(PayItemActivity.this, "服务器异常，请重试", Toast.LENGTH_LONG).show();
                    }
                })
                .execute();
    }

    /**
     * Clears extraParams first so values from an earlier attempt are not sent again. Example: item
     * ctype 101 with Alipay gives {ctype: "101", paytype: "1"} and goes straight to createOrder.
     * The same item with WeChat also checks that WeChat is installed first.
     */
    private void submitPayment() {
        extraParams.clear();
        if (selectedCtype == 0) {
            Toast.makeText(this, "请选择要购买的项", Toast.LENGTH_LONG).show();
            return;
        }
        // ctype is added before paytype is checked, so a missing payment method can leave ctype
        // alone in the map. The clear at the start of the next call removes it.
        extraParams.put("ctype", selectedCtype + "");

        if (payType == 0) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_LONG).show();
            return;
        }

        extraParams.put("paytype", payType + "");

        if (payType == PAY_TYPE_ALIPAY) {
            createOrder();
        } else {
            if (!WeChatUtils.isWeChatInstalled(this)) {
                ToastUtils.show("请先安装最新版的微信客户端后重试");
            } else {
                createOrder();
            }
        }
    }

    /**
     * The generic findViewById casts to TextView, so passing an id whose view is not a TextView
     * throws ClassCastException.
     */
    private TextView find(int resId) {
        return findViewById(resId);
    }

    private void initViews() {
        find(R.id.tvTitle).setText("支付");
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.btnGopay).setOnClickListener(this);
        // Creates the WeChat API object bound to this app id. Every PayReq sent through wxApi goes
        // out under this id.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    }

    /**
     * The base class handles the click first. Then the id decides between closing the screen and
     * starting payment.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnGopay:
                submitPayment();
                break;
            default:
                break;
        }
    }

    /**
     * The handler is created while the activity is being constructed on the main thread, so
     * handleMessage runs there and may safely show toasts and call finish.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    // The 9000 check below is the only success path. Any other status, including
                    // null, shows the failure toast and leaves the screen open for another try.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayItemActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(PayItemActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_item);
        // Registered before anything else so that an UpdateUIEvent can close the screen from the
        // start. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        initViews();

        tvPrice = find(R.id.tvPrice);
        btnGopay = find(R.id.btnGopay);
        payGroup = findViewById(R.id.payGroup);
        // The payment type is chosen by the checked button's text: only the button labelled 微信支付
        // gives WeChat, and any other button gives Alipay.
        payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton button = findViewById(checkedId);
                if("微信支付".equals(button.getText())) {
                    payType = PAY_TYPE_WECHAT;
                } else {
                    payType = PAY_TYPE_ALIPAY;
                }
            }
        });

        listView = findViewById(R.id.listView);
        // The row position i indexes payItems, which the adapter was built from. Example: with
        // VIP_EXPIRED set to 1, choosing ctype 102 stores it but greys out and disables the pay
        // button, while choosing 101 enables it again. With VIP_EXPIRED at 0, any row enables the
        // button.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                selectedCtype = payItems.get(i).getCtype();
                tvPrice.setText(payItems.get(i).getPrice() + "");
                adapter.setSelectedPosition(i);
                int isExpired = PreferenceHelper.getInt(App.getInstance(), "VIP_EXPIRED", 0);
                if (isExpired == 1 && selectedCtype != 101) { // 是VIP但是已经过期时不允许购买非年度套餐
                    ToastUtils.showMessage("请先购买会员年度套餐");
                    btnGopay.setEnabled(false);
                    btnGopay.setBackgroundColor(ContextCompat.getColor(PayItemActivity.this, R.color.color_cccccc));
                } else {
                    btnGopay.setEnabled(true);
                    btnGopay.setBackground(ContextCompat.getDrawable(PayItemActivity.this, R.drawable.btn_green_bg));
                }
            }
        });

        // The list is requested last, after the click listener that reads payItems and adapter is
        // in place.
        loadPayItems();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate, so a destroyed activity is not called on later
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread and closes the screen whenever any UpdateUIEvent is posted while the
     * activity is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUIEvent(UpdateUIEvent event) {
        finish();
    }
}
