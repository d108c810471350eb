/*
 * Lets the user pick up to a given number of photos from the device albums, preview them, and
 * upload them as the result for the caller. The album data is read on a background thread, and the
 * handler builds the grid adapter on the main thread. The handler also keeps the send button's
 * count label up to date. Sending fires one upload per picked photo, and callback counts the
 * replies. After the last reply, the server names, local paths, URLs and ids of the uploads that
 * succeeded go into the transfer cache, and the activity finishes with result 100. A preview that
 * returns result 100 is passed straight through as well.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXSelectPhotoAdapter;
import com.soldador.soldador_server.bean.YXAlbumData;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.database.YXAlbumHelper;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.YXImageUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

/**
 * 类描述：选择相册
 */
public class YXSelectPhotoActivity extends BaseActivity
{
    /**
     * 服务器生成文件名数组
     */
    private ArrayList<String> mNetFileNameArray;
    
    /**
     * 选择的图片数组(手机本地路径)
     */
    private ArrayList<String> mChoicePathArray;
    
    /**
     * Http地址的文件路径数组
     */
    private ArrayList<String> mHttpUrlPathArray;
    
    /**
     * Http地址的id数组
     */
    private ArrayList<String> mHttpIdArray;
    
    /**
     * 相册列表
     */
    private GridView myPhotoGv;
    
    /**
     * 相册专辑数据列表
     */
    private ArrayList<YXAlbumData> mAlbumDatas;
    
    /**
     * 发送按钮
     */
    private Button sendBt;
    
    /**
     * 适配器
     */
    private YXSelectPhotoAdapter adapter;
    
    /**
     * 图片选择数量
     */
    private int mNeedSize = 0;
    
    /**
     * Runs on the main thread: what 1 means the albums loaded, 2 means the selection changed, and
     * 3 means loading failed.
     */
    private Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            if (msg.what == 1)
            {
                stopProgressDialog();
                // The grid is null once onDestroy has run, so a late load result is dropped.
                if (myPhotoGv == null)
                {
                    return;
                }
                // The adapter is given this handler and the size limit; what 2 reads its choice
                // count back from it.
                adapter = new YXSelectPhotoAdapter(getApplicationContext(), handler, mNeedSize, mAlbumDatas);
                myPhotoGv.setAdapter(adapter);
            }
            else if (msg.what == 2)
            {
                int count = adapter.getChoiceCount();
                // The button shows the picked count against the limit; attaching the listener here
                // means taps do nothing until a selection has changed.
                sendBt.setText(String.format(getString(R.string.com_photo_send), count, mNeedSize));
                sendBt.setOnClickListener(YXSelectPhotoActivity.this);
            }
            else if (msg.what == 3)
            {
                stopProgressDialog();
                showToast("图片加载失败");
            }
        }
    };
    
    /**
     * 已返回结果的上传数量
     */
    private int uploadedCount = 0;
    
    /**
     * 需要上传的总数量
     */
    private int needUploadCount = 0;
    
    /**
     * 选择图片后，要进行预览的图片路径
     */
    private String[] chocieUrls;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.yx_activity_selectphoto);
        // The four result lists start empty; doSendPic clears them before each send.
        mNetFileNameArray = new ArrayList<String>(6);
        mChoicePathArray = new ArrayList<String>(6);
        mHttpUrlPathArray = new ArrayList<String>(6);
        mHttpIdArray = new ArrayList<String>(6);
        initView();
        loadPhoto();
    }
    
    private void loadPhoto()
    {
        startProgressDialog();
        // The dialog cannot be dismissed by a tap outside it while the albums are read.
        mProgressDialog.setCanceledOnTouchOutside(false);
        new Thread(new Runnable()
        {
            public void run()
            {
                YXAlbumHelper helper = new YXAlbumHelper(getApplicationContext());
                // A null result from the helper is reported as a load failure (what 3); any other
                // result, even an empty one, builds the grid.
                mAlbumDatas = helper.getAlbumDatas();
                if (mAlbumDatas == null)
                {
                    Message message = Message.obtain();
                    message.what = 3;
                    handler.sendMessage(message);
                }
                else
                {
                    Message message = Message.obtain();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
    
    void initView()
    {
        getTopView();
        mCenter.setText("我的相册");
        
        myPhotoGv = (GridView) findViewById(R.id.my_photo_gv);
        findViewById(R.id.my_photo_preview_bt).setOnClickListener(this);
        findViewById(R.id.bottom_layout).setOnClickListener(this);
        sendBt = (Button) findViewById(R.id.my_photo_send_bt);
        
        // intent_size is the most photos the caller still accepts; 0 or a missing extra closes the
        // screen at once.
        mNeedSize = getIntent().getIntExtra("intent_size", 0);
        if (mNeedSize == 0)
        {
            finish();
            showToast("超过最大可选数");
        }
        else
        {
            sendBt.setText(String.format(getString(R.string.com_photo_send), 0, mNeedSize));
            // No listener at first, so the button does nothing until handler message 2 attaches
            // this activity.
            sendBt.setOnClickListener(null);
        }
    }
    
    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        switch (v.getId())
        {
            case R.id.my_photo_preview_bt:
                chocieUrls = adapter.getComUrls();
                if (chocieUrls != null && chocieUrls.length > 0)
                {
                    Intent intent = new Intent(getApplicationContext(), YXImagePagerActivity.class);
                    intent.putExtra("intent_images", chocieUrls);
                    intent.putExtra("intent_isformmyphoto", true);
                    // Request code 100 is the one onActivityResult passes through.
                    startActivityForResult(intent, 100);
                }
                else
                {
                    showToast("请选择图片");
                }
                break;
            case R.id.my_photo_send_bt:
                doSendPic();
                break;
        }
    }
    
    private void doSendPic()
    {
        if (YXUtils.isNetworkAvailable(true))
        {
            chocieUrls = adapter.getComUrls();
            needUploadCount = chocieUrls.length;
            // A send with no picked photos only shows a toast.
            if (chocieUrls == null || needUploadCount <= 0)
            {
                showToast("请选择图片");
            }
            else
            {
                startProgressDialog();
                // Counters and result lists are reset so the replies to an earlier send cannot mix
                // with this one.
                uploadedCount = 0;
                mNetFileNameArray.clear();
                mChoicePathArray.clear();
                mHttpUrlPathArray.clear();
                mHttpIdArray.clear();
                // The button stays unclickable until every pending reply has arrived, which stops
                // a second send from overlapping.
                sendBt.setClickable(false);
                int i = 0;
                try
                {
                    File file;
                    for (i = 0; i < needUploadCount; i++)
                    {
                        String url = chocieUrls[i];
                        // 剪切上传图片
                        String name = YXImageUtils.getFileName(url);
                        // A path with no file name is uploaded under the current time in
                        // milliseconds plus ".jpg".
                        name = (null != name) ? name : (System.currentTimeMillis() + ".jpg");
                        // The file that gets uploaded comes from YXImageUtils.getUploadFile and is
                        // built from the local path and the chosen name.
                        file = YXImageUtils.getUploadFile(getApplicationContext(), url, name);
                        
                        RequestParams params = new RequestParams();
                        params.put("file", file);
                        params.put("name", name);
                        // One request per picture, tagged with its index so callback can match the
                        // reply to its local path; replies are counted in callback.
                        HttpRequestManager.sendRequestTask("file/uploadResourceFile", params, i, this);
                    }
                }
                catch (FileNotFoundException e)
                {
                    // Only the requests already sent will reply.
                    needUploadCount = i;
                    // With i at 0 no request is pending, so no reply will close the dialog; it is
                    // closed here instead.
                    if (i == 0)
                    {
                        stopProgressDialog();
                        sendBt.setClickable(true);
                    }
                    showToast("对不起，获取图片失败");
                }
            }
        }
    }
    
    @Override
    public void callback(ResponseData data, int tag)
    {
        if (this == null || isFinishing())
        {
            return;
        }
        // Each reply, good or bad, counts toward needUploadCount; the dialog closes, the button
        // becomes clickable again and the result is sent only when the last one arrives.
        uploadedCount++;
        if (uploadedCount == needUploadCount)
        {
            stopProgressDialog();
            sendBt.setClickable(true);
        }
        if (data.isErrorCaught())
        {
            // The server error is shown only when the last reply arrives with no success at all;
            // in that case the activity stays open.
            if (uploadedCount == needUploadCount && mNetFileNameArray.isEmpty())
            {
                showToast(data.getErrorMessage());
            }
        }
        else
        {
            YXUpImage image = new YXUpImage(data.getJsonResult().optBaseJSONObject("data"));
            mNetFileNameArray.add(image.getSourceName());
            // Picks the local path by the request tag, which is its index in chocieUrls.
            mChoicePathArray.add(chocieUrls[tag]);
            mHttpUrlPathArray.add(image.getSourceUrl());
            mHttpIdArray.add(String.valueOf(image.getId()));
        }
        if (uploadedCount == needUploadCount && !mNetFileNameArray.isEmpty())
        {
            // For example, 3 sends with 1 failure give successCount 2 and failedCount 1, so the
            // toast reports 1 failed upload, and the 2 successes are still returned.
            int successCount = mNetFileNameArray.size();
            if (successCount == needUploadCount)
            {
                showToast("上传成功");
            }
            else
            {
                int failedCount = needUploadCount - successCount;
                showToast(String.format(getString(R.string.com_photo_upload_failed_count), failedCount));
            }
            // The four lists share one order, one entry per successful upload, so the caller can
            // match a name, path, URL and id by index.
            YXUtils.saveTransferCache("intent_fileNameArray", mNetFileNameArray);
            YXUtils.saveTransferCache("intent_choicePathArray", mChoicePathArray);
            YXUtils.saveTransferCache("intent_httpurlPathArray", mHttpUrlPathArray);
            YXUtils.saveTransferCache("intent_httpurlidarray", mHttpIdArray);
            Intent i = new Intent();
            // Result code 100 is what the caller looks for; it is set once the last reply arrives
            // and at least one upload succeeded.
            setResult(100, i);
            finish();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A preview that confirmed the selection passes its own data back as this activity's
        // result, and the screen closes without an animation.
        if (requestCode == 100 && resultCode == 100 && data != null)
        {
            setResult(100, data);
            overridePendingTransition(0, 0);
            finish();
        }
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The adapter is released and every reference is cleared, so late handler messages or
        // callbacks find null fields.
        if (adapter != null)
        {
            adapter.release();
            adapter = null;
        }
        myPhotoGv.setAdapter(null);
        myPhotoGv = null;
        mAlbumDatas = null;
        mNetFileNameArray = null;
        mChoicePathArray = null;
        mHttpUrlPathArray = null;
        mHttpIdArray = null;
        sendBt = null;
    }
}
