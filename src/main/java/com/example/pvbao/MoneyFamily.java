/*
 * Collects the inputs for a household photovoltaic station's financial calculation and sends them
 * to a SOAP web service. On start it requests the province list. Picking a province, city and
 * district in turn requests the next list, the best tilt angle and the local subsidy. Each request
 * runs on its own thread: setText stores the parsed reply in a shared field, then a handler
 * message with the request's return code updates widgets on the UI thread. Spinner choices and
 * edit boxes fill one Common.Select; Next checks the capacity, waits for three coefficients,
 * requests the financial result and opens the result page.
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
 * One onItemClick serves every spinner window, so onClick stores in curPoint which list was opened
 * before showing it, and setHero switches on that value.
 */
public class MoneyFamily extends BaseActivity implements 
	View.OnClickListener,AbstractSpinerAdapter.IOnItemSelectListener{		
	private SpinerPopWindow proSpinerPopWindow;
	private SpinerPopWindow CitySpinerPopWindow;
	private SpinerPopWindow AreaSpinerPopWindow;
	private SpinerPopWindow AngleSpinerPopWindow;
	private SpinerPopWindow invYearSpinerPopWindow,LoanMonthSpinerPopWindow,isLoanSpinerPopWindow,
					incomeModelSpinerPopWindow;
	private TextView ProTView,CityTView,AreaTView,AngleTView,investmentYearTView,
					 isLoanTView,IncomeModelTView,LoanMonthTView;
	/**
	 * Windows 4, 5 and 6 hold the voltage level, component type and inverter lists, matching
	 * curPoint 4, 5 and 6 in setHero.
	 */
	private SpinerPopWindow mSpinerPopWindow4;
	private SpinerPopWindow mSpinerPopWindow5;
	private SpinerPopWindow mSpinerPopWindow6;	
	private TextView mTView4,mTView5,mTView6;
	/**
	 * Its height selects both the offset and the size of the top-right menu popup.
	 */
	public  Display display;					//显示屏对象


	/**
	 * Built anew on every tap of the top-right button.
	 */
	private PopupWindow popupWindow;			//弹出窗口
	
	/**
	 * Shown by handler message 0 and dismissed by messages 1 to 7.
	 */
	private ProgressDialog mProgressDialog;
	
	/*按钮*/
	private TextView titleText = null;
	private TextView bestAngleText =null;
	private Button btnBack  =null;
	private Button btnNext = null;
	private Button btnFamily = null;
	private Button btnDistribute =null;
	private Button btnGround =null;
    public List<String> popItemStrings = new ArrayList<String>();
    private ImageButton btnPop = null;
    
    private LinearLayout loanLay1,loanLay2;
	
	//0就省，1为市，2为地区
	private int curPoint = 0;
	/**
	 * List positions of the chosen province, city and district, kept so later requests can index
	 * Province, City and County again.
	 */
	private int curProNo = 0,curCityNo = 0,curAreaNo = 0;
	private EditText PowerRatioET,LoanRadioET;
	public EditText value_et = null;
	
	/*省、市、区*/
	//省
	private List<String> proList = new ArrayList<String>();
	/**
	 * Written by setText on a worker thread and read on the UI thread once message 2 arrives.
	 */
	public WebServiceInfo.returnInt Province = null;	
	/**
	 * Set to null before each coefficient request; computing_result polls it until a worker thread
	 * stores the parsed reply.
	 */
	public volatile Common.T_Coefficient[] three_coefficient = null;
	/**
	 * Set true after the coefficient request returns, parsed or not, so the polling loop also ends
	 * when the request fails.
	 */
	private volatile boolean coefficientEnd = false;	//系数请求是否已结束
	
	//市
	private List<String> cityList = new ArrayList<String>();
	public WebServiceInfo.returnInt City = null;	
	//地区
	private List<String> areaList = new ArrayList<String>();
	public WebServiceInfo.returnInt County = null;
	
	//朝向角
	private List<String> angleList = new ArrayList<String>();
	/**
	 * Slot 0 holds the server's best angle and slots 1 to 50 the strings "1" to "50"; before
	 * getBestAngle runs every slot is null, and setSpinner skips null entries.
	 */
	private String[] allAngle = new String[51];
	/**
	 * Stays "0" until a best-angle reply is parsed, and message 5 shows and selects whatever value
	 * it holds.
	 */
	private String bestAngle = "0";
	
	//电压等级
	private List<String> nameList4 = new ArrayList<String>();
	/**
	 * Built in getData from nameList4; setSpinner later clears nameList4 and refills it from this
	 * array.
	 */
	private String[] Vname = null;
	
	//电池种类
	private List<String> nameList5 = new ArrayList<String>();
	private String[] Zname = null;
	
	//逆变器大小
	private String[] Nname = null;
	private List<String> nameList6 = new ArrayList<String>();
	
	//投资年
	private String[] invYear = null;
	private List<String> invYearList = new ArrayList<String>();
	
	//是否有贷款
	private String[] isLoan = null;
	private List<String> isLoanList = new ArrayList<String>();
	
	//收益模式
	private String[] incomeModel = null;
	private List<String> incomeModelList = new ArrayList<String>();
	
	//还款年限
	private String[] LoanMonth = null;
	private List<String> LoanMonthList = new ArrayList<String>();	
	
	//页面的负责选择的东西
	public Common.Select select = null;
	
	public EditText localAidET,selfPriceET,localAidYearET;
	public EditText loanRateET = null;
	/**
	 * Filled from the GetSubsidy reply; btnNext reads HCondition2 from it, so before a district is
	 * chosen it is null and Next ends in the missing-parameter toast.
	 */
	public Common.IniCost inicost = null;
	
	//计算结果对象，即所有的结果对象集合
	public Common.Calculation resultObj = null;
	//页面runnable处理返回结果过程要更新控件显示数据，所以开启handle来完成;完成网络端操作
	private Handler handler =new Handler() {
		// Runs on the UI thread; worker threads send only a message code and leave their data in
		// the activity's fields.
		@Override
		public void handleMessage(Message msg) {
			
			if(msg!=null){
				// Codes: 0 shows the loading dialog, 2 to 7 apply the province, city, district,
				// angle, subsidy and calculation results, 8 switches the loan fields, 9 warns
				// about capacity, 100 and ERRORTYPE report failures.
				switch (msg.what) {
				case 0:	// show loading processs dialog
					// Picking a district starts two requests, and both send 0; the check stops a
					// second dialog from stacking over the first.
					if(mProgressDialog == null || !mProgressDialog.isShowing()){
						mProgressDialog = ProgressDialog.show(
							MoneyFamily.this, null, "正在加载数据...");					
					}
					break;
				case 1:
					mProgressDialog.dismiss();
					break;
				case 2://省
					if(Province !=null)
					{
						// Province.allInt holds the names for the spinner; Province.intList, used
						// in setHero, holds the ids.
						setSpinner(Province.allInt,proSpinerPopWindow,proList);
					}
					mProgressDialog.dismiss();
					break;
				case 3://市
					if(City !=null)
					{
						setSpinner(City.allInt,CitySpinerPopWindow,cityList);
					}
					mProgressDialog.dismiss();
					break;
				case 4://县
					if(County !=null)
					{
						setSpinner(County.allInt,AreaSpinerPopWindow,areaList);
					}
					mProgressDialog.dismiss();
					break;
				case 5://最佳角度initBestAngle
					if(allAngle !=null)
					{
						setSpinner(allAngle,AngleSpinerPopWindow,angleList);			
					}
					bestAngleText.setText(bestAngle + "°");
					// Preselects the best angle, so the request can go ahead even if the user
					// never opens the angle list.
					select.angle = bestAngle;
					mProgressDialog.dismiss();
					break;
				case 6://收集本地数据
					if(inicost !=null)
					{
						localAidET.setText(inicost.HExtraSubsidy+"");
						localAidYearET.setText(inicost.HYear+"");
					}
					mProgressDialog.dismiss();
					break;
				case 7://进入结果对象页面																																											
					if(resultObj !=null)
					{
						Intent it1 = new Intent();						
						it1.setClass(MoneyFamily.this,MoneyFamilyResult.class);//从源文件跳转至目标文件
						Bundle bundle = new Bundle();
						// The chosen investment year travels with the result object to the result
						// activity.
						resultObj.jisuanYear = select.year1;
						bundle.putSerializable("result", resultObj);
						it1.putExtras(bundle);
						MoneyFamily.this.startActivity(it1);					
					}
					try {
						// Holds the UI thread for 100 ms after starting the result activity and
						// before dismissing the dialog.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					mProgressDialog.dismiss();
					break;
				case 8:
					// Does the same work as isHaveLoan for the current loanFlag.
					if(select.loanFlag == 0)
					{
						loanLay1.setVisibility(View.GONE);
						loanLay2.setVisibility(View.GONE);
						LoanRadioET.setEnabled(false);
						loanRateET.setEnabled(false);
						LoanMonthTView.setEnabled(false);
						
						LoanRadioET.setText("");
						loanRateET.setText("");
						LoanMonthTView.setText("");
					}
					else
					{						
						loanLay1.setVisibility(View.VISIBLE);
						loanLay2.setVisibility(View.VISIBLE);
						LoanRadioET.setEnabled(true);
						loanRateET.setEnabled(true);
						LoanMonthTView.setEnabled(true);
						
						LoanRadioET.setText("");
						loanRateET.setText("");
						LoanMonthTView.setText("");
					}
					break;
				case  9:
				    // Sent by the Next button when the entered capacity is above 30.
				    Common.dialog(MoneyFamily.this,"家庭电站，装机容量不能超过30kw，请重新输入装机容量!");
					break;
				// 100 comes from setText when parsing a reply throws; ERRORTYPE comes when the
				// service returns null.
				case 100:
				case WebService.ERRORTYPE://获取数据失败
					Common.dialog(MoneyFamily.this,"获取数据失败!");
					break;
				default:
					break;
				}
			}
		}
	};
	
	
	/**
	 * getData must run before the setSpinner calls below, because it builds the arrays they read,
	 * and iniViews must run before setViews, which uses the found views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_family);
		display =  getWindowManager().getDefaultDisplay();
				
		getData();
		
		iniViews();
		setViews();		
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		
		//建立PopWindow
        proSpinerPopWindow = new SpinerPopWindow(this);
        CitySpinerPopWindow = new SpinerPopWindow(this);
        AreaSpinerPopWindow = new SpinerPopWindow(this);
        AngleSpinerPopWindow = new SpinerPopWindow(this);
        invYearSpinerPopWindow = new SpinerPopWindow(this);
        isLoanSpinerPopWindow = new SpinerPopWindow(this);
        incomeModelSpinerPopWindow = new SpinerPopWindow(this);
        LoanMonthSpinerPopWindow = new SpinerPopWindow(this);
        
        mSpinerPopWindow4 = new SpinerPopWindow(this);
		mSpinerPopWindow5 = new SpinerPopWindow(this);
		mSpinerPopWindow6 = new SpinerPopWindow(this);
		
		// select must exist before any handler message that writes into it, such as message 5.
		select = new Common.Select();
		// These defaults follow setHero's mappings: voltage pos+1, component pos+6, inverter
		// pos+13, so 1 is the first voltage, 7 the second component and 13 the first inverter.
		select.Grid_voltage = 1;		//电压等级
    	select.Component_types = 7;		//电池种类
    	select.Inverter_type = 13;		//逆变器大小	
    	
    	// Cost and maintenance values are fixed here; this page has no input for them.
    	select.initial_investment_cost = 9.5; 	 //初始投资成本
    	select.maintenance = 0.05;				 //综合运维费用
    	
    	select.earnType = 0;
    	select.loanFlag = 0;
        // Uses return code 2, so the reply fills the province spinner and dismisses the loading
        // dialog.
        childThread(null,"getAllProvince", WebService.PROVINCETYPE,2,0);
        
        //加载选择项列表数据 
		setSpinner(Vname,mSpinerPopWindow4,nameList4);
		setSpinner(Zname,mSpinerPopWindow5,nameList5);
		setSpinner(Nname,mSpinerPopWindow6,nameList6);
		setSpinner(invYear,invYearSpinerPopWindow,invYearList);
		setSpinner(isLoan,isLoanSpinerPopWindow,isLoanList);
		setSpinner(incomeModel,incomeModelSpinerPopWindow,incomeModelList);
		setSpinner(LoanMonth,LoanMonthSpinerPopWindow,LoanMonthList);		
		
	}
	/**
	 * 初始化视图UI块
	 */
	public void iniViews(){
		
		
		//按钮
		titleText = (TextView) findViewById(R.id.title_center_text);	//设置title_center_text
		value_et = (EditText) findViewById(R.id.capacityET);
		bestAngleText = (TextView) findViewById(R.id.angleTV);			//bestAngleText
		btnBack = (Button)findViewById(R.id.btn_title_left);//返回上一页
		btnNext = (Button)findViewById(R.id.btnNext);//下一页
		btnFamily = (Button)findViewById(R.id.btnfamily);//家庭电站
		btnDistribute = (Button)findViewById(R.id.btnnormal);//分布式电站
		btnGround = (Button) findViewById(R.id.btnbig);//地面电站
							 
		ProTView = (TextView) findViewById(R.id.provinceSpinner);//省
		CityTView = (TextView) findViewById(R.id.citySpinner);//城市
		AreaTView = (TextView) findViewById(R.id.areaSpinner);//区域
		AngleTView = (TextView) findViewById(R.id.angleSpinner);//朝向角
		investmentYearTView = (TextView) findViewById(R.id.investmentYearSpinner);//投资年份
		isLoanTView = (TextView) findViewById(R.id.isLoanSpinner);//是否有贷款
		IncomeModelTView = (TextView) findViewById(R.id.IncomeModelSpinner);//收益模式
		LoanMonthTView = (TextView) findViewById(R.id.loanYearSpinner);//贷款年限
		
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);//扩展弹出
		
		mTView4 = (TextView) findViewById(R.id.tv05);//电压等级
		mTView5 = (TextView) findViewById(R.id.tv06);//电池等级
		mTView6 = (TextView) findViewById(R.id.tv07);//逆变器大小
		PowerRatioET = (EditText) findViewById(R.id.powerRatioET);//自用比例
		LoanRadioET = (EditText) findViewById(R.id.loanRadioET);//贷款比例
		loanRateET = (EditText) findViewById(R.id.rateET);
		localAidET = (EditText) findViewById(R.id.localAidET);
		selfPriceET = (EditText) findViewById(R.id.selfPriceET);
		localAidYearET = (EditText) findViewById(R.id.localAidYearET);
		
		loanLay1 = (LinearLayout) findViewById(R.id.loanLay1);
		loanLay2 = (LinearLayout) findViewById(R.id.loanLay2);
		
	}
	
	/**
	 * 设置视图UI块的属性
	 */
	public void setViews(){
		// btnFamily marks the current page with its colours and gets no click listener.
		titleText.setText("基本信息");
		btnFamily.setBackgroundColor(Color.LTGRAY);
		btnFamily.setTextColor(this.getResources().getColor(R.color.blue));
		
		btnBack.setOnClickListener(this);//返回上一层
		btnNext.setOnClickListener(this);//进入下一层
		btnDistribute.setOnClickListener(this);//进入分布式电站
		btnGround.setOnClickListener(this);//进入地面电站
		
		btnPop.setOnClickListener(this);
		
		ProTView.setOnClickListener(this);
		CityTView.setOnClickListener(this);
		AreaTView.setOnClickListener(this);
		AngleTView.setOnClickListener(this);	
		investmentYearTView.setOnClickListener(this);
		isLoanTView.setOnClickListener(this);
		IncomeModelTView.setOnClickListener(this);
		LoanMonthTView.setOnClickListener(this);
		
		mTView4.setOnClickListener(this);
		mTView5.setOnClickListener(this);
		mTView6.setOnClickListener(this);	
	}
	
	/**
	 * 页面上各种控件的点击事件监听，
	 * @param v view值
	 */
	@Override
	public void onClick(View v) {
		int id = v.getId();
		
		switch (id) {
		
		// Goes back to PVfamily and finishes this activity, dropping all entered values.
		case R.id.btn_title_left://返回主界面
			Intent it = new Intent();
			it.setClass(MoneyFamily.this, PVfamily.class);
			startActivity(it);
			MoneyFamily.this.finish();
			break;
			
		case R.id.btn_title_right://右上角更多
			// Same height thresholds as showPopupWindow, which uses them for the popup's size;
			// here they pick the x and y offsets from the button.
			if(display.getHeight()<=480){
				showPopupWindow(0, 10);////小于等于480（480*800）	
			}
			else if(display.getHeight() <=800){
				showPopupWindow(70, 10);////小于等于800（480*800）		
			}
			else if(display.getHeight() <=1024){
				showPopupWindow(80, 10);////小于等于1024（600*1024）	
			}
			else if(display.getHeight() <=1280){
				showPopupWindow(50,-30);////小于等于1280（720*1280）		
			}
			else{
				showPopupWindow(100,-40);////大于1280
			}
			break;
			
		case R.id.btnNext://进行下一层级页面
			
			try {
				// Every parse or field access in this block sits in the try, so a failure anywhere
				// shows the missing-parameter toast and stops.
				select.selfRadio = Common.StringToDouble(PowerRatioET.getText().toString());
				
				select.value = value_et.getText().toString();
				
				// For example, "35" parses to 35, which is above 30, so message 9 shows the
				// warning dialog and nothing is requested.
				if(Common.StringToDouble(select.value) > 30)
				{ 
					handler.sendEmptyMessage(9);
					break;
				}
				
				select.stationType = 1; 	      		//电站类型
		    	select.settlementPattern = 2;  	  	    //结算模式
		    	select.groundOrGeneralChengben = 0; 	//地面电站成本
		    	select.loanRatio = Common.StringToDouble(LoanRadioET.getText().toString()); //贷款比例
		    	select.iniFlag = 0;
		    	select.plantType = 1;					//电站类型
		    	// The rate is entered as a percentage: 6 becomes 0.06.
		    	select.loanRate = Common.StringToDouble(loanRateET.getText().toString())/100;   			//贷款利率					
		    	select.HExtraSubsidy = Common.StringToDouble(localAidET.getText().toString());     //地方补贴
		    	select.selfPrice =  Common.StringToDouble(selfPriceET.getText().toString()); 
		    	select.localYear =  Common.StringToInt(localAidYearET.getText().toString());    //地方补贴年份
		    	
		    	// Below the subsidy's capacity threshold, the local subsidy is dropped: with
		    	// HCondition2 at 5 and a capacity of 3, both the subsidy and its years become 0.
		    	if(inicost.HCondition2>Common.StringToDouble(select.value))
		    	{
		    		select.HExtraSubsidy = 0;  
		    		select.localYear = 0;
		    	}
		    	
				// Called on the UI thread, so computing_result's wait blocks the screen until the
				// coefficients arrive.
				computing_result();
				
			} catch (Exception e) {
				Toast.makeText(MoneyFamily.this, "还有参数没有填写", 800).show();
			}			
			break;
			
		case R.id.provinceSpinner://省份下拉
			// curPoint must be set before the window opens so that onItemClick routes the choice
			// to the right case.
			curPoint = 0;
			showSpinWindow(proSpinerPopWindow,ProTView);
			break;
			
		case R.id.citySpinner://城市下拉
			curPoint = 1;
			showSpinWindow(CitySpinerPopWindow,CityTView);
			break;
			
		case R.id.areaSpinner://区域下拉
			curPoint = 2;
			showSpinWindow(AreaSpinerPopWindow,AreaTView);
			break;
			
		case R.id.angleSpinner://朝向角下拉
			curPoint = 3;
			showSpinWindow(AngleSpinerPopWindow,AngleTView);
			break;
		
		case R.id.tv05://电压等级
			curPoint = 4;
			showSpinWindow(mSpinerPopWindow4,mTView4);
			break;
			
		case R.id.tv06://电池种类
			curPoint = 5;
			showSpinWindow(mSpinerPopWindow5,mTView5);
			break;
			
		case R.id.tv07://逆变器大小
			curPoint = 6;
			showSpinWindow(mSpinerPopWindow6,mTView6);
			break;
			
		case R.id.isLoanSpinner://是否有贷款
			// The curPoint codes do not follow the order of the cases: 7 is investment year, 8
			// loan, 9 income mode and 10 loan years.
			curPoint = 8;
			showSpinWindow(isLoanSpinerPopWindow,isLoanTView);
			break;
			
		case R.id.loanYearSpinner://贷款年限	
			curPoint = 10;
			showSpinWindow(LoanMonthSpinerPopWindow,LoanMonthTView);
			break;	
			
		case R.id.btnnormal://进入分布式电站
			Intent it2 = new Intent();
			it2.setClass(MoneyFamily.this,DistributeInfo.class);//从源文件跳转至目标文件
			startActivity(it2);
			MoneyFamily.this.finish();
			break;
			
		case R.id.btnbig://进入地面电站
			Intent it3 = new Intent();
			it3.setClass(MoneyFamily.this,GroundInfo.class);//从源文件跳转至目标文件
			startActivity(it3);
			MoneyFamily.this.finish();
			break;
			
		case R.id.IncomeModelSpinner://收益模式
			curPoint = 9;
			showSpinWindow(incomeModelSpinerPopWindow,IncomeModelTView);
			break;	
		
		case R.id.investmentYearSpinner://投资年限
			curPoint = 7;
			showSpinWindow(invYearSpinerPopWindow,investmentYearTView);
			break;	
		
		default:
			break;
		}
	}
	
	
	/**
	 * 先获取三个系数，再与webservice交互获得计算结果
	 * @return void
	 */
	public void computing_result() {	
		// The parameters are the numeric codes setHero stores for voltage, component type and
		// inverter.
		List<WebServiceInfo.Param> paramlist = new ArrayList<WebServiceInfo.Param>();
		WebServiceInfo.Param p =  new WebServiceInfo.Param("gaid",select.Grid_voltage);
		paramlist.add(p);	
		WebServiceInfo.Param p1 =  new WebServiceInfo.Param("com",select.Component_types);
		paramlist.add(p1);
		WebServiceInfo.Param p2 =  new WebServiceInfo.Param("inv",select.Inverter_type);
		paramlist.add(p2);
		
		// Clearing both values first keeps a previous press's coefficients or end flag from ending
		// the wait below at once.
		three_coefficient = null;
		coefficientEnd = false;
		// Return code 2 means that when this request ends, the handler refills the province
		// spinner and dismisses the loading dialog.
		childThread(paramlist, "GetCoefficient", WebService.THREECOEFFICIENT, 2, 1);
		
		
		// Checks every 100 ms until the worker stores coefficients or marks the request finished;
		// handler messages sent meanwhile wait until this method returns.
		while(three_coefficient == null && !coefficientEnd)
		{
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
		// On failure the method returns quietly; setText has already queued the error message.
		if(three_coefficient == null)	//系数获取失败
			return;
		select.three_coefficient = three_coefficient;
		// Cleared so message 7 only opens the result page for a reply parsed from this request.
		resultObj = null;
		Common.FinancialParameters pml = Common.getParam(select);
		// Return code 7 makes the handler open MoneyFamilyResult once the result is parsed.
		childThreadObj("GetFinancialResult",pml,WebService.CALCULATION,7);		
	}
	/**
	 * 用于展示弹出菜单窗口
	 * @param sw SpinerPopWindow对象
	 * @param tv 需要弹出对象的Spinner的TextView对象
	 * @return void
	 */
	private void showSpinWindow(SpinerPopWindow sw,TextView tv){
		Log.e("", "showSpinWindow");
	     // The dropdown gets the same width as the text view it drops from.
	     sw.setWidth(tv.getWidth());
	     sw.showAsDropDown(tv);
	}
	/**
	 * 下拉列表项选择监听实现方法
	 * @return void
	 * @param pos 项目编号
	 */
	@Override
	public void onItemClick(int pos) {
		setHero(pos);
	}
	/**
	 * 设置下拉选择项的数据已经子下拉列表项的数据，点击某项的时候，相下一层数据
	 * @return void
	 */
	  private void setHero(int pos){
		  List<WebServiceInfo.Param> paramlist = new ArrayList<WebServiceInfo.Param>();
		  List<WebServiceInfo.Param> paramlist1 = new ArrayList<WebServiceInfo.Param>();
		  String value;
	        // The case is the list last opened, set in onClick.
	        switch (curPoint) {
			case 0://省的选择集
				if(pos >= 0 && pos <= proList.size()){
		        	value = proList.get(pos);
		        	ProTView.setText(value);
		        }
				// A new province makes the city, district and angle choices stale, so their labels
				// are cleared.
				CityTView.setText("");
				AreaTView.setText("");
				AngleTView.setText("");
				
				curProNo = pos;
				CityTView.setEnabled(true);
				
				// Province.intList is indexed by the same position the user chose in the name
				// list.
				select.proId = Province.intList.get(pos).id;
				
				WebServiceInfo.Param p = new WebServiceInfo.Param("ProvinceID",Province.intList.get(pos).id);
				paramlist.add(p);		
		        // Return code 3 loads the cities into CitySpinerPopWindow.
		        childThread(paramlist,"getCityByProvinceID", WebService.CITYTYPE,3,0);
				break;
			case 1://市的选择集
				if(pos >= 0 && pos <= cityList.size()){
		        	value = cityList.get(pos);
		        	CityTView.setText(value);
		        }
				AreaTView.setText("");
				AngleTView.setText("");
				
				curCityNo  = pos;
				AreaTView.setEnabled(true);
				
				select.cityId = City.intList.get(curCityNo).id;
				
				// Uses curProNo saved when the province was chosen, so a province must be picked
				// before a city.
				WebServiceInfo.Param p1 = new WebServiceInfo.Param("Provinceid",Province.intList.get(curProNo).id);
				paramlist.add(p1);
				WebServiceInfo.Param p2 = new WebServiceInfo.Param("Cityid",City.intList.get(pos).id);
				paramlist.add(p2);
				childThread(paramlist,"getDistrictByCityID", WebService.COUNTYTYPE,4,0);
				break;
			case 2://区的选择集
				if(pos >= 0 && pos <= areaList.size()){
		        	value = areaList.get(pos);
		        	AreaTView.setText(value);				
		        }
				AngleTView.setText("");
				
				curAreaNo = pos;
				if(paramlist.size() >0)
				{
					paramlist.clear();
				}
				AngleTView.setEnabled(true);
				
				select.areaId = County.intList.get(curAreaNo).id;
				
				WebServiceInfo.Param p3 = new WebServiceInfo.Param("provinceId",Province.intList.get(curProNo).id);			
				paramlist.add(p3);
				WebServiceInfo.Param p4 = new WebServiceInfo.Param("cityId",City.intList.get(curCityNo).id);			
				paramlist.add(p4);
				WebServiceInfo.Param p5 = new WebServiceInfo.Param("AreaId",County.intList.get(curAreaNo).id);			
				paramlist.add(p5);
				
				// The angle and subsidy requests run in parallel; each dismisses the loading
				// dialog when it finishes.
				childThread(paramlist,"GetBestAngle",WebService.BESTANGLETYPE,5,0);
				
				paramlist1.clear();
				WebServiceInfo.Param p6 = new WebServiceInfo.Param("pid",Province.intList.get(curProNo).id);
				paramlist1.add(p6);
				WebServiceInfo.Param p7 = new WebServiceInfo.Param("cid",City.intList.get(curCityNo).id);
				paramlist1.add(p7);
				WebServiceInfo.Param p8 = new WebServiceInfo.Param("aid",County.intList.get(curAreaNo).id);
				paramlist1.add(p8);			
				// flg 1 is passed to the web service call; the parameters carry the same three ids
				// under other names.
				childThread(paramlist1, "GetSubsidy", WebService.INICOST, 6, 1);				
				break;
			case 3://增加朝向角度
				if(pos >= 0 && pos <= angleList.size()){
		        	value = angleList.get(pos);
		        	AngleTView.setText(value);				
		        }
				// Position 0 is the server's best angle; other positions are the plain numbers 1
				// to 50.
				select.angle = angleList.get(pos);
				
				break;
			case 4:
				if(pos >= 0 && pos <= nameList4.size()){
		        	value = nameList4.get(pos);
		        	mTView4.setText(value);				
		        }
				// For example, the second entry, 380V at position 1, stores 2.
				select.Grid_voltage = (pos+1);
				break;

			case 5:
				if(pos >= 0 && pos <= nameList5.size()){
				value = nameList5.get(pos);
		        	mTView5.setText(value);
		        	}
				// The first component type, at position 0, stores 6; the default 7 is the second.
				select.Component_types = (pos+6);
				break;
				
			case 6:
				if(pos >= 0 && pos <= nameList6.size()){
		        	value = nameList6.get(pos);
		        	mTView6.setText(value);				
		        }
				// The first inverter, at position 0, stores 13.
				select.Inverter_type = (pos+13);
				break;
				
			case 7://投资年
				if(pos >= 0 && pos <= invYearList.size()){
					value = invYearList.get(pos);
		        	investmentYearTView.setText(value);				
		        }
				// The value is parsed from the list text, so choosing "10" stores 10.
				select.year1 = Common.StringToInt(invYearList.get(pos));				
				break;
				
			case 8://是否有贷款
				if(pos >= 0 && pos <= isLoanList.size()){
					value = isLoanList.get(pos);
		        	isLoanTView.setText(value);				
		        }
				// Position 0 is "no loan" and 1 is "with loan", matching the check in isHaveLoan.
				select.loanFlag = pos;
				isHaveLoan();
				break;
				
			case 9://收益模式
				if(pos >= 0 && pos <= incomeModelList.size()){
					value = incomeModelList.get(pos);
		        	IncomeModelTView.setText(value);				
		        }
				// 0 is fixed-income mode and 1 is cost-recovery mode; setText copies this into the
				// result's model.
				select.earnType = pos;
				break;
				
			case 10:
				if(pos >= 0 && pos <= LoanMonthList.size()){
					value = LoanMonthList.get(pos);
		        	LoanMonthTView.setText(value);				
		        }
				// Position 4 stores 5 years, matching the labels "1" to "15".
				select.year2 = (pos+1);
				break;
				
			default:
				break;
				   
			}
	   }
	/**
	 * 设置下拉列表项的数据
	 * @return void
	 * @param names 数据源数组
	 * @param windows SpinerPopWindow对象
	 * @param namelist 下拉列表项的集合
	 */
	  public  void setSpinner(String[] names,SpinerPopWindow windows,List<String> namelist){
		  // A null array leaves the list and window as they were.
		  if(names!=null){
			  if(namelist.size() >0)
				{
				namelist.clear();
				}
			  try {
				for (int i = 0; i < names.length; i++) {

					// Null entries are skipped, so an unfilled allAngle gives an empty list.
					if (names[i] != null) {

						namelist.add(names[i]);
					} 

				}

				// Registering this activity as listener sends every choice in every window to
				// onItemClick.
				windows.refreshData(namelist, 0);
				windows.setItemListener(this);
				} catch (Exception e) {
					Log.e("TAOKE", String.valueOf(e.getMessage()));
				}
		  }
		
	  }	
	/**
	 * 与webservice交互获得数据（转化为strig数组）结果描述
	 * @return void
	 * @param paramlist 参数
	 * @param functionName 方法名
	 * @param type 请求的方法类型
	 * @param returnType 返回给界面的控件的类型
	 * @param flg 是否缓存
	 */
	public synchronized void  childThread(final List<WebServiceInfo.Param> paramlist,final String functionName,
			final int type, final int returnType,final int flg){

		// A new thread is started for each call; synchronized covers only creating and starting
		// it, not the network work.
		Thread td1 =new Thread(){
			@Override
			public void run() {
				// Message 0 opens the loading dialog before the network call.
				handler.sendEmptyMessage(0);
				WebServiceInfo.WebParam webparam=new WebServiceInfo.WebParam(functionName, type, paramlist, null);
				SoapObject object = (SoapObject)WebService.getWebServerInfoObj(webparam,flg);
				// Parsing runs on this thread before the result message is sent, so the handler
				// sees the new field values.
				setText(webparam.getType(),object);
				// Set whether or not parsing succeeded, so computing_result stops waiting either
				// way.
				if(type == WebService.THREECOEFFICIENT) coefficientEnd = true;
				try {
					// The result message is delayed by one second after the reply is handled.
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
	 * 设置数据结果分别拿到各个地区的字符串数据，到paramlist中
	 * @return void
	 * @param type 由哪个方法过来的
	 * @param result 返回的结果对象
	 */
	 public synchronized void setText(int type,SoapObject result){
		// A null reply queues ERRORTYPE; the calling thread still sends its own result code
		// afterwards, so the handler receives both.
		if(result == null){
				handler.sendEmptyMessage(WebService.ERRORTYPE);
				return;
		}
		try {
			switch (type) {
			case WebService.PROVINCETYPE://拿到所有的省
				Province=Common.getAllInt(result,"Province","ProvinceID");			
				break;
			case WebService.CITYTYPE://获得对应省份的市
				City=Common.getAllInt(result, "City","CityID");
				break;
			case WebService.COUNTYTYPE://获得对应市下面的区
				County=Common.getAllInt(result, "Area", "AreaID");				
				break;
			case WebService.BESTANGLETYPE://获得最佳角度
				// The best angle is taken from the reply's string form, not from its properties.
				getBestAngle(result.toString());
				break;
			case WebService.INICOST://获得光伏补贴
				inicost = Common.getMoneyNextCost(result);
				break;
			case WebService.THREECOEFFICIENT://获得三个系数
				three_coefficient = Common.getMoneythreecoe(result);
				break;
			case WebService.CALCULATION://计算结果需要的数据全部都在这个类里面
				resultObj = Common.getColcoulaResult(result);
				// The chosen income mode travels with the result object to the result page.
				resultObj.model = select.earnType;
				break;
	
			default:
				break;
			}
		} catch (Exception e) {
			// Any parsing failure, including an unexpected reply format, becomes message 100.
			Log.e("网络数据处理", String.valueOf(e.getMessage()));
			handler.sendEmptyMessage(100);
		}
	 }
	public void getBestAngle(String str) {
		if(str == null || str.equals(""))
		{
			return;
		}
		// Emptied here and refilled from allAngle when message 5 calls setSpinner.
		if(angleList.size()>0){
			angleList.clear();
		}
		
		// Takes the text after the marker and before the first ';': for a string ending
		// "GetBestAngleResult=25; }", split[0] is "25". A reply without the marker throws, and
		// setText turns that into message 100.
		String per = str.split("GetBestAngleResult=")[1];
		String[] split = per.split(";");
		if(split != null && split.length != 0)
		{
			bestAngle = split[0];
			allAngle[0] = split[0];
			// Slots 1 to 50 get the strings "1" to "50" after the best angle in slot 0.
			for(int i = 1;i<51;i++)
			{
				allAngle[i] = (i)+"";
			}
		}
	}
	
	
	/**
	 * 为数据源赋值
	 * @return void
	 */
	  public void getData(){
		
		  // The lists are cleared first so that calling getData again does not duplicate entries.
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
			nameList5.add("砷化镓");
			
			nameList5.add("低倍聚光");
			nameList5.add("高倍聚光");
			
			nameList6.add("组串逆变器(1-30kW)");
			nameList6.add("集中逆变器(＞30kW)");
			nameList6.add("混合逆变器"); 
			nameList6.add("功率优化器(0.25-0.5kW)");
			nameList6.add("组件逆变器(0.25-0.5kW)");
			
			// Each label list is copied to an array, which setSpinner then copies back into the
			// same list.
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
			// Investment years "1" to "25"; setHero case 7 parses the chosen text back to a
			// number.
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
			// Loan years "1" to "15"; setHero case 10 stores the position plus 1.
			LoanMonth = new String[15];
			for(int i=0;i<15;i++){
				LoanMonth[i] = (i+1)+"";	
				LoanMonthList.add(LoanMonth[i]);		
			}
			
	  }

	  
	  /***
	   * 重写该函数，获取屏幕触摸事件（此处获取到编辑框），然后进行判断是否需要隐藏软键盘
	   */
	  @Override
	  public boolean dispatchTouchEvent(MotionEvent ev) {
	  	// On each touch-down, warns if the focused edit box holds text that Common.isNumberic
	  	// rejects, then hides the keyboard when the touch lands outside that box.
	  	if (ev.getAction() == MotionEvent.ACTION_DOWN) {

			  //获得触摸时得到的焦点（还未与失去）
			  View v = getCurrentFocus();



			  EditText eText = v instanceof EditText ? (EditText)v : null;
			  String str = "";
			  if(eText!=null)
			  {
			  	str = eText.getText().toString();
			  }
			  if(str!=null&&str.length()>0)
			  {
				  if(Common.isNumberic(str))
				  {}
				  else{
					  Toast.makeText(this, "你填入的不是数字,请重新输入!", Toast.LENGTH_LONG).show();
				  }
			  }
			  else
			  {
			  	if(str!=null&&str.length()>0)
				  {
				  	Toast.makeText(this, "你填入的不是数字,请重新输入!", Toast.LENGTH_LONG).show();
				  }
			  }

	  		if (isShouldHideInput(v, ev)) {

	  			//系统隐藏输入法
	  			hideSoftInput(v.getWindowToken());
	  		}
	  	}
	  	
	  	// The event is always passed on, so the check and the keyboard hiding never consume the
	  	// touch.
	  	return super.dispatchTouchEvent(ev);
	  }

	  /***
	   * 判断是否需要隐藏软键盘，此处只有编辑框会显示输入法，所以先进行判断是否是编辑框， 然后再进行进一步判断
	   * @param v
	   * @param event
	   * @return
	   */
	  private boolean isShouldHideInput(View v, MotionEvent event) {
		  boolean result = false;

			  // Anything other than a focused EditText leaves the result false, so the keyboard
			  // stays.
			  if (v != null && ((v instanceof EditText))) {

				int[] l = { 0, 0 };

				//获取输入在屏幕中的坐标(l[0]为x轴坐标，l[1]为y轴坐标)
				v.getLocationInWindow(l);


				// Compares the touch with the box's position in the window: a box at left 100 and
				// 200 wide covers x from 100 to 300, so x 150 is inside and the keyboard stays.
				int left = l[0],
						top = l[1],
						bottom = top + v.getHeight(),
						right = left + v.getWidth();
				if (//判断是否是输入框
					event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
					//若事件位置坐标在输入框上，则赋为false
					result = false;
				} else {
					//赋为true，代表需要进行隐藏输入法
					result = true;
				}

			}
			return result;
	  }

	  /***
	   * 隐藏软键盘
	   * @param token 输入法
	   */
	  private void hideSoftInput(IBinder token) {
	  	// With no window token there is nothing to hide from.
	  	if (token != null) {
	  		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	  		im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
	  	}
	  }

	  
	/**
	 * 与webservice交互获得(返回为Object)数据描述
	 * @return void
	 * @param functionName 方法名
	 * @param pml 计算参数
	 * @param type 请求的方法类型
	 * @param returnType 返回给界面的控件的类型
	 */  
	public synchronized void  childThreadObj(final String functionName,final Common.FinancialParameters pml,
			final int type, final int returnType){

		// Works like childThread but sends the financial parameters object, uses a different web
		// service call and never sets coefficientEnd.
		Thread td1 =new Thread(){
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
				
				SoapObject object =(SoapObject)WebService.getWebServerInfoObject(pml,functionName);
				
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
	
	
	private void showPopupWindow(int xoff, int yoff) {
		
		//使用一个适配器显示列表选项
		popAdapter adpter = new popAdapter(this);
		LinearLayout liner = (LinearLayout)LinearLayout.inflate(this, R.layout.title_pop_view, null);
		ListView listview = (ListView)liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Row 0 resets the form and reloads the provinces; row 1 shows the app version in
				// a toast.
				switch(arg2){
					case 0:
						reflushData();
						break;
					case 1:	
						String curVersion = Common.getCurVersion(MoneyFamily.this);
						Toast.makeText(MoneyFamily.this, "当前软件版本:"+curVersion, Toast.LENGTH_LONG).show();
						break;
	
					default:break;
				}
			}
		});
		
		// Its height and width are fixed per screen height band, using the same bands as onClick.
		popupWindow = new PopupWindow(this);
		
		//小于等于480（480*800）
		if(display.getHeight()<=480)
		{
			popupWindow.setHeight(100);
			popupWindow.setWidth(110);
			
		}
		//小于等于800（480*800）
		else if(display.getHeight() <=800){
			popupWindow.setHeight(100);
			popupWindow.setWidth(100);
			
		}
		//小于等于1024（600*1024）
		else if(display.getHeight() <=1024){
			popupWindow.setHeight(110);
			popupWindow.setWidth(140);
			
		}
		//小于等于1280（720*1280）
		else if(display.getHeight() <=1280 ){
			popupWindow.setHeight(160);
			popupWindow.setWidth(200);			
		}
		//大于1280
		else{
			popupWindow.setHeight(240);
			popupWindow.setWidth(270);
		}	
		
		// Focusable and outside-touchable, so the popup takes focus and also receives touches
		// outside its bounds.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(liner);
		popupWindow.showAsDropDown(btnPop, xoff, yoff);
	
	}
	
	/**
	*判断是否有贷款，根据是否有贷款状态，设置贷款比率等信息
	*/
	public void isHaveLoan(){
		//无贷款
		if(select.loanFlag == 0)
		{
			// Both branches clear the loan fields, so switching loan mode always discards earlier
			// loan input; without a loan the rows are also hidden and disabled.
			loanLay1.setVisibility(View.GONE);
			loanLay2.setVisibility(View.GONE);
			LoanRadioET.setEnabled(false);
			LoanRadioET.setText("");
			loanRateET.setEnabled(false);
			loanRateET.setText("");
			LoanMonthTView.setEnabled(false);
			LoanMonthTView.setText("");
		}
		else//有贷款
		{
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
	*点击刷新，重新加载省份数据
	*/
	public void reflushData(){
		// Reloads the provinces and resets the form; earnType 0 and loanFlag 0 match the labels
		// set beside them.
		childThread(null, "getAllProvince", WebService.PROVINCETYPE, 2, 0);
		ProTView.setText("");
		CityTView.setText("");
		CityTView.setEnabled(false);
		AreaTView.setText("");
		AreaTView.setEnabled(false);
		AngleTView.setText("");
		AngleTView.setEnabled(false);
		value_et.setText("");
		PowerRatioET.setText("");
		selfPriceET.setText("");
		localAidET.setText("");
		localAidYearET.setText("");
		IncomeModelTView.setText("固定收益模式");
		select.earnType = 0;
		investmentYearTView.setText("");
		isLoanTView.setText("无贷款");
		select.loanFlag = 0;
		isHaveLoan();
	}
	/**
	 * Lists popItemStrings, filled in onCreate with the refresh and settings entries, for the
	 * top-right popup.
	 */
	public class popAdapter extends BaseAdapter{
		 private LayoutInflater mInflater;
		    public popAdapter(Context context){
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
				// A recycled row keeps its holder in the view tag, so the lookups run only when a
				// row is first inflated.
				if (convertView == null) {
					holder = new ViewHolder();    
		            convertView = mInflater.inflate(R.layout.right_pop_items, null);
		            holder.head = (TextView) convertView.findViewById(R.id.head);
		            holder.value = (TextView) convertView.findViewById(R.id.value);
		            convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();    
				}
				// Rows 0 and 1 get their own icons; any further row keeps the layout's default
				// background.
				switch(position){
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
			public class ViewHolder {  
				    public TextView head = null;  
				    public TextView value = null;  
			}  
		 };
}
