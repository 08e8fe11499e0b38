/*
 * Wraps two SOAP services behind static helpers that build a ksoap2 request, post it over HTTP and
 * hand back the raw response body, or null on failure. One method sends a single
 * FinancialParameters object to the financial service. The other sends named parameters taken from
 * a WebParam to either service, chosen by a flag. Both are static synchronized, so they share the
 * class lock and only one call runs at a time.
 */
package com.example.service;

import android.util.Log;

import com.example.Unit.Common;
import com.example.Unit.WebServiceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

public class WebService {
    /**
     * Integer type codes exposed to callers; neither method in this class reads them.
     */
    public static final int ANGLETYPE = 1004;
    public static final int BESTANGLETYPE = 1013;
    public static final int CALCULATION = 1018;
    public static final int CITYTYPE = 1002;
    public static final int COUNTYTYPE = 1003;
    public static final int EFFTYPE = 1006;
    public static final int ERRORTYPE = 999;
    public static final int FIXEDPRICE = 1019;
    public static final int INICOST = 1015;
    public static final int IRRIDTYPE = 1008;
    public static final int IRRPARAMTYPE = 1010;
    public static final int MATHINENAMETYPE = 1007;
    public static final int MAXMINTEMPTYPE = 1009;
    public static final int PROVINCETYPE = 1001;
    public static final int SECONDCOUNTTYPE = 1014;
    public static final int SUBSIDY = 1016;
    public static final int SUNSHINETYPE = 1005;
    public static final int THREECOEFFICIENT = 1017;
    public static final int ZUJIANIDTYPE = 1015;
    public static final int ZUJIANNUMTYPE = 1012;
    public static final int ZUJIANPARAMTYPE = 1011;
    public static String targetNameSpace = "http://203.0.113.20:91/";
    public static String targetNameSpaceMoney = "http://203.0.113.20:101/";
    public static String WSDL = "http://203.0.113.20:91/PVService.asmx?wsdl";
    public static String WSDLMONEY = "http://203.0.113.20:101/PVFinacialService.asmx";

    /**
     * Calls the named operation on the financial service with pm1 as its only argument, named
     * "pm1"; a null pm1 returns null without any network call.
     */
    public static synchronized Object getWebServerInfoObject(Common.FinancialParameters pm1, String function) {
        Object result = null;
        if (pm1 != null) {
            SoapObject rpc = new SoapObject(targetNameSpaceMoney, function);
            rpc.addProperty("pm1", pm1);
            // Version 110 is ksoap2's SOAP 1.1 constant, and dotNet makes the envelope use the
            // encoding style that ASP.NET services expect.
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(110);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(rpc);
            // Registers FinancialParameters under the financial namespace so ksoap2 can serialise
            // pm1 as that complex type.
            envelope.addMapping(targetNameSpaceMoney, "FinancialParameters", Common.FinancialParameters.class);
            HttpTransportSE ht = new HttpTransportSE(WSDLMONEY);
            try {
                // The SOAPAction header is the namespace directly followed by the operation name,
                // which the service uses to route the call.
                ht.call(targetNameSpaceMoney + function, envelope);
                if (envelope != null) {
                    // bodyIn holds the parsed response body, which may be a SOAP fault object
                    // rather than a result; callers must check its type.
                    result = envelope.bodyIn;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (Exception e2) {
                Log.e("TAOKE", String.valueOf(e2.getMessage()));
            }
        }
        // Stays null when pm1 is null or when any exception was caught and logged above.
        return result;
    }

    // flag 0 targets the PV service, flag 1 the financial service
    public static synchronized Object getWebServerInfoObj(WebServiceInfo.WebParam webparam, int flag) {
        Object result;
        if (webparam == null) {
            result = null;
        } else {
            List<WebServiceInfo.Param> param = new ArrayList<>();
            List<WebServiceInfo.ParamStr> paramstr = new ArrayList<>();
            // Copies the arguments into local lists before the request is built.
            if (webparam.getParam().size() > 0) {
                param.addAll(webparam.getParam());
            }
            if (webparam.getParamstr().size() > 0) {
                paramstr.addAll(webparam.getParamstr());
            }
            String function_name = webparam.getFunctionName();
            SoapObject rpc = null;
            if (flag == 0) {
                rpc = new SoapObject(targetNameSpace, function_name);
            } else if (flag == 1) {
                rpc = new SoapObject(targetNameSpaceMoney, function_name);
            }
            // Param entries are added before ParamStr entries, each in list order, so this is the
            // argument order in the request.
            for (WebServiceInfo.Param pa : param) {
                rpc.addProperty(pa.getName(), pa.getDetail());
            }
            for (WebServiceInfo.ParamStr pas : paramstr) {
                rpc.addProperty(pas.getName(), pas.getDetail());
            }
            SoapSerializationEnvelope envelop = new SoapSerializationEnvelope(110);
            envelop.dotNet = true;
            envelop.setOutputSoapObject(rpc);
            HttpTransportSE ht = null;
            if (flag == 0) {
                ht = new HttpTransportSE(WSDL);
            } else if (flag == 1) {
                ht = new HttpTransportSE(WSDLMONEY);
            }
            // rpc and ht are built only for flag 0 or 1, and the call below is made only for those
            // flags.
            try {
                if (flag == 0) {
                    ht.call(targetNameSpace + function_name, envelop);
                } else if (flag == 1) {
                    ht.call(targetNameSpaceMoney + function_name, envelop);
                }
                if (envelop == null) {
                    result = null;
                } else {
                    // Returns the raw response body for the caller to unpack; every caught
                    // exception leaves null instead.
                    result = envelop.bodyIn;
                }
            } catch (IOException e1) {
                e1.printStackTrace();
                result = null;
            } catch (XmlPullParserException e) {
                e.printStackTrace();
                result = null;
            } catch (Exception e2) {
                Log.e("TAOKE", String.valueOf(e2.getMessage()));
                result = null;
            }
        }
        return result;
    }
}
