/*
 * Shows monthly irradiation as a bar chart built from WebServiceInfo.sunList, with tab buttons to
 * other screens and a title-bar popup menu. onCreate wires the views, calls getData to round the
 * list into two 12-element int arrays, and adds a chart view whose class is picked by screen
 * height. The popup's refresh item runs reflushData, which reloads the arrays and posts handler
 * messages that show a progress dialog and rebuild the chart. The dispatchTouchEvent override
 * warns about non-numeric text in a focused EditText and hides the soft keyboard when a touch
 * lands outside it.
 */
package com.example.pvbao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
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
import com.example.barchart.ChartView_1024;
import com.example.barchart.ChartView_1280;
import com.example.barchart.ChartView_1920;
import com.example.barchart.ChartView_480;
import com.example.barchart.ChartView_800;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class Irradiate extends BaseActivity {
	public List<String> popItemStrings = new ArrayList<String>();// 弹出popWindow列表子项集合
	private PopupWindow popupWindow;	//悬浮菜单
	private ImageButton btnPop = null;	//悬浮菜单按钮
	private TextView titleTv = null;	//标题文本
	private Button btnMap = null;		//地图标签
	private Button btnPower = null;		//历史标签
	private Button btnFamily = null; 	//光伏电站放标签
	private Button btnMoney = null; 	//结算标签
	private Button btnBack = null; 		//返回按钮
	private LinearLayout layout_chart=null;
	private View chartView=null;
	private ProgressDialog mProgressDialog ;// 显示载入图标提醒
	/**
	 * Twelve values each, filled by getData: horInfo from list entries 0 to 11 and angleInfo from
	 * entries 12 to 23; both stay null until getData finds a non-empty list.
	 */
	public int [] angleInfo=null,horInfo=null;
	public Display display;
	//消息处理handler
	private Handler handler =new Handler(){
		public void handleMessage(Message msg) {
			if(msg!=null){			
				switch(msg.what){
				case 0:
					// A new dialog is created only when none is visible, so repeated refreshes do
					// not stack dialogs.
					if(mProgressDialog!=null&&mProgressDialog.isShowing()){
					}else{
						mProgressDialog= ProgressDialog .show(Irradiate. this,null , "正在加载数据..."); 
					}
					break;
				case 1:
					// Same height tiers as onCreate: a 720-pixel-high display fails the 480 test
					// and gets ChartView_800; the old chart is removed before the new one is added
					// so only one is shown.
					if(display.getHeight()<=480){
						chartView=new ChartView_480(Irradiate.this,angleInfo,horInfo,180);
					}
					else if(display.getHeight()<=800){
						chartView=new ChartView_800(Irradiate.this,angleInfo,horInfo,400);
					}
					else if(display.getHeight()<=1024){
						chartView=new ChartView_1024(Irradiate.this,angleInfo,horInfo,400);
					}
					else if(display.getHeight()<=1280){
						chartView=new ChartView_1280(Irradiate.this,angleInfo,horInfo,550);
					}
					else{
						chartView = new ChartView_1920(Irradiate.this,angleInfo,horInfo,800);
					}
					layout_chart.removeAllViews();
					layout_chart.addView(chartView);
					// Relies on message 0 having been handled first, so that mProgressDialog
					// already exists.
					mProgressDialog.dismiss();
					break;
				}
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState ) {        
		super .onCreate(savedInstanceState);
		setContentView(R.layout.family_irradiate);
		DemoApplication.curClassName="Irradiate";
		//页面控件布局
		titleTv = (TextView) findViewById(R.id.title_center_text);	
		titleTv.setText("光伏电站设计");
		btnFamily= (Button) findViewById(R.id.btn_family);		
		btnFamily.setBackgroundResource(R.drawable.btn_family_on);
		display = this.getWindowManager().getDefaultDisplay();//屏幕
		
		btnMap = (Button) findViewById(R.id.btn_map);
		btnMap.setOnClickListener(new listener());
		
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		btnPop.setOnClickListener(new listener());
		
		btnMoney = (Button) findViewById(R.id.btn_money);
		btnMoney.setOnClickListener(new listener());	
		
		btnPower = (Button) findViewById(R.id.btn_power);
		btnPower.setOnClickListener(new listener());
		
		btnBack=(Button) findViewById(R.id.btn_title_left);
		btnBack.setOnClickListener(new listener());
		
		layout_chart=(LinearLayout)findViewById(R.id.chartArea);
	
		// Must run before the chart is built so the arrays passed to the constructor hold current
		// data; with an empty list they are still null here.
		getData();
		// Order matters: positions 0 and 1 of this list are the positions handled by the popup's
		// item click and given icons in popAdapter.
		popItemStrings.add("刷新");
		popItemStrings.add("设置");
		if(display.getHeight()<=480){
			chartView=new ChartView_480(this,angleInfo,horInfo,180);
		}
		else if(display.getHeight()<=800){
			chartView=new ChartView_800(this,angleInfo,horInfo,400);
		}
		else if(display.getHeight()<=1024){
			chartView=new ChartView_1024(this,angleInfo,horInfo,400);
		}
		else if(display.getHeight()<=1280){
			chartView=new ChartView_1280(this,angleInfo,horInfo,550);
		}
		else{
			chartView = new ChartView_1920(this,angleInfo,horInfo,800);
		}
		layout_chart.removeAllViews();
		layout_chart.addView(chartView);
	}

	//刷新当前柱状图数据
	public void reflushData(){
		// Called from the popup item click on the UI thread, so both messages wait in the queue
		// until getData has returned; the dialog is then shown and dismissed when the chart is
		// replaced.
		handler.sendEmptyMessage(0);
		getData();
		handler.sendEmptyMessage(1);
	}
	//获取光伏设计日照数据	
	public void getData(){	
		// With a null or empty list nothing changes and the previous arrays are kept.
		if(WebServiceInfo.sunList!=null&&WebServiceInfo.sunList.size()!=0){
			if(angleInfo!=null){
				angleInfo=null;
			}
			if(horInfo!=null){
				horInfo=null;
			}
			angleInfo=new int[12];
			horInfo=new int[12];
			// Needs at least 24 entries; each value is rounded to a whole number with halves going
			// up, so 123.5 becomes 124 and 123.4 becomes 123.
			for(int i=0;i<24;i++){
				if(i<12){
					horInfo[i]=(new BigDecimal(WebServiceInfo.sunList.get(i).Horizontal_radiation)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
				}
				else{
					angleInfo[i-12]=(new BigDecimal(WebServiceInfo.sunList.get(i).angle_radiation)).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
				}
			}
		}
	}
	//菜单栏中的子项监听
	public class listener implements View.OnClickListener { 
		/**
		 * Each navigation tab starts its activity and finishes this one, so Back from the new
		 * screen does not return here; the title-right button opens the popup with offsets chosen
		 * by screen height.
		 */
		public void onClick(View v) {  
			int id =v.getId();
			switch(id){
			case R.id.btn_title_left:      //返回
				Irradiate.this.finish(); 
				break;
			case R.id.btn_map:   //地图页面
				Intent it1 = new Intent();	
				it1.setClass(Irradiate.this , PVmap.class);
				Irradiate.this.startActivity(it1);
				Irradiate.this.finish();
				break;			
			case R.id.btn_money: //结算页面
				Intent it3 = new Intent();	
				it3.setClass(Irradiate.this , MoneyFamily.class);
				Irradiate.this.startActivity(it3);	
				Irradiate.this.finish();
				break;	
			case R.id.btn_power:// 历史页面	
				Intent it = new Intent();	
				it.setClass(Irradiate.this , PVpower.class);
				Irradiate.this.startActivity(it);	
				Irradiate.this.finish();
				break;	
			case R.id.btn_title_right:					//菜单栏中的子项
				// Offsets are relative to the lower-left corner of btnPop and change with the
				// height tier, for example 70 and 10 on an 800-pixel-high display.
				if(display.getHeight()<=480){
					showPopupWindow(0, 10);
				}
				else if(display.getHeight()<=800){
					showPopupWindow(70, 10);
				}
				else if(display.getHeight()<=1024){
					showPopupWindow(80, 10);
				}
				else if(display.getHeight()<=1280){
					showPopupWindow(50, -30);
				}
				else{
					showPopupWindow(100, -40);
				}
				break;	
			}		
		}	 
	}
	// 页面悬浮菜单
	private void showPopupWindow(int xoff ,int yoff ) {  		
		// A fresh adapter, list and PopupWindow are built on every open, and the popupWindow field
		// is overwritten each time.
		popAdapter adpter = new popAdapter(this);
		LinearLayout liner =(LinearLayout) LinearLayout.inflate(this,R.layout.title_pop_view,null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter( adpter);
		// 为列表子项添加点击监听
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switch (position) {	
				case 0:		//刷新柱状图数据
					reflushData();
					break;
				case 1:		//显示当前app应用程序版本号
					String curVersion = Common.getCurVersion(Irradiate.this);
					Toast.makeText(Irradiate.this, "当前软件版本:" + curVersion,
							Toast.LENGTH_LONG).show();
					break;
				default:
					break;
				}
			}

		});
		
		popupWindow = new PopupWindow(this);
		
		// Window size in pixels follows the same height tiers as the chart.
		if(display.getHeight()<=480){
			popupWindow.setHeight(100);
			popupWindow.setWidth(110);
		}
		else if(display.getHeight()<=800){
			popupWindow.setHeight(100);
			popupWindow.setWidth(100);
		}
		else if(display.getHeight()<=1024){
			popupWindow.setHeight(110);
			popupWindow.setWidth(140);
		}
		else if(display.getHeight()<=1280){
			popupWindow.setHeight(160);
			popupWindow.setWidth(200);
		}
		else{
			popupWindow.setHeight(240);
			popupWindow.setWidth(270);
		}
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable( true );
		popupWindow.setContentView(liner);

		popupWindow.showAsDropDown(btnPop, xoff, yoff );

	}
	// 下拉列表菜单的item适配器,菜单子项布局的设置
	public class popAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		
		/**
		 * Caches the two TextViews of a row so recycled rows skip findViewById.
		 */
		public class ViewHolder {
			public  TextView head = null ;	
			public  TextView value = null ;
		}
		public popAdapter(Context context) {
			mInflater = LayoutInflater. from (context);
		}

		@Override
		public int getCount() {
			return popItemStrings.size();
		}

		@Override
		public Object getItem (int position) {
			return popItemStrings.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) { 
			ViewHolder holder;
			// A row is inflated only when the ListView has none to recycle; its holder rides along
			// in the view's tag.
			if (convertView == null ) {
				holder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.right_pop_items ,null);
				
				holder.head=(TextView) convertView.findViewById(R.id.head);
				holder.value = (TextView)convertView.findViewById(R.id.value);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Icons are set for positions 0 and 1 only, matching the two entries added in
			// onCreate.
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
	}
    //跟踪屏幕点击处理，使键盘组件收起
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is examined; every event is still passed to the superclass at the
        // end.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前有焦点的View
            View v = getCurrentFocus();
            String text="";
            EditText eText = (v instanceof EditText) ? (EditText) v : null;
            if(eText!=null){
            	text=eText.getText().toString();
            }
            // When the focused EditText holds non-numeric text a toast asks for a number; empty
            // text or focus on a non-EditText view shows nothing.
            if (( v != null)&& text != null && text.length() > 0&&Common.isNumberic(text)) {
            } else{
            	if(text != null && text.length() > 0){
            		Toast.makeText(Irradiate.this, "你填入的不是数字,请重新输入!", Toast.LENGTH_LONG).show();
                }
            }
            // isShouldHideInput is true only for a focused EditText touched outside its bounds, so
            // v is non-null here.
            if (isShouldHideInput(v, ev)) {
                hideSoftInput(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    /**
     * 判断有无需要隐藏软键盘
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            // Bounds come from the view's window position and size and are compared strictly: for
            // an EditText at left 100, top 200, width 300, height 50, a touch at (150, 220) is
            // inside and keeps the keyboard, while (50, 220) or any point on an edge hides it.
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
        // 如果焦点不是EditText则忽略
        return false;
    }
 
    /**
     * 获取InputMethodManager，隐藏软键盘
     */
    private void hideSoftInput(IBinder token) {
        // Skips the call when the view has no window token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    } 	
}
