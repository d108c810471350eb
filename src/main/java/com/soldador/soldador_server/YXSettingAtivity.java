/*
 * Settings screen that routes every tap through one onClick switch to feedback, an about page, a
 * version check, cache clearing, going back, or logout. The cache size is measured once during
 * setup, and after a clear the label is overwritten with a fixed text. Logout visibility is
 * re-checked in each onResume from the login state. A confirmed logout sends a request with tag 0,
 * and callback answers that tag by calling LogOut.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.FileUtils;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXUtils;

import java.io.File;

/**
 * 设置界面
 */
public class YXSettingAtivity extends BaseActivity {

    private TextView mCacheTv = null;
    /**
     * Set on the first clear so the background clearing thread starts at most once per activity
     * instance; later taps still show the toast and reset the label.
     */
    private boolean mHasClear = false;
    /**
     * Created on the first logout tap and reused on later taps.
     */
    private YXEditDialog mYxEditDialog;
    /***
     * 退出登录
     */
    private Button outlogin_btn ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_setting);
        initView();
    }

    private void initView() {
        //返回头
        getTopView();
        // Set after getTopView so the header is prepared before its title is written.
        mCenter.setText(getString(R.string.yx_setting));

        TextView version_text = (TextView) findViewById(R.id.yx_version_text);
        mCacheTv = (TextView) findViewById(R.id.cache_text);

        version_text.setText("v " + YXUtils.getVersionName(this));

        findViewById(R.id.arrow_layout).setOnClickListener(this);
        findViewById(R.id.yx_feedback_layout).setOnClickListener(this);
        findViewById(R.id.yx_about_layout).setOnClickListener(this);
        findViewById(R.id.yx_cache_layout).setOnClickListener(this);
        findViewById(R.id.yx_version_layout).setOnClickListener(this);
        findViewById(R.id.settinghuanjing_layout).setOnClickListener(this);
        // The environment row gets a listener but is then hidden, so its click case cannot be
        // reached while it stays gone; the guide row below is treated the same way.
        findViewById(R.id.settinghuanjing_layout).setVisibility(View.GONE);

        findViewById(R.id.ydy_layout).setOnClickListener(this);
        findViewById(R.id.ydy_layout).setVisibility(View.GONE);

        outlogin_btn = (Button) findViewById(R.id.outlogin_btn);
        // Needs mCacheTv, which is assigned above.
        setCacheSize();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked in onResume rather than once in onCreate, so the row follows login changes made
        // on other screens before returning here. The button's parent is hidden or shown, so the
        // whole row goes with it, and the listener is only attached while logged in.
        if(YXUtils.isLogin()){
            //退出登录
            ((View)outlogin_btn.getParent()).setVisibility(View.VISIBLE);
            outlogin_btn.setOnClickListener(this);
        } else {
            ((View)outlogin_btn.getParent()).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //意见反馈
            case R.id.yx_feedback_layout:
                startActivity(new Intent(this, EditFeedbackActivity.class));
                break;

            //关于我们
            case R.id.yx_about_layout:
                Intent intent = new Intent(this, YXWebViewShowActivity.class);
                intent.putExtra("WEB_URL", "http://wap.example/app/about.html");
                intent.putExtra("TITLE", "关于我们");
                startActivity(intent);
                break;
            //当前版本
            case R.id.yx_version_layout:
                startProgressDialog();
                httpRequestVersion();
                break;
            //清空缓存
            case R.id.yx_cache_layout:
                clearCache();
                break;
            //返回
            case R.id.arrow_layout:
                YXUtils.hindKeyBoard(this);
                finish();
                break;

            //退出登录
            case R.id.outlogin_btn:

                if(mYxEditDialog==null){
                    mYxEditDialog=new YXEditDialog(YXSettingAtivity.this,null,"确定退出账号？",0);
                }
                // A new listener replaces the previous one on every tap, so the dialog always
                // reports to the current handler.
                mYxEditDialog.setIOnDialogSelectListener(new YXEditDialog.IOnDialogSelectListener() {
                    @Override
                    public void selectConfirm(String value, int tag) {
                        startProgressDialog();
                        // Tag 0 is the value matched in callback to run LogOut.
                        HttpRequestManager.sendRequestTask("app/user/2.0/logout",
                                null, 0, YXSettingAtivity.this);
                    }

                    @Override
                    public void selectCancel(int tag) {

                    }
                });
                mYxEditDialog.show();
                break;

            case R.id.settinghuanjing_layout:
                startActivity(new Intent(this, YXHuanjingActivity.class));

                break;
            case R.id.ydy_layout:

                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        // Tag 0 is the logout request; its branch calls LogOut without looking at the response
        // contents.
        switch (tag) {
            case 0:
                LogOut();
                break;
            default:break;
        }
    }

    public void setCacheSize(){
        // Measures the parent of the image loader's own cache directory, so the total includes
        // everything beside that directory as well. An empty size string hides the label instead
        // of showing blank text.
        File cacheRootFile = StorageUtils.getIndividualCacheDirectory(this).getParentFile();
        String cacheSize = FileUtils.getFolderSizeStr(cacheRootFile);
        if(!TextUtils.isEmpty(cacheSize)){
            mCacheTv.setVisibility(View.VISIBLE);
            mCacheTv.setText(cacheSize);
        }else{
            mCacheTv.setVisibility(View.GONE);
        }

    }

    private void clearCache() {
        if(!mHasClear){
            mHasClear = true;
            // The disk and memory clears run off the UI thread. The toast and the "0.0M" label
            // below are set immediately, without waiting for the thread to finish.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ImageLoaderUtil.getImageLoader().clearDiskCache();
                    ImageLoaderUtil.getImageLoader().clearMemoryCache();
                }
            }).start();

        }
        showToast(R.string.delete_success);
        mCacheTv.setText("0.0M");
    }
}
