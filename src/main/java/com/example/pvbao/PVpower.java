/*
 * Collects a province, city and county through three cascading drop-down windows, plus a tilt
 * angle and an installed capacity, then asks a web service for efficiency and yearly irradiation
 * figures and lists the estimate rows. Each network call runs on a background thread: childThread
 * or childThreads fetch a SoapObject, setText parses it into shared fields (Province, City, County
 * or static WebServiceInfo data), and after a one-second sleep a message is posted whose code
 * tells the handler which UI update to make on the main thread. Selections flow from onItemClick
 * into setHero, which records ids in select and starts the next level's fetch, so cities load only
 * after a province is picked and counties only after a city. Results come from MyAdpter reading
 * the shared WebServiceInfo.estimateList, which getData resets to six labelled rows with empty
 * values.
 */
package com.example.pvbao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Unit.Common;
import com.example.Unit.WebServiceInfo;
import com.example.Unit.WebServiceInfo.Param;
import com.example.Unit.WebServiceInfo.WebParam;
import com.example.Unit.WebServiceInfo.estimate;
import com.example.Unit.WebServiceInfo.returnInt;
import com.example.service.WebService;
import com.example.spinner.AbstractSpinerAdapter;
import com.example.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

/*
 * 发电量估算：带信息提示窗口
 */
public class PVpower extends BaseActivity implements
		AbstractSpinerAdapter.IOnItemSelectListener, View.OnClickListener {

	/**
	 * Order matters: popAdapter.getView maps positions 0, 1 and 2 to their icons, and the popup's
	 * click handler treats the same positions as refresh, settings and exit.
	 */
	public List<String> popItemStrings = new ArrayList<String>(); // 右边按钮要显示的字符串
	private ProgressDialog mProgressDialog;
	/**
	 * Static, so it is shared by every instance; the first back press sets it and a Timer clears
	 * it 2000 ms later.
	 */
	private static Boolean isExit = false;
	public Display display;// 获得屏幕对象
	private EditText stationNameEditText;
	private TextView titleTv = null;
	private Button btnBack = null;
	private Button btnMap = null;
	private Button btnPower = null;
	private Button btnFamily = null;
	private Button btnDo = null;
	private Button btnToButton = null;
	private Button btn_money = null;
	private ImageButton btnPop = null;
	/**
	 * List positions of the last chosen province and city; setHero reuses them to look up ids for
	 * deeper queries, so they must index the Province and City lists that were loaded when the
	 * choice was made.
	 */
	private int curProNo = 0;
	private int curCityNo = 0;
	// 当前界面数据
	public curPageSelect select = new curPageSelect();
	/********************************************************************/

	private EditText et_capacity = null; // 装机
	/*************************** 右边按钮属性定义 *************************/
	private PopupWindow popupWindow;
	/********************************************************************/

	// 省份
	private SpinerPopWindow mSpinerPopWindow;
	/**
	 * All spinner windows call the same onItemClick, so setHero reads this value (1 province, 2
	 * city, 3 county, 4 angle) to know which list the position refers to.
	 */
	public int curPoint = 0; //当前选择响应的事件
	private TextView mTView;

	private List<String> nameList = new ArrayList<String>();
	/**
	 * Written by setText on a worker thread and read on the main thread by handler cases 1 and 7
	 * and by setHero.
	 */
	public returnInt Province = null; //获取完整的省份信息

	// 城市
	private SpinerPopWindow mSpinerPopWindow1;
	private TextView mTView1;
	public returnInt City = null; //获取完整的城市信息
	private List<String> nameList1 = new ArrayList<String>();

	// 区县
	private SpinerPopWindow mSpinerPopWindow2;
	private TextView mTView2;
	public returnInt County = null;
	private List<String> nameList2 = new ArrayList<String>();

	// 倾角
	private SpinerPopWindow mSpinerPopWindow3;
	private EditText mTView3;
	private List<String> nameList3 = new ArrayList<String>();

	// 方位角
	private TextView mTView4;

	private MyAdpter resultAdpter = null;
	public LinearLayout l = null; // 根背景,收键盘的时候使用
	private ListView listview = null;

	/**
	 * Message codes: 0 shows the progress dialog, ERRORTYPE reports a failed fetch, 8 reports a
	 * bad capacity, 1 to 3 fill the province, city and county lists, 4 sets the angle hint, 5
	 * refreshes the results, and 7 resets the page; any other code, such as 100, only dismisses
	 * the dialog.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case 0:
					// Pressing the compute button sends 0 and the worker thread then sends 0
					// again; this check keeps the second message from stacking another dialog.
					if (mProgressDialog == null || !mProgressDialog.isShowing()) {
						mProgressDialog = ProgressDialog.show(PVpower.this,
								null, "正在加载数据...");
					}
					break;
				case WebService.ERRORTYPE:
					Common.dialog(PVpower.this, "获取数据失败!");
					mProgressDialog.dismiss();
					break;
				case 8: // 装机容量填写错误
					Common.dialog(PVpower.this, "装机容量输入框,请输入数字!");
					break;
				case 1:
					// Province is still null if the fetch or parse failed before any list was
					// loaded; after a later failure it keeps the previous list, which is shown
					// again.
					if (Province != null) {
						setSpinner(Province.allInt, mSpinerPopWindow,
								nameList);
					}
					mProgressDialog.dismiss();
					if(Province==null)
						Common.dialog(PVpower.this, "获取省份列表失败!");
					break;
				case 2:
					if(City!=null){ 
						setSpinner(City.allInt, mSpinerPopWindow1, nameList1); //选择地名后属性事件会回调
						}
					mProgressDialog.dismiss();
					if(City==null)
						Common.dialog(PVpower.this, "获取城市列表失败!");
					break;
				case 3:
					if(County!=null){ 
						setSpinner(County.allInt, mSpinerPopWindow2, nameList2);//选择地名后属性事件会回调
						}
					mProgressDialog.dismiss();
					if(County==null)
						Common.dialog(PVpower.this, "获取区县列表失败!");
					break;
				case 4:
					// 获取初始倾角
					if(WebServiceInfo.allAngle!=null){ 
						// Only a hint is set, so the field's text stays empty and isSelectAll
						// treats the angle as missing until the user types a value.
						mTView3.setHint(WebServiceInfo.allAngle[0]);
						}
					mProgressDialog.dismiss();
					break;
				case 5:
					if(resultAdpter!=null){
							resultAdpter.notifyDataSetChanged();//更新列表数据
						}
					mProgressDialog.dismiss();
					break;
				// Reached after the refresh menu item reloads provinces; it also clears every
				// input and the result rows.
				case 7: 
					//刷新页面
					if(Province!=null){ 
						setSpinner(Province.allInt, mSpinerPopWindow, nameList);
						}
					mProgressDialog.dismiss();
					if(Province==null)
						Common.dialog(PVpower.this, "获取省份列表失败!");
					// 清空相关数据,重新加载
					stationNameEditText.setText("");
					mTView.setText("");
					mTView1.setText("");
					mTView2.setText("");
					// Clearing this field fires its TextWatcher, which resets select.angle to 0
					// because an empty string fails to parse.
					mTView3.setText("");
					et_capacity.setText("");
					// Replaces the six rows with empty values before the adapter is told to
					// redraw.
					getData(); // 重新获取数据
					resultAdpter.notifyDataSetChanged();
					break;
				default:
					mProgressDialog.dismiss();
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// iniView must run before setListener because the listeners are attached to views it looks
		// up, and getData fills the list before the adapter is created to read it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pvpower);
		DemoApplication.curClassName = "PVpower";
		iniView();
		setListener();
		getData(); //获取多条数据，显示用
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		popItemStrings.add("退出");
		display = getWindowManager().getDefaultDisplay();
		// The windows are created before the province fetch starts, because handler case 1 fills
		// mSpinerPopWindow; that handler runs on the main thread, so it cannot run before onCreate
		// returns and the adapter below exists.
		mSpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow1 = new SpinerPopWindow(this);
		mSpinerPopWindow2 = new SpinerPopWindow(this);
		mSpinerPopWindow3 = new SpinerPopWindow(this);
		// When the thread finishes it posts message 1, which fills the province drop-down.
		childThread(null, "getAllProvince", WebService.PROVINCETYPE, 1); //获取省级地名
		resultAdpter = new MyAdpter(PVpower.this);
		listview.setAdapter(resultAdpter);
	}

	// 刷新数据 ---->刷新页
	public void reflushData() {
		// Same request as in onCreate, but completion code 7 makes the handler also clear the
		// page.
		childThread(null, "getAllProvince", WebService.PROVINCETYPE, 7); //刷新页面
	}

	public void iniView() { // 初始化BUTTON和文本框等
		stationNameEditText = (EditText)findViewById(R.id.station_name);
		titleTv = (TextView) findViewById(R.id.title_center_text);
		titleTv.setText("发电量估算");
		btn_money = (Button) findViewById(R.id.btn_money);
		btnToButton = (Button) findViewById(R.id.btnTo);
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		l = (LinearLayout) findViewById(R.id.pvpower);
		// Tapping the background layout hides the soft keyboard if any view holds focus.
		l.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				View focus = getCurrentFocus();
				if (focus != null) {
					InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
					imm.hideSoftInputFromWindow(focus
							.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);// 收起软键盘
				}
			}
		});
		btnBack = (Button) findViewById(R.id.btn_title_left);
		/*****************************************************/
		btnPower = (Button) findViewById(R.id.btn_power);
		btnPower.setBackgroundResource(R.drawable.btn_power_on);
		/*****************************************************/
		btnFamily = (Button) findViewById(R.id.btn_family);
		btnMap = (Button) findViewById(R.id.btn_map);
		/*****************************************************/
		listview = (ListView) findViewById(R.id.listview); //结果列表
		// 获取按钮
		mTView = (TextView) findViewById(R.id.tv01);
		mTView1 = (TextView) findViewById(R.id.tv02);
		mTView2 = (TextView) findViewById(R.id.tv03);
		View angleView = findViewById(R.id.tv04);
		mTView3 = (EditText) angleView; //倾角
		// Keeps select.angle in step with the typed text on every change; for example "30" gives
		// 30, while "" or "3a" gives 0.
		mTView3.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence cs, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence cs, int start, int before,
					int count) {
				try {
					select.angle = Integer.parseInt(mTView3.getText()
							.toString());
				} catch (Exception e) {
					select.angle = 0;
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// The orientation is fixed to due south, so select.towards stays 0 and this label is never
		// empty.
		mTView4 = (TextView) findViewById(R.id.tv05); // 方位角(固定为正南0)
		et_capacity = (EditText) findViewById(R.id.et); // 装机容量
		btnDo = (Button) findViewById(R.id.btnDo);
		mTView4.setText("朝南"); // 默认朝南
		select.towards = 0; // 方位角
	}

	/**
	 * Province, city and county labels open their drop-downs from onClick; the angle field takes
	 * typed input instead.
	 */
	public void setListener() {// 按钮增加事件
		btnFamily.setOnClickListener(this);
		btnMap.setOnClickListener(this);
		btnDo.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		mTView.setOnClickListener(this);
		mTView1.setOnClickListener(this);
		mTView2.setOnClickListener(this);
		btnPop.setOnClickListener(this);
		btn_money.setOnClickListener(this);
		btnToButton.setOnClickListener(this);
	}

	/** 数组里面的值，写到下拉窗口 */
	public void setSpinner(String names[], SpinerPopWindow Spinnerpow,
			List<String> list) {
		// A null array leaves both the list and the window unchanged; otherwise the list is
		// rebuilt in the array's order, which setHero relies on to match positions to ids.
		if (names != null) {
			if (list.size() > 0) {
				list.clear();
			}
			for (int i = 0; i < names.length; i++) {
				list.add(names[i]);
			}

			Spinnerpow.refreshData(list, 0);
			// The listener is set every time, routing item clicks from this window into
			// onItemClick.
			Spinnerpow.setItemListener(this);// 下拉项目点击事件
		}
	}

	/** 获取数据 */
	public void getData() {
		// Rows always come back in the same order of six labels with empty values, and MyAdpter
		// shows them in that order.
		if (WebServiceInfo.estimateList != null && WebServiceInfo.estimateList.size() > 0) {
			// 每次获取数据前清空数据
			WebServiceInfo.estimateList.clear();
		}
		estimate info1 = new estimate("水平辐照年总值(kWh/㎡):", "");
		WebServiceInfo.estimateList.add(info1);
		estimate info2 = new estimate("倾斜角辐照年总值(kWh/㎡):", "");
		WebServiceInfo.estimateList.add(info2);
		estimate info3 = new estimate("首年总发电量(kWh):", "");
		WebServiceInfo.estimateList.add(info3);
		estimate info4 = new estimate("每千瓦发电量(kWh/kWp):", "");
		WebServiceInfo.estimateList.add(info4);
		estimate info5 = new estimate("装机容量(kW):", "");
		WebServiceInfo.estimateList.add(info5);
		estimate info6 = new estimate("二氧化碳减排量(T):", "");
		WebServiceInfo.estimateList.add(info6);
	}

	/** 设置数据 */
	@SuppressWarnings("static-access")
	public void setText(int webDefind, SoapObject result) {
		// 解析数据 （解析数据的分支）
		if (result != null && !result.equals("")) {
				// Runs on the worker thread. A parse exception is logged and sends 100, which only
				// dismisses the dialog; the caller still posts its own completion code afterwards.
				switch (webDefind) {
				/*******************************************************************/
				case WebService.PROVINCETYPE:
					// 填充省份数据
					try {
						// If parsing throws, the assignment is skipped and Province keeps its
						// earlier value.
						Province = Common.getAllInt(result, "Province", "ProvinceID");
					} catch (Exception e) {
						Log.e("网络数据处理", String.valueOf(e.getMessage()));
						handler.sendEmptyMessage(100);
					}
					break;
				/*******************************************************************/
				case WebService.CITYTYPE:
					// 填充城市数据
					try {
						City = Common.getAllInt(result, "City", "CityID");
					} catch (Exception e) {
						Log.e("网络数据处理", String.valueOf(e.getMessage()));
						handler.sendEmptyMessage(100);
					}
					break;
				/*******************************************************************/
				case WebService.COUNTYTYPE:
					// 填充区县数据
					try {
						County = Common.getAllInt(result, "Area", "AreaID");
					} catch (Exception e) {
						Log.e("网络数据处理", String.valueOf(e.getMessage()));
						handler.sendEmptyMessage(100);
					}
					break;
				/*******************************************************************/
				case WebService.ANGLETYPE:
					// 填充最佳倾角
					try {
						Common.getAngle(result.toString());

					} catch (Exception e) {
						Log.e("网络数据处理", String.valueOf(e.getMessage()));
						handler.sendEmptyMessage(100);
					}
					break;
				/*******************************************************************/
				case WebService.SUNSHINETYPE:
					// 计算辐照年度数据
					try {
						Common.getIrradiate(result);
						
						// An empty capacity skips the estimate; a value that fails to parse falls
						// back to 1 and sends message 8, e.g. "5.5" is used as 5.5 but "abc" is
						// used as 1.
						String capacity = et_capacity.getText().toString(); 

						double capacityDouble = 1;
						if (capacity != null && !capacity.equals("")) {
							try {
								capacityDouble = Common.StringToDouble(capacity);
							} catch (Exception e) {
								capacityDouble = 1;
								handler.sendEmptyMessage(8);
							}
							Common.estimateResult(capacityDouble);
						}
					} catch (Exception e) {
						Log.e("网络数据处理", String.valueOf(e.getMessage()));
						handler.sendEmptyMessage(100);
					}
					break;
				/*******************************************************************/
				case WebService.EFFTYPE:
					// 填写转换效率
					try {
						Common.getEff(result.toString());
					} catch (Exception e) {
						Log.e("网络数据处理", String.valueOf(e.getMessage()));
						handler.sendEmptyMessage(100);
					}
					break;
				}
		} else {
			// A null result shows the failure dialog through ERRORTYPE and dismisses the progress
			// dialog.
			handler.sendEmptyMessage(WebService.ERRORTYPE);
		}
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {

		// Both requests carry the same ids, angle and orientation, but the efficiency call names
		// them pid, cid and aid while the irradiation call uses ProvinceID, CityID and AreaID.
		List<Param> paramlist = new ArrayList<Param>();
		List<Param> paramlist1 = new ArrayList<Param>();
		Intent it = null;
		switch (v.getId()) {
		case R.id.btn_map:
			it = new Intent();
			it.setClass(PVpower.this, PVmap.class);
			startActivity(it);
			finish();
			break;
		case R.id.btn_family:
			it = new Intent();
			it.setClass(PVpower.this, PVfamily.class);
			startActivity(it);
			finish();
			break;
		case R.id.btn_money:
			it = new Intent();
			it.setClass(PVpower.this, MoneyFamily.class);
			startActivity(it);
			finish();
			break;
		case R.id.tv01:
			curPoint = 1;
			showSpinWindow(mSpinerPopWindow, mTView);
			break;
		case R.id.tv02:
			curPoint = 2;
			showSpinWindow(mSpinerPopWindow1, mTView1);
			break;
		case R.id.btnDo:
			// All six inputs must have text; the angle counts only if typed, not from its hint.
			if (isSelectAll() != true) { // 完整检查
				Common.dialog(PVpower.this, "请选择完整!");
				return;
			}

			// Shows the progress dialog at once on the main thread, before the worker thread
			// starts.
			handler.sendEmptyMessage(0);
			int capacity = 0;
			/** 将字符串转为int */
			String capacityString=et_capacity.getText().toString(); //光伏板指标装机容量
			try {
				// If parsing throws, capacity becomes 1 and a toast asks for new input.
				capacity = Common.StringToInt(capacityString);
			} catch (Exception e) {
				capacity = 1;
				Toast.makeText(PVpower.this, "装机容量输入错误！	请重输",800).show();
			}
			
			// Holds only this integer form; the estimate itself is computed later in setText from
			// the field's text parsed as a double.
			select.installed_capacity=capacity; //赋值给结构体

			// 直接计算数据
			Param info1 = new Param("ProvinceID", select.proID); //省级地名，已经是ID
			paramlist.add(info1); //paramlist终极参数list
			Param info2 = new Param("CityID", select.cityID); //市级地名，已经是ID
			paramlist.add(info2);
			Param info3 = new Param("AreaID", select.countyID); //区县地名，已经是ID
			paramlist.add(info3);
			Param info4 = new Param("angle", select.angle); //倾角
			paramlist.add(info4);
			Param info5 = new Param("orientation", select.towards); //方位角
			paramlist.add(info5);

			Param info11 = new Param("pid", select.proID);
			paramlist1.add(info11);
			Param info12 = new Param("cid", select.cityID);
			paramlist1.add(info12);
			Param info13 = new Param("aid", select.countyID);
			paramlist1.add(info13);
			Param info14 = new Param("angle", select.angle); //倾角
			paramlist1.add(info14);
			Param info15 = new Param("orientation", select.towards); //方位角
			paramlist1.add(info15);
			
			// Both requests run in order on one thread, so efficiency is parsed before
			// irradiation; message 5 then redraws the result list.
			childThreads(paramlist1,paramlist, "GetGuSuanEfficiency", "GetYearIrr",WebService.EFFTYPE, WebService.SUNSHINETYPE,5);
			break;
		case R.id.tv03:
			curPoint = 3;
			showSpinWindow(mSpinerPopWindow2, mTView2);
			break;
		// 点此按钮跳转下一个界面
		case R.id.btnTo:
			it = new Intent();
			it.setClass(PVpower.this, Irradiate.class);
			startActivity(it);
			finish();
			break;
		case R.id.btn_title_left:
			it = new Intent();
			it.setClass(PVpower.this, PVmap.class);
			startActivity(it);
			finish();
			break;
		case R.id.btn_title_right:
			// The popup offset follows display height; for example a 720-pixel display falls in
			// the second band and uses offset (75, 2).
			if (display.getHeight() <= 480) {
				showPopupWindow(0, 10);
			} else if (display.getHeight() <= 800) {
				showPopupWindow(75, 2);
			} else if (display.getHeight() <= 1024) {
				showPopupWindow(80, 10);
			} else if (display.getHeight() <= 1280) {
				showPopupWindow(50, -30);
			} else {
				showPopupWindow(100, -40);
			}
			break;
		default:
			break;
		}
	}

	/** （spinner->list(nameList)）下拉框显示的值，赋值给TextView */
	private void setHero(int pos) {
		// pos is the index chosen in the drop-down that curPoint names; each level stores its id
		// in select and, except for the angle, starts the next fetch.
		List<Param> paramlist = new ArrayList<Param>();
		switch (curPoint) {
		case 1:
			if(pos>=0&&pos<=nameList.size())
			{

				String value=nameList.get(pos); //value根据下拉的选择
				mTView.setText(value);
			}
			// 获取该省的城市
			curProNo = pos;
			// Relies on intList having the same order as the allInt names fed to setSpinner, so
			// index pos gives the id of the chosen name.
			select.proID = Province.intList.get(pos).id;
			Param info1 = new Param("ProvinceID", Province.intList.get(pos).id);
			paramlist.add(info1);
			childThread(paramlist, "getCityByProvinceID",
					WebService.CITYTYPE, 2);

			break;
		case 2:
			if (pos >= 0 && pos <= nameList1.size()) {
				String value = nameList1.get(pos);
				mTView1.setText(value);
			}
			// 选择城市
			curCityNo = pos;
			select.cityID = City.intList.get(pos).id;
			// The city query sends the stored province id and the chosen city id; its completion
			// code 2 is handled as the county list (case 3 fills it).
			Param info2 = new Param("Provinceid", Province.intList
					.get(curProNo).id);
			paramlist.add(info2);
			Param info3 = new Param("Cityid", City.intList.get(pos).id);
			paramlist.add(info3);
			childThread(paramlist, "getDistrictByCityID",
					WebService.COUNTYTYPE, 3);
			break;
		case 3:
			if (pos >= 0 && pos <= nameList2.size()) {
				String value = nameList2.get(pos);
				mTView2.setText(value);
			}
			// Choosing a county requests the best angle; completion code 4 puts the first returned
			// value into the angle field's hint.
			select.countyID = County.intList.get(pos).id;
			Param info4 = new Param("provinceId", Province.intList
					.get(curProNo).id);
			paramlist.add(info4);
			Param info5 = new Param("cityId", City.intList.get(curCityNo).id);
			paramlist.add(info5);
			Param info6 = new Param("AreaId", County.intList.get(pos).id);
			paramlist.add(info6);
			childThread(paramlist, "GetBestAngle", WebService.ANGLETYPE, 4);

			break;
		case 4:
			if (pos >= 0 && pos <= nameList3.size()) {
				String value = nameList3.get(pos);
				mTView3.setText(value);
			}
			int aa;
			// Text such as "a:30" is split at the colon and "30" gives 30; text without a colon is
			// parsed whole.
			if(nameList3.get(pos).indexOf(":")!=-1){
				aa=Common.StringToInt(nameList3.get(pos).split("\\:")[1]);
			}else{
				aa=Common.StringToInt(nameList3.get(pos));
			}

			select.angle = aa; 

			break;
		}
	}

	/** 显示下拉框 */
	private void showSpinWindow(SpinerPopWindow Spinnerpow, TextView tv) {
		Log.e("", "showSpinWindow");
		// The drop-down is made as wide as the label it opens under.
		Spinnerpow.setWidth(tv.getWidth());
		Spinnerpow.showAsDropDown(tv);
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	/** 异步线程 */
	public void childThread(final List<Param> paramlist,
			final String functionName, final int WebDefine, final int msgWhat) {
		Thread td1 = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);

				WebParam info = new WebParam(functionName, WebDefine,
						paramlist, null); // 要传什么样的属性 给info

				// 调用网络 获取数据
				SoapObject result = (SoapObject) WebService
						.getWebServerInfoObj(info, 0);

				// 解析数据
				setText(info.getType(), result);

				try {
					// The sleep only delays the completion message; if interrupted, the trace is
					// printed and the message is still sent.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(msgWhat);
			}
		};
		td1.start();
	}

	/** 异步线程----两条数据给请求 */
	public void childThreads(final List<Param> paramlist1, final List<Param> paramlist2, final String functionName1, final String functionName2,
			final int WebDefine1, final int WebDefine2,final int msgWhat) {
		// A failure in the first request does not stop the second; each result goes through
		// setText separately before the one completion message.
		Thread td1 = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);

				WebParam info = new WebParam(functionName1, WebDefine1,
						paramlist1, null); // 要传什么样的属性 给info

				// 调用网络 获取数据
				SoapObject result = (SoapObject) WebService
						.getWebServerInfoObj(info, 0);

				// 解析数据
				setText(info.getType(), result);
				
				WebParam info2 = new WebParam(functionName2, WebDefine2,
						paramlist2, null); // 要传什么样的属性 给info

				// 调用网络 获取数据
				SoapObject result2 = (SoapObject) WebService
						.getWebServerInfoObj(info2, 0);

				// 解析数据
				setText(info2.getType(), result2);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(msgWhat);
			}
		};
		td1.start();
	}
	
	// 判断是否全部选择了
	public boolean isSelectAll() {
		// Counts non-empty inputs and needs all six; the orientation label is always set, so in
		// practice five user inputs decide the result.
		int re = 0; //选了多少
		if (!mTView.getText().toString().equals("")) {
			re++;
		}
		if (!mTView1.getText().toString().equals("")) {
			re++;
		}
		if (!mTView2.getText().toString().equals("")) {
			re++;
		}
		if (!mTView3.getText().toString().equals("")) {
			re++;
		}
		if(!mTView4.getText().toString().equals("")){
			re++; //方位角
		}
		if (!et_capacity.getText().toString().equals("")) {
			re++;
		}
		if (re != 6) {
			return false;
		} else
			return true;
	}

	// 数据填充类
	public class MyAdpter extends BaseAdapter {
		/**
		 * Inflates the row layout for each new row that has no recycled view.
		 */
		private LayoutInflater mInflater;

		public MyAdpter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is the size of the estimate list.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// The row count follows the shared estimateList, which getData keeps at six.
			return WebServiceInfo.estimateList.size();
		}

		/**
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return WebServiceInfo.estimateList.get(position);
		}

		/**
		 * Use the array index as a unique id.
		 * 
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Make a view to hold each row.
		 * 
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// A ViewHolder keeps references to children views to avoid
			// unneccessary calls
			// to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to reinflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.power_list, null);

				// Creates a ViewHolder and store references to the two children
				// views
				// we want to bind data to.
				holder.viewName = (TextView) convertView
						.findViewById(R.id.listName);
				holder.viewDetail = (TextView) convertView
						.findViewById(R.id.listDetail);

				// Bind the data efficiently with the holder.
				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}
			// 奇偶行使用不同背景
			if (position % 2 == 0)
				convertView.setBackgroundResource(R.drawable.input);
			else
				convertView.setBackgroundResource(R.drawable.listview_deep_bg);

			// Bind the data efficiently with the holder.
			holder.viewName.setText(WebServiceInfo.estimateList.get(position).name);
			// Text is bound on every call because a recycled convertView still holds an earlier
			// row's values.
			holder.viewDetail.setText(WebServiceInfo.estimateList.get(position).value);

			return convertView;
		}

		public class ViewHolder {
			public TextView viewName = null;
			public TextView viewDetail = null;
		}
	}

	// 主页面变量集
	public class curPageSelect {
		// 当前选择
		public int proID = 0;
		/**
		 * cityID and countyID, like proID, hold ids taken from the loaded lists in setHero and are
		 * sent unchanged to both compute requests.
		 */
		public int cityID = 0;
		public int countyID = 0;
		public int angle = 0; //倾角
		public int towards = 0; //方位角
		/**
		 * Set only when the compute button is pressed; the requests themselves do not include it.
		 */
		public int installed_capacity = 0;
	}

	// 右边按钮的popupwindow列表适配
	public class popAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		/**
		 * Serves the three popItemStrings entries to the popup built in showPopupWindow.
		 */
		public popAdapter(Context context) {
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return popItemStrings.size();
		}

		@Override
		public Object getItem(int position) {
			return popItemStrings.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.right_pop_items, null);

				holder.head = (TextView) convertView.findViewById(R.id.head);
				holder.value = (TextView) convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only positions 0 to 2 get an icon, matching the three entries in popItemStrings.
			switch (position) {

			case 0:

				holder.head.setBackgroundResource(R.drawable.fresh_bg);

				break;
			case 1:
				holder.head.setBackgroundResource(R.drawable.set_item_bg);
				break;
			case 2:
				holder.head.setBackgroundResource(R.drawable.exit_bg);
				break;

			}

			holder.value.setText(popItemStrings.get(position));
			return convertView;
		}

		public class ViewHolder {
			public TextView head = null;
			public TextView value = null;
		}
	}

	/** 返回键按两次退出 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is always consumed here and returns true, so the default back action never
		// runs; other keys go to the superclass.
		boolean flag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			exitBy2Click(); // 调用双击退出函数

		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	@SuppressWarnings("deprecation")
	private void showPopupWindow(int x, int y) {

		// A new adapter, list and popup window are built on every press of the title button.
		popAdapter adpter = new popAdapter(this);
		LinearLayout liner = (LinearLayout) LinearLayout.inflate(this,
				R.layout.title_pop_view, null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				switch (arg2) {
				case 0:// 刷新数据
					reflushData();

					break;
				case 1:// 设置
					// 获取当前软件的版本信息
					String curVersion = Common
							.getCurVersion(PVpower.this);

					Toast.makeText(
							PVpower.this,
							"当前软件版本:"
									+ curVersion,
							Toast.LENGTH_LONG).show();
					break;
				case 2:// 退出
					exit();
					break;
				}

			}
		});
		// 设置弹出的popupwindow的大小

		popupWindow = new PopupWindow(PVpower.this);
		// Popup size follows the same display-height bands as the offsets chosen in onClick.
		if (display.getHeight() <= 480) {
			popupWindow.setHeight(130);
			popupWindow.setWidth(110);
		} else if (display.getHeight() <= 800) {
			popupWindow.setHeight(140);
			popupWindow.setWidth(110);
		} else if (display.getHeight() <= 1024) {
			popupWindow.setHeight(170);
			popupWindow.setWidth(140);
		} else if (display.getHeight() <= 1280) {
			popupWindow.setHeight(210);
			popupWindow.setWidth(200);
		} else {
			popupWindow.setHeight(330);
			popupWindow.setWidth(270);
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(liner);

		popupWindow.showAsDropDown(btnPop, x, y); // 设置显示位置

	}

	// 按两次返回键退出主程序
	private void exitBy2Click() {
		// Message 100 takes the handler's default branch, which dismisses the progress dialog.
		handler.sendEmptyMessage(100);
		// A first press sets the flag and arms a 2000 ms timer; a second press within that time
		// calls exit, e.g. presses at 0 s and 1.5 s exit, but at 0 s and 2.5 s the second press
		// starts over.
		if (isExit == false) {
			isExit = true;
			Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					isExit = false;
					tExit.cancel();
				}
			}, 2000);
		} else {
			exit();
		}
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，
	 * 因为当用户点击EditText时没必要隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point with the EditText's window bounds using strict inequalities;
		// with left 100 and width 200, x of 150 returns false while x of 300, or exactly 100,
		// returns true.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
		return false;
	}

	/**
	 * 隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		// A null token does nothing; otherwise the keyboard attached to that window is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
