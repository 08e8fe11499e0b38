/*
 * Shows a saved solar-investment calculation result and lets the user move to the other
 * calculation screens. onCreate reads a Common.Calculation from the "result" intent extra and
 * records the display. It then fills the two popup labels and calls iniViews before setViews,
 * because setViews uses the views that iniViews looks up. setViews writes the summary figures and
 * adds a stacked bar chart of yearly income and yearly running cost, built by showTable and
 * xychar. The title-bar button opens a dropdown whose adapter reads popItemStrings; its offsets
 * and size depend on the display height.
 */
package com.example.pvbao;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Unit.Common;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class MoneyFamilyResult extends BaseActivity implements View.OnClickListener {

	private TextView titleText=null;
	private Button btnBack=null;
	public List<String> popItemStrings=new ArrayList<String>();//右上角下拉弹窗显示字符
	private ImageButton btnPop=null;
	private Button btnFamily=null;
	private Button btnDistribute=null;
	private Button btnGround=null;
	private LinearLayout li1=null;
	
	/**
	 * Calculation result read from the intent extra; it stays null when the "result" extra is
	 * absent, and setViews then shows no figures or chart.
	 */
	public Common.Calculation obj=null;
	private TextView revenueModelTV=null;       //收益模式
	private TextView beginningInvestmentTV=null;  //初始投资额
	private TextView IniInvFoldTV=null;           //系统初投折合
	private TextView aveRateTV=null;              //平均收益率或收回投资年限
	private TextView aveRateName=null;
	private TextView Revenue20TV=null;          //总收益
	private TextView Revenue20Name=null;
	private PopupWindow popupWindow;
	/**
	 * Default display, recorded in onCreate; onClick and showPopupWindow choose the popup offsets
	 * and size from its height.
	 */
	public Display display;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_family_result);
		// getSerializableExtra returns null when the extra is missing, so every use of obj below
		// must tolerate null.
		obj=(Common.Calculation) this.getIntent().getSerializableExtra("result");
		
		display=this.getWindowManager().getDefaultDisplay();
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		// iniViews must run first: setViews dereferences titleText, btnFamily and the other fields
		// it assigns.
		iniViews();
		setViews();
	}

	public void iniViews() {
		titleText=(TextView) this.findViewById(R.id.title_center_text);
		btnBack=(Button) this.findViewById(R.id.btn_title_left);
		btnFamily=(Button) this.findViewById(R.id.btnfamily);
		li1=(LinearLayout) this.findViewById(R.id.li1);
		revenueModelTV=(TextView) findViewById(R.id.revenueModelTV);
		beginningInvestmentTV=(TextView)findViewById(R.id.beginningInvestmentTV);
		IniInvFoldTV=(TextView) findViewById(R.id.IniInvFoldTV);
		aveRateTV=(TextView)findViewById(R.id.aveRateTV);
		Revenue20TV=(TextView)findViewById(R.id.Revenue20TV);
		aveRateName=(TextView)findViewById(R.id.aveRateName);
		Revenue20Name=(TextView)findViewById(R.id.Revenue20Name);
		btnPop=(ImageButton) this.findViewById(R.id.btn_title_right);
		
	}

	public void setViews() {
		titleText.setText("计算结果");
		// Marks the family button as the current tab with a grey background and blue text; the
		// other two buttons get listeners instead.
		btnFamily.setBackgroundColor(Color.LTGRAY);
		btnFamily.setTextColor(getResources().getColor(R.color.blue));
		
		btnFamily=(Button) this.findViewById(R.id.btnfamily);
		btnDistribute=(Button) this.findViewById(R.id.btnnormal);
		btnGround=(Button) this.findViewById(R.id.btnbig);
		btnBack.setOnClickListener(this);
		btnDistribute.setOnClickListener(this);
		btnGround.setOnClickListener(this);
		btnPop.setOnClickListener(this);
	
		if(obj!=null){
			 
			 // Model 0 shows the average rate of return; any other value is treated as
			 // cost-recovery mode and shows the payback year count instead.
			 if(obj.model==0){
				 revenueModelTV.setText("固定收益模式");
				 aveRateName.setText("平均收益率");
				 // AvgIRR is scaled by 100 before Common.doubleN formats it, so a fraction such as
				 // 0.085 becomes 8.5 and then gets a percent sign appended.
				 aveRateTV.setText(Common.doubleN(obj.AvgIRR*100.0, 2)+"%");
				 Revenue20Name.setText(obj.jisuanYear+"年总收益");
			 }else{
				 revenueModelTV.setText("成本回收模式");
				 aveRateName.setText("收回投资年限");
				 aveRateTV.setText(obj.recoveryYear+"年");
				 Revenue20Name.setText(obj.recoveryYear+"年总收益");
			 }
		 }
		// 没有计算结果时不显示数值和图表
		if(obj==null)
			return;
		// Totals are divided by 10000.0 to match the ten-thousand-yuan unit in the label; 350000
		// becomes 35.0 before formatting.
		beginningInvestmentTV.setText(Common.doubleN(obj.Totalinstall/10000.0, 2)+"(万元)");  //初始投资额
		IniInvFoldTV.setText(Common.doubleN(obj.AvgInstall, 2)+"(元/W)");                      //系统初投折合 单位：元/W
		 Revenue20TV.setText(Common.doubleN(obj.totalIncome/10000.0, 2)+"(万元)");
		String years[]={"年收入","年运维成本"};
		// Series names are given in the same order as the arrays passed, because xychar pairs
		// titles, values and colours by index.
		showTable(obj.YaarEarn,obj.YearRunCost,years);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Both tab switches start the target screen and finish this one, so Back does not return
		// to this result.
		case R.id.btnnormal:
			Intent it2=new Intent();
			it2.setClass(this, DistributeInfo.class);
			startActivity(it2);
			finish();
			break;
		case R.id.btnbig:
			Intent it3=new Intent();
			it3.setClass(this, GroundInfo.class);
			startActivity(it3);
			finish();
			break;

		case R.id.btn_title_left:
			finish();
			break;
		case R.id.btn_title_right:
			// The height thresholds are checked in rising order, so the first match wins; a
			// 1280-pixel-high display takes the fourth branch and gets offsets (50, -30).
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
		}
	}

	
	public void showTable(double[] earn,double[] runCost,String[] name){
		  String[] titles=name;
		  ArrayList<double[]> value=new ArrayList<double[]>();
		  value.add(earn);
		  value.add(runCost);
		  int[] colors={Color.BLUE,Color.GREEN};
         // The Y axis top is the next multiple of ten strictly above the integer part of
         // Common.getMax(earn). For example, 253.7 casts to 253, divides to 25 and adds one to
         // give 26, so the axis top is 260; exactly 250 also gives 260.
         int mMax = ((int) Common.getMax(earn))/10+1;
		  // Asks for 11 X labels and 2 Y labels over an X range of 0 to 10. Each value array is
		  // plotted against the ten X positions 1 to 10 in order, so it must hold at most ten
		  // entries. Each call appends another chart view to li1.
		  li1.addView(xychar(titles,value,colors,11,2,new double[]{0,10,0,mMax*10},
				  new int[]{1,2,3,4,5,6,7,8,9,10}," ",true),new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT));
		 }
	  /**
	   * Builds one XYSeries and one XYSeriesRenderer per title; titles.length sets the series
	   * count, so value and colors need at least that many entries.
	   */
	  public GraphicalView xychar(String[] titles,ArrayList<double[]> value, int[] colors,int x,
				int y,double[] range,int[] xLable,String xtitle,boolean f) {
			XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
			//新建图表数据集
			XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
            for (int i = 0; i < titles.length; i++) {
				XYSeries series = new XYSeries(titles[i]);//新建一条线
				double[] yLable=value.get(i);
				int length = yLable.length;
				for (int k = 0; k < length; k++) {
					// Point k of a series is placed at xLable[k]; the Y value comes from the same
					// index of the value array.
					series.add(xLable[k], yLable[k]);//给线添加坐标点
				}
				dataset.addSeries(series);//将该线加入到图表数据集
				
				//新建图表渲染器
				XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
				xyRenderer.setColor(colors[i]);
				xyRenderer.setPointStyle(PointStyle.TRIANGLE);//点的类型（三角形）
				renderer.addSeriesRenderer(xyRenderer);//将渲染器加入整体的渲染器中
			}
  		  //以下为整体渲染器的一些属性设置   
			renderer.setXTitle("年");
			renderer.setYTitle("千元");
			renderer.setAxisTitleTextSize(40);
			//设置边距
			renderer.setMargins(new int[] {60, 80, 80, 30});//上左下右
			// With x = 11 the X axis gets eleven evenly spaced labels.
			renderer.setXLabels(x);//设置要显示的X刻度数，所有刻度均分
			renderer.setYLabels(y);//设置要显示的Y刻度数,所有刻度均分
			// setRange below resets the X maximum, so this 10.5 is replaced by range[1].
			renderer.setXAxisMax(x-0.5);
			renderer.setAxesColor(Color.BLACK);//设置X和Y轴的颜色
			renderer.setXLabelsAlign(Paint.Align.CENTER); //设置X轴文本刻度对齐方式
			renderer.setYLabelsAlign(Paint.Align.RIGHT);//设置Y轴文本刻度对齐方式
			renderer.setShowGrid(true);//显示网格
			renderer.setShowAxes(true);
			//设置柱体间隔
			renderer.setBarSpacing(0.5);
			renderer.setInScroll(false);
			renderer.setPanEnabled(false, false);//设置是否可平移 为false表示不可以平移
			renderer.setClickEnabled(false);
			renderer.setXLabelsColor(Color.RED);
			renderer.setYLabelsColor(0, Color.RED);
			// Equals titles.length, since one series renderer was added per title in the loop
			// above.
			int length = renderer.getSeriesRendererCount();
			renderer.setChartTitle(xtitle);
			renderer.setChartTitleTextSize(40);
			// This size of 30 is the one in effect, as it replaces the 40 set above.
			renderer.setAxisTitleTextSize(30);
			renderer.setLabelsTextSize(30);
			renderer.setLabelsColor(Color.BLACK);
			renderer.setLegendTextSize(20);
			
			// The range array is ordered X min, X max, Y min, Y max; here that gives 0 to 10 on X
			// and 0 to mMax*10 on Y.
			renderer.setRange(range);
			renderer.setMarginsColor(0x888888);
			//柱体数值显示设置
			for (int i = 0; i < length; i++) {
			    SimpleSeriesRenderer ssr = renderer.getSeriesRendererAt(i);
			    ssr.setChartValuesTextAlign(Paint.Align.RIGHT);//显示的柱形文本
			    ssr.setChartValuesTextSize(23);
			    // The text settings above only apply if values are displayed; here the numbers
			    // stay hidden on every bar.
			    ssr.setDisplayChartValues(false);	
			 }
			// In STACKED mode the series share one bar column at each X position instead of
			// standing side by side.
			GraphicalView mChartView = ChartFactory.getBarChartView(this, dataset, renderer, BarChart.Type.STACKED);
			return mChartView;
		}	
	/**
	 * Adapter over the outer activity's popItemStrings, so rows follow whatever that list holds
	 * when the popup is built.
	 */
	public class popAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public class ViewHolder {
			public TextView head=null;
			public TextView value =null;
			
		}

		public popAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is the number of popup strings.
		 * 
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			return popItemStrings.size();
		}

		/**
		 * Returns the popup string at the given position.
		 * 
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return popItemStrings.get(position);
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
			// A ViewHolder keeps references to children views to avoid unneccessary
			// calls to findViewById() on each row.
			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is no
			// need
			// to reinflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.right_pop_items, null);
				holder.head=(TextView)convertView.findViewById(R.id.head);
				holder.value=(TextView)convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			  // Only the first two rows get an icon, matching the two labels added in onCreate.
			  switch(position){
        	case 0:
        		holder.head.setBackgroundResource(R.drawable.fresh_bg);
        		break;
        	case 1:
        		holder.head.setBackgroundResource(R.drawable.set_item_bg);
        		break;
        	}
			holder.value.setText(popItemStrings.get(position));
			return convertView;
		}
	}
	 /**
	  * Each call builds a fresh adapter, layout and PopupWindow, and replaces the earlier window
	  * in the popupWindow field.
	  */
	 private void showPopupWindow(int xoff, int yoff) {	
			popAdapter adpter = new popAdapter(this);		
			LinearLayout liner = (LinearLayout) LinearLayout.inflate(this, R.layout.title_pop_view, null);		
			ListView listview = (ListView) liner.findViewById(R.id.pop_listview);	
			listview.setAdapter(adpter);
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
				
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					 // Only position 1 has an action, a toast with the current app version;
					 // position 0 and any other row fall to default and do nothing.
					 switch (position) {
                     case 1:
                     	String curVersion=Common.getCurVersion(MoneyFamilyResult.this);
                     	Toast.makeText(MoneyFamilyResult.this, "当前软件版本:"+curVersion, Toast.LENGTH_LONG).show();
                         break;
              
                     default:
                         break;
                     }
				}
			});
			
			popupWindow = new PopupWindow(this);
			// Uses the same height thresholds as onClick; for example, a 1280-pixel-high display
			// gets a window 200 wide and 160 high.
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
			// Focusable so the popup receives key and touch input while open; outside touches are
			// also passed to it.
			popupWindow.setFocusable(true);
			popupWindow.setContentView(liner);
			// Anchored below the title-bar button, shifted by the offsets that onClick chose for
			// the display height.
			popupWindow.showAsDropDown(btnPop, xoff, yoff);		
		}
}
