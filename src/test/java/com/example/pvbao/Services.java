package com.example.pvbao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.service.WebService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import pvservice.PVServer;

/** Starts the services' replacement, points WebService at it, and drives screens as a user does. */
public class Services {
	private static int port;

	public static void start() throws Exception {
		// The server starts once per JVM, and its port is kept for later tests; the addresses are
		// set on every call, so a test that pointed one at port 1 does not affect the next.
		if (port == 0) {
			port = PVServer.start();
		}
		String base = "http://127.0.0.1:" + port + "/";
		WebService.targetNameSpace = base;
		WebService.targetNameSpaceMoney = base;
		WebService.WSDL = base + "PVService.asmx?wsdl";
		WebService.WSDLMONEY = base + "PVFinacialService.asmx";
	}

	/** Runs the main looper until the condition holds (the screens call the services on their own threads). */
	public static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		do {
			// Idling the main looper runs whatever the worker threads have posted before the
			// condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			// The pause gives the worker threads time to progress between checks.
			Thread.sleep(50);
		} while (System.currentTimeMillis() < deadline);
		throw new AssertionError("timed out");
	}

	/** Taps a drop-down, once its list has loaded, and then the row with this text. */
	public static void choose(Activity activity, int dropDownId, String text) throws InterruptedException {
		// Arrays let the lambda pass the list and row back out, since captured locals must stay
		// effectively final.
		ListView[] list = new ListView[1];
		int[] row = { -1 };
		waitFor(() -> {
			// The popup is reopened on each try, as its list may fill only after a service
			// answers.
			list[0] = popupList(activity, dropDownId, R.id.listview);
			for (int i = 0; i < list[0].getAdapter().getCount(); i++) {
				// If several rows match, the last one is used.
				if (text.equals(list[0].getAdapter().getItem(i))) {
					row[0] = i;
				}
			}
			return row[0] >= 0;
		});
		list[0].performItemClick(null, row[0], row[0]);
	}

	/** Taps a view and returns the list in the popup it shows. */
	public static ListView popupList(Activity activity, int viewId, int listId) {
		activity.findViewById(viewId).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return (ListView) popup.getContentView().findViewById(listId);
	}

	/** The texts of a list's rows as the screen shows them, a row a line. */
	public static String rows(ListView list) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			b.append(texts(row)).append('\n');
		}
		return b.toString();
	}

	private static String texts(View v) {
		if (v instanceof TextView) {
			// Every text ends in a space, which is why the expected row strings read "label value
			// ".
			return ((TextView) v).getText() + " ";
		}
		StringBuilder b = new StringBuilder();
		if (v instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				b.append(texts(g.getChildAt(i)));
			}
		}
		return b.toString();
	}

	/** Taps the title bar's menu button and then the menu row at this index. */
	public static void menu(Activity activity, int index) {
		ListView list = popupList(activity, R.id.btn_title_right, R.id.pop_listview);
		list.performItemClick(null, index, index);
	}

	/** The message of the latest dialog. */
	public static String dialog() {
		// Idling first lets a dialog posted from a worker thread show before it is read; with no
		// dialog at all, this throws.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	/** Whether the latest dialog shows this message. */
	public static boolean dialogSays(String message) {
		// The null check keeps dialog() from throwing when no dialog has been shown yet.
		return ShadowAlertDialog.getLatestAlertDialog() != null && message.equals(dialog());
	}

	/** Whether a loading dialog still shows. */
	public static boolean loading() {
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && d.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/** Starts the screen that this one started, as Android would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T next(Activity from, Class<T> expected) {
		// This consumes the started intent, and the screen is built from it, so its extras arrive
		// as on a device.
		Intent intent = shadowOf(from).getNextStartedActivity();
		org.junit.Assert.assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	public static String text(Activity activity, int id) {
		return text(activity.findViewById(id));
	}

	public static String text(View v) {
		return ((TextView) v).getText().toString();
	}
}
