// Replacement of the app's two .NET SOAP services (PVService.asmx and PVFinacialService.asmx), which cannot be had here.
// A small HTTP server on 127.0.0.1 that answers the 18 operations the app calls with SOAP 1.1 envelopes, computing
// each answer from the request and from its own data file pvservice.txt (places, tariffs, catalogue, coefficients).
package pvservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PVServer {
	static final List<String[]> DATA = new ArrayList<String[]>();
	private static final int[] DAYS = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
	private static final int[] MID_DAY = { 17, 47, 75, 105, 135, 162, 198, 228, 258, 288, 318, 344 };
	private static final double DEGRADATION = 0.008;	// 组件年衰减

	/** Starts the server on a free port of 127.0.0.1 and returns the port. */
	public static int start() throws Exception {
		if (DATA.isEmpty()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					PVServer.class.getResourceAsStream("pvservice.txt"), StandardCharsets.UTF_8));
			for (String line; (line = in.readLine()) != null;) {
				if (!line.trim().isEmpty() && !line.startsWith("#")) {
					DATA.add(line.trim().split("\\s+"));
				}
			}
			in.close();
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", PVServer::handle);
		server.start();
		return server.getAddress().getPort();
	}

	private static void handle(HttpExchange ex) {
		try {
			Element body = (Element) DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
					.parse(ex.getRequestBody()).getElementsByTagNameNS("*", "Body").item(0);
			Element op = firstElement(body);
			Map<String, String> p = new HashMap<String, String>();
			NodeList all = op.getElementsByTagName("*");
			for (int i = 0; i < all.getLength(); i++) {
				p.put(all.item(i).getLocalName(), all.item(i).getTextContent().trim());
			}
			String name = op.getLocalName();
			String result = answer(name, p);
			String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body><"
					+ name + "Response xmlns=\"" + op.getNamespaceURI() + "\"><" + name + "Result>" + result + "</" + name
					+ "Result></" + name + "Response></soap:Body></soap:Envelope>";
			byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
			ex.sendResponseHeaders(200, bytes.length);
			OutputStream os = ex.getResponseBody();
			os.write(bytes);
			os.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			ex.close();
		}
	}

	private static Element firstElement(Node n) {
		for (Node c = n.getFirstChild(); c != null; c = c.getNextSibling()) {
			if (c instanceof Element) {
				return (Element) c;
			}
		}
		return null;
	}

	/** The content of OpResult; an empty string is an empty result. */
	static String answer(String op, Map<String, String> p) {
		StringBuilder b = new StringBuilder();
		switch (op) {
		case "getAllProvince":
			for (String[] r : rows("province")) {
				item(b, "ProvinceID", r[1], "Province", r[2]);
			}
			break;
		case "getCityByProvinceID":
			for (String[] r : rows("city", num(p, "ProvinceID"))) {
				item(b, "CityID", r[2], "City", r[3]);
			}
			break;
		case "getDistrictByCityID":
			for (String[] r : rows("area", num(p, "Provinceid"), num(p, "Cityid"))) {
				item(b, "AreaID", r[3], "Area", r[4]);
			}
			break;
		case "GetBestAngle": {
			String[] area = area(p, "provinceId", "cityId", "AreaId");
			if (area != null) {
				b.append(bestAngle(area));
			}
			break;
		}
		case "GetGuSuanEfficiency":
		case "GetNormalPlantEfficiency": {
			String[] area = area(p, "pid", "cid", "aid");
			String[] inv = one("inverter", num(p, "InverterID"));
			if (area != null && (op.startsWith("GetGuSuan") || inv != null)) {
				b.append(round(100 * efficiency(area, inv == null ? 97 : d(inv[6]))));
			}
			break;
		}
		case "GetYearIrr": {
			String[] area = area(p, "ProvinceID", "CityID", "AreaID");
			if (area != null) {
				double[] tilted = tilted(area, num(p, "angle"), num(p, "orientation"));
				for (int list = 0; list < 2; list++) {
					b.append("<ArrayOfIrr>");
					for (int m = 0; m < 12; m++) {
						item(b, "IrrValue", String.valueOf(list == 0 ? d(area[8 + m]) : round(tilted[m])), "Cityid", area[2],
								"Angle", String.valueOf(list == 0 ? 0 : num(p, "angle")));
					}
					b.append("</ArrayOfIrr>");
				}
			}
			break;
		}
		case "getAllBrand":
			for (String[] r : rows("brand")) {
				item(b, "Bid", r[1], "Bname", r[2], "TypeId", r[3]);
			}
			break;
		case "getmodelByBrandID":
			for (String[] r : DATA) {
				if ((r[0].equals("inverter") || r[0].equals("module")) && num(p, "bid") == Integer.parseInt(r[2])) {
					item(b, "ModelId", r[1], "ModelName", r[3], "TypeId", r[0].equals("module") ? "1" : "2");
				}
			}
			break;
		case "GetCityIdByMaxMinTemperature": {
			String[] area = area(p, "pid", "cid", "aid");
			if (area != null) {
				fields(b, "MaxTemperature", area[6], "MinTemperature", area[7]);
			}
			break;
		}
		case "GetInverterByModelID": {
			String[] r = one("inverter", num(p, "modelID"));
			if (r != null) {
				fields(b, "ModelID", r[1], "MpptCount", r[4], "RateACPower", r[5], "MaxEfficiency", r[6],
						"MaxTemp", r[7], "MinTemp", r[8]);
				String[] names = { "MinVoltage", "MaxVoltage", "OpenVoltage", "MaxDC_Current", "DCPower", "StringNum" };
				for (int k = 0; k < 3; k++) {
					for (int f = 0; f < names.length; f++) {
						fields(b, "Mppt" + (k + 1) + "_" + names[f], r[9 + k * 6 + f]);
					}
				}
			}
			break;
		}
		case "getComponentBymodelID": {
			String[] r = one("module", num(p, "modelID"));
			if (r != null) {
				fields(b, "ModelId", r[1], "MaxPower", r[4], "MaxVoltage", r[5], "OpenCurrent", r[6], "MaxCurrent", r[7],
						"Short_Current", r[8], "Max_VolTemp_Factor", r[9], "Open_VolTemp_Factor", r[10],
						"Current_Tenp_Factor", r[11], "Length", r[12], "Width", r[13], "MaxTemp", r[14], "MinTemp", r[15]);
			}
			break;
		}
		case "MpptRecommendCount": {
			String[] inv = one("inverter", num(p, "IMoudleID"));
			String[] mod = one("module", num(p, "CMoudleID"));
			if (inv != null && mod != null) {
				double vocCold = d(mod[6]) * (1 + d(mod[10]) / 100 * (num(p, "MinTemp") - 25));
				for (int k = 0; k < 3; k++) {
					int n = k < num(inv[4]) ? (int) Math.floor(d(inv[9 + k * 6 + 2]) / vocCold) : 0;
					fields(b, "Num" + (k + 1), String.valueOf(n));
				}
			}
			break;
		}
		case "ProcedureDesignModel":
			design(b, p);
			break;
		case "GetSubsidy": {
			String[] area = area(p, "pid", "cid", "aid");
			String[] s = area == null ? null : one("subsidy", num(area[1]));
			if (s != null) {
				fields(b, "SubsidyId", s[1], "ProvinceID", area[1], "CityID", area[2], "AreaID", area[3]);
				String[] kinds = { "H", "C", "D" };
				for (int k = 0; k < 3; k++) {
					fields(b, kinds[k] + "InstallSubsidy", s[2 + k * 5], kinds[k] + "ExtraSubsidy", s[3 + k * 5],
							kinds[k] + "Year", s[4 + k * 5], kinds[k] + "Condition1", s[5 + k * 5],
							kinds[k] + "Condition2", s[6 + k * 5]);
				}
			}
			break;
		}
		case "GetCoefficient":
			for (String key : new String[] { "gaid", "com", "inv" }) {
				String[] c = one("coefficient", num(p, key));
				if (c != null) {
					item(b, "id", c[1], "pid", c[2], "coeName", c[3], "coeValue", c[4], "coeType", c[5]);
				}
			}
			break;
		case "GetDefultInfo": {
			String[] area = area(p, "pid", "cid", "aid");
			String[] t = area == null ? null : one("tariff", num(area[1]));
			if (t != null) {
				fields(b, "Angle", String.valueOf(bestAngle(area)), "StandCharge", t[2], "StandExtraCharge", t[3],
						"Desulfurizing_Charge", t[4], "SelfExtraCharge", t[5], "StandExtraYear", t[6], "SelfExtraYear", t[7]);
			}
			break;
		}
		case "GetFinancialResult":
			financial(b, p);
			break;
		default:
			break;
		}
		return b.toString();
	}

	/** ProcedureDesignModel: one MPPT's string design from the module and inverter data. */
	private static void design(StringBuilder b, Map<String, String> p) {
		String[] mod = one("module", num(p, "ModuleID"));
		String[] inv = one("inverter", num(p, "InverterID"));
		if (mod == null || inv == null) {
			return;
		}
		int n = num(p, "bunchModuleAmount"), m = num(p, "mergeModuleAmount");
		double tMax = num(p, "MaxTemperature"), tMin = num(p, "MinTemperature");
		double total = n * m * d(mod[4]) / 1000;
		double vHot = n * d(mod[5]) * (1 + d(mod[9]) / 100 * (tMax - 25));
		double vCold = n * d(mod[5]) * (1 + d(mod[9]) / 100 * (tMin - 25));
		fields(b, "MpptTotal", str(total), "Space", str(n * m * d(mod[12]) * d(mod[13]) / 1e6), "Ummp", str(n * d(mod[5])),
				"Oversizing", str(total / d(inv[5])), "RealMinVoltage", str(vHot), "RealMaxVoltage", str(vCold),
				"RealMacDcVoltage", str(n * d(mod[6]) * (1 + d(mod[10]) / 100 * (tMin - 25))),
				"RealMaxDcV", str(m * d(mod[8]) * (1 + d(mod[11]) / 100 * (tMax - 25))),
				"RealMinDCPower", str(vHot * m * d(mod[7]) / 1000), "RealMaxDcPower", str(vCold * m * d(mod[7]) / 1000),
				"RealinitialMaxVoltage", str(n * d(mod[6])));
	}

	/** GetFinancialResult: the plant's yearly cash flow, its IRR and payback year. */
	private static void financial(StringBuilder b, Map<String, String> p) {
		String[] area = area(p, "pid", "cid", "aid");
		String[] t = area == null ? null : one("tariff", num(area[1]));
		if (t == null) {
			return;
		}
		double cap = d(p.get("capacity")), watts = cap * 1000;
		double energy = cap * sum(tilted(area, num(p, "angle"), num(p, "orientation"))) * efficiency(area, 97);
		int limit = num(p, "JiSuanYearLimit"), years = Math.max(limit, 10), months = num(p, "months");
		double own = d(p.get("InvestMoney")) - d(p.get("installSubsidy")) * watts, loan = d(p.get("loanMoney"));
		double monthly = d(p.get("rate")) / 12, self = num(p, "earnType") == 2 ? d(p.get("selfPercentage")) : 0;
		double repay = months <= 0 || loan <= 0 ? 0 : 12 * (monthly == 0 ? loan / months : loan * monthly / (1 - Math.pow(1 + monthly, -months)));
		double runCost = d(p.get("UserRunCost")) * watts;
		double[][] y = new double[5][years];	// earn, energy, irr, income, run cost
		double[] flows = new double[years + 1];
		flows[0] = -own;
		double recovery = 0, cumulative = 0;
		for (int i = 0; i < years; i++) {
			double e = energy * Math.pow(1 - DEGRADATION, i);
			double grid = d(t[2]) + (i < num(p, "StandyearLimit") ? d(p.get("standExtra")) : 0);
			double selfPrice = d(p.get("selfPrice")) + (i < num(p, "SelfyearLimit") ? d(p.get("selfExtra")) : 0);
			double income = e * self * selfPrice + e * (1 - self) * grid;
			double earn = income - runCost - (i < months / 12.0 ? repay : 0);
			flows[i + 1] = earn;
			if (recovery == 0 && earn > 0 && cumulative + earn >= own) {
				recovery = i + (own - cumulative) / earn;
			}
			cumulative += earn;
			y[0][i] = earn;
			y[1][i] = e;
			y[2][i] = irr(flows, i + 1);
			y[3][i] = income;
			y[4][i] = runCost;
		}
		int n = Math.max(limit, 1);
		fields(b, "AvgIRR", String.valueOf(irr(flows, n)), "AvgInstall", str(d(p.get("installChengBen"))),
				"AvgRunCost", str(avg(y[4], n)), "AvgYearEarn", str(avg(y[0], n)), "AvgYearEnergy", str(avg(y[1], n)),
				"AvgYearIncome", str(avg(y[3], n)), "recoveryYear", str(recovery), "totalIncome", str(avg(y[0], n) * n),
				"Totalinstall", str(d(p.get("installChengBen")) * watts));
		String[] names = { "YaarEarn", "YearEnergy", "YearIRR", "YearIncome", "YearRunCost" };
		for (int k = 0; k < names.length; k++) {
			b.append('<').append(names[k]).append('>');
			for (double v : y[k]) {
				b.append("<double>").append(k == 2 ? v : round(v)).append("</double>");
			}
			b.append("</").append(names[k]).append('>');
		}
	}

	/** The internal rate of return of flows[0..n], by bisection. */
	static double irr(double[] flows, int n) {
		double lo = -0.99, hi = 1;
		for (int k = 0; k < 100; k++) {
			double mid = (lo + hi) / 2, npv = 0;
			for (int i = 0; i <= n; i++) {
				npv += flows[i] / Math.pow(1 + mid, i);
			}
			if (npv > 0) {
				lo = mid;
			} else {
				hi = mid;
			}
		}
		return Math.round(lo * 10000) / 10000.0;
	}

	/** System efficiency: inverter, cables, dust and mismatch, and the temperature loss of the place. */
	static double efficiency(String[] area, double inverterEff) {
		double cell = (d(area[6]) + d(area[7])) / 2 + 20;
		return inverterEff / 100 * 0.98 * 0.96 * (1 - 0.004 * Math.max(0, cell - 25));
	}

	/** The tilt from 0 to 60 degrees that takes in the most irradiation in a year. */
	static int bestAngle(String[] area) {
		int best = 0;
		double most = sum(tilted(area, 0, 0));
		for (int a = 1; a <= 60; a++) {
			double yearly = sum(tilted(area, a, 0));
			if (yearly > most) {
				best = a;
				most = yearly;
			}
		}
		return best;
	}

	/** Monthly irradiation on a tilted plane (Liu-Jordan isotropic sky, ground albedo 0.2). */
	static double[] tilted(String[] area, double tilt, double orientation) {
		double lat = Math.toRadians(d(area[5])), beta = Math.toRadians(tilt);
		double[] out = new double[12];
		for (int m = 0; m < 12; m++) {
			double h = d(area[8 + m]);
			double decl = Math.toRadians(23.45 * Math.sin(Math.toRadians(360.0 * (284 + MID_DAY[m]) / 365)));
			double ws = Math.acos(Math.max(-1, Math.min(1, -Math.tan(lat) * Math.tan(decl))));
			double wt = Math.min(ws, Math.acos(Math.max(-1, Math.min(1, -Math.tan(lat - beta) * Math.tan(decl)))));
			double horizontal = Math.cos(lat) * Math.cos(decl) * Math.sin(ws) + ws * Math.sin(lat) * Math.sin(decl);
			double h0 = 24 / Math.PI * 1.367 * (1 + 0.033 * Math.cos(Math.toRadians(360.0 * MID_DAY[m] / 365))) * horizontal * DAYS[m];
			double kt = Math.min(1, h / h0);
			double diffuse = Math.max(0, Math.min(1, 1.39 - 4.027 * kt + 5.531 * kt * kt - 3.108 * kt * kt * kt));
			double rb = (Math.cos(lat - beta) * Math.cos(decl) * Math.sin(wt) + wt * Math.sin(lat - beta) * Math.sin(decl)) / horizontal;
			rb = 1 + (rb - 1) * Math.cos(Math.toRadians(orientation));	// 偏离正南时直射增益按方位角余弦减小
			out[m] = h * ((1 - diffuse) * rb + diffuse * (1 + Math.cos(beta)) / 2 + 0.2 * (1 - Math.cos(beta)) / 2);
		}
		return out;
	}

	private static String[] area(Map<String, String> p, String pid, String cid, String aid) {
		List<String[]> r = rows("area", num(p, pid), num(p, cid), num(p, aid));
		return r.isEmpty() ? null : r.get(0);
	}

	/** Rows of a kind whose first fields after the kind equal keys. */
	private static List<String[]> rows(String kind, int... keys) {
		List<String[]> out = new ArrayList<String[]>();
		for (String[] r : DATA) {
			boolean match = r[0].equals(kind);
			for (int i = 0; match && i < keys.length; i++) {
				match = Integer.parseInt(r[1 + i]) == keys[i];
			}
			if (match) {
				out.add(r);
			}
		}
		return out;
	}

	private static String[] one(String kind, int id) {
		List<String[]> r = rows(kind, id);
		return r.isEmpty() ? null : r.get(0);
	}

	private static void item(StringBuilder b, String... nameValues) {
		b.append("<anyType>");
		fields(b, nameValues);
		b.append("</anyType>");
	}

	private static void fields(StringBuilder b, String... nameValues) {
		for (int i = 0; i < nameValues.length; i += 2) {
			b.append('<').append(nameValues[i]).append('>').append(nameValues[i + 1]).append("</").append(nameValues[i]).append('>');
		}
	}

	private static int num(Map<String, String> p, String name) {
		return p.containsKey(name) ? num(p.get(name)) : 0;
	}

	private static int num(String s) {
		return (int) Math.round(d(s));
	}

	private static double d(String s) {
		return s == null || s.isEmpty() ? 0 : Double.parseDouble(s);
	}

	private static double sum(double[] v) {
		double s = 0;
		for (double x : v) {
			s += x;
		}
		return s;
	}

	private static double avg(double[] v, int n) {
		double s = 0;
		for (int i = 0; i < n; i++) {
			s += v[i];
		}
		return s / n;
	}

	static double round(double v) {
		return Math.round(v * 100) / 100.0;
	}

	private static String str(double v) {
		return String.valueOf(round(v));
	}
}
