/*
 * Static helpers that reach shared state through the YXApplication singleton: toasts, preferences,
 * the transfer cache, network state, location, and the current login info. A request is built by
 * getRequestParams, which adds the device type and login ticket, and signed by createMd5Code; the
 * sign covers only the parameters present when it runs, so it must be called after every other
 * parameter is added. Login state and the role list decide the screen gotoMainPages opens. The
 * rest are keyboard, dialog and bitmap helpers that hold no state of their own.
 */
package com.soldador.soldador_server.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.baidu.location.BDLocation;
import com.loopj.android.http.RequestParams;
import com.sina.weibo.sdk.utils.MD5;
import com.soldador.soldador_server.R;
import com.soldador.soldador_server.YXLoginActivity;
import com.soldador.soldador_server.YXMianManagerActivity;
import com.soldador.soldador_server.YXMianTechnicianActivity;
import com.soldador.soldador_server.application.YXApplication;
import com.soldador.soldador_server.bean.VersionInfo;
import com.soldador.soldador_server.bean.YXIncomeResumeInfo;
import com.soldador.soldador_server.bean.YXLoginInfo;
import com.soldador.soldador_server.core.IYXLocationStatusManager;
import com.soldador.soldador_server.http.HttpBusinessAPI;
import com.soldador.soldador_server.toast.YXCustomDialog;
import com.soldador.soldador_server.toast.YXEditDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 工具类
 * 包含对话框/toast等公共方法
 */

public class YXUtils {

	/**
	 * showToast : 显示通知消息
	 * param       msg : 消息内容    timeLong : 是否长时间显示
	 * return
	 */
	public static void showToast(String msg, boolean timeLong) {
		// The flag becomes 1 for true and 0 for false before it reaches YXToast.
		YXToast.getInstance().showToast(msg, timeLong == true ? 1 : 0);
	}

	public static void showToast(int resId, boolean timeLong) {
		// Resolves the resource through the application context, so it works without an Activity.
		showToast(getString(resId), timeLong);
	}
	
	

	public static void showToast(int resId) {
		showToast(getString(resId), false);
	}
	
	public static void showToast(String msg) {
		showToast(msg, false);
	}
	
	public static String getString(int resId) {
		return YXApplication.getInstance().getString(resId);
	}
	
	
	
	public static boolean isNetworkAvailable() {
		return YXApplication.getInstance().getNetStatusManager().isNetAvailable();
	}
	
	/**
	 * The toast appears only when the network is down and showToast is true; the result is the
	 * same either way.
	 */
	public static boolean isNetworkAvailable(boolean showToast) {
		boolean isNetWorkAvailable = isNetworkAvailable();
		if (!isNetWorkAvailable && showToast) {
			showToast(R.string.no_available_network);
		}
		return isNetWorkAvailable;
	}
	
	/**
	 * savePreferenceData : 保存自定义键值对
	 * param       key : 键      data : 值
	 */
	public static void savePreferenceData(String key, Object data) {
		YXApplication.getInstance().getPreference().saveValue(key, data);
	}
	
	/**
	 * getPreferenceData : 获取自定义键值对对应的值
	 * param       key : 键      defaultData : 默认值
	 * return      对应的值
	 */
	public static String getPreferenceData(String key, String defaultData) {
		// The cast throws ClassCastException if a non-String value is stored under this key; use
		// the Object overload for other types.
		return (String)YXApplication.getInstance().getPreference().getValue(key, defaultData);
	}

	/**
	 * getPreferenceObjData : 获取自定义键值对对应的值
	 * param       key : 键
	 * return      object
	 */
	public static Object getPreferenceObjData(String key) {
		return YXApplication.getInstance().getPreference().getObjValue(key);
	}
	
	public static Object getPreferenceData(String key, Object defaultData) {
		return YXApplication.getInstance().getPreference().getValue(key, defaultData);
	}

	public static void removePreferenceData(String key) {
		YXApplication.getInstance().getPreference().removeValue(key);
	}
	/**
	 * priceFormat : 格式化价格字符串，保留两位小数
	 * param         price : double类型价格
	 * return        result : 字符串
	 */
	public static String priceFormat(double price) {
		// A new DecimalFormat is built on each call. For example, 3.456 gives "3.46" and 0.5 gives
		// "0.50".
		DecimalFormat format = new DecimalFormat("0.00");
		
		return format.format(price);
	}
	
	/**
	 * 对文本进行UTF-8编码使其能够放入URL传输
	 * @param text
	 * @return
	 */
	public static String encode(String text) {
		// If the charset is rejected, the exception is swallowed and the input comes back
		// unencoded. URLEncoder also turns spaces into '+'.
		try {
			text = URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * 对URL中UTF-8编码的文本进行解码
	 * @param text
	 * @return
	 */
	public static String decode(String text) {
		// On a charset failure the text is returned as given.
		try {
			text = URLDecoder.decode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * 对文本进行GBK编码使其能够放入URL传输
	 * @param text
	 * @return
	 */
	public String text2GBK(String text) {
		try {
			text = URLEncoder.encode(text, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}
	
	/**
	 * cutSquareImage方法用于切得一张正方形的图片
	 * 
	 * @param bitmap 原图
	 * @return 返回切后图片
	 */
	public static Bitmap cutSquareImage(Bitmap bitmap) {
		Bitmap cropBmp = null;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int len = Math.min(width, height);
		// Centres the crop on the longer side. For example, 400x300 gives len 300, startX 50 and
		// startY 0, which cuts 50 pixels from each side.
		int startX = (width - len) / 2;
		int startY = (height - len) / 2;
		cropBmp = Bitmap.createBitmap(bitmap, startX, startY, len, len);
		return cropBmp;
	}
	
	public static String getVersionName(Context context) {
		String version = "";
		// Any failure, not only a missing package, leaves the empty string as the result.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packInfo.versionName;
		} catch (Exception e) {
			
		}		
		return version;
	}
	
	/**
	 * getRequestParams : 组装http请求的http请求包体
	 * return RequestParams : http请求包体
	 */
	public static RequestParams getRequestParams() {
		RequestParams params = new RequestParams();
		// Every request carries devType "10" and a ticket; the ticket is an empty string when no
		// one is logged in.
		params.put("devType", "10");
		params.put("ticket", getTicket());
		return params;
	}
	
	/**
	 * getTicket : 获取用户ticket
	 * return ticket
	 */
	public static String getTicket(){
	
		return isLogin() ? YXApplication.getInstance().getYxuserinfo().getTicket() : "";
	}
	
	/**
	 * isLogin : 判断用户是否已经登录
	 * return  true : 已登录    false : 未登录
	 */
	public static boolean isLogin(){
		YXLoginInfo info = YXApplication.getInstance().getYxuserinfo();
		// Being logged in means login info exists and its ticket is non-empty.
		return (info != null && !TextUtils.isEmpty(info.getTicket())) ? true : false;
	}
	
	/**
	 * Maps the role-code list to 1, 0, 2 or -1. For example, ["10"] gives 1, ["30"] gives 0,
	 * ["31","10"] in either order gives 2, and ["30","2"] in either order gives 0. An empty list,
	 * an unknown code or a list of three or more unmatched codes gives -1. Only the first two
	 * entries are read, and a non-numeric entry throws NumberFormatException.
	 */
	public static int getUserType(List<String> typelist){
		int usertype = -1;
		if(typelist.size() >0){
			int type = Integer.parseInt(typelist.get(0));
			if(typelist.size() == 1){
				if(type == 10){
					usertype = 1; //技师
				}
				if(type == 30){
					usertype = 0; //店长
				}
			}else{ //技师和店长
				int type1 = Integer.parseInt(typelist.get(1));
				if((type== 31 && type1 == 10) || (type == 10 && type1 == 31)){//技师 独立技师
					usertype = 2;
				}
				if((type== 30 && type1 == 2) || (type == 2 && type1 == 30)){//店长 技师
					usertype = 0;
				}
			}
		}
		return usertype;
	}
	public static int getUserType(){
		YXLoginInfo info = YXApplication.getInstance().getYxuserinfo();

		// Reads the current login info with no null check; gotoMainPages reaches the list overload
		// only after isLogin has confirmed the info exists.
		return getUserType(info.getTypeList());
	}



	public static Intent goWhatMainPage(Context mContext,int usertype){
		Intent intent;
		// Only 0 opens the manager screen; 1, 2 and any other value fall through to the technician
		// screen.
		if(usertype==0){
			intent = new Intent(mContext, YXMianManagerActivity.class);
		}
		else
		{
			//首页显示技师端
			intent = new Intent(mContext, YXMianTechnicianActivity.class);
		}
		return intent;
	}
	public static void gotoMainPages(Context mContext){
		//这里判断是否存在历史登录信息

		Intent intent;
		if(isLogin()){
			YXLoginInfo info = YXApplication.getInstance().getYxuserinfo();
			int usertype = YXUtils.getUserType(info.getTypeList());
			// An unrecognised role makes the stored user info unusable, so it is removed and the
			// user is sent back to login.
			if(usertype<0){
				//取不到角色信息，也要清空登录信息
				YXUtils.removePreferenceData("prefs_key_userinfo");
				intent = new Intent(mContext, YXLoginActivity.class);
			}else{
				// Clears the refresh-home flag in the transfer cache before the main page opens.
				YXUtils.saveTransferCache("INTENT_IS_REFRESH_HOME",false);
				intent = goWhatMainPage(mContext,usertype);
			}

		}else {
			intent = new Intent(mContext, YXLoginActivity.class);

		}
		// NEW_TASK lets this start an Activity from a non-Activity Context, such as the
		// application.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
	
	
	/**
	 * Method Name   : createMd5Code
	 * Description   :http请求体加入sign字段
	 * @return RequestParams
	 */
	public static RequestParams createMd5Code(RequestParams params) {

		String temp = "";
		if (null != params) {
			// 1. 拼接参数字符串（随后被排序结果覆盖）
			temp += params.toString().replace("&", "|") + "|";

			// 2. 对参数数组进行排序
			String[] array = params.toString().split("&");
			// Entries are ordered by String.compareTo, so uppercase keys sort before lowercase
			// ones.
			Arrays.sort(array, 0, array.length, new Comparator<String>() {
				@Override
				public int compare(String arg0, String arg1) {
					return arg0.compareTo(arg1);
				}
			});
			// 3. 组装成一个字符串备用
			StringBuffer sb = new StringBuffer();
			for (int i = 0, len = array.length; i < len; i++) {
				// Entries exactly equal to "image=FILE" are left out of the signed string. For
				// example, "b=2&image=FILE&a=1" becomes "a=1|b=2|" before hashing.
				if (!array[i].equals("image=FILE")) {
					sb.append(array[i]).append("|");
				}
			}
			temp = sb.toString();
			// 4. MD5加密
			temp = MD5.hexdigest(temp);

		} else {
			// With null input, temp stays empty, so the sign is computed over the prefix and
			// suffix alone.
			params = new RequestParams();
		}

		String baseStr = "";

		// 5. 拼接新的http请求包体
		baseStr = HttpBusinessAPI.CODE_PREX + temp + HttpBusinessAPI.CODE_NEXT;

		// The sign is added after hashing, so it is not part of its own digest; signing the same
		// params again would include the earlier sign in the new one.
		params.put("sign", MD5.hexdigest(baseStr));

		return params;
	}	

		/******************************************************************open keyboard start****************************************************************************/

		/**
		 * 延时弹出软键盘
		 */
		public static void openKeyboard(final Activity activity) {
			Timer timer = new Timer();
			// The task runs on the Timer's own thread after 100 ms. toggleSoftInput flips the
			// state, so a keyboard that is already shown gets hidden.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager inputManager = (InputMethodManager) activity
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					inputManager.toggleSoftInput(0,
							InputMethodManager.HIDE_NOT_ALWAYS);
				}
			}, 100);
		}

		/**
		 * 隐藏当前焦点控件的软键盘
		 */
		public static void hindKeyBoard(Activity activity) {
			InputMethodManager inputMsg = (InputMethodManager) activity
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			// Nothing happens unless the input method is active and some view holds focus, because
			// the window token comes from the focused view.
			if (inputMsg.isActive()) {
				View curView = activity.getCurrentFocus();
				if (curView != null) {
					// 隐藏软键盘
					inputMsg.hideSoftInputFromWindow(curView.getWindowToken(), 0);
				}
			}
		}
		public static void KeyBoard(final EditText txtSearchKey, final boolean open) {

			Timer timer = new Timer();
			// After a 300 ms delay this either forces the keyboard open for the given EditText or
			// hides it using that field's window token.
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager m = (InputMethodManager) txtSearchKey
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
					if (open) {
						m.showSoftInput(txtSearchKey,
								InputMethodManager.SHOW_FORCED);
					} else {
						m.hideSoftInputFromWindow(txtSearchKey.getWindowToken(), 0);
					}
				}
			}, 300);
		}
	/******************************************************************open keyboard end ****************************************************************************/


	/**
	 * * 使用黑板来保存数据，这种用法主要用于
	 * 1个activity和它启动的另外一个activity中传递数据。
	 * 2个activity可以看做一对，彼此之间数据交流比较随意。
	 * 1对多，则会出现业务逻辑的混乱。
	 */
	public static void saveTransferCache( Object key,  Object value) {
		// The entry sits in the application-wide cache until removeTransferCache is called, so the
		// receiving screen should remove it once read.
		YXApplication.getInstance().getTransferCache().putTransferData( key,  value);
	}

	public static Object getTransferCache(Object key) {
		return  YXApplication.getInstance().getTransferCache().getTransferData(key);
	}

	public static void removeTransferCache(Object key) {
		YXApplication.getInstance().getTransferCache().removeTransferData(key);
	}

	/***************************************LOCATION START *******************************************/
	public static IYXLocationStatusManager getLocationManager() {

		return YXApplication.getInstance().getLocationManager();
	}

	public static BDLocation getLocation() {
		return YXApplication.getInstance().getLocation();
	}

	/********************************************LOCATION END***************************************/

	public static YXCustomDialog showDlg
			(
					Context context,
					String	sTitleText,
					String	sContextText,
					String	sOK,
					DialogInterface.OnClickListener OKListener,
					String	sCancel,
					DialogInterface.OnClickListener CancelListener,
					boolean bCance
			)
	{
		YXCustomDialog dlg	= null;
		try
		{
			YXCustomDialog.Builder	bu = new YXCustomDialog.Builder(context);
			bu.setTitle(sTitleText).setMessage(sContextText);
			// A button is added only when its label is non-null, so passing null for both gives a
			// dialog with no buttons.
			if(sOK!=null)
			{
				bu.setPositiveButton(sOK,OKListener);
			}
			if(sCancel!=null)
			{
				bu.setNegativeButton(sCancel,CancelListener);
			}
			dlg = bu.create();
			// bCance controls both the back key and taps outside the dialog.
			dlg.setCancelable(bCance);
			dlg.setCanceledOnTouchOutside(bCance);
			dlg.show();
		}
		catch (Exception e)
		{
			// Any exception while building or showing the dialog yields null, so callers must
			// check the result.
			dlg = null;
		}
		return dlg;
	}

	public static Bitmap rotateBitmap(String path,Bitmap b){
		Matrix m = new Matrix();
		m.postRotate(YXUtils.readPicDegree(path));//旋转角度(正值为顺时针)
		// Filtering is on, and width and height swap for 90 and 270 degrees; the source bitmap is
		// left for the caller to release.
		Bitmap bm = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), m, true);
		return bm;
	}

	/**
	 * 读取图片EXIF信息中的旋转角度
	 */

	@SuppressLint("NewApi")
	public static int readPicDegree(String filepath) {

		int degree  = 0;
		ExifInterface exif = null;
		try {
			// An unreadable file leaves exif null, and the method then reports 0 degrees.
			exif = new ExifInterface(filepath);
		} catch (IOException e) {
			e.printStackTrace();
		}

		if(exif != null) {

			int orientation = exif.getAttributeInt(exif.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three pure rotations are mapped; mirrored or transposed orientations count
			// as 0.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90 :
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree  = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree  = 270;
					break;
				default:
					degree = 0;
			}
		}
		return degree;
	}

	public static void setWindowHardWareAccelerated(Activity activity) {
			// 支持时为窗口开启硬件加速
			int flagHardWareAccelerated = getFlagHardWareAccelerated();
			// The flag value serves as both value and mask, so only that bit changes; nothing is
			// set when the lookup returned -1.
			if (flagHardWareAccelerated != -1) {
				activity.getWindow().setFlags(flagHardWareAccelerated,
						flagHardWareAccelerated);
			}
	}
	public static int getFlagHardWareAccelerated() {
		int i;
		try {
			// The constant is read by reflection, so a platform without the field gives -1 instead
			// of failing to link.
			Field field = WindowManager.LayoutParams.class
					.getField("FLAG_HARDWARE_ACCELERATED");
			i = field.getInt(WindowManager.LayoutParams.class);
			return i;
		} catch (IllegalArgumentException | IllegalAccessException | SecurityException | NoSuchFieldException e) {
			// 出现异常表示不支持FLAG_HARDWARE_ACCELERATED
		}
		return -1;
	}
	public static YXEditDialog CreateVersionInfoDialog(Context context, VersionInfo networkversioninfo, YXEditDialog.IOnDialogSelectListener iondialogselectlistener)
	{
		// The message embeds the server's version name. The dialog is built and given its listener
		// but not shown here.
		YXEditDialog mDialog = new YXEditDialog(context, "检测到最新版本（V"+ networkversioninfo.getVersionName()+"）是否立即更新？",
				1, "立即更新", "以后再说", true);
		mDialog.setIOnDialogSelectListener(iondialogselectlistener);
		return mDialog;
	}
	/**
	 * 头部视图初始化回调
	 *
	 */
	public interface StickHeadCallBack {
		/**
		 * Implementers receive the YXIncomeResumeInfo to fill in a header view.
		 */
		public void initHeadViewCallBack(YXIncomeResumeInfo info);
	}

}
