package com.example.pvbao;

import static com.example.pvbao.Services.choose;
import static com.example.pvbao.Services.dialog;
import static com.example.pvbao.Services.dialogSays;
import static com.example.pvbao.Services.next;
import static com.example.pvbao.Services.text;
import static com.example.pvbao.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.service.WebService;

import org.achartengine.GraphicalView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Household (MoneyFamily), distributed (DistributeInfo) and ground-station (GroundInfo) finance. */
@RunWith(RobolectricTestRunner.class)
public class FinanceTest {
	@Before
	public void setUp() throws Exception {
		Services.start();
	}

	private static <T extends Activity> T open(Class<T> screenClass) throws Exception {
		T screen = Robolectric.buildActivity(screenClass).setup().get();
		choose(screen, R.id.provinceSpinner, "北京");
		choose(screen, R.id.citySpinner, "北京市");
		choose(screen, R.id.areaSpinner, "东城区");
		// The angle and the subsidy load on worker threads; calculating before both arrive would
		// use empty fields.
		waitFor(() -> text(screen, R.id.angleTV).equals("37°") && text(screen, R.id.localAidET).length() > 0);
		return screen;
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps 计算 and opens the result screen it starts. */
	private static <T extends Activity> T calculate(Activity screen, Class<T> resultClass) throws Exception {
		screen.findViewById(R.id.btnNext).performClick();
		// The calculation runs off the main thread and starts the result screen only once the
		// answer arrives.
		waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
		return next(screen, resultClass);
	}

	/** With the financial service out of reach, 计算 says so and opens no result, and the screen goes on. */
	private static void serviceDown(Activity screen) throws Exception {
		// Nothing listens on port 1, so the call fails; Services.start restores the address in the
		// next test's setUp.
		WebService.WSDLMONEY = "http://127.0.0.1:1/PVFinacialService.asmx";
		screen.findViewById(R.id.btnNext).performClick();
		waitFor(() -> dialogSays("获取数据失败!"));
		// getNextStartedActivity also consumes the intent, so a later check sees only newer
		// starts.
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	private static String figures(Activity result) {
		// A width above 0 shows the figure was laid out beside its label.
		assertTrue(result.findViewById(R.id.revenueModelTV).getWidth() > 0);	// each figure shows beside its label
		return text(result, R.id.revenueModelTV) + " " + text(result, R.id.beginningInvestmentTV) + " "
				+ text(result, R.id.IniInvFoldTV) + " " + text(result, R.id.aveRateName) + " " + text(result, R.id.Revenue20Name);
	}

	@Test
	public void householdFinance() throws Exception {
		MoneyFamily empty = Robolectric.buildActivity(MoneyFamily.class).setup().get();
		type(empty, R.id.capacityET, "5");
		empty.findViewById(R.id.btnNext).performClick();
		// Only the capacity is filled, so the screen refuses with a toast and starts nothing.
		assertEquals("还有参数没有填写", ShadowToast.getTextOfLatestToast());

		MoneyFamily screen = open(MoneyFamily.class);
		assertEquals("0.3", text(screen, R.id.localAidET));	// 北京's household subsidy
		choose(screen, R.id.citySpinner, "北京市");	// the city list is still there after a district was chosen
		choose(screen, R.id.areaSpinner, "东城区");
		waitFor(() -> text(screen, R.id.angleTV).equals("37°"));
		type(screen, R.id.capacityET, "31");
		screen.findViewById(R.id.btnNext).performClick();
		// 31 kW is over the 30 kW household limit.
		assertEquals("家庭电站，装机容量不能超过30kw，请重新输入装机容量!", dialog());

		type(screen, R.id.capacityET, "5");
		choose(screen, R.id.investmentYearSpinner, "20");
		type(screen, R.id.powerRatioET, "50");
		type(screen, R.id.selfPriceET, "0.5");
		MoneyFamilyResult result = calculate(screen, MoneyFamilyResult.class);
		// 9.5 yuan/W by 低压220V 0.95, 多晶硅组件 1.0 and 组串逆变器 1.0, for 5 kW
		assertEquals("固定收益模式 4.51(万元) 9.03(元/W) 平均收益率 20年总收益", figures(result));
		GraphicalView chart = (GraphicalView) ((LinearLayout) result.findViewById(R.id.li1)).getChildAt(0);
		assertEquals(10, chart.dataset.series.get(0).points.size());

		// a second calculation asks for the coefficients of the voltage chosen now
		choose(screen, R.id.tv05, "低压380V");
		result = calculate(screen, MoneyFamilyResult.class);
		// The 380 V coefficient is 1.0: 9.5 x 5000 W = 47500 yuan, shown as 4.75 万元.
		assertEquals("固定收益模式 4.75(万元) 9.5(元/W) 平均收益率 20年总收益", figures(result));
		serviceDown(screen);

		// the older step screen opens the result screen with no result to show
		MoneyFamilyNext step = Robolectric.buildActivity(MoneyFamilyNext.class).setup().get();
		step.findViewById(R.id.btnNext).performClick();
		next(step, MoneyFamilyResult.class);
	}

	@Test
	public void distributedPlantFinance() throws Exception {
		DistributeInfo screen = open(DistributeInfo.class);
		waitFor(() -> text(screen, R.id.FixedPriceTV).equals("0.3598"));	// 北京's benchmark tariff
		type(screen, R.id.capacityET, "100");
		choose(screen, R.id.invYearSpinner, "20");
		choose(screen, R.id.tv05, "低压380V");
		choose(screen, R.id.tv06, "单晶硅组件");
		DistributeResult result = calculate(screen, DistributeResult.class);
		// the default 8.8 yuan/W by 1.0, 1.05 and 1.0
		assertEquals("固定收益模式 92.4(万元) 9.24(元/W) 平均收益率 20年总收益", figures(result));

		// another district after a calculation only reloads the place's figures
		choose(screen, R.id.areaSpinner, "海淀区");
		waitFor(() -> text(screen, R.id.angleTV).equals("37°"));
		// The sleep lets the district's answers arrive, and one pass of waitFor runs what they
		// posted; only then is it checked that no result screen was started.
		Thread.sleep(2500);
		waitFor(() -> true);
		assertNull(shadowOf(screen).getNextStartedActivity());

		// the user's own initial cost is taken as it is, and again on the next press
		choose(screen, R.id.iniInvCostTV, "用户自填");
		type(screen, R.id.iniPriceET, "7");
		result = calculate(screen, DistributeResult.class);
		// 7 yuan/W x 100 kW = 70 万元, with no coefficients applied; pressing again gives the same,
		// so they are not applied twice.
		assertEquals("固定收益模式 70.0(万元) 7.0(元/W) 平均收益率 20年总收益", figures(result));
		result = calculate(screen, DistributeResult.class);
		assertEquals("固定收益模式 70.0(万元) 7.0(元/W) 平均收益率 20年总收益", figures(result));

		screen.findViewById(R.id.btnfamily).performClick();
		next(screen, MoneyFamily.class);
		serviceDown(screen);
	}

	@Test
	public void groundStationFinance() throws Exception {
		GroundInfo screen = open(GroundInfo.class);
		waitFor(() -> text(screen, R.id.FixedPriceTV).equals("0.3598"));	// 北京's benchmark tariff
		choose(screen, R.id.setWaySpinner, "入网售电");
		// Selling everything to the grid hides the local subsidy and shows the benchmark extra.
		assertEquals(View.GONE, screen.findViewById(R.id.localAidLay).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.localAddLay).getVisibility());
		Thread.sleep(1500);	// GetSubsidy and GetDefultInfo both fill the benchmark extra: the user sets it
		waitFor(() -> true);
		type(screen, R.id.localAddET, "0.03");
		type(screen, R.id.localAddYearET, "20");
		type(screen, R.id.capacityET, "1000");
		choose(screen, R.id.invYearSpinner, "25");
		choose(screen, R.id.FixedModelSpinner, "成本回收模式");
		GroundResult result = calculate(screen, GroundResult.class);
		// 1000 kW at the default 8.3 yuan/W, selling all at 北京's tariff
		assertEquals("成本回收模式 830.0(万元) 8.3(元/W) 收回投资年限 16.83年总收益", figures(result));
		// In cost-recovery mode this field shows the payback years instead of an average rate.
		assertEquals("16.83年", text(result, R.id.aveRateTV));
		serviceDown(screen);
	}
}
