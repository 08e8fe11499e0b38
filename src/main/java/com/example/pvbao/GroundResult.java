/*
 * Shows a solar-power calculation result passed in the launching intent under "result": labels
 * that depend on the revenue model, investment figures, and a stacked bar chart of yearly income
 * against yearly running cost. onCreate reads the result, then iniViews binds every view field and
 * setViews fills them, so the two must run in that order. The title-right button opens a small
 * popup menu whose size and offset are picked from the screen height. The family and normal tabs
 * start other activities and close this one.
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
import org.achartengine.model.SeriesSelection;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class GroundResult extends BaseActivity implements View.OnClickListener {
	private TextView titleText = null;
	private Button btnBack = null, btnFamily = null, btnDistribute = null,btnGround=null;
	private LinearLayout li1  = null;
	/**
	 * Deserialized calculation result; null when the intent carries no "result" extra, in which
	 * case setViews leaves all values and the chart empty.
	 */
	public Common.Calculation obj = null;
	private TextView revenueModelTV = null, beginningInvestmentTV = null, IniInvFoldTV = null,aveRateTV=null,
			aveRateName = null, Revenue20TV = null, Revenue20Name = null;

	/**
	 * Popup menu labels; positions 0 and 1 line up with the icons chosen in popAdapter.getView and
	 * the click handling in showPopupWindow.
	 */
	public List<String> popItemStrings = new ArrayList<String>();
	private PopupWindow popupWindow;// pop窗体
	public Display display;
	private ImageButton btnPop = null;
	
	/**
	 * 返回不同数据变化图形
	 */
	public GraphicalView zhuView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ground_result);
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		display = getWindowManager().getDefaultDisplay();
		obj = (Common.Calculation) getIntent().getSerializableExtra("result");
		// Must come before setViews, which dereferences every field bound here.
		iniViews();
		setViews();
	}

	public void iniViews() {
		titleText = (TextView) findViewById(R.id.title_center_text);
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		btnFamily = (Button) findViewById(R.id.btnfamily);
		btnDistribute = (Button) findViewById(R.id.btnnormal);
		btnGround = (Button) findViewById(R.id.btnbig);
		li1  = (LinearLayout) findViewById(R.id.li1);
		revenueModelTV = (TextView) findViewById(R.id.revenueModelTV);
		beginningInvestmentTV = (TextView) findViewById(R.id.beginningInvestmentTV);
		IniInvFoldTV = (TextView) findViewById(R.id.IniInvFoldTV);
		aveRateTV = (TextView) findViewById(R.id.aveRateTV);
	    Revenue20TV = (TextView) findViewById(R.id.Revenue20TV);
	    aveRateName = (TextView) findViewById(R.id.aveRateName);
		Revenue20Name = (TextView) findViewById(R.id.Revenue20Name);
		btnGround = (Button) findViewById(R.id.btnbig);
	}

	public void setViews() {
		titleText.setText("计算结果");
		// Highlights the tab for this screen; it is the one tab button given no click listener.
		btnGround.setBackgroundColor(Color.LTGRAY);
		btnGround.setTextColor(getResources().getColor(R.color.blue));
		btnPop.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		btnDistribute.setOnClickListener(this);
		btnFamily.setOnClickListener(this);
		if (obj != null) {
			// Model 0 is fixed income and shows AvgIRR as a percentage, e.g. 0.0835 is scaled to
			// 8.35 before formatting to two places; any other model value is treated as cost
			// recovery and shows recoveryYear instead.
			if(obj.model==0){
				revenueModelTV.setText("固定收益模式");
				aveRateName.setText("平均收益率");
				aveRateTV.setText(Common.doubleN(obj.AvgIRR * 100, 2) + "%");
				Revenue20Name.setText(obj.jisuanYear+"年总收益");
			}
			else{
				revenueModelTV.setText("成本回收模式");
				aveRateName.setText("收回投资年限");
				aveRateTV.setText(obj.recoveryYear + "年");
				Revenue20Name.setText(obj.recoveryYear+"年总收益");
			}
		}
		// 没有计算结果时不显示数值和图表
		if (obj == null)
			return;
		// Money totals are divided by 10000 to show in 万元, e.g. Totalinstall 250000 becomes 25;
		// AvgInstall is already per watt and is shown unscaled.
		beginningInvestmentTV.setText(Common.doubleN(obj.Totalinstall / 10000, 2) + "(万元)");
		IniInvFoldTV.setText(Common.doubleN(obj.AvgInstall, 2) + "(元/W)");
		Revenue20TV.setText(Common.doubleN(obj.totalIncome / 10000, 2) + "(万元)");
		String[] name = { "年收入", "年运维成本" };
		// Yearly income is the first, blue series and running cost the second, green one.
		showTable(obj.YaarEarn, obj.YearRunCost, name);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 弹出菜单
		case R.id.btn_title_right:
			// Height thresholds are checked from smallest up, so the first match wins, e.g. a
			// 720-pixel display takes the 800 branch and offsets the menu by (70, 10).
			if (display.getHeight() <= 480)
				showPopupWindow(0, 10);
			else if (display.getHeight() <= 800)
				showPopupWindow(70, 10);
			else if(display.getHeight() <= 1024)
				showPopupWindow(80, 10);
			else if(display.getHeight() <= 1280)
				showPopupWindow(50,-30);
			else
				showPopupWindow(100, -40);

			break;
		// 返回按钮
		case R.id.btn_title_left:
			finish();
			break;
		// Finishing after starting the new tab keeps only one result screen on the back stack.
		case R.id.btnfamily:
			Intent it3 = new Intent();
			it3.setClass(this, MoneyFamily.class);
			startActivity(it3);
			this.finish();
			break;
		case R.id.btnnormal:
			Intent it2 = new Intent();
			it2.setClass(this, DistributeInfo.class);
			startActivity(it2);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Inner class, so it reads the activity's popItemStrings directly; item count and labels
	 * follow that list.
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
			// Inflates a row only when none is recycled and caches its two text views in a
			// ViewHolder tag so reused rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.right_pop_items, null);
				holder.head = (TextView) convertView.findViewById(R.id.head);
				holder.value = (TextView) convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			// Only positions 0 and 1 are given an icon background.
			switch (position) {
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

		public class ViewHolder {
			public TextView head = null;
			public TextView value = null;
		}

	}

	/**
	 * The y-axis top is the first array's maximum rounded up to the next multiple of ten strictly
	 * above it: the int cast applies before the integer division, so a max of 37.4 gives 37/10+1 =
	 * 4 and a top of 40, while exactly 40 gives 50.
	 */
	public void showTable(double[] dou1, double[] dou2, String[] name) {
		String[] titles = name;
		ArrayList<double[]> value = new ArrayList<double[]>();
		value.add(dou1);
		value.add(dou2);
		int[] colors = new int[] { Color.BLUE, Color.GREEN };
		int mMax= (int)Common.getMax(dou1)/10+1;
		zhuView = xychar(titles, value, colors, 11,2, new double[] { 0, 10, 0, mMax*10 },
				new int[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, " ", true);
		
		li1.addView(zhuView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		
	}

	/**
	 * Builds one series per title, pairing value.get(i) and colors[i] with titles[i]; each value
	 * array is plotted against xLable by index, so it must not be longer than xLable or the loop
	 * throws.
	 */
	public GraphicalView xychar(String[] titles, ArrayList<double[]> value,
			int[] colors, int x,int y, double[] range, int[] xLable, String xtitle,
			boolean f) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		

		int length = titles.length;
		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries(titles[i]);
			double[] yLable = value.get(i);
			int seriesLength = yLable.length;
			for (int k = 0; k < seriesLength; k++) {
				series.add(xLable[k], yLable[k]);
			}
			dataset.addSeries(series);
			XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
			xyRenderer.setColor(colors[i]);
			xyRenderer.setPointStyle(PointStyle.TRIANGLE);
			// Set inside the loop but applies to the whole chart, so repeating it per series has
			// no extra effect.
			renderer.setFitLegend(true);
			renderer.addSeriesRenderer(xyRenderer);
		}
		
		renderer.setXTitle("年");
		renderer.setYTitle("千元");
		renderer.setAxisTitleTextSize(40);
		renderer.setMargins(new int[] { 60, 80, 80, 30 });
		renderer.setXLabels(x);
		renderer.setYLabels(y);
		// Later overridden by setRange, which sets both x bounds from the range array.
		renderer.setXAxisMax(x-0.5);
		renderer.setAxesColor(Color.BLACK);
		
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setShowGrid(true);
		renderer.setShowAxes(true);
		renderer.setBarSpacing(0.5);
		renderer.setInScroll(false);
		renderer.setPanEnabled(false, false);
		renderer.setClickEnabled(true);
		renderer.setSelectableBuffer(40);
		renderer.setXLabelsColor(Color.RED);
		renderer.setYLabelsColor(0, Color.RED);

		int mLength = renderer.getSeriesRendererCount();
		renderer.setChartTitle(xtitle);
		renderer.setChartTitleTextSize(40);
		// Replaces the axis title size of 40 set earlier, so 30 is what is drawn.
		renderer.setAxisTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setLegendTextSize(20);
		// Range is {xMin, xMax, yMin, yMax}; from showTable that is x 0 to 10 and y 0 to the
		// rounded-up maximum.
		renderer.setRange(range);
		// Alpha byte is zero, so the area around the plot is fully transparent.
		renderer.setMarginsColor(0x00888888);
		renderer.setStartAngle(-60);
		// Value labels are configured but then hidden on every series.
		for (int j = 0; j < mLength; j++) {
			SimpleSeriesRenderer ssr = renderer.getSeriesRendererAt(j);
			ssr.setChartValuesTextAlign(Paint.Align.RIGHT);
			ssr.setChartValuesTextSize(23);
			ssr.setDisplayChartValues(false);
		}
		// STACKED draws both series in one bar per year rather than side by side.
		GraphicalView mChartView = ChartFactory.getBarChartView(getApplicationContext(), dataset, renderer,BarChart.Type.STACKED );
		
		return mChartView;

	}

	View.OnClickListener chartClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			GraphicalView chartView = (GraphicalView) v;
			SeriesSelection selection = chartView
					.getCurrentSeriesAndPoint();
			// Selection is null when the tap is not within the 40-pixel selectable buffer of any
			// point.
			if (selection != null) {
				int pointIndex = selection.getPointIndex();
				double[] realPoint = zhuView.toRealPoint(
						pointIndex);
				Toast.makeText(
						getApplicationContext(),
						"点击了(" + pointIndex + ")点\n它在屏幕上的坐标为:("
								+ realPoint[0] + "," + realPoint[1]
								+ ")", Toast.LENGTH_LONG).show();
			}
		}
	};


	/**
	 * 显示PopupWindow;
	 */
	private void showPopupWindow(int xoff, int yoff) {
		// A new adapter, list and popup are built on every call rather than reused.
		popAdapter adpter = new popAdapter(this);
		LinearLayout liner = (LinearLayout) LinearLayout.inflate(this,
				R.layout.title_pop_view, null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Only the second item, position 1, has an action: a toast with the current app
				// version.
				switch (position) {
				case 1:
					/* 获取当前版本号 */
					String curVersion = Common.getCurVersion(GroundResult.this);
					Toast.makeText(GroundResult.this, "当前软件版本:" + curVersion,
							Toast.LENGTH_LONG).show();
					break;
				}
			}
		});
		popupWindow = new PopupWindow(GroundResult.this);
		/**
		 * 修改popupWindow大小
		 */
		if (display.getHeight() <= 480) {
			popupWindow.setHeight(100);
			popupWindow.setWidth(110);
		} else if (display.getHeight() <= 800) {
			popupWindow.setHeight(100);
			popupWindow.setWidth(100);
		} else if(display.getHeight() <= 1024) {
			popupWindow.setHeight(110);
			popupWindow.setWidth(140);

		} else if(display.getHeight() <= 1280) {
			popupWindow.setHeight(160);
			popupWindow.setWidth(200);
		} else {
			popupWindow.setHeight(240);
			popupWindow.setWidth(270);
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setContentView(liner);
		// Anchors the menu below btnPop, shifted by the offsets picked in onClick.
		popupWindow.showAsDropDown(btnPop, xoff, yoff);
	}
}
