/*
 * Shows a photovoltaic system check table with four rows, each comparing a rated value against an
 * actual value computed from WebServiceInfo.mpptResult and marking it pass or fail; when all four
 * pass, btnX shows a success icon. onCreate wires the buttons, fills list through getData, then
 * attaches MyAdapter, which reads the activity's list field directly, as popAdapter does with
 * popItemStrings. Choosing refresh in the popup menu resets the rows, starts a thread that posts
 * message 0 to show a progress dialog and, three seconds later, message 1 to redraw the list and
 * dismiss it. Of the four navigation buttons, three finish this screen after starting the next
 * one.
 */
package com.example.pvbao;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.Unit.Common;
import com.example.Unit.WebServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 光伏电站设计页面
 */
public class FamilyResult extends BaseActivity 
{	
	private static Boolean isExit = false;
	public Display display; 
	private PopupWindow popupWindow;
	/**
	 * Order matters: index 0 is refresh and index 1 is settings, and both the popup click switch
	 * and popAdapter's icon switch rely on these positions.
	 */
	public List<String> popItemStrings = new ArrayList<String>();//右上角弹出选项
	private ProgressDialog mProgressDialog;//进度条标题
	private ImageButton btnPop = null;
    private TextView titleTv = null;
    private Button btnMap = null;
    private Button btnPower = null;
    private Button btnFamily = null;
    private Button btnMoney = null;
    private Button btnLook = null;
    private Button btnBack = null;
    private ImageView btnX = null;
	private ListView listview = null;
	/**
	 * Row 0 is a header and rows 1 to 4 are the checks; MyAdapter reads this list on every
	 * getView, so changes only appear after notifyDataSetChanged.
	 */
	public List<Info> list = new ArrayList<Info>(); //数据集合
	public MyAdapter adpter = null;
	
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.family_result);
		DemoApplication.curClassName = "FamilyResult";
		btnX = (ImageView) findViewById(R.id.btnX);
		
		titleTv = (TextView)findViewById(R.id.title_center_text);
		titleTv.setText("光伏电站设计");
		
		display= getWindowManager().getDefaultDisplay(); 
		btnFamily = (Button) findViewById(R.id.btn_family);
		// Marks this tab as the current one; it gets no click listener.
		btnFamily.setBackgroundResource(R.drawable.btn_family_on);
		
		btnMoney = (Button) findViewById(R.id.btn_money);
		btnMoney.setOnClickListener(new listener());
		btnMap = (Button) findViewById(R.id.btn_map);
		btnMap.setOnClickListener(new listener());
		btnPower = (Button) findViewById(R.id.btn_power);
		btnPower.setOnClickListener(new listener());
		
		btnLook = (Button) findViewById(R.id.btnLooks);
		btnLook.setOnClickListener(new listener());
		
		btnPop = (ImageButton) findViewById(R.id.btn_title_right);
		btnPop.setOnClickListener(new listener());    
		btnBack = (Button) findViewById(R.id.btn_title_left);
		btnBack.setOnClickListener(new listener());   
		
		// getData sets btnX's background, so btnX must already be looked up (as it is above)
		// before this call.
		getData();
		listview = (ListView) findViewById(R.id.resultList);
		adpter = new MyAdapter(this); 
		listview.setAdapter(adpter);
		
		popItemStrings.add("刷新");
        popItemStrings.add("设置");	   
	}
	
	/*********************************************************
	* 函数名：reflushData
	* 功  能：刷新数据
	* 参  数：无 
	* 返回值：无
	**********************************************************/
	public void reflushData()
	{
		// These zero rows stay visible only when mpptResult is null, because the getData call at
		// the end of this method clears and rebuilds the list otherwise.
		if(list.size() > 0)
			list.clear();	
		Info info1 = new Info("系统核实", "额定数值", "实际数值", "结果");
		list.add(info1);
		Info info2 = new Info("系统最小功率(kW)", "0", "0", "0");
		list.add(info2);					
		Info info3 = new Info("系统最大功率(kW)", "0", "0", "0");
		list.add(info3);			
		Info info4 = new Info("系统最大电压(Vdc)", "0", "0", "0");
		list.add(info4);			
		Info info5 = new Info("超尺寸系数", "1.15", "0", "0");
		list.add(info5);

		// The thread loads nothing and only paces the dialog: it posts 0 to show it, sleeps 3000
		// ms, then posts 1 to redraw and dismiss it.
		Thread td = new Thread() {
			public void run() { 
					handler.sendEmptyMessage(0); // 显示加载进度框
					try 
					{
					  Thread.sleep(3000);
				    } 
					catch (InterruptedException e) 
				    {
				      // Message 1 is still sent after an interruption, so the dialog is always
				      // dismissed.
				      e.printStackTrace();
				    }
					handler.sendEmptyMessage(1); // 执行UI操作	
				} 
		}; 
		
		td.start();
		
		// Runs on the calling thread right after the worker starts, so the rows are normally
		// rebuilt before the handler processes message 1.
		getData();
	}
	
	/*********************************************************
	* 函数名：getData
	* 功  能：读取计算的数据结果
	* 参  数：无 
	* 返回值：无
	**********************************************************/
	public void getData()
	{
		
		// When there is no result, list and btnX keep their previous contents.
		if(WebServiceInfo.mpptResult != null)
		{
			if(list.size() > 0)
			{
				list.clear();
			}
			// Counts passed checks; all four must pass for the success icon.
			int rightNums = 0;
			double realminWatt = 0.0;//系统实际最小功率
			double realmaxWatt = 0.0;
			double ratemaxWatt = 0.0;
			double realoversizing = 0.0;
			
			// Sums the power and oversizing fields of the first three MPPT entries, skipping null
			// ones; the array needs at least three elements.
			for(int i = 0; i < 3; i++)
			{				
				if(WebServiceInfo.mpptResult[i] != null)
				{
					realminWatt = realminWatt + Common.StringToDouble(WebServiceInfo.mpptResult[i].realMinDCPower);
					realmaxWatt = realmaxWatt + Common.StringToDouble(WebServiceInfo.mpptResult[i].realMaxDcPower);
					realoversizing = realoversizing + Common.StringToDouble(WebServiceInfo.mpptResult[i].oversizing);
					ratemaxWatt = ratemaxWatt + Common.StringToDouble(WebServiceInfo.mpptResult[i].Mppt_DCPower);
				}				
			}
			// The rated minimum is 60% of the summed rated power; for example, 10 kW rated gives 6
			// kW.
			double rateminWatt = ratemaxWatt * 0.6;
			// Voltages come only from entry 0 and are not summed, so entry 0 must be non-null.
			double realmaxVoltage = Common.StringToDouble(WebServiceInfo.mpptResult[0].realMacDcVoltage);
			double ratemaxVoltage = Common.StringToDouble(WebServiceInfo.mpptResult[0].rateMacDcVoltage);
		
			Info info1 = new Info("系统核实", "额定数值", "实际数值", "结果");
			list.add(info1);
			Info info2 = new Info("系统最小功率(kW)", "0", "0", "1");
			info2.setFact(String.valueOf(Common.doubleN(realminWatt, 2)));
			info2.setRate(String.valueOf(Common.doubleN(rateminWatt, 2)));
			// Passes when the actual minimum is at least the rated minimum; for example, rated
			// 6.00 and actual 5.50 gives "0". The comparison uses the unrounded sums, not the
			// displayed strings.
			if(rateminWatt > realminWatt)
			{
				info2.setResult("0");
			}
			else
			{
				info2.setResult("1");
				rightNums ++;
			}
			list.add(info2);
			
			Info info3 = new Info("系统最大功率(kW)", "0", "0", "0");
			info3.setFact(String.valueOf(Common.doubleN(realmaxWatt, 2)));
			info3.setRate(String.valueOf(Common.doubleN(ratemaxWatt, 2)));
			// Passes when the actual maximum does not exceed the rated maximum, and equality
			// passes.
			if(ratemaxWatt < realmaxWatt)
			{
				info3.setResult("0");
			}
			else
			{
				info3.setResult("1");
				rightNums ++;
			}
			list.add(info3);
			
			Info info4 = new Info("系统最大电压(Vdc)", "0", "0", "0");
			info4.setFact(String.valueOf(Common.doubleN(realmaxVoltage, 2)));
			info4.setRate(String.valueOf(Common.doubleN(ratemaxVoltage, 2)));
			// Passes when the actual voltage does not exceed the rated voltage.
			if(ratemaxVoltage < realmaxVoltage)
			{
				info4.setResult("0");
			}
			else
			{
				info4.setResult("1");
				rightNums ++;
			}
			list.add(info4);
			
			Info info5 = new Info("超尺寸系数", "1.15", "0", "0");
			info5.setFact(String.valueOf(Common.doubleN(realoversizing, 2)));
			info5.setRate("1.15");
			// The summed oversizing must not exceed 1.15; for example, 1.10 passes and 1.20 fails.
			if(1.15 < realoversizing)
			{
				info5.setResult("0");
			}
			else
			{
				info5.setResult("1");
				rightNums ++;
			}
			list.add(info5);
			if(rightNums == 4)	//四项核实全部通过
			{
				btnX.setBackgroundResource(R.drawable.rightico);
			}
			else
			{
				btnX.setBackgroundResource(R.drawable.btn_close);
			}
		}
    }	
	
	/*********************************************************
	* 函数名：showPopupWindow
	* 功  能：右上角下拉显示popupwindow
	* 参  数：
	*            int x -- 横向偏移量
	*            int y -- 纵向偏移量
	* 返回值：无
	**********************************************************/
    private void showPopupWindow(int x, int y) 
    {
    	// A new adapter, layout and PopupWindow are built on every show; this local listview hides
    	// the field of the same name.
    	popAdapter adpter = new popAdapter(this);	    
	    LinearLayout liner = (LinearLayout) LinearLayout.inflate(this, R.layout.title_pop_view, null);
		ListView listview = (ListView) liner.findViewById(R.id.pop_listview);
		listview.setAdapter(adpter);	    
		//listview监听器		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) 
			{
				// arg2 is the clicked position, matching the order of popItemStrings.
				switch(arg2)
				{
				  case 0: //刷新数据
					  reflushData();
					  break;
				  case 1: //系统设置
					  String curVersion=com.example.Unit.Common.getCurVersion(FamilyResult.this);
					  Toast.makeText(FamilyResult.this, "当前软件版本:"+curVersion,Toast.LENGTH_LONG).show();
					  break;					
				}
			}
	    }); 
		  
		// get the pop up window instance
		popupWindow = new PopupWindow(this);	
		// Size in pixels is picked by display height; for example, a height of 1080 falls into the
		// 1280 band and gives 160 high by 200 wide.
		if(display.getHeight() <= 480)
		{	
			popupWindow.setHeight(100);
			popupWindow.setWidth(110); 
		}
		else if(display.getHeight() <= 800)
		{	
			popupWindow.setHeight(100);
			popupWindow.setWidth(100);  
		}
		else if(display.getHeight()<=1024 )
		{	
			popupWindow.setHeight(110);
			popupWindow.setWidth(140);  
		}
		else if(display.getHeight() <= 1280)
		{	
			popupWindow.setHeight(160);
			popupWindow.setWidth(200);  
		}
		else
		{
			popupWindow.setHeight(240);
			popupWindow.setWidth(270); 
		}
		
		popupWindow.setOutsideTouchable(true);
		// Focusable lets the popup's list receive the touches instead of the activity underneath.
		popupWindow.setFocusable(true);
		popupWindow.setContentView(liner);	
		// x and y come from the listener, which picks them with the same height bands used here.
		popupWindow.showAsDropDown(btnPop,x,y);	// 设置距离按钮up部分的大小	
    }
    
    //多线程异步显示处理UI函数
    private Handler handler = new Handler()
	{
		// Created during activity construction, so it is bound to the main thread's looper and the
		// worker's messages run on the UI thread.
		public void handleMessage(Message msg) 
		{
			if (msg != null) 
			{
				switch (msg.what) 
				{
				  case 0:
					  // Avoids stacking a second dialog when an earlier refresh's dialog is still
					  // showing.
					  if(mProgressDialog == null || !mProgressDialog.isShowing())
					  {
					      mProgressDialog = ProgressDialog.show(FamilyResult.this, null, "正在加载数据...");
					  }
					  adpter.notifyDataSetChanged();
					  break;
				  case 1:
					  adpter.notifyDataSetChanged();
					  // Relies on message 0 having created the dialog; the worker always sends 0
					  // before 1, and the messages are handled in that order.
					  mProgressDialog.dismiss();
					  break;
				}
			}
	 	}
	};
	
	//自定义适配器
	public class MyAdapter extends BaseAdapter  //用MyAdapter来覆盖BaseAdapter  
	{  
	       private  LayoutInflater mInflater = null;  
	       
	       public MyAdapter(Context context)  
	       {         
	            mInflater = LayoutInflater.from(context);  
	       }     
	       @Override  
	       public int getCount()   
	       {                 
	            return list.size();  
	       }    
	       @Override  
	       public Object getItem(int position)   
	       {                
	           return list.get(position);  
	       }  
	       @Override  
	       public long getItemId(int position)   
	       {                 
	           return position;  
	       }  
	  
	       @Override  
	       public View getView(int position, View convertView, ViewGroup parent)  
	       {   
	    	   ViewHolder holder = null;  
	           // Inflates a row only when no recycled view is given, and caches its text views in
	           // a ViewHolder stored as the view's tag.
	           if (convertView == null)   
               {                   
	        	   holder=new ViewHolder();    
	        	   convertView = mInflater.inflate(R.layout.family_result_list, null);     
	        	   holder.viewName = (TextView)convertView.findViewById(R.id.listName);  
	        	   holder.viewRate = (TextView)convertView.findViewById(R.id.listRate);  
	        	   holder.viewFact = (TextView)convertView.findViewById(R.id.listFact);  
	        	   holder.viewResult = (TextView)convertView.findViewById(R.id.listResult);   
               	   convertView.setTag(holder);                
               }
	           else 
               {  
                   holder = (ViewHolder)convertView.getTag();                 
               }
	           
	           holder.viewName.setText(list.get(position).getName());  
	           holder.viewRate.setText(list.get(position).getRate());  
	           holder.viewFact.setText(list.get(position).getFact());
	           // Position 0 is the header row, whose result column holds the label text.
	           if(position == 0)
	           {
	        	   holder.viewResult.setText(list.get(position).getResult());  
	        	   holder.viewResult.setBackgroundColor(Color.TRANSPARENT);
	           }
	           else
	           {
	        	   // "1" means pass; any other value, including a placeholder "0", shows the wrong
	        	   // icon.
	        	   if(list.get(position).getResult().equals("1"))
	        	   {
	        		   holder.viewResult.setBackgroundResource(R.drawable.right);
	        	   }
	        	   else
	        	   {
	        		   holder.viewResult.setBackgroundResource(R.drawable.wrong);
	        	   }
	           }
	           return convertView;  
	       }   
	       
	       public class ViewHolder 
	       {   
	           public TextView viewName = null;  
	           public TextView viewRate = null;  
	           public TextView viewFact = null;
	           public TextView viewResult = null;
	       }    
	}
	
	//自定义数据结构，也可以采用HashMap
	public class Info 
	{   
		private String name = "";  
	    private String rate = "";  
	    private String fact = "";
	    private String result = "";
	         
	    public Info(String name, String rate, String fact, String result) 
	    {   
	          this.name = name;  
	          this.rate = rate;  
	          this.fact = fact;
	          this.result = result;
	    }
	         
	    public void setName(String name) 
	    {  
	    	this.name = name;  
	    }
	    
	    public String getName() 
	    {        	
	 		return name;
	 	}
	    
	    public void setRate(String rate) 
	    {  
	    	this.rate = rate;  
	    }
	    
	    public String getRate() 
	    {        	
	 		return rate;
	 	}
	    
	    public void setFact(String fact) 
	    {  
	    	this.fact = fact;  
	    }
	    
	    public String getFact() 
	    {        	
	 		return fact;
	 	}
	    
	    public void setResult(String result) 
	    {  
	    	this.result = result;  
	    }
	    
	    public String getResult() 
	    {        	
	 		return result;
	 	}
	    
	}
	
	//自定义按钮点击监听器
	public class listener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{
				// Opens the inverter screen without finishing this one, so Back returns here.
				case R.id.btnLooks:
					Intent it = new Intent(); 
					it.setClass(FamilyResult.this, Inverter.class);					
					startActivity(it);
					break;
				case R.id.btn_power:
					Intent it1 = new Intent(); 
					it1.setClass(FamilyResult.this, PVpower.class); 				
					startActivity(it1);	
					finish();
					break;
				case R.id.btn_money:
					Intent it2 = new Intent(); 
					it2.setClass(FamilyResult.this, MoneyFamily.class);					
					startActivity(it2);
					finish();
					break;
				case R.id.btn_map:
					Intent it3 = new Intent(); 
					it3.setClass(FamilyResult.this, PVmap.class); 				
					startActivity(it3);	
					finish();
					break;
				case R.id.btn_title_right:
					// Offsets are chosen by display height in the same bands as the popup size;
					// for example, a height of 800 shows the popup at (70, 10) below the button.
					if(FamilyResult.this.display.getHeight()<=480)
					{
						showPopupWindow(0,10);
					}
					else if(FamilyResult.this.display.getHeight()<=800)
					{
						showPopupWindow(70,10);
					}
					else if(FamilyResult.this.display.getHeight()<=1024)
                    { 
						showPopupWindow(80,10);
                    }
					else if(FamilyResult.this.display.getHeight()<=1280)
					{						
						showPopupWindow(50,-30); 
					}
					else
					{
					    showPopupWindow(100,-40);
					}
					break;
				case R.id.btn_title_left: //后退图标点击响应事件					
					FamilyResult.this.finish();    
					break;				
			}
			
		}
	}
	
	
	/**
	 * Lists popItemStrings for the title-bar popup, giving positions 0 and 1 their own icons.
	 */
	public class popAdapter extends BaseAdapter  //弹出菜单适配器
	{  
	       private  LayoutInflater mInflater = null;  
	       
	       public popAdapter(Context context)  
	       {         
	            mInflater = LayoutInflater.from(context);  
	       }     
	       @Override  
	       public int getCount()   
	       {                 
	            return popItemStrings.size();  
	       }    
	       @Override  
	       public Object getItem(int position)   
	       {                
	           return popItemStrings.get(position);  
	       }  
	       @Override  
	       public long getItemId(int position)   
	       {                 
	           return position;  
	       }  
	  
	       @Override  
	       public View getView(int position, View convertView, ViewGroup parent)  
	       {   
	    	   ViewHolder holder = null;  
	           if (convertView == null)   
               {                   
	        	   holder=new ViewHolder();    
	        	   convertView = mInflater.inflate(R.layout.right_pop_items, null);     
	        	   holder.head = (TextView)convertView.findViewById(R.id.head);  
	        	   holder.value = (TextView)convertView.findViewById(R.id.value);  
               	   convertView.setTag(holder);                
               }
	           else 
               {  
                   holder = (ViewHolder)convertView.getTag();                 
               }
	           
	           // Only the two known positions get an icon; any further item keeps whatever the
	           // layout or a recycled view had.
	           switch(position)
	           {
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
	       
	       public class ViewHolder 
	       {   
	           public TextView head = null;  
	           public TextView value = null;
	       }    
	}
}
