/*
 * Runs a photovoltaic station design form where the user fills nine dropdowns: inverter brand and
 * model, component brand and model, province, city, county, and minimum and maximum temperature.
 * Each choice that other dropdowns depend on starts a SOAP request on a worker thread through
 * childThread. setText parses the reply into shared static state in WebServiceInfo and Common, or
 * into this activity's Province, City and County fields, and then a numbered message is posted to
 * handler. On the main thread, handler fills the next dropdown and dismisses the progress dialog,
 * so the choices cascade from brand to model and from province to city to county to temperatures.
 * The Next button opens the following screen only when all nine fields show text.
 */
package com.example.pvbao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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
import com.example.service.WebService;
import com.example.spinner.AbstractSpinerAdapter;
import com.example.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.serialization.SoapObject;

/**
 * The activity handles clicks on its own views and item picks from every dropdown popup, so both
 * listener roles share the curPoint field to know which dropdown was used.
 */
public class PVfamily extends BaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {

	/**
	 * The nine dropdown labels mTView to mTView8 pair by position with curPoint values 1 to 9, the
	 * popup windows mSpinerPopWindow to mSpinerPopWindow8, and nameList to nameList8; isSelectFull
	 * checks that their text is not empty.
	 */
	private TextView mTView, mTView1, mTView2, mTView3, mTView4;
	private TextView mTView5, mTView6, mTView7, mTView8, titleTv;

	private Button btnBack, btnFamily, btnMap, btnPower, btnNext, btn_money;
    private EditText stationNameEditText=null;
	/**
	 * Every popup registers this activity as its item listener in setSpinner, so one onItemClick
	 * serves all nine and curPoint tells them apart.
	 */
	private SpinerPopWindow mSpinerPopWindow, mSpinerPopWindow1,
			mSpinerPopWindow2, mSpinerPopWindow3, mSpinerPopWindow4;
	private SpinerPopWindow mSpinerPopWindow5, mSpinerPopWindow6,
			mSpinerPopWindow7, mSpinerPopWindow8;
	/**
	 * Set in onClick just before a dropdown opens and read in setHero to route the picked
	 * position; 0 means no dropdown has been opened yet, and setHero then does nothing.
	 */
	private int curPoint = 0;
	public String resultStr = "";

	/**
	 * Positions of the chosen province and city, kept so the county and temperature requests can
	 * send their ids again after the user has moved on to a later dropdown.
	 */
	private int curProNo = 0, curCityNo = 0;

	/**
	 * Each name list backs one popup, and setHero uses one position both to read the name here and
	 * to read the id from the matching WebServiceInfo or Province/City/County list, so the two
	 * must stay in the same order.
	 */
	private List<String> nameList = new ArrayList<String>(); // 逆变器品牌名
	private List<String> nameList1 = new ArrayList<String>(); // 逆变器型号
	private List<String> nameList2 = new ArrayList<String>(); // 组件品牌名
	private List<String> nameList3 = new ArrayList<String>(); // 组件型号
	private List<String> nameList4 = new ArrayList<String>(); // 省份名
	/**
	 * Province, City and County are written on worker threads in setText and read on the main
	 * thread by handler and setHero; each stays null until its first reply is parsed.
	 */
	public WebServiceInfo.returnInt Province = null;

	private List<String> nameList5 = new ArrayList<String>(); // 城市名
	public WebServiceInfo.returnInt City = null;

	private List<String> nameList6 = new ArrayList<String>(); // 区县名
	public WebServiceInfo.returnInt County = null;

	private List<String> nameList7 = new ArrayList<String>(); // 最低温度名
	private List<String> nameList8 = new ArrayList<String>(); // 最高温度名
	/**
	 * Shown by message 0 and dismissed by most of the other message codes in handler.
	 */
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pvfamily);
		DemoApplication.curClassName = "PVfamily";
		iniView();
		setListener();
		display = getWindowManager().getDefaultDisplay();
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		popItemStrings.add("退出");
		mSpinerPopWindow =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow1 =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow2 =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow3 =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow4 =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow5 =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow6 =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow7 =new SpinerPopWindow(PVfamily.this);
		mSpinerPopWindow8 =new SpinerPopWindow(PVfamily.this);
		// Return code 1 makes handler fill both the inverter brand and the component brand
		// dropdowns from the single brand reply.
		childThread(null, "getAllBrand", WebService.MATHINENAMETYPE, 1);
		// Provinces are fetched only while the shared WebServiceInfo.provinceList is empty.
		if (WebServiceInfo.provinceList.size() <= 0)
			childThread(null, "getAllProvince", WebService.PROVINCETYPE,
					5);
	}

	/**
	 * Reloads brands and provinces and posts message 8 to clear all nine labels and the station
	 * name; message 8 is posted directly, so the clearing runs without waiting for the new lists.
	 */
	public void reflushData() {
		childThread(null, "getAllBrand", WebService.MATHINENAMETYPE, 1);
		childThread(null, "getAllProvince", WebService.PROVINCETYPE, 5);
		handler.sendEmptyMessage(8);
	}

	public void iniView() {
		stationNameEditText=(EditText)findViewById(R.id.station_name);		
		titleTv = (TextView)findViewById(R.id.title_center_text);
		titleTv.setText("光伏电站设计");
		btn_money = (Button)findViewById(R.id.btn_money);
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnFamily = (Button) findViewById(R.id.btn_family);
		btnFamily.setBackgroundResource(R.drawable.btn_family_on);
		btnMap = (Button) findViewById(R.id.btn_map);
		btnPower = (Button) findViewById(R.id.btn_power);
		btnNext = (Button) findViewById(R.id.btnNext);
		mTView = (TextView) findViewById(R.id.tv01);
		mTView1 = (TextView) findViewById(R.id.tv02);
		mTView2 = (TextView) findViewById(R.id.tv03);
		mTView3 = (TextView) findViewById(R.id.tv04);
		mTView4 = (TextView) findViewById(R.id.tv05);

		mTView5 = (TextView) findViewById(R.id.tv06);
		mTView6 = (TextView) findViewById(R.id.tv07);
		mTView7 = (TextView) findViewById(R.id.tv08);
		mTView8 = (TextView) findViewById(R.id.tv09);
		
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
	}

	/**
	 * Every view uses this activity's onClick, including the title menu button btnPop that iniView
	 * finds.
	 */
	public void setListener() {
		btnMap.setOnClickListener(this);
		btnPower.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		mTView.setOnClickListener(this);
		mTView1.setOnClickListener(this);
		mTView2.setOnClickListener(this);
		mTView3.setOnClickListener(this);
		mTView4.setOnClickListener(this);
		mTView5.setOnClickListener(this);
		mTView6.setOnClickListener(this);
		mTView7.setOnClickListener(this);
		mTView8.setOnClickListener(this);
		btnPop.setOnClickListener(this);
		btn_money.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_map:
			Intent mapIntent = new Intent();
			mapIntent.setClass(PVfamily.this, PVmap.class);
			PVfamily.this.startActivity(mapIntent);
			finish();
			break;
		case R.id.btn_power:
			Intent powerIntent = new Intent();
			powerIntent.setClass(PVfamily.this, PVpower.class);
			PVfamily.this.startActivity(powerIntent);
			finish();
			break;
		case R.id.btn_money:
			Intent moneyIntent = new Intent();
			moneyIntent.setClass(PVfamily.this, MoneyFamily.class);
			PVfamily.this.startActivity(moneyIntent);
			finish();
			break;
			
		case R.id.btn_title_left:
			Intent intent = new Intent();
			intent.setClass(PVfamily.this, PVpower.class);
			PVfamily.this.startActivity(intent);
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

		case R.id.tv03:
			curPoint = 3;

			showSpinWindow(mSpinerPopWindow2, mTView2);
			break;
		case R.id.tv04:
			curPoint = 4;

			showSpinWindow(mSpinerPopWindow3, mTView3);
			break;

		case R.id.tv05:
			curPoint = 5;

			showSpinWindow(mSpinerPopWindow4, mTView4);
			break;
		case R.id.tv06:
			curPoint = 6;
			showSpinWindow(mSpinerPopWindow5, mTView5);
			break;

		case R.id.tv07:
			curPoint = 7;

			showSpinWindow(mSpinerPopWindow6, mTView6);
			break;

		case R.id.tv08:
			curPoint = 8;

			showSpinWindow(mSpinerPopWindow7, mTView7);
			break;
		case R.id.tv09:
			curPoint = 9;

			showSpinWindow(mSpinerPopWindow8, mTView8);
			break;
		// The intent carries no extras: FamilyNext depends on the selections that setHero stored
		// in the static WebServiceInfo.select and Common fields. This activity is not finished, so
		// it stays on the back stack.
		case R.id.btnNext:
			try {
				if (!isSelectFull()) {
					Common.dialog(PVfamily.this,"请选择完整!");
					break;
				}
			} catch (Exception e) {
				Log.e("网络数据处理", String.valueOf(e.getMessage()));
				break;
			}
			Intent nextIntent = new Intent();
			nextIntent.setClass(PVfamily.this, FamilyNext.class);
			PVfamily.this.startActivity(nextIntent);
			break;
			
		// The menu offset depends on display height in pixels; for example, a height of 720 takes
		// the <= 800 branch and opens the menu at offset (70, 10).
		case R.id.btn_title_right:		
			if (display.getHeight() <= 480)
				showPopupWindow(0, 10);
			else if (display.getHeight() <= 800)
				showPopupWindow(70, 10);
			else if (display.getHeight() <= 1024)
				showPopupWindow(80, 10);
			else if (display.getHeight() <= 1280)
				showPopupWindow(50, -30);
			else
				showPopupWindow(100, -40);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}

	// 显示的下拉框内容设置
	public void setSpinner(String[] names, SpinerPopWindow windows,
			List<String> namelist) {
		if (names != null) {
			if (namelist.size() > 0)
				namelist.clear();
			for (int i = 0; i < names.length; i++)
				if (names[i] != null)
					namelist.add(names[i]);
			windows.refreshData(namelist, 0);
			windows.setItemListener(this);
		}
	}

	/**
	 * The popup gets the label's current width so that it lines up directly under the label.
	 */
	private void showSpinWindow(SpinerPopWindow windows, TextView tv) {
		Log.e("", "showSpinWindow");
		windows.setWidth(tv.getWidth());
		windows.showAsDropDown(tv);
	}

	/**
	 * For the chosen dropdown this shows the name, stores the chosen id in WebServiceInfo.select
	 * and in Common, and for cascading levels starts the next fetch. Level 1 loads inverter models
	 * (message 2), 3 loads component models (3), 5 loads cities (6), 6 loads counties (7) and 7
	 * loads temperatures (4).
	 */
	private void setHero(int pos) {
		List<WebServiceInfo.Param> paramlist = new ArrayList<WebServiceInfo.Param>();
		switch (curPoint) {
		case 1:
			if (pos >= 0 && pos <= nameList.size()) {
				String value = nameList.get(pos);
				mTView.setText(value);
			}
			// 逆变器品牌索引
			WebServiceInfo.select.irrNameId = WebServiceInfo.IrrList.get(pos).id;
			Common.showInverter.inverterName=WebServiceInfo.IrrList.get(pos).name;
			WebServiceInfo.Param brandParam = new WebServiceInfo.Param("bid",
					WebServiceInfo.IrrList.get(pos).id);
			paramlist.add(brandParam);
			childThread(paramlist, "getmodelByBrandID",
					WebService.IRRIDTYPE, 2);
			break;
		case 2:
			if (pos >= 0 && pos <= nameList1.size()) {
				String value = nameList1.get(pos);
				mTView1.setText(value);
			}
			WebServiceInfo.select.irrModelId = WebServiceInfo.irrIdList.get(pos).id;
			Common.showInverter.inverterModelID=WebServiceInfo.irrIdList.get(pos).name;
			break;
		case 3:
			if (pos >= 0 && pos <= nameList2.size()) {
				String value = nameList2.get(pos);
				mTView2.setText(value);
			}
			WebServiceInfo.select.zuNameId = WebServiceInfo.zujianList.get(pos).id;
			Common.showInverter.componentName=WebServiceInfo.zujianList.get(pos).name;
			// 组件品牌索引
			WebServiceInfo.Param zujianBrandParam = new WebServiceInfo.Param(
					"bid", WebServiceInfo.zujianList.get(pos).id);
			paramlist.add(zujianBrandParam);
			childThread(paramlist, "getmodelByBrandID",
					WebService.ZUJIANIDTYPE, 3);
			break;
		case 4:
			if (pos >= 0 && pos <= nameList3.size()) {
				String value = nameList3.get(pos);
				mTView3.setText(value);
			}
			WebServiceInfo.select.zuModelId = WebServiceInfo.zujianIdList.get(pos).id;
			Common.showInverter.componentModelID=WebServiceInfo.zujianIdList.get(pos).name;
			break;
		case 5:
			if (pos >= 0 && pos <= nameList4.size()) {
				String value = nameList4.get(pos);
				mTView4.setText(value);
			}
			// 将市、区及温度清空
			mTView5.setText("");
			mTView6.setText("");
			mTView7.setText("");
			mTView8.setText("");
			WebServiceInfo.Param provinceParam = new WebServiceInfo.Param(
					"ProvinceID", Province.intList.get(pos).id);
			paramlist.add(provinceParam);
			// Saved so cases 6 and 7 can look up the province id later, when pos refers to a city
			// or county instead.
			curProNo = pos;
			WebServiceInfo.select.proId = Province.intList.get(pos).id;
			Common.selectPlace.proId=WebServiceInfo.select.proId;
			childThread(paramlist, "getCityByProvinceID",
					WebService.CITYTYPE, 6);
			break;
		case 6:
			if (pos >= 0 && pos <= nameList5.size()) {
				String value = nameList5.get(pos);
				mTView5.setText(value);
			}
			// 将区及温度清空
			mTView6.setText("");
			mTView7.setText("");
			mTView8.setText("");
			curCityNo = pos;
			WebServiceInfo.select.cityId = City.intList.get(pos).id;
			Common.selectPlace.cityId=WebServiceInfo.select.cityId;
			// The province id comes from curProNo because pos here is the city position.
			WebServiceInfo.Param provinceIdParam = new WebServiceInfo.Param(
					"Provinceid", Province.intList.get(curProNo).id);
			paramlist.add(provinceIdParam);
			WebServiceInfo.Param cityIdParam = new WebServiceInfo.Param(
					"Cityid", City.intList.get(pos).id);
			paramlist.add(cityIdParam);
			childThread(paramlist, "getDistrictByCityID",
					WebService.COUNTYTYPE, 7);
			break;
		case 7:
			if (pos >= 0 && pos <= nameList6.size()) {
				String value = nameList6.get(pos);
				mTView6.setText(value);
			}
			WebServiceInfo.select.countId = County.intList.get(pos).id;
			Common.selectPlace.CountyId=WebServiceInfo.select.countId;
			// Sends province, city and county ids together: the province and city come from the
			// saved positions, and the county comes from the current pick.
			WebServiceInfo.Param pidParam = new WebServiceInfo.Param("pid",
					Province.intList.get(curProNo).id);
			paramlist.add(pidParam);
			WebServiceInfo.Param cidParam = new WebServiceInfo.Param("cid",
					City.intList.get(curCityNo).id);
			paramlist.add(cidParam);
			WebServiceInfo.Param aidParam = new WebServiceInfo.Param("aid",
					County.intList.get(pos).id);
			paramlist.add(aidParam);
			childThread(paramlist, "GetCityIdByMaxMinTemperature",
					WebService.MAXMINTEMPTYPE, 4);
			break;
		case 8:
			if (pos >= 0 && pos <= nameList7.size()) {
				String value = nameList7.get(pos);
				mTView7.setText(value);
			}
			// The temperature value is taken from minTempList at the same position as the chosen
			// name in nameList7; case 9 does the same with maxTempList.
			WebServiceInfo.select.minTemp = WebServiceInfo.minTempList.get(pos).value;
			break;
		case 9:
			if (pos >= 0 && pos <= nameList8.size()) {
				String value = nameList8.get(pos);
				mTView8.setText(value);
			}
			WebServiceInfo.select.maxTemp = WebServiceInfo.maxTempList.get(pos).value;
			break;
		default:
			break;
		}
	}

	/**
	 * Created while the activity is built on the main thread, so every case runs there. Codes 1 to
	 * 7 match the returnType of each fetch, 8 clears the form, and codes not listed, such as 100
	 * from setText or exitBy2Click, fall to default and only dismiss the dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null)
				switch (msg.what) {
				case 0:
					// Several fetch threads can each post 0; for example, onCreate may start two
					// fetches, yet only one dialog is opened.
					if (mProgressDialog == null || !mProgressDialog.isShowing()) {
						mProgressDialog = ProgressDialog.show(PVfamily.this,
								null, "正在加载数据...");
					}
					break;
				case 1:
					// Both brand arrays must be present and non-empty; if either is missing, no
					// dropdown is filled and a failure dialog is shown.
					if (WebServiceInfo.allIrridiateName == null
							|| WebServiceInfo.allIrridiateName.length == 0
							|| WebServiceInfo.allZujianName == null
							|| WebServiceInfo.allZujianName.length == 0) {
						mProgressDialog.dismiss();
						Common.dialog(PVfamily.this,"获取逆变器/组件品牌列表失败!");
						break;
					}
					setSpinner(WebServiceInfo.allIrridiateName,
							mSpinerPopWindow, nameList);
					setSpinner(WebServiceInfo.allZujianName, mSpinerPopWindow2,
							nameList2);
					mProgressDialog.dismiss();
					break;
				case 2:
					if (WebServiceInfo.allIrridiateId != null)
						setSpinner(WebServiceInfo.allIrridiateId,
								mSpinerPopWindow1, nameList1);
					// A new inverter brand invalidates any model shown before, so the model label
					// is blanked once the model list is reloaded.
					mTView1.setText("");
					mProgressDialog.dismiss();
					break;
				case 3:
					mTView3.setText("");
					if (WebServiceInfo.allZujianId != null)
						setSpinner(WebServiceInfo.allZujianId, mSpinerPopWindow3,
								nameList3);
					mProgressDialog.dismiss();
					break;
				// The first entry of each temperature array becomes the default: it is shown in
				// the labels and parsed into select. A new county therefore completes both
				// temperature fields without opening those dropdowns.
				case 4:
					if (WebServiceInfo.MaxTemp != null
							&& WebServiceInfo.MinTemp != null) {
						setSpinner(WebServiceInfo.MaxTemp, mSpinerPopWindow8,
								nameList8);
						setSpinner(WebServiceInfo.MinTemp, mSpinerPopWindow7,
								nameList7);
						WebServiceInfo.select.maxTemp = Common
								.StringToInt(WebServiceInfo.MaxTemp[0]);
						WebServiceInfo.select.minTemp = Common
								.StringToInt(WebServiceInfo.MinTemp[0]);
						mTView7.setText(WebServiceInfo.MinTemp[0]);
						mTView8.setText(WebServiceInfo.MaxTemp[0]);
						mProgressDialog.dismiss();
					} else
						mProgressDialog.dismiss();
					break;
				// The dialog is dismissed before the failure notice, so the notice is not hidden
				// behind the loading dialog.
				case 5:
					if (Province != null)
						setSpinner(Province.allInt, mSpinerPopWindow4,
								nameList4);
					mProgressDialog.dismiss();
					if (Province == null)
						Common.dialog(PVfamily.this,"获取省份列表失败!");
					break;
				case 6:
					if (City != null)
						setSpinner(City.allInt, mSpinerPopWindow5, nameList5);
					mProgressDialog.dismiss();
					if (City == null)
						Common.dialog(PVfamily.this,"获取城市列表失败!");
					break;
				case 7:
					if (County != null)
						setSpinner(County.allInt, mSpinerPopWindow6, nameList6);
					mProgressDialog.dismiss();
					if (County == null)
						Common.dialog(PVfamily.this,"获取区县列表失败!");
					break;
				// Same clearing as a fresh form, including the free-text station name, which
				// isSelectFull does not check.
				case 8:
					mTView.setText("");
					mTView1.setText("");
					mTView2.setText("");
					mTView3.setText("");
					mTView4.setText("");
					mTView5.setText("");
					mTView6.setText("");
					mTView7.setText("");
					mTView8.setText("");
					stationNameEditText.setText("");
					break;
				// Posted by setText when the SOAP call returns null. The worker thread still posts
				// its own returnType afterwards, so the matching case above also runs and applies
				// its own null checks.
				case WebService.ERRORTYPE:
					Common.dialog(PVfamily.this,"获取数据失败!");
					mProgressDialog.dismiss();
					break;
				case 101:
					mProgressDialog.dismiss();
					Common.dialog(PVfamily.this,"获取逆变器/组件型号列表失败!");
					break;
				case 102:
					mProgressDialog.dismiss();
					Common.dialog(PVfamily.this,"获取最低/最高温度列表失败!");
					break;
				default:
					mProgressDialog.dismiss();
					break;
				}
		}
	};

	/**
	 * The synchronized keyword only covers starting the thread. The thread posts 0, calls the
	 * service, parses through setText, sleeps about a second and then posts returnType, so
	 * returnType arrives even when setText has reported an error.
	 */
	public synchronized void childThread(
			final List<WebServiceInfo.Param> paramlist,
			final String functionName, final int type, final int returnType) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				WebServiceInfo.WebParam webparam = new WebServiceInfo.WebParam(
						functionName, type, paramlist, null);
				SoapObject result = (SoapObject) WebService.getWebServerInfoObj(
						webparam, 0);
				setText(webparam.getType(), result);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(returnType);
			}
		};
		thread.start();
	}

	/**
	 * Synchronized on the activity, so replies from concurrent fetches are parsed one at a time.
	 * If parsing throws, the target field or shared list keeps its previous value and 100 is
	 * posted, which handler treats as a plain dismiss. A false result from getAllModel posts 101,
	 * and one from getMaxMinTemp posts 102.
	 */
	public synchronized void setText(int type, SoapObject result) {
		if (result == null)
			handler.sendEmptyMessage(WebService.ERRORTYPE);
		else
			switch (type) {
			case WebService.PROVINCETYPE:
				try {
					Province = Common.getAllInt(result, "Province",
							"ProvinceID");
				} catch (Exception e) {
					Log.e("网络数据处理", String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(100);
				}
				break;
			case WebService.CITYTYPE:
				try {
					City = Common.getAllInt(result, "City", "CityID");
				} catch (Exception e) {
					Log.e("网络数据处理", String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(100);
				}
				break;
			case WebService.COUNTYTYPE:
				try {
					County = Common.getAllInt(result, "Area", "AreaID");
				} catch (Exception e) {
					Log.e("网络数据处理", String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(100);
				}
				break;
			case WebService.MATHINENAMETYPE:
				try {
					Common.getAllBrand(result);
				} catch (Exception e) {
					Log.e("网络数据处理", String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(100);
				}
				break;
			case WebService.IRRIDTYPE:
				try {
					if (!Common.getAllModel(result, 1))
						handler.sendEmptyMessage(101);
				} catch (Exception e) {
					Log.e("网络数据处理", String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(100);
				}
				break;
			case WebService.ZUJIANIDTYPE:
				try {
					if (!Common.getAllModel(result, 2))
						handler.sendEmptyMessage(101);
				} catch (Exception e) {
					Log.e("网络数据处理", String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(100);
				}
				break;
			case WebService.MAXMINTEMPTYPE:
				try {
					if (!Common.getMaxMinTemp(result))
						handler.sendEmptyMessage(102);
					else {
						// Defaults are the first temperature entries; handler case 4 later sets
						// select again from the string arrays.
						WebServiceInfo.select.minTemp = WebServiceInfo.minTempList
								.get(0).value;
						WebServiceInfo.select.maxTemp = WebServiceInfo.maxTempList
								.get(0).value;
					}
				} catch (Exception e) {
					Log.e("网络数据处理", String.valueOf(e.getMessage()));
					handler.sendEmptyMessage(100);
				}
				break;
			default:
				break;
			}
	}

	/**
	 * Counts how many of the nine labels are non-empty and returns true only at 9. It checks only
	 * the shown text, not the stored ids.
	 */
	public boolean isSelectFull() {
		int k = 0;
		if (!mTView.getText().toString().equals(""))
			k++;
		if (!mTView1.getText().toString().equals(""))
			k++;
		if (!mTView2.getText().toString().equals(""))
			k++;
		if (!mTView3.getText().toString().equals(""))
			k++;
		if (!mTView4.getText().toString().equals(""))
			k++;

		if (!mTView5.getText().toString().equals(""))
			k++;
		if (!mTView6.getText().toString().equals(""))
			k++;
		if (!mTView7.getText().toString().equals(""))
			k++;
		if (!mTView8.getText().toString().equals(""))
			k++;
		if (k == 9)
			return true;
		else
			return false;
	}

	/***
	 * 双击返回
	 **/
	private static Boolean isExit = false;

	/**
	 * The back key is always consumed and sent to exitBy2Click; every other key gets the default
	 * handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitBy2Click(); // 调用双击退出函数
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	/**
	 * Title内菜单
	 */
	private ImageButton btnPop = null;
	/**
	 * A new popup is built each time the menu opens.
	 */
	private PopupWindow popupWindow;
	public Display display;
	/**
	 * The three entries added in onCreate line up with menu positions 0 to 2: refresh, the version
	 * toast and exit, which also pick the icons in popAdapter.
	 */
	public List<String> popItemStrings = new ArrayList<String>();

	/**
	 * The popup size also depends on display height; for example, a height of 1080 takes the <=
	 * 1280 branch and gives 210 by 200. Outside-touchable plus focusable lets a tap outside the
	 * popup close it.
	 */
	private void showPopupWindow(int xoff, int yoff) {
		popAdapter adpter = new popAdapter(PVfamily.this);
		LinearLayout liner = (LinearLayout) LinearLayout.inflate(this,
				R.layout.title_pop_view, null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				switch (position) {
				case 0: {
					reflushData();
					break;
				}
				case 1: {
					String curVersion = Common.getCurVersion(PVfamily.this);
					Toast.makeText(PVfamily.this, "当前软件版本:" + curVersion, Toast.LENGTH_LONG)
							.show();
					break;
				}
				case 2: {
					exit();
					break;
				}
				default:
					break;
				}
			}
		});
		popupWindow = new PopupWindow(this);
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
		popupWindow.showAsDropDown(btnPop, xoff, yoff);
	}

	/**
	 * The first press sets the static flag and starts a timer that clears it 2000 ms later; a
	 * second press within that window finishes the activity and ends the process with
	 * System.exit(0). Message 100 is posted first, and handler's default case dismisses the
	 * progress dialog.
	 */
	private void exitBy2Click() {
		handler.sendEmptyMessage(100);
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
			}, 2000); // 2秒后重置退出标志
		} else {
			finish();
			System.exit(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			EditText eText;
			eText = (v instanceof EditText && v != stationNameEditText) ? (EditText) v : null;
			String str = "";
			if (eText != null) {
				str = eText.getText().toString();
			}
			// Numeric text needs no action; str starts as "" and is never null here, so only the
			// length and numeric tests matter.
			if (str != null && str.length() > 0 && Common.isNumberic(str)) {
			} else if (str != null && str.length() > 0)
				Toast.makeText(this, "你填入的不是数字,请重新输入!", Toast.LENGTH_LONG).show();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * 
	 * @param v
	 * @param event
	 * @return
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = { 0, 0 };
			v.getLocationInWindow(leftTop);
			int left = leftTop[0];
			int top = leftTop[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				// 点击EditText的事件，忽略它。
				return false;
			} else {
				return true;
			}
		}
		// 如果焦点不是EditText则忽略
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		// A view that is not attached has no window token, so this skips the input method call.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Supplies the title menu rows from popItemStrings, reusing row views through a ViewHolder
	 * stored in each view's tag so child lookups happen only when a row is first inflated.
	 */
	public class popAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public popAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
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
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.right_pop_items, null);
				holder.head = (TextView) convertView.findViewById(R.id.head);
				holder.value = (TextView) convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Only positions 0 to 2 get an icon; any other row keeps the background it was
			// inflated or recycled with.
			switch (position) {
			case 0: {
				holder.head.setBackgroundResource(R.drawable.fresh_bg);
				break;
			}
			case 1: {
				holder.head.setBackgroundResource(R.drawable.set_item_bg);
				break;
			}
			case 2: {
				holder.head.setBackgroundResource(R.drawable.exit_bg);
				break;
			}
			default:
				break;
			}
			holder.value.setText(popItemStrings.get(position));
			return convertView;
		}

		/**
		 * Holds the icon and label views of one inflated row.
		 */
		public class ViewHolder {
			public TextView head = null;
			public TextView value = null;
		}
	}
}
