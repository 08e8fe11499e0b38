/*
 * Shows the component and inverter details held in the shared Common.showInverter state, lets the
 * user pick an installation angle and enter an electricity price, and calculates yield and income.
 * Network calls run on worker threads built by childThread and childThreadDoubleTask. Those
 * threads pass each SOAP result to setText, which parses it into shared fields (allAngle,
 * bestAngle, resultInfo, Common state). The threads then post integer codes to the main-thread
 * handler, which updates the views. The codes are: 0 shows the progress dialog, 1 fills the angle
 * spinner, 2 shows design results, 3 and 5 show input errors, 4 resets inputs, and any other code
 * only dismisses the dialog. The Info class stores the rows, and three BaseAdapter subclasses
 * render the two lists and the title popup menu.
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
import com.example.service.WebService;
import com.example.spinner.AbstractSpinerAdapter;
import com.example.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * @explain: 光伏电站选择逆变器界面
 */
public class Inverter extends BaseActivity implements View.OnClickListener,
		AbstractSpinerAdapter.IOnItemSelectListener {
	/** 点击弹出popWindow */
	public List<String> popItemStrings = new ArrayList<String>();
	/**
	 * A new PopupWindow is built on every showPopupWindow call, so this field holds only the most
	 * recently opened menu.
	 */
	private PopupWindow popupWindow;

	private ImageButton btnPop = null;
	private TextView titleTv = null;
	private Button btnMap = null;// 地图选择
	private Button btnPower = null;// 功率选择
	private Button btnFamily = null;// 家庭
	private Button btnMoney = null;// 电站
	private Button btnDo = null;// 设计按钮
	private Button btnBack = null;// 返回

	private Button btnNext = null;// 下一步
	private ListView inverterListview = null;// 逆变器信息
	public List<Info> inverterInfoList = new ArrayList<Info>();
	private ListView resultListview = null;// 逆变器结果信息
	public List<Info> resultInfoList = new ArrayList<Info>();

	private ProgressDialog mProgressDialog;// 加载
	private TextView mTView = null;// 默认朝向
	private TextView mTView1 = null;// 安装倾角
	private TextView bestAngleTV = null;// 最佳倾角
	private List<String> nameList1 = new ArrayList<String>();// 存储spinnie的值
	/**
	 * Index 0 holds the best angle from the server and indexes 1 to 50 hold the strings "1" to
	 * "50". Entries stay null until getBestAngle runs, and setSpinner skips null entries.
	 */
	private String[] allAngle = new String[51];
	/**
	 * Sent as the angle in the design request whenever the user has not picked an installation
	 * angle.
	 */
	private String bestAngle = "0";
	private EditText et = null;// 电价
	public inverterAdapter inverteradapter = null;
	public resultAdapter resultadapter = null;
	public Display display;

	// 下拉列表spinner
	/* spin,用来表示选择的是那个Spner */
	public int curPoint = 1;
	private SpinerPopWindow mSpinerPopWindow1;
	/**
	 * Written by setText on a worker thread for a SUNSHINETYPE response and read by message 2. It
	 * stays null until the first design calculation succeeds.
	 */
	public Common.ShowInverterInfo resultInfo = null;// 收益数据模块

	// 加载
	private Handler handler = new Handler() {
		// The handler is created in a field initializer during activity construction, so it is
		// bound to the main looper. Worker threads therefore touch views only through these codes.
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				case 0:
					// Several threads can each post code 0. Checking isShowing first keeps the
					// dialogs from stacking.
					if (mProgressDialog == null || !mProgressDialog.isShowing()) {
						mProgressDialog = ProgressDialog.show(Inverter.this,
								null, "正在加载数据...");
					}
					break;
				case 1:
					bestAngleTV.setText(bestAngle);// 最佳倾角
					// Runs after the best-angle thread has filled allAngle. If that response
					// failed, the entries are still null, so the spinner list ends up empty.
					setSpinner(allAngle, mSpinerPopWindow1, nameList1);// 安装倾角
					mProgressDialog.dismiss();
					break;
				case 2:// 设计
					if (resultInfo != null) {
						// Row indexes 0 to 5 follow the order in which getResult adds the rows.
						// For example, row 4 is the price row and receives resultInfo.price.
						// Reordering getResult means changing this mapping too.
						Info info = resultInfoList.get(0);
						info.detail = resultInfo.Horizontal_radiation;
						resultInfoList.set(0, info);
						info = resultInfoList.get(1);
						info.detail = resultInfo.angle_radiation;
						resultInfoList.set(1, info);
						info = resultInfoList.get(2);
						info.detail = resultInfo.total_power;
						resultInfoList.set(2, info);
						info = resultInfoList.get(3);
						info.detail = resultInfo.per_power;
						resultInfoList.set(3, info);
						info = resultInfoList.get(4);
						info.detail = resultInfo.price;
						resultInfoList.set(4, info);
						info = resultInfoList.get(5);
						info.detail = resultInfo.money;
						resultInfoList.set(5, info);
						resultadapter.notifyDataSetChanged();
					}
					mProgressDialog.dismiss();
					break;
				case 3:// 输入不完整
					Common.dialog(Inverter.this, "请选择完整!");
					break;
				case 4: // 刷新程序数据
					// Clearing the angle text makes the next design request fall back to
					// bestAngle. Clearing the price makes btnDo and btnNext report incomplete
					// input.
					mTView1.setText("");
					et.setText("");
					inverteradapter.notifyDataSetChanged();
					resultadapter.notifyDataSetChanged();
					mProgressDialog.dismiss();
					break;
				case 5:// 电价
					Common.dialog(Inverter.this, "电价输入框，请输入数字!");
					break;
				default:
					// Unlisted codes, such as the 100 that setText sends after an exception, only
					// close the progress dialog.
					mProgressDialog.dismiss();
					break;
				}
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_inverter);
		DemoApplication.curClassName = "Inverter";// 记录类名
		// Shown at once. The best-angle thread's message 1 dismisses it.
		mProgressDialog = ProgressDialog.show(Inverter.this, null, "正在加载数据...");// 加载progress
		mSpinerPopWindow1 = new SpinerPopWindow(this);// spinner控件
		display = getWindowManager().getDefaultDisplay();

		iniView();
		setListener();
		// Both lists are filled before the adapters are created, so the first draw already shows
		// the eight component rows and the six empty result rows.
		getInverterInfo();
		getResult();
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		inverteradapter = new inverterAdapter(this);
		inverterListview.setAdapter(inverteradapter);
		resultadapter = new resultAdapter(this);
		resultListview.setAdapter(resultadapter);
		// The best-angle lookup uses the ids in WebServiceInfo.select. The design request in
		// onClick uses Common.selectPlace instead.
		List<Param> paramlist = new ArrayList<Param>();
		Param p = new Param("provinceId", WebServiceInfo.select.proId);
		paramlist.add(p);
		p = new Param("cityId", WebServiceInfo.select.cityId);
		paramlist.add(p);
		p = new Param("AreaId", WebServiceInfo.select.countId);
		paramlist.add(p);

		// A returnType of 1 makes the handler load the angle spinner and close the dialog once
		// parsing has finished.
		childThread(paramlist, "GetBestAngle", WebService.BESTANGLETYPE, 1);// 最佳倾角
	}

	/**
	 * 刷新数据
	 */
	public void reflushData() {
		// Shows the progress dialog on the main thread before the lists are rebuilt.
		handler.sendEmptyMessage(0);
		// Both builders clear and refill the existing list objects, so the adapters created in
		// onCreate stay bound to the same data.
		getInverterInfo();
		getResult();

		List<Param> paramlist = new ArrayList<Param>();
		Param p = new Param("provinceId", WebServiceInfo.select.proId);
		paramlist.add(p);
		p = new Param("cityId", WebServiceInfo.select.cityId);
		paramlist.add(p);
		p = new Param("AreaId", WebServiceInfo.select.countId);
		paramlist.add(p);

		childThread(paramlist, "GetBestAngle", WebService.BESTANGLETYPE, 1);// 最佳倾角

		// Sent without waiting for the best-angle thread, so inputs are cleared and the lists
		// redrawn while that request may still be running. The thread's own message 1 refreshes
		// the spinner later.
		handler.sendEmptyMessage(4);
	}

	/** 初始化布局及控件 */
	public void iniView() {
		titleTv = (TextView) findViewById(R.id.title_center_text);
		titleTv.setText("光伏电站设计");
		btnFamily = (Button) findViewById(R.id.btn_family);
		btnFamily.setBackgroundResource(R.drawable.btn_family_on);
		btnMap = (Button) findViewById(R.id.btn_map);
		btnPower = (Button) findViewById(R.id.btn_power);
		btnDo = (Button) findViewById(R.id.btnDo);
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);

		inverterListview = (ListView) findViewById(R.id.numList);// 逆变器模型
		resultListview = (ListView) findViewById(R.id.resultList);// 逆变器结果

		btnNext = (Button) findViewById(R.id.btnNext);
		mTView = (TextView) findViewById(R.id.tv01);// 朝向默认正南
		mTView.setText("朝南");
		mTView1 = (TextView) findViewById(R.id.tv02);// 安装倾角
		et = (EditText) findViewById(R.id.et);// 电价
		bestAngleTV = (TextView) findViewById(R.id.bestAngle);// 最佳倾角
		btnMoney = (Button) findViewById(R.id.btn_money);
	}

	/** 定义控件的监听事件 */
	public void setListener() {
		btnMap.setOnClickListener(this);
		btnPower.setOnClickListener(this);
		btnDo.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		mTView1.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnPop.setOnClickListener(this);
		btnMoney.setOnClickListener(this);
	}

	/**
	 * 组件及逆变器信息打包成统一类
	 */
	public void getInverterInfo() {
		// Clearing the list rather than replacing it keeps the adapter's reference valid.
		if (inverterInfoList.size() > 0) {
			inverterInfoList.clear();
		}
		// 组件厂商
		Info info = new Info("组件厂商:", Common.showInverter.componentName);
		inverterInfoList.add(info);
		// 组件型号
		info = new Info("组件型号:", Common.showInverter.componentModelID);
		inverterInfoList.add(info);
		// 组件装机容量
		info = new Info("组件装机容量(kW):", Common.showInverter.installedCapacity);
		inverterInfoList.add(info);
		// 组件数
		info = new Info("组件数:", Common.showInverter.componentNum);
		inverterInfoList.add(info);

		// 逆变器厂商
		info = new Info("逆变器厂商:", Common.showInverter.inverterName);
		inverterInfoList.add(info);
		// 逆变器型号
		info = new Info("逆变器型号:", Common.showInverter.inverterModelID);
		inverterInfoList.add(info);
		// 最大允许直流功率
		info = new Info("最大允许直流功率(kW):", Common.showInverter.MaxWatt);
		inverterInfoList.add(info);
		// 交流额定功率
		info = new Info("交流额定功率(kW):", Common.showInverter.rateWatt);
		inverterInfoList.add(info);

	}

	/**
	 * 结果初始化
	 */
	public void getResult() {
		if (resultInfoList.size() > 0) {
			resultInfoList.clear();
		}
		// 水平辐照年总值
		Info info = new Info("水平辐照年总值(kWh/㎡):", " ");
		resultInfoList.add(info);
		// 倾斜角辐照年总值
		info = new Info("倾斜角辐照年总值(kWh/㎡):", " ");
		resultInfoList.add(info);
		// 首年总发电量
		info = new Info("首年总发电量(kWh):", " ");
		resultInfoList.add(info);
		// 每千瓦发电量
		info = new Info("每千瓦发电量(kWh/kWp):", " ");
		resultInfoList.add(info);
		// 电价
		info = new Info("电价(元/kWh):", " ");
		resultInfoList.add(info);
		// 年收益
		info = new Info("年收益(元):", " ");
		resultInfoList.add(info);
	}

	/* spinner监听事件 */
	@Override
	public void onItemClick(int pos) {
		// curPoint tells setHero which spinner produced the selection. Only the value 1
		// (installation angle) is handled.
		setHero(pos);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_map:
			Intent it1 = new Intent();
			it1.setClass(this, PVmap.class);
			startActivity(it1);
			// finish() closes this screen after launching the map screen, so going back from there
			// does not return here.
			finish();
			break;
		case R.id.btn_power:
			Intent it = new Intent();
			it.setClass(this, PVpower.class);
			startActivity(it);
			finish();
			break;
		case R.id.btn_money:
			Intent it3 = new Intent();
			it3.setClass(this, MoneyFamily.class);
			startActivity(it3);
			finish();
			break;
		case R.id.tv02:// 安装倾角
			curPoint = 1;
			// spin,用来表示选择的是那个Spner
			showSpinWindow(mSpinerPopWindow1, mTView1);
			break;
		case R.id.btnNext:
			// 进入辐照
			if (et.getText().toString().equals("")) {
				handler.sendEmptyMessage(3);
			} else {
				Intent it2 = new Intent();
				it2.setClass(Inverter.this, Irradiate.class);
				startActivity(it2);
			}
			break;
		case R.id.btnDo:
			try {
				if (et.getText().toString().equals("")) {
					handler.sendEmptyMessage(3);
				} else {
					// The two services expect different key names for the same place ids.
					// paramlist (pid/cid/aid plus InverterID) goes to GetNormalPlantEfficiency,
					// and paramlist1 (ProvinceID/CityID/AreaID) goes to GetYearIrr.
					List<Param> paramlist = new ArrayList<Param>();
					List<Param> paramlist1 = new ArrayList<Param>();
					Param p = new Param("pid", Common.selectPlace.proId);
					paramlist.add(p);
					Param pp = new Param("ProvinceID", Common.selectPlace.proId);
					paramlist1.add(pp);
					// 市县id
					p = new Param("cid", Common.selectPlace.cityId);
					paramlist.add(p);
					pp = new Param("CityID", Common.selectPlace.cityId);
					paramlist1.add(pp);
					// 区域id
					p = new Param("aid", Common.selectPlace.CountyId);
					paramlist.add(p);
					pp = new Param("AreaID", Common.selectPlace.CountyId);
					paramlist1.add(pp);
					// 逆变器型号
					p = new Param("InverterID", WebServiceInfo.select.irrModelId);
					paramlist.add(p);

					// With an empty angle field and a bestAngle of "32", the request sends angle
					// 32. A chosen "15" sends 15.
					if (mTView1.getText().toString().equals("")) {// 安装倾角
						p = new Param("angle", Common.StringToInt(bestAngle));
					} else {
						p = new Param("angle", Common
								.StringToInt(mTView1.getText().toString()));
					}
					paramlist.add(p);
					// The same Param object is added to both lists, so both requests carry the
					// identical angle and orientation.
					paramlist1.add(p);
					// 朝向（0：默认正南)
					p = new Param("orientation", 0);
					paramlist.add(p);
					paramlist1.add(p);
					// The efficiency call runs first and the irradiation call second. Only the
					// SUNSHINETYPE parse in setText computes resultInfo, which message 2 then
					// displays.
					childThreadDoubleTask(paramlist, paramlist1,
							"GetNormalPlantEfficiency", "GetYearIrr",
							WebService.EFFTYPE, WebService.SUNSHINETYPE, 2);
				}

			} catch (Exception e) {
				Log.e("网络数据处理", String.valueOf(e.getMessage()));
			}
			break;

		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// The menu offset is picked by screen-height band. For example, a height of 720 falls
			// in the ≤800 band and uses (70, 10), while 1920 falls through to (100, -40).
			if (display.getHeight() <= 480) {
				showPopupWindow(0, 10);
			} else if (display.getHeight() <= 800) {
				showPopupWindow(70, 10);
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

	/**
	 * 展示下拉控件的menu
	 */
	private void showSpinWindow(SpinerPopWindow windows, TextView tv) {
		Log.e("", "showSpinWindow");
		// Matching the drop-down width to the angle text view aligns the list under it.
		windows.setWidth(tv.getWidth());
		windows.showAsDropDown(tv);
	}

	/**
	 * 将选中的值显示到对应控件
	 */
	private void setHero(int pos) {
		switch (curPoint) {
		case 1:
			// The bound check guards against a negative position before nameList1.get.
			if (pos >= 0 && pos <= nameList1.size()) {
				String value = nameList1.get(pos);
				mTView1.setText(value);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 打开子线程访问网络
	 */
	public synchronized void childThread(final List<Param> paramlist,
			final String functionName, final int type, final int returnType) {
		// The synchronized keyword covers only creating and starting the thread. The request, the
		// parse and the messages all run after this method returns.
		final Thread td1 = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				WebParam webparam = new WebParam(functionName, type, paramlist,
						null);
				SoapObject resultStr = (SoapObject) WebService
						.getWebServerInfoObj(webparam, 0);

				// A null result makes setText post ERRORTYPE, but returnType is still sent
				// afterwards.
				setText(webparam.getType(), resultStr);
				try {
					// Delays the final message by one second after parsing.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(returnType);

			}
		};

		td1.start();
	}

	/**
	 * 打开子线程访问网络 两个接口
	 */
	public synchronized void childThreadDoubleTask(
			final List<Param> paramlist1, final List<Param> paramlist2,
			final String functionName1, final String functionName2,
			final int type1, final int type2, final int returnType) {
		final Thread td1 = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				WebParam webparam1 = new WebParam(functionName1, type1,
						paramlist1, null);
				SoapObject resultStr1 = (SoapObject) WebService
						.getWebServerInfoObj(webparam1, 0);
				// The first response is parsed before the second request starts. A failed first
				// call does not stop the second.
				setText(webparam1.getType(), resultStr1);

				WebParam webparam2 = new WebParam(functionName2, type2,
						paramlist2, null);
				SoapObject resultStr2 = (SoapObject) WebService
						.getWebServerInfoObj(webparam2, 0);
				setText(webparam2.getType(), resultStr2);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(returnType);

			}
		};

		td1.start();
	}

	/**
	 * 网络数据数值整理到类，布局文件赋值
	 */
	public synchronized void setText(int type, SoapObject result) {
		// A null result means the call returned no SoapObject, and nothing is parsed.
		if (result == null) {
			handler.sendEmptyMessage(WebService.ERRORTYPE);
		} else {
			try {
				switch (type) {
				case WebService.EFFTYPE:// 效率及用电量
					Common.getEff(result.toString());
					break;
				case WebService.SUNSHINETYPE:// 逆变器设计
					Common.getIrradiate(result);
					// Capacity comes from the shared inverter details and price from the input
					// field. For example, a capacity of "5" and a price of "0.5" call
					// showInverterResult(5.0, 0.5).
					double volume = Common
							.StringToDouble(Common.showInverter.installedCapacity);
					String strP = et.getText().toString();
					if (!Common.isNumberic(strP)) {
						// The early return leaves resultInfo unchanged, so message 2 shows the
						// previous result, or nothing if there is none.
						handler.sendEmptyMessage(5);
						return;
					}
					double price = Common.StringToDouble(et.getText()
							.toString());
					resultInfo = Common.showInverterResult(volume, price);
					break;
				case WebService.BESTANGLETYPE:
					// 最佳倾角
					getBestAngle(result.toString());
					break;
				default:
					break;
				}

			} catch (Exception e) {
				// Any parse exception is logged and reported as code 100, which the handler's
				// default branch turns into closing the dialog.
				Log.e("网络数据处理", String.valueOf(e.getMessage()));
				handler.sendEmptyMessage(100);
			}
		}

	}

	public void setSpinner(String[] names, SpinerPopWindow windows,
			List<String> namelist) {
		// A null array leaves the list and popup untouched. Null entries are skipped, so only
		// filled angles appear.
		if (names != null) {
			if (namelist.size() > 0) {
				namelist.clear();
			}
			for (int i = 0; i < names.length; i++) {
				if (names[i] != null) {
					namelist.add(names[i]);
				}
			}
			// Re-registers this activity as the item listener, so onItemClick receives the chosen
			// position.
			windows.refreshData(namelist, 0);
			windows.setItemListener(this);
		}
	}

	/**
	 * 解析最佳倾角
	 */
	public void getBestAngle(String str) {
		if (str != null && !str.equals("")) {
			if (nameList1.size() > 0) {
				nameList1.clear();
			}
			// Takes the text after the first "GetBestAngleResult=" and keeps the piece before the
			// next ';'. For example, "...GetBestAngleResult=32; }" gives "32". If the marker is
			// missing, index 1 throws, and setText's catch reports code 100.
			String[] per = str.split("GetBestAngleResult=")[1].split(";");
			if (per != null) {
				if (per.length == 0) {// 没有数据
					return;
				}
				bestAngle = per[0];
				// 安装倾斜角
				allAngle[0] = bestAngle;
				// Fills indexes 1 to 50 with "1" to "50", after the server's best angle in slot 0,
				// giving 51 spinner choices.
				for (int i = 1; i < 51; i++) {
					allAngle[i] = i + "";
				}
			}
		}
	}

	/** 弹出选择项 */
	private void showPopupWindow(int xoff, int yoff) {
		// A fresh adapter and layout are inflated on each call, so the menu always reflects
		// popItemStrings.
		popAdapter adpter = new popAdapter(this);
		LinearLayout liner = (LinearLayout) LinearLayout.inflate(this,
				R.layout.title_pop_view, null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Positions follow popItemStrings: 0 is refresh and reloads all data, and 1 shows
				// the installed version in a toast.
				switch (arg2) {
				case 0:
					// 刷新
					reflushData();
					break;
				case 1:
					String curVersion = Common.getCurVersion(Inverter.this);
					Toast.makeText(Inverter.this, "当前软件版本:" + curVersion,
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}

		});
		// The popup size is set by the same height bands used for the offsets in onClick. For
		// example, a height of 1200 gives 160 by 200.
		popupWindow = new PopupWindow(this);
		if (display.getHeight() <= 480) {
			popupWindow.setHeight(100);
			popupWindow.setWidth(110);
		} else if (display.getHeight() <= 800) {
			popupWindow.setHeight(100);
			popupWindow.setWidth(100);
		} else if (display.getHeight() <= 1024) {
			popupWindow.setHeight(110);
			popupWindow.setWidth(140);
		} else if (display.getHeight() <= 1280) {
			popupWindow.setHeight(160);
			popupWindow.setWidth(200);
		} else {
			popupWindow.setHeight(240);
			popupWindow.setWidth(270);
		}
		// Outside touches and focus are enabled so the menu can receive item clicks and react to
		// taps outside it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(liner);
		popupWindow.showAsDropDown(btnPop, xoff, yoff);
	}

	/**
	 * Renders the title menu from popItemStrings and picks an icon background by row position.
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
		public View getView(int position, View convertView, ViewGroup parent) {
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
			// The icon is set on every call because a recycled view keeps the previous row's
			// background.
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
			default:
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

	/**
	 * Renders inverterInfoList as name/detail rows, reusing inflated rows through a ViewHolder
	 * stored in the view tag.
	 */
	public class inverterAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public inverterAdapter(Context context) {
			// 根据context上下文加载布局
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return inverterInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return inverterInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			/*
			 * 首先获取holder，用来显示所需数据 每个控件只需要加载一次布局文件即可，重复使用取出holder就可以
			 */
			if (convertView == null) {
				// 获得holder，并查找所需数据
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.inverter_info_list,
						null);
				holder.viewName = (TextView) convertView
						.findViewById(R.id.listName);
				holder.viewDetail = (TextView) convertView
						.findViewById(R.id.listDetail);
				convertView.setTag(holder);
			} else {
				// 重新获取所需数据，并显示出来
				holder = (ViewHolder) convertView.getTag();
			}
			// Even and odd rows get different backgrounds. The background is set each time because
			// recycled views carry over their old one.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.list_item_blue);
			} else {
				convertView.setBackgroundResource(R.drawable.list_item_other);
			}
			holder.viewName.setText(inverterInfoList.get(position).getName());
			holder.viewDetail.setText(inverterInfoList.get(position)
					.getDetail());
			return convertView;
		}

		public class ViewHolder {
			public TextView viewName = null;// 名称
			public TextView viewDetail = null;// 详细内容
		}
	}

	// 结果数值list
	public class resultAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public resultAdapter(Context context) {
			// 根据context上下文加载布局
			this.mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return resultInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return resultInfoList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			/*
			 * 首先获取holder，用来显示所需数据 每个控件只需要加载一次布局文件即可，重复使用取出holder就可以
			 */
			if (convertView == null) {
				// 获得holder，并查找所需数据
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.inverter_result_list,
						null);
				holder.viewName = (TextView) convertView
						.findViewById(R.id.listName);
				holder.viewDetail = (TextView) convertView
						.findViewById(R.id.listDetail);
				convertView.setTag(holder);
			} else {
				// 重新获取所需数据，并显示出来
				holder = (ViewHolder) convertView.getTag();
			}
			// Same alternating scheme as inverterAdapter, with different drawables for the result
			// list.
			if (position % 2 == 0) {
				convertView.setBackgroundResource(R.drawable.input);
			} else {
				convertView
						.setBackgroundResource(R.drawable.listview_deep_bg);
			}
			holder.viewName.setText(resultInfoList.get(position).getName());
			holder.viewDetail
					.setText(resultInfoList.get(position).getDetail());
			return convertView;
		}

		public class ViewHolder {
			public TextView viewName = null;// 名称
			public TextView viewDetail = null;// 详细内容
		}
	}

	/**
	 * 简单封装类 用来封装存储数据
	 */
	public class Info {
		/**
		 * The outer activity writes this field directly in handler message 2, because an inner
		 * class's private fields are visible to its enclosing class.
		 */
		private String detail = "";// 详细内容
		private String name = "";// 名称

		public Info(String n, String ty) {
			this.name = n;
			this.detail = ty;
		}

		/** 设置名称 */
		public void setName(String name) {
			this.name = name;
		}

		/** 获取名称 */
		public String getName() {
			return name;
		}

		/** 设置详细内容 */
		public void setDetail(String mode) {
			this.detail = mode;
		}

		/** 获取详细内容 */
		public String getDetail() {
			return detail;
		}
	}

	// 触摸输入框外部隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each finger-down anywhere on screen, a non-numeric value in the focused EditText
		// triggers a warning toast, and a touch outside that EditText hides the soft keyboard.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			View v = getCurrentFocus();

			// When the focused view is not an EditText, str stays empty and no toast is shown.
			EditText eText = v instanceof EditText ? (EditText) v : null;

			String str = "";

			if (eText != null) {

				str = eText.getText().toString();
			}
			// 弹出不是数字
			if (str != null && str.length() > 0 && !Common.isNumberic(str)) {

				Toast.makeText(this, "你填入的不是数字,请重新输入!", Toast.LENGTH_LONG).show();

			}

			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Compares the event's x and y with the focused EditText's bounds in window coordinates. For
	 * example, with left at 100 and a width of 200, the right edge is 300, and a touch at x=350
	 * returns true. The strict comparisons treat a touch exactly on an edge as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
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

	// 隐藏键盘
	private void hideSoftInput(IBinder token) {
		// A null token means there is no window to hide the keyboard from, so the call is skipped.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

}
