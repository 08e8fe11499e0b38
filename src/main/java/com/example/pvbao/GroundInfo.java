/*
 * Collects the inputs for a photovoltaic investment estimate and opens GroundResult with the
 * answer. The inputs are a location chosen step by step (province, then city, then area),
 * equipment types, loan, investment and settlement options. Each remote request runs on its own
 * worker thread through childThread or childThreadObj. The worker calls WebService, parses the
 * reply in setText into a shared field such as Province, City, County, inicost, fixedPriceInfo,
 * three_coefficient or resultObj, and then posts a message code to handler. The handler, on the
 * main thread, fills dropdowns and dismisses the progress dialog. A location level can only be
 * queried after the level above it, because setHero reads the indices and lists stored by the
 * earlier choices.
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

import org.ksoap2.serialization.SoapObject;

/**
 * One onItemClick serves every dropdown popup, so the activity records which dropdown is open in
 * curPoint before showing it and uses that code to read the clicked position.
 */
public class GroundInfo extends BaseActivity implements View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{

	private TextView titleText = null;
	private TextView bestAngleText = null;
	private ProgressDialog mProgressDialog;
	private Button btnBack = null;
	private Button btnNext = null;
	private Button btnFamily = null;
	private Button btnDistribute = null;
	private Button btnGround = null;
	private TextView ProTView = null;
	private TextView CityTView = null;
	private TextView AreaTView = null;
	private TextView AngleTView = null;
	private TextView iniInvCostTView = null;
	private TextView investmentYearTView = null;
	private TextView isLoanTView = null;
	private TextView IncomeModelTView = null;
	private TextView LoanMonthTView = null;
	private TextView setWayTView = null;
	private SpinerPopWindow proSpinerPopWindow;
	private SpinerPopWindow CitySpinerPopWindow;
	private SpinerPopWindow AreaSpinerPopWindow;
	private SpinerPopWindow AngleSpinerPopWindow;
	private SpinerPopWindow mSpinerPopWindow4;
	private SpinerPopWindow mSpinerPopWindow5;
	private SpinerPopWindow mSpinerPopWindow6;
	private SpinerPopWindow invYearSpinerPopWindow;
	private SpinerPopWindow isLoanSpinerPopWindow;
	private SpinerPopWindow incomeModelSpinerPopWindow;
	private SpinerPopWindow LoanMonthSpinerPopWindow;
	private SpinerPopWindow iniInvCostSpinerPopWindow;
	private SpinerPopWindow setWaySpinerPopWindow;
	private TextView mTView4;
	private TextView mTView5;
	private TextView mTView6;
	private PopupWindow popupWindow;
	private ImageButton btnPop = null;
	private LinearLayout loanLay1 =null;
	private LinearLayout loanLay2 =null;
	private LinearLayout iniCostFrame =null;
	/**
	 * Dropdown code read by setHero: 0 province, 1 city, 2 area, 3 angle, 4 voltage, 5 component,
	 * 6 inverter, 7 years, 8 loan, 9 income model, 10 loan term, 11 initial cost mode, 12
	 * settlement.
	 */
	private int curPoint =0;
	/**
	 * The last chosen positions in Province, City and County intList; the city and area cases
	 * reuse them to rebuild their queries.
	 */
	private int curProNo =0;
	private int curCityNo =0;
	private int curAreaNo =0;
	public EditText value_et = null;
	private EditText PowerRatioET = null;
	private EditText LoanRadioET = null;
	public EditText loanRateET = null;
	public EditText localAidET = null;
	public EditText selfPriceET = null;
	public EditText localAidYearET = null;
	public EditText iniPriceET = null;
	private List <String>proList = new ArrayList<String>();
	public WebServiceInfo.returnInt Province=null;
	/**
	 * Written by a worker thread in setText and polled by computing_result on the calling thread,
	 * so volatile makes the write visible to the loop.
	 */
	public volatile Common.T_Coefficient[] three_coefficient =null;
	/**
	 * Set by the coefficient worker once its request finishes, even when no coefficients were
	 * parsed, so the wait loop in computing_result can stop.
	 */
	private volatile boolean coefficientEnd = false;	//系数请求是否已结束
	private List <String>cityList = new ArrayList<String>();
	public WebServiceInfo.returnInt City=null;
	private List <String>areaList = new ArrayList<String>();
	public WebServiceInfo.returnInt County=null;
	private List <String>angleList = new ArrayList<String>();
	/**
	 * Angle choices: index 0 holds the best angle from the service and indices 1 to 50 hold the
	 * whole degrees "1" to "50".
	 */
	private String []allAngle =new String[51];
	private String bestAngle="0";
	private List <String>nameList4 = new ArrayList<String>();
	private String []Vname =null;
	private List <String>nameList5 = new ArrayList<String>();
	private String []Zname =null;
	private String []Nname =null;
	private List <String>nameList6 = new ArrayList<String>();
	private String []invYear =null;
	private List <String>invYearList = new ArrayList<String>();
	private String []isLoan =null;
	private List <String>isLoanList = new ArrayList<String>();
	private String []incomeModel =null;
	private List <String>incomeModelList = new ArrayList<String>();
	private String []LoanMonth =null;
	private List <String>LoanMonthList = new ArrayList<String>();
	private String []iniInvCost =null;
	private List <String>iniInvCostList = new ArrayList<String>();
	private String []setWay =null;
	private List <String>setWayList = new ArrayList<String>();
	public Common.SubSidyInfo fixedPriceInfo = null;
	public Common.Select select =null;
	private TextView FixedPriceTV =null;
	public EditText localAddET = null;
	private LinearLayout selfRadioLay = null;
	private TextView FixedModelName = null;
	private LinearLayout FixedPriceLay =null;
	private LinearLayout localAddLay =null;
	private TextView selfModelLay = null;
	private LinearLayout selfPriceLay =null;
	private LinearLayout localAidLay =null;
	public Common.IniCost inicost = null;
	private EditText localAddYearET =null;
	public Common.Calculation resultObj = null;
	public Display display;
	/**
	 * Index 0 triggers reflushData and index 1 shows the version toast, matching the positions
	 * handled in showPopupWindow.
	 */
	public List <String> popItemStrings = new ArrayList<String>();   //右边弹出窗体中的条目
	
	/**
	 * Created as a field, so it is bound to the thread that constructs the activity. Code 0 shows
	 * progress, 1 only dismisses it, 2 to 8 apply a parsed reply, and 100 or ERRORTYPE reports a
	 * failure.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			if(msg!=null){
				switch (msg.what) {
					case 0:
						// Every worker sends 0 first, so a new dialog is created only when none is
						// showing, and overlapping requests share one dialog.
						if (mProgressDialog==null||!mProgressDialog.isShowing()) {
							mProgressDialog = ProgressDialog.show(GroundInfo.this, null, "正在加载数据...");
						}
						break;
					case 1:
						mProgressDialog.dismiss();
						break;
					case 2:   //获取所有省信息
						if(Province!=null){
							setSpinner(Province.allInt, proSpinerPopWindow,proList);
						}
						mProgressDialog.dismiss();
						break;
					case 3:   //获取城市
						if(City!=null){
							setSpinner(City.allInt, CitySpinerPopWindow,cityList);
						}
						mProgressDialog.dismiss();
						break;
					case 4:   //获取地区
						if(County!=null){
							setSpinner(County.allInt, AreaSpinerPopWindow,areaList);
						}
						mProgressDialog.dismiss();
						break;
					case 5:   //获取角度类别
						if(allAngle!=null){
							setSpinner(allAngle, AngleSpinerPopWindow,angleList);
						}
						// The best angle also becomes select.angle, so the calculation uses it
						// unless the user later picks another angle in case 3 of setHero.
						bestAngleText.setText(bestAngle+"°");
						select.angle =bestAngle;
						mProgressDialog.dismiss();
						break;
					case 6:   //获取补贴信息
						if(inicost!=null){
							// A subsidy reply resets the local aid amount and years to 0 and loads
							// the extra subsidy amount and years from inicost.
							localAidET.setText("0");
							localAidYearET.setText("0");
							localAddET.setText(inicost.DExtraSubsidy+"");
							localAddYearET.setText(inicost.DYear+"");
						}
						mProgressDialog.dismiss();
						break;
					case 7:   //获取计算结果
						if(resultObj!=null){
							Intent it1 = new Intent();
							it1.setClass(GroundInfo.this, GroundResult.class);
							   		 Bundle bundle = new Bundle();    
							   		 // The chosen investment years are copied into the result
							   		 // before it is serialised for GroundResult.
							   		 resultObj.jisuanYear = select.year1;
							   		 bundle.putSerializable("result", resultObj);
							   		 it1.putExtras(bundle);
					                 GroundInfo.this.startActivity(it1); 
						}
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						} 
						mProgressDialog.dismiss();
						break;
					case 8:   //默认信息
						// Default info puts select back on settlement code 0 and reloads the fixed
						// price and extra subsidy fields; the settlement text view is not changed
						// here.
						select.setWay=0;
						if(fixedPriceInfo!=null){
							FixedPriceTV.setText(fixedPriceInfo.StandCharge+"");
							localAddYearET.setText(fixedPriceInfo.StandExtraYear+"");
							localAddET.setText(fixedPriceInfo.StandExtraCharge+"");
						}
						break;
					// Code 100 comes from setText when parsing a reply throws; ERRORTYPE comes
					// when the reply itself is null.
					case 100:
					case WebService.ERRORTYPE:   //获取数据失败
						Common.dialog(GroundInfo.this, "获取数据失败!");
						break;
					default:
						break;
				}
			}
		}
		
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// getData must run before the setSpinner calls below because it builds Vname, Zname, Nname
		// and the other arrays; iniViews must run before setViews, which uses the looked-up views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ground_info);
		popItemStrings.add("刷新");  
		popItemStrings.add("设置");
		display = this.getWindowManager().getDefaultDisplay();
		getData();
		iniViews();
		setViews();
		// The popups are created before the province request starts, because handler case 2 fills
		// proSpinerPopWindow when that reply arrives.
		proSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		CitySpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		AreaSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		AngleSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		invYearSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		isLoanSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		incomeModelSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		LoanMonthSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		iniInvCostSpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		setWaySpinerPopWindow = new SpinerPopWindow(GroundInfo.this);
		mSpinerPopWindow4 = new SpinerPopWindow(GroundInfo.this);
		mSpinerPopWindow5 = new SpinerPopWindow(GroundInfo.this);
		mSpinerPopWindow6 = new SpinerPopWindow(GroundInfo.this);
		// The defaults follow the position offsets in setHero. Voltage 2 is position 1 (380V),
		// component 7 is position 1 (pos+6) and inverter 13 is position 0 (pos+13).
		select = new Common.Select();
		select.Grid_voltage =2;
		select.Component_types = 7;
		select.Inverter_type = 13;
		select.initial_investment_cost = 9.5;
		select.maintenance = 0.05;
		select.iniFlag = 0;
		select.earnType=0;
		select.loanFlag=0;
		// The province reply is parsed into Province and then posted as code 2, which fills the
		// province dropdown.
		childThread(null,"getAllProvince",WebService.PROVINCETYPE,2,0);
		// Each call copies the array into its list, resets the popup to that list and registers
		// this activity as the item listener.
		setSpinner(Vname, mSpinerPopWindow4,nameList4);
		setSpinner(Zname, mSpinerPopWindow5,nameList5);
		setSpinner(Nname, mSpinerPopWindow6,nameList6);
		setSpinner(invYear, invYearSpinerPopWindow,invYearList);
		setSpinner(isLoan, isLoanSpinerPopWindow,isLoanList);
		setSpinner(incomeModel, incomeModelSpinerPopWindow,incomeModelList);
		setSpinner(LoanMonth, LoanMonthSpinerPopWindow,LoanMonthList);
		setSpinner(iniInvCost, iniInvCostSpinerPopWindow,iniInvCostList);
		setSpinner(setWay, setWaySpinerPopWindow,setWayList);
	}
	
	/**
	 * Every view is looked up here, so this must run after setContentView; fields stay null if an
	 * id is missing from ground_info.
	 */
	public void iniViews() {
		titleText = (TextView)findViewById(R.id.title_center_text);
		value_et = (EditText)findViewById(R.id.capacityET);
		loanLay1 = (LinearLayout)findViewById(R.id.loanLay1);
		loanLay2 = (LinearLayout)findViewById(R.id.loanLay2);
		iniCostFrame = (LinearLayout)findViewById(R.id.iniPriceLay);
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		bestAngleText = (TextView)findViewById(R.id.angleTV);
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnFamily = (Button)findViewById(R.id.btnfamily);
		btnDistribute = (Button)findViewById(R.id.btnnormal);
		btnGround = (Button)findViewById(R.id.btnbig);
		ProTView =(TextView)findViewById(R.id.provinceSpinner);
		CityTView =(TextView)findViewById(R.id.citySpinner);
		AreaTView =(TextView)findViewById(R.id.areaSpinner);
		AngleTView =(TextView)findViewById(R.id.angleSpinner);
		iniInvCostTView =(TextView)findViewById(R.id.iniInvCostTV);
		investmentYearTView =(TextView)findViewById(R.id.invYearSpinner);
		isLoanTView =(TextView)findViewById(R.id.isLoanSpinner);
		IncomeModelTView =(TextView)findViewById(R.id.FixedModelSpinner);
		LoanMonthTView =(TextView)findViewById(R.id.loanYearSpinner);
		setWayTView =(TextView)findViewById(R.id.setWaySpinner);
		mTView4 = (TextView)findViewById(R.id.tv05);	//电压等级
		mTView5 = (TextView)findViewById(R.id.tv06);	//组件类型
		mTView6 = (TextView)findViewById(R.id.tv07);	//逆变器类型
		PowerRatioET = (EditText)findViewById(R.id.powerRatioET);
		LoanRadioET = (EditText)findViewById(R.id.loanRadioET);
		loanRateET = (EditText)findViewById(R.id.rateET);
		localAidET = (EditText)findViewById(R.id.localAidET);
		selfPriceET = (EditText)findViewById(R.id.selfPriceET);
		localAidYearET = (EditText)findViewById(R.id.localAidYearET);
		selfRadioLay = (LinearLayout)findViewById(R.id.selfRadioLay);
		FixedModelName = (TextView)findViewById(R.id.FixedModelName);
		FixedPriceLay = (LinearLayout)findViewById(R.id.FixedPriceLay);
		localAddLay = (LinearLayout)findViewById(R.id.localAddLay);
		selfModelLay = (TextView)findViewById(R.id.selfModelLay);
		selfPriceLay=(LinearLayout)findViewById(R.id.selfPriceLay);
		localAidLay = (LinearLayout)findViewById(R.id.localAidLay);
		FixedPriceTV = (TextView)findViewById(R.id.FixedPriceTV);
		localAddYearET = (EditText)findViewById(R.id.localAddYearET);
		localAddET = (EditText)findViewById(R.id.localAddET);
		iniPriceET=(EditText)findViewById(R.id.iniPriceET);
	}
	
	/**
	 * The ground button is styled as the current tab and gets no click listener, while the other
	 * two tab buttons switch activities.
	 */
	public void setViews(){
		titleText.setText("基本信息");	
		btnGround.setBackgroundColor(Color.LTGRAY);
		btnGround.setTextColor(getResources().getColor(R.color.blue));
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnDistribute.setOnClickListener(this);
		btnFamily.setOnClickListener(this);
		btnPop.setOnClickListener(this);
		ProTView.setOnClickListener(this);
		CityTView.setOnClickListener(this);
		AreaTView.setOnClickListener(this);
		AngleTView.setOnClickListener(this);
		iniInvCostTView.setOnClickListener(this);
		investmentYearTView.setOnClickListener(this);
		isLoanTView.setOnClickListener(this);
		IncomeModelTView.setOnClickListener(this);
		LoanMonthTView.setOnClickListener(this);
		setWayTView.setOnClickListener(this);
		mTView4.setOnClickListener(this);
		mTView5.setOnClickListener(this);
		mTView6.setOnClickListener(this);
	}

	/**
	 * Tab and back buttons start another activity and finish this one. Dropdown views set curPoint
	 * before opening their popup. btnNext copies the form into select and starts the calculation.
	 */
	public void onClick(View v) {
		int id = v.getId();
		switch(id){
			case R.id.btn_title_left:{
				Intent it = new Intent();
				it.setClass(GroundInfo.this, PVpower.class);
				startActivity(it);
				finish();
				break;
			}
			case R.id.btnfamily:{
				Intent it1 = new Intent();
				it1.setClass(GroundInfo.this, MoneyFamily.class);
				startActivity(it1);
				finish();
				break;
			}
			case R.id.btnnormal:{
				Intent it3 = new Intent();
				it3.setClass(GroundInfo.this, DistributeInfo.class);
				startActivity(it3);
				finish();
				break;
			}
			case R.id.provinceSpinner:{
				curPoint = 0;
				showSpinWindow(proSpinerPopWindow, ProTView);
				break;
			}
			case R.id.citySpinner:{
				curPoint =1;
				showSpinWindow(CitySpinerPopWindow, CityTView);
				break;
			}
			case R.id.areaSpinner:{
				curPoint =2;
				showSpinWindow(AreaSpinerPopWindow, AreaTView);
				break;
			}
			case R.id.angleSpinner:{
				curPoint =3;
				showSpinWindow(AngleSpinerPopWindow, AngleTView);
				break;
			}
			case R.id.tv05:{
				curPoint =4;
				showSpinWindow(mSpinerPopWindow4, mTView4);
				break;
			}
			case R.id.tv06:{
				curPoint =5;
				showSpinWindow(mSpinerPopWindow5, mTView5);
				break;
			}
			case R.id.tv07:{
				curPoint =6;
				showSpinWindow(mSpinerPopWindow6, mTView6);
				break;
			}
			case R.id.iniInvCostTV:{
				curPoint =11;
				showSpinWindow(iniInvCostSpinerPopWindow, iniInvCostTView);
				break;
			}
			case R.id.invYearSpinner:{
				curPoint =7;
				showSpinWindow(invYearSpinerPopWindow, investmentYearTView);
				break;
			}
			case R.id.isLoanSpinner:{
				curPoint =8;
				showSpinWindow(isLoanSpinerPopWindow, isLoanTView);
				break;
			}
			case R.id.loanYearSpinner:{
				curPoint =10;
				showSpinWindow(LoanMonthSpinerPopWindow, LoanMonthTView);
				break;
			}
			case R.id.setWaySpinner:{
				curPoint =12;
				showSpinWindow(setWaySpinerPopWindow, setWayTView);
				break;
			}
			case R.id.FixedModelSpinner:{
				curPoint =9;
				showSpinWindow(incomeModelSpinerPopWindow, IncomeModelTView);
				break;
			}
			case R.id.btnNext:{
				//计算结果
				try {
					// The capacity text is parsed once into tmp, and tmp decides both the default
					// cost and the station type.
					select.value = value_et.getText().toString();
					double tmp = Common.StringToDouble(select.value);
					// With iniFlag 0 the cost comes from capacity: 5000 gives 8.3 and 12000 gives
					// 7.8. With iniFlag 1 the user's iniPriceET value is used.
					if(select.iniFlag==0){
						//计算初始投资成本
						if (tmp<=10000) {
							select.initial_investment_cost= 8.3;
						}else {
							select.initial_investment_cost= 7.8;
						}
					}else{
						select.initial_investment_cost = Common.StringToDouble(iniPriceET.getText().toString());
					}
					// These fields hold whatever handler cases 6 and 8 or the settlement choice
					// last wrote into them.
					select.StandCharge = Common.StringToDouble(FixedPriceTV.getText().toString());
					select.StandExtraYear=Common.StringToInt(localAddYearET.getText().toString());
					select.StandExtraCharge=Common.StringToDouble(localAddET.getText().toString());
					select.selfRadio=Common.StringToDouble(PowerRatioET.getText().toString());
					// A capacity of 10000 or less gives station type 3; anything above gives 4.
					if (tmp<=10000) {
						select.stationType = 3;
					}else {
						select.stationType = 4;
					}
					// Settlement choice 0 (grid sale) is sent as pattern 1, and choice 1
					// (self-use) as pattern 2.
					if(select.setWay==0){
						select.settlementPattern =1;
					}else{
						select.settlementPattern =2;
					}
					select.groundOrGeneralChengben =20.0;
					select.loanRatio = Common.StringToDouble(LoanRadioET.getText().toString());
					select.plantType = 2;
					// The rate is typed as a percentage and stored as a fraction, so an entry of 5
					// becomes 0.05.
					select.loanRate = Common.StringToDouble(loanRateET.getText().toString()) / 100;
					select.HExtraSubsidy = Common.StringToDouble(localAidET.getText().toString());
					select.selfPrice = Common.StringToDouble(selfPriceET.getText().toString());
					select.localYear=Common.StringToInt(localAidYearET.getText().toString());
					// For example, with DCondition2 100 and a capacity of 50, the extra subsidy
					// years and amount are sent as 0.
					if(inicost.DCondition2>Common.StringToDouble(select.value)){
						//容量小于条件2时不给额外补贴
						select.StandExtraYear=0;
						select.StandExtraCharge=0;
					}
					computing_result();
				} catch (Exception e) {
					Toast.makeText(GroundInfo.this, "还有参数没有填写", 800).show();
				}
				break;
			}
			case R.id.btn_title_right:{
				// The menu offset depends on the display height band: a height of 720 falls in the
				// 800 band and gives offsets 70 and 10.
				if(display.getHeight()<=480){
					showPopupWindow(0,10);
				}else if(display.getHeight()<=800){
					showPopupWindow(70,10);
				}else if(display.getHeight()<=1024){
					showPopupWindow(80,10);
				}else if(display.getHeight()<=1280){
					showPopupWindow(50,-30);
				}else{
					showPopupWindow(100,-40);
				}
				break;
			}
			default:break;
		}
	}
	
	/**
	 * Works in two stages. It requests the coefficients for the chosen voltage, component and
	 * inverter, then blocks the calling thread in 100 ms sleeps until they arrive or the worker
	 * reports it has finished. It then builds the financial parameters from select and requests
	 * the result, which handler case 7 turns into the GroundResult screen.
	 */
	public void computing_result(){
		List<WebServiceInfo.Param> paramlist = new ArrayList<WebServiceInfo.Param>();
		WebServiceInfo.Param p = new WebServiceInfo.Param("gaid",select.Grid_voltage);
		paramlist.add(p);
		WebServiceInfo.Param p1 = new WebServiceInfo.Param("com",select.Component_types);
		paramlist.add(p1);
		WebServiceInfo.Param p2 = new WebServiceInfo.Param("inv",select.Inverter_type);
		paramlist.add(p2);
		// Both values are reset before the request so that values left from an earlier run cannot
		// end the wait loop at once.
		three_coefficient = null;
		coefficientEnd = false;
		childThread(paramlist,"GetCoefficient",WebService.THREECOEFFICIENT,2,1);
		while (three_coefficient == null && !coefficientEnd) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// A null after the worker has finished means the request or its parsing failed, and
		// setText has already posted an error message, so the calculation is skipped.
		if (three_coefficient == null) {	//系数获取失败
			return;
		}
		// The coefficients are set on select before select is passed to Common.getParam.
		select.three_coefficient = three_coefficient;
		// Cleared so that handler case 7 opens the result screen only if this request produced a
		// new result.
		resultObj = null;
		Common.FinancialParameters pml = Common.getParam(select);
		childThreadObj("GetFinancialResult",pml,WebService.CALCULATION
				,7);
	}
	
	/**
	 * The popup is given the anchor view's width so the list lines up under the field.
	 */
	private void showSpinWindow(SpinerPopWindow windows,TextView tv) {
		Log.e("", "showSpinWindow");
		windows.setWidth(tv.getWidth());
		windows.showAsDropDown(tv);
	}

	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}
	
	/**
	 * For the location levels, the choice clears the dependent text fields, enables the next
	 * dropdown and starts the query for the next level. For the other dropdowns it stores a code
	 * derived from pos in select and toggles the related input sections.
	 */
	private void setHero(int pos) {
		List<WebServiceInfo.Param> paramlist = new ArrayList<WebServiceInfo.Param>();
		List<WebServiceInfo.Param> paramlist1 = new ArrayList<WebServiceInfo.Param>();
		switch(curPoint){
			case 0:{   //省份
				String value;
				if (pos >= 0 && pos <= proList.size()) {
					value = proList.get(pos);
					ProTView.setText(value);
					
				}
				CityTView.setText("");
				AreaTView.setText("");
				AngleTView.setText("");
				// Stored so that the city and area queries can fetch this province's id again
				// later.
				curProNo = pos;
				CityTView.setEnabled(true);
				// pos is used as an index into both proList and Province.intList.
				select.proId=Province.intList.get(pos).id;
				WebServiceInfo.Param p = new WebServiceInfo.Param("ProvinceID",Province.intList.get(pos).id);
				paramlist.add(p);
				// The city reply is parsed into City and posted as code 3, which fills the city
				// dropdown.
				childThread(paramlist,"getCityByProvinceID",WebService.CITYTYPE,3,0);
				break;
			}
			case 1:{   //城市
				String value;
				if (pos >= 0 && pos <= cityList.size()) {
					value = cityList.get(pos);
					CityTView.setText(value);
				}
				AreaTView.setText("");
				AngleTView.setText("");
				curCityNo = pos;
				AreaTView.setEnabled(true);
				select.cityId=City.intList.get(curCityNo).id;
				// The district query sends both the stored province id and the chosen city id.
				WebServiceInfo.Param p1 = new WebServiceInfo.Param("Provinceid",Province.intList.get(curProNo).id);
				paramlist.add(p1);
				WebServiceInfo.Param p2 = new WebServiceInfo.Param("Cityid",City.intList.get(pos).id);
				paramlist.add(p2);
				childThread(paramlist,"getDistrictByCityID",WebService.COUNTYTYPE,4,0);
				break;
			}
			case 2:{   //县城
				String value;
				if (pos >= 0 && pos <= areaList.size()) {
					value = areaList.get(pos);
					AreaTView.setText(value);
					}
				AngleTView.setText("");
				curAreaNo = pos;
				AngleTView.setEnabled(true);
				if(paramlist.size()>0){
					paramlist.clear();
				}
				select.areaId = County.intList.get(curAreaNo).id;
				WebServiceInfo.Param p3 = new WebServiceInfo.Param("provinceId",Province.intList.get(curProNo).id);
				paramlist.add(p3);
				WebServiceInfo.Param p4 = new WebServiceInfo.Param("cityId",City.intList.get(curCityNo).id);
				paramlist.add(p4);
				WebServiceInfo.Param p5 = new WebServiceInfo.Param("AreaId",County.intList.get(curAreaNo).id);
				paramlist.add(p5);
				// An area choice starts three parallel requests: best angle (code 5), subsidy
				// (code 6) and default info (code 8). paramlist1 is shared by the last two and is
				// not changed after they start.
				childThread(paramlist,"GetBestAngle",WebService.BESTANGLETYPE,5,0);
				paramlist1.clear();
				WebServiceInfo.Param p6 = new WebServiceInfo.Param("pid",Province.intList.get(curProNo).id);
				paramlist1.add(p6);
				WebServiceInfo.Param p7 = new WebServiceInfo.Param("cid",City.intList.get(curCityNo).id);
				paramlist1.add(p7);
				WebServiceInfo.Param p8 = new WebServiceInfo.Param("aid",County.intList.get(curAreaNo).id);
				paramlist1.add(p8);
				childThread(paramlist1,"GetSubsidy",WebService.INICOST,6,1);
				childThread(paramlist1,"GetDefultInfo",WebService.FIXEDPRICE,8,1);
				break;
			}
			case 3:{   //角度
				String value;
				if (pos>=0&&pos<=angleList.size()) {
					value = angleList.get(pos);
					AngleTView.setText(value);
					}
				// The angle is kept as the list text, so position 0 stores the best angle value
				// and position n stores "n".
				select.angle=angleList.get(pos);
				break;
			}
			case 4:{   //电压等级
				String value;
				if (pos>=0&&pos<=nameList4.size()) {
					value = nameList4.get(pos);
					mTView4.setText(value);
					}
				// Position 0 (220V) becomes code 1 and position 1 (380V) becomes code 2.
				select.Grid_voltage=pos+1;
				break;
			}
			case 5:{   //组件
				String value;
				if (pos>=0&&pos<=nameList5.size()) {
					value = nameList5.get(pos);
					mTView5.setText(value);
					}
				// The seven component entries map to codes 6 to 12.
				select.Component_types=pos+6;
				break;
			}
			case 6:{   //逆变器
				String value;
				if (pos>=0&&pos<=nameList6.size()) {
					value = nameList6.get(pos);
					mTView6.setText(value);
					}
				// The five inverter entries map to codes 13 to 17.
				select.Inverter_type=pos+13;
				break;
			}
			case 7:{   //时间
				String value;
				if (pos>=0&&pos<=invYearList.size()) {
					value = invYearList.get(pos);
					investmentYearTView.setText(value);
					}
				// The list holds "1" to "25", so the label text is the number of years.
				select.year1=Common.StringToInt(invYearList.get(pos));
				break;
			}
			case 8:{   //是否有贷款
				String value;
				if (pos>=0&&pos<=isLoanList.size()) {
					value = isLoanList.get(pos);
					isLoanTView.setText(value);
					}
				// Position 0 means no loan and position 1 means loan. Both branches clear the loan
				// fields, like isHaveLoan does.
				select.loanFlag = pos;
				if(select.loanFlag==0){
					loanLay1.setVisibility(View.GONE);
					loanLay2.setVisibility(View.GONE);
					LoanRadioET.setEnabled(false);
					LoanRadioET.setText("");
					loanRateET.setEnabled(false);
					loanRateET.setText("");
					LoanMonthTView.setEnabled(false);
					LoanMonthTView.setText("");
				}else{
					loanLay1.setVisibility(View.VISIBLE);
					loanLay2.setVisibility(View.VISIBLE);
					LoanRadioET.setEnabled(true);
					LoanRadioET.setText("");
					loanRateET.setEnabled(true);
					loanRateET.setText("");
					LoanMonthTView.setEnabled(true);
					LoanMonthTView.setText("");
				}
				break;
			}
			case 9:{   //模式选择
				String value;
				if (pos>=0&&pos<=incomeModelList.size()) {
					value = incomeModelList.get(pos);
					IncomeModelTView.setText(value);
					}
				// 0 is the fixed income model and 1 is cost recovery; setText copies this value
				// into resultObj.model.
				select.earnType =pos;
				break;
			}
			case 10:{   //贷款期限选择
				String value;
				if (pos>=0&&pos<=LoanMonthList.size()) {
					value = LoanMonthList.get(pos);
					LoanMonthTView.setText(value);
					}
				// Position 0 becomes a one-year term, so the terms run from 1 to 15.
				select.year2=pos+1;
				break;
			}
			case 11:{   //初始投入模式
				String value;
				if (pos>=0&&pos<=iniInvCostList.size()) {
					value = iniInvCostList.get(pos);
					iniInvCostTView.setText(value);
					}
				// 0 keeps the default cost rule in btnNext and 1 lets the user type the cost into
				// iniPriceET.
				select.iniFlag=pos;
				if(select.iniFlag==0){
					iniCostFrame.setVisibility(View.GONE);
					iniPriceET.setEnabled(false);
					iniPriceET.setText("");
				}else{
					iniPriceET.setEnabled(true);
					iniPriceET.setText("");
					iniCostFrame.setVisibility(View.VISIBLE);
				}
				break;
			}
			case 12:{   //结算方式
				String value;
				if (pos>=0&&pos<=setWayList.size()) {
					value = setWayList.get(pos);
					setWayTView.setText(value);
					}
				// In grid-sale mode the self-use inputs are hidden, and the fixed price and extra
				// subsidy are restored from the cached replies. In self-use mode those fields are
				// set to "0", so btnNext sends zeros for them.
				select.setWay=pos;
				if(select.setWay==0){
					selfRadioLay.setVisibility(View.GONE);
					FixedModelName.setVisibility(View.VISIBLE);
					FixedPriceLay.setVisibility(View.VISIBLE);
					localAddLay.setVisibility(View.VISIBLE);
					selfModelLay.setVisibility(View.GONE);
					selfPriceLay.setVisibility(View.GONE);
					localAidLay.setVisibility(View.GONE);
					PowerRatioET.setVisibility(View.GONE);
					// Set to "0" so that selfRadio parses to 0 while this field is hidden.
					PowerRatioET.setText("0");
					if(fixedPriceInfo!=null){
						FixedPriceTV.setText(fixedPriceInfo.StandCharge+"");
					}
					if(inicost!=null){
						localAddET.setText(inicost.DExtraSubsidy+"");
						localAddYearET.setText(inicost.DYear+"");
					}
				}else{
					selfRadioLay.setVisibility(View.VISIBLE);
					FixedModelName.setVisibility(View.GONE);
					FixedPriceLay.setVisibility(View.GONE);
					localAddLay.setVisibility(View.GONE);
					selfModelLay.setVisibility(View.VISIBLE);
					selfPriceLay.setVisibility(View.VISIBLE);
					localAidLay.setVisibility(View.VISIBLE);
					PowerRatioET.setVisibility(View.VISIBLE);
					FixedPriceTV.setText("0");
					localAddYearET.setText("0");
					localAddET.setText("0");
				}
				break;
			}
			default:break;
		}
	}
	
	/**
	 * A null array leaves the list and popup unchanged. Null entries are skipped, the popup is
	 * refreshed with index 0 selected, and any exception is only logged.
	 */
	public void setSpinner(String[] names,SpinerPopWindow windows,List <String>namelist){
		if(names!=null){
			if(namelist.size()>0){
				namelist.clear();
			}
			try {
				for (int i = 0; i < names.length; i++) {
					if(names[i] != null)
						namelist.add(names[i]);
	        	}
				windows.refreshData(namelist, 0);
				windows.setItemListener(this);
			} catch (Exception e) {
				Log.e("TAOKE", String.valueOf(e.getMessage()));
			}
		}
	}

	/**
	 * Each call starts a new thread. The thread shows progress with code 0, calls the service,
	 * parses the reply through setText, waits one second and then posts returnType. synchronized
	 * covers only the starting of the thread, not the request.
	 */
	public synchronized void childThread(final List <WebServiceInfo.Param>paramlist
			,final String functionName,final int type,final int returnType,final int flg){
		Thread td1 = new Thread() {
			public void run() {
				handler.sendEmptyMessage(0);
				WebServiceInfo.WebParam webparam = new WebServiceInfo.WebParam(
					functionName, type, paramlist, null);
				SoapObject object = (SoapObject) WebService.getWebServerInfoObj(
					webparam,flg);
				setText(webparam.getType(), object);	
				// Set after setText, so a loop that sees the end flag also sees any coefficients
				// setText assigned.
				if (type == WebService.THREECOEFFICIENT) coefficientEnd = true;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Posted even after a failure, so the handler case for returnType still runs and
				// dismisses the progress dialog.
				handler.sendEmptyMessage(returnType);
			}
		};
		td1.start();
	}
	
	/**
	 * Parses a reply into the field that matches its type. A null reply posts ERRORTYPE and a
	 * parsing exception posts 100. synchronized keeps parallel workers from parsing at the same
	 * time.
	 */
	public synchronized void setText(int type,SoapObject result){
		if(result==null){
			handler.sendEmptyMessage(WebService.ERRORTYPE);
		}else{
			try {
				switch (type) {
					case WebService.PROVINCETYPE:{
						Province = Common.getAllInt(result,"Province","ProvinceID");
						break;
					}
					case WebService.CITYTYPE:{
						City = Common.getAllInt(result,"City","CityID");
						break;
					}
					case WebService.BESTANGLETYPE:{
						getBestAngle(result.toString());
						break;
					}
					case WebService.COUNTYTYPE:{
						County = Common.getAllInt(result,"Area","AreaID");
						break;
					}
					case WebService.CALCULATION:{
						resultObj = Common.getColcoulaResult(result);
						// The income model is taken from select when the reply is parsed, not when
						// the request was sent.
						resultObj.model = select.earnType;
						break;
					}
					case WebService.INICOST:{
						inicost = Common.getMoneyNextCost(result); 
						break;
					}
					case WebService.FIXEDPRICE:{
						fixedPriceInfo = Common.getMoneyNextsub(result);
						break;
					}
					case WebService.THREECOEFFICIENT:{
						three_coefficient = Common.getMoneythreecoe(result);
						break;
					}
					default:
						break;
				}
			} catch (Exception e) {
				Log.e("网络数据处理", String.valueOf(e.getMessage()));
				handler.sendEmptyMessage(100);
			}
		}
	}
	
	/**
	 * Takes the text after "GetBestAngleResult=" up to the first ';' as the best angle. For a
	 * reply containing "GetBestAngleResult=35;", bestAngle and allAngle[0] become "35" and entries
	 * 1 to 50 become "1" to "50".
	 */
	public void getBestAngle(String str) {
		String[] per;
		if(str!=null&&!str.equals("")){
			// The list is emptied here and refilled from allAngle when handler case 5 runs.
			if (angleList.size() > 0) {
				angleList.clear();
			}
			per = str.split("GetBestAngleResult=")[1].split(";");
			if (per != null && per.length != 0) {
				bestAngle=per[0];
				allAngle[0] =per[0];
				for(int i=1;i<51;i++){
					allAngle[i] = i+"";
				}
			}
		}
	}
	
	/**
	 * Builds the fixed option lists and their array copies used by onCreate. The order of the
	 * voltage, component and inverter entries defines the codes that setHero derives with its
	 * offsets.
	 */
	public void getData(){
		if(nameList4.size()>0){
			nameList4.clear();
		}
		if(nameList5.size()>0){
			nameList5.clear();
		}
		if(nameList6.size()>0){
			nameList6.clear();
		}
		nameList4.add("低压220V");//1
		nameList4.add("低压380V");//2
		
		nameList5.add("单晶硅组件");
		nameList5.add("多晶硅组件");
		nameList5.add("非晶硅薄膜组件");
		nameList5.add("铜铟镓硒");
		nameList5.add("碲化镉");
		nameList5.add("低倍聚光");
		nameList5.add("高倍聚光");
		
		nameList6.add("组串逆变器(1-30kW)");
		nameList6.add("集中逆变器(＞30kW)");
		nameList6.add("混合逆变器");
		nameList6.add("功率优化器(0.25-0.5kW)");
		nameList6.add("组件逆变器(0.25-0.5kW)");
		int len = nameList4.size();
		Vname = new String[len];
		for(int i=0;i<len;i++){
			Vname[i] = nameList4.get(i); 
		}
		len = nameList5.size();
		Zname = new String[len];
		for(int i=0;i<len;i++){
			Zname[i] = nameList5.get(i); 
		}
		len = nameList6.size();
		Nname = new String[len];
		for(int i=0;i<len;i++){
			Nname[i] = nameList6.get(i); 
		}
		
		if(invYearList.size()>0){
			invYearList.clear();
		}
		// Investment years run from "1" to "25"; setHero parses the chosen label back to an int.
		invYear = new String[25];
		for(int i=0;i<25;i++){
			invYear[i] = (i+1)+"";
			invYearList.add((i+1)+"");
		}
		
		if(isLoanList.size()>0){
			isLoanList.clear();
		}
		isLoanList.add("无贷款");
		isLoanList.add("有贷款");
		isLoan = new String[2];
		isLoan[0] = "无贷款";
		isLoan[1] = "有贷款";
		
		if(incomeModelList.size()>0){
			incomeModelList.clear();
		}
		incomeModel = new String[2];
		
		incomeModel[0] = "固定收益模式";
		incomeModelList.add("固定收益模式");
		
		incomeModel[1] = "成本回收模式";
		incomeModelList.add("成本回收模式");
		
		if(LoanMonthList.size()>0){
			LoanMonthList.clear();
		}
		// Loan terms run from "1" to "15", matching the pos+1 mapping in setHero.
		LoanMonth = new String[15];
		for(int i=0;i<15;i++){
			LoanMonth[i] = (i+1)+"";
			LoanMonthList.add(LoanMonth[i]);
		}
		
		if(iniInvCostList.size()>0){
			iniInvCostList.clear();
		}
		iniInvCost = new String[2];
		iniInvCost[0] = "系统默认";
		iniInvCostList.add(iniInvCost[0]);
		iniInvCost[1] = "用户自填";
		iniInvCostList.add(iniInvCost[1]);
		
		if(setWayList.size()>0){
			setWayList.clear();
		}
		setWay = new String[2];
		setWay[0] = "入网售电";
		setWayList.add(setWay[0]);
		setWay[1] = "自发自用余电上网";
		setWayList.add(setWay[1]);
	}
	
	/**
	 * On each touch-down, the text of the focused EditText is checked. Non-numeric text shows a
	 * toast, and a touch outside that field hides the keyboard. The event is always passed on to
	 * the superclass.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            EditText eText = v instanceof EditText ? (EditText)v : null;
            String str = "";
            if(eText!=null){
            	str = eText.getText().toString();
            }
            // Empty or numeric text produces no message; only non-empty, non-numeric text reaches
            // the toast branch.
            if(str!=null&&str.length()>0&&Common.isNumberic(str)){
            }else if(str!=null&&str.length()>0){
            	Toast.makeText(GroundInfo.this, "你填入的不是数字,请重新输入!", Toast.LENGTH_LONG).show();
            }
            if (isShouldHideInput(v, ev)) {
                 
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
  
    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. The comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
  
    /**
     * Does nothing when the view has no window token, for example when nothing is focused.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
	
	/**
	 * Follows the same thread pattern as childThread, but sends a FinancialParameters object
	 * through getWebServerInfoObject and sets no end flag.
	 */
	public synchronized void childThreadObj(final String functionName,final Common.FinancialParameters pml,final int type,
    		final int returnType){
    	Thread td1 = new Thread() {
			public void run() {
				handler.sendEmptyMessage(0);
				SoapObject object = (SoapObject) WebService.getWebServerInfoObject(
						pml, functionName);
				setText(type,object);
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
	 * Builds the title-bar menu from popItemStrings and sizes it by display height band; a height
	 * of 720 gives a 100 by 100 window. A new PopupWindow is created on every call.
	 */
	private void showPopupWindow(int xoff,int yoff) {  
        popAdapter adpter = new popAdapter(this);  
        // 获取布局文件title_pop_view的视图  
        LinearLayout liner=(LinearLayout) LinearLayout.inflate(GroundInfo.this, R.layout.title_pop_view, null);  
        ListView listview=(ListView) liner.findViewById(R.id.pop_listview);  
        listview.setAdapter(adpter);  
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {  
  
            @Override  
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {  
                switch(arg2){  
                case 0:  
	               reflushData();
                   break;
                case 1:  
                   String curVersion = Common.getCurVersion(GroundInfo.this);
                   Toast.makeText(GroundInfo.this, "当前软件版本:"+curVersion, Toast.LENGTH_LONG).show(); 
                   break;  
                default :break;  
                }
            }  
  
        });  
  
        popupWindow=new PopupWindow(this);  
        if(display.getHeight()<=480){
        	popupWindow.setHeight(100);
            popupWindow.setWidth(110);
        }else if(display.getHeight()<=800){
        	popupWindow.setHeight(100);
            popupWindow.setWidth(100);   
        }else if(display.getHeight()<=1024){
        	popupWindow.setHeight(110);
            popupWindow.setWidth(140);
        }else if(display.getHeight()<=1280){
        	popupWindow.setHeight(160);
            popupWindow.setWidth(200);
        }else{
        	popupWindow.setHeight(240);
            popupWindow.setWidth(270);
        }
        popupWindow.setOutsideTouchable(true);//点击窗口外部可关闭窗口               
        popupWindow.setFocusable(true);//获得焦点，按返回键可以取消popwindow  
        popupWindow.setContentView(liner);// 设置pop窗口显示布局文件title_pop_view  
        popupWindow.showAsDropDown(btnPop, xoff, yoff);//相对触发事件的偏移坐标
    }  
	
	/** 
     * 右边的下拉菜单的适配器 
     */  
    public class popAdapter  extends BaseAdapter{  
  
        /**
         * Used to inflate right_pop_items rows; each row shows an icon background by position and
         * the matching popItemStrings text.
         */
        private LayoutInflater mInflater;  
        public popAdapter(Context context) {  
            mInflater=LayoutInflater.from(context);  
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
  
        /**
         * Reuses convertView and its ViewHolder tag when one is given. Position 0 gets the refresh
         * background and position 1 the settings background.
         */
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {  
            ViewHolder holder;  
            if(convertView==null){  
                holder=new ViewHolder();  
                convertView=mInflater.inflate(R.layout.right_pop_items, null);  
                holder.head=(TextView) convertView.findViewById(R.id.head);  
                holder.value=(TextView) convertView.findViewById(R.id.value);  
                convertView.setTag(holder);  
            }else{  
                holder=(ViewHolder) convertView.getTag();  
            }  
            switch(position){  
            case 0:  
	            holder.head.setBackgroundResource(R.drawable.fresh_bg);
	            break;  
            case 1:  
	            holder.head.setBackgroundResource(R.drawable.set_item_bg);
	            break;  
			default :break;  
            }
            holder.value.setText(popItemStrings.get(position));  
            return convertView;  
        }  
  
        /**
         * Caches the two row views so that a recycled row skips findViewById.
         */
        public class ViewHolder{  
            public TextView head=null;  
            public TextView value=null;  
        }  
    } 
    
    /**
     * Applies select.iniFlag to the cost input: 0 hides and disables it, anything else shows and
     * enables it. Either way the text is cleared.
     */
    public void iniCostShow(){
		if(select.iniFlag==0){
			iniPriceET.setEnabled(false);
			iniPriceET.setText("");
			iniCostFrame.setVisibility(View.GONE);
		}else{
			iniPriceET.setEnabled(true);
			iniPriceET.setText("");
			iniCostFrame.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Applies select.loanFlag to the loan inputs, in the same way as setHero case 8, clearing them
	 * in both branches.
	 */
	public void isHaveLoan(){
		if(select.loanFlag==0){
			loanLay1.setVisibility(View.GONE);
			loanLay2.setVisibility(View.GONE);
			LoanRadioET.setEnabled(false);
			LoanRadioET.setText("");
			loanRateET.setEnabled(false);
			loanRateET.setText("");
			LoanMonthTView.setEnabled(false);
			LoanMonthTView.setText("");
		}else{
			loanLay1.setVisibility(View.VISIBLE);
			loanLay2.setVisibility(View.VISIBLE);
			LoanRadioET.setEnabled(true);
			LoanRadioET.setText("");
			loanRateET.setEnabled(true);
			loanRateET.setText("");
			LoanMonthTView.setEnabled(true);
			LoanMonthTView.setText("");
		}
	}
	
	/**
	 * Refetches the provinces and resets the location, capacity, cost mode, loan, subsidy, income
	 * model and year fields. The city, area and angle dropdowns are disabled so they cannot open
	 * before a new province is chosen. Voltage, component, inverter and settlement choices are
	 * left as they were.
	 */
	public void reflushData(){
		childThread(null,"getAllProvince",WebService.PROVINCETYPE,2,0);
		ProTView.setText("");
		CityTView.setText("");
		CityTView.setEnabled(false);
		AreaTView.setText("");
		AreaTView.setEnabled(false);
		AngleTView.setText("");
		AngleTView.setEnabled(false);
		value_et.setText("");
		iniInvCostTView.setText("系统默认");
		select.iniFlag=0;
		iniCostShow();
		isLoanTView.setText("无贷款");
		select.loanFlag = 0;
		isHaveLoan();
		localAddET.setText("");
		localAddYearET.setText("");
		IncomeModelTView.setText("固定收益模式");
		select.earnType =0;
		investmentYearTView.setText("");
	}

}
