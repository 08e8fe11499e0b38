/*
 * Converts ksoap2 SoapObject responses from a web service into value objects and into shared lists
 * and arrays on WebServiceInfo, and builds the parameter object sent back for the financial
 * calculation. Most parsers treat property 0 of the response as the payload and read fields by
 * name through getperStr. They convert values with StringToInt or StringToDouble, so a missing
 * field becomes an empty string and then 0. getIrradiate and getEff store radiation rows and an
 * efficiency factor that estimateResult and showInverterResult later read, so those two must run
 * first for the estimates to be non-zero. getParam maps a user's Select into a
 * FinancialParameters, whose 30 indexed properties ksoap2 serializes into the outgoing request.
 */
package com.example.Unit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;

/**
 * Holds no instance state: the two static fields and the nested holder classes are shared by the
 * whole process. Methods marked synchronized lock the Common class object, so they exclude one
 * another. Methods without that modifier, such as getAllModel, getMaxMinTemp and getAngle, can
 * still write WebServiceInfo state at the same moment.
 */
public class Common 
{
	/**
	 * One shared Place for the whole process; readers see the ids most recently written into it,
	 * as nothing here copies it.
	 */
	public static Place selectPlace=new Place();
	
	/**
	 * One shared InverterShow whose String fields start as null until some caller assigns them; no
	 * method in this class fills it.
	 */
	public static InverterShow showInverter=new InverterShow();
	
	/**
	 * 用户选择的逆变器和组件信息
	 */
	public static class InverterShow
	{
	 /**
	 * 装机容量
	 */
	 public String installedCapacity;
	 /**
	 * 逆变器最大功率
	 */
	 public String MaxWatt;
	 /**
	 * 选择的电站逆变器品牌型号
	 */
	 public String inverterName;
	 /**
	 * 逆变器额定功率
	 */
	 public String rateWatt;
	 /**
	 * 电站组件个数
	 */
	 public String componentNum;
	 /**
	 * 选择的电站组件的品牌型号
	 */
	 public String componentName;
	 /**
		 * 选择逆变器的id
		 */
		public String inverterModelID;
		/**
		 * 选择组件的id
		 */
		public String componentModelID;
	}
	
	/**
	 * 支持手动选择收入模型参数类
	 */
	public static class MoneyNextSelect1
	{
		/**
		 * 结算方式选择 0:按设定测算首年和运维成本 1:按实际情况填写首年收益和运维成本
		 */
		public String Settlement_way="0";
		/**
		 * 用户自用部分国家补贴价格
		 */
		public String selfUsenational_aid="0";
		
		/**
		 * 用户自用部分国家补贴年限
		 */
		public String selfUsenational_year="0";
		/**
		 * 用户自用部分脱硫加价
		 */
		public String selfUsedesulfurization_price="0";
		
		/**
		 * 用户自用部分国家定价
		 */
		public String selfUse_price="0";
		/**
		 * 用户自用部分地方补贴价格
		 */
		public String selfUselocal_aid="0";
		/**
		 *  地方补贴年限
		 */
		public String selfUselocal_year="0";
		/**
		 * 收益模式选择 
		 */
		public String income_model="0";
		
		/**
		 * 收益年限 
		 */
		public String income_year="0";
		
		/**
		 *  贷款额
		 */
		public String loan="0";
		
		/**
		 *  贷款比例
		 */
		public String proportion_loan="0";
		
		
		
		/**
		 *  贷款利率
		 */
		public String interest_loan="0";
		
		/**
		 *  期限贷款
		 */
		public String period_loan="0";
	}
	
	/**
	 * Province, city and county ids of a selection; as ints they read 0 until assigned.
	 */
	public static class Place
	{
		public int proId;
		public int cityId;
		public int CountyId;
	}
	
	/**
	 * Filled by getMoneyNextsub from properties of the same names. A property missing from the
	 * response leaves its field at 0, because getperStr returns an empty string and the converters
	 * turn that into 0.
	 */
	public static class SubSidyInfo
	{
		/**   倾角*/
		public double Angle;
		/**
		 * 脱硫标杆电价
		 */
		public double StandCharge;
		
		/**
		 * 标杆脱硫加价补贴期限
		 */
		public int StandExtraYear;
		
		/**
		 * 标杆脱硫加价
		 */
		public double StandExtraCharge;
		/**
		 * 脱硫加价
		 */
		public double Desulfurizing_Charge;
		
		/**
		 * 自用电部分补贴电价
		 */
		public double SelfExtraCharge;
		/**
		 * 自用电部分补贴期限
		 */
		public int SelfExtraYear;
	}

	
	/**
	 * 弹出对话框
	 * @param context
	 * @param result
	 */
	public static void dialog(Context context,String result)
	{
		// Shows a message dialog with one button. setCancelable(false) below keeps the back key
		// and outside touches from closing it, so that button is the way out. The builder uses
		// context to create the window, so the context must be able to host a dialog.
		AlertDialog.Builder builder=new AlertDialog.Builder(context);
	   builder.setTitle("光伏电站设计");
	   builder.setMessage(result)
	   .setCancelable(false)
	   .setPositiveButton("确定", new DialogInterface.OnClickListener() {
		
		// Does nothing extra: an AlertDialog button closes the dialog after its listener returns,
		// so an empty body is enough to dismiss it.
		@Override
		public void onClick(DialogInterface arg0, int arg1) 
		{
			
		}
	});
	   // create() must come before show(). The dialog is not stored anywhere, so callers cannot
	   // close it from code.
	   AlertDialog waring=builder.create();
	   waring.show();	
	}
	/**
	 * 初始投资成本类
	 */
	public static class IniCost
	{
	  /**自动补贴表id*/
	  public int SubsidyId=0;
	  /**自动补贴表省份id*/
	  public int ProvinceID=0;
	  /**自动补贴表城市id*/
	  public int CityID=0;
	  /**自动补贴表地区id*/
	  public int AreaID=0;
	  /**民用国家安装成本补贴标准*/
	  public double HInstallSubsidy=0; 
	  /**民用额外安装成本补贴标准 */
	  public double  HExtraSubsidy=0; 
	  /**年限*/
	  public int HYear=0;  
	  /**自用部分的比例*/
	  public double  HCondition1=0; 
	  /**余电上网部分的比例 */
	  public double  HCondition2=0; 
	  /**工业国家安装成本补贴标准 */
	  public double CInstallSubsidy=0; 
	  /**工业额外安装成本补贴标准 */
	  public double CExtraSubsidy=0;
	  /**年限*/
	  public int CYear=0;   
	  /**自用部分的比例*/
	  public double CCondition1=0; 
	  /**余电上网部分的比例 */
	  public double CCondition2=0; 
	  /**商业国家安装成本补贴标准 */
	  public double DInstallSubsidy=0; 
	  /**商业额外安装成本补贴标准*/
	  public double DExtraSubsidy=0;  
	  /**年限*/
	  public int DYear=0;  
	  /**自用部分的比例*/
	  public double DCondition1=0; 
	  /**余电上网部分的比例 */
	  public double DCondition2=0; 
	}
	/**
	 * 通过序列化对象得到初始投资成本的值
	 * @param t
	 * @return
	 */
	public static IniCost getMoneyNextCost(SoapObject t)
    {
    	// Returns null in two cases: t is null, or its first property has no children. Otherwise
    	// each IniCost field is read by its own property name from that first property, so the
    	// server's field names must match these strings exactly. A name that does not match reads
    	// as an empty string, and the field becomes 0.
    	IniCost iniCost=null;
		if(t==null)
		{
			iniCost=null;
		}
		else
		{
			iniCost=new IniCost();
			// The first property is cast to SoapObject, so the payload is expected to be a nested
			// object, not a primitive value.
			SoapObject temp1=(SoapObject)t.getProperty(0);
			int len3=temp1.getPropertyCount();
			if(len3==0)
			{
				iniCost=null;
			}
			else
			{
				// Id and year fields go through StringToInt, which yields 0 for any text
				// containing a dot; an id sent as "12.0" reads as 0, while "12" reads as 12.
				iniCost.SubsidyId=Common.StringToInt(getperStr(temp1,"SubsidyId"));
				iniCost.ProvinceID=Common.StringToInt(getperStr(temp1,"ProvinceID" ));
				iniCost. CityID=Common.StringToInt(getperStr(temp1,"CityID" ));
				  iniCost.AreaID=Common.StringToInt(getperStr(temp1,"AreaID" ));
				  // Subsidy standards and ratios use StringToDouble, which keeps decimals, so
				  // "0.42" becomes 0.42.
				  iniCost.HInstallSubsidy=Common.StringToDouble(getperStr(temp1,"HInstallSubsidy" )); 
				  iniCost.HExtraSubsidy=Common.StringToDouble(getperStr(temp1,"HExtraSubsidy" )); 
				  iniCost.HYear=Common.StringToInt(getperStr(temp1,"HYear" ));  
				  iniCost.HCondition1=Common.StringToDouble(getperStr(temp1,"HCondition1" )); 
				  iniCost.HCondition2=Common.StringToDouble(getperStr(temp1,"HCondition2" )); 
				  iniCost.CInstallSubsidy=Common.StringToDouble(getperStr(temp1,"CInstallSubsidy" )); 
				  iniCost.CExtraSubsidy=Common.StringToDouble(getperStr(temp1,"CExtraSubsidy" ));
				  iniCost.CYear=Common.StringToInt(getperStr(temp1,"CYear" ));   
				  iniCost.CCondition1=Common.StringToDouble(getperStr(temp1,"CCondition1" )); 
				  iniCost.CCondition2=Common.StringToDouble(getperStr(temp1,"CCondition2" )); 
				  iniCost.DInstallSubsidy=Common.StringToDouble(getperStr(temp1,"DInstallSubsidy" )); 
				  iniCost.DExtraSubsidy=Common.StringToDouble(getperStr(temp1,"DExtraSubsidy" ));  
				  iniCost.DYear=Common.StringToInt(getperStr(temp1,"DYear" ));  
				  iniCost.DCondition1=Common.StringToDouble(getperStr(temp1,"DCondition1" )); 
				  iniCost.DCondition2=Common.StringToDouble(getperStr(temp1,"DCondition2" )); 
			}
		}
		return iniCost;
     }
	
	/** 返回补贴参数
	 * @param t
	 * @return
	 */
	public static SubSidyInfo getMoneyNextsub(SoapObject t)
    {
    	// Same shape as getMoneyNextCost: null for a null response or an empty first property.
    	// Otherwise it returns one SubSidyInfo read by field name from that first property.
    	SubSidyInfo sub=null;
		if(t==null)
		{
			sub=null;
		}
		else
		{
			sub=new SubSidyInfo();
			SoapObject temp1=(SoapObject)t.getProperty(0);
			int len3=temp1.getPropertyCount();
			if(len3==0)
			{
				sub=null;
			}
			else
			{
				sub.Angle=Common.StringToDouble(Common.getperStr(temp1, "Angle"));
				sub.StandCharge=Common.StringToDouble(Common.getperStr(temp1, "StandCharge"));
				sub.StandExtraCharge=Common.StringToDouble(Common.getperStr(temp1, "StandExtraCharge"));
				sub.Desulfurizing_Charge=Common.StringToDouble(Common.getperStr(temp1, "Desulfurizing_Charge"));
				sub.SelfExtraCharge=Common.StringToDouble(Common.getperStr(temp1, "SelfExtraCharge"));
				// The two year limits are ints, so "20" reads as 20 but "20.0" reads as 0 through
				// StringToInt.
				sub.StandExtraYear=Common.StringToInt(Common.getperStr(temp1, "StandExtraYear"));
				sub.SelfExtraYear=Common.StringToInt(Common.getperStr(temp1, "SelfExtraYear"));
			}
		}
		
		return sub;
    }
	
	/**
	 * Field defaults describe one coefficient (id 4, pid 1, value 0.95, type 1). getMoneythreecoe
	 * overwrites them with server values, and getParam multiplies the coeValue of three of these
	 * into the installation cost.
	 */
	public static class T_Coefficient
	{
		
		       /// <summary>
				/// ID
				///</summary>
			  public int id=4;
			 
				/// <summary>
				/// 父ID
				///</summary>
			  public int pid=1;
			 
				/// <summary>
				/// 系数名称
				///</summary>
			  public String coeName="低压220V";
			
				/// <summary>
				/// 系数值
				///</summary>
			  public double coeValue=0.95;
					
				/// <summary>
				/// 系数类型
				///</summary>
			 public int coeType=1;
			 
	
	}
	
	/**
	 * Reads each child of the first property as one coefficient record into a fixed three-slot
	 * array; slots beyond the number of records stay null. Returns null for a null response or an
	 * empty payload. getParam later reads coeValue from slots 0, 1 and 2, so it expects all three
	 * to be filled.
	 */
	public static T_Coefficient[] getMoneythreecoe(SoapObject t)
    {
    	T_Coefficient cos[]=null;
		if(t==null)
		{
			cos=null;
		}
		else
		{
			cos=new T_Coefficient[3];
			SoapObject temp1=(SoapObject)t.getProperty(0);
			int len3=temp1.getPropertyCount();
			if(len3==0)
			{
				cos=null;
			}
			else
			{
				for(int i=0;i<len3;i++)
				{
					cos[i]=new T_Coefficient();
					SoapObject temp2=(SoapObject)temp1.getProperty(i);
					cos[i].id=Common.StringToInt(Common.getperStr(temp2, "id"));
					cos[i].pid=Common.StringToInt(Common.getperStr(temp2, "pid"));
					cos[i].coeName=(Common.getperStr(temp2, "coeName"));
					cos[i].coeValue=Common.StringToDouble(Common.getperStr(temp2, "coeValue"));
					cos[i].coeType=Common.StringToInt(Common.getperStr(temp2, "coeType"));
				}
			}
		}
		return cos;
    }
	
	
	/**
	 * Parses text of the form key=value;..., where the first ';'-separated piece after the first
	 * '=' is the recommended angle. It rebuilds WebServiceInfo.allAngle as a 50-entry picker: slot
	 * 0 holds a label plus that angle, and slots 1 to 49 hold the plain angles 0 to 48. For
	 * "a=32.5;b=1", angleList[0] gets value 32.5, allAngle[1] is "0" and allAngle[49] is "48". A
	 * null or empty string returns without touching the old list.
	 */
	public static void getAngle(String str)
	{
		if(str==null|| str.equals("")) return;
		else
		{
			// Old entries are cleared before rebuilding so repeated calls do not append a second
			// set; allAngle is reset only when the list had entries.
			if(WebServiceInfo.angleList.size()>0)
			{
				WebServiceInfo.angleList.clear();
				WebServiceInfo.allAngle=null;
			}
			// Text without '=' stops here after the clearing above, leaving angleList empty.
			if(str.indexOf("=")!=-1)
			{
				WebServiceInfo.allAngle=new String[50];
				String[] temp=str.split("=");
				// split("=") breaks at every '=' and only piece 1 is used, so with more than one
				// '=' the text after the second is ignored.
				String[] per=temp[1].split("\\;");
					WebServiceInfo.Angle pro=new WebServiceInfo.Angle();
					pro.name="";
					pro.value=Common.StringToDouble(per[0]);
					WebServiceInfo.allAngle[0]="最佳倾角:"+per[0];
					WebServiceInfo.angleList.add(pro);
					// j starts at 0 while i starts at 1, so for k above 0, position k of angleList
					// and allAngle holds angle k-1.
					for(int i=1,j=0;i<50;i++,j++)
					{
						WebServiceInfo.Angle pros=new WebServiceInfo.Angle();
						pros.name="";
						pros.value=j;
						WebServiceInfo.allAngle[i]=j+"";
						WebServiceInfo.angleList.add(pros);
					}
			}
		}
	}
	/**
	 * 获取辐射量WebService返回结果的信息
	 */
	public static void getIrradiate(SoapObject object)
	{
		// A null response changes nothing, so the previous sunList stays in place. Otherwise each
		// child of the first property is one series of twelve monthly records: child 0 supplies
		// horizontal radiation and every later child supplies inclined-plane radiation. With two
		// children, sunList ends up with 24 rows: indices 0 to 11 horizontal and 12 to 23
		// inclined. estimateResult and showInverterResult rely on this layout when they split
		// their sums at index 11.
		if(object==null)
		{
			
		}
		else
		{
			if(WebServiceInfo.sunList.size()>0)
			{
				WebServiceInfo.sunList.clear();
			}
			SoapObject temp1=(SoapObject)object.getProperty(0);
			int len=temp1.getPropertyCount();
			for(int i=0;i<len;i++)
			{
				SoapObject temp2=(SoapObject)temp1.getProperty(i);
				// Twelve months are read per series whatever the series' own property count, and
				// month is stored 1-based.
				for(int j=0;j<12;j++)
				{
					WebServiceInfo.Sun pro=new WebServiceInfo.Sun();
					// Only one radiation field is set per row; the other is left as the new Sun
					// object has it.
					if(i==0)
					{
						SoapObject temp3=(SoapObject)temp2.getProperty(j);
						pro.Horizontal_radiation=Common.StringToDouble(getperStr(temp3,"IrrValue"));
						pro.cityid=Common.StringToInt(Common.getperStr(temp3, "Cityid"));
						pro.angle=Common.StringToInt(Common.getperStr(temp3, "Angle"));
						pro.month=j+1;
					}
					else
					{
						SoapObject temp3=(SoapObject)temp2.getProperty(j);
						pro.angle_radiation=Common.StringToDouble(Common.getperStr(temp3, "IrrValue"));
						pro.cityid=Common.StringToInt(Common.getperStr(temp3, "Cityid"));
						pro.angle=Common.StringToInt(Common.getperStr(temp3, "Angle"));
						pro.month=j+1;
					}
					// Rows are appended series by series in read order, so month 1 of the second
					// series sits at index 12.
					WebServiceInfo.sunList.add(pro);
				}
			}
		}
	}
	
	/**
	 * Takes the first ';'-separated piece, reads the text after its '=' and stores it divided by
	 * 100 as WebServiceInfo.eff, which the estimate methods multiply into output. For "e=80;x=1",
	 * eff becomes 0.8. Null or empty input leaves eff unchanged.
	 */
	public static void getEff(String effs)
	{
		if(effs==null|| effs.equals("")) return;
		else
		{
			String s[]=effs.split(";");
			String[] t=s[0].split("=");
			double temp=Common.StringToDouble(t[1]);
			WebServiceInfo.eff=temp/100;
		}
	}
	
	/**
	 * Fills six display rows of WebServiceInfo.estimateList from sunList, eff and ZuJianNum, which
	 * row 4 shows as the installed capacity in kW. Returns without change when sunList is null or
	 * empty. Rows are replaced in place with set, so estimateList must already hold positions 0 to
	 * 5.
	 */
	public static void estimateResult(double ZuJianNum)
	{
		if(WebServiceInfo.sunList==null|| WebServiceInfo.sunList.size()==0) return;
		else
		{
			double horizontal_result=0;
			double angle_result=0;
			// Rows after index 11 are inclined-plane values and the first twelve are horizontal,
			// matching the order in which getIrradiate writes them.
			for(int i=0;i<WebServiceInfo.sunList.size();i++)
			{
			  if(i>11)
			  {
				  angle_result=angle_result+WebServiceInfo.sunList.get(i).angle_radiation;
			  }
			  else
			  {
				  horizontal_result=horizontal_result+WebServiceInfo.sunList.get(i).Horizontal_radiation;
			  }
			}
			WebServiceInfo.estimate es_1=new WebServiceInfo.estimate();
			es_1.name="水平辐照年总值(kWh/㎡):";
			double temp1=Common.doubleN(horizontal_result, 2);
			es_1.value=String.valueOf(temp1);
			WebServiceInfo.estimateList.set(0, es_1);
			
			WebServiceInfo.estimate es_2=new WebServiceInfo.estimate();
			es_2.name="倾斜角辐照年总值(kWh/㎡):";
			double temp2=Common.doubleN(angle_result, 2);
			es_2.value=String.valueOf(temp2);
			WebServiceInfo.estimateList.set(1, es_2);
			
			
			WebServiceInfo.estimate es_3=new WebServiceInfo.estimate();
			es_3.name="首年总发电量(kWh):";
			// First-year output = eff × capacity × inclined annual sum. With eff 0.8, capacity 10
			// and an inclined sum of 1500, this gives 12000.
			double temp3=Common.doubleN(WebServiceInfo.eff*ZuJianNum*angle_result, 2);
			es_3.value=String.valueOf(temp3);
			WebServiceInfo.estimateList.set(2, es_3);
			
			
			WebServiceInfo.estimate es_4=new WebServiceInfo.estimate();
			es_4.name="每千瓦发电量(kWh/kWp):";
			// Per-kW output drops the capacity factor: 1500 × 0.8 = 1200 in the same example.
			double temp4=Common.doubleN(angle_result*WebServiceInfo.eff, 2);
			es_4.value=String.valueOf(temp4);
			WebServiceInfo.estimateList.set(3, es_4);
			
			
			
			WebServiceInfo.estimate es_5=new WebServiceInfo.estimate();
			es_5.name="装机容量(kW):";
			double temp5=Common.doubleN(ZuJianNum, 2);
			es_5.value=String.valueOf(temp5);
			WebServiceInfo.estimateList.set(4, es_5);
			
			
			
			WebServiceInfo.estimate es_6=new WebServiceInfo.estimate();
			es_6.name="二氧化碳减排量(T):";
			// Scales first-year output by 1.047333 and divides by 1000: 12000 gives 12.567996,
			// shown as 12.57 after doubleN.
			double temp6=Common.doubleN(1.047333*(WebServiceInfo.eff*ZuJianNum*angle_result)/1000, 2);
			es_6.value=String.valueOf(temp6);
			WebServiceInfo.estimateList.set(5, es_6);
		}
	
	}
	
/**
 * Computes the same radiation and output figures as estimateResult but returns them in a
 * ShowInverterInfo instead of writing estimateList. Returns null if either argument is 0.
 * InverterNum is stored rounded as price and is multiplied by first-year output as money: 0.4 ×
 * 12000 gives 4800. With an empty sunList the sums stay 0, so every figure except price comes out
 * 0.
 */
public static ShowInverterInfo showInverterResult(double ZuJianNum,double InverterNum)
	{
		ShowInverterInfo show=new ShowInverterInfo();
		if(InverterNum==0||ZuJianNum==0) return null;
		else
		{
			double horizontal_result=0;
			double angle_result=0;
			for(int i=0;i<WebServiceInfo.sunList.size();i++)
			{
			  if(i>11)
			  {
				  angle_result=angle_result+WebServiceInfo.sunList.get(i).angle_radiation;
			  }
			  else
			  {
				  horizontal_result=horizontal_result+WebServiceInfo.sunList.get(i).Horizontal_radiation;
			  }
			}
			
			double temp1=Common.doubleN(horizontal_result, 2);
			show.Horizontal_radiation=String.valueOf(temp1);
			
			
			double temp2=Common.doubleN(angle_result, 2);
			show.angle_radiation=String.valueOf(temp2);
			
			double temp3=Common.doubleN(WebServiceInfo.eff*ZuJianNum*angle_result, 2);
			show.total_power=String.valueOf(temp3);
			
			double temp4=Common.doubleN(angle_result*WebServiceInfo.eff, 2);
			show.per_power=String.valueOf(temp4);
			
			double temp7=Common.doubleN(InverterNum, 2);
			show.price=String.valueOf(temp7);
			
			double temp8=Common.doubleN(InverterNum * (WebServiceInfo.eff*ZuJianNum*angle_result), 2);
			show.money=String.valueOf(temp8);
			
			
		}
		return show;
	
	}
	/**
	 * 获取组件和逆变器品牌信息
	 */
public synchronized static boolean getAllBrand(SoapObject t)
{
	// Splits brand records from the first property by TypeId: 1 goes to zujianList and
	// allZujianName, and any other value goes to IrrList and allIrridiateName. Both name arrays
	// are sized to the full record count and indexed by record position, so each holds nulls where
	// the other type's records sit. Types [1,2,1] give allZujianName [a,null,c] and
	// allIrridiateName [null,b,null]. Returns true only when IrrList ends up non-empty; a null
	// response leaves all state untouched and returns false.
	boolean isSuccess=false;
	if(t==null)
	{
		
	}
	else
	{
		// Both lists are cleared once t is non-null, before the payload is checked. An empty
		// payload therefore leaves the lists empty and the old name arrays in place.
		if(WebServiceInfo.IrrList!=null&&WebServiceInfo.IrrList.size()>0) WebServiceInfo.IrrList.clear();
		
		if(WebServiceInfo.zujianList!=null&&WebServiceInfo.zujianList.size()>0) WebServiceInfo.zujianList.clear();
		
		SoapObject temp1=(SoapObject)t.getProperty(0);
		int len3=temp1.getPropertyCount();
		if(len3==0)
		{
			
		}
		else
		{
			WebServiceInfo.allZujianName=new String[len3];
			WebServiceInfo.allIrridiateName=new String[len3];
			for(int i=0;i<len3;i++)
			{
				SoapObject temp2=(SoapObject)temp1.getProperty(i);
				WebServiceInfo.MathineName md1=new WebServiceInfo.MathineName();
				md1.type=Common.StringToInt(Common.getperStr(temp2, "TypeId"));
				md1.name=Common.getperStr(temp2, "Bname");
				md1.id=Common.StringToInt(Common.getperStr(temp2, "Bid"));
				
				if(md1.type==1)
				{
					WebServiceInfo.allZujianName[i]=md1.name;
					WebServiceInfo.zujianList.add(md1);
				}
				else
				{
					WebServiceInfo.allIrridiateName[i]=md1.name;
					WebServiceInfo.IrrList.add(md1);
				}
			}
			isSuccess=WebServiceInfo.IrrList.size()>0 ?true:false;
		}
	}

	return isSuccess;
}

/**
 * 根据组建和逆变器品牌获取不同的型号
 */
public static boolean getAllModel(SoapObject t, int type)
{
	// The type argument only picks which list to clear first: 1 clears irrIdList and anything else
	// clears zujianIdList. Each record is routed by its own TypeId: 1 to the zujian list and
	// array, 2 to the irr list and array, and any other value is dropped. Both id arrays are
	// reallocated at the record count and indexed by record position, leaving nulls at the other
	// type's positions. The result is true when either list is non-empty, which counts entries
	// kept in the list that was not cleared.
	boolean result=false;
	if(t==null)
	{
		
	}
	else
	{
		if(type==1)
		{
			if(WebServiceInfo.irrIdList.size()>0) WebServiceInfo.irrIdList.clear();
		}
		else
		{
			if(WebServiceInfo.zujianIdList.size()>0) WebServiceInfo.zujianIdList.clear();
		}
		
		
		SoapObject temp1=(SoapObject)t.getProperty(0);
		int len3=temp1.getPropertyCount();
		if(len3==0)
		{
			
		}
		else
		{
			WebServiceInfo.allIrridiateId=new String[len3];
			WebServiceInfo.allZujianId=new String[len3];
			for(int i=0;i<len3;i++)
			{
				WebServiceInfo.MathineId id=new WebServiceInfo.MathineId();
				SoapObject temp2=(SoapObject)temp1.getProperty(i);
				id.id=Common.StringToInt(Common.getperStr(temp2, "ModelId"));
				id.name=Common.getperStr(temp2, "ModelName");
				id.type=Common.StringToInt(Common.getperStr(temp2, "TypeId"));
				if(id.type==1)
				{
					WebServiceInfo.allZujianId[i]=id.name;
					WebServiceInfo.zujianIdList.add(id);
				}
				if(id.type==2)
				{
					WebServiceInfo.allIrridiateId[i]=id.name;
					WebServiceInfo.irrIdList.add(id);
				}
			}
			result=(WebServiceInfo.zujianIdList.size()>0||WebServiceInfo.irrIdList.size()>0)?true:false;
		}
	}
	return result;
}
/**
 * 获取MaxTemp:* ; MinTemp:*
 * @return
 */
public static boolean getMaxMinTemp(SoapObject t)
{
	// Builds the temperature pickers. Slot 0 of each holds a value derived from the response, and
	// slots 1 to 100 hold the range -10 to 89. The fields are read from property 0 itself. A null
	// response returns false and leaves the lists as they were.
	boolean result=false;
	if(t==null)
	{
		
	}
	else
	{
		if(WebServiceInfo.maxTempList!=null&&WebServiceInfo.maxTempList.size()>0) WebServiceInfo.maxTempList.clear();
		
		if(WebServiceInfo.minTempList!=null&&WebServiceInfo.minTempList.size()>0) WebServiceInfo.minTempList.clear();
		
		WebServiceInfo.MaxTemp=new String[101];
		WebServiceInfo.MinTemp=new String[101];
		SoapObject temp1=(SoapObject)t.getProperty(0);
		
		  WebServiceInfo.TempClass maxT=new WebServiceInfo.TempClass();
		  // The maximum is floor(MaxTemperature + 27), so 38.6 gives 65; a missing field reads as
		  // 0 and gives 27.
		  maxT.value=(int)(Math.floor(Common.StringToDouble(Common.getperStr(temp1, "MaxTemperature"))+27));
		  maxT.id=0;
		  WebServiceInfo.maxTempList.add(maxT);
		  WebServiceInfo.MaxTemp[0]=String.valueOf(maxT.value);
		  WebServiceInfo.TempClass minT=new WebServiceInfo.TempClass();
		  // The minimum is ceil(MinTemperature + 3), then capped at 0: -12.4 gives -9, while 1.5
		  // gives 5 and is cut to 0.
		  minT.value=(int)(Math.ceil(Common.StringToDouble(Common.getperStr(temp1, "MinTemperature"))+3));
		  if(minT.value>0) minT.value=0;
		  minT.id=0;
		  WebServiceInfo.minTempList.add(minT);
		  WebServiceInfo.MinTemp[0]=String.valueOf(minT.value);
		  // i runs 1 to 100 while m runs -10 to 89, so list position i holds value i - 11, and
		  // MaxTemp[i] and MinTemp[i] hold its text.
		  for(int i=1, m=-10;i<101;i++, m++)
		  {
			  // the same entry is shared by both lists
			  WebServiceInfo.TempClass tempL=new WebServiceInfo.TempClass();
			  tempL.value=m;
			  tempL.id=i;
			  WebServiceInfo.maxTempList.add(tempL);
			  WebServiceInfo.MaxTemp[i]=String.valueOf(tempL.value);
			  WebServiceInfo.minTempList.add(tempL);
			  WebServiceInfo.MinTemp[i]=String.valueOf(tempL.value);
		  }
		  result=true;
	}
	return result;
}

/**
 * 通过序列化对象获取逆变器参数
 * @param t
 * @return
 */
public synchronized static WebServiceInfo.IrradiateParam getIrrParam(SoapObject t)
    {
		// Like getZujianParam, it checks t's own property count rather than the first property's.
		// The object is created up front and set to null again for a null or empty response.
		// Fields are copied as the server's text, except MaxTemp and MinTemp, which get the same
		// +27 floor and +3 ceil shift as getMaxMinTemp but without the cap at 0. For example, "60"
		// becomes "87" and "-25" becomes "-22".
		WebServiceInfo.IrradiateParam irrParam=new WebServiceInfo.IrradiateParam();
		if(t==null)
		{
			irrParam=null;
		}
		else
		{
			int len1=t.getPropertyCount();
			
			if(len1==0)
			{
				irrParam=null;
			}
			else
			{
				SoapObject temp1=(SoapObject)t.getProperty(0);
				irrParam.InverterDefaultId=Common.getperStr(temp1,"InverterDefaultId");
				irrParam.ModelID=Common.getperStr(temp1,"ModelID" );
				irrParam.box=Common.getperStr(temp1,"box" );
				irrParam.MpptCount=Common.getperStr(temp1,"MpptCount" );
				irrParam.RateACVoltage=Common.getperStr(temp1,"RateACVoltage" );
				irrParam.RateAC_VoltageRange=Common.getperStr(temp1,"RateAC_VoltageRange" );
				irrParam.MaxEfficiency=Common.getperStr(temp1,"MaxEfficiency" );
				irrParam.Size=Common.getperStr(temp1,"Size" );
				irrParam.Weight=Common.getperStr(temp1,"Weight" );
				irrParam.EuropeEfficiency=Common.getperStr(temp1,"EuropeEfficiency" );
				irrParam.RateACPower=Common.getperStr(temp1,"RateACPower" );
				irrParam.RateEfficiency=Common.getperStr(temp1,"RateEfficiency" );
				irrParam.Mppt1_MaxVoltage=Common.getperStr(temp1,"Mppt1_MaxVoltage" );
				irrParam.Mppt1_MinVoltage=Common.getperStr(temp1,"Mppt1_MinVoltage" );
				irrParam.Mppt1_OpenVoltage=Common.getperStr(temp1,"Mppt1_OpenVoltage" );
				irrParam.Mppt1_MaxSysVoltage=Common.getperStr(temp1,"Mppt1_MaxSysVoltage" );
				irrParam.Mppt1_MaxDC_Current=Common.getperStr(temp1,"Mppt1_MaxDC_Current" );
				irrParam.Mppt1_DCPower=Common.getperStr(temp1,"Mppt1_DCPower" );
				irrParam.Mppt1_StringNum=Common.getperStr(temp1,"Mppt1_StringNum" );
				irrParam.Mppt2_MaxVoltage=Common.getperStr(temp1,"Mppt2_MaxVoltage" );
				irrParam.Mppt2_MinVoltage=Common.getperStr(temp1,"Mppt2_MinVoltage" );
				irrParam.Mppt2_OpenVoltage=Common.getperStr(temp1,"Mppt2_OpenVoltage" );
				irrParam.Mppt2_MaxSysVoltage=Common.getperStr(temp1,"Mppt2_MaxSysVoltage" );
				irrParam.Mppt2_MaxDC_Current=Common.getperStr(temp1,"Mppt2_MaxDC_Current" );
				irrParam.Mppt2_DCPower=Common.getperStr(temp1,"Mppt2_DCPower" );
				irrParam.Mppt2_StringNum=Common.getperStr(temp1,"Mppt2_StringNum" );
				irrParam.Mppt3_MaxVoltage=Common.getperStr(temp1,"Mppt3_MaxVoltage" );
				irrParam.Mppt3_MinVoltage=Common.getperStr(temp1,"Mppt3_MinVoltage" );
				irrParam.Mppt3_OpenVoltage=Common.getperStr(temp1,"Mppt3_OpenVoltage" );
				irrParam.Mppt3_MaxSysVoltage=Common.getperStr(temp1,"Mppt3_MaxSysVoltage" );
				irrParam.Mppt3_MaxDC_Current=Common.getperStr(temp1,"Mppt3_MaxDC_Current" );
				irrParam.Mppt3_DCPower=Common.getperStr(temp1,"Mppt3_DCPower" );
				irrParam.Mppt3_StringNum=Common.getperStr(temp1,"Mppt3_StringNum" );
				irrParam.MaxAcPower=Common.getperStr(temp1,"MaxAcPower" );
				irrParam.Oversizing=Common.getperStr(temp1,"Oversizing" );
				irrParam.DC_CloseVoltage=Common.getperStr(temp1,"DC_CloseVoltage" );
				irrParam.RateAC_Current=Common.getperStr(temp1,"RateAC_Current" );
				irrParam.MaxAC_Current=Common.getperStr(temp1,"MaxAC_Current" );
				irrParam.MaxHarmonic=Common.getperStr(temp1,"MaxHarmonic" );
				irrParam.Stand_by_Power=Common.getperStr(temp1,"Stand_by_Power" );
				irrParam.Night_Power=Common.getperStr(temp1,"Night_Power" );
				irrParam.WorkingTemp=Common.getperStr(temp1,"WorkingTemp" );
				irrParam.Cooling_Way=Common.getperStr(temp1,"Cooling_Way" );
				irrParam.IP_Level=Common.getperStr(temp1,"IP_Level" );
				irrParam.Humidity=Common.getperStr(temp1,"Humidity" );
				irrParam.Elevation=Common.getperStr(temp1,"Elevation" );
				irrParam.Warranty=Common.getperStr(temp1,"Warranty" );
				irrParam.Noise=Common.getperStr(temp1,"Noise" );
				// A missing MaxTemp reads as 0 and is stored as "27". The int cast keeps the text
				// free of the ".0" that String.valueOf of a double would add.
				String maxT=Common.getperStr(temp1,"MaxTemp" );
				double maxT1=Common.StringToDouble(maxT);
				maxT1 = Math.floor(maxT1+27);
				irrParam.MaxTemp=String.valueOf((int)maxT1);
				String MinT=Common.getperStr(temp1,"MinTemp" );
				double minT1=Common.StringToDouble(MinT);
				minT1 = Math.ceil(minT1+ 3);
				irrParam.MinTemp=String.valueOf((int)minT1);
				irrParam.ChinaEfficiency=Common.getperStr(temp1,"ChinaEfficiency" );
				irrParam.Community=Common.getperStr(temp1,"Community" );
				irrParam.Insulate=Common.getperStr(temp1,"Insulate" );
			}
		}
		
		return irrParam;
    }
	
	
/**
 * Returns null for a null or empty response; otherwise it returns one ZujianParam read from
 * property 0. Fields are kept as text apart from the temperature pair.
 */
public synchronized static WebServiceInfo.ZujianParam getZujianParam(SoapObject t)
{
	WebServiceInfo.ZujianParam zuj=null;
	if(t==null)
	{
		
	}
	else
	{
		int len3=t.getPropertyCount();
		if(len3==0)
		{
			
		}
		else
		{
			SoapObject temp1=(SoapObject)t.getProperty(0);
			zuj=new WebServiceInfo.ZujianParam();
			zuj.ModuleDefaultId=Common.getperStr(temp1,"ModuleDefaultId");
			 zuj.ModelId=Common.getperStr(temp1,"ModelId");
			 zuj.ModuleType=Common.getperStr(temp1,"ModuleType" );
			 zuj.ModuleThick=(Common.getperStr(temp1,"ModuleThick" ));
			 zuj.MaxPower=(Common.getperStr(temp1,"MaxPower" ));
			 zuj.MaxVoltage=(Common.getperStr(temp1,"MaxVoltage" ));
			 zuj.OpenCurrent=(Common.getperStr(temp1,"OpenCurrent" ));
			 zuj.MaxSysVoltage=(Common.getperStr(temp1,"MaxSysVoltage" ));
			 zuj.Max_VolTemp_Factor=(Common.getperStr(temp1,"Max_VolTemp_Factor" ));
			 zuj.Open_VolTemp_Factor=(Common.getperStr(temp1,"Open_VolTemp_Factor" ));
			 zuj.MaxCurrent=(Common.getperStr(temp1,"MaxCurrent" ));
			 zuj.Short_Current=(Common.getperStr(temp1,"Short_Current" ));
			 zuj.Current_Tenp_Factor=(Common.getperStr(temp1,"Current_Tenp_Factor" ));
			 zuj.Length=(Common.getperStr(temp1,"Length" ));
			 zuj.Width=(Common.getperStr(temp1,"Width" ));
			 zuj.Weight=(Common.getperStr(temp1,"Weight" ));
				String maxT=Common.getperStr(temp1,"MaxTemp" );
				double maxT1=Common.StringToDouble(maxT);
				maxT1 = Math.floor(maxT1+27);
				zuj.MaxTemp=String.valueOf((int)maxT1);
				String MinT=Common.getperStr(temp1,"MinTemp" );
				double minT1=Common.StringToDouble(MinT);
				// MinTemp rises by 3 and rounds up: "-40" becomes "-37", and so does "-40.5",
				// since -37.5 rounds up to -37.
				minT1 = Math.ceil(minT1 + 3);
				zuj.MinTemp=String.valueOf((int)minT1);
			 zuj.ModuleEfficiency=(Common.getperStr(temp1,"ModuleEfficiency" ));
			 zuj.Max_Fuse_Current=(Common.getperStr(temp1,"Max_Fuse_Current" ));
			 zuj.ClassLevel=(Common.getperStr(temp1,"ClassLevel" ));
			 zuj.Plus_Power_Tolerance=(Common.getperStr(temp1,"Plus_Power_Tolerance" ));
			 zuj.Minus_Power_Tolerance=(Common.getperStr(temp1,"Minus_Power_Tolerance" ));
			 zuj.Bettery_Type=(Common.getperStr(temp1,"Bettery_Type" ));
			 zuj.Connection_Location=(Common.getperStr(temp1,"Connection_Location" ));
			 zuj.transparency=(Common.getperStr(temp1,"transparency" ));
			 zuj.Border_Material=(Common.getperStr(temp1,"Border_Material" ));
			 zuj.Warranty=(Common.getperStr(temp1,"Warranty" ));
		     zuj.Technology=(Common.getperStr(temp1,"Technology" ));
		}
	}
	return zuj;
}
	/**
	 * 通过SoapObject 和属性名称 返回实值
	 * @return
	 */
	public synchronized static String getperStr(SoapObject t,String what)
	{
		// Yields "" for a null object, a null or empty name, an absent property or a property
		// whose value is null; otherwise it returns the value's toString. Callers depend on this
		// "" to get 0 out of StringToInt and StringToDouble. As a static synchronized method it
		// takes the Common class lock, which synchronized callers such as getAllBrand already
		// hold. Java monitors are reentrant, so the nested call does not block.
		String result="";
		if(t==null||what==null || what.equals(""))
		{
			result="";
		}
		else
		{
			if(t.hasProperty(what))
			{
				Object obj=t.getProperty(what);
				if(obj==null)
				{
					
				}
				else
				{
					result=t.getProperty(what).toString();
				}
				
			}
		}
		return result;
	}

/**
 * Returns null for a null or empty response. Otherwise it parses three counts from the text form
 * of property 0 rather than by field name, so it depends on the order of the first three fields in
 * that text. The three WebServiceInfo.allZujianNum arrays are written but not allocated here, so
 * they must already exist with at least 51 slots.
 */
public synchronized static WebServiceInfo.ZujianNum getZujianNum(SoapObject t)
{
	WebServiceInfo.ZujianNum ZUJIANNUM=null;
	if(t==null)
	{
	}
	else
	{
		int len3=t.getPropertyCount();
		if(len3==0)
		{
		}
		else
		{
			SoapObject temp1=(SoapObject)t.getProperty(0);
			ZUJIANNUM=new WebServiceInfo.ZujianNum();
			WebServiceInfo.zujiannumList1.clear();
			WebServiceInfo.zujiannumList2.clear();
			WebServiceInfo.zujiannumList3.clear();
			// The code expects text like "anyType{A=12; B=8; C=0; }". Splitting on "anyType{" and
			// then on ';' yields "A=12", " B=8" and " C=0", and the text after '=' in each gives
			// 12, 8 and 0.
			String result=temp1.toString();
			String tmp[]=result.split("anyType\\{");
			String[] str=tmp[1].split(";");
			ZUJIANNUM.num1=Common.StringToInt((str[0].split("="))[1]);
			ZUJIANNUM.num2=Common.StringToInt(str[1].split("=")[1]);
			ZUJIANNUM.num3=Common.StringToInt(str[2].split("=")[1]);
			WebServiceInfo.allZujianNum1[0]=String.valueOf(ZUJIANNUM.num1);
			WebServiceInfo.allZujianNum2[0]=String.valueOf(ZUJIANNUM.num2);
			WebServiceInfo.allZujianNum3[0]=String.valueOf(ZUJIANNUM.num3);
			// Entries 1 to 50 hold values 0 to 49. At each position, one zujiannums object is
			// shared by all three lists.
			for(int i=1;i<51;i++)
			{
				WebServiceInfo.zujiannums zuj=new WebServiceInfo.zujiannums();
				zuj.id=i;
				zuj.value=i-1;
				WebServiceInfo.zujiannumList1.add(zuj);
				WebServiceInfo.zujiannumList2.add(zuj);
				WebServiceInfo.zujiannumList3.add(zuj);
				WebServiceInfo.allZujianNum1[i]=String.valueOf(zuj.value);
				WebServiceInfo.allZujianNum2[i]=String.valueOf(zuj.value);
				WebServiceInfo.allZujianNum3[i]=String.valueOf(zuj.value);
			}
		}
	}
	return ZUJIANNUM;
}

/**
 * 支持用户选择的参数类
 */
public static class Select
{
	/** 电站类型*/
	public int  stationType=0;
	
	/**用户选择的省*/
	public int proId=0;
	
	/**用户选择的市*/
	public int cityId=0;
	
	/**用户选择的区*/
	public int areaId=0;
	
	/**用户选择的安装容量*/
	public String value="0";
	
	/**用户选择的倾斜角度*/
	public String angle="0";
	
	/**用户选择并网电压等级*/
	public int Grid_voltage=0;
	
	/**用户选择组建类型*/
	public int Component_types=0;
	
	/** 用户选择逆变器类型*/
	public int Inverter_type=0;
	
	/** 用户选择初始投资成本*/
	public double initial_investment_cost=0;
	
	/** 用户初始投资成本方式选择（0：三系数测算 1：手动录入自定义数值） */
	public int iniFlag=0;
	
	/** 用户选择初始投资国家补贴*/
	public double nation_cost=0;
	
	/** 用户选择运行维护成本*/
	public double maintenance=0;
	
	/** 用户选择收益模型 */
	public int earnType=0;
	
	/** 0不考虑贷款，1考虑贷款*/
	public int loanFlag=0;
	
	/** 贷款比例*/
	public double loanRatio=0;
	
	/** 贷款利率*/
	public double loanRate=0;
	
	/** 还贷*/
	public int year1=0;
	
	/** 收益计算年限*/
	public int year2=0;
	
	/** SelfRadio*/
	public double selfRadio=0;
	
	/** settlementPattern*/
	public int settlementPattern=0;
	
	/** groundOrGeneralChengben*/
	public double groundOrGeneralChengben=0.0;
	
	/** 三个系数*/
	public T_Coefficient[] three_coefficient=null;
	
	/** plantType*/
	public int plantType=0;
	
	/** 民用额外补贴*/
	public double  HExtraSubsidy = 0.0; 
	
	/** 自用部分收益电价*/
	public double  selfPrice = 0.0; 
	
	/** 自用部分脱硫加价补贴年限*/
	public int  localYear=0;
	
	/** 标杆/脱硫加价选择*/
	public int  setWay = 0; 
	
	/** 标杆电价*/
    public double  StandCharge = 0.0; 
    
    /**标杆/脱硫加价 */
    public double  StandExtraCharge = 0.0; 
    
    /**标杆/脱硫加价年限 */
    public int  StandExtraYear = 0; 
}


/**
 * 通过用户选择的(Select为用户填写和选择的结算第一部分填写的)结构体返回响应的结算第二部分结构体
 * @param s
 * @return
 */
public static FinancialParameters getParam(Select s)
{
	
	// Maps a Select into a FinancialParameters, or returns null when s is null. Besides copying
	// ids, it reverses the station type into ChengbenType and derives the per-unit install cost.
	// It also splits total investment between own money and loan, and fills fixed values for
	// orientation, installSubsidy, serviceAmend and UserRunCost.
	FinancialParameters ff=null;
	
	if(s==null)
	{
		ff=null;
	}
	else
	{
		ff=new FinancialParameters();
		ff.aid=s.areaId;
		// angle is a String in Select, and StringToInt turns "30" into 30 but anything with a dot,
		// such as "30.5", into 0.
		ff.angle=Common.StringToInt(String.valueOf(s.angle));
		
		ff.capacity=String.valueOf(s.value);
		// stationType 1 to 4 maps to ChengbenType 4 to 1; any other value leaves ChengbenType at
		// its default 0.
		if(s.stationType==1)
		{
			ff.ChengbenType=4;
		}
		else if(s.stationType==2)
		{
			ff.ChengbenType=3;
		}
		else if(s.stationType==3)
		{
			ff.ChengbenType=2;
		}
		else if(s.stationType==4)
		{
			ff.ChengbenType=1;
		}
		ff.cid=s.cityId;
		ff.ComponentAmend=s.Component_types;
		// Names cross here: earnType receives settlementPattern, while ModelType below receives
		// Select.earnType.
		ff.earnType=s.settlementPattern;
		ff.gridAmend=s.Grid_voltage;
		ff.GroundOrGeneralChengben=String.valueOf(s.groundOrGeneralChengben);
		// iniFlag 0 scales the entered cost by the three coefficient values, and iniFlag 1 passes
		// it through. Any other flag leaves installChengBen as "", which reads as 0 in the money
		// sums below.
		if(s.iniFlag==0)
		{
			double tmp=0.0;
			// three_coefficient must be non-null here, and an array of another length leaves the
			// cost at 0. Example: 8 × 0.95 × 1.0 × 1.02 = 7.752.
			if(s.three_coefficient.length==3)
			{
				tmp=s.initial_investment_cost *s.three_coefficient[0].coeValue*s.three_coefficient[1].coeValue*s.three_coefficient[2].coeValue;
			}
			
			ff.installChengBen=String.valueOf(tmp);
		}
		else if(s.iniFlag==1)
		{
			ff.installChengBen=String.valueOf(s.initial_investment_cost);
		}
		ff.installSubsidy="0";
		ff.inverterAmend=s.Inverter_type;
		double radio=s.loanRatio;
		// Total investment is installChengBen × 1000 × capacity; with 7.752 and capacity "10" that
		// is 77520. When loanFlag is non-zero, the loan share is removed: a loanRatio of 30 leaves
		// 54264, and providePercentage becomes "0.3".
		if(s.loanFlag==0)
		{
			ff.InvestMoney=String.valueOf(Common.StringToDouble(ff.installChengBen) * 1000 * Common.StringToDouble(s.value));
			ff.providePercentage="0";
		}
		else
		{
			ff.InvestMoney=String.valueOf(Common.StringToDouble(ff.installChengBen) * 1000 * Common.StringToDouble(s.value)-
															Common.StringToDouble(ff.installChengBen) * 1000 * Common.StringToDouble(s.value) * radio / 100);
			double tmp=s.loanRatio/100;
			ff.providePercentage=String.valueOf(tmp);
		}
		ff.JiSuanYearLimit=s.year1;
		// loanMoney is computed from loanRatio whatever loanFlag is, so a non-zero ratio with
		// loanFlag 0 still sends a loan amount: 77520 × 30 / 100 = 23256.
		ff.loanMoney=String.valueOf(Common.StringToDouble(ff.installChengBen) * 1000 * Common.StringToDouble(s.value) * radio / 100);
		ff.ModelType=s.earnType;
		// year2 is counted in years and this field in months, so 25 becomes 300.
		ff.months=s.year2*12;
		ff.orientation=0;
		ff.pid=s.proId;
		ff.plantType=s.plantType;
		ff.rate=String.valueOf(s.loanRate);
		ff.selfExtra=String.valueOf(s.HExtraSubsidy);
		// selfRadio is a percent: 65 becomes 0.65 after the division and rounding to two places.
		double temp=s.selfRadio / 100;
		ff.selfPercentage=String.valueOf(Common.doubleN(temp, 2));
		ff.selfPrice=String.valueOf(s.selfPrice);
		ff.SelfyearLimit=s.localYear;
		ff.serviceAmend=18;
		// setWay 0 sends the stand extra charge and its year limit; any other value sends zero for
		// both.
		if(s.setWay==0)
		{
			ff.standExtra=String.valueOf(s.StandExtraCharge);
			ff.StandyearLimit=Common.StringToInt(String.valueOf(s.StandExtraYear));
		}
		else
		{
			ff.standExtra=String.valueOf(0);
			ff.StandyearLimit=0;
		}
		
		// UserRunCost is fixed text chosen by plantType alone: "0.05" for 1 and "0.04" otherwise.
		if(s.plantType==1)
		{
			ff.UserRunCost="0.05";
		}
		else
		{
			ff.UserRunCost="0.04";
		}
	}
	
	return ff;
}


  /* 支持用户计算的参数临时变量
 */
public static class FinancialParameters implements KvmSerializable
{
	/**
	 * 区
	 */
	public int aid=0;
	
	/**
	 * 倾斜角
	 */
	public int angle=0;
	
	/**
	 * 电站容量
	 */
	public String capacity="";
	
	/**
	 * 成本类型
	 */
	public int ChengbenType=0;
	
	/**
	 * 城市
	 */
	public int cid=0;
	
	/**
	 * Receives Select.Component_types in getParam.
	 */
	public int ComponentAmend=0;
	
	/**收益模式*/
	public int earnType=0;
	
	/**电网电压带不同价格*/
	public int gridAmend=0;
	
	/**
	 * Receives the text of Select.groundOrGeneralChengben, so the default 0.0 is sent as "0.0".
	 */
	public String GroundOrGeneralChengben="";
	
	  /**投资成本(元)*/
	public String installChengBen="";
	
	  /**国家补贴价格*/
	public String installSubsidy="";
	
	/**
	 * Receives Select.Inverter_type in getParam.
	 */
	public int inverterAmend=0;

	 /** 投资金额*/
	public String InvestMoney="";
	
	  /**计算年限*/
	public int JiSuanYearLimit=0;
	
	  /**贷款金额*/
	public String loanMoney="";
	
	  /**收益模式*/
	public int ModelType=0;
	
	   /** 月数*/
	public int months=0;
	
	   /** 方位角*/
	public int orientation=0;
	  
	   /** 省*/
	public int pid=0;
	
	   /** 电站类型*/
	public int plantType=0;
	
	    /** 利率*/
	public String rate="";
	
	   /**发电企业自用补贴额*/
	public String selfExtra="";
	
	   /** 自留电比例*/
	public String selfPercentage="";
	
	   /** 自留电成本价(元/kW·h)*/
	public String selfPrice="";
	
	   /** 自用或者余电上网补贴时间 */
	public int    SelfyearLimit=0;
	
	  /** 容量电费*/
	public int serviceAmend=0; 
	
	   /** 脱硫超标额*/
	public String standExtra="";
	
	   /** 标杆电价补贴时间*/
	public int StandyearLimit=0;
	
	   /** 运行维护成本*/
	public String UserRunCost="";
	
	   /**贷款比例*/
	public String providePercentage="";

	
	/**
	 * ksoap2 walks indexes from 0 up to getPropertyCount() - 1 and pairs this value with the name
	 * and type from getPropertyInfo at the same index. The three switches must therefore keep the
	 * same numbering. int fields come back boxed as Integer, and an unknown index gives null.
	 */
	@Override
	public Object getProperty(int arg0)
	{
		Object result=null;
		switch(arg0)
		{
			case 0:
				result=this.aid;
				break;
			case 1:
				result=this.angle;
				break;
			case 2:
				result=this.capacity;
				break;
			case 3:
				result=this.ChengbenType;
				break;
			case 4:
				result=this.cid;
				break;
			case 5:
				result=this.ComponentAmend;
				break;
			case 6:
				result=this.earnType;
				break;
			case 7:
				result=this.gridAmend;
				break;
			case 8:
				result=this.GroundOrGeneralChengben;
				break;
			case 9:
				result=this.installChengBen;
				break;
			case 10:
				result=this.installSubsidy;
				break;
			case 11:
				result=this.inverterAmend;
				break;
			case 12:
				result=this.InvestMoney;
				break;
			case 13:
				result=this.JiSuanYearLimit;
				break;
			case 14:
				result=this.loanMoney;
				break;
			case 15:
				result=this.ModelType;
				break;
			case 16:
				result=this.months;
				break;
			case 17:
				result=this.orientation;
				break;
			case 18:
				result=this.pid;
				break;
			case 19:
				result=this.plantType;
				break;
			case 20:
				result=this.rate;
				break;
			case 21:
				result=this.selfExtra;
				break;
			case 22:
				result=this.selfPercentage;
				break;
			case 23:
				result=this.selfPrice;
				break;
			case 24:
				result=this.SelfyearLimit;
				break;
			case 25:
				result=this.serviceAmend;
				break;
			case 26:
				result=this.standExtra;
				break;
			case 27:
				result=this.StandyearLimit;
				break;
			case 28:
				result=this.UserRunCost;
				break;
			case 29:
				result=this.providePercentage;
				break;
			default:
				break;
		}
		return result;
	}

	/**
	 * Must equal the number of indexed cases, 0 to 29; a larger count would make the serializer
	 * ask for indexes that return null.
	 */
	@Override
	public int getPropertyCount()
	{
		return 30;
	}

	/**
	 * Each name set here is the element name written into the request, so renaming a case changes
	 * what the service receives. The declared type follows the Java type of the field:
	 * INTEGER_CLASS for int and STRING_CLASS for String.
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable properties,PropertyInfo info)
	{
		switch(index)
		{
		case 0:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="aid";
			break;
		case 1:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="angle";
			break;
		case 2:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="capacity";
			break;
		case 3:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="ChengbenType";
			break;
		case 4:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="cid";
			break;
		case 5:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="ComponentAmend";
			break;
		case 6:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="earnType";
			break;
		case 7:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="gridAmend";
			break;
		case 8:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="GroundOrGeneralChengben";
			break;
		case 9:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="installChengBen";
			break;
		case 10:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="installSubsidy";
			break;
		case 11:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="inverterAmend";
			break;
		case 12:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="InvestMoney";
			break;
		case 13:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="JiSuanYearLimit";
			break;
		case 14:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="loanMoney";
			break;
		case 15:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="ModelType";
			break;
		case 16:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="months";
			break;
		case 17:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="orientation";
			break;
		case 18:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="pid";
			break;
		case 19:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="plantType";
			break;
		case 20:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="rate";
			break;
		case 21:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="selfExtra";
			break;
		case 22:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="selfPercentage";
			break;
		case 23:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="selfPrice";
			break;
		case 24:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="SelfyearLimit";
			break;
		case 25:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="serviceAmend";
			break;
		case 26:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="standExtra";
			break;
		case 27:
			info.type = PropertyInfo.INTEGER_CLASS;
			info.name ="StandyearLimit";
			break;
		case 28:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="UserRunCost";
			break;
		case 29:
			info.type = PropertyInfo.STRING_CLASS;
			info.name ="providePercentage";
			break;
		default:
			break;
		}		
	}

	/**
	 * int slots cast obj to Integer, so they need an Integer value; String slots store
	 * obj.toString().
	 */
	@Override
	public void setProperty(int index, Object obj)
	{
		switch(index)
		{
			case 0:
				this.aid=(Integer)obj;
				break;
			case 1:
				this.angle=(Integer)obj;
				break;
			case 2:
				this.capacity=obj.toString();
				break;
			case 3:
				this.ChengbenType=(Integer)obj;
				break;
			case 4:
				this.cid=(Integer)obj;
				break;
			case 5:
				this.ComponentAmend=(Integer)obj;
				break;
			case 6:
				this.earnType=(Integer)obj;
				break;
			case 7:
				this.gridAmend=(Integer)obj;
				break;
			case 8:
				this.GroundOrGeneralChengben=obj.toString();
				break;
			case 9:
				this.installChengBen=obj.toString();
				break;
			case 10:
				this.installSubsidy=obj.toString();
				break;
			case 11:
				this.inverterAmend=(Integer)obj;
				break;
			case 12:
				this.InvestMoney=obj.toString();
				break;
			case 13:
				this.JiSuanYearLimit=(Integer)obj;
				break;
			case 14:
				this.loanMoney=obj.toString();
				break;
			case 15:
				this.ModelType=(Integer)obj;
				break;
			case 16:
				this.months=(Integer)obj;
				break;
			case 17:
				this.orientation=(Integer)obj;
				break;
			case 18:
				this.pid=(Integer)obj;
				break;
			case 19:
				this.plantType=(Integer)obj;
				break;
			case 20:
				this.rate=obj.toString();
				break;
			case 21:
				this.selfExtra=obj.toString();
				break;
			case 22:
				this.selfPercentage=obj.toString();
				break;
			case 23:
				this.selfPrice=obj.toString();
				break;
			case 24:
				this.SelfyearLimit=(Integer)obj;
				break;
			case 25:
				this.serviceAmend=(Integer)obj;
				break;
			case 26:
				this.standExtra=obj.toString();
				break;
			case 27:
				this.StandyearLimit=(Integer)obj;
				break;
			case 28:
				this.UserRunCost=obj.toString();
				break;
			case 29:
				this.providePercentage=obj.toString();
				break;
			default:
				break;
		}
	}
}


/**
 * Returns the largest element, or 0.0 for a null or empty array. It starts from t[0] rather than
 * from 0, so an all-negative array such as {-3, -1} gives -1.
 */
public static double getMax(double[] t)
{
	double max=0.0;
	if(t==null || t.length==0)
	{
		return 0.0;
	}
	else
	{
		int length=t.length;
		max=t[0];
		for(int i=1;i<length;i++)
		{
			if(t[i]>max)
			{
				max=t[i];
			}
		}
	}
	return max;
}

/**
 * 通过序列化对象得到第二部分参数计算结果
 * @param t
 * @return
 */
public synchronized static WebServiceInfo.DesignModel getSecondResult(SoapObject t)
{
	// Returns null for a null response or an empty first property. Otherwise it returns a
	// DesignModel whose fields are the server's text taken from the named properties. If reading
	// throws, the exception is swallowed and the model is returned with only the fields set before
	// that point.
	WebServiceInfo.DesignModel model=null;
	if(t==null)
	{
		
	}
	else
	{
		SoapObject temp1=(SoapObject)t.getProperty(0);
		int len3=temp1.getPropertyCount();
		if(len3==0)
		{
			
		}
		else
		{
			model=new WebServiceInfo.DesignModel();
			try
			{
			model.mpptTotal=Common.getperStr(temp1,"MpptTotal");
			model.space=Common.getperStr(temp1,"Space"); 
			model.ummp=Common.getperStr(temp1,"Ummp");
			model.oversizing=Common.getperStr(temp1,"Oversizing");
			model.realMinVoltage=Common.getperStr(temp1,"RealMinVoltage"); 
			model.realMaxVoltage=Common.getperStr(temp1,"RealMaxVoltage");
			model.realMacDcVoltage=Common.getperStr(temp1,"RealMacDcVoltage" );
			model.realMaxDcV=Common.getperStr(temp1,"RealMaxDcV");
			model.realMinDCPower=Common.getperStr(temp1,"RealMinDCPower");
			model.realMaxDcPower=Common.getperStr(temp1,"RealMaxDcPower");
			model.realinitialMaxVoltage=Common.getperStr(temp1,"RealinitialMaxVoltage"); 
			}
			catch(Exception e)
			{
				e.getMessage();
			}			
		}
	}

	return model;
}

/**
 * 通过序列化对象得到最终计算结果
 * @param t
 * @return
 */
public synchronized static Calculation getColcoulaResult(SoapObject t)
{
	// Returns null for a null response or an empty payload. Scalar results are parsed by name, and
	// five ten-year series arrive as text and fill the fixed arrays of Calculation. Unlike
	// getSecondResult, any exception here discards the whole result and returns null.
	Calculation cal=null;
	if(t==null)
	{
        cal=null;
	}
	else
	{
		SoapObject temp1=(SoapObject)t.getProperty(0);
		int len3=temp1.getPropertyCount();
		if(len3==0)
		{
			cal=null;
		}
		else
		{
			cal=new Calculation();
			try
			{
				cal.AvgIRR=Common.StringToDouble(Common.getperStr(temp1,"AvgIRR"));
		        cal.AvgInstall=Common.StringToDouble(Common.getperStr(temp1,"AvgInstall"));
		        cal.AvgRunCost=Common.StringToDouble(Common.getperStr(temp1,"AvgRunCost"));  
		        cal.AvgYearEarn=Common.StringToDouble(Common.getperStr(temp1,"AvgYearEarn")); 
		        cal.AvgYearEnergy=Common.StringToDouble(Common.getperStr(temp1,"AvgYearEnergy"));
		        cal.AvgYearIncome=Common.StringToDouble(Common.getperStr(temp1,"AvgYearIncome")); 
		        cal.recoveryYear=Common.StringToDouble(Common.getperStr(temp1,"recoveryYear")); 
		        cal.totalIncome=Common.StringToDouble(Common.getperStr(temp1,"totalIncome")); 
		        cal.Totalinstall=Common.StringToDouble(Common.getperStr(temp1,"Totalinstall"));  
		        // A series is expected as text like "anyType{double=1200.5; double=1180; ...}".
		        // Splitting on ';' gives one piece per year, and the part after "double=" is the
		        // number. The first piece, "anyType{double=1200.5", yields 1200.5, which is stored
		        // as 1.2005 after dividing by 1000.
		        String temp=Common.getperStr(temp1,"YaarEarn");
		       if(temp!=null&&temp.length()>0)
		       {
		     
	            String[] tmpStr = temp.split(";");
	            // Fewer than ten pieces leaves the whole series at zeros. Extra pieces, such as
	            // the one after the last ';', are ignored.
	            if (tmpStr.length >= 10)
	            {
	                for (int i = 0; i < 10; i++)
	                {
	                   String[] str =tmpStr[i].split("double=");
	                   
	                   cal.YaarEarn[i] = Common.StringToDouble(str[1])/1000;
	                }
	            }
		       }
		       
		       String temp_2=Common.getperStr(temp1,"YearEnergy");
		       if(temp_2!=null&&temp_2.length()>0)
		       {
		        String[] tmpStr = temp_2.split(";");
	            if (tmpStr.length >= 10)
	            {
	                for (int i = 0; i < 10; i++)
	                {
	                   String[] str =tmpStr[i].split("double=");
	                   cal.YearEnergy[i] = Common.StringToDouble(str[1])/1000;
	                }
	            }
		       }
		       
		       String temp_3=Common.getperStr(temp1,"YearIRR");
		   
		       if(temp_3!=null&&temp_3.length()>0)
		       {
		        String[] tmpStr = temp_3.split(";");
	            if (tmpStr.length >= 10)
	            {
	                for (int i = 0; i < 10; i++)
	                {
	                   String[] str =tmpStr[i].split("double=");
	                   // YearIRR and YearIncome keep the raw values; only YaarEarn, YearEnergy and
	                   // YearRunCost are divided by 1000.
	                   cal.YearIRR[i] = Common.StringToDouble(str[1]);
	                }
	            }
		       }
		       
		       String temp_4=Common.getperStr(temp1,"YearIncome");
		
		       if(temp_4!=null&&temp_4.length()>0)
		       {
		        String[] tmpStr = temp_4.split(";");
	            if (tmpStr.length >= 10)
	            {
	                for (int i = 0; i < 10; i++)
	                {
	                   String[] str =tmpStr[i].split("double=");
	                   cal.YearIncome[i] = Common.StringToDouble(str[1]);
	                }
	            }
		       }
		       String temp_5=Common.getperStr(temp1,"YearRunCost");
		
		       if(temp_5!=null&&temp_5.length()>0)
		       {
		        String tmpStr[] = temp_5.split(";");
	            if (tmpStr.length >= 10)
	            {
	                for (int i = 0; i < 10; i++)
	                {
	                   String[] str =tmpStr[i].split("double=");
	                   cal.YearRunCost[i] =Common.StringToDouble(str[1])/1000;
	                }
	            }
		       }
			}
			catch(Exception e)
			{
				e.getMessage();
				cal=null;
			}
			
		}
	}
	
	return cal;
}


/**
 * getColcoulaResult does not set jisuanYear or model, so they stay 0 unless a caller assigns them.
 * Each series array has exactly ten slots, matching the ten values getColcoulaResult reads.
 */
public static class Calculation implements Serializable
{
  public int jisuanYear=0;
  public int model=0; 
  public  double	AvgIRR=0.0;
  /**平均初始投资成本*/
  public  double	AvgInstall=0.0;
  /**平均运行维护成本*/
  public double	    AvgRunCost=0.0;
  /**平均收益*/
  public double		AvgYearEarn=0.0;
  /**平均发电量*/
  public double		AvgYearEnergy=0.0;
  /**平均收入*/
  public double	    AvgYearIncome=0.0;
  /**回收期*/
  public double		recoveryYear=0.0;
  /**总收入*/
  public double	    totalIncome=0.0;
  /**总共投资*/
  public double      Totalinstall=0.0;
  /**每年收益*/
  public  double[]	YaarEarn=new double[10];
  /**每年发电量*/
  public  double[]		YearEnergy=new double[10];
  /**每年内部收益率*/
  public  double[]		YearIRR=new double[10];
  /**每年收入*/
  public double []		YearIncome=new double[10];
  /**每年运行维护成本*/
  public double [] 	YearRunCost=new double[10];
}

/**
 * Rounds to n decimal places with HALF_UP. new BigDecimal(double) takes the exact binary value, so
 * 2.675, which is stored slightly below itself, rounds to 2.67. NaN or infinity makes the
 * BigDecimal constructor throw; the error is logged and 0 is returned.
 */
public synchronized static double doubleN(double returnDouble, int n)  //保留n位小数
{
	double result=0;
	try
	{
		BigDecimal b = new BigDecimal(returnDouble);
		result = b.setScale(n, BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	catch(Exception e)
	{
		Log.e("doubleN", String.valueOf(e.getMessage()));
	}
	
	return result;
}



/**
 * 根据某些特定符号来获取对应的值
 * @param key
 * @param info
 * @return
 */
public synchronized static String getValue(String key, String []info)
{
	// Looks up key in entries of the form name=value. Spaces are stripped from the name side only,
	// the first match wins, and "" comes back when nothing matches or info is null or empty. For
	// info {" x = 5", "y=2"} and key "x", the result is " 5" with its space kept. Only the text
	// between the first and second '=' is returned.
	String value = "";
	if(info == null || info.length == 0) return value;
	int len = info.length;
	for(int i = 0; i < len; i ++)
	{
		String [] sTemp = info[i].split("=");
		if(sTemp.length > 1)
		{
			String sTemp1 = sTemp[0].replaceAll(" ", "");
			if(key.equals(sTemp1))
			{
				value = sTemp[1];
				break;
			}
		}
	}
		return value;
}
//获取当前应用版本
public static String getCurVersion(Context context) {
	// Returns the versionName of this app's own package. If the lookup throws
	// NameNotFoundException, the stack trace is printed and "0" is returned.
	PackageManager packageManager = context.getPackageManager();
	PackageInfo packInfo = null;
	try 
	{
		packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
	} 
	catch (PackageManager.NameNotFoundException e) {
		e.printStackTrace();
	}
	String version = "0";
	if (packInfo != null)
	{
		version = packInfo.versionName;
	}
	return version;
}

/**
 * Gives 0 for null or "". Text containing a '.' also gives 0, since isNumeric rejects the dot.
 * Text without a dot goes to Integer.valueOf, so "42" gives 42, "-7" gives -7, and "3.5" or "1.0"
 * gives 0.
 */
public synchronized static int StringToInt(String str)
{
	int temp = 0;
	if(str != null && !str.equals(""))
	{
		if(isNumeric(str) || str.indexOf(".") == -1)
		{
			temp = Integer.valueOf(str);
		}
		else
		{
			temp = 0;
		}
	}
	else
	{
		temp = 0;
	}
	return temp;
}

/**
 * Null or "" gives 0.0. Anything else goes to Double.parseDouble, which ignores surrounding
 * whitespace and accepts forms like "1e3" (1000.0).
 */
public synchronized static double StringToDouble(String str)
{
	double temp = 0.0;
	if(str != null && !str.equals(""))
	{
		temp = Double.parseDouble(str);
	}
	else
	{
		temp = 0.0;
	}
	return temp;
}


/**
 * Scans from the last character back and returns false at the first non-digit. Character.isDigit
 * also accepts non-ASCII decimal digits, and an empty string returns true because the loop body
 * never runs.
 */
public synchronized static boolean isNumeric(String str)
{
	for(int i = str.length(); --i >= 0;)
    {
        if(!Character.isDigit(str.charAt(i)))
        {
            return false;
        }
    }
    return true;
}

/**
 * 判斷是不是一個合法的數字           
 * @param str   
 * @return   
 */
public static boolean isNumberic(String str) 
{		
	// After commas are removed, the whole text must match: optional digits, then optionally a '.'
	// followed by optional digits. "1,234.5" passes as "1234.5", and "12." and ".5" pass, while
	// "-5" fails because the pattern has no sign. "" and "." are rejected before matching, since
	// the pattern alone would accept them.
	String regex="((\\d+)?)?(\\.(\\d+)?)?$";      
    boolean result=false;
    String strvalue=str.replace(",", "");
 	if(!strvalue.equals("") && strvalue!=null && !strvalue.equals(".") && !strvalue.equals("-."))
 	{
 		Pattern pattern=Pattern.compile(regex);
 		Matcher isNum=pattern.matcher(strvalue);
 		if (isNum.matches()) {      
 			result=true;
 		}
 	}
    return result;  
}	

  /**
   * Generic list reader in which name and id are the property names read from each child of the
   * first property. Returns null for a null response or an empty payload. Each child adds one Int
   * to the intList of a new returnInt and puts its name at the same position j of allInt.allInt.
   */
  public static WebServiceInfo.returnInt getAllInt(SoapObject t,String name,String id)
  {
	  WebServiceInfo.returnInt allInt=null;
	  if(t==null)
	  {
		  allInt=null;
	  }
	  else
	  {
		  allInt=new WebServiceInfo.returnInt();
		  SoapObject temp1=(SoapObject)t.getProperty(0);
		  int len3=temp1.getPropertyCount();
		  if(len3==0)
		  {
			  allInt=null;
		  }
		  else
		  {
			  allInt.allInt=new String[len3];
              for(int j=0;j<len3;j++)
              {
            	  SoapObject temp2=(SoapObject)temp1.getProperty(j);
            	  WebServiceInfo.Int  eachInt=new WebServiceInfo.Int();
            	  eachInt.name=getperStr(temp2,name);
            	  // The id goes through StringToInt, so an id sent as "5.0" becomes 0.
            	  eachInt.id=Common.StringToInt(getperStr(temp2, id));
            	  allInt.allInt[j]=eachInt.name;
            	  allInt.intList.add(eachInt);
              }
		  }
	  }
	  return allInt;
  }
  
	/**
	 * 发电量估算结果
	 */
	public static class ShowInverterInfo
	{
		/** 水平辐射量*/
		public String Horizontal_radiation;
		
		/** 倾斜面辐射量*/
		public String angle_radiation;
		
		/** 发电收益*/
		public String money;
		
		/** 每千瓦发电量*/
		public String per_power;
		
		/** 电价*/
		public String price;
		
		/** 首年总发电量*/
		public String total_power;
	}
}
