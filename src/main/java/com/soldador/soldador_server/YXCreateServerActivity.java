/*
 * Activity that creates or edits a service listing: the user picks a service project, a service
 * type and a pay type, fills in name, price unit and summary, attaches images and adds
 * specification rows that each carry a picked value and a price. On start it requests the user's
 * project list (tag 0) and, when an id was passed in, the existing record (tag 3), whose callback
 * fills the form and then requests that project's specification values (tag 1). Pickers open
 * YXSelectDataActivity, with data passed both ways through YXUtils transfer-cache keys "curName",
 * "data_array" and "TITLE". Submitting validates the form, asks for confirmation in a dialog,
 * posts the save (tag 2) and finishes with result 1 once it succeeds.
 */
package com.soldador.soldador_server;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.soldador.soldador_server.bean.YXItemKeyValueData;
import com.soldador.soldador_server.bean.YXServerType;
import com.soldador.soldador_server.bean.YXServprojStandardValue;
import com.soldador.soldador_server.bean.YXSpecificationsInfo;
import com.soldador.soldador_server.http.BaseJSONArray;
import com.soldador.soldador_server.http.BaseJSONObject;
import com.soldador.soldador_server.http.util.HttpRequestManager;
import com.soldador.soldador_server.http.util.ResponseData;
import com.soldador.soldador_server.selectdata.YXSelectDataActivity;
import com.soldador.soldador_server.toast.YXEditDialog;
import com.soldador.soldador_server.util.YXLog;
import com.soldador.soldador_server.util.YXUtils;
import com.soldador.soldador_server.view.YXNoScrollListView;

import java.util.ArrayList;
import java.util.List;

public class YXCreateServerActivity extends BaseUpPhotoActivity
{
	/**
	 * Request tag for the project list; callback also handles the literal tags 1 (specification
	 * values), 2 (save) and 3 (load an existing record).
	 */
	public static final int TAG_NET_GETSERVERPROJ = 0;
	
	/**
	 * Codes from the first column of SERVICE_TYPE_LIST and PAY_TYPE_LIST; null until picked or
	 * loaded, and submit rejects them while empty.
	 */
	public String mServiceType = null;
	public String mPayType = null;

	/**
	 * The data fields are static, so they are shared by every instance of this activity. initView
	 * recreates the lists each time, so the newest instance owns them. The views and the adapter
	 * belong to each instance.
	 */
	private static ArrayList<YXSpecificationsInfo> mSpecificationsInfos = null;
	private YXCreateServerAdapter mAdapter = null;
	private YXNoScrollListView mRecyclerView = null;
	
	/**
	 * Filled by the tag 1 response and overwritten by each price row of a tag 3 load, then sent
	 * with the save request.
	 */
	private static String standId;
	private static String standName;
	
	/**
	 * Falls back to the yx_create_server string when null.
	 */
	private static String title;
	
	/**
	 * serType is the chosen project id; serOldType is the project whose values were last loaded,
	 * and comparing the two decides whether rows are cleared and values refetched.
	 */
	private String serType = "";
	private String serOldType = "";
	
	/**
	 * Index of the specification row whose value picker is open; set by addSerType and read when
	 * request code 12 returns.
	 */
	private int postion = 0;
	/**
	 * list holds the projects from tag 0 and listValue the selectable values from tag 1.
	 */
	private static List<YXServerType> list = null;
	private static List<YXServprojStandardValue> listValue = null;
	private TextView mSerTypeTv = null;
	private EditText mSerproXmTv = null;
	private EditText mSerproXmDwTv = null;
	private EditText mSerproJj = null;
	/**
	 * Id of the record being edited; 0 means a new record, and the save request then sends an
	 * empty id.
	 */
	private int ordreId = 0;
	private YXEditDialog mYxEditDialog;
	
	/**
	 * Each row pairs the code sent to the server with the label shown to the user.
	 */
	public static final String[][] SERVICE_TYPE_LIST = { { "0", "到店" },
		{ "1", "到家" },
		{ "2", "到店/到家" } };
	
	public static final String[][] PAY_TYPE_LIST = { { "0", "先付款后服务" },
		{ "1", "先服务后付款" } };
	private TextView tv_service_type,tv_pay_type;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yx_activity_create_server);
		if(getIntent().hasExtra("intent_serid"))
		{
			ordreId = getIntent().getExtras().getInt("intent_serid");
		}
		if(getIntent().hasExtra("TITLE"))
		{
			title = getIntent().getExtras().getString("TITLE");
		}
		
		// Read after the intent extras, so values restored from a saved state win over them.
		if(savedInstanceState!=null)
		{
			ordreId = savedInstanceState.getInt("intent_serid");
			title = savedInstanceState.getString("TITLE");
		}
		initView();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		// Kept so a recreated activity stays in edit mode and keeps its title.
		outState.putInt("intent_serid", ordreId);
		outState.putString("TITLE", title);
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Recreates the shared lists, binds the views, locks the form when Is_edit is false and then
	 * starts the network requests.
	 */
	@Override
	public void initView()
	{
		super.initView();

		list = new ArrayList<YXServerType>();
		listValue = new ArrayList<YXServprojStandardValue>();
		mSpecificationsInfos = new ArrayList<YXSpecificationsInfo>();
		getTopView();
		mCenter.setText(title==null?getString(R.string.yx_create_server):title);
		
		mSerproXmTv = (EditText) findViewById(R.id.yx_server_xiangmu);
		mSerproXmDwTv = (EditText) findViewById(R.id.yxpricedanwei);
		mSerproJj = (EditText) findViewById(R.id.yx_server_jj);
		
		mAdapter = new YXCreateServerAdapter();
		mRecyclerView = (YXNoScrollListView) findViewById(R.id.yx_server_recycler);
		mRecyclerView.setAdapter(mAdapter);
		
		mSerTypeTv = (TextView) findViewById(R.id.yx_server_type);
		tv_service_type = (TextView) $(R.id.tv_server_type);
		tv_pay_type = (TextView) $(R.id.tv_pay_type);
		
		findViewById(R.id.yx_guige_text).setOnClickListener(this);
		findViewById(R.id.yx_ok).setOnClickListener(this);
		findViewById(R.id.selecttype_layout).setOnClickListener(this);
		findViewById(R.id.ll_service_type).setOnClickListener(this);
		findViewById(R.id.ll_pay_type).setOnClickListener(this);
		
		// Read-only mode hides the add-row button and the submit bar and disables every text
		// field.
		if(!Is_edit)
		{
			findViewById(R.id.yx_guige_text).setVisibility(View.GONE);
			findViewById(R.id.selecttype_layout).setClickable(false);
			findViewById(R.id.bottom_layout).setVisibility(View.GONE);
			mSerTypeTv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
			mSerproXmTv.setEnabled(false);
			mSerproXmDwTv.setEnabled(false);
			mSerproJj.setEnabled(false);
		}
		getHttpData();
	}
	
	/**
	 * 监听输入框
	 */
	public void setClear(EditText et)
	{
		et.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s)
			{
				if (!TextUtils.isEmpty(s.toString()))
				{
					mSpecificationsInfos.clear();
					mAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	
	@Override
	public void callback(ResponseData data, int tag) {
		super.callback(data, tag);
		stopProgressDialog();
		if(data.isErrorCaught())
		{
			showToast(data.getErrorMessage());
		}else
		{
			switch (tag) {
			case TAG_NET_GETSERVERPROJ:
			{
				bindData(data.getJsonResult());
			}
				break;
				
			// 获取项目规格
			case 1: {
				// Replaces the value list with the project's values and keeps its standard id and
				// name for the save request.
				if(listValue!=null)
				{
					listValue.clear();
				}
				BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
				BaseJSONArray servprojStandardValue = jsonObject.optBaseJSONArray("standardValueList");
				BaseJSONObject servprojStandard = jsonObject.optBaseJSONObject("servprojStandard");
				standId = servprojStandard.optString("id", "");
				standName = servprojStandard.optString("standName", "");
				for (int i = 0; i < servprojStandardValue.length(); i++) {
					listValue.add(new YXServprojStandardValue(servprojStandardValue.getJSONObject(i)));
				}
				
				// Rows are cleared only when the project changed. After a load, tag 3 has set both
				// ids to, say, "5", so the loaded rows survive; picking "7" makes them differ, the
				// rows are cleared, and serOldType becomes "7".
				if(!serOldType.equals(serType))
				{
					mSpecificationsInfos.clear();
					mAdapter.notifyDataSetChanged();
				}
				serOldType = serType;
			}
				break;
			case 2: {
					// The message depends on whether an existing record was edited; then the
					// inherited cache is cleared and the caller receives result 1.
					if(ordreId>0)
					{
						showToast("修改成功");
					}else
					{
						showToast("增加成功");
					}
					clearCach();
					setResult(1);
					finish();
			}
				break;
			case 3: {
				// Fills the form from an existing record; setting serOldType equal to serType
				// keeps the follow-up tag 1 response from clearing the loaded price rows.
				BaseJSONObject jsonObject = data.getJsonResult().optBaseJSONObject("data");
				
				BaseJSONObject servprojObject = jsonObject.optBaseJSONObject("servproj");
				serType = String.valueOf(servprojObject.optInt("id", 0));
				serOldType = serType;
				mSerTypeTv.setText(servprojObject.optString("servprojName", ""));
				
				BaseJSONObject serverObject = jsonObject.optBaseJSONObject("server");
				mSerproXmTv.setText(serverObject.optString("servName", ""));
				String servSummaryStr = serverObject.optString("servSummary", "");
				mSerproJj.setText(servSummaryStr);
				mSerproJj.setSelection(servSummaryStr.length());
				
				
				mServiceType = serverObject.optString("servType", "");
				// A label is set only when the code matches a table row; an unknown code leaves
				// the old label while the raw code is still kept.
				for (int i = 0; i < SERVICE_TYPE_LIST.length; i++) {
					if (mServiceType.equals(SERVICE_TYPE_LIST[i][0])) {
						tv_service_type.setText(SERVICE_TYPE_LIST[i][1]);
					}
				}
				mPayType = serverObject.optString("payType", "");
				for (int i = 0; i < PAY_TYPE_LIST.length; i++) {
					if (mPayType.equals(PAY_TYPE_LIST[i][0])) {
						tv_pay_type.setText(PAY_TYPE_LIST[i][1]);
					}
				}
				
				
				BaseJSONArray imageArray = jsonObject.optBaseJSONArray("images");
				for (int i = 0; i < imageArray.length(); i++) {
					BaseJSONObject object = imageArray.getJSONObject(i);
					object.optString("id", "");
				    object.optString("source_url", "");
				    // Images are added in read-only mode, or when the transfer cache has no
				    // "is_reload" entry; each adds one entry to each of the four arrays, with
				    // empty file name and local path.
				    if(!Is_edit || YXUtils.getTransferCache("is_reload")==null)
					{
					    mHttpIdArray.add(object.optString("id", ""));
						mHttpUrlPathArray.add(object.optString("source_url", ""));
						mFileNameArray.add("");
						mChoicePathArray.add("");
					}
				}
				
				if(mHttpUrlPathArray.size()>0)
				{
					setData();
				}
				
				
				// Each price row becomes one specification row; standId and standName are
				// overwritten per row, so the last row's values remain.
				BaseJSONArray serverPriceList = jsonObject.optBaseJSONArray("serverPriceList");
				if(serverPriceList.length()>0)
				{
					if(mSpecificationsInfos!=null)
					{
						mSpecificationsInfos.clear();
					}
					for (int i = 0; i < serverPriceList.length(); i++) {
						BaseJSONObject priceObject = serverPriceList.getJSONObject(i);
						
						standId = priceObject.optString("standId", "");
						standName = priceObject.optString("standName", "");
						mSpecificationsInfos.add(new YXSpecificationsInfo(priceObject.optDouble("price", 0), priceObject.optString("standValueName", ""),priceObject.optString("standValueId", "")));
					}
					mAdapter.notifyDataSetChanged();
				}else
				{
					mSpecificationsInfos.clear();
					mAdapter.notifyDataSetChanged();
				}
				
				mSerproXmDwTv.setText(serverObject.optString("priceUnit", ""));
				
				// serType was built from an int here, so it is never empty and this values request
				// is sent after every successful load.
				if(!TextUtils.isEmpty(serType))
				{
					startProgressDialog();
					RequestParams params = new RequestParams();
					params.put("id", serType);
					HttpRequestManager.sendRequestTask(
							"app/qt/servproj/getServprojStandardById", params, 1,
							this);
				}
			}
				break;
				}
			}
		}
	
	
	/**
	 * Appends each project to list, which initView has just recreated, so nothing is cleared here.
	 */
	public void bindData(BaseJSONObject jsonObject){
				
		BaseJSONArray baseJSONArray = jsonObject.optBaseJSONArray("data");
		
		for (int i = 0; i < baseJSONArray.length(); i++) {
			list.add(new YXServerType(baseJSONArray.getJSONObject(i)));
		}
	}
	
	/**
	 * Without a network only a toast is shown; otherwise the project list is requested and, for a
	 * non-zero ordreId, the record as well.
	 */
	public void getHttpData() {
		if(!YXUtils.isNetworkAvailable())
		{
			showToast(getString(R.string.no_available_network));
		}else
		{
			startProgressDialog();
			RequestParams params = new RequestParams();
			HttpRequestManager.sendRequestTask(
					"app/qt/servproj/listServprojByUserId", (params), TAG_NET_GETSERVERPROJ,
					this);
			
			if(ordreId != 0)
			{
				params.put("id", String.valueOf(ordreId));
				HttpRequestManager.sendRequestTask(
						"app/qt/server/getServerById", (params), 3,
						this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.yx_ok:
		{
			if(TextUtils.isEmpty(serType))
			{
				showToast("请选择服务项目");
			}else if(TextUtils.isEmpty(mServiceType)) {
				showToast("请选择服务方式");
			} else if(TextUtils.isEmpty(mPayType)) {
				showToast("请选择付款方式");
			}else
			{
				String serproxm = mSerproXmTv.getText().toString().trim();
				String serproxmdw = mSerproXmDwTv.getText().toString().trim();
				String SerproJj = mSerproJj.getText().toString().trim();
				
				if(TextUtils.isEmpty(serproxm))
				{
					showToast("请输入服务名称");
				}else if(TextUtils.isEmpty(serproxmdw))
				{
					showToast("请输入价格单位");
				}else
				{
					if(mSpecificationsInfos.size()>0)
					{
						boolean isError = false;
						for(int i = 0;i<mSpecificationsInfos.size();i++)
						{
							// A row fails if no value was picked or its price is not above zero;
							// the toast gives the 1-based row number.
							if(mSpecificationsInfos.get(i).getId()==null || TextUtils.isEmpty(mSpecificationsInfos.get(i).getId()))
							{
								showToast("项目规格第"+(i+1)+"项未选择规格");
								isError = true;
								break;
							}else if(mSpecificationsInfos.get(i).getPrice()<=0)
							{
								showToast("项目规格第"+(i+1)+"项金额未输入或输入有误");
								isError = true;
								break;
							}
						}
						
						
						if(!isError)
						{
							if(TextUtils.isEmpty(SerproJj))
							{
								showToast("请输入简介");
							}else if(mHttpIdArray.size() == 0)
							{
								showToast("您还未选择服务图片");
							}else
							{
								String imageUrl = "";
								String serverprices = "";
								for(int i = 0;i<mSpecificationsInfos.size();i++)
								{
									YXSpecificationsInfo yxs = mSpecificationsInfos.get(i);
									// Each row becomes id-name-price-index, joined by commas; rows
									// (3, A) and (4, B) give "3-A-p1-0,4-B-p2-1", where p1 and p2
									// are the prices as Java prints them.
									String str = yxs.getId()+"-"+yxs.getSpecifications()+"-"+yxs.getPrice()+'-'+i;
									
									if(i<mSpecificationsInfos.size()-1)
									{
										str+=",";
									}
									serverprices+=str;
								}
								
								// Image ids are joined with commas and no trailing comma, so
								// ["11","12"] becomes "11,12".
								for(int i = 0;i<mHttpIdArray.size();i++)
								{
									if(i==mHttpIdArray.size()-1)
									{
										imageUrl+=mHttpIdArray.get(i);
									}else
									{
										imageUrl+=mHttpIdArray.get(i)+",";
									}
								}
		
								final RequestParams params = new RequestParams();
								if(!TextUtils.isEmpty(serverprices))
								{
									params.put("serverPrices", serverprices);
								}
								params.put("imageId", imageUrl);
								params.put("servName", serproxm);
								params.put("servSummary", SerproJj);
								params.put("isShowOrderamount", "");
								params.put("servSort", "");
								params.put("priceUnit", serproxmdw);
								params.put("servprojId", serType);
								params.put("servType", mServiceType);
								params.put("payType", mPayType);
								if(ordreId>0)
								{
									params.put("id", String.valueOf(ordreId));
								}else
								{
									params.put("id", "");
								}
								params.put("standId", standId);
								params.put("standName", standName);
								
								
								// The dialog is built once and reused; the listener is replaced on
								// every submit so confirming posts the params built this time.
								if(mYxEditDialog == null) {
									mYxEditDialog = new YXEditDialog(this, "审核需要1-3个工作日，请仔细检查所填写的内容。", 0,
											"提交审核", null, true);
								}
								mYxEditDialog
										.setIOnDialogSelectListener(new YXEditDialog.IOnDialogSelectListener() {

											@Override
											public void selectConfirm(String edit,
													int tag) {
												YXCreateServerActivity.this
														.startProgressDialog();
												// Confirmation posts the save with tag 2; cancelling
												// sends nothing.
												HttpRequestManager
													.sendRequestTask(
														"app/qt/server/saveServer",
														params, false, 2, YXCreateServerActivity.this);
												
											}
											
											@Override
											public void selectCancel(int tag) {
												
											}
										});
								mYxEditDialog.show();
							}
						}
					}else
					{
						showToast("请添加项目规格");
					}
				}
			}
			break;
		}
			
		// Opens the project picker with request code 11, passing the current project, the options
		// and a title through the transfer cache.
		case R.id.selecttype_layout:{
			if(list.size()==0)
			{
				showToast("没有可选的服务项目");
			}else
			{
				ArrayList<YXItemKeyValueData> sexList = new ArrayList<YXItemKeyValueData>();
				for (int i = 0; i < list.size(); i++) {
					sexList.add(new YXItemKeyValueData(String.valueOf(list.get(i).getId()), list.get(i).getServproj_name()));
				}
				YXUtils.saveTransferCache("curName", new YXItemKeyValueData(serType,""));
				YXUtils.saveTransferCache("data_array", sexList);
				YXUtils.saveTransferCache("TITLE","服务项目");
				Intent intentsex = new Intent(this, YXSelectDataActivity.class);
				startActivityForResult(intentsex, 11);
			}
		}
			break;
		case R.id.ll_service_type: {
			ArrayList<YXItemKeyValueData> service_typelist = new ArrayList<YXItemKeyValueData>();
			for (int i = 0; i < SERVICE_TYPE_LIST.length; i++) {
				service_typelist.add(new YXItemKeyValueData(
						SERVICE_TYPE_LIST[i][0], SERVICE_TYPE_LIST[i][1]));
			}
			// With no type chosen yet, code "0" is passed as the current choice.
			YXUtils.saveTransferCache("curName", new YXItemKeyValueData(mServiceType==null?"0":mServiceType, ""));
			YXUtils.saveTransferCache("data_array", service_typelist);
			YXUtils.saveTransferCache("TITLE", "服务方式");
			Intent intentservicetype = new Intent(this, YXSelectDataActivity.class);
			startActivityForResult(intentservicetype, 20);
		}
			break;
		case R.id.ll_pay_type: {
			ArrayList<YXItemKeyValueData> pay_typelist = new ArrayList<YXItemKeyValueData>();
			for (int i = 0; i < PAY_TYPE_LIST.length; i++) {
				pay_typelist.add(new YXItemKeyValueData(
						PAY_TYPE_LIST[i][0], PAY_TYPE_LIST[i][1]));
			}
			YXUtils.saveTransferCache("curName", new YXItemKeyValueData(mPayType==null?"0":mPayType, ""));
			YXUtils.saveTransferCache("data_array", pay_typelist);
			YXUtils.saveTransferCache("TITLE", "付款方式");
			Intent intentpaytype = new Intent(this, YXSelectDataActivity.class);
			startActivityForResult(intentpaytype, 21);
		}
		break;
		case R.id.yx_guige_text:
		{
			addGuigeServer();
		}
			break;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if(resultCode == RESULT_OK)
		{
			YXItemKeyValueData selectData = (YXItemKeyValueData) YXUtils.getTransferCache("curName");
			
			switch (requestCode) {
			case 11:
				// Values are fetched again only for a different project; the label changes only
				// when the picked name is non-empty.
				serType = selectData.getCode();
				if(!serOldType.equals(serType))
				{
					if(!TextUtils.isEmpty(selectData.getName()))
					{
						mSerTypeTv.setText(selectData.getName());
					}
					
					startProgressDialog();
					RequestParams params = new RequestParams();
					params.put("id", serType);
					HttpRequestManager.sendRequestTask(
							"app/qt/servproj/getServprojStandardById", params, 1,
							this);
				}
				break;
			case 12:
				// Rejects a value already used by any row, including the row being edited, so
				// re-picking its own value also shows the toast; otherwise it is stored on row
				// postion.
				if(!TextUtils.isEmpty(selectData.getCode()))
				{
					boolean isHava = false;
					for(int i = 0;i<mSpecificationsInfos.size();i++)
					{
						if(mSpecificationsInfos.get(i).getId() != null)
						{
							if(mSpecificationsInfos.get(i).getId().equals(selectData.getCode()))
							{
								isHava = true;
							}
						}
					}
					
					if(isHava)
					{
						showToast("对不起，该规格已选中了");
					}else
					{
						mSpecificationsInfos.get(postion).setId(selectData.getCode());
						mSpecificationsInfos.get(postion).setSpecifications(selectData.getName());
						mAdapter.notifyDataSetChanged();
					}
				}
				break;
			case 20:
				mServiceType = selectData.getCode();
				tv_service_type.setText(selectData.getName());
				break;
			case 21:
				mPayType = selectData.getCode();
				tv_pay_type.setText(selectData.getName());
				break;
			default:
				break;
			}
		}
	}
	
	
	/**
	 * Records which row is being edited and opens the value picker with request code 12, marking
	 * the first value as current; with no values loaded it asks for a project first.
	 */
	public void addSerType(int tag)
	{
		postion = tag;
		if(listValue.size()!=0)
		{
			ArrayList<YXItemKeyValueData> sList = new ArrayList<YXItemKeyValueData>();
			for (int i = 0; i < listValue.size(); i++) {
				sList.add(new YXItemKeyValueData(String.valueOf(listValue.get(i).getId()), listValue.get(i).getStandValue()));
			}
			YXUtils.saveTransferCache("curName", new YXItemKeyValueData(String.valueOf(listValue.get(0).getId()),""));
			YXUtils.saveTransferCache("data_array", sList);
			
			Intent intentsex = new Intent(this, YXSelectDataActivity.class);
			startActivityForResult(intentsex, 12);
		}else
		{
			showToast("没有可供选择的类型,请先选择项目类别");
		}
	}
	
	/**
	 * Removes the row at the index captured when its view was last bound.
	 */
	private void removeGuigeServer(int position)
	{
		mSpecificationsInfos.remove(position);
		mAdapter.notifyDataSetChanged();
	}
	
	
	private void addGuigeServer()
	{
		mSpecificationsInfos.add(new YXSpecificationsInfo());
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Inflates an image view showing the bitmap and appends it to the yx_images_layout container.
	 */
	private void addImage(Bitmap bitmap)
	{
		ImageView image = (ImageView) this.getLayoutInflater().inflate(R.layout.yx_add_image_layout,null);
		LinearLayout imageLayout = (LinearLayout) findViewById(R.id.yx_images_layout);
		image.setImageBitmap(bitmap);
		imageLayout.addView(image);
	}
	
	/**
	 * Lists the specification rows. index holds the last row whose price field was touched, so
	 * that field regains focus after a refresh rebuilds the list.
	 */
	private class YXCreateServerAdapter extends BaseAdapter
	{
		private Integer index = -1;
		@Override
		public int getCount()
		{
			return mSpecificationsInfos.size();
		}

		@Override
		public Object getItem(int position)
		{
			return mSpecificationsInfos.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			YXServerHolder holder;
			if (convertView == null)
			{
				holder = new YXServerHolder();
				convertView = getLayoutInflater().inflate(R.layout.yx_item_create_server, null);

				holder.deleteImage = (ImageView) convertView.findViewById(R.id.yx_item_delete);
				holder.priceEdit = (EditText) convertView.findViewById(R.id.yx_price_edit);

				holder.guigeText = (TextView) convertView.findViewById(R.id.yx_item_server_guige);
				holder.mSelectlayout = (RelativeLayout) convertView.findViewById(R.id.selectgg_layout);
				
				// On touch-up the row index is read from the field's tag; returning false leaves
				// normal EditText touch handling in place.
				holder.priceEdit.setOnTouchListener(new View.OnTouchListener()
				{
					
					@Override
					public boolean onTouch(View v, MotionEvent event)
					{
						if (event.getAction() == MotionEvent.ACTION_UP)
						{
							index = (Integer) v.getTag();
						}
						return false;
					}
				});
				// Writes price edits back to the row named by the field's current tag, which
				// follows view recycling. Empty text sets 0; text that fails to parse, or a row
				// that no longer exists, throws, and the exception is swallowed, leaving the
				// stored price unchanged.
				class MyTextWatcher implements TextWatcher {
					private YXServerHolder mHolder;

					public MyTextWatcher(YXServerHolder holder) {
						mHolder = holder;
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					
					@Override
					public void afterTextChanged(Editable s)
					{
						 // 对文本内容进行处理
						int position = (Integer) mHolder.priceEdit.getTag(); // 得到当前行的位置
						// 设置EditText的内容到list中去
						if(s==null || TextUtils.isEmpty(s.toString()))
						{
							try
							{
								mSpecificationsInfos.get(position).setPrice(0);
							} catch (Exception e)
							{
							}
						}else
						{
							try
							{
								mSpecificationsInfos.get(position).setPrice(Double.parseDouble(s.toString()));
							} catch (Exception e)
							{
							}
						}
					}
				}
				holder.priceEdit.addTextChangedListener(new MyTextWatcher(holder));
				
				convertView.setTag(holder);
			} else{
				holder = (YXServerHolder) convertView.getTag();
			}
			
			// The tag is set before setText below, because setText fires the watcher, which must
			// write to this row.
			holder.priceEdit.setTag(position);
			
			final YXSpecificationsInfo mdata = mSpecificationsInfos.get(position);

			holder.guigeText.setText(mdata.getSpecifications());
			
			YXLog.i("get"+mdata.getPrice());
			
			// Prices of 0 or less show as an empty field.
			if(mdata.getPrice()>0)
			{
				holder.priceEdit.setText(String.valueOf(mdata.getPrice()));
			}else
			{
				holder.priceEdit.setText("");
			}
			
			holder.mSelectlayout.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					addSerType(position);
				}
			});
			
			holder.deleteImage.setOnClickListener(new View.OnClickListener()
			{
				
				@Override
				public void onClick(View v)
				{
					removeGuigeServer(position);
				}
			});
			// Restores focus to the field last touched, which a data refresh would otherwise lose.
			if (index != -1 && index == position) { // 如果当前的行就是最后一次操作的行
            	holder.priceEdit.requestFocus();
            }
			
			// In read-only mode rows cannot be deleted, repicked or repriced.
			if(!Is_edit)
			{
				holder.deleteImage.setVisibility(View.GONE);
				holder.mSelectlayout.setClickable(false);
				holder.priceEdit.setEnabled(false);
			}

			return convertView;
		}
	}

	/**
	 * Cached in the row view's tag so recycled rows skip the findViewById lookups.
	 */
	private class YXServerHolder {
		private ImageView deleteImage;

		private EditText priceEdit;
		private TextView guigeText;
		private RelativeLayout mSelectlayout = null;
	}

}
