/*
 * Runs UnityPlayerNativeActivity from the command line. The ads property picks the ad network
 * before launch. The calls property is split on semicolons, and each entry is either a clock
 * advance or a reflective call, with the main looper drained after each one. When all calls are
 * done, the content view tree and any dialog still showing are printed. The window is then drawn
 * to a PNG, whose path the png property can override (default target/start.png).
 */
package com.dalviren.jixianmotuo.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;

// The start: launches the activity under Robolectric and plays the game's part, calling its public methods in order.
//   mvn -q test -Dtest=Start "-Dcalls=OrderPrice 1;showAD2;wait 6;showBanner;closeBanner;ExitGame uc" [-Dads=toutiao]
// "wait N" lets N seconds of the main looper's clock pass (the full-screen ad counts down 5).
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeActivity.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		// The static switches are set before any call, so every ad call below takes the Toutiao
		// path; without -Dads the HttpUtils defaults keep GDT on.
		if ("toutiao".equals(System.getProperty("ads"))) {
			HttpUtils.isGDTAd = false;
			HttpUtils.isTouTiao = true;
		}
		UnityPlayerNativeActivity activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		// Drains the work posted during launch before the first call runs.
		run(0);
		// An unset or empty property gives one empty entry, and so do empty pieces such as the
		// middle of "a;;b"; the check below skips them.
		for (String call : System.getProperty("calls", "").split(";")) {
			String[] words = call.trim().split("\\s+");
			if (words[0].isEmpty()) {
				continue;
			}
			System.out.println("> " + call.trim());
			if (words[0].equals("wait")) {
				run(Integer.parseInt(words[1]));
				continue;
			}
			// getMethods includes inherited public methods. Every one whose name matches and whose
			// parameter count equals the number of words given is invoked. An unknown name or a
			// wrong count does nothing. Example: "OrderPrice 1" calls OrderPrice(int) with 1, and
			// "ExitGame uc" passes the String "uc".
			for (Method method : UnityPlayerNativeActivity.class.getMethods()) {
				if (method.getName().equals(words[0]) && method.getParameterCount() == words.length - 1) {
					Object[] args = new Object[words.length - 1];
					for (int i = 0; i < args.length; i++) {
						args[i] = method.getParameterTypes()[i] == int.class ? Integer.valueOf(words[i + 1]) : words[i + 1];
					}
					method.invoke(activity, args);
				}
			}
			// Each call's posted answers and ad loads take effect before the next call reads the
			// screen.
			run(0);
		}
		System.out.println("On screen:");
		View decor = activity.getWindow().getDecorView();
		print(activity.findViewById(android.R.id.content), "  ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  Dialog:");
			print(dialog.getWindow().getDecorView(), "    ");
		}
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		if (dialog != null && dialog.isShowing()) {
			View dialogDecor = dialog.getWindow().getDecorView();
			// The dialog has its own window, so drawing the decor leaves it out; it is drawn
			// again, centred. Example: a 320x480 decor and a 300x200 dialog give a shift of (10,
			// 140).
			canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
			dialogDecor.draw(canvas);
		}
		File png = new File(System.getProperty("png", "target/start.png")).getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window: " + png);
	}

	// Lets the main looper run, with time for Glide's threads, then the given seconds of its clock.
	private static void run(int seconds) throws InterruptedException {
		// Ten 50 ms sleeps give about half a second of real time for background threads to post
		// their results, and each idle runs what they have posted so far.
		for (int i = 0; i < 10; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Advances the looper's clock and runs the delayed tasks that fall due. Zero seconds only
		// idles again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static void print(View view, String indent) {
		// Views with no id print no name.
		String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
		// One line per view, for example "  TextView native_insert_close_icon 48x48 (hidden)". The
		// view is marked hidden when isShown is false because it, or an ancestor, is not visible.
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x" + view.getHeight()
				+ (view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
