/*
 * Pages through an array of image paths in a ViewPager with a 1-based "position/total" title and,
 * when opened in photo mode, lets the user toggle each image's selection and upload the selected
 * ones. doSendPic sends one request with code 0 per selected image that could be prepared and
 * keeps those paths in mSendUrls. callback counts every response, closing the progress dialog once
 * all have arrived; successful ones are collected by bindUploadTradePicture into four parallel
 * lists. When the last response arrives and at least one upload succeeded, finishUploadIfDone
 * saves the lists to the transfer cache and finishes with result code 100. onDestroy detaches and
 * releases the adapter and drops the lists.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.adapter.YXImagePagerAdapter;
import com.soldador.soldador_server.bean.YXUpImage;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.util.FileUtils;
import com.soldador.soldador_server.util.YXImageUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class YXImagePagerActivity extends BaseActivity {

	private ViewPager mPager;
	private String[] mImageUrls;
	private int mPagerPosition;
	private YXImagePagerAdapter viewPagerAdapter;
	
	/**
	 * Set only from the "intent_isformmyphoto" extra; it enables the selection icon and the send
	 * bar.
	 */
	private boolean mIsFormMyPhoto=false;
	private LinearLayout mSendLayout=null;
	private Button mSendBtn;
	
	/**
	 * The four lists are parallel: the same index holds the server name, local path, server URL
	 * and id of one uploaded image.
	 */
	private ArrayList<String> netFileNameArray=new ArrayList<String>(6);
	private ArrayList<String> choicePathArray=new ArrayList<String>(6);
	private ArrayList<String> httpPathArray=new ArrayList<String>(6);
	private ArrayList<String> httpIdArray=new ArrayList<String>(6);
	
	private ImageView mSelectedIv;
	/**
	 * mImageStatus[i] is true while image i is selected and exists only in photo mode; mSelCount
	 * holds the number of true entries.
	 */
	private boolean[] mImageStatus;
	private int mSelCount;
	/**
	 * Counts responses for the current send; reset to 0 at the start of each send.
	 */
	private int uploadedCount;
	/** The selected images of the last send whose requests were sent, in send order. */
	private String[] mSendUrls;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_imagepager);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mImageUrls = bundle.getStringArray("intent_images");
			mPagerPosition = bundle.getInt("intent_position", 0);
			mIsFormMyPhoto=bundle.getBoolean("intent_isformmyphoto", false);
			// A restored position overrides the intent's, but only when the intent carried extras.
			if (savedInstanceState != null) {
				mPagerPosition = savedInstanceState.getInt("intent_position");
			}
		}
		
		initView();
	}

	void initView() {
		// 顶部标题

		getTopView();
		mPager = (ViewPager) findViewById(R.id.viewpager);
		mSendLayout=(LinearLayout) findViewById(R.id.pager_send_layout);
		mSelectedIv = (ImageView) findViewById(R.id.search_imageView);
		if(mIsFormMyPhoto){
			// Photo mode needs "intent_images" present, since its length is read here before the
			// null check below.
			mSelCount=mImageUrls.length;
			mSendLayout.setVisibility(View.VISIBLE);
			mSendBtn=(Button) findViewById(R.id.pager_send_bt);
			mSendBtn.setOnClickListener(this);
			mSendBtn.setText(String.format(getString(R.string.com_photo_send_count), mSelCount)); 

			// All images start selected, so the count equals the array length and the check icon
			// is shown.
			mImageStatus=new boolean[mSelCount];
			for(int i=0;i<mSelCount;i++){
				mImageStatus[i]=true;
			}
			mSelectedIv.setImageResource(R.drawable.circle_right);
			mSelectedIv.setVisibility(View.VISIBLE);
			mSelectedIv.setOnClickListener(this);
		}else{
			mSendLayout.setVisibility(View.GONE);
		}
		
		if (mImageUrls != null) {
			// Position 0 of five images shows "1/5".
			mCenter.setText((mPagerPosition + 1) + "/" + mImageUrls.length);
			viewPagerAdapter = new YXImagePagerAdapter(getLayoutInflater(),
					mImageUrls, mIsFormMyPhoto);
			mPager.setAdapter(viewPagerAdapter);
			mPager.setCurrentItem(mPagerPosition);
			mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int position, float positionOffset,
						int positionOffsetPixels) {
				}
				
				@Override
				public void onPageSelected(int position) {
					mPagerPosition=position;
					if(mIsFormMyPhoto){
						// Refreshes the icon to the newly shown page's own selection state.
						changeSelTvStatus(mImageStatus[mPagerPosition]);
					}
					mCenter.setText((mPagerPosition + 1) + "/" + mImageUrls.length);
				}
	
				@Override
				public void onPageScrollStateChanged(int position) {
					
				}
			});
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search_imageView:
			// Flips the current page's flag and adjusts the count: with 3 selected, deselecting
			// one gives 2; reaching 0 hides the send bar.
			boolean status=mImageStatus[mPagerPosition];
			if(status){
				mSelCount--;
			}else{
				mSelCount++;
			}
			mImageStatus[mPagerPosition]=status?false:true;
			if(mSelCount==0){
				mSendLayout.setVisibility(View.GONE);
			}else{
				mSendLayout.setVisibility(View.VISIBLE);
				mSendBtn.setText(String.format(getString(R.string.com_photo_send_count), mSelCount));
			}
			changeSelTvStatus(status?false:true);
			break;
		case R.id.pager_send_bt:
			doSendPic();
			break;
		default:
			break;
		}
	}
	

	  private void changeSelTvStatus(boolean status){
		if(status){
			 mSelectedIv.setImageResource(R.drawable.circle_right);
		 }else{
			 mSelectedIv.setImageResource(R.drawable.circle);
		 }
	 }
	

	private void doSendPic(){
		if (YXUtils.isNetworkAvailable(true)) {
			if(mSelCount<=0){
				showToast("请选择图片");
				return;
			}
			uploadedCount=0;
			netFileNameArray.clear();
			choicePathArray.clear();
			httpPathArray.clear();
			httpIdArray.clear();
			startProgressDialog();
			ArrayList<String> selected = new ArrayList<String>();
			// Keeps the selected paths in display order.
			for (int i = 0; i < mImageUrls.length; i++) {
				if (mImageStatus[i]) selected.add(mImageUrls[i]);
			}
			mSendUrls = selected.toArray(new String[0]);
			
			ArrayList<String> sent = new ArrayList<String>();
			// One upload request per selected image, each with request code 0.
			for (String picPath : mSendUrls) {
				// A missing file is reported and skipped; it is not added to sent, so the expected
				// response count excludes it.
				try {
					String fileName=FileUtils.getFileName(picPath);
					// Falls back to a generated name when none can be taken from the path.
					if(fileName==null){
						fileName=FileUtils.getImageFileName();
					}
					File file=YXImageUtils.getUploadFile(getApplicationContext(), picPath, fileName);
					RequestParams params=new RequestParams();
					params.put("file", file);
					params.put("name", fileName);
			    	params.put("chunks", "0");
					HttpRequestManager.sendRequestTask("file/uploadResourceFile", params, 0, this);			
					sent.add(picPath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					showToast("图片不存在");
				}
			}
			// Only paths whose requests went out remain: with 3 selected and 1 missing file,
			// mSendUrls has length 2 and two responses are awaited.
			mSendUrls = sent.toArray(new String[0]);
			// With nothing sent no callback will arrive, so the dialog is closed here.
			if(mSendUrls.length==0){
				stopProgressDialog();
			}
		}
	}
	
	@Override
	public void callback(ResponseData resData, int requestCode) {
		// Responses arriving while the activity is finishing are ignored.
		if(this==null||isFinishing())
			return;
		// Each response, success or failure, counts toward uploadedCount; the dialog closes once
		// it reaches the number of requests sent.
		uploadedCount++;
		if(uploadedCount==mSendUrls.length){
			stopProgressDialog();
		}
		// An error response adds nothing to the lists, so the success count can fall below the
		// number sent.
		if(resData.isErrorCaught()){
			showToast(resData.getErrorMessage());
			finishUploadIfDone();
		}else{
			bindUploadTradePicture(resData.getJsonResult());
		}
	}
	
	private void bindUploadTradePicture(BaseJSONObject resData) {
		YXUpImage upImage=new YXUpImage(resData.optBaseJSONObject("data"));
		netFileNameArray.add(upImage.getSourceName());
		// Pairs the response with mSendUrls[uploadedCount - 1], which assumes responses come back
		// in the order they were sent.
		choicePathArray.add(mSendUrls[uploadedCount-1]);
		httpPathArray.add(upImage.getSourceUrl());
		httpIdArray.add(String.valueOf(upImage.getId()));
		finishUploadIfDone();
	}

	private void finishUploadIfDone() {
		// Results are saved and the activity finishes once the final response arrives and at least one upload succeeded.
		if(uploadedCount==mSendUrls.length&&!netFileNameArray.isEmpty()){
			int successCount=netFileNameArray.size();
			// Compares with mSelCount, not the number sent, so images skipped for missing files
			// count as failures: 4 selected, 1 missing, 3 sent, 2 succeed gives failCount 2.
			if(successCount==mSelCount){
				showToast("上传成功");
			}else{
				int failCount=mSelCount-successCount;
				showToast(String.format(getString(R.string.com_photo_upload_failed_count), failCount));
			}
			// The caller reads results from these four transfer-cache keys after receiving result
			// code 100.
			YXUtils.saveTransferCache("intent_fileNameArray", netFileNameArray); 
			YXUtils.saveTransferCache("intent_choicePathArray", choicePathArray); 
			YXUtils.saveTransferCache("intent_httpurlPathArray", httpPathArray); 
			YXUtils.saveTransferCache("intent_httpurlidarray", httpIdArray); 
			Intent intent = new Intent();
			setResult(100, intent);
			finish();
		}
	}
	
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			// The pager is detached from the adapter before the adapter is released.
			if (mPager != null) {
				mPager.setAdapter(null);
	            mPager=null;
			}
			if (viewPagerAdapter != null) {
				viewPagerAdapter.release();
				viewPagerAdapter = null;
			}
			
			if(netFileNameArray!=null){
				netFileNameArray.clear();
				netFileNameArray=null;
			}
			
			if(choicePathArray!=null){
				choicePathArray.clear();
				choicePathArray=null;
			}
			
			if(httpPathArray!=null){
				httpPathArray.clear();
				httpPathArray=null;
			}
			
			if(httpIdArray!=null){
				httpIdArray.clear();
				httpIdArray=null;
			}
			mImageUrls=null;
		}
	
}
