/*
 * Keeps up to six photos in four parallel lists (server file name, local path, remote URL, server
 * id) and draws them into six image slots, each with a delete badge. A tap on a filled slot either
 * opens a pager viewer or deletes that index; a tap on an empty slot shows an action sheet whose
 * choice goes through mHandler to the album picker (request 100) or the camera (request 200). A
 * camera shot is uploaded with HttpRequestManager under tag 30, and on success callback appends
 * the server reply to the lists and setData redraws. The lists survive recreation through the
 * transfer cache written in onSaveInstanceState and read in onCreate. The camera file name passes
 * between openCamera, sendPic and bindUploadTradeData through a preference, and initView must run
 * before setData because setData indexes the view arrays that initView fills.
 */
package com.soldador.soldador_server;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.DisplayUtil;
import com.soldador.soldador_server.util.FileUtils;
import com.soldador.soldador_server.util.ImageLoaderUtil;
import com.soldador.soldador_server.util.YXImageUtils;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 细节描述：图片上传----基类
 */
public class BaseUpPhotoActivity extends BaseActivity {
    /**
     * Caps how many photos may be held; the handler compares it against the list size, and
     * initView fills exactly six views by hand, so a different value needs matching views.
     */
    protected int length = 6;  //拍照张数
    /**
     * The four lists are parallel: index i in each describes the same photo, and setData reads all
     * of them at each index up to this list's size, so every add or remove must touch all four.
     */
    protected ArrayList<String> mFileNameArray = new ArrayList<String>(length); // 要上传的文件名
    protected ArrayList<String> mChoicePathArray = new ArrayList<String>(length); // 要上传的文件路径
    /**
     * Remote URLs of uploaded photos; the pager viewer receives this whole list as its image
     * array.
     */
    protected ArrayList<String> mHttpUrlPathArray = new ArrayList<String>(length);
    /**
     * Server ids, stored as strings; camera uploads build them with getId() + "".
     */
    protected ArrayList<String> mHttpIdArray = new ArrayList<String>(length);
    /**
     * Set only from msg.arg1 when the camera message is handled.
     */
    protected int mSelectedIndex = 0; //当前正在处理图片的下标

    /**
     * These arrays belong to each instance and are rebuilt by each initView call.
     */
    protected ImageView[] mComPicIvs = null;
    protected ImageView[] mDeleteIvs = null;
    /**
     * Read from the IS_EDIT extra in initView, defaulting to true; when false, setData hides empty
     * slots and the add placeholder.
     */
    protected boolean Is_edit = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each list is taken from the transfer cache under the same key that onSaveInstanceState
        // writes, so a recreated activity keeps the photos it had.
        super.onCreate(savedInstanceState);
        YXLog.i("----------onCreate-------------------------");
        // 取出缓存
        mFileNameArray =
                (ArrayList<String>) YXUtils.getTransferCache("mFileNameArray");
        mChoicePathArray =
                (ArrayList<String>) YXUtils.getTransferCache("mChoicePathArray");
        mHttpUrlPathArray =
                (ArrayList<String>)  YXUtils.getTransferCache("mHttpUrlPathArray");
        mHttpIdArray =
                (ArrayList<String>)  YXUtils.getTransferCache("mHttpIdArray");
        // 如果为空, 则重新初始化
        if (mFileNameArray == null) {
            mFileNameArray = new ArrayList<String>(length);
        }
        if (mChoicePathArray == null) {
            mChoicePathArray = new ArrayList<String>(length);
        }
        if (mHttpUrlPathArray == null) {
            mHttpUrlPathArray = new ArrayList<String>(length);
        }
        if (mHttpIdArray == null) {
            mHttpIdArray = new ArrayList<String>(length);
        }
    }

    @Override
    protected void onDestroy() {
        YXLog.i("----------onDestroy-------------------------");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        YXLog.i("----------onResume-------------------------");
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Clearing before super keeps the back key's normal finishing behaviour while making sure
        // a later visit does not restore these photos.
        if(keyCode == KeyEvent.KEYCODE_BACK)  clearCach();
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Removes every key this class writes to the transfer cache, including the is_reload flag set
     * in openCamera, and then hides the soft keyboard.
     */
    public void clearCach(){
        YXUtils.removeTransferCache("mFileNameArray");
        YXUtils.removeTransferCache("mChoicePathArray");
        YXUtils.removeTransferCache("mHttpUrlPathArray");
        YXUtils.removeTransferCache("mHttpIdArray");
        YXUtils.removeTransferCache("is_reload");
        YXUtils.hindKeyBoard(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_layout:   // 箭头后退按钮
                clearCach();
                // The caller gets RESULT_CANCELED whether or not photos were added, and the
                // cleared cache drops them.
                this.setResult(RESULT_CANCELED);
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * 保存缓存
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) { // 保存状态
        super.onSaveInstanceState(outState);
        YXLog.i("----------onSaveInstanceState-------------------------");
        // 保存图片上传缓存
        YXUtils.saveTransferCache("mFileNameArray", mFileNameArray);
        YXUtils.saveTransferCache("mChoicePathArray",
                mChoicePathArray);
        YXUtils.saveTransferCache(
                "mHttpUrlPathArray",
                mHttpUrlPathArray);
        YXUtils.saveTransferCache("mHttpIdArray", mHttpIdArray);
    }

    /**
     * 初始化控件
     */
    void initView() {
        // Must run before setData: setData dereferences mComPicIvs and mDeleteIvs for every index
        // below length.
        Is_edit = getIntent().getBooleanExtra("IS_EDIT",true);
        YXLog.i("----------initView-------------------------" +Is_edit);
        // One listener serves all twelve views; its onClick maps each view id to a slot index and
        // a delete flag.
        ComClickListener listener = new ComClickListener();

        mComPicIvs = new ImageView[length];
        mComPicIvs[0] = (ImageView) findViewById(R.id.yx_add_image1);
        mComPicIvs[0].setOnClickListener(listener);
        mComPicIvs[1] = (ImageView) findViewById(R.id.yx_add_image2);
        mComPicIvs[1].setOnClickListener(listener);
        mComPicIvs[2] = (ImageView) findViewById(R.id.yx_add_image3);
        mComPicIvs[2].setOnClickListener(listener);
        mComPicIvs[3] = (ImageView) findViewById(R.id.yx_add_image4);
        mComPicIvs[3].setOnClickListener(listener);
        mComPicIvs[4] = (ImageView) findViewById(R.id.yx_add_image5);
        mComPicIvs[4].setOnClickListener(listener);
        mComPicIvs[5] = (ImageView) findViewById(R.id.yx_add_image6);
        mComPicIvs[5].setOnClickListener(listener);

        // 添加图片后的删除图标
        mDeleteIvs = new ImageView[length];
        mDeleteIvs[0] = (ImageView) findViewById(R.id.img_delete1);
        mDeleteIvs[0].setOnClickListener(listener);
        mDeleteIvs[1] = (ImageView) findViewById(R.id.img_delete2);
        mDeleteIvs[1].setOnClickListener(listener);
        mDeleteIvs[2] = (ImageView) findViewById(R.id.img_delete3);
        mDeleteIvs[2].setOnClickListener(listener);
        mDeleteIvs[3] = (ImageView) findViewById(R.id.img_delete4);
        mDeleteIvs[3].setOnClickListener(listener);
        mDeleteIvs[4] = (ImageView) findViewById(R.id.img_delete5);
        mDeleteIvs[4].setOnClickListener(listener);
        mDeleteIvs[5] = (ImageView) findViewById(R.id.img_delete6);
        mDeleteIvs[5].setOnClickListener(listener);
        // Each delete badge is sized to 68 by 68 through DisplayUtil.
        DisplayUtil.setFrameLayoutResizeUI(mContext, mDeleteIvs[0], 68, 68);
        DisplayUtil.setFrameLayoutResizeUI(mContext, mDeleteIvs[1], 68, 68);
        DisplayUtil.setFrameLayoutResizeUI(mContext, mDeleteIvs[2], 68, 68);
        DisplayUtil.setFrameLayoutResizeUI(mContext, mDeleteIvs[3], 68, 68);
        DisplayUtil.setFrameLayoutResizeUI(mContext, mDeleteIvs[4], 68, 68);
        DisplayUtil.setFrameLayoutResizeUI(mContext, mDeleteIvs[5], 68, 68);
    }

    // 图片点击事件
    protected void dispatchChoicePhotoEvent(int position,
                                            YXUploadDialog.OnActionSheetSelected oncClickListener, DialogInterface.OnCancelListener onCancelListener, boolean isdetele) {

        // A slot counts as filled when its index is below the file-name list size. For example,
        // with 3 photos a tap on index 3 takes the else branch and opens the action sheet, while
        // index 1 views or deletes.
        int hasChoiceSize = mFileNameArray.size();

        if (hasChoiceSize > position) {
            if (!isdetele) {
                // Copies the URL list into an array so the pager receives every photo, with
                // position picking the one shown first.
                String[] imageUrls = new String[mHttpUrlPathArray.size()];
                for (int i = 0; i < mHttpUrlPathArray.size(); i++) {
                    imageUrls[i] = mHttpUrlPathArray.get(i);
                }
                Intent intent_ = new Intent(this, YXImagePagerActivity.class);
                // 图片的url地址数组
                intent_.putExtra("intent_images", imageUrls);
                // 当前需要显示图片的位置
                intent_.putExtra("intent_position", position);
                intent_.putExtra("intent_isformmyphoto", false);
                startActivity(intent_);
            } else {
                // Removal is inside a try so that a list shorter than the file-name list does not
                // abort the delete; any exception is swallowed and the file-name entry is still
                // removed below.
                try {
                    // 删除本地图片
                    mChoicePathArray.remove(position);
                    // 删除url地址
                    mHttpUrlPathArray.remove(position);
                    mHttpIdArray.remove(position);
                } catch (Exception ex) {
                }
                if (mFileNameArray.size() > position) {
                    String delFileName = mFileNameArray.remove(position);
                    // 调用删除回调函数
                    sendMsgToTarget(1, delFileName) ;
                }
            }
        } else {
            // Empty slot: the sheet reports the user's choice back to
            // ComClickListener.onClick(position, tag).
            YXUploadDialog.showSheet(0,this, oncClickListener,onCancelListener);
        }
    }
    protected void sendMsgToTarget(int target, Object messageObj) {
        // Message.obtain reuses a pooled message; arg1 is not set here.
        Message msg = Message.obtain();
        msg.what = target;
        msg.obj = messageObj;
        mHandler.sendMessage(msg);
    }
    /**
     * Routes view clicks to dispatchChoicePhotoEvent and action-sheet choices to handler messages.
     */
    private class ComClickListener implements View.OnClickListener,
            YXUploadDialog.OnActionSheetSelected, DialogInterface.OnCancelListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.yx_add_image1:
                    dispatchChoicePhotoEvent(0, this, this, false);
                    break;
                case R.id.img_delete1:
                    dispatchChoicePhotoEvent(0, this, this, true);
                    break;
                case R.id.yx_add_image2:
                    dispatchChoicePhotoEvent(1, this, this, false);
                    break;
                case R.id.img_delete2:
                    dispatchChoicePhotoEvent(1, this, this, true);
                    break;
                case R.id.yx_add_image3:
                    dispatchChoicePhotoEvent(2, this, this, false);
                    break;
                case R.id.img_delete3:
                    dispatchChoicePhotoEvent(2, this, this, true);
                    break;
                case R.id.yx_add_image4:
                    dispatchChoicePhotoEvent(3, this, this, false);
                    break;
                case R.id.img_delete4:
                    dispatchChoicePhotoEvent(3, this, this, true);
                    break;
                case R.id.yx_add_image5:
                    dispatchChoicePhotoEvent(4, this, this, false);
                    break;
                case R.id.img_delete5:
                    dispatchChoicePhotoEvent(4, this, this, true);
                    break;
                case R.id.yx_add_image6:
                    dispatchChoicePhotoEvent(5, this, this, false);
                    break;
                case R.id.img_delete6:
                    dispatchChoicePhotoEvent(5, this, this, true);
                    break;


                default:
                    break;
            }
        }

        @Override
        public void onClick(int position, int tag) {
            // Sheet tag 0 (album) becomes message 0 and tag 1 (camera) becomes message 2; any
            // other tag is ignored.
            switch (tag) {
                case 0: // 选择相册
                    sendMsgToTarget(0, null);
                    break;
                case 1: // 选择相机
                    sendMsgToTarget(2, null);
                    break;
            }
        }

        /**
         * Cancelling the sheet changes no state.
         */
        @Override
        public void onCancel(DialogInterface dialog) {

        }
    }

    /**
     * What is 0 opens the album, 1 redraws after a delete, and 2 starts the camera. The capacity
     * checks read mChoicePathArray's size when the message is handled, not when it was sent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String carFileName;
            int size = mChoicePathArray.size();
            switch (msg.what) {
                case 0: // 回调---选择相册
                    // For example, with 6 photos already held any new pick is refused with a
                    // toast.
                    if (size >= length) {
                        showToast("对不起，最多只能传" + length + "张哦");
                    } else {
                        Intent intent = new Intent(getApplicationContext(), YXSelectPhotoActivity.class); // 跳转到选择相册页面
                        // Passes the number of free slots, for example 6 - 4 = 2, so the picker
                        // can limit how many photos are chosen.
                        intent.putExtra("intent_size", (length - size));
                        // Request code 100 is handled in onActivityResult, which then expects
                        // result code 100.
                        startActivityForResult(intent, 100);
                    }
                    break;
                case 1: // 回调---取消选择
                    String delFileName = (String) msg.obj;
                    // 调用删除回调函数
                    delUploadPic(delFileName);
                    break;
                case 2: // 回调---选择相机
                    mSelectedIndex = msg.arg1;
                    if (size >= length) {
                        showToast("对不起，最多只能传" + length + "张哦");
                    } else {
                        // A fresh file name is stored in a preference rather than a field so that
                        // openCamera, sendPic and bindUploadTradeData all use the same name even
                        // if the activity is recreated while the camera app is in front.
                        carFileName = FileUtils.getImageFileName();
                        YXUtils.savePreferenceData("prefs_key_cameraFileName", carFileName);
                        openCamera();
                    }
                    break;
            }
        }
    };
    private void openCamera() {
        if(FileUtils.isSDMounted()) {
            File outDir = FileUtils.getSysPicFile(getApplicationContext());
            // The target file combines the system picture directory with the file name stored by
            // the handler.
            File outFile = new File(outDir, YXUtils.getPreferenceData("prefs_key_cameraFileName", ""));
            // A leftover file with this name is removed so that sendPic's exists() check can only
            // pass for a photo the camera has just written.
            if (outFile.exists()) {
                outFile.delete();
            }
            try {
                YXUtils.saveTransferCache("is_reload", "false");
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes its full image to outFile instead of returning a thumbnail in
                // the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outFile)); // 保存图片
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0); // 图像质量，值在0-1之间
                // The size limit is 1024 * 1024 = 1,048,576 bytes.
                intent.putExtra("android.intent.extra.sizeLimit", 1024 * 1024); // 限制图片大小
                startActivityForResult(intent, 200);
            } catch (Exception ex) {
                showToast("无法启动相机");
            }
        } else {
            showToast("SD卡不能用，请检查后重试");
        }
    }

    // 初始化数据
    public void setData() {
        // Only the file-name list decides how many slots are filled, capped at length;
        // mChoicePathArray and mHttpUrlPathArray are then read at the same indexes.
        int choiceSize = mFileNameArray.size();
        int length_ = choiceSize > length ? length : choiceSize;
        String choicePath;
        for (int i = 0; i < length_; i++) {
            choicePath = mChoicePathArray.get(i);
            YXLog.i("choicePath : " + choicePath);
            // An empty local path marks a photo known only remotely: the slot shows the remote
            // URL, or the add placeholder when both the URL and the file name are empty.
            if (TextUtils.isEmpty(choicePath)) {
                choicePath = mFileNameArray.get(i);
                String httpurlPath = mHttpUrlPathArray.get(i);
                if (TextUtils.isEmpty(httpurlPath) && TextUtils.isEmpty(choicePath)) {
                    mDeleteIvs[i].setVisibility(View.GONE);
                    mComPicIvs[i].setImageResource(R.drawable.yx_add_image);
                    // A blank entry inside the filled range stays tappable as an add button only
                    // in edit mode.
                    if(Is_edit) {
                        mComPicIvs[i].setVisibility(View.VISIBLE);
                    }else{
                        mComPicIvs[i].setVisibility(View.GONE);
                    }
                } else {
                    if(Is_edit) {
                        mDeleteIvs[i].setVisibility(View.VISIBLE);
                    }else{
                        mDeleteIvs[i].setVisibility(View.GONE);
                    }
                    ((View) mDeleteIvs[i].getParent())
                            .setVisibility(View.VISIBLE);
                    ImageLoaderUtil.displayImage(httpurlPath, mComPicIvs[i],R.drawable.yx_add_image);
                }
            } else {
                ((View) mDeleteIvs[i].getParent()).setVisibility(View.VISIBLE);
                mDeleteIvs[i].setVisibility(View.VISIBLE);
                ImageLoaderUtil.displayImage("file://" + choicePath, mComPicIvs[i],R.drawable.yx_add_image);
            }
        }

        // Counts empty slots so that in edit mode only the first one after the photos shows the
        // add placeholder. For example, with 2 photos slot 2 shows it and slots 3 to 5 are hidden;
        // with 6 photos this loop does not run.
        int isshow = 0;
        for (int i = choiceSize; i < length; i++) {
            if(Is_edit) {
                isshow++;
                YXLog.i("isshow : " + isshow);
                if (isshow == 1) {
                    ((View) mDeleteIvs[i].getParent()).setVisibility(View.VISIBLE);
                    mDeleteIvs[i].setVisibility(View.GONE);
                    mComPicIvs[i].setImageResource(R.drawable.yx_add_image);
                } else {
                    ((View) mDeleteIvs[i].getParent()).setVisibility(View.GONE);
                }
            }else{
                ((View) mDeleteIvs[i].getParent()).setVisibility(View.GONE);
            }
        }
    }

    /**
     * The removed name is not used; the lists were already trimmed, so redrawing is all that is
     * left to do.
     */
    private void delUploadPic(String delFileName) {
        setData();
    }


    private void sendPic() {
        // Nothing is sent and no message is shown here when the network check fails.
        if (YXUtils.isNetworkAvailable(true)) {
            try {
                // Rebuilds the path written by the camera from the same directory and preference
                // name that openCamera used.
                File imageFile = new File(FileUtils.getSysPicFile(getApplicationContext()), YXUtils.getPreferenceData("prefs_key_cameraFileName", ""));
                if (!imageFile.exists()) {
                    showToast("对不起，获取图片失败");
                } else {
                    // The dialog is shown before the request, and the catch block below stops it
                    // if attaching the file fails.
                    startProgressDialog();
                    RequestParams params = new RequestParams();
                    // The file part comes from YXImageUtils.getUploadFile, and its name matches
                    // the preference file name sent in the name field.
                    params.put("file",YXImageUtils.getUploadFile(getApplicationContext(),imageFile.getAbsolutePath(),YXUtils.getPreferenceData("prefs_key_cameraFileName","")));
                    params.put("name",YXUtils.getPreferenceData("prefs_key_cameraFileName",""));
                    params.put("chunks","0");
                    // Tag 30 is the value callback matches to route the reply to
                    // bindUploadTradeData.
                    HttpRequestManager.sendRequestTask("file/uploadResourceFile", params,
                            30, this);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                stopProgressDialog();
                showToast("对不起，获取图片失败");
            }
        }
    }

    private void bindUploadTradeData(BaseJSONObject jsonResult) {
        YXLog.i("----------bindUploadTradeData-------------------------");
        // The photo's URL, name and id come from the reply's data object; only the local path is
        // rebuilt from the preference name.
        YXUpImage yxUpImage = new YXUpImage(jsonResult.optBaseJSONObject("data"));
        File tempFile = new File(FileUtils.getSysPicFile(getApplicationContext()),YXUtils.getPreferenceData("prefs_key_cameraFileName",""));
        // All four lists grow by one at the same index, which keeps them parallel for setData.
        mChoicePathArray.add(tempFile.getAbsolutePath());
        mHttpUrlPathArray.add(yxUpImage.getSourceUrl());
        mFileNameArray.add(yxUpImage.getSourceName());
        mHttpIdArray.add(yxUpImage.getId()+"");
        setData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YXLog.i("----------onActivityResult-------------------------");
        switch (requestCode) {
            case 100: // 相册回调值
                // The picker answers with result code 100 rather than RESULT_OK, and it hands the
                // photos over through the transfer cache rather than through the intent.
                if (resultCode == 100 && data != null) {
                    ArrayList<String> fileNameArrays = (ArrayList<String>) YXUtils
                            .getTransferCache("intent_fileNameArray");
                    ArrayList<String> choicePathArrays = (ArrayList<String>) YXUtils
                            .getTransferCache("intent_choicePathArray");
                    ArrayList<String> httpurlPathArray = (ArrayList<String>) YXUtils
                            .getTransferCache("intent_httpurlPathArray");
                    ArrayList<String> httpurlidarray = (ArrayList<String>) YXUtils
                            .getTransferCache("intent_httpurlidarray");
                    // Only the file-name, path and URL lists are checked for null and emptiness
                    // before the appends.
                    if (fileNameArrays != null && !fileNameArrays.isEmpty() && choicePathArrays != null
                            && !choicePathArrays.isEmpty() && httpurlPathArray != null
                            && !httpurlPathArray.isEmpty()) {
                        // The appended lists keep their relative order, so each picked photo lines
                        // up across all four lists.
                        mChoicePathArray.addAll(choicePathArrays);
                        mFileNameArray.addAll(fileNameArrays);
                        mHttpUrlPathArray.addAll(httpurlPathArray);
                        mHttpIdArray.addAll(httpurlidarray);
                        setData();
                    }
                }
                break;
            case 200: // 相机回调值
                // A cancelled capture is silent; any other result code that is not RESULT_OK shows
                // a failure toast.
                if (resultCode == RESULT_OK) {
                    if (FileUtils.isSDMounted()) {
                        sendPic(); // 传图
                    } else {
                        showToast("SD卡不能用，请检查后重试");
                    }
                } else if(resultCode != RESULT_CANCELED){
                    showToast("对不起，获取图片失败");
                }
                break;
        }
    }

    @Override
    public void callback(ResponseData data, int tag) {
        super.callback(data, tag);
        switch (tag) {
            case 30: // 上传物品照片
                // A caught error with result code 0 gives a generic failure message; any other
                // code shows the server's own error message.
                if (data.isErrorCaught()) {
                    if (data.getResultCode() == 0) {
                        showToast("对不起，图片上传失败");
                    } else {
                        showToast(data.getErrorMessage());
                    }
                } else {
                    showToast("图片上传成功");
                    // 绑定数据
                    bindUploadTradeData(data.getJsonResult());
                }
                break;
        }
    }

}
