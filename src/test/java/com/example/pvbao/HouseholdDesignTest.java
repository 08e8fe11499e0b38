package com.example.pvbao;

import static com.example.pvbao.Services.choose;
import static com.example.pvbao.Services.dialog;
import static com.example.pvbao.Services.dialogSays;
import static com.example.pvbao.Services.loading;
import static com.example.pvbao.Services.next;
import static com.example.pvbao.Services.rows;
import static com.example.pvbao.Services.text;
import static com.example.pvbao.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.service.WebService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Household plant: equipment and site (PVfamily), strings per MPPT (FamilyNext), system check (FamilyResult), yield (Inverter). */
@RunWith(RobolectricTestRunner.class)
public class HouseholdDesignTest {
	/**
	 * Row backgrounds the screens use for a check that passes and one that fails.
	 */
	private static final int RIGHT = 0xFF2EA043, WRONG = 0xFFD03030;

	@Before
	public void setUp() throws Exception {
		Services.start();
	}

	/** 华为 SUN2000-5KTL (2 MPPT), 隆基 LR4-60HPH-360M, 北京 东城区. */
	static PVfamily chooseEquipmentAndSite() throws Exception {
		PVfamily screen = Robolectric.buildActivity(PVfamily.class).setup().get();
		choose(screen, R.id.tv01, "华为");
		choose(screen, R.id.tv02, "SUN2000-5KTL");
		choose(screen, R.id.tv03, "隆基");
		choose(screen, R.id.tv04, "LR4-60HPH-360M");
		choose(screen, R.id.tv05, "北京");
		choose(screen, R.id.tv06, "北京市");
		choose(screen, R.id.tv07, "东城区");
		// tv09 fills only when the site's design temperatures come back from the service, so the
		// site is not complete before then.
		waitFor(() -> text(screen, R.id.tv09).length() > 0);
		return screen;
	}

	static FamilyNext openDesign() throws Exception {
		PVfamily family = chooseEquipmentAndSite();
		family.findViewById(R.id.btnNext).performClick();
		FamilyNext screen = next(family, FamilyNext.class);
		// The check list gets its adapter only once the inverter and module figures have loaded.
		waitFor(() -> ((ListView) screen.findViewById(R.id.resultList)).getAdapter() != null);
		return screen;
	}

	/** Designs MPPT1 with this many modules a string and strings. */
	static void design(FamilyNext screen, String perString, String strings) throws Exception {
		choose(screen, R.id.tv01, perString);
		((EditText) screen.findViewById(R.id.et)).setText(strings);
		screen.findViewById(R.id.btnDo).performClick();
		ListView nums = (ListView) screen.findViewById(R.id.numList);
		// Waits for the module count of this very input, perString x strings, so a row left from
		// an earlier design cannot pass.
		waitFor(() -> rows(nums).startsWith("组件数量 " + Integer.parseInt(perString) * Integer.parseInt(strings) + " "));
	}

	/** Designs MPPT1 with 10 modules in 1 string and opens the system check. */
	static FamilyResult openSystemCheck() throws Exception {
		FamilyNext design = openDesign();
		design(design, "10", "1");
		design.findViewById(R.id.btnLook).performClick();
		return next(design, FamilyResult.class);
	}

	private static int[] checks(FamilyNext screen) {
		ListView list = (ListView) screen.findViewById(R.id.resultList);
		int[] colors = new int[4];
		// Rows 1 to 4 hold the four checks' colours; row 0 is not read.
		for (int i = 1; i <= 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			colors[i - 1] = ((ColorDrawable) row.findViewById(R.id.listResult).getBackground()).getColor();
		}
		return colors;
	}

	@Test
	public void choosesEquipmentAndSite() throws Exception {
		PVfamily screen = Robolectric.buildActivity(PVfamily.class).setup().get();
		screen.findViewById(R.id.btnNext).performClick();
		assertEquals("请选择完整!", dialog());

		screen = chooseEquipmentAndSite();
		// 东城区: air 41.9 ℃ and -18.3 ℃ give design temperatures floor(41.9+27) and ceil(-18.3+3)
		assertEquals("-15", text(screen, R.id.tv08));
		assertEquals("68", text(screen, R.id.tv09));
		screen.findViewById(R.id.btnNext).performClick();
		next(screen, FamilyNext.class);
	}

	@Test
	public void designsTheStringsOfAnMppt() throws Exception {
		FamilyNext screen = openDesign();
		// The two-MPPT inverter shows a second tab, while the third is hidden but still takes its
		// space.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.mppt2).getVisibility());
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.mppt3).getVisibility());
		screen.findViewById(R.id.btnDo).performClick();
		assertEquals("请选择完整!", dialog());

		design(screen, "10", "1");
		// 10 x 360 W modules of 1755 x 1038 mm at Vmp 33.9 V on a 5 kW inverter
		assertEquals("组件数量 10 个 \n装机容量 3.6 kw \n组件面积 18.22 ㎡ \n组串电压 339.0 V \n超尺寸系数 0.72   \n",
				rows((ListView) screen.findViewById(R.id.numList)));
		assertEquals("[" + RIGHT + ", " + RIGHT + ", " + RIGHT + ", " + RIGHT + "]", java.util.Arrays.toString(checks(screen)));

		// 30 modules a string pass the MPPT's 980 V and the 1100 V open-circuit limit in the cold
		design(screen, "30", "1");
		// 30 x 33.9 V = 1017 V, over the MPPT's 980 V.
		assertEquals("[" + RIGHT + ", " + WRONG + ", " + WRONG + ", " + RIGHT + "]", java.util.Arrays.toString(checks(screen)));

		// the inverter and module figures could not be had: the tabs and 计算 say so and the screen goes on
		WebService.WSDL = "http://127.0.0.1:1/PVService.asmx?wsdl";
		FamilyNext failed = Robolectric.buildActivity(FamilyNext.class).setup().get();
		waitFor(() -> dialogSays("数据加载失败!") && !loading());
		failed.findViewById(R.id.mppt1).performClick();
		// This dialog is kept so the next line can show that 计算 opens a new one rather than
		// leaving the load-failure dialog as the latest.
		android.app.AlertDialog loadFailure = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		((TextView) failed.findViewById(R.id.tv01)).setText("10");
		((EditText) failed.findViewById(R.id.et)).setText("1");
		failed.findViewById(R.id.btnDo).performClick();
		assertTrue(loadFailure != org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("数据加载失败!", dialog());
	}

	@Test
	public void checksTheWholeSystem() throws Exception {
		FamilyResult screen = openSystemCheck();
		// MPPT1 only: 10 strings' power in the heat and the cold, against 60 % and all of the MPPT's 3.5 kW
		assertTrue(rows((ListView) screen.findViewById(R.id.resultList)).startsWith("系统核实 额定数值 实际数值 结果 \n"
				+ "系统最小功率(kW) 2.1 3.03  \n系统最大功率(kW) 3.5 4.13  \n系统最大电压(Vdc) 1100.0 449.85  \n超尺寸系数 1.15 0.72"));
		// 4.13 kW in the cold is over the MPPT's 3.5 kW: one check fails, so the system does not pass
		assertEquals(WRONG, ((ColorDrawable) screen.findViewById(R.id.btnX).getBackground()).getColor());
		// 刷新 runs the check off the main thread, so the menu tap returns well within 2 s.
		long start = System.currentTimeMillis();
		Services.menu(screen, 0);	// 刷新 checks again without holding the screen
		assertTrue(System.currentTimeMillis() - start < 2000);
		assertEquals(WRONG, ((ColorDrawable) screen.findViewById(R.id.btnX).getBackground()).getColor());
		screen.findViewById(R.id.btnLooks).performClick();
		next(screen, Inverter.class);

		// 8 modules a string pass all four checks
		FamilyNext design = openDesign();
		design(design, "8", "1");
		design.findViewById(R.id.btnLook).performClick();
		FamilyResult eight = next(design, FamilyResult.class);
		// 8 modules a string keep every check in range, so the overall button turns RIGHT.
		assertEquals(RIGHT, ((ColorDrawable) eight.findViewById(R.id.btnX).getBackground()).getColor());
	}

	@Test
	public void workOutTheYieldAndRevenue() throws Exception {
		FamilyResult result = openSystemCheck();
		result.findViewById(R.id.btnLooks).performClick();
		Inverter screen = next(result, Inverter.class);
		waitFor(() -> text(screen, R.id.bestAngle).length() > 0);
		assertEquals("37", text(screen, R.id.bestAngle));
		assertTrue(rows((ListView) screen.findViewById(R.id.numList)).contains("组件装机容量(kW): 3.6 \n组件数: 10 \n"));

		screen.findViewById(R.id.btnDo).performClick();
		assertEquals("请选择完整!", dialog());
		EditText price = (EditText) screen.findViewById(R.id.et);
		price.setText("abc");
		screen.findViewById(R.id.btnDo).performClick();
		waitFor(() -> "电价输入框，请输入数字!".equals(dialog()));
		// The loading dialog must close before the next press, or its state would still be on
		// screen.
		waitFor(() -> !loading());

		price.setText("0.5");
		screen.findViewById(R.id.btnDo).performClick();
		ListView list = (ListView) screen.findViewById(R.id.resultList);
		waitFor(() -> rows(list).contains("电价(元/kWh): 0.5"));
		// 3.6 kW at the best tilt of 37°; the revenue is the price times the first year's energy
		assertEquals("水平辐照年总值(kWh/㎡): 1401.0 \n倾斜角辐照年总值(kWh/㎡): 1640.38 \n首年总发电量(kWh): 5318.37 \n"
				+ "每千瓦发电量(kWh/kWp): 1477.33 \n电价(元/kWh): 0.5 \n年收益(元): 2659.19 \n", rows(list));

		// 刷新 asks for the best tilt of the chosen place again
		Services.menu(screen, 0);
		// 刷新 clears the price first; the sleep then lets the best-tilt answer arrive and be
		// applied.
		waitFor(() -> text(screen, R.id.et).isEmpty());
		Thread.sleep(1500);
		waitFor(() -> true);
		assertEquals("37", text(screen, R.id.bestAngle));
	}
}
