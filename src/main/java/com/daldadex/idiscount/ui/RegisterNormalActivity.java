/*
 * Registers a new account with a phone number and password. The register button checks the phone
 * format, requires a non-empty password and requires the confirmation field to match, then posts
 * an "adduser" form through doRegNetWork. If the reply carries a user id, that id is saved as
 * login info and the home screen replaces this one. doRegNetWork can also build "verifysms" and
 * "resendsms" forms from the userid field. A successful resend disables the SMS button and starts
 * a one-second countdown run by the handler through daojishi and isdaojishi, and onDestroy drops
 * any pending tick.
 */
package com.daldadex.idiscount.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.esunapp.db.R;
import com.google.gson.reflect.TypeToken;
import com.daldadex.idiscount.entity.UserData;
import com.daldadex.idiscount.entity.UserRegisterEntity;
import com.daldadex.idiscount.ui.base.BaseActivity;
import com.daldadex.idiscount.utils.ApiConstants;
import com.daldadex.idiscount.utils.CommonTools;
import com.daldadex.idiscount.utils.GsonUtils;
import com.daldadex.idiscount.utils.OkhttpClient;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.RequestBody;

import java.lang.reflect.Type;

/**
 * 类描述：手机号普通注册
 */

public class RegisterNormalActivity extends BaseActivity {

    private EditText mEtPhone, mEtPassword, mEtVerify, mEtSMS;
    private Button mBtnRegister, mBtnSMS;
    /**
     * Seconds left on the SMS button countdown; each handler tick shows the value and then
     * decrements it, and it is reset to 60 when the countdown stops.
     */
    private int daojishi = 60;
    /**
     * The countdown continues only while this is true. The handler clears it when the countdown
     * ends, and a successful resend sets it again.
     */
    private boolean isdaojishi = true;
    /**
     * Starts as "0" and is replaced by the id from a successful adduser reply. It is passed as
     * userids to doRegNetWork, which only puts it into the verifysms or resendsms forms.
     */
    private String userid = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_register_normal);
        findViewById();
        initView();
    }

    /**
     * One message with what == 1 is one countdown tick. Starting from 60, the button shows 60, 59
     * … 1 one second apart; on the next tick daojishi is 0, so the button is re-enabled,
     * relabelled and reset to 60.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (daojishi > 0 && isdaojishi) {
                    mBtnSMS.setText(daojishi + "");
                    daojishi--;
                    // Each tick posts the next one, so the loop runs until the else branch or
                    // until onDestroy removes the pending message.
                    handler.sendEmptyMessageDelayed(1, 1000);
                } else {
                    isdaojishi = false;
                    mBtnSMS.setEnabled(true);
                    mBtnSMS.setText("验");
                    daojishi = 60;
                }
            }
        }
    };

    @Override
    protected void findViewById() {
        mEtPhone = findViewById(R.id.et_phone);
        mEtPassword = findViewById(R.id.et_password);
        mEtVerify = findViewById(R.id.et_verify);
        mEtSMS = findViewById(R.id.et_sms);
        mBtnRegister = findViewById(R.id.btn_register);
        mBtnSMS = findViewById(R.id.btn_sms);
    }

    @Override
    protected void initView() {
        mBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phone = mEtPhone.getText().toString().trim();
                String password = mEtPassword.getText().toString().trim();
                String verify = mEtVerify.getText().toString().trim();
                boolean isMobileNO = CommonTools.isMobileNO(phone);
                if (isMobileNO) {
                    // The input was trimmed, so a password made only of spaces counts as empty.
                    if ("".equals(password)) {
                        Toast.makeText(RegisterNormalActivity.this, "请输入密码~", Toast.LENGTH_SHORT).show();
                    } else if (password.equals(verify)) {
                        // Here the verify field is the repeated password, not an SMS code, so an
                        // empty verifycode is sent.
                        doRegNetWork("adduser", phone, password, userid, "");
                    } else {
                        Toast.makeText(RegisterNormalActivity.this, "您两次输入的密码不一致~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(RegisterNormalActivity.this, "您输入的手机号码格式不正确~", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mBtnSMS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * 注册接口访问
     *
     * @param types      访问接口类型
     * @param mobile     手机号
     * @param password   密码
     * @param userids    请求后返回的用户ID
     * @param verifycode 发送的验证码
     */
    private void doRegNetWork(final String types, String mobile, String password, final String userids, String verifycode) {
        RequestBody formBody = null;
        // Each request type builds its own form. Any type other than these three leaves formBody
        // null.
        if (types.equals("adduser")) {
            formBody = new FormEncodingBuilder()
                    .add("type", types)
                    .add("mobile", mobile)
                    .add("password", password)
                    .add("regtype", "phone")
                    .build();
        }
        if (types.equals("verifysms") || types.equals("resendsms")) {
            formBody = new FormEncodingBuilder()
                    .add("type", types)
                    .add("userid", userids)
                    .add("verifycode", verifycode)
                    .build();
        }
        OkhttpClient.getInstance().putPost(this, ApiConstants.getIntence.ip + ApiConstants.DO_REGISTER, formBody, new OkhttpClient.HttpUtilAccessListener() {
            @Override
            public void onSuccess(String content) {
                Type type = new TypeToken<UserRegisterEntity>() {
                }.getType();
                // A null parse result shows nothing to the user.
                UserRegisterEntity dataList = GsonUtils.parseJSONArray(content, type);
                if (dataList != null) {
                    // Any result other than "success" shows the server's message instead.
                    if (dataList.getResult().equals("success")) {
                        if ("adduser".equals(types)) {
                            UserRegisterEntity.DataBean.AddResBean addRes = dataList.getData().getAddRes();
                            if (addRes != null) {
                                // Kept in the field so that later verifysms or resendsms requests
                                // carry this id.
                                userid = addRes.getUserid();
                                UserData.saveLoginInfo(RegisterNormalActivity.this, userid, "");
                                startActivity(new Intent(RegisterNormalActivity.this, HomeActivity.class));
                                // Finishing removes this screen, so Back from the home screen does
                                // not return to registration.
                                finish();
                            }
                        } else if (!"verifysms".equals(types)) {
                            mBtnSMS.setEnabled(false);
                            handler.sendEmptyMessageDelayed(1, 1000);
                            // This is set after the message is posted, which works because the
                            // first tick runs a second later on the same thread.
                            isdaojishi = true;
                            Toast.makeText(RegisterNormalActivity.this,"请查收短信",Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(RegisterNormalActivity.this, dataList.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFail(String reason) {
                // Every failure shows the same registration-failed text, whichever request type
                // was sent.
                Toast.makeText(RegisterNormalActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }
        }, true);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any queued countdown tick so the handler does not touch the button after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
