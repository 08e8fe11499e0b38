/*
 * Robolectric tests of the generation estimate screen and the irradiation chart it opens.
 * estimate() drives PVpower as a user would, waiting for the service threads at each step. Both
 * tests build on it, so its place, tilt and capacity fix every expected figure. The chart test
 * renders the Irradiate window to a bitmap and counts blue pixels instead of reading the chart's
 * data.
 */
package com.example.pvbao;

import static com.example.pvbao.Services.choose;
import static com.example.pvbao.Services.dialog;
import static com.example.pvbao.Services.next;
import static com.example.pvbao.Services.rows;
import static com.example.pvbao.Services.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.barchart.ChartView_480;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Generation estimate (PVpower) and the monthly irradiation chart (Irradiate). */
@RunWith(RobolectricTestRunner.class)
public class PVpowerTest {
	@Before
	public void setUp() throws Exception {
		Services.start();
	}

	/** Estimates 10 kW at 35° in 北京 东城区. */
	static PVpower estimate() throws Exception {
		PVpower screen = Robolectric.buildActivity(PVpower.class).setup().get();
		choose(screen, R.id.tv01, "北京");
		choose(screen, R.id.tv02, "北京市");
		choose(screen, R.id.tv03, "东城区");
		EditText tilt = (EditText) screen.findViewById(R.id.tv04);
		// The hint shows the best tilt only once the service has answered, so waiting for it means
		// the place's data are in before the tilt and capacity are typed.
		waitFor(() -> "最佳倾角:37".equals(String.valueOf(tilt.getHint())));
		tilt.setText("35");
		((EditText) screen.findViewById(R.id.et)).setText("10");
		screen.findViewById(R.id.btnDo).performClick();
		ListView list = (ListView) screen.findViewById(R.id.listview);
		// The list fills on another thread, and the capacity row marks that this estimate's
		// results have arrived.
		waitFor(() -> rows(list).contains("装机容量(kW): 10.0"));
		return screen;
	}

	@Test
	public void estimatesTheYearlyGeneration() throws Exception {
		PVpower empty = Robolectric.buildActivity(PVpower.class).setup().get();
		empty.findViewById(R.id.btnDo).performClick();
		assertEquals("请选择完整!", dialog());

		// 1455.64 is 14556.37 / 10 kW, and 15.25 tonnes is 14556.37 x 1.047333 / 1000 = 15.245
		// rounded to two places.
		PVpower screen = estimate();
		// 东城区's 12 months add up to 1401 kWh/㎡; the first year's energy is the tilted sum times 10 kW and the efficiency
		assertEquals("水平辐照年总值(kWh/㎡): 1401.0 \n倾斜角辐照年总值(kWh/㎡): 1639.6 \n首年总发电量(kWh): 14556.37 \n"
				+ "每千瓦发电量(kWh/kWp): 1455.64 \n装机容量(kW): 10.0 \n二氧化碳减排量(T): 15.25 \n",
				rows((ListView) screen.findViewById(R.id.listview)));

		// a capacity that is no number is estimated for 1 kW, and the screen says so
		ListView list = (ListView) screen.findViewById(R.id.listview);
		((EditText) screen.findViewById(R.id.et)).setText("abc");
		screen.findViewById(R.id.btnDo).performClick();
		// Waiting for the 1.0 row before reading the dialog keeps the check off the earlier 10 kW
		// results.
		waitFor(() -> rows(list).contains("装机容量(kW): 1.0"));
		assertEquals("装机容量输入框,请输入数字!", dialog());
		screen.findViewById(R.id.btnTo).performClick();
		next(screen, Irradiate.class);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void chartsTheMonthlyIrradiation() throws Exception {
		PVpower power = estimate();
		power.findViewById(R.id.btnTo).performClick();
		Irradiate screen = next(power, Irradiate.class);
		View chart = ((LinearLayout) screen.findViewById(R.id.chartArea)).getChildAt(0);
		assertTrue(chart instanceof ChartView_480);
		View root = screen.getWindow().getDecorView();
		// The bitmap is the size of the decor view, so the count covers the whole window, not just
		// the chart area.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		int blue = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				// Only pixels that are exactly Color.BLUE are counted, so blended edge pixels add
				// nothing.
				blue += bitmap.getPixel(x, y) == Color.BLUE ? 1 : 0;
			}
		}
		// twelve tilted-plane bars, not just the legend's text
		assertTrue("blue pixels: " + blue, blue > 1000);
	}
}
