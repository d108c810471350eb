/*
 * Lets the user choose up to three images (a shop cover when the tag is 5), shows them in slots,
 * and lets each be viewed or removed. The selection lives in the inherited parallel lists
 * mChoicePathArray, mHttpUrlPathArray, mHttpIdArray and mFileNameArray, which share one index per
 * image. The upload button opens a sheet whose choice becomes a message to the base class. Slot
 * and delete taps go through dispatchChoicePhotoEvent, and setData redraws every slot from the
 * lists, flips the switcher, updates the count text and caches the id list.
 */
package com.soldador.soldador_server;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;

public class YXUpMoreImageActivity extends BaseUpPhotoActivity implements YXUploadDialog.OnActionSheetSelected,
        DialogInterface.OnCancelListener {

    private ImageView mImage;
    private TextView mTextView;
    private Button mBt_UpImage;

    private ViewSwitcher mSwitcher; // 上传与编辑模式切换
    private TextView tv_img_count;
    private int mTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fixes the slot count at 3; the view arrays and the loops in setData are sized by it.
        length = 3;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yx_activity_upmoreimage);
        // Missing extra gives 0, which only keeps the default title and image; 5 is the only tag
        // with its own setup.
        mTag = getIntent().getIntExtra("single_upimage_tag", 0);
        initThisView();
    }

    public void initThisView() {
        super.getTopView();
        mImage = (ImageView) $(R.id.img_image);
        mTextView = (TextView) $(R.id.tv_tips);
        mBt_UpImage = (Button) $(R.id.bt_upimage);
        mSwitcher = (ViewSwitcher) $(R.id.vs_changeImage);
        tv_img_count = (TextView) $(R.id.tv_img_count);
        ComClickListener listener = new ComClickListener();
        // The three fixed assignments below fill exactly indices 0 to 2, so they assume length is
        // 3.
        mComPicIvs = new ImageView[length];
        mComPicIvs[0] = (ImageView) findViewById(R.id.yx_add_image1);
        mComPicIvs[0].setOnClickListener(listener);
        mComPicIvs[1] = (ImageView) findViewById(R.id.yx_add_image2);
        mComPicIvs[1].setOnClickListener(listener);
        mComPicIvs[2] = (ImageView) findViewById(R.id.yx_add_image3);
        mComPicIvs[2].setOnClickListener(listener);
        mDeleteIvs = new ImageView[length];
        mDeleteIvs[0] = (ImageView) findViewById(R.id.img_delete1);
        mDeleteIvs[0].setOnClickListener(listener);
        mDeleteIvs[1] = (ImageView) findViewById(R.id.img_delete2);
        mDeleteIvs[1].setOnClickListener(listener);
        mDeleteIvs[2] = (ImageView) findViewById(R.id.img_delete3);
        mDeleteIvs[2].setOnClickListener(listener);
        mBt_UpImage.setOnClickListener(this);
        // The preview is screen width minus 40 px at a 16:9 ratio, for example 1080 px gives 1040
        // by 585 (1040 * 9 / 16, integer division).
        mImage.getLayoutParams().width = DisplayUtil.getDisplayPxWidth(this) - 40;
        mImage.getLayoutParams().height = mImage.getLayoutParams().width * 9 / 16;
        switch (mTag) {

            case 5:
                mCenter.setText("店铺封面");
                mImage.setImageResource(R.drawable.shop_cover);
                mTextView.setText(R.string.upmoreimage_tag_shop_cover);
                break;
            default:
                break;
        }
        // Draws the slots from whatever the inherited lists already hold.
        setData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_layout:
                finish();
                break;
            case R.id.bt_upimage:
                // The sheet reports the chosen button to onClick(int, int), and a cancel to
                // onCancel.
                YXUploadDialog.showSheet(0, this, this, this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen; other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes Back by closing the screen instead of passing it to the default handling.
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ********************************************************************************
    // Base回调
    // ********************************************************************************
    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        if (data.isErrorCaught()) {
            showToast(data.getErrorMessage());
            return;
        }
        // No request tags are handled here; only the error toast above has any effect.
        switch (tag) {
            default:
                break;
        }
    }

    // ********************************************************************************
    // 多图上传功能
    // ********************************************************************************

    /**
     * 图片点击事件：查看或删除已选图片
     * 
     * @param index
     * @param isdetele
     */
    protected void dispatchChoicePhotoEvent(int index, boolean isdetele) {
        // The file-name list defines how many images are chosen; taps on slots at or past that
        // count do nothing.
        int hasChoiceSize = mFileNameArray.size();
        // 有选中的图片
        if (hasChoiceSize > index) {
            if (!isdetele) {
                // 进入
                String[] imageUrls = new String[mHttpUrlPathArray.size()];
                for (int i = 0; i < mHttpUrlPathArray.size(); i++) {
                    imageUrls[i] = mHttpUrlPathArray.get(i);
                }
                Intent intent = new Intent(this, YXImagePagerActivity.class);
                intent.putExtra("intent_images", imageUrls);
                intent.putExtra("intent_position", index); // 从点击的那张开始显示
                intent.putExtra("intent_isformmyphoto", false);
                startActivity(intent);
            }
            else { // 删除
                // Removes the same index from the three parallel lists. Any exception is swallowed
                // so the removal can still go on to the file-name list.
                try {
                    mChoicePathArray.remove(index);
                    mHttpUrlPathArray.remove(index);
                    mHttpIdArray.remove(index);
                }
                catch (Exception e) {

                }
                // Removing the file name and sending message 1 with it leaves the base class to
                // handle the deletion. The lists are then one shorter, and later slots move down
                // by one index.
                if (mFileNameArray.size() > index) {
                    String delFileName = mFileNameArray.remove(index);

                    sendMsgToTarget(1, delFileName);
                }

            }
        }
    }

    @Override
    public void onClick(int tag, int whichButton) {
        // Button 0 sends message 0 and button 1 sends message 2; other buttons do nothing.
        switch (whichButton) {
            case 0:// 拍照
                sendMsgToTarget(0, null);
                break;
            case 1:// 从相册选择
                sendMsgToTarget(2, null);
                break;
            default:
                break;
        }
    }

    /**
     * 设置图片
     */
    @Override
    public void setData() {

        // Draws at most length slots, for example 4 chosen names still fill only 3 slots.
        int choiceSize = mFileNameArray.size();
        for (int i = 0; i < (choiceSize > length ? length : choiceSize); i++) {
            // Reads the local path at the same index, so this list must be at least as long as the
            // file-name list.
            String choicePath = mChoicePathArray.get(i);// 本地选择需要显示的图片
            YXLog.i("choicePath : " + choicePath);
            // With no local path, the slot falls back to the file name and the remote URL at that
            // index.
            if (TextUtils.isEmpty(choicePath)) {
                choicePath = mFileNameArray.get(i);
                String path = mHttpUrlPathArray.get(i);
                // 如果本地图片和网络图片都为空就是默认的添加图片。
                if (TextUtils.isEmpty(path) && TextUtils.isEmpty(choicePath)) {
                    mDeleteIvs[i].setVisibility(View.GONE);
                    if (Is_edit) {
                        mComPicIvs[i].setVisibility(View.VISIBLE);

                    }
                    else {
                        mComPicIvs[i].setVisibility(View.GONE);

                    }
                }
                else {
                    if (Is_edit) {
                        mDeleteIvs[i].setVisibility(View.VISIBLE);
                    }
                    else {
                        mDeleteIvs[i].setVisibility(View.GONE);
                    }

                    ((View) mDeleteIvs[i].getParent()).setVisibility(View.VISIBLE);
                    // Loads the remote path, with classify238 as the placeholder.
                    ImageLoaderUtil.displayImage(path, mComPicIvs[i], R.drawable.classify238);
                }
            }
            else { // 取选择图片的path
                ((View) mDeleteIvs[i].getParent()).setVisibility(View.VISIBLE);
                mDeleteIvs[i].setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage("file://" + choicePath, mComPicIvs[i], R.drawable.classify238);
            }
        }
        // Counts empty slots after the chosen ones so that only the first shows the add
        // placeholder. For example, with one image in edit mode, slot 1 shows "+" and slot 2 is
        // hidden.
        int isshow = 0;
        // 下一个显示+或者默认的隐藏
        for (int i = choiceSize; i < length; i++) {

            // 如果是编辑则显示
            if (Is_edit) {

                isshow++;
                YXLog.i("isshow : " + isshow);
                if (isshow == 1) {
                    ((View) mDeleteIvs[i].getParent()).setVisibility(View.VISIBLE);
                    mDeleteIvs[i].setVisibility(View.GONE);
                    mComPicIvs[i].setImageResource(R.drawable.classify238);
                }
                else {
                    ((View) mDeleteIvs[i].getParent()).setVisibility(View.GONE);
                }
            }
            else {
                ((View) mDeleteIvs[i].getParent()).setVisibility(View.GONE);
            }
        }
        // show flips the two-child switcher only when it is on the given child, so zero images
        // always ends on child 0 and any images end on child 1.
        if (choiceSize == 0) {
            show(1);
        }
        else {
            show(0);
        }

        // The text shows the chosen count and the slots left, for example 1 gives 1 uploaded and 2
        // remaining.
        tv_img_count.setText("已上传" + choiceSize + "张，还可以再上传" + (length - choiceSize) + "张");

        // Re-caches the current id list on each redraw, so the cache follows every add and delete.
        YXUtils.saveTransferCache("applyservices_shop_cover", mHttpIdArray);
    }

    /**
     * Returns true only when it actually switched children.
     */
    private boolean show(int i) {
        boolean isShow = false;
        if (mSwitcher.getDisplayedChild() == i) {
            mSwitcher.showNext();
            isShow = true;
        }
        return isShow;
    }

    @Override
    /**
     * DialogInterface.OnCancelListener 取消
     */
    public void onCancel(DialogInterface dialog) {

    }

    /**
     * 多图
     */
    public class ComClickListener implements View.OnClickListener {

        /**
         * Each thumbnail opens the viewer and each delete icon removes its image. Indices 0 to 2
         * match the slot arrays.
         */
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
            // 其他图片点击
                case R.id.yx_add_image1:
                    dispatchChoicePhotoEvent(0, false);

                    break;
                case R.id.img_delete1:
                    dispatchChoicePhotoEvent(0, true);
                    break;
                case R.id.yx_add_image2:
                    dispatchChoicePhotoEvent(1, false);
                    break;
                case R.id.img_delete2:
                    dispatchChoicePhotoEvent(1, true);
                    break;
                case R.id.yx_add_image3:
                    dispatchChoicePhotoEvent(2, false);
                    break;
                case R.id.img_delete3:
                    dispatchChoicePhotoEvent(2, true);
                    break;

                default:
                    break;
            }
        }
    }
}
