package com.example.pvbao;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app under Robolectric, its host here. Starts the services' replacement, points WebService at it,
 * starts the launcher screen through its launcher intent, waits for the province list, prints what the screen shows
 * and writes a picture of it to target/pvpower.png. Run with: mvn -B -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		Services.start();
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.pvbao");
		List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0);
		// The launcher filter must match exactly one activity of the package, since found.get(0)
		// below relies on it.
		assertEquals(1, found.size());
		// Names the resolved activity in the intent, so the screen is started with an explicit
		// launcher intent.
		launcher.setClassName("com.example.pvbao", found.get(0).activityInfo.name);
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screenClass = (Class<? extends Activity>) Class.forName(found.get(0).activityInfo.name);
		Activity screen = Robolectric.buildActivity(screenClass, launcher).setup().get();

		// the province drop-down, once the list has loaded
		ListView[] provinces = new ListView[1];
		Services.waitFor(() -> {
			provinces[0] = Services.popupList(screen, R.id.tv01, R.id.listview);
			return provinces[0].getAdapter().getCount() > 0;
		});
		StringBuilder shown = new StringBuilder();
		texts(screen.getWindow().getDecorView(), shown);
		System.out.println("Screen " + screen.getClass().getSimpleName() + ":" + shown);
		System.out.println("Province list:\n" + Services.rows(provinces[0]));

		View root = screen.getWindow().getDecorView();
		// Sized by the laid-out decor view. A zero width or height makes createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/pvpower.png")) {
			// PNG is lossless, so the quality 100 is ignored.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/pvpower.png");
	}

	/**
	 * Depth-first, in child order. Each TextView adds its text in brackets, or its hint when the
	 * text is empty.
	 */
	private static void texts(View v, StringBuilder b) {
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			b.append(" [").append(t.getText().length() > 0 ? t.getText() : t.getHint() == null ? "" : t.getHint()).append(']');
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), b);
			}
		}
	}
}
