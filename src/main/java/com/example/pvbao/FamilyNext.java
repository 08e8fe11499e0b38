/*
 * Second step of the household photovoltaic design: it loads an inverter model, a component model
 * and recommended string counts from a SOAP web service. It then lets the user enter a per-string
 * component count and a parallel count for each of up to three MPPT inputs, and shows derived
 * totals and pass/fail checks against the inverter's rated limits. Network calls run on background
 * threads (childThread, childThreads). Their replies are parsed in setText into fields and the
 * static array WebServiceInfo.mpptResult, then a message code is posted for handleMessage to
 * refresh the two list adapters on the UI thread. curPoint selects which slot (0–2) the
 * calculations read and write. The initial load (message 3 builds resultlist) must finish before a
 * check result (message 4) can be shown.
 */
package com.example.pvbao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.example.Unit.WebServiceInfo.DesignModel;
import com.example.Unit.WebServiceInfo.IrradiateParam;
import com.example.Unit.WebServiceInfo.Param;
import com.example.Unit.WebServiceInfo.SelectInfo;
import com.example.Unit.WebServiceInfo.WebParam;
import com.example.Unit.WebServiceInfo.ZujianNum;
import com.example.Unit.WebServiceInfo.ZujianParam;
import com.example.service.WebService;
import com.example.spinner.AbstractSpinerAdapter.IOnItemSelectListener;
import com.example.spinner.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * 家庭计算第二个界面
 */
public class FamilyNext extends BaseActivity implements OnClickListener,
		IOnItemSelectListener {

	/**
	 * Shown by onCreate and by message 0 when not already showing; dismissed by messages 1–4, the
	 * error code and any unknown code, so the code 100 posted after a parsing exception also
	 * closes it.
	 */
	private ProgressDialog mProgressDialog;
	/** 弹出式菜单的OPTION数据 **/
	public List<String> popItemStrings = new ArrayList<String>();
	/** 弹出式菜单 **/
	private PopupWindow popupWindow;
	/** 屏幕参数 **/
	public Display display;
	/** 弹出式菜单按纽 **/
	private ImageButton btnPop = null;
	/** 标题的TextView **/
	private TextView titleTv = null;
	/** 地图按扭 **/
	private Button btnMap = null;
	/** 电站按扭 **/
	private Button btnPower = null;
	/** 家庭按扭 **/
	private Button btnFamily = null;
	/** 商用按扭 **/
	private Button btnMoney = null;
	/** 结果按扭 **/
	private Button btnLook = null;
	/** 返回按钮 **/
	private Button btnBack = null;
	/**核实按钮**/
	private Button btnDo = null;
	/** mppt1标志位 **/
	private TextView mppt1 = null;
	/** mppt2标志位 **/
	private TextView mppt2 = null;
	/** mppt3标志位 **/
	private TextView mppt3 = null;
	/** 参数列表 **/
	private ListView numListview = null;
	/** 参数list **/
	public List<NumInfo> numList = new ArrayList<NumInfo>();
	/** 核实结果列表 **/
	private ListView resultListview = null;
	/** 逆变器核实结果list **/
	public List<ResultInfo> resultlist = new ArrayList<ResultInfo>();
	/** 组件组串 **/
	private EditText et;
	/** 组件并串 **/
	private TextView mTView;
	/** 组件并串数据 **/
	public ZujianNum zujiannum = null;
	public int selectIrr = 1;
	/** 逆变器数据 **/
	public IrradiateParam irrParam = null;
	/** 子阵参数 **/
	public ZujianParam zujianParam = null;
	/** 子阵名称串 **/
	private SpinerPopWindow mSpinerPopWindow;
	/** 组串名字 **/
	private List<String> nameList = new ArrayList<String>();
	/** 核实那组数据 0,1,2分别是MPPT1 2 3 **/
	public int curPoint = 0;
	public String resultStr = "";
	/** 回传过来的参数 **/
	public SelectInfo params = null;
	/** 参数列表适配器 **/
	public NumAdapter numAdapter = null;
	/** 核实结果列表适配器 **/
	public ResultAdapter resultAdapter = null;
	/** mppt1是否被赋值 **/
	private boolean mppt1_got = false;
	/** mppt2是否被赋值 **/
	private boolean mppt2_got = false;

	// 处理线程发送过来的信息
	@SuppressWarnings("deprecation")
	private Handler handler = new Handler() {
		// The Handler is built with the no-argument constructor during field initialization, so it
		// runs on the activity's thread; worker threads only post codes here and all view updates
		// happen in this switch. Codes: 0 shows progress, 3 ends the initial load, 4 ends a design
		// check, 5 reports incomplete input, 6 resets after a refresh, 7 follows a tab switch.
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				switch (msg.what) {
				// 访问数据
				case 0:
					// A request started while the onCreate dialog is still visible reuses it
					// instead of stacking a second one.
					if (mProgressDialog == null || !(mProgressDialog.isShowing())) {
						mProgressDialog = ProgressDialog.show(FamilyNext.this, null,
								"正在加载数据...");
					}
					break;
				case 1:
					mProgressDialog.dismiss();
					break;
				case 2:
					mProgressDialog.dismiss();
					break;
				case 3:
					// irrParam stays null when the inverter call returned nothing or its reply
					// failed to parse; everything below reads it.
					if (irrParam == null) {
						mProgressDialog.dismiss();
						Common.dialog(FamilyNext.this, "数据加载失败!");
						break;
					}
					// MpptCount decides how many MPPT tabs are visible, e.g. "2" shows mppt1 and
					// mppt2 and hides mppt3; a value outside 1–3 leaves visibility as the layout
					// set it.
					int nums = Common.StringToInt(irrParam.MpptCount);
					if (nums == 1) {
						mppt1.setVisibility(View.VISIBLE);
						mppt2.setVisibility(View.INVISIBLE);
						mppt3.setVisibility(View.INVISIBLE);
					} else if (nums == 2) {
						mppt1.setVisibility(View.VISIBLE);
						mppt2.setVisibility(View.VISIBLE);
						mppt3.setVisibility(View.INVISIBLE);
					} else if (nums == 3) {
						mppt1.setVisibility(View.VISIBLE);
						mppt2.setVisibility(View.VISIBLE);
						mppt3.setVisibility(View.VISIBLE);
					}
					// Only the name list for MPPT 1 is loaded here because curPoint starts at 0;
					// tab clicks swap in lists 2 and 3.
					if (WebServiceInfo.allZujianNum1 != null) {
						setSpinner(WebServiceInfo.allZujianNum1, mSpinerPopWindow,
								nameList);
					}
					// Builds resultlist from irrParam and slot curPoint; the adapter is created on
					// the first load and only notified on later loads such as a refresh.
					getResultData();
					//核实结果列表
					if (resultAdapter == null) {
						resultAdapter = new ResultAdapter(FamilyNext.this);
						resultListview.setAdapter(resultAdapter);
					} else {
						resultAdapter.notifyDataSetChanged();
					}
					mProgressDialog.dismiss();
					break;
				case 4:
					// setText has just replaced slot curPoint with the parsed ProcedureDesignModel
					// reply, so null here means parsing produced nothing.
					if (WebServiceInfo.mpptResult[curPoint] == null) {	// 设计结果解析失败
						mProgressDialog.dismiss();
						Common.dialog(FamilyNext.this, "数据加载失败!");
						break;
					}
					/** 计算参数 **/
					calculateNum(curPoint);
					numAdapter.notifyDataSetChanged();
					/** 计算核实结果 **/
					calculateResult(curPoint);
					resultAdapter.notifyDataSetChanged();
					mProgressDialog.dismiss();
					break;
				case 5:
					Common.dialog(FamilyNext.this, "请选择完整!");
					break;
				case 6:
					// Sent by reflushData right after it starts the reload, so the zeroed
					// parameter rows appear and both inputs are cleared before the new data
					// arrives.
					numAdapter.notifyDataSetChanged();
					mTView.setText("");
					et.setText("");
					
					break;
				case 7:
					// Sent after a tab click. It restores the parallel count saved on the newly
					// chosen slot and recomputes the parameter rows from that slot's stored
					// results. selectIrrset then copies the slot's rated values, actual values and
					// flags into result rows 1–4.
					et.setText(WebServiceInfo.mpptResult[curPoint].nums);
					calculateNum(curPoint);
					selectIrrset();
					numAdapter.notifyDataSetChanged();
					if (resultAdapter != null) {
						resultAdapter.notifyDataSetChanged();
					}
					break;
				case WebService.ERRORTYPE:
					mProgressDialog.dismiss();
					Common.dialog(FamilyNext.this, "数据加载失败!");
					break;
				default:
					mProgressDialog.dismiss();
					break;
				}
			}
		}
	};

	/**
	 * 自定义类参数
	 */
	public class NumInfo {
		/** 按扭名 **/
		private String name = "";
		/** 个数 **/
		private String num = "0";
		/** 单位 **/
		private String unit = "";

		/**
		 * Values are kept as display strings; calculateNum writes num directly because the outer
		 * class can reach the private field.
		 */
		public NumInfo(String name, String num, String unit) {
			this.name = name;
			this.num = num;
			this.unit = unit;
		}

		public void setName(String str) {
			name = str;
		}

		public String getName() {
			return name;
		}

		public void setNum(String str) {
			num = str;
		}

		public String getNum() {
			return num;
		}

		public void setUnit(String str) {
			unit = str;
		}

		public String getUnit() {
			return unit;
		}
	}

	/**
	 * listview参数adapter
	 */
	public class NumAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public NumAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 自定义组件
		 */
		public class ViewHolder {
			/** 名称 **/
			public TextView viewName = null;
			/** 参数 **/
			public TextView viewNum = null;
			/** 单位 **/
			public TextView viewUnit = null;
		}

		@Override
		public int getCount() {
			// How many items are in the data set represented by this Adapter.
			return numList.size();
		}

		@Override
		public Object getItem(int position) {
			// Get the data item associated with the specified position in the
			// data set.
			return numList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Get the row id associated with the specified position in the
			// list.
			return position;
		}

		/**
		 * Reuses the row view and its ViewHolder from the tag when convertView is given, inflating
		 * family_next_numlist only for new rows; odd positions get the input background and even
		 * ones listview_deep_bg, so rows alternate.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Make a view to hold each row.
			// When convertView is not null, we can reuse it directly, there is
			// no need to re-inflate it.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Creates a view from a resource. view is used to find a view.
				convertView = mInflater.inflate(R.layout.family_next_numlist, null);
				holder.viewName = (TextView) convertView.findViewById(R.id.listName);
				holder.viewNum = (TextView) convertView.findViewById(R.id.listNum);
				holder.viewUnit = (TextView) convertView.findViewById(R.id.listUnit);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Bind the data
			if (position % 2 != 0) {
				convertView.setBackgroundResource(R.drawable.input);
			} else {
				convertView.setBackgroundResource(R.drawable.listview_deep_bg);
			}
			holder.viewName.setText(numList.get(position).getName());
			holder.viewNum.setText(numList.get(position).getNum());
			holder.viewUnit.setText(numList.get(position).getUnit());
			return convertView;
		}
	}

	/**
	 * 自定义结果
	 */
	public class ResultInfo {
		/** 按扭名 **/
		private String name = "";
		/** 额定 **/
		private String rate = "0";
		/** 实际 **/
		private String fact = "0";
		/** 单位 **/
		private String unit = "";
		/** 结果 1-T 0-F **/
		private String result = "";

		/**
		 * In rows 1–4, result holds "1" for pass and "0" for fail; row 0 is a header whose fields
		 * are all column titles.
		 */
		public ResultInfo(String name, String rate, String fact, String unit,
				String result) {
			this.name = name;
			this.rate = rate;
			this.fact = fact;
			this.unit = unit;
			this.result = result;
		}

		public void setName(String str) {
			name = str;
		}

		public String getName() {
			return name;
		}

		public void setRate(String str) {
			rate = str;
		}

		public String getRate() {
			return rate;
		}

		public void setFact(String str) {
			fact = str;
		}

		public String getFact() {
			return fact;
		}

		public void setUnit(String str) {
			unit = str;
		}

		public String getUnit() {
			return unit;
		}

		public void setResult(String str) {
			result = str;
		}

		public String getResult() {
			return result;
		}
	}
	
	/**
	 * 核实adapter
	 */
	public class ResultAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public ResultAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 自定义组件
		 */
		public class ViewHolder {
			/** 名称 **/
			public TextView viewName = null;
			/** 额定 **/
			public TextView viewRate = null;
			/** 实际 **/
			public TextView viewFact = null;
			/** 单位 **/
			public TextView viewUnit = null;
			/** 结果 **/
			public TextView viewResult = null;
		}

		@Override
		public int getCount() {
			// How many items are in the data set represented by this Adapter.
			return resultlist.size();
		}

		@Override
		public Object getItem(int position) {
			// Get the data item associated with the specified position in the
			// data set.
			return resultlist.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Get the row id associated with the specified position in the
			// list.
			return position;
		}

		/**
		 * Row 0 is the header and shows its result text on a transparent background. Every other
		 * row shows its flag as a drawable: "1" gives right, and any other string, such as "0" or
		 * "", gives wrong.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Make a view to hold each row.
			// When convertView is not null, we can reuse it directly, there is
			// no need to re-inflate it.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Creates a view from a resource. view is used to find a view.
				convertView = mInflater.inflate(R.layout.family_next_resultlist, null);
				holder.viewName = (TextView) convertView.findViewById(R.id.listName);
				holder.viewRate = (TextView) convertView.findViewById(R.id.listRate);
				holder.viewFact = (TextView) convertView.findViewById(R.id.listFact);
				holder.viewUnit = (TextView) convertView.findViewById(R.id.listUnit);
				holder.viewResult = (TextView) convertView.findViewById(R.id.listResult);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Bind the data
			holder.viewName.setText(resultlist.get(position).getName());
			holder.viewRate.setText(resultlist.get(position).getRate());
			holder.viewFact.setText(resultlist.get(position).getFact());
			holder.viewUnit.setText(resultlist.get(position).getUnit());
			if (position == 0) {
				holder.viewResult.setText(resultlist.get(position).getResult());
				holder.viewResult.setBackgroundColor(Color.TRANSPARENT);
			} else {

				if (position != 0) {
					// 1正确-T
					if (resultlist.get(position).getResult().equals("1")) {
						holder.viewResult.setBackgroundResource(R.drawable.right);
					} else {
						// 0错误-F
						holder.viewResult.setBackgroundResource(R.drawable.wrong);
					}
				}
			}
			return convertView;
		}
	}
	
	/**
	 * 弹出option的adapter
	 */
	public class popAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public popAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * 类的自定义组件
		 */
		public class ViewHolder {
			/** head的TextView **/
			public TextView head = null;
			/** value 的TextVIew **/
			public TextView value = null;
		}

		@Override
		public int getCount() {
			// How many items are in the data set represented by this Adapter.
			return popItemStrings.size();
		}

		@Override
		public Object getItem(int position) {
			// Get the data item associated with the specified position in the
			// data set.
			return popItemStrings.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Get the row id associated with the specified position in the
			// list.
			return position;
		}

		/**
		 * Position 0 (refresh) and position 1 (settings) get their own icon backgrounds; positions
		 * beyond 1 set no icon.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Make a view to hold each row.
			// When convertView is not null, we can reuse it directly, there is
			// no need to re-inflate it.
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Creates a view from a resource. view is used to find a view.
				convertView = mInflater.inflate(R.layout.right_pop_items, null);
				holder.head = (TextView) convertView.findViewById(R.id.head);
				holder.value = (TextView) convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Bind the data
			switch (position) {
			case 0:
				holder.head.setBackgroundResource(R.drawable.fresh_bg);
				break;
			case 1:
				holder.head.setBackgroundResource(R.drawable.set_item_bg);
				break;
			default:
				break;
			}
			holder.value.setText(popItemStrings.get(position));
			return convertView;
		}
	}

	/** 退出判断 **/
	private static Boolean isExit = false;

	/**
	 * Shows the loading dialog at once and builds the five zeroed parameter rows and their
	 * adapter. It then queues three web service calls, in order, on one background thread:
	 * inverter data, component data, and recommended string counts for the chosen models and
	 * minimum temperature. Return code 3 tells handleMessage that the batch is done.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_next);

		// Records which screen is active in application-wide state.
		DemoApplication.curClassName = "FamilyNext";

		mProgressDialog = ProgressDialog.show(this, null, "正在加载数据...");
		mSpinerPopWindow = new SpinerPopWindow(this);
		display = getWindowManager().getDefaultDisplay();
		List<List<Param>> lists = new ArrayList<List<Param>>();
		List<String> funNames = new ArrayList<String>();
		int[] types = new int[3];
		List<Param> paramlist = new ArrayList<Param>();
		iniView();
		setListener();
		getNumData();
		// Menu labels for popAdapter; their order matches the item switch in showPopupWindow and
		// the icons set in popAdapter.
		popItemStrings.add("刷新");
		popItemStrings.add("设置");		
		numAdapter = new NumAdapter(this);
		numListview.setAdapter(numAdapter);
		// When a previous result array exists, all three slots get one shared DesignModel
		// instance. A write through any slot shows in the others until getIrrParam replaces the
		// array or setText replaces a slot.
		if (WebServiceInfo.mpptResult != null && WebServiceInfo.mpptResult.length > 0) {
			WebServiceInfo.mpptResult = null;
			WebServiceInfo.mpptResult = new DesignModel[3];
			DesignModel dmodel = new DesignModel();
			Arrays.fill(WebServiceInfo.mpptResult, dmodel);
		}
		// Copies the selection made on the previous screen; these three values feed all three
		// requests.
		params = new SelectInfo();
		params.irrModelId = WebServiceInfo.select.irrModelId;
		params.zuModelId = WebServiceInfo.select.zuModelId;
		params.minTemp = WebServiceInfo.select.minTemp;
		Param p = new Param("modelID", params.irrModelId);
		paramlist.add(p);
		lists.add(paramlist);
		funNames.add("GetInverterByModelID");
		types[0] = WebService.IRRPARAMTYPE;
		List<Param> paramlist1 = new ArrayList<Param>();
		Param p1 = new Param("modelID", params.zuModelId);
		paramlist1.add(p1);
		lists.add(paramlist1);
		funNames.add("getComponentBymodelID");
		types[1] = WebService.ZUJIANPARAMTYPE;
		List<Param> paramlist2 = new ArrayList<Param>();
		Param p2 = new Param("IMoudleID", params.irrModelId);
		paramlist2.add(p2);
		Param p3 = new Param("CMoudleID", params.zuModelId);
		paramlist2.add(p3);
		Param p4 = new Param("MinTemp", params.minTemp);
		paramlist2.add(p4);
		lists.add(paramlist2);
		funNames.add("MpptRecommendCount");
		types[2] = WebService.ZUJIANNUMTYPE;
		// types is indexed like lists and funNames, so setText routes each reply by the type at
		// its own index.
		childThreads(lists, funNames, types, 3);
	}

	/**
	 * 逆变器，组件，核实结果II更改滑出可变的数据
	 */
	public void selectIrrset() {
		// Copies rated value, actual value and flag of slot curPoint into rows 1 (min voltage), 2
		// (max voltage), 3 (open-circuit voltage) and 4 (max DC current). It needs the five rows
		// built by getResultData; the ResultInfo objects change in place, so each set stores the
		// same object back.
		if (resultlist != null && resultlist.size() != 0) {
			ResultInfo info = resultlist.get(1);
			info.rate = WebServiceInfo.mpptResult[curPoint].rateMinVoltage;
			info.fact = WebServiceInfo.mpptResult[curPoint].realMinVoltage;
			info.result = WebServiceInfo.mpptResult[curPoint].MinVoltageFlag;
			resultlist.set(1, info);
			ResultInfo info1 = resultlist.get(2);
			info1.rate = WebServiceInfo.mpptResult[curPoint].rateMaxVoltage;
			info1.fact = WebServiceInfo.mpptResult[curPoint].realMaxVoltage;
			info1.result = WebServiceInfo.mpptResult[curPoint].MaxVoltageFlag;
			resultlist.set(2, info1);
			ResultInfo info2 = resultlist.get(3);
			info2.rate = WebServiceInfo.mpptResult[curPoint].rateMacDcVoltage;
			info2.fact = WebServiceInfo.mpptResult[curPoint].realMacDcVoltage;
			info2.result = WebServiceInfo.mpptResult[curPoint].MacDcVoltageFlag;
			resultlist.set(3, info2);
			ResultInfo info3 = resultlist.get(4);
			info3.rate = WebServiceInfo.mpptResult[curPoint].rateMaxDcV;
			info3.fact = WebServiceInfo.mpptResult[curPoint].realMaxDcV;
			info3.result = WebServiceInfo.mpptResult[curPoint].MaxDcVFlag;
			resultlist.set(4, info3);
		}
	}

	/**
	 * 重载界面参数
	 */
	public void reflushData() {
		// Repeats onCreate's three requests with the model IDs and temperature currently in
		// WebServiceInfo.select and resets the parameter rows; unlike onCreate it does not open
		// the dialog itself but relies on message 0 from the worker thread.
		List<List<Param>> lists = new ArrayList<List<Param>>();
		List<String> funNames = new ArrayList<String>();
		int[] types = new int[3];
		List<Param> paramlist = new ArrayList<Param>();
		getNumData();
		if (WebServiceInfo.mpptResult != null && WebServiceInfo.mpptResult.length > 0) {
			WebServiceInfo.mpptResult = null;
			WebServiceInfo.mpptResult = new DesignModel[3];
			DesignModel dmodel = new DesignModel();
			Arrays.fill(WebServiceInfo.mpptResult, dmodel);
		}
		params = new SelectInfo();
		params.irrModelId = WebServiceInfo.select.irrModelId;
		params.zuModelId = WebServiceInfo.select.zuModelId;
		params.minTemp = WebServiceInfo.select.minTemp;
		Param p = new Param("modelID", params.irrModelId);
		paramlist.add(p);
		lists.add(paramlist);
		funNames.add("GetInverterByModelID");
		types[0] = WebService.IRRPARAMTYPE;
		List<Param> paramlist1 = new ArrayList<Param>();
		Param p1 = new Param("modelID", params.zuModelId);
		paramlist1.add(p1);
		lists.add(paramlist1);
		funNames.add("getComponentBymodelID");
		types[1] = WebService.ZUJIANPARAMTYPE;
		List<Param> paramlist2 = new ArrayList<Param>();
		Param p2 = new Param("IMoudleID", params.irrModelId);
		paramlist2.add(p2);
		Param p3 = new Param("CMoudleID", params.zuModelId);
		paramlist2.add(p3);
		Param p4 = new Param("MinTemp", params.minTemp);
		paramlist2.add(p4);
		lists.add(paramlist2);
		funNames.add("MpptRecommendCount");
		types[2] = WebService.ZUJIANNUMTYPE;
		childThreads(lists, funNames, types, 3);
		// Posted immediately, so the UI is reset before the reload's message 3 rebuilds the result
		// list.
		handler.sendEmptyMessage(6);
	}

	/**
	 * 初始化界面控件
	 */
	public void iniView() {
		titleTv = (TextView) findViewById(R.id.title_center_text);
		titleTv.setText("光伏电站设计");
		btnFamily = (Button) findViewById(R.id.btn_family);
		btnFamily.setBackgroundResource(R.drawable.btn_family_on);
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		btnMap = (Button) findViewById(R.id.btn_map);
		btnPower = (Button) findViewById(R.id.btn_power);
		btnLook = (Button) findViewById(R.id.btnLook);
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnDo = (Button) findViewById(R.id.btnDo);
		numListview = (ListView) findViewById(R.id.numList);
		resultListview = (ListView) findViewById(R.id.resultList);
		mppt1 = (TextView) findViewById(R.id.mppt1);
		mppt2 = (TextView) findViewById(R.id.mppt2);
		// mppt2 and mppt3 start grey and disabled because both flags start false; btnDo enables
		// them one at a time.
		mppt2.setBackgroundColor(Color.GRAY);
		/** 增加默认值 **/
		mppt2.setEnabled(mppt1_got);
		mppt3 = (TextView) findViewById(R.id.mppt3);
		mppt3.setBackgroundColor(Color.GRAY);
		mppt3.setEnabled(mppt2_got);
		mTView = (TextView) findViewById(R.id.tv01);
		et = (EditText) findViewById(R.id.et);
		btnMoney = (Button) findViewById(R.id.btn_money);
	}

	/**
	 * 控件相应事件
	 */
	public void setListener() {
		btnMap.setOnClickListener(this);
		btnPower.setOnClickListener(this);
		btnLook.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnDo.setOnClickListener(this);
		btnPop.setOnClickListener(this);
		btnMoney.setOnClickListener(this);
		mppt1.setOnClickListener(this);
		mppt2.setOnClickListener(this);
		mppt3.setOnClickListener(this);
		mTView.setOnClickListener(this);
	}

	/**
	 * 界面参数
	 */
	public void getNumData() {
		// Resets to exactly five rows in a fixed order: component count, installed capacity,
		// component area, string voltage, oversizing factor. calculateNum addresses these by index
		// 0–4.
		if (numList.size() > 0) {
			numList.clear();
		}
		NumInfo info1 = new NumInfo("组件数量", "0", "个");
		numList.add(info1);
		NumInfo info2 = new NumInfo("装机容量", "0", "kw");
		numList.add(info2);
		NumInfo info3 = new NumInfo("组件面积", "0", "㎡");
		numList.add(info3);
		NumInfo info4 = new NumInfo("组串电压", "0", "V");
		numList.add(info4);
		NumInfo info5 = new NumInfo("超尺寸系数", "0", " ");
		numList.add(info5);
	}

	/**
	 * 核实结果
	 */
	public void getResultData() {
		// Leaves the list empty when irrParam is null; otherwise builds a header row plus four
		// check rows. The rated column here always comes from the inverter's Mppt1 fields,
		// whichever slot is current; calculateResult and selectIrrset later overwrite it with the
		// current slot's values.
		if (resultlist.size() > 0) {
			resultlist.clear();
		}
		if (irrParam != null) {
			ResultInfo info1 = new ResultInfo("设备核实", "额定数值", "实际数值", "单位", "结果");
			resultlist.add(info1);
			ResultInfo info2 = new ResultInfo("最小电压", irrParam.Mppt1_MinVoltage,
					WebServiceInfo.mpptResult[curPoint].realMinVoltage, "V",
					WebServiceInfo.mpptResult[curPoint].MinVoltageFlag);
			resultlist.add(info2);
			ResultInfo info3 = new ResultInfo("最大电压", irrParam.Mppt1_MaxVoltage,
					WebServiceInfo.mpptResult[curPoint].realMaxVoltage, "V",
					WebServiceInfo.mpptResult[curPoint].MaxVoltageFlag);
			resultlist.add(info3);
			ResultInfo info4 = new ResultInfo("最大开路电压", irrParam.Mppt1_OpenVoltage,
					WebServiceInfo.mpptResult[curPoint].realMacDcVoltage, "V",
					WebServiceInfo.mpptResult[curPoint].MacDcVoltageFlag);
			resultlist.add(info4);
			ResultInfo info5 = new ResultInfo("最大直流电流", irrParam.Mppt1_MaxDC_Current,
					WebServiceInfo.mpptResult[curPoint].realMaxDcV, "A",
					WebServiceInfo.mpptResult[curPoint].MaxDcVFlag);
			resultlist.add(info5);
		}
	}

	@Override
	public void onItemClick(int pos) {
		// Spinner selection callback, registered in setSpinner.
		setHero(pos);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// The navigation buttons start another module and finish this activity, so going back does
		// not return here.
		case R.id.btn_map:
			/** 显示地图模块 **/
			Intent it1 = new Intent();
			it1.setClass(FamilyNext.this, PVmap.class);
			startActivity(it1);
			this.finish();
			break;
		case R.id.btn_power:
			Intent it = new Intent();
			it.setClass(FamilyNext.this, PVpower.class);
			startActivity(it);
			this.finish();
			break;
		case R.id.btn_money:
			Intent it3 = new Intent();
			it3.setClass(FamilyNext.this, MoneyFamily.class);
			startActivity(it3);
			this.finish();
			break;
		case R.id.tv01:
			// Opens the drop-down of names that setSpinner loaded for the current slot; a pick
			// lands in mTView through setHero.
			showSpinWindow(mSpinerPopWindow, mTView);
			break;
		case R.id.btnDo:
			// Both counts must be filled before a check can run; message 5 shows the prompt.
			if (et.getText().toString().equals("")
					|| mTView.getText().toString().equals("")) {
				handler.sendEmptyMessage(5);
				break;
			}
			if (irrParam == null || zujianParam == null) {	// 逆变器或组件参数未获取
				Common.dialog(FamilyNext.this, "数据加载失败!");
				break;
			}
			/** 依次启用mppt2与mppt3 **/
			if (mppt1_got) {
				mppt2_got = true;
				mppt3.setEnabled(true);
			}
			mppt2.setEnabled(true);
			/** mppt1赋值成功 **/
			mppt1_got = true;
			// The reply for the current slot ends in message 4.
			getNetResult(curPoint);
			break;
		case R.id.mppt1:
			// Highlights this tab and greys the visible others. It restores the recommended
			// per-string count from zujiannum and the parallel count saved on the slot, then
			// switches curPoint before message 7 reads that slot.
			mppt1.setBackgroundResource(R.drawable.title_bg);
			mTView.setText(zujiannum == null ? "" : zujiannum.num1 + "");
			et.setText(WebServiceInfo.mpptResult[0].nums);
			if (mppt2.isShown()) {
				mppt2.setBackgroundColor(Color.GRAY);
			}
			if (mppt3.isShown()) {
				mppt3.setBackgroundColor(Color.GRAY);
			}
			curPoint = 0;
			setSpinner(WebServiceInfo.allZujianNum1, mSpinerPopWindow,
					nameList);
			handler.sendEmptyMessage(7);
			break;
		case R.id.mppt2:
			mTView.setText(zujiannum == null ? "" : zujiannum.num2 + "");
			et.setText(WebServiceInfo.mpptResult[1].nums);
			mppt2.setBackgroundResource(R.drawable.title_bg);
			if (mppt1.isShown()) {
				mppt1.setBackgroundColor(Color.GRAY);
			}
			if (mppt3.isShown()) {
				mppt3.setBackgroundColor(Color.GRAY);
			}
			curPoint = 1;
			setSpinner(WebServiceInfo.allZujianNum2, mSpinerPopWindow,
					nameList);
			handler.sendEmptyMessage(7);
			break;
		case R.id.mppt3:
			mTView.setText(zujiannum == null ? "" : zujiannum.num3 + "");
			et.setText(WebServiceInfo.mpptResult[2].nums);
			mppt3.setBackgroundResource(R.drawable.title_bg);
			if (mppt2.isShown()) {
				mppt2.setBackgroundColor(Color.GRAY);
			}
			if (mppt1.isShown()) {
				mppt1.setBackgroundColor(Color.GRAY);
			}
			curPoint = 2;
			setSpinner(WebServiceInfo.allZujianNum3, mSpinerPopWindow,
					nameList);
			handler.sendEmptyMessage(7);
			break;
		case R.id.btnLook:
			if (et.getText().toString().equals("")
					|| mTView.getText().toString().equals("")) {
				handler.sendEmptyMessage(5);
				break;
			}
			if (resultAdapter != null) {
				resultAdapter.notifyDataSetChanged();
			}
			/** 此处动态组件个数,额定功率 **/
			if (WebServiceInfo.mpptResult != null
					&& WebServiceInfo.mpptResult.length > 0) {
				// Sums all three slots whatever the inverter's MPPT count. For example, component
				// counts 20, 18 and 0 give 38, and mpptTotal values 5.2, 4.68 and 0 add to 9.88
				// before Common.doubleN with 2 formats the installed capacity for the result
				// screen.
				int num1 = 0;
				double num2 = 0.0;
				for (int i = 0; i < 3; i++) {
					num1 += Common.StringToInt(WebServiceInfo.mpptResult[i].componentNum);
					num2 += Common.StringToDouble(WebServiceInfo.mpptResult[i].mpptTotal);
				}
				
				Common.showInverter.installedCapacity = Common.doubleN(num2, 2) + "";
				Common.showInverter.componentNum = "" + num1;
			}
			Intent it2 = new Intent();
			it2.setClass(FamilyNext.this, FamilyResult.class);
			startActivity(it2);
			break;
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// Picks the menu offset by screen-height bucket, e.g. a display 720 pixels high falls
			// in the ≤800 bucket and gets offset (70, 10); showPopupWindow sizes the menu with the
			// same buckets.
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
	 * 获取组件参数
	 */
	public void getNetResult(int pos) {
		// Sends the per-string count from mTView as bunchModuleAmount and the parallel count from
		// et as mergeModuleAmount. It also sends the component and inverter model IDs and the
		// temperature range, so irrParam and zujianParam must be loaded, as btnDo checks. Return
		// code 4 triggers calculateNum and calculateResult.
		List<Param> paramlist = new ArrayList<Param>();
		if (pos >= 0 && pos <= 3) {
			int per_num = Common.StringToInt(mTView.getText()
					.toString());
			int nums = Common.StringToInt(et.getText().toString());
			Param p = new Param("ModuleID",
					Common.StringToInt(zujianParam.ModelId));
			paramlist.add(p);
			Param p1 = new Param("bunchModuleAmount",per_num);
			paramlist.add(p1);
			Param p2 = new Param("mergeModuleAmount",nums);
			paramlist.add(p2);
			Param p3 = new Param("MaxTemperature", WebServiceInfo.select.maxTemp);
			paramlist.add(p3);
			Param p4 = new Param("MinTemperature", WebServiceInfo.select.minTemp);
			paramlist.add(p4);
			Param p5 = new Param("InverterID", Common.StringToInt(irrParam.ModelID));
			paramlist.add(p5);
			childThread(paramlist, "ProcedureDesignModel", WebService.SECONDCOUNTTYPE, 4);
		}
	}

	/**
	 * 计算参数信息
	 */
	public void calculateNum(int position) {
		// Component count is the per-string count times the parallel count, e.g. mTView "12" and
		// et "2" give "24". This also overwrites componentNum on the slot, which setText had set
		// to mTView's text only. The other four rows are copied as strings from the server's
		// design result for that slot.
		if (numList != null && numList.size() != 0) {
			NumInfo temp = numList.get(0);
			int per_num = Common.StringToInt(mTView.getText()
					.toString());
			int nums = Common.StringToInt(et.getText().toString());
			temp.num = (per_num * nums) + "";
			WebServiceInfo.mpptResult[position].componentNum = temp.num;
			numList.set(0, temp);
			NumInfo temp1 = numList.get(1);
			temp1.num = WebServiceInfo.mpptResult[position].mpptTotal;
			numList.set(1, temp1);
			NumInfo temp2 = numList.get(2);
			temp2.num = WebServiceInfo.mpptResult[position].space;
			numList.set(2, temp2);
			NumInfo temp3 = numList.get(3);
			temp3.num = WebServiceInfo.mpptResult[position].ummp;
			numList.set(3, temp3);
			NumInfo temp4 = numList.get(4);
			temp4.num = WebServiceInfo.mpptResult[position].oversizing;
			numList.set(4, temp4);
		}
	}

	/**
	 * 计算核实信息
	 */
	public void calculateResult(int pos) {
		// First copies the inverter's rated limits for MPPT pos into the slot, then compares them
		// with the server's actual values in rows 1–4.
		switch (pos) {
		case 0:
			WebServiceInfo.mpptResult[pos].rateMacDcVoltage = irrParam.Mppt1_OpenVoltage;
			WebServiceInfo.mpptResult[pos].rateMaxDcV = irrParam.Mppt1_MaxDC_Current;
			WebServiceInfo.mpptResult[pos].rateMaxVoltage = irrParam.Mppt1_MaxVoltage;
			WebServiceInfo.mpptResult[pos].rateMinVoltage = irrParam.Mppt1_MinVoltage;
			WebServiceInfo.mpptResult[pos].Mppt_DCPower = irrParam.Mppt1_DCPower;
			break;
		case 1:
			WebServiceInfo.mpptResult[pos].rateMacDcVoltage = irrParam.Mppt2_OpenVoltage;
			WebServiceInfo.mpptResult[pos].rateMaxDcV = irrParam.Mppt2_MaxDC_Current;
			WebServiceInfo.mpptResult[pos].rateMaxVoltage = irrParam.Mppt2_MaxVoltage;
			WebServiceInfo.mpptResult[pos].rateMinVoltage = irrParam.Mppt2_MinVoltage;
			WebServiceInfo.mpptResult[pos].Mppt_DCPower = irrParam.Mppt2_DCPower;
			break;
		case 2:
			WebServiceInfo.mpptResult[pos].rateMacDcVoltage = irrParam.Mppt3_OpenVoltage;
			WebServiceInfo.mpptResult[pos].rateMaxDcV = irrParam.Mppt3_MaxDC_Current;
			WebServiceInfo.mpptResult[pos].rateMaxVoltage = irrParam.Mppt3_MaxVoltage;
			WebServiceInfo.mpptResult[pos].rateMinVoltage = irrParam.Mppt3_MinVoltage;
			WebServiceInfo.mpptResult[pos].Mppt_DCPower = irrParam.Mppt3_DCPower;
			break;
		default:
			break;
		}
		// Minimum voltage passes when actual is at least rated, so actual 180 against rated 200
		// gives "0". The other three rows pass when actual is at most rated, e.g. max voltage 520
		// against 550 gives "1". Flags are stored on slot curPoint, which is pos in the only call.
		ResultInfo info1 = resultlist.get(1);
		info1.fact = WebServiceInfo.mpptResult[pos].realMinVoltage;
		double real = Common.StringToDouble(WebServiceInfo.mpptResult[pos].realMinVoltage);
		double rate = Common.StringToDouble(WebServiceInfo.mpptResult[pos].rateMinVoltage);
		// 实际小于额定
		if (real < rate) {
			info1.result = "0";
		} else {
			info1.result = "1";
		}
		WebServiceInfo.mpptResult[curPoint].MinVoltageFlag = info1.result;
		resultlist.set(1, info1);
		ResultInfo info2 = resultlist.get(2);
		info2.fact = WebServiceInfo.mpptResult[pos].realMaxVoltage;
		real = Common.StringToDouble(WebServiceInfo.mpptResult[pos].realMaxVoltage);
		rate = Common.StringToDouble(WebServiceInfo.mpptResult[pos].rateMaxVoltage);
		// 实际大于额定
		if (real > rate) {
			info2.result = "0";
		} else {
			info2.result = "1";
		}
		WebServiceInfo.mpptResult[curPoint].MaxVoltageFlag = info2.result;
		resultlist.set(2, info2);
		ResultInfo info3 = resultlist.get(3);
		info3.fact = WebServiceInfo.mpptResult[pos].realMacDcVoltage;
		real = Common.StringToDouble(WebServiceInfo.mpptResult[pos].realMacDcVoltage);
		rate = Common.StringToDouble(WebServiceInfo.mpptResult[pos].rateMacDcVoltage);
		// 实际大于额定
		if (real > rate) {
			info3.result = "0";
		} else {
			info3.result = "1";
		}
		WebServiceInfo.mpptResult[curPoint].MacDcVoltageFlag = info3.result;
		resultlist.set(3, info3);
		ResultInfo info4 = resultlist.get(4);
		info4.fact = WebServiceInfo.mpptResult[pos].realMaxDcV;
		real = Common.StringToDouble(WebServiceInfo.mpptResult[pos].realMaxDcV);
		rate = Common.StringToDouble(WebServiceInfo.mpptResult[pos].rateMaxDcV);
		// 实际大于额定
		if (real > rate) {
			info4.result = "0";
		} else {
			info4.result = "1";
		}
		WebServiceInfo.mpptResult[curPoint].MaxDcVFlag = info4.result;
		resultlist.set(4, info4);
	}
	
	/**
	 * 处理接口返回的数据
	 * @param type：tranType
	 * @param result：webservice接口返回的数据
	 */
	public synchronized void setText(int type, SoapObject result) {
		// Runs on a worker thread and is synchronized on the activity, so replies from overlapping
		// threads are parsed one at a time. A null reply posts the error code; an exception while
		// parsing posts code 100, which the handler treats as the default case.
		if (result == null) {
			handler.sendEmptyMessage(WebService.ERRORTYPE);
		} else {
			try {
				switch (type) {
				case WebService.IRRPARAMTYPE:
					irrParam = Common.getIrrParam(result);
					if (irrParam != null) {
						// Rebuilds mpptResult with rated limits, then publishes the rated AC power
						// and the sum of the three MPPT DC powers, formatted with Common.doubleN
						// to 2, for the result screen.
						getIrrParram();
						Common.showInverter.rateWatt = irrParam.RateACPower;
						double max = Common.StringToDouble(
								irrParam.Mppt1_DCPower)
								+ Common.StringToDouble(irrParam.Mppt2_DCPower)
								+ Common.StringToDouble(irrParam.Mppt3_DCPower);
						Common.showInverter.MaxWatt = Common.doubleN(max, 2)
								+ "";
					}
					break;
				case WebService.ZUJIANPARAMTYPE:
					zujianParam = Common.getZujianParam(result);
					break;
				case WebService.SECONDCOUNTTYPE:
					// Replaces the slot with the parsed design result, then records the inputs on
					// it. componentNum holds the per-string count until calculateNum stores the
					// product, and nums keeps the parallel count that tab switches restore.
					WebServiceInfo.mpptResult[curPoint] = null;
					WebServiceInfo.mpptResult[curPoint] = Common.getSecondResult(result);
					WebServiceInfo.mpptResult[curPoint].componentNum = mTView.getText().toString();
					WebServiceInfo.mpptResult[curPoint].nums = et.getText().toString();
					break;
				case WebService.ZUJIANNUMTYPE:
					// zujiannum supplies the recommended per-string counts shown when a tab is
					// clicked.
					zujiannum = Common.getZujianNum(result);
					break;
				}
			} catch (Exception e) {
				Log.e("网络数据处理", String.valueOf(e.getMessage()));
				handler.sendEmptyMessage(100);
			}
		}
	}
	
	/**
	 * 调取线程
	 * @param paramlist：参数集合
	 * @param functionName：执行的方法名
	 * @param type： tranType
	 * @param returnType returnType
	 */
	public synchronized void childThread(final List<Param> paramlist,
			final String functionName, final int type, final int returnType) {
		// Posts 0 to show progress, makes one blocking web service call and parses it, waits one
		// second, then posts returnType. Parsing finishes on this thread before the completion
		// message is posted, so handleMessage reads already-parsed data.
		Thread td1 = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				WebParam webparam = new WebParam(functionName, type, paramlist,
						null);
				SoapObject object = (SoapObject) (WebService
						.getWebServerInfoObj(webparam, 0));
				setText(webparam.getType(), object);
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
	 * 调取线程
	 * @param paramlists：参数集合
	 * @param functionNames：执行的方法名
	 * @param types tranType
	 * @param returnTypes returnType
	 */
	public synchronized void childThreads(
			final List<List<Param>> paramlists,
			final List<String> functionNames, final int[] types,
			final int returnTypes) {
		// Makes the calls one after another on a single thread with a 100 ms pause between them,
		// so replies are parsed in list order. returnTypes is posted once after all calls, even
		// when some failed; any error code for a failed call is queued before it.
		Thread td1 = new Thread() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				int count = paramlists.size();
				for (int i = 0; i < count; i++) {
					WebParam webparam = new WebParam(functionNames.get(i),
							types[i], paramlists.get(i), null);
					SoapObject object = (SoapObject) (WebService
							.getWebServerInfoObj(webparam, 0));
					setText(webparam.getType(), object);
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				handler.sendEmptyMessage(returnTypes);
			}
		};
		td1.start();
	}
	
	/**
	 * 加载数据
	 * @param names 存储字符串
	 * @param windows 窗体
	 * @param namelist 参数集合
	 */
	public void setSpinner(String[] names, SpinerPopWindow windows,
			List<String> namelist) {
		// Skips null names, so {"10", null, "12"} becomes two entries; the window is refreshed
		// with entry 0 selected and this activity registered for picks. A null array leaves the
		// previous list in place.
		if (names != null) {
			if (namelist.size() > 0) {
				namelist.clear();
			}
			for (int i = 0; i < names.length; i++) {
				if (names[i] != null) {
					namelist.add(names[i]);
				}
			}
			windows.refreshData(namelist, 0);
			windows.setItemListener(this);
		}
	}
	
	/**
	 * 加载显示下拉窗体
	 * @param windows 下拉窗体
	 * @param tv 对象
	 */
	private void showSpinWindow(SpinerPopWindow windows, TextView tv) {
		Log.e("", "showSpinWindow");
		// Matches the drop-down width to the text view it hangs under.
		windows.setWidth(tv.getWidth());
		windows.showAsDropDown(tv);
	}
	
	/**
	 * 下拉控件选中后触发事件
	 * @param pos 选中的位置
	 */
	private void setHero(int pos) {
		// Copies the picked name into mTView, where getNetResult and calculateNum later parse it
		// as the per-string count.
		if (pos >= 0 && pos <= nameList.size()) {
			String value = nameList.get(pos);
			mTView.setText(value);
		}
	}
	
	/**
	 * 弹出式菜单
	 * @param popwindow_x 相对自身的横坐标
	 * @param popwindow_y 相对自身的纵坐标
	 */
	private void showPopupWindow(int popwindow_x, int popwindow_y) {
		// 获取自定义布局文件title_pop_view的视图
		popAdapter adpter = new popAdapter(this);
		LinearLayout liner = (LinearLayout) LinearLayout.inflate(this,
				R.layout.title_pop_view, null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Row 0 reloads all data through reflushData; row 1 shows the version string
				// returned by Common.getCurVersion.
				switch (arg2) {
				case 0:
					// 刷新，重新调用概览数据
					reflushData();
					break;
				case 1:
					// 获取软件版本
					String curVersion = Common.getCurVersion(FamilyNext.this);
					Toast.makeText(FamilyNext.this, "当前软件版本:" + curVersion,
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		});
		popupWindow = new PopupWindow(this);
		// Size buckets by screen height mirror those in onClick, e.g. a display 1080 pixels high
		// falls in the ≤1280 bucket and gets a 200×160 menu.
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
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(liner);
		popupWindow.showAsDropDown(btnPop, popwindow_x, popwindow_y);
	}
	
	/**
	 * MPPT赋值
	 */
	public void getIrrParram() {
		// Runs on the worker thread from setText. It gives each slot its own DesignModel holding
		// rated min voltage, max voltage, open-circuit voltage and max DC current for MPPT 1–3, so
		// later writes to one slot no longer reach the others.
		if(WebServiceInfo.mpptResult.length>0)
			WebServiceInfo.mpptResult = null;
		WebServiceInfo.mpptResult = new DesignModel[3];
		WebServiceInfo.mpptResult[0] = new DesignModel();
		WebServiceInfo.mpptResult[0].rateMinVoltage = irrParam.Mppt1_MinVoltage;
		WebServiceInfo.mpptResult[0].rateMaxVoltage = irrParam.Mppt1_MaxVoltage;
		WebServiceInfo.mpptResult[0].rateMacDcVoltage = irrParam.Mppt1_OpenVoltage;
		WebServiceInfo.mpptResult[0].rateMaxDcV = irrParam.Mppt1_MaxDC_Current;
		WebServiceInfo.mpptResult[1] = new DesignModel();
		WebServiceInfo.mpptResult[1].rateMinVoltage = irrParam.Mppt2_MinVoltage;
		WebServiceInfo.mpptResult[1].rateMaxVoltage = irrParam.Mppt2_MaxVoltage;
		WebServiceInfo.mpptResult[1].rateMacDcVoltage = irrParam.Mppt2_OpenVoltage;
		WebServiceInfo.mpptResult[1].rateMaxDcV = irrParam.Mppt2_MaxDC_Current;
		WebServiceInfo.mpptResult[2] = new DesignModel();
		WebServiceInfo.mpptResult[2].rateMinVoltage = irrParam.Mppt3_MinVoltage;
		WebServiceInfo.mpptResult[2].rateMaxVoltage = irrParam.Mppt3_MaxVoltage;
		WebServiceInfo.mpptResult[2].rateMacDcVoltage = irrParam.Mppt3_OpenVoltage;
		WebServiceInfo.mpptResult[2].rateMaxDcV = irrParam.Mppt3_MaxDC_Current;
	}

	@SuppressWarnings("unused")
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch down, checks the focused EditText: non-empty text that Common.isNumberic
		// rejects shows a toast. The keyboard is hidden when the touch falls outside that field,
		// and the event always goes on to the normal dispatch.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();

			String str = "";
			EditText eText = v instanceof EditText ? (EditText) v : null;
			if (eText != null) {
				str = eText.getText().toString();
			}
			if (str != null && str.length() > 0 && Common.isNumberic(str)) {

			} else {
				if (str != null && str.length() > 0) {
					Toast.makeText(FamilyNext.this, "你填入的不是数字,请重新输入!",
							Toast.LENGTH_LONG).show();
				}
			}

			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	// 判断触摸点是否在输入框之外，是则需要隐藏软键盘
	private boolean isShouldHideInput(View v, MotionEvent event) {
		// Compares the touch point with the field's bounds in window coordinates, with exclusive
		// edges. For a field at left 100 and width 200, only x strictly between 100 and 300 counts
		// as inside, so a touch at x 100 hides the keyboard. Focus on any non-EditText view never
		// hides it.
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			if ((event.getX() > left && event.getX() < right)
					&& (event.getY() > top && event.getY() < bottom)) {
				// 点击EditText的区域，忽略它。
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * 
	 * @param token
	 */
	private void hideSoftInput(IBinder token) {
		// Skipped when the view has no window token.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
}
