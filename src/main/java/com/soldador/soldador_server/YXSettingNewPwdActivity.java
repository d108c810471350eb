/*
 * Screen for setting a new password after a reset. It takes the phone number and registration code
 * from the starting intent, lets the user type into two password fields and toggle whether each is
 * shown in plain text, and submits to the findpwd endpoint with tag 0. The submit button's enabled
 * look is driven by a text watcher on the new-password field. On success callback shows a toast
 * and logs out; on error it shows the server message.
 */
package com.soldador.soldador_server;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;

/**
 * 输入新密码界面
 */
public class YXSettingNewPwdActivity extends BaseActivity {

    private EditText mOldPwd = null;
    private EditText mNewPwd = null;
    private Button mSubmitBtn = null;
    private RelativeLayout mLookOldLayout = null;
    private ImageView mLookOldIv = null;
    private RelativeLayout mLookNewLayout = null;
    private ImageView mLookNewIv = null;
    /**
     * True while the old-password field shows plain text; flipped after each toggle.
     */
    private boolean mlookpwd = false;
    /**
     * Same flag for the new-password field.
     */
    private boolean mnewlookpwd = false;
    private String mPhone;
    private String mRegCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_settingnewpwd);
        // The two extra keys differ in case; if an extra is absent the field is null and is sent
        // as-is in the request.
        mPhone = getIntent().getStringExtra("intent_userphone");
        mRegCode = getIntent().getStringExtra("INTENT_REGCODE");
        initView();
    }

    public void initView() {
        getTopView();
        mCenter.setText(R.string.yx_updatepwd_str);
        mOldPwd = (EditText) findViewById(R.id.oldpwd_edittext);
        mNewPwd = (EditText) findViewById(R.id.newpwd_edittext);
        mSubmitBtn = (Button) findViewById(R.id.submit_btn);


        mLookOldLayout = (RelativeLayout) findViewById(R.id.layout_look);
        mLookOldIv = (ImageView) findViewById(R.id.laogin_lookpwdbtn);

        mLookNewLayout = (RelativeLayout) findViewById(R.id.layout_newlook);
        mLookNewIv = (ImageView) findViewById(R.id.laogin_looknewpwdbtn);

        mLookOldLayout.setOnClickListener(this);
        mLookNewLayout.setOnClickListener(this);
        mSubmitBtn.setOnClickListener(this);
        // The button starts disabled until the watcher sees text.
        buttonStatu(false);
        // Only the one-argument watcher is attached, so the button state depends on the
        // new-password field alone; text in the old-password field does not change it.
        btnIsOnclick(mNewPwd);

    }

    /**
     * Enables the button only when both fields have text. The other field is trimmed but this one
     * is not, so "  " here with "a" there enables, while "a" here with "  " there disables.
     */
    public void btnIsOnclick(EditText et, final EditText et2) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String oldpwd = et2.getText().toString().trim();
                String newpwd = s.toString();
                if (!TextUtils.isEmpty(newpwd) && !TextUtils.isEmpty(oldpwd)) {
                    buttonStatu(true);
                } else {
                    buttonStatu(false);
                }

            }
        });
    }

    /**
     * Enables for any non-empty text, whitespace included. For example, typing a single space
     * enables the button even though submit trims it and sends an empty password.
     */
    public void btnIsOnclick(EditText et) {
        et.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String newpwd = s.toString();
                if (TextUtils.isEmpty(newpwd)) {
                    buttonStatu(false);
                } else {
                    buttonStatu(true);
                }

            }
        });
    }

    // 提交是否可点按钮的设置
    public void buttonStatu(boolean isClick) {
        // Clickable false stops taps from reaching onClick, and the background swaps between the
        // enabled and disabled drawables to match.
        mSubmitBtn.setClickable(isClick);
        if (isClick) {
            mSubmitBtn.setBackgroundResource(R.drawable.red_btn_states);
        } else {
            mSubmitBtn.setBackgroundResource(R.drawable.round_corner_bg_not);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.layout_look: {
                if (mlookpwd) {
                    // Changing the input type resets the cursor, so the selection is moved back to
                    // the end of the text after each switch.
                    mOldPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = mOldPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    mLookOldIv
                            .setBackgroundResource(R.drawable.img_login_nolook);
                } else {
                    mOldPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = mOldPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    mLookOldIv.setBackgroundResource(R.drawable.img_login_look);
                }
                // Flipped after the switch so the flag describes the state just applied.
                mlookpwd = !mlookpwd;
            }
            break;
            case R.id.layout_newlook: {
                if (mnewlookpwd) {
                    mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    Editable etable = mNewPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    mLookNewIv
                            .setBackgroundResource(R.drawable.img_login_nolook);
                } else {
                    mNewPwd.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    Editable etable = mNewPwd.getText();
                    Selection.setSelection(etable, etable.length());
                    mLookNewIv.setBackgroundResource(R.drawable.img_login_look);
                }
                // Same toggle logic as the old-password field, applied to the new-password field
                // and its icon.
                mnewlookpwd = !mnewlookpwd;
            }
            break;
            case R.id.submit_btn: {
                String oldPwdStr = mOldPwd.getText().toString().trim();
                String newPwdStr = mNewPwd.getText().toString().trim();
                stopProgressDialog();

                // The request carries the trimmed new password plus the registration code and
                // phone from the intent, with the phone sent as the username.
                RequestParams params = new RequestParams();
                params.put("password", newPwdStr);
                params.put("regCode", mRegCode);
                params.put("username", mPhone);

                // Tag 0 is matched in callback for the success path.
                HttpRequestManager.sendRequestTask("app/user/2.0/findpwd", params, 0, this);
            }
            break;
            default:
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // An error response shows its message and skips the tag switch, so LogOut runs only on
        // success.
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
        } else {
            switch (tag) {
                case 0:
                    showToast(R.string.yx_updatepwd_cg);
                    LogOut();
                    break;
                default:
                    break;
            }

        }
    }

}
