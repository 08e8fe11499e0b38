/*
 * Shows the result of a distributed calculation: a Common.Calculation read from the launching
 * Intent's "result" extra fills the summary texts and a bar chart of yearly figures. onCreate
 * stores the result and the screen display, then iniViews binds the views before setViews fills
 * them. setViews hands the yearly arrays to showTable, which builds the chart through xychar and
 * appends it to li1. The title menu is a PopupWindow listing popItemStrings through the inner
 * popAdapter, sized and offset by screen height. The bottom buttons switch to the family or ground
 * screens and close this one.
 */
package com.example.pvbao;

import android.annotation.SuppressLint;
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

/**
 * 分布式计算结果
 * 
 */
@SuppressLint("NewApi")
public class DistributeResult extends BaseActivity implements View.OnClickListener
{
	private TextView titleText = null;// 标题

	private PopupWindow popupWindow;

	private Button btnBack = null;
	/**
	 * Menu labels shared by the popup list and popAdapter; the item-click handler and getView
	 * depend on "刷新" being index 0 and "设置" index 1.
	 */
	public List<String> popItemStrings = new ArrayList<String>();
	private ImageButton btnPop = null;
	private Button btnFamily = null;
	private Button btnDistribute = null;
	private Button btnGround = null;

	private LinearLayout li1 = null;

	/**
	 * May be null when the Intent has no "result" extra; setViews then leaves the data views as
	 * the layout defines them.
	 */
	public Common.Calculation obj = null;

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribute_result);
		obj = (Common.Calculation) getIntent().getSerializableExtra("result");
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		// Read here because onClick and showPopupWindow use its height to choose popup size and
		// offset.
		display = getWindowManager().getDefaultDisplay();
		iniViews();
		setViews();
	}

	public Display display;

	public void iniViews()
	{
		titleText = (TextView) findViewById(R.id.title_center_text);
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnFamily = (Button) findViewById(R.id.btnfamily);

		btnDistribute = (Button) findViewById(R.id.btnnormal);
		btnGround = (Button) findViewById(R.id.btnbig);
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		li1 = (LinearLayout) findViewById(R.id.li1);
		revenueModelTV = (TextView) findViewById(R.id.revenueModelTV);

		beginningInvestmentTV = (TextView) findViewById(R.id.beginningInvestmentTV);
		IniInvFoldTV = (TextView) findViewById(R.id.IniInvFoldTV);
		aveRateTV = (TextView) findViewById(R.id.aveRateTV);
		Revenue20TV = (TextView) findViewById(R.id.Revenue20TV);

		aveRateName = (TextView) findViewById(R.id.aveRateName);
		Revenue20Name = (TextView) findViewById(R.id.Revenue20Name);
	}

	private TextView revenueModelTV = null;
	private TextView beginningInvestmentTV = null;
	private TextView IniInvFoldTV = null;
	private TextView aveRateTV = null;
	private TextView aveRateName = null;
	private TextView Revenue20TV = null;
	private TextView Revenue20Name = null;

	@SuppressLint("NewApi")
	public void setViews()
	{
		titleText.setText("计算结果");
		btnDistribute.setBackgroundColor(Color.LTGRAY);
		btnDistribute.setTextColor(getResources().getColor(R.color.blue));
		btnBack.setOnClickListener(this);
		btnPop.setOnClickListener(this);
		btnFamily.setOnClickListener(this);
		btnGround.setOnClickListener(this);

		// Model 0 reports an average return rate over jisuanYear years; any other model reports
		// the payback year instead.
		if (obj != null)
		{
			if (obj.model == 0)//固定收益模式
			{
				revenueModelTV.setText("固定收益模式");
				aveRateName.setText("平均收益率");
				// AvgIRR is a fraction, so 0.085 becomes 8.5 before rounding to two places and
				// gets a percent sign.
				aveRateTV.setText(Common.doubleN(obj.AvgIRR * 100.0, 2) + "%");
				Revenue20Name.setText(obj.jisuanYear + "年总收益");
			} else
			{
				revenueModelTV.setText("成本回收模式");
				aveRateName.setText("收回投资年限");
				aveRateTV.setText(obj.recoveryYear + "年");
				Revenue20Name.setText(obj.recoveryYear + "年总收益");
			}
		}
		// 没有计算结果时不显示数据
		if (obj == null)
		{
			// The listeners are already attached, so the tabs and menu still work without a
			// result.
			return;
		}
		// Amounts are divided by 10000 to show 万元, so 250000 is passed on as 25.0.
		beginningInvestmentTV.setText(Common.doubleN(obj.Totalinstall / 10000.0, 2) + "(万元)");
		IniInvFoldTV.setText(Common.doubleN(obj.AvgInstall, 2) + "(元/W)");
		Revenue20TV.setText(Common.doubleN(obj.totalIncome / 10000.0, 2) + "(万元)");

		// 年收益和年运维成本
		String name[] = new String[]
		{ "年收入", "年运维成本" };
		// Both arrays go into the chart as two series, in the same order as the legend names.
		showTable(obj.YaarEarn, obj.YearRunCost, name);
	}

	@SuppressLint("NewApi")
	public void onClick(View v)
	{
		int id = v.getId();
		switch (id)
		{
		case R.id.btn_title_right:
			// Height buckets choose where the menu drops below btnPop. For example, a
			// 720-pixel-high display falls in the ≤800 bucket and gets offset (70, 10).
			if (display.getHeight() <= 480)
			{
				showPopupWindow(0, 10);
			} else if (display.getHeight() <= 800)
			{
				showPopupWindow(70, 10);
			} else if (display.getHeight() <= 1024)
			{
				showPopupWindow(80, 10);
			} else if (display.getHeight() <= 1280)
			{
				showPopupWindow(50, -30);
			} else
			{
				showPopupWindow(100, -40);
			}
			break;
		case R.id.btnfamily:
			Intent it2 = new Intent();
			it2.setClass(DistributeResult.this, MoneyFamily.class);
			startActivity(it2);
			// Each tab switch finishes this screen, so Back does not return to it.
			finish();
			break;
		case R.id.btnbig:
			Intent it3 = new Intent();
			it3.setClass(DistributeResult.this, GroundInfo.class);
			startActivity(it3);
			finish();
			break;
		case R.id.btn_title_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Stacks the two yearly series in one bar chart and appends it to li1. Each array may hold at
	 * most ten entries, since the x positions come from the fixed list 1 to 10.
	 */
	public void showTable(double[] dou1, double[] dou2, String[] name)
	{
		String[] titles = name;
		ArrayList<double[]> value = new ArrayList<double[]>();
		value.add(dou1);
		value.add(dou2);
		int[] colors = new int[]
		{ Color.BLUE, Color.GREEN };
		// The y ceiling is based on dou1 only. The maximum is truncated to an int, divided by 10
		// and incremented, so a maximum of 37.5 gives 37/10+1 = 4 and a y range of 0 to 40.
		int mMax = (int) Common.getMax(dou1) / 10 + 1;
		View mychar = xychar(titles, value, colors, 11, 2, new double[]
		{ 0, 10, 0, mMax * 10 }, new int[]
		{ 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 }, " ", true);
		li1.addView(mychar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
	}

	/**
	 * Builds one XYSeries per title, pairing value.get(i)[j] with xLable[j], and gives each series
	 * a renderer colored colors[i]. value and colors must therefore have at least titles.length
	 * entries. x and y set the label counts, and range sets the axis bounds through setRange.
	 */
	public GraphicalView xychar(String[] titles, ArrayList<double[]> value, int[] colors, int x, int y, double[] range,
			int[] xLable, String xtitle, boolean f)
	{

		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		for (int i = 0; i < titles.length; i++)
		{
			XYSeries series = new XYSeries(titles[i]);
			double[] yLable = value.get(i);

			for (int j = 0; j < yLable.length; j++)
			{
				series.add(xLable[j], yLable[j]);
			}
			dataset.addSeries(series);

			XYSeriesRenderer xyRenderer = new XYSeriesRenderer();
			xyRenderer.setColor(colors[i]);
			xyRenderer.setPointStyle(PointStyle.TRIANGLE);
			renderer.addSeriesRenderer(xyRenderer);
		}

		// 设置X轴坐标标题
		renderer.setXTitle("年");

		// 设置Y轴坐标标题
		renderer.setYTitle("千元");

		// 设置坐标标题文字的大小
		renderer.setAxisTitleTextSize(40);

		// 设置边界值
		renderer.setMargins(new int[]
		{ 60, 80, 80, 30 });// 上 左 下 右

		// 设置横纵坐标标签数量
		renderer.setXLabels(x);
		// Before setRange runs below, the x maximum is set to x - 0.5, which is 10.5 for the 11
		// passed by showTable.
		renderer.setYLabels(y);

		// 设置X轴最大值
		renderer.setXAxisMax(x - 0.5);
		// 设置坐标轴颜色
		renderer.setAxesColor(Color.BLACK);

		// 设置坐标轴标签对齐样式
		renderer.setXLabelsAlign(Paint.Align.CENTER);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);

		// 显示栅格线
		renderer.setShowGrid(true);
		renderer.setShowAxes(true);
		renderer.setBarSpacing(0.5);
		// 不在滚动视图中
		renderer.setInScroll(false);

		renderer.setPanEnabled(false, false); // 禁止x,y轴方向平移
		renderer.setClickEnabled(false);// 不可点击处理图表

		// 设置坐标标签的颜色
		renderer.setXLabelsColor(Color.RED);
		renderer.setYLabelsColor(0, Color.RED);
		// Counted after the loop above, so this equals the number of titles.
		int length = renderer.getSeriesRendererCount();

		// 设置图表标题、文字大小和标签颜色
		renderer.setChartTitle(xtitle);
		renderer.setChartTitleTextSize(40);
		// This repeats the earlier axis-title size call, so the size actually used is 30, not 40.
		renderer.setAxisTitleTextSize(30);
		renderer.setLabelsTextSize(30);
		renderer.setLabelsColor(Color.BLACK);
		renderer.setLegendTextSize(20);

		// 设置坐标轴范围
		renderer.setRange(range);
		renderer.setMarginsColor(0x888888);
		for (int i = 0; i < length; i++)
		{
			SimpleSeriesRenderer ssr = renderer.getSeriesRendererAt(i);
			ssr.setChartValuesTextAlign(Paint.Align.RIGHT);// 设置值的显示位置
			ssr.setChartValuesTextSize(23);
			ssr.setDisplayChartValues(false);// 设置是否显示值

		}
		// The series are drawn as BarChart.Type.STACKED rather than side by side.
		GraphicalView mChartView = ChartFactory.getBarChartView(this, dataset, renderer, BarChart.Type.STACKED);
		return mChartView;
	}

	/**
	 * Rebuilds the adapter, list and PopupWindow on every call and anchors the window below
	 * btnPop, shifted by xoff and yoff.
	 */
	private void showPopupWindow(int xoff, int yoff)
	{
		popAdapter adpter = new popAdapter(DistributeResult.this);
		LinearLayout liner = (LinearLayout) LinearLayout.inflate(this, R.layout.title_pop_view, null);

		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{
				switch (arg2)
				{
				// Only the second item reacts: it shows the app version reported by
				// Common.getCurVersion. Tapping the first item does nothing.
				case 1:
					String curVersion = Common.getCurVersion(DistributeResult.this);
					Toast.makeText(DistributeResult.this, "当前软件版本:" + curVersion, Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}
		});

		popupWindow = new PopupWindow(this);
		// 设置width height
		if (display.getHeight() <= 480)
		{
			popupWindow.setHeight(100);
			popupWindow.setWidth(110);
		} else if (display.getHeight() <= 800)
		{
			popupWindow.setHeight(100);
			popupWindow.setWidth(100);
		} else if (display.getHeight() <= 1024)
		{
			popupWindow.setHeight(110);
			popupWindow.setWidth(140);
		} else if (display.getHeight() <= 1280)
		{
			popupWindow.setHeight(160);
			popupWindow.setWidth(200);
		} else
		{
			popupWindow.setHeight(240);
			popupWindow.setWidth(270);
		}
		// Outside touches plus focus let a tap elsewhere dismiss the popup.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		// 绑定布局
		popupWindow.setContentView(liner);

		// 设置显示的位置
		popupWindow.showAsDropDown(btnPop, xoff, yoff);
	}

	/**
	 * Lists popItemStrings from the enclosing activity, so adding a label changes the item count,
	 * but only positions 0 and 1 get an icon.
	 */
	public class popAdapter extends BaseAdapter
	{

		private LayoutInflater mInflater;

		public popAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
		}

		public int getCount()
		{
			return popItemStrings.size();
		}

		public Object getItem(int position)
		{
			return popItemStrings.get(position);
		}

		public long getItemId(int position)
		{
			return position;
		}

		/**
		 * Reuses convertView when one is given. Its ViewHolder, stored as the view's tag, avoids
		 * repeated findViewById calls; a new row is inflated only when nothing can be recycled.
		 */
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			if (convertView == null)
			{
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.right_pop_items, null);
				holder.head = (TextView) convertView.findViewById(R.id.head);
				holder.value = (TextView) convertView.findViewById(R.id.value);
				convertView.setTag(holder);
			} else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			switch (position)
			{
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

		public class ViewHolder
		{
			public TextView head = null;
			public TextView value = null;
		}
	}
}
