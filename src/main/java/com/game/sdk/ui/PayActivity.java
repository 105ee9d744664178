/*
 * Lets the user pick a pay method for one order and reports the result to the payment listener
 * held by FYGameSDK. onCreate reads the order extras and builds the method list from
 * PAY_AGENT_DATA. Picking an item calls pay with that item's code, while the adapter's plain click
 * listener and the back key both go to onBackPressed. Each result path first takes the listener
 * and then finishes the page.
 */
package com.game.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.pay.PayPlugin;
import com.bramelio.plugin.view.template.layout.HeaderType;
import com.bramelio.plugin.view.template.layout.ItemClickListener;
import com.bramelio.plugin.view.template.layout.PayMethodItemHandler;
import com.bramelio.plugin.view.template.layout.PayMethodUI;
import com.bramelio.plugin.view.template.model.PayMethodItem;
import com.game.sdk.FYGameSDK;
import com.game.sdk.domain.GoagalInfo;
import com.game.sdk.domain.OnPaymentListener;
import com.game.sdk.domain.PaymentCallbackInfo;
import com.game.sdk.domain.PaymentCancelMsg;
import com.game.sdk.domain.PaymentErrorMsg;
import com.game.sdk.engin.SendActionEngin;

/**
 * 支付页：订单信息和SDK提供的支付方式（支付宝、微信），选中一种交给计费，结果回调给 FYGameSDK.pay 的 listener 后关闭
 */
public class PayActivity extends Activity {

    /**
     * Intent extra keys the launcher must use; a missing extra arrives as null and is passed on as
     * it is.
     */
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_NAME = "order_name";
    public static final String AMOUNT = "amount";

    /** SDK提供的支付方式，code|名称 */
    private static final String PAY_AGENT_DATA = TRANS_TYPE.ALIPAY.getCode() + "|支付宝,"
            + TRANS_TYPE.WECHAT_WAP_PAY.getCode() + "|微信支付";

    private String orderID;
    private String amount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderID = getIntent().getStringExtra(ORDER_ID);
        amount = getIntent().getStringExtra(AMOUNT);
        // The merchant name shown is the host app's label, not a value from the intent.
        String merchantName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        final PayMethodUI ui = new PayMethodUI(this, merchantName, orderID,
                getIntent().getStringExtra(ORDER_NAME), amount, PAY_AGENT_DATA);
        ui.setAdatpter(new PayMethodItemHandler(ui) {
            @Override
            public View.OnClickListener createClickListener() {
                // This listener goes through onBackPressed, so it reports a cancel exactly as the
                // back key does.
                return new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                };
            }

            @Override
            public ItemClickListener createItemClickListener() {
                return new ItemClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each item's tag must be a PayMethodItem; its code selects the plugin in
                        // pay.
                        pay(((PayMethodItem) v.getTag()).getCode());
                    }
                };
            }
        });
        setContentView(ui.generateUiTemplate(HeaderType.HEADER_DEFAULT, true));
    }

    @Override
    public void onBackPressed() {
        // No callback is made when takePaymentListener gives null; the page closes either way.
        OnPaymentListener listener = FYGameSDK.defaultSDK().takePaymentListener();
        if (listener != null) {
            listener.paymentCancel(new PaymentCancelMsg());
        }
        finish();
    }

    private void pay(String code) {
        PayPlugin.forCode(code).pay(orderID, amount, new PayPlugin.Callback() {
            @Override
            public void onResult(int resultCode, String msg) {
                OnPaymentListener listener = FYGameSDK.defaultSDK().takePaymentListener();
                // A null listener skips the callback but still closes the page.
                if (listener == null) {
                    // 这一单已给过结果
                    finish();
                    return;
                }
                // Only CODE_PAID counts as success; every other code goes to paymentError with
                // that code and text, and this path never calls paymentCancel.
                if (resultCode == PayPlugin.CODE_PAID) {
                    listener.paymentSuccess(new PaymentCallbackInfo());
                    sendPayAction();
                } else {
                    PaymentErrorMsg error = new PaymentErrorMsg();
                    error.code = resultCode;
                    error.msg = msg;
                    listener.paymentError(error);
                }
                // Reached on both branches, so the page closes once any result arrives.
                finish();
            }
        });
    }

    /** 支付后取未读消息数（SendActionEngin），网络请求不在主线程 */
    private void sendPayAction() {
        // Without a current user there is no userId to send, so nothing is reported.
        if (GoagalInfo.userInfo == null) {
            return;
        }
        // The application context and userId are captured now, so the thread holds neither the
        // finishing activity nor a later value of GoagalInfo.userInfo.
        final Context context = getApplicationContext();
        final String userId = GoagalInfo.userInfo.userId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                new SendActionEngin(context, userId, "pay").run();
            }
        }).start();
    }
}
