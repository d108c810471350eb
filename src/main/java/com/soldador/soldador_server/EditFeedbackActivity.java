/*
 * Collects a feedback text and a contact entry, checks that the text is not empty, and posts both
 * with the platform name, OS release and app version to the addFeedback endpoint. The reply
 * arrives in callback, which toasts and closes the screen on success. A click on the report button
 * runs checkInformation and then SubmitFeedBack, and that order matters because checkInformation
 * is what copies the field contents into content and contactPhone. A separate image path chains
 * activities through onActivityResult: camera capture or gallery pick, then a 500x300 crop written
 * back to imageFilePath, then re-encoding into bmpImg.
 */
package com.soldador.soldador_server;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.YXUtils;

import java.io.ByteArrayOutputStream;

/**
 * 
 * <b>反馈<br>
 *
 */

@TargetApi(Build.VERSION_CODES.FROYO)
public class EditFeedbackActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * content and contactPhone are filled by checkInformation and read by SubmitFeedBack; title is
	 * not assigned here, so the empty-content dialog receives null as its title.
	 */
	private String title,content,phoneType,phoneSysVersion,appVersion,contactName,contactPhone;
	private StringBuilder sBuilder;
	/**
	 * Shared across the result chain: set by the camera insert or the gallery pick, passed to the
	 * crop as both input and output, then decoded once the crop returns.
	 */
	private Uri imageFilePath;
	private EditText mContentView;
	/**
	 * Holds the cropped image as comma-separated decimal byte values, or "0.gif" when the cropped
	 * image cannot be decoded.
	 */
	private String bmpImg = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_feedback);
		initView();
	}

	private void initView() {
		getTopView();
		mCenter.setText("意见反馈");
		mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		bbs_report_emailET = (EditText) findViewById(R.id.bbs_report_emailET);
		mContentView = (EditText) findViewById(R.id.bbs_report_cotentET);
		btn_report = (TextView) findViewById(R.id.btn_report);
		btn_report.setOnClickListener(this);
	}

	/**
	 * Sends with tag 0 and this activity as the callback target; contactName is always empty and
	 * phoneType fixed, so only content and contactPhone come from the user.
	 */
	public void SubmitFeedBack() {
		RequestParams mp = new RequestParams();
		mp.put("content", content);
		mp.put("phoneType", "Android");
		mp.put("phoneSysVersion", android.os.Build.VERSION.RELEASE);
		mp.put("appVersion", String.valueOf(YXUtils.getVersionName(mContext)));
		mp.put("contactName","");
		mp.put("contactPhone", contactPhone);
		// The progress dialog opened here is stopped in callback's success branch.
		startProgressDialog();
		HttpRequestManager.sendRequestTask("app/center/addFeedback", mp, false, 0, this);
	}

	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);

		// On error the toast shows the server or network message and the screen stays open, so the
		// user can resubmit.
		if (data.isErrorCaught()) {
			showToast(data.getErrorMessage());
		} else {
			showToast("反馈提交成功");
			stopProgressDialog();
			finish();
		}
	}

	private TextView btn_report;
	private EditText bbs_report_emailET;
	private String mChid;
	private YXEditDialog mYxEditDialog;
	private InputMethodManager mInputMethodManager;
	private String mtype;
	private int mTaskShow;

	@SuppressLint("NewApi")
	private boolean checkInformation() {
		// Only the content is required; the contact field may be empty, and text made only of
		// spaces passes the check.
		boolean isCheck = false;
		content = mContentView.getText().toString();
		contactPhone = bbs_report_emailET.getText().toString();
		
		if (content == null || content.equals("")) {
			// The dialog is built on first use and reused on later empty submissions.
			if (mYxEditDialog == null) {
				mYxEditDialog = new YXEditDialog(EditFeedbackActivity.this, title, getString(R.string.feedback_content),
						0, "", true);
			}
			mYxEditDialog.show();
		} else
			isCheck = true;
		return isCheck;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_report:
			if (checkInformation() == true)
				{
					SubmitFeedBack();
				}
			break;
		default:
			break;
		}
	}

	/**
	 * These codes tell onActivityResult which of the three chained steps has returned, so they
	 * must stay distinct.
	 */
	private final int MEDIA_CAMERA_REQUEST_CODE = 203949;
	private final int MEDIA_IMAGE_REQUEST_CODE = 203948;
	private final int MEDIA_CROP_REQUEST_CODE = 203947;

	// 显示选择图片来源提示框
	private void getSDcardImage() {

		String[] items = new String[] { "相机", "相册" };

		new AlertDialog.Builder(this).setTitle("选择").setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

				// which为点击的索引
				if (which == 0) // 选择了相机
				{
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					ContentValues values = new ContentValues(3);
					values.put(MediaStore.Images.Media.DISPLAY_NAME, "testing");
					values.put(MediaStore.Images.Media.DESCRIPTION, "this is description");
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

					// Inserting an empty MediaStore row first gives the camera a uri to write
					// into, which the crop step later reuses.
					imageFilePath = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFilePath);
					startActivityForResult(intent, MEDIA_CAMERA_REQUEST_CODE);

				} else if (which == 1) // 选择了本地相册
				{
					// The gallery returns the picked image's uri in the result intent's data.
					Intent getImageFromGalleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI);
					startActivityForResult(getImageFromGalleryIntent, MEDIA_IMAGE_REQUEST_CODE);
				}
			}

		}).create().show();
	}

	@SuppressLint({ "InlinedApi", "NewApi" })
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == MEDIA_CROP_REQUEST_CODE) {
			Bitmap b = decodeUriAsBitmap(imageFilePath);
			if (b != null) {
				
				ByteArrayOutputStream baos=new ByteArrayOutputStream();
				b.compress(Bitmap.CompressFormat.PNG, 100, baos); 
				
				// Each signed byte is written in decimal followed by a comma, so bytes {-1, 0,
				// 127} become "-1,0,127," before the trailing comma is removed.
				StringBuffer sb = new StringBuffer();
				
				byte[] ba = baos.toByteArray();
				for (int i = 0; i < ba.length; i++) {
					sb.append(ba[i]).append(",");
				}
				sb.deleteCharAt(sb.length() - 1);
				bmpImg = sb.toString();
			} else
				bmpImg = "0.gif";
		}
		// 获取本地相册中的图片数据
		else if (requestCode == MEDIA_IMAGE_REQUEST_CODE) {

			// A cancelled pick returns no intent, so the crop is skipped.
			if (data != null) {
				imageFilePath = data.getData();
				cropImageUri(imageFilePath, 500, 300, MEDIA_CROP_REQUEST_CODE);
			}
		}
		// 相机获取图片数据
		else if (requestCode == MEDIA_CAMERA_REQUEST_CODE) {
			// The camera result carries no uri here; the crop uses the imageFilePath set before
			// the camera was launched.
			cropImageUri(imageFilePath, 500, 300, MEDIA_CROP_REQUEST_CODE);
		}
	}

	/**
	 * Catches any Throwable, including a missing file or running out of memory, and returns null,
	 * which onActivityResult turns into "0.gif".
	 */
	private Bitmap decodeUriAsBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
		} catch (Throwable e) {
			e.printStackTrace();
			return null;
		}
		return bitmap;
	}
	
	
	/**
	 * Reverses bitmaptoString, not the comma format stored in bmpImg; returns null when the Base64
	 * is malformed or the bytes are not a decodable image.
	 */
	public Bitmap stringtoBitmap(String string) {        
        //将字符串转换成Bitmap类型     
        Bitmap bitmap = null;       
        try {        
            byte[] bitmapArray;       
            bitmapArray = Base64.decode(string, Base64.DEFAULT);       
            bitmap =BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);     
        } catch (Exception e) { 
                e.printStackTrace();
        }  
        return bitmap;
        } 
	
	/**
	 * PNG is lossless, so the quality of 100 has no effect; Base64.DEFAULT inserts line breaks
	 * into the encoded text.
	 */
	public String bitmaptoString(Bitmap bitmap){  
        //将Bitmap转换成字符串  
        String string=null;  
        ByteArrayOutputStream bStream=new ByteArrayOutputStream();  
        bitmap.compress(Bitmap.CompressFormat.PNG,100,bStream);  
        byte[]bytes=bStream.toByteArray();  
        string= Base64.encodeToString(bytes,Base64.DEFAULT);  
        return string;  
    }  

	/**
	 * The 5:3 aspect ratio matches the 500x300 output; with return-data false the result intent
	 * carries no bitmap, so the cropped image is read back from the same uri.
	 */
	private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputX", outputX);
		intent.putExtra("outputY", outputY);
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

}
