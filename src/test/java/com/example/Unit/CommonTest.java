/*
 * Unit tests for Common's estimate, revenue, financial-parameter and SOAP-parsing helpers, which
 * read and write WebServiceInfo's static lists and fields. That state outlives each test, so setUp
 * empties sunList and refills estimateList with six blank entries before every test. sun() then
 * loads a known year of irradiation and efficiency, and select() builds a known set of choices.
 * Each expected number is traced by hand from those inputs, so a change to either helper means
 * working the expectations out again.
 */
package com.example.Unit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;

/** The rules the jobs rest on: the estimate, the revenue, the financial parameters, and the parsers on odd answers. */
public class CommonTest {
	@Before
	public void setUp() {
		// sunList and estimateList are static and shared, so leftovers from an earlier test would
		// change every sum below.
		WebServiceInfo.sunList.clear();
		WebServiceInfo.estimateList.clear();
		// Six slots, one for each figure estimateResult writes: horizontal sum, tilted sum,
		// first-year energy, energy per kW, capacity and CO2.
		for (int i = 0; i < 6; i++) {
			WebServiceInfo.estimateList.add(new WebServiceInfo.estimate("", ""));
		}
	}

	/** 12 horizontal months of 100 and 12 tilted months of 120 kWh/㎡, at 80 % efficiency. */
	private static void sun() {
		// Entries 0 to 11 carry only horizontal radiation and entries 12 to 23 only tilted, so the
		// sums come out as 12 x 100 = 1200 and 12 x 120 = 1440 with no overlap.
		for (int i = 0; i < 24; i++) {
			WebServiceInfo.Sun s = new WebServiceInfo.Sun();
			s.Horizontal_radiation = i < 12 ? 100 : 0;
			s.angle_radiation = i < 12 ? 0 : 120;
			WebServiceInfo.sunList.add(s);
		}
		WebServiceInfo.eff = 0.8;
	}

	private static String values() {
		StringBuilder b = new StringBuilder();
		for (WebServiceInfo.estimate e : WebServiceInfo.estimateList) {
			b.append(e.value).append(' ');
		}
		// With six empty values the join is six spaces, which trim turns into the empty string.
		return b.toString().trim();
	}

	@Test
	public void estimateSumsTheSeriesSeparately() {
		Common.estimateResult(10);
		assertEquals("", values());	// nothing loaded: the list stays as it was
		sun();
		// 1152 is 11520 / 10 kW, and 12.07 is 11520 x 1.047333 / 1000 = 12.065 tonnes rounded to
		// two places.
		Common.estimateResult(10);
		// 1440 kWh/㎡ tilted x 0.8 x 10 kW = 11520 kWh; CO2 1.047333 kg a kWh
		assertEquals("1200.0 1440.0 11520.0 1152.0 10.0 12.07", values());
	}

	@Test
	public void revenueIsPriceTimesEnergyAndNeedsBoth() {
		sun();
		// A zero price or a zero capacity each give null rather than a zero result.
		assertNull(Common.showInverterResult(10, 0));
		assertNull(Common.showInverterResult(0, 0.5));
		// The energy is the 11520 kWh of the estimate above, and the money is 11520 x 0.5 = 5760,
		// both returned as strings.
		Common.ShowInverterInfo show = Common.showInverterResult(10, 0.5);
		assertEquals("11520.0", show.total_power);
		assertEquals("5760.0", show.money);
	}

	/**
	 * A 10 kW choice at 8 yuan/W with coefficients 0.95, 1.05 and 1.0, whose product scales the
	 * cost unless iniFlag is set.
	 */
	private static Common.Select select() {
		Common.Select s = new Common.Select();
		s.value = "10";
		s.initial_investment_cost = 8;
		s.three_coefficient = new Common.T_Coefficient[3];
		double[] values = { 0.95, 1.05, 1.0 };
		for (int i = 0; i < 3; i++) {
			s.three_coefficient[i] = new Common.T_Coefficient();
			s.three_coefficient[i].coeValue = values[i];
		}
		return s;
	}

	@Test
	public void financialParametersFollowTheChoices() {
		Common.Select s = select();
		s.stationType = 2;
		s.plantType = 1;
		Common.FinancialParameters p = Common.getParam(s);
		assertEquals(7.98, Double.parseDouble(p.installChengBen), 1e-9);	// 8 x 0.95 x 1.05 x 1.0
		// The total investment is the cost per W times the capacity in W: 7.98 x 10 x 1000 =
		// 79800.
		assertEquals(79800, Double.parseDouble(p.InvestMoney), 1e-6);
		assertEquals("0", p.providePercentage);
		assertEquals(3, p.ChengbenType);
		assertEquals("0.05", p.UserRunCost);

		s = select();
		s.iniFlag = 1;			// the user's own cost, as it is
		s.loanFlag = 1;
		s.loanRatio = 40;
		s.setWay = 1;
		s.StandExtraCharge = 0.1;
		s.StandExtraYear = 10;
		s.selfRadio = 33.333;
		p = Common.getParam(s);
		// Unscaled, the total is 8 x 10 x 1000 = 80000; a 40 % loan takes 32000, and the remaining
		// 48000 is what InvestMoney reports.
		assertEquals("8.0", p.installChengBen);
		assertEquals(48000, Double.parseDouble(p.InvestMoney), 1e-6);
		assertEquals(32000, Double.parseDouble(p.loanMoney), 1e-6);
		// Percentages come back as fractions: loanRatio 40 becomes 0.4, and selfRadio 33.333
		// becomes 0.33 after rounding.
		assertEquals("0.4", p.providePercentage);
		assertEquals("0", p.standExtra);	// 自发自用: no benchmark extra
		assertEquals(0, p.StandyearLimit);
		assertEquals("0.33", p.selfPercentage);
		assertEquals("0.04", p.UserRunCost);
	}

	private static SoapObject answer(Object result) {
		return new SoapObject("ns", "OpResponse").addProperty("OpResult", result);
	}

	@Test
	public void parsersOnOddAnswers() {
		SoapObject empty = new SoapObject("ns", "anyType");
		// An empty anyType result makes each parser return null, and getAllInt also returns null
		// for a null answer.
		assertNull(Common.getAllInt(answer(empty), "Province", "ProvinceID"));
		assertNull(Common.getAllInt(null, "Province", "ProvinceID"));
		assertNull(Common.getMoneyNextCost(answer(empty)));
		assertNull(Common.getColcoulaResult(answer(empty)));

		// fewer than ten years: the arrays stay at zero
		SoapObject years = new SoapObject("ns", "anyType");
		for (int i = 0; i < 5; i++) {
			years.addProperty("double", new SoapPrimitive("1000"));
		}
		// AvgIRR is still read, but five yearly values leave the ten-slot array all zero rather
		// than partly filled.
		SoapObject r = new SoapObject("ns", "anyType").addProperty("AvgIRR", new SoapPrimitive("0.08"))
				.addProperty("YaarEarn", years);
		Common.Calculation c = Common.getColcoulaResult(answer(r));
		assertEquals(0.08, c.AvgIRR, 0);
		assertArrayEquals(new double[10], c.YaarEarn, 0);

		WebServiceInfo.angleList.clear();
		// getAngle parses the answer's text form, and text without GetBestAngleResult leaves
		// angleList empty.
		Common.getAngle("no angle here");
		assertTrue(WebServiceInfo.angleList.isEmpty());
		Common.getAngle("GetBestAngleResponse{GetBestAngleResult=37; }");
		assertEquals(37, WebServiceInfo.angleList.get(0).value, 0);
		assertEquals("最佳倾角:37", WebServiceInfo.allAngle[0]);
		assertFalse(java.util.Arrays.asList(WebServiceInfo.allAngle).contains(null));

		// the module counts a string are listed once however often they are asked for
		SoapObject counts = new SoapObject("ns", "anyType").addProperty("Num1", new SoapPrimitive("12"))
				.addProperty("Num2", new SoapPrimitive("10")).addProperty("Num3", new SoapPrimitive("0"));
		// Called twice with the same counts, yet the list holds 50 entries, so the second call
		// does not add to it.
		Common.getZujianNum(answer(counts));
		assertEquals(12, Common.getZujianNum(answer(counts)).num1);
		assertEquals(50, WebServiceInfo.zujiannumList1.size());

		// The service's percentage is stored as a fraction: 80.5 becomes 0.805.
		Common.getEff("GetGuSuanEfficiencyResponse{GetGuSuanEfficiencyResult=80.5; }");
		assertEquals(0.805, WebServiceInfo.eff, 1e-9);

		// StringToInt gives 0 for text that is not a whole number, such as 1.5, but accepts a
		// leading minus.
		assertEquals(0, Common.StringToInt("1.5"));
		assertEquals(-3, Common.StringToInt("-3"));
		// A leading point is accepted; a second point or a lone point is not.
		assertTrue(Common.isNumberic(".5"));
		assertFalse(Common.isNumberic("1.2.3"));
		assertFalse(Common.isNumberic("."));
	}
}
