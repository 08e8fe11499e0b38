/*
 * Holds the app's shared data as static fields and nested record types: the user's current
 * selections, lists of regions, tilt angles, radiation values, device names, ids and temperatures,
 * device parameter records, design results, and the parameters of a web-service call. Most kinds
 * of item are kept twice, as a typed List and as a String array of display values; the lists start
 * empty and most arrays start null. Because every holder is static, all code in the process reads
 * and writes one copy, and nothing here synchronizes access. WebParam pairs a function name and a
 * type code with two parameter lists, one of Param (int values) and one of ParamStr (string
 * values).
 */
package com.example.Unit;

import java.util.ArrayList;
import java.util.List;

public class WebServiceInfo {
	//记录所选信息的ID
	public static class SelectInfo {
		public int irrNameId = 0;		//汇流箱名字的ID
		public int irrModelId = 0;		//汇流箱型号的ID
		public int zuNameId = 0;		//组件名字的ID
		public int zuModelId = 0;		//组件型号的ID
		public int proId = 0;			//选择省份的ID
		public int cityId = 0;			//选择城市的ID
		public int countId = 0;			//选中县的ID
		public int maxTemp = 0;			//选中的组件最高温度
		public int minTemp = 0;			//选中的组件最低温度
	}
	/**
	 * One shared instance, so a selection made on one screen is seen by every other; every field
	 * reads 0 until something assigns it.
	 */
	public static SelectInfo select = new SelectInfo();
	
	//省份信息的存储位置
	public static class Province {
		public String name = "";		//省份名字
		public int	id = 0;				//省份id
	}
	/**
	 * The list holds name and id together, while allPro is a separate array that stays null until
	 * assigned, so code that indexes it needs a null check first.
	 */
	public static List<Province> provinceList = new ArrayList<Province>();	//全局变量，存储所有省份名字
	public static String [] allPro = null;		//获取解析出来的省份的总数
	public static class City {
		public String name = "";		//城市名字
		public int	id = 0;				//城市id
	}
	public static List<City> cityList = new ArrayList<City>();	//全局变量，存储所有城市名字
	public static String [] allCity = null;		//获取解析出来的城市的总数		
	public static class County {
		public String name = "";		//县名字
		public int	id = 0;				//县id
	}
	public static List<County> countyList = new ArrayList<County>();	//全局变量，存储所有县名字
	public static String [] allCounty = null;		//获取解析出来的县的总数	
	public static class Angle {
		public String name = "";		//倾角名字
		public double value = 0;				//倾角数据
	}
	public static List<Angle> angleList = new ArrayList<Angle>();	//全局变量，存储所有倾角
	public static String [] allAngle = null;		//获取解析出来的倾角	
	//太阳能辐射信息的存储位置
	public static class Sun {
		public int           month = 0;					//月份0-11
		public double        Horizontal_radiation = 0;	//水平糖辐射量
		public double        angle_radiation = 0;		//倾角辐射量
		public int			 angle = 0;					//太阳能板的倾角
		public int			 cityid = 0;				//城市的ID
	}
	public static List<Sun> sunList = new ArrayList<Sun>();	//全局变量，存储太阳能辐射信息
	public static String [] allSun = null;		//获取解析出来的太阳能辐射信息	
	//Mppt设计推荐记录的容配比
	public static double eff = 0;
	public static class estimate {
		public String name = "";	//估算后的总功率 
		public String value = "";		//辐射总量
		/**
		 * Leaves both strings empty rather than null, so callers can read them without a null
		 * check.
		 */
		public estimate() {
			
		}
		public estimate(String name, String value) {
			this.name = name;
			this.value = value;
		}
	}
	public static List<estimate> estimateList = new ArrayList<estimate>(); //存储估算后的最终数据
	//存储汇流箱名字
	public static class MathineName {
		public String name = "";		//名字
		public int	id = 0;				//id
		public int type = 0;			//状态
	}
	/**
	 * Both lists use the same MathineName type, so which list an entry sits in is the only thing
	 * that marks it as an inverter-box or a component entry.
	 */
	public static List<MathineName> IrrList = new ArrayList<MathineName>();	//全局变量，存储汇流箱型号
	public static List<MathineName> zujianList = new ArrayList<MathineName>();	//组件型号
	public static String [] allIrridiateName = null;		//汇流箱名字
	public static String [] allZujianName = null;		//组件型号	
	//存储汇流箱ID
	public static class MathineId {
		public String name = "";		//ID内容
		public int	id = 0;				//id
		public int  type = 0;			//装态
	}
	/**
	 * These mirror IrrList and zujianList with MathineId entries; nothing here keeps the two pairs
	 * the same length or order.
	 */
	public static List<MathineId> irrIdList = new ArrayList<MathineId>();	//全局变量，存储汇流箱id
	public static List<MathineId> zujianIdList = new ArrayList<MathineId>();	//组件型号	
	public static String [] allIrridiateId = null;		//汇流箱id
	public static String [] allZujianId = null;		//组件型号
	//存储最高最低温度
	public static class TempClass {
		public int value = 0;		//温度
		public int	id = 0;			//id
	}
	/**
	 * Each list comes with a String array that starts null, so the array may lag behind the list
	 * until it is rebuilt.
	 */
	public static List<TempClass> maxTempList = new ArrayList<TempClass>();	//最高温度
	public static String [] MaxTemp = null;	//最高温度
	public static List<TempClass> minTempList = new ArrayList<TempClass>();	//最低温度
	public static String [] MinTemp = null;	//最低温度
	//汇流箱参数
	public static class IrradiateParam {
		public String InverterDefaultId = "";
		public String ModelID = "";
		public String RateDCPower = "";
		public String box = "";
		public String MpptCount = "";
		public String RateACVoltage = "";
		public String RateAC_VoltageRange = "";
		public String MaxEfficiency = "";
		public String Size = "";
		public String Weight = "";
		public String EuropeEfficiency = "";
		public String RateACPower = "";
		public String RateEfficiency = "";
		public String Mppt1_MaxVoltage = "";
		public String Mppt1_MinVoltage = "";
		public String Mppt1_OpenVoltage = "";
		public String Mppt1_MaxSysVoltage = "";
		public String Mppt1_MaxDC_Current = "";
		public String Mppt1_DCPower = "";
		public String Mppt1_StringNum = "";
		public String Mppt2_MaxVoltage = "";
		public String Mppt2_MinVoltage = "";
		public String Mppt2_OpenVoltage = "";
		public String Mppt2_MaxSysVoltage = "";
		public String Mppt2_MaxDC_Current = "";
		public String Mppt2_DCPower = "";
		public String Mppt2_StringNum = "";
		public String Mppt3_MaxVoltage = "";
		public String Mppt3_MinVoltage = "";
		public String Mppt3_OpenVoltage = "";
		public String Mppt3_MaxSysVoltage = "";
		public String Mppt3_MaxDC_Current = "";
		public String Mppt3_DCPower = "";
		public String Mppt3_StringNum = "";
		public String MaxAcPower = "";
		public String Oversizing = "";
		public String DC_CloseVoltage = "";
		public String RateAC_Current = "";
		public String MaxAC_Current = "";
		public String MaxHarmonic = "";
		public String Stand_by_Power = "";
		public String Night_Power = "";
		public String WorkingTemp = "";
		public String Cooling_Way = "";
		public String IP_Level = "";
		public String Humidity = "";
		public String Elevation = "";
		public String Warranty = "";
		public String Noise = "";
		public String MaxTemp = "";
		public String MinTemp = "";
		public String ChinaEfficiency = "";
		public String Community = "";
		public String Insulate = "";
	}
	/**
	 * Holds the parsed parameter records; allIrrParam starts null like the other display arrays.
	 */
	public static List<IrradiateParam> irrParamList = new ArrayList<IrradiateParam>();
	public static String [] allIrrParam = null;
	
	/**
	 * Same string-only scheme as IrradiateParam, with all fields starting as "".
	 */
	public static class ZujianParam {
		public String ModuleDefaultId = "";
		public String ModelId = "";
		public String ModuleType = "";
		public String ModuleThick = "";
		public String MaxPower = "";
		public String MaxVoltage = "";
		public String OpenCurrent = "";
		public String MaxSysVoltage = "";
		public String Max_VolTemp_Factor = "";
		public String Open_VolTemp_Factor = "";
		public String MaxCurrent = "";
		public String Short_Current = "";
		public String Current_Tenp_Factor = "";
		public String Length = "";
		public String Width = "";
		public String Weight = "";
		public String MaxTemp = "";
		public String MinTemp = "";
		public String ModuleEfficiency = "";
		public String Max_Fuse_Current = "";
		public String ClassLevel = "";
		public String Plus_Power_Tolerance = "";
		public String Minus_Power_Tolerance = "";
		public String Bettery_Type = "";
		public String Connection_Location = "";
		public String transparency = "";
		public String Border_Material = "";
		public String Warranty = "";
		public String Technology = "";
	}
	
	
	/**
	 * Bundles a display array and its typed list into one object, so a result can be passed around
	 * instead of being stored in the static fields.
	 */
	public static class returnInt {
		public String [] allInt = null;
		public List<Int> intList = new ArrayList<Int>();
	}
	public static class Int {
		public String name = "";		//名字
		public int	id = 0;			//id
	}
	
	//组件个数 
	public static class ZujianNum {
		public int num1 = 0;
		public int num2 = 0;
		public int num3 = 0;
	}
	
	//platic存储组件个数
	public static class zujiannums {
		public int id = 0;
		public int value = 0;
	}
	//储存所选用的组件数量
	public static List<zujiannums> zujiannumList1 = new ArrayList<zujiannums>();
	public static List<zujiannums> zujiannumList2 = new ArrayList<zujiannums>();
	public static List<zujiannums> zujiannumList3 = new ArrayList<zujiannums>();
	/**
	 * Each array has 51 slots, indices 0 to 50, and every slot is null until filled; the lists
	 * start empty, so slot count and list size can differ.
	 */
	public static String[] allZujianNum1 = new String[51];
	public static String[] allZujianNum2 = new String[51];
	public static String[] allZujianNum3 = new String[51];
	
	//Mppt设计推荐记录的容配比
	public static class DesignModel{
		public String rateMinVoltage;		//mppt中的额定最小电压
		public String rateMaxVoltage;		//mppt中的额定最大电压
		public String rateMaxDcV;			//mppt中的额定最大输入电压
		public String rateMacDcVoltage;		//直流侧额度最大电压
		public String realMaxDcPower;		//直流侧的实际最大功率
		public String realMinDCPower;		//直流侧的实际最小功率
		public String realinitialMaxVoltage;//直流侧实际初始电压
		public String componentNum = ""; 		//单个组件的个数
		public String nums = "";			//组件的总个数
		public String mpptTotal = "0";		//设计的mppt总数
		public String space = "0";			//组件离地高度
		public String ummp = "0";			//组件在mppt处的电压
		public String oversizing = "0";		//容配比
		public String realMinVoltage = "0";		//实际最小电压
		public String MinVoltageFlag = "0";		//实际最小电压的选择标示
		public String realMaxVoltage = "0";		//实际最大电压
		public String MaxVoltageFlag = "0";		//实际最大电压的选择标示
		public String realMacDcVoltage = "0";	//直流侧实际电压
		public String MacDcVoltageFlag = "0";	//直流侧实际电压的选择标示
		public String realMaxDcV = "0";			//实际最大直流测实际电压
		public String MaxDcVFlag = "0";			//夹具最大为流测实际电压的选择标示
		//store dc
		public String Mppt_DCPower;
		public String efficiency;
	}
	//获取设计推荐的内容
	public static DesignModel []mpptResult = new DesignModel[3];
	
	//传递给webservice中用到的参数
	public static class WebParam{
		private String functionName = "";
		private List<Param> param = new ArrayList<Param>();
		private List<ParamStr> paramstr = new ArrayList<ParamStr>();
		//类型标示
		private int type = 0;
		/**
		 * Copies the given lists into its own, so later changes to the caller's lists do not reach
		 * this object; a null list simply leaves the matching list empty.
		 */
		public WebParam(String functionName, int type, 
				List<Param> param, List<ParamStr> paramstr) {
			this.functionName = functionName;
			this.type = type;
			if(param != null){
				this.param.addAll(param);
			}
			if(paramstr != null){
				this.paramstr.addAll(paramstr);
			}
		}
		
		public void setFunctionName(String functionName) {
	        this.functionName = functionName;
	    }
	    public String getFunctionName() {
	        return functionName;
	    }
	    
	    public void setType(int type) {
	        this.type = type;
	    }
	    public int getType() {
	        return type;
	    }
		
		/**
		 * Clears then refills the internal list; passing the list returned by getParam() empties
		 * it before copying, leaving it empty, and passing null throws NullPointerException from
		 * addAll.
		 */
		public void setParam(List<Param>param) {
			this.param.clear();
			this.param.addAll(param);
	    }
	    /**
	     * Returns the internal list itself, so a caller that adds or removes entries changes this
	     * WebParam directly.
	     */
	    public List<Param>getParam() {
	        return param;
	    }
	    
	    /**
	     * Same clear-then-copy order as setParam, so passing getParamstr()'s own list leaves it
	     * empty.
	     */
	    public void setParamstr(List<ParamStr>paramstr) {
			this.paramstr.clear();
			this.paramstr.addAll(paramstr);
	    }
	    /**
	     * Returns the internal list, not a copy, so edits by the caller change this object.
	     */
	    public List<ParamStr>getParamstr() {
	        return paramstr;
	    }
	    
	}
	
	/*
	 * 函数名: Param(name, detail)
	 * 描  述: 传递给webservice调用中的参数
	 * 
	 * 参  数: 名字 内容 
	 */
	public static class Param{
		private String name;
		private int detail = 0;
		public Param(String name, int detail) {
			this.name = name;
			this.detail = detail;
		}
		
	    public void setName(String name) {
	        this.name = name;
	    }
	    public String getName() {
	        return name;
	    }
	    
	    public void setDetail(int detail) {
	        this.detail = detail;
	    }
	    public int getDetail() {
	        return detail;
	    }
		
	}
	
	/**
	 * String counterpart of Param: both fields are set only by the constructor or setters and may
	 * hold null if the caller passes null.
	 */
	public static class ParamStr{
		private String name;
		private String detail;
		public ParamStr(String name, String detail){
			this.name = name;
			this.detail = detail;
		}
		
	    public void setName(String name) {
	        this.name = name;
	    }
	    public String getName() {
	        return name;
	    }
	    
	    public void setDetail(String detail) {
	        this.detail = detail;
	    }
	    public String getDetail() {
	        return detail;
	    }
	}
	
	
}
