/*
 * Takes an amount and a prepared order BaseInfo from the intent and offers two ways to pay it:
 * from the account balance, or through Alipay. Balance payment needs a confirmation dialog and
 * then a password pad. It then adds tranid, token, auth and the encrypted password to the order
 * info and sends it as account/pay. The Alipay path sends the same order info to a full URL and
 * passes the returned encodedata to AlipayUtils. Both requests share the isLoading flag, and
 * update tells their responses apart by URL. The Alipay SDK outcome arrives separately through
 * setResult.
 */
package com.eltetor.rabbit.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.eltetor.rabbit.MyApplication;
import com.eltetor.rabbit.R;
import com.eltetor.rabbit.activity.MyBaseActivity;
import com.eltetor.rabbit.activity.login.ForgetPasswordActivity;
import com.wayong.utils.HBaseapp;
import com.wayong.utils.base.BaseInfo;
import com.wayong.utils.control.DialogUtil;
import com.wayong.utils.dialog.Dialog_model;
import com.wayong.utils.dialog.password.InputPwdView;
import com.wayong.utils.dialog.password.MyInputPwdUtil;
import com.wayong.utils.http.HttpResult;
import com.wayong.utils.util.EncryptUtil;
import com.wayong.utils.util.LogUtil;
import com.wayong.utils.util.TerminalInfoUtil;
import com.wayong.utils.util.ToastUtil;
import com.wayong.utils.view.TitleViewSimple;
import com.wykj.pay.AlipayUtils;
import com.wykj.pay.PayResultListener;

import java.util.Observable;

public class PayActivity extends MyBaseActivity implements PayResultListener{

    /**
     * order_type values a caller stores in the order info; ServiceSecurityActivity sends
     * TYPE_INSURE.
     */
    public static final String TYPE_INSURE = "1";      //保险
    public static final String TYPE_PACKAGE = "2";     //服务套餐
    public static final String TYPE_CHARGE = "3";      //电费充值
    public static final String TYPE_TASK = "4";
    public static final String TYPE_AD = "5";

    /**
     * Order parameters from the caller. The password path adds tranid, token, auth and password to
     * this same object before sending it.
     */
    private BaseInfo info;
    /**
     * The amount after TerminalInfoUtil.getDecimalFormat. It stays 0 when no extra is present, and
     * then the screen closes.
     */
    private double payMoney;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        if(getIntent()!=null){
            Bundle bundle = getIntent().getExtras();
            if(bundle!=null){
                // The amount is read with getDouble, so callers must put a double, as
                // ServiceSecurityActivity does with (double) 1. Bundle.getDouble returns 0.0 for a
                // value of another type, and that would close the screen.
                payMoney = bundle.getDouble(getString(R.string.tag_key_int));
                info= (BaseInfo) bundle.getSerializable(getString(R.string.tag_key_obj));
            }
        }

        payMoney= TerminalInfoUtil.getDecimalFormat(payMoney);
        // A zero or negative amount finishes the activity at once without setting up the title.
        if(payMoney<=0){
            finish();
        }else{
            initViews();
        }

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        title = (TitleViewSimple) findViewById(R.id.title);
        title.setTitle(R.drawable.btn_back, null, "付款页面");
        title.setOnTitleActed(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 确认
     */
    public void onclick_confirm(View view) {
    }

    /**
     * 现金付款
     * @param view
     */
    public void onclick_cash(View view){
        // This local info is the logged-in user's data, used only for its balance, and hides the
        // order field of the same name.
        BaseInfo info= MyApplication.getInstance().getUserInfo();
        if (null == info) {
            ToastUtil.showMessage(PayActivity.this,"余额不足，请选择支付宝支付");
            return;
        }
        double myMoney=0;
        // balance is cast to String. If it is missing or can't be parsed, myMoney stays 0, so any
        // positive amount is refused below.
        try {
            myMoney=Double.parseDouble((String)info.getInfo("balance"));
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // Example: an amount of 1.0 against a balance of "0.50" gives 1.0 > 0.5, so the user is
        // told to use Alipay. A balance equal to the amount passes.
        if (payMoney > myMoney) {
            ToastUtil.showMessage(PayActivity.this,"余额不足，请选择支付宝支付");
            return;
        }
        // Only the right-hand confirm button goes on to the password pad; the left button does
        // nothing more.
        DialogUtil.getInstance().showTips(PayActivity.this, "确认支出"+payMoney+"元？", "算了", getString(R.string.ok), new Dialog_model.OnDialogClickListener() {
            @Override
            public void onClickRightButton() {
                showPasswordDialog();
            }

            @Override
            public void onClickLeftButton() {

            }
        });
    }

    /**
     * alipay
     * @param view
     */
    public void onclick_alipay(View view){
        BaseInfo info=MyApplication.getInstance().getUserInfo();
        if (null != info) {
            double myMoney=0;
            try {
                myMoney=Double.parseDouble((String)info.getInfo("balance"));
            } catch (Exception e) {
                LogUtil.e(e);
            }
            // Alipay is refused only when the balance is strictly greater than the amount. An
            // amount of 1 with a balance of 1 gives 1 < 1, which is false, so Alipay is allowed.
            // Alipay is also allowed when there is no user info at all.
            if (payMoney<myMoney) {
                ToastUtil.showMessage(PayActivity.this,"余额充足，请选择余额支付");
                return;
            }
        }
        if (!isLoading) {
            isLoading = true;
            showLoading();
            // The order info field from the intent is sent here, not the user info read above.
            getSimpleDataFromServerAllUrl("http://api.app.example/public/alipay", this.info);
        }
    }

    /**
     * Kept as a field so the account/pay success handler can hide the pad and release it.
     */
    private MyInputPwdUtil myInputPwdUtil;
    private void showPasswordDialog(){
        myInputPwdUtil =new MyInputPwdUtil(PayActivity.this);
        myInputPwdUtil.getMyInputDialogBuilder().setAnimStyle(R.style.animation);
        myInputPwdUtil.setListener(new InputPwdView.InputPwdListener() {
            @Override
            public void hide() {
                myInputPwdUtil.hide();
            }
            @Override
            public void forgetPwd() {
                Intent intent = new Intent(PayActivity.this, ForgetPasswordActivity.class);
                // Passes 1 under tag_key_int when opening ForgetPasswordActivity.
                intent.putExtra(getString(R.string.tag_key_int),1);
                startActivity(intent);
            }

            @Override
            public void finishPwd(String pwd) {
                if (!isLoading) {
                    isLoading=true;
                    showLoading();
                    // A fresh tranid is fetched for each attempt. It is used both for token and
                    // auth and as the 3DES key for the password.
                    lastTranid = MyApplication.getInstance().getTranid();
                    info.saveInfo("tranid", lastTranid);
                    info.saveInfo("token", MyApplication.getInstance().getToken(lastTranid));
                    info.saveInfo("auth", MyApplication.getInstance().getAuth(lastTranid));
                    // If encryption throws, the exception is only logged and the request below is
                    // still sent.
                    try {
                        info.saveInfo("password", EncryptUtil.base64Encoder(EncryptUtil.threeDesECBEncode(pwd, lastTranid)));
                    } catch (Exception e) {
                        LogUtil.e(e);
                    }
                    getSimpleDataFromServer("account/pay",info);
                }
            }
        });
        myInputPwdUtil.show();
    }




    @Override
    public void update(Observable observable, final Object data) {
        if(data!=null && data instanceof HttpResult){
            final HttpResult result = (HttpResult) data;
            LogUtil.print(Log.WARN, LOGTAG, "result.getUrl():"+result.getUrl());
            // The Alipay response is matched by its full URL and the balance payment by its
            // command; all other responses are ignored.
            if ("http://api.app.example/public/alipay".equals(result.getUrl())) {
                dismissLoading();
                isLoading = false;
                if (0 == result.getStatus()) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // The response is expected to hold a BaseInfo under result whose
                            // encodedata string is the order data handed to the Alipay SDK.
                            BaseInfo responseResult =(BaseInfo) ((BaseInfo) result.getResultObject()).getInfo("result");
                            AlipayUtils.pay(PayActivity.this, (String) responseResult.getInfo("encodedata"), PayActivity.this);
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }else if ("account/pay".equals(result.getUrl())) {
                dismissLoading();
                isLoading = false;
                if (0 == result.getStatus()) {
                    HBaseapp.post2UIRunnable(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage(PayActivity.this,"支付成功");
                            // The password pad is hidden before finishing so it doesn't outlive
                            // the activity.
                            if (null != myInputPwdUtil) {
                                myInputPwdUtil.hide();
                                myInputPwdUtil =null;
                            }
                            finish();
                        }
                    });
                } else {
                    ToastUtil.showMessage(this, result.getErrorMsg());
                }
            }
        }
    }

    @Override
    public void setResult(boolean b) {
        if (b) {
            ToastUtil.showMessage(this,"支付成功");
            finish();
        } else {
            ToastUtil.showMessage(this,"支付失败");
        }
    }
}
