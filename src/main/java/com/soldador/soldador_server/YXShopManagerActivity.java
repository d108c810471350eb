/*
 * Shop management screen that requests shop info with tag 1002, parses it into a
 * ShopInfoManagerBean, and fills a detail view placed inside a pull-to-refresh scroll view. The
 * shop status code (10, 20 or 40) decides whether a status banner and authentication section are
 * shown and whether the edit button is enabled. For status 20 or 40 the edit button opens a
 * different screen, hands over the bean through the transfer cache, and refetches when that screen
 * returns RESULT_OK. A failed request swaps the content for an error text that can be tapped to
 * retry.
 */
package com.soldador.soldador_server;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.ShopInfoManagerBean;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.pullrefresh.PullToRefreshBase;
import com.soldador.soldador_server.pullrefresh.PullToRefreshScrollView;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXDateUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.util.List;

/**
 * 类描述:店铺管理
 */
public class YXShopManagerActivity extends BaseActivity {
    /**
     * 加载失败显示的提示
     **/
    private TextView mErrorTv;
    /**
     * Pull-down refresh is switched off in initView; its listener refetches only when the network
     * is available.
     */
    private PullToRefreshScrollView mPullToRefreshScrollView;
    private ScrollView mScrollView;
    /***
     * 店铺状态
     */
    private LinearLayout ll_shopmanager_status;
    private TextView tv_shopmanager_status_title;
    private TextView tv_shopmanager_status_reason;
    private TextView tv_shopmanager_status_phone;
    /**
     * 店铺基本信息
     */
    private TextView tv_shopmanager_name;
    private TextView tv_shopmanager_service_type;
    private TextView tv_shopmanager_area;
    private TextView tv_shopmanager_customer_service_phone;
    private TextView tv_shopmanager_customer_service_address;
    private TextView tv_shopmanager_des;
    private ImageView img_shopmanager_header;
    private ImageView img_cover1;
    private ImageView img_cover2;
    private ImageView img_cover3;
    /**
     * 认证信息与营业执照
     */
    private TextView tv_shopmanager_contacts_name;
    private TextView tv_shopmanager_sfz_number;
    private ImageView img_shopmanager_sfz_just;
    private ImageView img_shopmanager_sfz_back;
    private LinearLayout ll_shopmanager_yyzz;
    private ImageView img_shopmanager_yyzz;
    private LinearLayout ll_authentication_info;
    /**
     * 操作按钮
     */
    private LinearLayout mBottomLayout = null;
    private Button mGotoPayBtn = null;
    /**
     * Null until the first successful tag 1002 response is parsed. The edit button's listener is
     * attached only in SetData, after a non-null bean exists.
     */
    ShopInfoManagerBean mInfoBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the order-detail layout; the shop content is built by createContentView and the
        // layout's bottom button is relabelled.
        setContentView(R.layout.yx_activity_orderdetail);
        initView();
    }

    public void initView() {
        // 初始化头部
        getTopView();
        mCenter.setText(R.string.shopmanager_title);
        mErrorTv = (TextView) findViewById(R.id.error_textview);
        mPullToRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.scrollview_layout);
        mPullToRefreshScrollView.setPullRefreshEnabled(false);
        mPullToRefreshScrollView.setLastUpdatedLabel(YXDateUtils
                .getRefreshDate());
        mPullToRefreshScrollView
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                        // 下拉刷新
                        if (!YXUtils.isNetworkAvailable(true)) {
                            setRefreshHint(mPullToRefreshScrollView);
                            return;
                        }
                        getHttpShopDetailData();
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ScrollView> refreshView) {
                    }

                });
        // The inflated detail view becomes the child of the refreshable ScrollView, which accepts
        // a single direct child.
        mScrollView = mPullToRefreshScrollView.getRefreshableView();
        View header_view = createContentView();
        mScrollView.addView(header_view);

        mScrollView.setVerticalScrollBarEnabled(false);
        mBottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        mBottomLayout.setVisibility(View.VISIBLE);
        mGotoPayBtn = (Button) findViewById(R.id.gopay_btn);
        // The bottom button is repurposed as an edit button with its own text and background.
        mGotoPayBtn.setText("修改");
        mGotoPayBtn.setBackgroundResource(R.drawable.bt_bg_56abdf_color);
        // The first load shows the progress dialog; later refetches after returning from the edit
        // screen do not.
        startProgressDialog();
        getHttpShopDetailData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // 刷新
            case R.id.error_textview:
                startProgressDialog();
                getHttpShopDetailData();

                break;
            case R.id.gopay_btn:
                // Only status 20 (normal) and 40 (rejected) navigate, to the change-info and
                // add-shop screens respectively; any other status does nothing. The bean is stored
                // under "shopmanager_info" for the next screen, and request code 1000 is what
                // onActivityResult checks.
                switch (mInfoBean.getShop().getStatus()) {
                    /** 正常状态*/
                    case 20:
                        Intent localintent = new Intent(YXShopManagerActivity.this, YXChangeShopInfoActivity.class);
                        YXUtils.saveTransferCache("shopmanager_info", mInfoBean);

                        startActivityForResult(localintent, 1000);
                        break;
                    /** 审核不通过*/
                    case 40:
                        Intent localintent1 = new Intent(YXShopManagerActivity.this, YXAddShopActivity.class);
                        YXUtils.saveTransferCache("shopmanager_info", mInfoBean);
                        startActivityForResult(localintent1, 1000);
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1000:
                if (resultCode == Activity.RESULT_OK) {
                    // Refetches only when the edit screen reports RESULT_OK; a cancelled edit
                    // leaves the shown data unchanged.
                    getHttpShopDetailData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void callback(ResponseData responseData, int tag) {
        super.callback(responseData, tag);
        if (responseData.isErrorCaught()) {
            // 加载失败
            showStatu(false, responseData.getErrorMessage(), true);
        } else {
            switch (tag) {
                case 1002:
                    // Success hides the error text and removes its click listener.
                    showStatu(true, "", false);
                    // The bean is parsed from the "data" object; if parsing yields null, SetData
                    // is skipped and any previously shown values remain.
                    mInfoBean = ShopInfoManagerBean.fill(responseData.getJsonResult().optBaseJSONObject("data"));
                    if (mInfoBean != null) {
                        SetData();
                    }
                    break;
                default:
                    break;
            }

        }
    }

    public void getHttpShopDetailData() {
        // No parameters are sent; tag 1002 routes the reply to the success branch of callback.
        RequestParams params = new RequestParams();
        HttpRequestManager.sendRequestTask("app/qt/shop/getShopInfoApp", params, 1002, this);
    }

    /**
     * Inflates the detail layout without a parent and keeps its child views in fields, so SetData
     * can fill them on every later response without looking them up again.
     */
    public View createContentView() {
        View view_layout = getLayoutInflater().inflate(R.layout.yx_layout_shopmanager_detail, null);
        ll_shopmanager_status = $(view_layout, R.id.ll_shopmanager_status);
        tv_shopmanager_status_title = $(view_layout, R.id.tv_shopmanager_status_title);
        tv_shopmanager_status_reason = $(view_layout, R.id.tv_shopmanager_status_reason);
        tv_shopmanager_status_phone = $(view_layout, R.id.tv_shopmanager_status_phone);

        tv_shopmanager_name = $(view_layout, R.id.tv_shopmanager_name);
        tv_shopmanager_service_type = $(view_layout, R.id.tv_shopmanager_service_type);
        tv_shopmanager_area = $(view_layout, R.id.tv_shopmanager_area);
        tv_shopmanager_customer_service_phone = $(view_layout, R.id.tv_shopmanager_customer_service_phone);
        tv_shopmanager_customer_service_address = $(view_layout, R.id.tv_shopmanager_customer_service_address);
        tv_shopmanager_des = $(view_layout, R.id.tv_shopmanager_des);

        img_shopmanager_header = $(view_layout, R.id.img_shopmanager_header);
        img_cover1 = $(view_layout, R.id.img_cover1);
        img_cover2 = $(view_layout, R.id.img_cover2);
        img_cover3 = $(view_layout, R.id.img_cover3);
        tv_shopmanager_contacts_name = $(view_layout, R.id.tv_shopmanager_contacts_name);
        tv_shopmanager_sfz_number = $(view_layout, R.id.tv_shopmanager_sfz_number);
        img_shopmanager_sfz_just = $(view_layout, R.id.img_shopmanager_sfz_just);
        img_shopmanager_sfz_back = $(view_layout, R.id.img_shopmanager_sfz_back);
        img_shopmanager_yyzz = $(view_layout, R.id.img_shopmanager_yyzz);

        ll_shopmanager_yyzz = $(view_layout, R.id.ll_shopmanager_yyzz);
        ll_authentication_info = $(view_layout, R.id.ll_authentication_info);
        return view_layout;
    }

    /**
     * 初始化赋值
     */
    public void SetData() {
        // Attached only here, so the edit button ignores taps until data has loaded.
        mGotoPayBtn.setOnClickListener(this);
        ShopInfoManagerBean.Shop mShop = mInfoBean.getShop();
        List<ShopInfoManagerBean.Images> mImages = mInfoBean.getImages();
        // Status 10 shows the pending banner and passes false to disable the button, 40 shows the
        // rejection reason and passes true to enable it, and 20 hides both sections. Case 20 does
        // not call buttonStatu, so the button keeps its earlier state. Any other code matches no
        // case and leaves the sections as they were.
        switch (mShop.getStatus()) {
            /*****
             * 审核状态
             */
            case 10:
                ll_shopmanager_status.setVisibility(View.VISIBLE);
                ll_authentication_info.setVisibility(View.VISIBLE);
                tv_shopmanager_status_title.setText("审核中");
                tv_shopmanager_status_title.setTextColor(getResources().getColor(R.color.green));
                tv_shopmanager_status_reason.setText("审核结果将以短信形式通知您。");
                buttonStatu(mGotoPayBtn, false, R.drawable.bt_bg_56abdf_color, R.drawable.gray_btn_states_bg);
                break;
            /*****
             * 正常状态
             */
            case 20:
                ll_shopmanager_status.setVisibility(View.GONE);
                ll_authentication_info.setVisibility(View.GONE);
                break;
            /*****
             * 审核失败
             */

            case 40:
                ll_shopmanager_status.setVisibility(View.VISIBLE);
                ll_authentication_info.setVisibility(View.VISIBLE);
                tv_shopmanager_status_title.setText("审核不通过");
                tv_shopmanager_status_title.setTextColor(getResources().getColor(R.color.red));
                tv_shopmanager_status_reason.setText(mInfoBean.getFailReason());
                buttonStatu(mGotoPayBtn, true, R.drawable.bt_bg_56abdf_color, R.drawable.gray_btn_states_bg);
                break;
        }
        /**客服热线*/
        tv_shopmanager_status_phone.setText("如需咨询请联系客服：" + mInfoBean.getCustomerServicePhone());
        tv_shopmanager_name.setText(mShop.getShopName());
        tv_shopmanager_service_type.setText(mInfoBean.getTradeName());
        tv_shopmanager_area.setText(mInfoBean.getAreaName());
        tv_shopmanager_customer_service_phone.setText(mShop.getServerPhone());
        // Commas are stripped from the stored address, so "a,b,c" is displayed as "abc".
        tv_shopmanager_customer_service_address.setText(mInfoBean.getAddress().getAddress().replaceAll(",", ""));
        tv_shopmanager_des.setText(mShop.getShopIntro());
        ImageLoaderUtil.displayImage(mInfoBean.getHeadUrl(), img_shopmanager_header, R.drawable.default_img_load);
        /**图片*/
        if (mImages != null && mImages.size() == 1) {
            ImageLoaderUtil.displayImage(mImages.get(0).getSource_url(), img_cover1, R.drawable.default_img_load);
            img_cover2.setVisibility(View.GONE);
            img_cover3.setVisibility(View.GONE);
        }
        if (mImages != null && mImages.size() == 2) {
            ImageLoaderUtil.displayImage(mImages.get(0).getSource_url(), img_cover1, R.drawable.default_img_load);
            ImageLoaderUtil.displayImage(mImages.get(1).getSource_url(), img_cover2, R.drawable.default_img_load);
            img_cover2.setVisibility(View.VISIBLE);
            img_cover3.setVisibility(View.GONE);
        }

        if (mImages != null && mImages.size() >= 3) {
            ImageLoaderUtil.displayImage(mImages.get(0).getSource_url(), img_cover1, R.drawable.default_img_load);
            ImageLoaderUtil.displayImage(mImages.get(1).getSource_url(), img_cover2, R.drawable.default_img_load);
            ImageLoaderUtil.displayImage(mImages.get(2).getSource_url(), img_cover3, R.drawable.default_img_load);
            img_cover2.setVisibility(View.VISIBLE);
            img_cover3.setVisibility(View.VISIBLE);
        }

        tv_shopmanager_contacts_name.setText(mInfoBean.getName());
        tv_shopmanager_sfz_number.setText(mInfoBean.getIdCard());
        /******身份证*/
        ShopInfoManagerBean.FrontCard mFrontCard = mInfoBean.getFrontCard();
        ShopInfoManagerBean.ReverseCard mReverseCard = mInfoBean.getReverseCard();
        // A missing card gives an empty path instead of a null dereference, and displayImage is
        // still called for it.
        String FrontCardPath = mFrontCard != null ? mFrontCard.getSource_url() : "";
        String ReverseCardPath = mReverseCard != null ? mInfoBean.getReverseCard().getSource_url() : "";

        ImageLoaderUtil.displayImage(FrontCardPath, img_shopmanager_sfz_just, R.drawable.default_img_load);
        ImageLoaderUtil.displayImage(ReverseCardPath, img_shopmanager_sfz_back, R.drawable.default_img_load);
        /***营业执照*/
        ShopInfoManagerBean.BusinessLicense mBusinessLicense = mInfoBean.getBusinessLicense();
        // The business-license row is shown only when the bean has a license.
        if (mBusinessLicense == null) {
            ll_shopmanager_yyzz.setVisibility(View.GONE);
        } else {
            ll_shopmanager_yyzz.setVisibility(View.VISIBLE);
            String BusinessLicensePathz = mBusinessLicense.getSource_url();
            ImageLoaderUtil.displayImage(BusinessLicensePathz, img_shopmanager_yyzz, R.drawable.default_img_load);
        }
    }

    /**
     * 切换内容与错误提示的显示，isCilk 为 true 时点击提示可重新加载
     */
    public void showStatu(boolean isLaod, String showMsg, boolean isCilk) {
        // For example, showStatu(false, "msg", true) hides both scroll views, shows "msg", and
        // lets a tap retry the request.
        if (isLaod) {
            mErrorTv.setVisibility(View.GONE);
            mPullToRefreshScrollView.setVisibility(View.VISIBLE);
            mScrollView.setVisibility(View.VISIBLE);
        } else {
            mErrorTv.setVisibility(View.VISIBLE);
            mPullToRefreshScrollView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            mErrorTv.setText(showMsg);
        }
        // Passing null clears the listener, so the error text does nothing when tapped in the
        // loaded state.
        mErrorTv.setOnClickListener(isCilk ? this : null);
    }
}
