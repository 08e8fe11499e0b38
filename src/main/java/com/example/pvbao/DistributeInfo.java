/*
 * Collects the inputs for a distributed photovoltaic project's financial calculation, loads region
 * data, subsidies and coefficients from a SOAP web service, and opens the result screen. onCreate
 * builds the fixed option lists with getData, binds the views, puts defaults into select and asks
 * for the province list. Each drop-down click stores a code in curPoint and opens its popup; every
 * popup reports to the one onItemClick, which routes the position through setHero by curPoint to
 * update select and, for the region levels, start the next request. Network calls run on worker
 * threads that parse replies in setText into shared fields and then post a message code, and the
 * handler reads those fields on the main thread to fill lists and views. Pressing Next copies
 * every field into select, waits for the coefficients and submits the calculation, whose result
 * the handler hands to DistributeResult.
 */
package com.example.pvbao;

import android.annotation.SuppressLint;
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
 * Serves as the click listener for every button and drop-down, and as the item listener shared by
 * all spinner popups; that listener learns which popup fired only through curPoint.
 */
public class DistributeInfo extends BaseActivity 
							implements View.OnClickListener, AbstractSpinerAdapter.IOnItemSelectListener {
	
    private TextView titleText = null;	//标题
    private TextView bestAngleText = null;	//最佳安装角度
    
    private Button btnBack = null;//	返回
    private Button btnNext = null;	//下一步
    private Button btnFamily = null;//	户用
    private Button btnDistribute = null;//	分布式
    private Button btnGround = null;//大型地面
    
    private LinearLayout loanLay1 = null;
    private LinearLayout loanLay2 = null;
    private LinearLayout iniCostFrame = null;
    
    /**
     * Labels for the title-bar menu; popAdapter takes its count and text from here, and the menu
     * click handler treats position 0 as refresh and 1 as the version display.
     */
    public List<String> popItemStrings = new ArrayList<String>();
    private ImageButton btnPop = null;
    
    private SpinerPopWindow proSpinerPopWindow;
	private SpinerPopWindow CitySpinerPopWindow;
	private SpinerPopWindow AreaSpinerPopWindow;
	private SpinerPopWindow AngleSpinerPopWindow;
	
	private SpinerPopWindow invYearSpinerPopWindow;		//投资周期
	private SpinerPopWindow isLoanSpinerPopWindow;		//是否有贷款
	private SpinerPopWindow incomeModelSpinerPopWindow;		//收益模式
	private SpinerPopWindow LoanMonthSpinerPopWindow;		//贷款年度
	private SpinerPopWindow iniInvCostSpinerPopWindow;		//初始投资成本
	private SpinerPopWindow setWaySpinerPopWindow;		//结算方式
	private SpinerPopWindow mSpinerPopWindow4, mSpinerPopWindow5, mSpinerPopWindow6; //电压等设备参数
	
	private PopupWindow popupWindow;

	/**
	 * Code of the popup opened last: 0 to 3 region and angle, 4 to 6 device types, 7 investment
	 * years, 8 loan, 9 income model, 10 loan years, 11 initial cost, 12 settlement. onClick sets
	 * it before showing a popup because setHero needs it to know which list pos indexes.
	 */
	private int curPoint = 0;
	/**
	 * Positions of the chosen province, city and county; later requests rebuild the parent ids
	 * from them, so they must stay in step with Province, City and County.
	 */
	private int curProNo = 0, curCityNo = 0, curAreaNo = 0;
	
	private TextView ProTView, CityTView, AreaTView, AngleTView;
	private TextView mTView4, mTView5, mTView6; //控件
	private TextView investmentYearTView;	//投资周期
	private TextView isLoanTView;	//是否有贷款
	private TextView IncomeModelTView;	//收益模式
	private TextView LoanMonthTView;	//贷款年度
	private TextView iniInvCostTView;		//初始投资成本
	private TextView setWayTView;		//结算方式
	private EditText PowerRatioET = null;	//自发自用功率占比输入
	private EditText LoanRadioET = null;	//贷款比例
	
	//下拉列表选项集合
	private List<String> proList = new ArrayList<String>();
	/**
	 * Written by a worker thread in setText and read on the main thread after the handler message;
	 * allInt supplies the names shown, and setHero reads the id at the same position in intList.
	 */
	public WebServiceInfo.returnInt Province = null;	//省
	/**
	 * volatile because the polling loop in computing_result reads it while a worker thread writes
	 * it; null means no coefficients received yet.
	 */
	public volatile Common.T_Coefficient[] three_coefficient = null;
	/**
	 * Set by the coefficient worker after setText, even when nothing was parsed, so the polling
	 * loop also stops when the request fails.
	 */
	private volatile boolean coefficientEnd = false;	//系数请求是否已结束
	
	private List<String> cityList = new ArrayList<String>();
	public WebServiceInfo.returnInt City = null;	//市
	
	private List<String> areaList = new ArrayList<String>();
	public WebServiceInfo.returnInt County = null;
	
	private List<String> angleList = new ArrayList<String>();
	/**
	 * Index 0 holds the best angle from the service and indexes 1 to 50 the whole degrees;
	 * getBestAngle fills it and handler code 5 copies it into angleList.
	 */
	private String[] allAngle = new String[51];		//所有的安装角度
	
	/**
	 * Stays "0" until a best-angle reply has been parsed.
	 */
	private String bestAngle = "0"; //最佳安装角度
	
	//电压等设备参数
	private List<String> nameList4 = new ArrayList<String>();	//电压等级
	/**
	 * Array copies of the name lists, built in getData because setSpinner takes an array and
	 * refills the list from it.
	 */
	private String[] Vname = null;

	private List<String> nameList5 = new ArrayList<String>();	//组件型式
	private String[] Zname = null;

	private List<String> nameList6 = new ArrayList<String>();	//逆变器型式
	private String[] Nname = null;
	
	//投资周期
	private String[] invYear = null;
	private List<String> invYearList = new ArrayList<String>();
	//是否有贷款
	private String[] isLoan = null;
	private List<String> isLoanList = new ArrayList<String>();
	//收益模式
	private String[] incomeModel = null;
	private List<String> incomeModelList = new ArrayList<String>();
	//贷款年度
	private String[] LoanMonth = null;
	private List<String> LoanMonthList = new ArrayList<String>();
	//初始投资成本
	private String[] iniInvCost = null;
	private List<String> iniInvCostList = new ArrayList<String>();
	//结算方式
	private String[] setWay = null;
	private List<String> setWayList = new ArrayList<String>();
	
	public Common.SubSidyInfo fixedPriceInfo = null; //固定电价
	/**
	 * Holds every user choice; onCreate gives it defaults, setHero and Next fill it, and
	 * computing_result sends it.
	 */
	public Common.Select select = null;	//用户选择的数据结构
	
	public EditText value_et = null;	//建设容量
	public EditText loanRateET = null;	//贷款利率
	
	//电网补贴标准及期限
	public EditText localAidET = null;
	public EditText selfPriceET = null;
	public EditText localAidYearET = null;
	public EditText iniPriceET = null;	//初始投资成本
	
	private TextView FixedPriceTV = null;	//固定电价
	public EditText localAddET = null;	//地方补贴标准
	private LinearLayout selfRadioLay = null; //自发自用功率
	private TextView FixedModelName = null;	//固定电价模式框上方名称 电价模式
	private LinearLayout FixedPriceLay = null;	//固定电价模式框
	private LinearLayout localAddLay = null;
	private TextView selfModelLay = null;	//自发自用模式电价名称
	private LinearLayout selfPriceLay = null;	//自发自用模式电价input输入
	private LinearLayout localAidLay = null;		//selfPriceLay下方那一行的框
	/**
	 * Filled by the GetSubsidy reply once a county is chosen; Next reads CCondition2 from it, so
	 * before that reply Next throws and shows its toast.
	 */
	public Common.IniCost inicost = null;
	private EditText localAddYearET = null;		//地方补贴年限
	
	public Display display;
	
	/**
	 * Cleared before each calculation; handler code 7 opens the result screen only when it is
	 * non-null.
	 */
	public Common.Calculation resultObj = null;
	
	private ProgressDialog mProgressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distributed_info);

		// The order matters: popAdapter picks the icon and the menu click handler picks the action
		// by position.
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		
		display = this.getWindowManager().getDefaultDisplay();
		
		// getData must run before the setSpinner calls below because it creates the arrays they
		// receive; given a null array setSpinner does nothing and the popup stays empty.
		getData();
		iniViews();
		setViews();
		
		// Each popup must exist before setSpinner attaches its data and the item listener.
		proSpinerPopWindow = new SpinerPopWindow(this);
		CitySpinerPopWindow = new SpinerPopWindow(this);
		AreaSpinerPopWindow = new SpinerPopWindow(this);
		AngleSpinerPopWindow = new SpinerPopWindow(this);
		
		invYearSpinerPopWindow = new SpinerPopWindow(this);
		isLoanSpinerPopWindow = new SpinerPopWindow(this);
		incomeModelSpinerPopWindow = new SpinerPopWindow(this);
		LoanMonthSpinerPopWindow = new SpinerPopWindow(this);
		iniInvCostSpinerPopWindow = new SpinerPopWindow(this);
		setWaySpinerPopWindow = new SpinerPopWindow(this);
		mSpinerPopWindow4 = new SpinerPopWindow(this);
		mSpinerPopWindow5 = new SpinerPopWindow(this);
		mSpinerPopWindow6 = new SpinerPopWindow(this);
		
		// Defaults follow the same position codes as setHero: Grid_voltage 2 is voltage position 1
		// plus 1, Component_types 7 is component position 1 plus 6, Inverter_type 13 is inverter
		// position 0 plus 13.
		select = new Common.Select();
		select.Grid_voltage = 2;
		select.Component_types = 7;
		select.Inverter_type = 13;
		// Only holds until Next, which replaces it with 8.8, 8.3 or the user's value.
		select.initial_investment_cost =9.5;			//初始投资成本设定默认值
		select.maintenance = 0.05;
		select.iniFlag = 0; 								//初始投资成本选择还是默认
		select.loanFlag = 0; 								//是否有贷款
		select.setWay = 0; 								//入网售电 结算方式
		select.earnType = 0; 								//固定收益模式
		
		//初始化省信息
		childThread(null, "getAllProvince", WebService.PROVINCETYPE, 2, 0);
		
		//电压等设备参数
		setSpinner(Vname, mSpinerPopWindow4,nameList4);
		setSpinner(Zname, mSpinerPopWindow5,nameList5);
		setSpinner(Nname, mSpinerPopWindow6,nameList6);
		
		//投资周期
		setSpinner(invYear, invYearSpinerPopWindow,invYearList);
		//是否有贷款
		setSpinner(isLoan, isLoanSpinerPopWindow,isLoanList);
		//收益模式
		setSpinner(incomeModel, incomeModelSpinerPopWindow,incomeModelList);
		//贷款年度
		setSpinner(LoanMonth, LoanMonthSpinerPopWindow,LoanMonthList);
		//初始投资成本
		setSpinner(iniInvCost, iniInvCostSpinerPopWindow,iniInvCostList);
		//结算方式
		setSpinner(setWay, setWaySpinerPopWindow,setWayList);
	}
	
	/**
	 * Binds every view field; setViews and all later code use these references, so it must run
	 * first.
	 */
	public void iniViews(){
		titleText = (TextView) findViewById(R.id.title_center_text);
		
		value_et = (EditText) findViewById(R.id.capacityET);
		loanLay1 = (LinearLayout) findViewById(R.id.loanLay1);
		loanLay2 = (LinearLayout) findViewById(R.id.loanLay2);
		iniCostFrame = (LinearLayout) findViewById(R.id.iniCost);
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		
		bestAngleText = (TextView) findViewById(R.id.angleTV);
		
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnNext = (Button) findViewById(R.id.btnNext);
		btnFamily = (Button) findViewById(R.id.btnfamily);
		btnDistribute = (Button) findViewById(R.id.btnnormal);
		btnGround = (Button) findViewById(R.id.btnbig);
		
		ProTView = (TextView) findViewById(R.id.provinceSpinner);	//省
		CityTView = (TextView) findViewById(R.id.citySpinner);	//市
		AreaTView = (TextView) findViewById(R.id.areaSpinner);	//县
		AngleTView = (TextView) findViewById(R.id.angleSpinner);	//安装角度
		
	    iniInvCostTView = (TextView)findViewById(R.id.iniInvCostTV);		//选择初始投资成本
		investmentYearTView = (TextView)findViewById(R.id.invYearSpinner);	//投资周期
		isLoanTView = (TextView)findViewById(R.id.isLoanSpinner);	//是否有贷款
		IncomeModelTView = (TextView)findViewById(R.id.FixedModelSpinner);	//电价模式选择收益模式
		LoanMonthTView = (TextView)findViewById(R.id.loanYearSpinner);	//贷款年度
		setWayTView = (TextView)findViewById(R.id.setWaySpinner);	//结算方式
		mTView4 = (TextView)findViewById(R.id.tv05);	//电压等级
		mTView5 = (TextView)findViewById(R.id.tv06);	//组件类型
		mTView6 = (TextView)findViewById(R.id.tv07);	//逆变器类型
		PowerRatioET = (EditText)findViewById(R.id.powerRatioET);	//自发自用功率占比
		
		LoanRadioET = (EditText)findViewById(R.id.loanRadioET);
		loanRateET = (EditText)findViewById(R.id.rateET);
		
		//增加补贴
		localAidET = (EditText)findViewById(R.id.localAidET);
		selfPriceET = (EditText)findViewById(R.id.selfPriceET);
		localAidYearET = (EditText)findViewById(R.id.localAidYearET);
		
		selfRadioLay = (LinearLayout)findViewById(R.id.selfRadioLay);
		
		FixedModelName = (TextView)findViewById(R.id.FixedModelName);
		FixedPriceLay = (LinearLayout)findViewById(R.id.FixedPriceLay);
		localAddLay = (LinearLayout)findViewById(R.id.localAddLay);
		
		selfModelLay = (TextView)findViewById(R.id.selfModelLay);
		selfPriceLay   = (LinearLayout)findViewById(R.id.selfPriceLay);
		localAidLay = (LinearLayout) findViewById(R.id.localAidLay);
		FixedPriceTV = (TextView)findViewById(R.id.FixedPriceTV);
		localAddYearET = (EditText)findViewById(R.id.localAddYearET);
		localAddET = (EditText)findViewById(R.id.localAddET);
		
		iniPriceET = (EditText)findViewById(R.id.iniPriceET);
	}
	
	/**
	 * Marks the distributed tab as current and wires the listeners; btnDistribute itself gets
	 * none.
	 */
	public void setViews() {
		titleText.setText("基本信息");
		btnDistribute.setBackgroundColor(Color.LTGRAY);
		btnDistribute.setTextColor(getResources().getColor(R.color.blue));
		
		btnBack.setOnClickListener(this);
		btnNext.setOnClickListener(this);
		btnFamily.setOnClickListener(this);
		btnGround.setOnClickListener(this);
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
	    // Starts disabled; iniCostShow enables it only when the user-entered cost option is
	    // chosen.
	    iniPriceET.setEnabled(false);
	    
	    btnPop.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// One switch for all widgets; the spinner cases record curPoint and open their popup, the
		// navigation cases replace this screen.
		switch (v.getId()) {
		case R.id.btnNext:		//下一步
			try {
				//判断下一步按钮点击时的参数
				select.value = value_et.getText().toString(); //建设容量
				// Capacity drives both the default cost and the station type, with 300 as the
				// threshold.
				double tmp = Common.StringToDouble(select.value);
				// With iniFlag 0 the cost comes from capacity: "250" gives 8.8 and "300" or more
				// gives 8.3; with iniFlag 1 it is read from iniPriceET.
				if(select.iniFlag ==0){
					if(tmp<300){ //容量小于300
						select.initial_investment_cost =8.8; //默认值
					}else{	//容量大于300
						select.initial_investment_cost =8.3;		//默认值8.3
					} 
				}else{
					select.initial_investment_cost = Common.StringToDouble(iniPriceET.getText().toString());
				}
				
				// resultType has set the fields unused by the current settlement mode to "0", so
				// they parse to zero here.
				select.StandCharge = Common.StringToDouble(FixedPriceTV.getText().toString());	//固定电价
				select.StandExtraYear = Common.StringToInt(localAddYearET.getText().toString());
				select.StandExtraCharge = Common.StringToDouble(localAddET.getText().toString());
				select.selfRadio = Common.StringToDouble(PowerRatioET.getText().toString()); //自发自用比例
				// Same threshold as above: 250 gives stationType 2, 300 gives 1.
				if(tmp<300){ //容量小于300
					select.stationType = 2;
				}else{	//容量大于300
					select.stationType = 1;
				}
				//结算方式
				if(select.setWay==0)
					select.settlementPattern = 1;
				else
					select.settlementPattern = 2;
				select.groundOrGeneralChengben = 20.0;
				
				select.loanRatio = Common.StringToDouble(LoanRadioET.getText().toString()); //贷款比例
				select.plantType = 3; //为分布式
				// The rate is typed as a percent: "4.9" becomes 0.049.
				select.loanRate = Common.StringToDouble(loanRateET.getText().toString())/100.0;
				
				select.HExtraSubsidy = Common.StringToDouble(localAidET.getText().toString());
				select.selfPrice = Common.StringToDouble(selfPriceET.getText().toString());
				select.localYear = Common.StringToInt(localAidYearET.getText().toString());
				
				// When the subsidy threshold exceeds the capacity, both local subsidy pairs are
				// sent as zero, e.g. CCondition2 500 with capacity "300"; a null inicost throws
				// here and ends in the toast.
				if(inicost.CCondition2>Common.StringToDouble(select.value)){
					select.StandExtraYear = 0;
					select.StandExtraCharge = 0;
					
					select.HExtraSubsidy = 0;
					select.localYear = 0;
				}
				
				// Waits for the coefficients on this thread before the calculation request is
				// started.
				computing_result();
			} catch (Exception e) {
				// Any exception in the block ends here, and no calculation is sent.
				Toast.makeText(this,"还有参数没有填写", 800).show();
			}
			
			break;
		case R.id.provinceSpinner:
			// Set before the popup opens so setHero reads pos as a position in proList.
			curPoint = 0;
			showSpinWindow(proSpinerPopWindow, ProTView);
			break;
			
		case R.id.citySpinner:
			curPoint = 1;
			showSpinWindow(CitySpinerPopWindow, CityTView);
			break;
			
		case R.id.areaSpinner:
			curPoint = 2;
			showSpinWindow(AreaSpinerPopWindow, AreaTView);
			break;
			
		case R.id.angleSpinner:
			curPoint = 3;
			showSpinWindow(AngleSpinerPopWindow, AngleTView);
			break;
			
			// 电压等级
		case R.id.tv05:
			curPoint = 4;
			showSpinWindow(mSpinerPopWindow4, mTView4);
			break;

		case R.id.tv06:
			curPoint = 5;
			showSpinWindow(mSpinerPopWindow5, mTView5);
			break;

		case R.id.tv07:
			curPoint = 6;
			showSpinWindow(mSpinerPopWindow6, mTView6);
			break;	
		case R.id.iniInvCostTV:
			curPoint = 11;
			showSpinWindow(iniInvCostSpinerPopWindow, iniInvCostTView);		//选择初始投资成本
			break;
		case R.id.isLoanSpinner:
			curPoint = 8;
			showSpinWindow(isLoanSpinerPopWindow, isLoanTView);				//选择是否含贷款
			break;
		case R.id.loanYearSpinner:
			curPoint = 10;
			showSpinWindow(LoanMonthSpinerPopWindow, LoanMonthTView);		//选择是否贷款年限
			break;
		case R.id.setWaySpinner:
			curPoint = 12;
			showSpinWindow(setWaySpinerPopWindow, setWayTView);			//结算方式
			break;
		case R.id.FixedModelSpinner:
			curPoint = 9;
			showSpinWindow(incomeModelSpinerPopWindow, IncomeModelTView);	//收益模式
			break;
		case R.id.invYearSpinner:
			curPoint = 7;
			showSpinWindow(invYearSpinerPopWindow, investmentYearTView);	//电价模式内的投资周期
			break;
			
			//底部导航按钮
		case R.id.btnfamily:
			// Each tab and the back button start another screen and then call finish, so this one
			// is not left in the back stack.
			Intent it1 = new Intent();
			it1.setClass(DistributeInfo.this, MoneyFamily.class);
			startActivity(it1);
			finish();
			break;
		case R.id.btnnormal:
			
			break;
		case R.id.btnbig:	//大型地面
			Intent it3 = new Intent();
			it3.setClass(DistributeInfo.this, GroundInfo.class);
			startActivity(it3);
			finish();
			break;
			
			//标题栏下按钮
		case R.id.btn_title_left:	//返回
			Intent it = new Intent();
			it.setClass(DistributeInfo.this, PVpower.class);
			startActivity(it);
			finish();
			break;
		case R.id.btn_title_right:
			// The menu offset depends on display height; a 720 pixel display falls in the second
			// bucket and gets 70 right, 10 down.
			if(display.getHeight()<=480){
				showPopupWindow(0,10);
			}else if(display.getHeight()<=800){
				showPopupWindow(70, 10);
			}else if(display.getHeight()<=1024){
				showPopupWindow(80,10);
			}else if(display.getHeight()<=1280){
				showPopupWindow(50, -30);
			}else{
				showPopupWindow(100,-40);
			}
			break;
		}
	}
	
	/**
	 * Fetches the coefficient table for the chosen device codes, waits for it, then submits the
	 * calculation; handler code 7 opens the result.
	 */
	public void computing_result(){
		List<WebServiceInfo.Param> paramlist = new ArrayList<WebServiceInfo.Param>();
		
		// Device codes go out as gaid, com and inv, taken from select as set by setHero or the
		// defaults.
		WebServiceInfo.Param p = new WebServiceInfo.Param("gaid",select.Grid_voltage);
		paramlist.add(p);
		WebServiceInfo.Param p1 = new WebServiceInfo.Param("com",select.Component_types);
		paramlist.add(p1);
		WebServiceInfo.Param p2= new WebServiceInfo.Param("inv",select.Inverter_type);
		paramlist.add(p2);
		
		// Both are reset before the request so the loop below waits for this reply, not an earlier
		// one.
		three_coefficient = null;
		coefficientEnd = false;
		childThread(paramlist, "GetCoefficient", WebService.THREECOEFFICIENT, 2, 1);
		
		// Polls every 100 ms on the thread that called it, the click handler, until the
		// coefficients arrive or the worker reports it has finished; the messages the worker posts
		// are handled only after this method returns.
		while(three_coefficient==null && !coefficientEnd){
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// Null after the worker finished means an empty or failed reply; setText has already
		// posted the error message in that case.
		if(three_coefficient==null){	//系数获取失败
			return;
		}
		select.three_coefficient = three_coefficient;
		resultObj = null;
		// getParam turns select into the parameter object; childThreadObj posts code 7 when the
		// reply is parsed.
		Common.FinancialParameters pml = Common.getParam(select);
		
		childThreadObj("GetFinancialResult", pml, WebService.CALCULATION, 7);
	}
	
	// 显示对应的PopupWindow
	private void showSpinWindow(SpinerPopWindow windows, TextView tv) {
		Log.e("", "showSpinWindow");
		// The popup takes the width of the text view it drops from.
		windows.setWidth(tv.getWidth());
		windows.showAsDropDown(tv);
	}
	
	@Override
	public void onItemClick(int pos) {
		// Shared by all popups; curPoint tells setHero which list pos belongs to.
		setHero(pos);
	}
	
	/**
	 * Applies a popup choice: shows the text, stores the matching code in select and, for region
	 * levels, clears the lower levels and requests their data.
	 */
	private void setHero(int pos) {

		List<WebServiceInfo.Param> paramlist = new ArrayList<WebServiceInfo.Param>();
		List<WebServiceInfo.Param> paramlist1 = new ArrayList<WebServiceInfo.Param>();
		
		switch (curPoint) {
		case 0:
			String value;
			if (pos >= 0 && pos <= proList.size()) {
				value = proList.get(pos);
				ProTView.setText(value);
			}
			CityTView.setText("");
			AreaTView.setText("");
			AngleTView.setText("");
			// Choosing a province clears city, county and angle, enables the city picker and
			// requests cities; handler code 3 fills the city popup.
			curProNo = pos;
			CityTView.setEnabled(true);
			
			// Province.intList must be aligned with proList; a choice before the province reply
			// would leave Province null and throw.
			select.proId = Province.intList.get(pos).id;
			
			WebServiceInfo.Param p = new WebServiceInfo.Param("ProvinceID", Province.intList.get(pos).id);
			paramlist.add(p);
			childThread(paramlist,"getCityByProvinceID", WebService.CITYTYPE,3,0);
			break;
		case 1:
			if (pos >= 0 && pos <= cityList.size()) {
				value = cityList.get(pos);
				CityTView.setText(value);
			}
			AreaTView.setText("");
			AngleTView.setText("");
			curCityNo = pos;
			AreaTView.setEnabled(true);
			
			// Requires City from the previous reply; the province id is rebuilt from curProNo.
			select.cityId = City.intList.get(curCityNo).id;
			
			WebServiceInfo.Param p1=new WebServiceInfo.Param("Provinceid",Province.intList.get(curProNo).id);
			paramlist.add(p1);
			WebServiceInfo.Param p2 = new WebServiceInfo.Param("Cityid",City.intList.get(pos).id);
			paramlist.add(p2);
			childThread(paramlist, "getDistrictByCityID", WebService.COUNTYTYPE, 4,0);
			break;
			
		case 2:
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
			
			// County must be loaded, so province and city have to be chosen first.
			select.areaId = County.intList.get(curAreaNo).id;
			
			WebServiceInfo.Param p3=new WebServiceInfo.Param("provinceId",Province.intList.get(curProNo).id);
			paramlist.add(p3);
			WebServiceInfo.Param p4=new WebServiceInfo.Param("cityId",City.intList.get(curCityNo).id);
			paramlist.add(p4);
			WebServiceInfo.Param p5=new WebServiceInfo.Param("AreaId",County.intList.get(curAreaNo).id);
			paramlist.add(p5);
			// Three requests start together: best angle (code 5), subsidies (code 6) and default
			// price (code 1); each shows and dismisses the shared progress dialog.
			childThread(paramlist, "GetBestAngle", WebService.BESTANGLETYPE, 5,0);
			
			//GetSubsidy 获取地方补贴的信息 
			paramlist1.clear();
			WebServiceInfo.Param p6=new WebServiceInfo.Param("pid",Province.intList.get(curProNo).id);
			paramlist1.add(p6);
			WebServiceInfo.Param p7=new WebServiceInfo.Param("cid",City.intList.get(curCityNo).id);
			paramlist1.add(p7);
			WebServiceInfo.Param p8=new WebServiceInfo.Param("aid",County.intList.get(curAreaNo).id);
			paramlist1.add(p8);
			// paramlist1 is shared by two worker threads and not changed after they start.
			childThread(paramlist1, "GetSubsidy", WebService.INICOST, 6,1);
			
			//GetDefultInfo 固定电价
			childThread(paramlist1, "GetDefultInfo", WebService.FIXEDPRICE, 1,1);
			
			break;
			
		case 3:
			if (pos >= 0 && pos <= angleList.size()) {
				value = angleList.get(pos);
				AngleTView.setText(value);
			}
			
			// Stores the angle text; position 0 is the best angle from the service.
			select.angle = angleList.get(pos);
			break;
			
		// 电压等级
		case 4:
			if (pos >= 0 && pos <= nameList4.size()) {
				value = nameList4.get(pos);
				mTView4.setText(value);
			}
			
			// Position 0 or 1 becomes code 1 or 2.
			select.Grid_voltage=pos+1;
			break;

		case 5:
			if (pos >= 0 && pos <= nameList5.size()) {
				value = nameList5.get(pos);
				mTView5.setText(value);
			}
			
			// Positions 0 to 6 become codes 6 to 12, e.g. position 2 gives 8.
			select.Component_types=pos+6;
			break;

		case 6:
			if (pos >= 0 && pos <= nameList6.size()) {
				value = nameList6.get(pos);
				mTView6.setText(value);
			}
			
			// Positions 0 to 4 become codes 13 to 17.
			select.Inverter_type = pos + 13;
			break;
			
		case 7:
			if(pos>=0 && pos<=invYearList.size()){
				value = invYearList.get(pos);
				investmentYearTView.setText(value);
			}
			
			// The labels are "1" to "25", so year1 is pos plus 1.
			select.year1 = Common.StringToInt(invYearList.get(pos));
			
			break;
		case 8:
			if(pos>=0 && pos<=isLoanList.size()){
				value = isLoanList.get(pos);
				isLoanTView.setText(value);
			}
			
			// 0 means no loan, 1 a loan; isHaveLoan shows or hides the loan inputs.
			select.loanFlag=pos;
			isHaveLoan();
			break;
		case 9:
			if(pos>=0 && pos<=incomeModelList.size()){
				value = incomeModelList.get(pos);
				IncomeModelTView.setText(value);
			}
			
			select.earnType = pos;
			
			break;
			
		case 10:
			if(pos>=0 && pos<=LoanMonthList.size()){
				value = LoanMonthList.get(pos);
				LoanMonthTView.setText(value);
			}
			
			// Position 0 is one year, up to 15 years at position 14.
			select.year2 = pos+1;
			break;
		case 11:
			if(pos>=0 && pos<=iniInvCostList.size()){
				value = iniInvCostList.get(pos);
				iniInvCostTView.setText(value);
			}
			
			// 0 keeps the capacity-based default cost, 1 makes Next read iniPriceET.
			select.iniFlag=pos;
			iniCostShow();
			break;
		case 12:
			if(pos>=0 && pos<=setWayList.size()){
				value = setWayList.get(pos);
				setWayTView.setText(value);
			}
			
			// 0 is grid sale and 1 self use; resultType swaps the price and subsidy layouts.
			select.setWay = pos;
			resultType();
			break;

		default:
			break;
		}
	}
	
	// 将数据填充到下拉菜单
	public void setSpinner(String[] names,SpinerPopWindow windows,List<String> namelist) {
		// Refills namelist from names and binds it to the popup; a null array leaves both
		// untouched.
		if (names != null) {
			
			if(namelist.size()>0){
				namelist.clear();
			}
			
			try {
				for (int i = 0; i < names.length; i++) {
					// Null entries are skipped, so popup positions count only the non-null names.
					if( names[i]!=null){
						namelist.add(names[i]);
					}
				}
				
				windows.refreshData(namelist, 0);
				// Every popup reports to this activity's onItemClick.
				windows.setItemListener(this);
			} catch (Exception e) {
				// Errors are only logged, and the list may be left partly filled.
				Log.e("TAOKE", String.valueOf(e.getMessage()));
			}
		}
	}
	
	/**
	 * 此方法专用于发送网络请求
	 * @param list	请求参数
	 * @param name	方法名
	 * @param type	请求代码
	 * @param returnType	返回代码
	 */
	public synchronized void childThread(final List<WebServiceInfo.Param> list,
			final String name, final int type, final int returnType, final int flg) {

		// Each request gets its own thread: post code 0, call the service, parse with setText,
		// wait a second, then post returnType for the handler.
		Thread td1 = new Thread() {

			@Override
			public void run() {
				// Code 0 makes the handler show the loading dialog unless one is already showing.
				handler.sendEmptyMessage(0);

				WebServiceInfo.WebParam webparam = new WebServiceInfo.WebParam(name, type, list, null);
				SoapObject object = (SoapObject) WebService
						.getWebServerInfoObj(webparam, flg);
				// Fields are written before returnType is posted, so the handler finds them
				// filled.
				setText(webparam.getType(), object);
				// Set after setText so the polling loop sees the coefficients before it sees the
				// end flag.
				if(type==WebService.THREECOEFFICIENT) coefficientEnd = true;

				try {
					// Keeps the loading dialog up for at least a second after the reply is parsed.
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Posted even after setText reported an error, so the dialog is dismissed in that
				// case too.
				handler.sendEmptyMessage(returnType);
			}
		};

		td1.start();
	}
	
	/**
	 * Runs on worker threads and only writes fields and posts messages; synchronized so parallel
	 * replies are parsed one at a time.
	 */
	public synchronized void setText(int type, SoapObject result) {

		if (result == null) {
			// A null reply posts the error dialog and leaves the field it would have filled
			// unchanged.
			handler.sendEmptyMessage(WebService.ERRORTYPE);
		}else{
			try {
				switch (type) {
				case WebService.PROVINCETYPE:	//省
					Province = Common.getAllInt(result,"Province", "ProvinceID");
					break;
				case WebService.CITYTYPE:	//市
					City = Common.getAllInt(result, "City", "CityID");
					break;
				case WebService.COUNTYTYPE:	//县
					County = Common.getAllInt(result, "Area", "AreaID");
					break;
				case WebService.BESTANGLETYPE:	//最佳安装角度
					getBestAngle(result.toString());
					break;
				case WebService.INICOST:	//获取地方补贴的信息 GetSubsidy
					inicost = Common.getMoneyNextCost(result);
					break;
				case WebService.THREECOEFFICIENT:	//查询系数表
					three_coefficient = Common.getMoneythreecoe(result);
					break;
				case WebService.CALCULATION:	//提交参数现金流计算
					resultObj = Common.getColcoulaResult(result);
					// model records the income mode chosen so the result screen receives it with
					// the result.
					resultObj.model = select.earnType;
					break;
				
				case WebService.FIXEDPRICE:	//传固定电价默认值
					fixedPriceInfo = Common.getMoneyNextsub(result);
					break;
				}
			} catch (Exception e) {
				Log.e("网络数据处理", String.valueOf(e.getMessage()));
				// A parsing exception posts code 100, which the handler treats like ERRORTYPE.
				handler.sendEmptyMessage(100);
			}
		}
	}
	
	/**
	 * 最佳安装角度
	 * @param str
	 */
	public void getBestAngle(String str){
		// Reads the best angle from the reply text: the part after "GetBestAngleResult=" up to the
		// first ";". For "...GetBestAngleResult=32; }" bestAngle becomes "32"; without the marker
		// split(...)[1] throws and setText posts code 100.
		if(str==null || str.equals("")){
			return;
		}
		
		// angleList is refilled later by handler code 5 through setSpinner.
		if(angleList.size()>0){
			angleList.clear();
		}
		String[] per = str.split("GetBestAngleResult=")[1].split(";");
		if(per==null || per.length==0){
			return;
		}
		bestAngle = per[0];
		allAngle[0] = per[0];
		// Indexes 1 to 50 hold the whole degrees 1 to 50 after the best angle.
		for(int i=1;i<51;i++){
			allAngle[i] = i + "";
		}
	}
	
	//电压等设备参数转换为字符串数组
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
		
		nameList4.add("低压220V");
		nameList4.add("低压380V");
		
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
		
		// Copies the lists into the arrays that setSpinner takes.
		int len  = nameList4.size();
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
		// Investment years 1 to 25.
		invYear = new String[25];
		for(int i=0;i<25;i++){
			invYear[i]=(i+1)+"";
			invYearList.add((i+1)+"");
		}
		
		if(isLoanList.size()>0){
			isLoanList.clear();
		}
		isLoanList.add("无贷款");
		isLoanList.add("有贷款");
		
		isLoan = new String[2];
		isLoan[0]="无贷款";
		isLoan[1]="有贷款";
		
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
		// Loan years 1 to 15.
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
	
	//点击空白处隐藏软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On each touch-down, warns when the focused field holds non-numeric text, then hides the
		// keyboard when the touch lands outside that field.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// Focus may be null or not an EditText; str then stays empty and no warning appears.
			EditText eText = v instanceof EditText ? (EditText)v : null;
			String str="";
			if(eText!=null){
				str = eText.getText().toString();
			}
			if(str!=null && str.length()>0 && Common.isNumberic(str)){
				
			}else if(str!=null && str.length()>0 ){
				Toast.makeText(DistributeInfo.this, "你填入的不是数字,请重新输入!", Toast.LENGTH_LONG).show();
			}
			// isShouldHideInput returns false for a null or non-EditText view, so v is never
			// dereferenced as null here.
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Compares the touch point with the field's rectangle using strict comparisons, so a touch
	 * exactly on an edge counts as outside.
	 */
	private boolean isShouldHideInput(View v, MotionEvent event) {
		boolean result = false;
		if (v != null && (v instanceof EditText)) {
			int[] l = { 0, 0 };
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (!(event.getX() > left && event.getX() < right 
					&& event.getY() > top && event.getY() < bottom)) {
				result = true;
			}
		}
		return result;
	}

	private void hideSoftInput(IBinder token) {
		// A view not attached to a window gives a null token, and then nothing is hidden.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	//开启单独线程获取网络数据 调用webservice 同btnnext是另一个方法
	public synchronized void childThreadObj(final String functionName , final Common.FinancialParameters pml,
			final int type,final int returnType) {
		// Same pattern as childThread but sends the financial parameters by function name; it does
		// not set coefficientEnd.
		Thread td1 = new Thread(){
			@SuppressWarnings("deprecation")
			public void run(){
				handler.sendEmptyMessage(0);
				
				SoapObject object = (SoapObject) WebService.getWebServerInfoObject(pml , functionName);
				
				setText(type,object);
				try {
					sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				
				handler.sendEmptyMessage(returnType);
			}
		};
		
		td1.start();
	}
	
	//右上角弹出按钮
	private void showPopupWindow(final int xoff,final int yoff) {
		// Builds the menu views anew on each open.
		popAdapter adpter = new popAdapter(this);
		LinearLayout liner = (LinearLayout) LinearLayout.inflate(this,R.layout.title_pop_view, null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				switch (arg2) {
				case 0:		//刷新
					// Position 0 reloads provinces and resets the form.
					reflushData();
					break;
				case 1:		//版本
					// Position 1 shows the current app version in a toast.
					String curVersion = Common.getCurVersion(DistributeInfo.this);
					Toast.makeText(DistributeInfo.this, "当前软件版本:"+curVersion,Toast.LENGTH_LONG).show();
					break;
				
				default:
					break;
				}
			}
		});

		popupWindow = new PopupWindow(DistributeInfo.this);
		// Size follows display height in the same buckets as the offsets; a 1080 pixel display
		// gets 160 high by 200 wide.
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
		
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(liner);
		popupWindow.showAsDropDown(btnPop,xoff,yoff);
	}
	
	/**
	 * Adapter over popItemStrings for the title-bar menu.
	 */
	public class popAdapter extends BaseAdapter {

		private LayoutInflater mInflater;

		public popAdapter(Context context) {
			this.mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return popItemStrings.size();
		}

		public Object getItem(int position) {
			return popItemStrings.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses recycled rows through the ViewHolder tag and only inflates when none is
			// given.
			if (convertView == null) {

				holder = new ViewHolder();

				convertView = mInflater.inflate(R.layout.right_pop_items, null);
				holder.head = (TextView) convertView.findViewById(R.id.head);
				holder.value = (TextView) convertView.findViewById(R.id.value);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}
			// The icon is chosen by position; positions past 1 keep whatever icon the recycled row
			// had.
			switch (position) {
			case 0:		//刷新
				holder.head.setBackgroundResource(R.drawable.fresh_bg);
				break;
			case 1:		//版本
				holder.head.setBackgroundResource(R.drawable.set_item_bg);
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
	
	//判断是否有贷款信息
	public void isHaveLoan(){
		if(select.loanFlag==0){ //无贷款
			loanLay1.setVisibility(View.GONE);
			loanLay2.setVisibility(View.GONE);
			
			//默认值
			LoanRadioET.setEnabled(false);
			LoanRadioET.setText("");
			loanRateET.setEnabled(false);
			loanRateET.setText("");
			LoanMonthTView.setEnabled(false);
			LoanMonthTView.setText("");
		}else{				//有贷款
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
	
	//判断初始投资成本
	public void iniCostShow(){
		if(select.iniFlag==0){ 		//默认项
			iniPriceET.setEnabled(false);
			iniPriceET.setText("");
			iniCostFrame.setVisibility(View.GONE);
		}else{					//用户自填
			iniPriceET.setEnabled(true);
			iniPriceET.setText("");
			iniCostFrame.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg!=null){
				switch (msg.what) {
				case 0: 	//加载
					// One dialog is shared by all requests; while it shows no new one is made, so
					// the first request to finish dismisses it for all.
					if(mProgressDialog!=null && mProgressDialog.isShowing()){
						
					}else{
						mProgressDialog = ProgressDialog.show(DistributeInfo.this, null, "正在加载数据...");
					}
					break;
				case 1:	//固定电价默认值
					if(fixedPriceInfo!=null){
						FixedPriceTV.setText(fixedPriceInfo.StandCharge+"");
					}
					// mProgressDialog is set because the same worker posted code 0 first.
					mProgressDialog.dismiss();
					break;
				case 2: //查询所有的省
					if(Province!=null){
						setSpinner(Province.allInt,proSpinerPopWindow,proList);
					}
					mProgressDialog.dismiss();
					break;
				case 3:	//查询市
					if(City!=null){
						setSpinner(City.allInt,CitySpinerPopWindow,cityList);
					}
					mProgressDialog.dismiss();
					break;
				case 4:	//查询县
					if(County!=null){
						setSpinner(County.allInt,AreaSpinerPopWindow,areaList);
					}
					mProgressDialog.dismiss();
					break;
				case 5:	//最佳安装角度
					if(allAngle!=null){
						setSpinner(allAngle,AngleSpinerPopWindow,angleList);
					}
					bestAngleText.setText(bestAngle+"°");
					// Each county choice resets the angle to the best angle, replacing an earlier
					// pick.
					select.angle = bestAngle;	//最佳角度
					mProgressDialog.dismiss();
					break;
				case 6:	//获取地方补贴的信息 GetSubsidy
					if(inicost!=null){
						// Both subsidy pairs get the same values whatever the settlement mode.
						localAidET.setText(inicost.CExtraSubsidy+"");
						localAidYearET.setText(inicost.CYear+"");
						
						localAddET.setText(inicost.CExtraSubsidy+"");
						localAddYearET.setText(inicost.CYear+"");
					}
					mProgressDialog.dismiss();
					break;
				case 7:
					if(resultObj!=null){
						Intent it1 = new Intent();
						it1.setClass(DistributeInfo.this, DistributeResult.class);
						Bundle bundle = new Bundle();
						// The result carries the investment period; the bundle key is "result".
						resultObj.jisuanYear = select.year1;
						bundle.putSerializable("result", resultObj);
						it1.putExtras(bundle);
						startActivity(it1);
					}	
					
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mProgressDialog.dismiss();
					break;
				case 8:
					// Same view changes as iniCostShow.
					if(select.iniFlag==0){ 		//默认项
						iniPriceET.setEnabled(false);
						iniPriceET.setText("");
						iniCostFrame.setVisibility(View.GONE);
					}else{					//用户自填
						iniPriceET.setEnabled(true);
						iniPriceET.setText("");
						iniCostFrame.setVisibility(View.VISIBLE);
					}
					break;
				case 9:		//贷款
					// Same view changes as isHaveLoan.
					if(select.loanFlag==0){
						loanLay1.setVisibility(View.GONE);
						loanLay2.setVisibility(View.GONE);
						
						LoanRadioET.setEnabled(false);
						LoanRadioET.setText("");
						loanRateET.setEnabled(false);
						loanRateET.setText("");
						LoanMonthTView.setEnabled(false);
						LoanMonthTView.setText("");
					}else {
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
				case 100:
				// Parse failures and null replies end in the same dialog.
				case WebService.ERRORTYPE:	//获取数据失败
					Common.dialog(DistributeInfo.this, "获取数据失败!");
					break;
				}
			}
		}
	};
	
	//结算方式点击事件
	public void resultType(){
		// Grid sale shows the fixed price and local addition and sets the self-use inputs to "0"
		// so Next reads zeros; self use does the reverse. Both restore subsidy and price text from
		// the last replies when present.
		if(select.setWay==0){ //入网售电
			selfRadioLay.setVisibility(View.GONE);
			FixedModelName.setVisibility(View.VISIBLE);
			FixedPriceLay.setVisibility(View.VISIBLE);
			localAddLay.setVisibility(View.VISIBLE);
			
			selfModelLay.setVisibility(View.GONE);
			selfPriceLay.setVisibility(View.GONE);
			PowerRatioET.setVisibility(View.GONE);
			localAidLay.setVisibility(View.GONE);
			
			PowerRatioET.setText("0");
			selfPriceET.setText("0");
			localAidET.setText("0");
			localAidYearET.setText("0");
			
			if(inicost!=null){
				localAddET.setText(inicost.CExtraSubsidy+"");
				localAddYearET.setText(inicost.CYear+"");
			}
			
			if(fixedPriceInfo!=null){
				FixedPriceTV.setText(fixedPriceInfo.StandCharge+"");
			}
			
		}else{	//自发自用余电上网
			selfRadioLay.setVisibility(View.VISIBLE);
			FixedModelName.setVisibility(View.GONE);
			FixedPriceLay.setVisibility(View.GONE);
			localAddLay.setVisibility(View.GONE);
			
			selfModelLay.setVisibility(View.VISIBLE);
			selfPriceLay.setVisibility(View.VISIBLE);
			localAidLay.setVisibility(View.VISIBLE);
			PowerRatioET.setVisibility(View.VISIBLE);
			
			if(inicost!=null){
				localAidET.setText(inicost.CExtraSubsidy+"");
				localAidYearET.setText(inicost.CYear+"");
			}
			
			localAddET.setText("0");
			localAddYearET.setText("0");
		}
	}
	
	//刷新数据
	public void reflushData(){
		
		// Reloads provinces, then disables city, county and angle so a fresh province must be
		// chosen before they open again.
		childThread(null, "getAllProvince", WebService.PROVINCETYPE, 2,0);		//重新加载省份
		ProTView.setText("");
		CityTView.setText("");
		CityTView.setEnabled(false);
		AreaTView.setText("");
		AreaTView.setEnabled(false);
		AngleTView.setText("");
		AngleTView.setEnabled(false);
		
		value_et.setText("");
		
		iniInvCostTView.setText("系统默认");
		// Each flag is set before its layout method, which reads it.
		select.iniFlag = 0;
		iniCostShow();
		isLoanTView.setText("无贷款");
		select.loanFlag=0;
		isHaveLoan();
		
		setWayTView.setText("入网售电");
		select.setWay = 0;
		resultType();
		
		localAddET.setText("");
		localAddYearET.setText("");
		
		IncomeModelTView.setText("固定收益模式");
		select.earnType=0;
		
		investmentYearTView.setText("");
	}
}
