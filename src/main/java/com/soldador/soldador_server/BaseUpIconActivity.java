/*
 * Lets the user pick a photo from the album or camera, crop it if needed, save it privately and
 * upload it, and sends sex and intro updates. onClick stores a new file name under
 * "prefs_key_cameraFileName" before it branches. openCamera, onActivityResult, saveBitmap and
 * netWorkRequest all read that same name to find the file. Album results (410) and camera results
 * (411) go to the crop screen (412) when isCrop is true, and otherwise to doHandlePhoto(Uri),
 * which is empty here. A crop result goes to doHandlePhoto(Intent), which saves the bitmap and
 * then calls onRefresh to upload it.
 */
package com.soldador.soldador_server;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXUploadDialog;
import com.soldador.soldador_server.util.FileUtils;
import com.soldador.soldador_server.util.YXUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class BaseUpIconActivity extends BaseActivity implements YXUploadDialog.OnActionSheetSelected, DialogInterface.OnCancelListener{
	/**
	 * 是否裁剪 默认 裁剪=true
	 */
	protected boolean isCrop = true;
	/**
	 * 性别
	 */
	public String mSexStr = "";
	
	/**
	 * Holds the cropped bitmap taken from the crop result's extras.
	 */
	public Bitmap headBmp;

	@Override
	public void onClick(int tag, int whichButton) {
		
		/**
		 * 将要上传拍照的图片的名称 存到  SharedPreferences中 以便于通过文件夹中得到文件
		 */
		String cameraFileName = FileUtils.getImageFileName();
		YXUtils.savePreferenceData("prefs_key_cameraFileName", cameraFileName);
		// Tag 0 is the photo-source sheet (button 0 album, 1 camera), and tag 1 is the sex sheet
		// (button 0 female, 1 male).
		switch (tag) {
		case 0:
			switch (whichButton) {
			case 0:	// 从相册中选择
				openAlbum();
				break;
			case 1:
				openCamera();
				break;
			default:
				break;
			}
			break;
		case 1:
			switch (whichButton) {
			case 0:
				mSexStr = "女";
				updateUserInfo("", "", "女","", 21);
				break;
			case 1:
				mSexStr = "男";
				updateUserInfo("", "", "男","", 21);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
	}

	/**
	 * 从相册中选择
	 */
	private void openAlbum(){
		Intent picture = new Intent(Intent.ACTION_PICK,null); 
		picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*"); 
		// The picked image comes back in onActivityResult with request code 410.
		startActivityForResult(picture, 410); 
	}
	
	/**
	 * 打开系统相机
	 */
	private void openCamera(){
		
		if (FileUtils.isSDMounted()) {	// 如果SD卡可用
			File fileDir = FileUtils.getSysPicFile(this);
			File fileCamera = new File(fileDir, YXUtils.getPreferenceData("prefs_key_cameraFileName", ""));
			// Deleting any old file with that name lets the camera write a fresh image.
			if(fileCamera.exists()){
				fileCamera.delete();
			}
			try {
				//将文件对象 包装到隐式Intent 中
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); 
				// EXTRA_OUTPUT makes the camera write to this file, so case 411 rebuilds the path
				// from the stored name instead of reading the returned intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileCamera)); 
				intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
				startActivityForResult(intent, 411); 
			} catch (Exception e) {
				showToast("无法启动相机");
			}
		}else{
			showToast("SD卡不可用，请稍后重试");
		}
	}
	
	/**
	 * 裁剪头像
	 * @param uri
	 */
	private void startPhotoZoom(Uri uri){
		
		// Asks for a square crop scaled to 100 by 100 pixels; return-data puts the bitmap in the
		// "data" extra that doHandlePhoto(Intent) reads.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		/**
		 * 设置裁剪处的参数 x和y
		 */
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);//如果不设置,不会显示具体的裁剪框的比例
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高  
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent,412);
	}

	/**
	 * 职人简介信息 更新接口
	 * @param intro
	 */
	public void updateArtificerIntro(String intro ) {
		startProgressDialog();
		RequestParams params = new RequestParams();		
		params.put("artificerIntro", intro);
		// Both intro updates use tag 22, so callback cannot tell them apart by tag.
		HttpRequestManager.sendRequestTask("app/qt/artificer/updateArtificerIntro", params , 22, BaseUpIconActivity.this);
	}
	
	/**
	 * 美发店简介信息  更新接口
	 * @param intro
	 */
	public void updateShopIntro(String intro) {
		startProgressDialog();
		RequestParams params = new RequestParams();		
		params.put("shopIntro", intro);
		HttpRequestManager.sendRequestTask("app/qt/shop/updateShopIntro", params , 22, BaseUpIconActivity.this);
	}

	/**
	 * 处理相册、相机和裁剪返回的结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, such as a cancelled pick, are ignored.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 410:
				if(resultCode == RESULT_OK && data !=null ){ /// 选择相册发生的时候
					Uri photoUri = data.getData();
					// A null Uri is passed on to doHandlePhoto(Uri) as well.
					if(photoUri!=null &&  isCrop){
						// 选择的照片可以剪裁
						startPhotoZoom(photoUri);
					}else {
						// 选择的照片不可以剪裁
						doHandlePhoto(photoUri);
					}
				}else if(resultCode != 0) {
					showToast("获取图片失败");
				}
				break;
			case 411:
				if(resultCode == RESULT_OK){
					
					if (FileUtils.isSDMounted()) {//发生选择照相机的时候
						// The same path openCamera handed to the camera, rebuilt from the stored
						// name.
						File fileCamera = new File(FileUtils.getSysPicFile(this), YXUtils.getPreferenceData("prefs_key_cameraFileName", ""));
						if (isCrop) {
							// 选择的照片可以剪裁
							startPhotoZoom(Uri.fromFile(fileCamera));
						}else {
							// 选择的照片不可以剪裁
							doHandlePhoto(Uri.fromFile(fileCamera));
						}
					}else{
						showToast("SD卡不可用，请稍后重试"); 
					}
				}else if(resultCode != 0) {
					showToast("获取图片失败");
				}
				break;
			case 412:
				if(resultCode == RESULT_OK  &&  data !=null){
					doHandlePhoto( data);
				}else if(resultCode != 0) {
					showToast("获取图片失败");
				}
				break;
			}
		}
		
	}
	
	/**
	 * 处理未裁剪的图片
	 * @param fileUri
	 */
	protected void doHandlePhoto(Uri fileUri){
		
	}
	 
	/**
	 * 保存裁剪回来的图片(这里是头像)并上传
	 * @param data
	 */
	protected void doHandlePhoto(Intent data){
		Bundle extras = data != null ? data.getExtras() : null;
		// Without extras nothing is saved or uploaded.
		if(extras != null){
			headBmp = extras.getParcelable("data");
			// 保存要裁剪的图片
			saveBitmap(headBmp);
			// The save must finish first, because the upload reads the file saveBitmap just wrote.
			onRefresh();
		}
	}
	
	@Override
	public void onRefresh() {
		super.onRefresh();
		if(YXUtils.isNetworkAvailable(true)){
			startProgressDialog();
			netWorkRequest();
		}
	}
	
	@Override
	public void netWorkRequest() {
		RequestParams params = null;
		params = new RequestParams();
		try {
			// getFilesDir with the stored name is where openFileOutput writes; if the file is
			// missing, the exception is logged and the request is still sent without it.
			params.put("file", new File(getFilesDir(), YXUtils.getPreferenceData("prefs_key_cameraFileName", "")));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		/********************************* 上传照片时携带参数 ***********************************/
		// name 文件名
		params.put("name", YXUtils.getPreferenceData("prefs_key_cameraFileName", ""));
		params.put("chunks", "0");
		// The upload reports back to callback with tag 10.
		HttpRequestManager.sendRequestTask("file/uploadResourceFile", params,
				10, BaseUpIconActivity.this);

	}

	/**
	 * 将文件装到  app 包下
	 * @param bmp
	 */
	protected void saveBitmap(Bitmap bmp){
		if (bmp != null) {
			FileOutputStream fos = null;
			try {
				// 保存文件
				fos = openFileOutput(YXUtils.getPreferenceData("prefs_key_cameraFileName", ""), MODE_PRIVATE);  
				// 压缩文件
				bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos); 
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The stream is flushed and closed in finally, even after a failed compress, and
				// errors during closing are swallowed.
				try {
					if(fos != null ){
						fos.flush();
						fos.close();
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
