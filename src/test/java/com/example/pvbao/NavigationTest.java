/*
 * Robolectric tests of moving between screens: the tab buttons, the title-bar menu, the back key,
 * and the number check that runs when a screen is touched. Each test first starts the local
 * services through Services.start. next both checks which screen a tap started and builds that
 * screen from its intent, so a chain of next calls walks the app as a user would.
 */
package com.example.pvbao;

import static com.example.pvbao.Services.menu;
import static com.example.pvbao.Services.next;
import static com.example.pvbao.Services.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map tab, the bars, the title menu, and the number check on touch. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	@Before
	public void setUp() throws Exception {
		Services.start();
	}

	@Test
	public void mapTabLeadsToTheOtherTabs() throws Exception {
		PVpower power = Robolectric.buildActivity(PVpower.class).setup().get();
		power.findViewById(R.id.btn_map).performClick();
		PVmap map = next(power, PVmap.class);
		assertEquals("光伏地图", text(map, R.id.title_center_text));
		// PVmap records its own name in the shared DemoApplication.curClassName once it is set up.
		assertEquals("PVmap", DemoApplication.curClassName);
		map.findViewById(R.id.btn_family).performClick();
		PVfamily family = next(map, PVfamily.class);
		family.findViewById(R.id.btn_money).performClick();
		MoneyFamily money = next(family, MoneyFamily.class);
		money.findViewById(R.id.btnbig).performClick();
		next(money, GroundInfo.class);
	}

	@Test
	public void titleMenuShowsTheVersionAndExitClosesEveryScreen() throws Exception {
		PVpower power = Robolectric.buildActivity(PVpower.class).setup().get();
		PVfamily family = Robolectric.buildActivity(PVfamily.class).setup().get();
		// Menu row 1 shows the version in a toast, and row 2 exits.
		menu(power, 1);
		assertEquals("当前软件版本:1.0", ShadowToast.getTextOfLatestToast());
		// A single back press only warns, so family, a separate screen, must still be open.
		power.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(family.isFinishing());
		// Exit finishes every open screen, including family, which this test never touched.
		menu(power, 2);
		assertTrue(power.isFinishing());
		assertTrue(family.isFinishing());
	}

	@Test
	public void touchChecksTheFocusedFieldIsANumber() throws Exception {
		MoneyFamily screen = Robolectric.buildActivity(MoneyFamily.class).setup().get();
		EditText capacity = (EditText) screen.findViewById(R.id.capacityET);
		capacity.requestFocus();
		shadowOf(screen).setCurrentFocus(capacity);	// Robolectric keeps the activity's focus apart from the window's
		capacity.setText("12.5");
		// One ACTION_DOWN at (1, 1) is enough to run the check on the focused field; 12.5 parses,
		// so no toast appears.
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		capacity.setText("abc");
		screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("你填入的不是数字,请重新输入!", ShadowToast.getTextOfLatestToast());

		// a focused view that is no text field is left alone
		for (Class<? extends android.app.Activity> c : java.util.Arrays.asList(MoneyFamily.class, DistributeInfo.class,
				GroundInfo.class, FamilyNext.class)) {
			// The loop passes only if dispatchTouchEvent throws nothing on any of the four screens
			// while a TextView holds focus.
			android.app.Activity other = Robolectric.buildActivity(c).setup().get();
			shadowOf(other).setCurrentFocus(other.findViewById(R.id.title_center_text));
			other.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		}
	}
}
