/*
 * Tests UnityPlayerNativeActivity under Robolectric. Each test gets a freshly launched activity
 * with its main looper drained, then calls the methods the game calls. It checks three things: the
 * UnitySendMessage lines logged under the tag Unity, what the SDK receivers get, and the shown
 * view tree. The GDT tests count NativeExpressADView instances found by walking the decor view,
 * while the Toutiao tests look up dialog and layout ids. The HttpUtils switches and the two
 * private SDK flags are static state that outlives a test, so restore puts each one back after
 * every test.
 */
package com.dalviren.jixianmotuo.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.uc.gamesdk.UCGameSdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * NATIVE graphics mode gives working bitmap drawing and PNG compression, which the Toutiao image
 * path depends on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeActivity.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UnityPlayerNativeActivityTest {
	private UnityPlayerNativeActivity activity;

	@Before
	public void launch() {
		// setup() runs create, start and resume, so the window and its content exist before each
		// test body runs.
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		idle();
	}

	@After
	public void restore() throws Exception {
		HttpUtils.isAdState = true;
		HttpUtils.isGDTAd = true;
		HttpUtils.isTouTiao = false;
		setPaid(false);
		setImageAds(true);
	}

	// The test-only switch of the billing stand-in to paid.
	private static void setPaid(boolean paid) throws Exception {
		// The field is private, so it is set by reflection on the instance that defaultSdk hands
		// out.
		Field field = UCGameSdk.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.set(UCGameSdk.defaultSdk(), paid);
	}

	// The test-only switch of the Toutiao stand-in to ads with no image.
	private static void setImageAds(boolean imageAds) throws Exception {
		// The field is static, so the target object is null.
		Field field = TTAdNative.class.getDeclaredField("imageAds");
		field.setAccessible(true);
		field.set(null, imageAds);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only lines starting with UnitySendMessage, which leaves out the lifecycle lines such
	 * as pause and resume.
	 */
	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("UnitySendMessage")) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

	/**
	 * Walks the tree depth-first and collects only views that are shown, so a view left in the
	 * tree but made invisible is not counted. It returns the list it was given.
	 */
	private static <T extends View> List<T> find(View view, Class<T> type, List<T> found) {
		if (type.isInstance(view) && view.isShown()) {
			found.add(type.cast(view));
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				find(((ViewGroup) view).getChildAt(i), type, found);
			}
		}
		return found;
	}

	/**
	 * Looks only in the activity's window. Views inside a dialog sit in another window and are not
	 * found.
	 */
	private List<NativeExpressADView> gdtAds() {
		return find(activity.getWindow().getDecorView(), NativeExpressADView.class, new ArrayList<NativeExpressADView>());
	}

	@Test
	public void launchShowsTheGameAndInitsTheSdk() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		// Under the tag UCGameSdk, only initSdk logs, so a non-empty list means launch called it.
		assertFalse(ShadowLog.getLogsForTag("UCGameSdk").isEmpty());
	}

	@Test
	public void buyingAnswersUnpaidWithTheItemsNameAndPrice() {
		final List<String> payFailures = new ArrayList<>();
		// The receiver is registered before OrderPrice, so the pay-failed event 8 reaches it. The
		// SDK delivers to private @Subscribe methods by reflection.
		UCGameSdk.defaultSdk().registerSDKEventReceiver(new SDKEventReceiver() {
			@Subscribe(event = 8)
			private void onPayFail(String message) {
				payFailures.add(message);
			}
		});
		activity.OrderPrice(1);
		idle();
		assertTrue(unityMessages().contains("UnitySendMessage AndroidManager.GetJavaResulte(STATE_COMPLETE_FAIL||1)"));
		assertTrue(unityMessages().contains("UnitySendMessage InAppPayments.GetJavaResulte(STATE_COMPLETE_FAIL||1)"));
		// The failure text is passed as the assertion message, so a mismatch prints what actually
		// arrived. If no failure arrived at all, get(0) throws instead.
		assertTrue(payFailures.get(0), payFailures.get(0).endsWith("150体力 15.00"));
	}

	@Test
	public void buyingWhenPaidAnswersOk() throws Exception {
		setPaid(true);
		// With paid set, the SDK answers event 7 instead of 8.
		activity.OrderPrice(4);
		idle();
		assertTrue(unityMessages().contains("UnitySendMessage AndroidManager.GetJavaResulte(STATE_COMPLETE_OK||1)"));
		assertTrue(unityMessages().contains("UnitySendMessage InAppPayments.GetJavaResulte(STATE_COMPLETE_OK||1)"));
	}

	@Test
	public void exitGameFinishesAndGoesHome() {
		activity.ExitGame("uc");
		// The exit answer, event 15, is posted, so it arrives only on this idle.
		idle();
		assertTrue(activity.isFinishing());
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void gdtInterstitialPlacesAnAd() {
		activity.showAD();
		idle();
		assertEquals(1, gdtAds().size());
	}

	@Test
	public void gdtFullScreenCountsDownThenCloses() {
		activity.showAD2();
		idle();
		assertEquals(1, gdtAds().size());
		List<TextView> texts = find(activity.getWindow().getDecorView(), TextView.class, new ArrayList<TextView>());
		assertTrue(texts.get(texts.size() - 1).getText().toString().startsWith("点击跳过"));
		// Six seconds covers the five-second countdown, after which the ad must be gone.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(gdtAds().isEmpty());
		activity.showAD2();
		idle();
		// Clicking the ad closes it at once, with no idle needed.
		gdtAds().get(0).performClick();
		assertTrue(gdtAds().isEmpty());
	}

	@Test
	public void gdtBannerShowsAndCloses() {
		activity.showBanner();
		idle();
		assertEquals(1, gdtAds().size());
		activity.closeBanner();
		idle();
		assertTrue(gdtAds().isEmpty());
		// an interstitial shown after the banner leaves it alone, and closeBanner closes only the banner
		activity.showBanner();
		// Both ads are showing now. The first one found depth-first is taken as the banner.
		activity.showAD();
		idle();
		NativeExpressADView banner = gdtAds().get(0);
		// NativeExpressADView.destroy clears the click listener, so a listener still present shows
		// that showAD did not destroy the banner.
		assertTrue(banner.hasOnClickListeners());
		activity.closeBanner();
		idle();
		assertEquals(1, gdtAds().size());
		assertFalse(gdtAds().contains(banner));
	}

	@Test
	public void toutiaoInterstitialShowsOnceTheImageLoadsAndCloses() throws Exception {
		HttpUtils.isGDTAd = false;
		HttpUtils.isTouTiao = true;
		activity.showAD();
		Dialog dialog = null;
		// Polls up to 100 times 50 ms, about 5 seconds, because the image loads off the main
		// thread. The loop stops once a dialog shows.
		for (int i = 0; i < 100 && (dialog == null || !dialog.isShowing()); i++) {
			Thread.sleep(50);
			idle();
			dialog = ShadowDialog.getLatestDialog();
		}
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.native_insert_close_icon).performClick();
		assertFalse(dialog.isShowing());
		// an ad with no image shows no dialog and does not crash
		setImageAds(false);
		activity.showAD();
		idle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void toutiaoBannerShowsAndIsRemovedByDislikeOrClose() {
		HttpUtils.isGDTAd = false;
		HttpUtils.isTouTiao = true;
		// Closing with no banner up must not fail.
		activity.closeBanner();
		idle();
		activity.showBanner();
		idle();
		// A dislike click removes the banner at once, with no idle needed.
		activity.findViewById(R.id.img_native_dislike).performClick();
		assertNull(activity.findViewById(R.id.iv_native_image));
		activity.showBannerAD1();
		idle();
		assertNotNull(activity.findViewById(R.id.iv_native_image));
		activity.closeBanner();
		idle();
		assertNull(activity.findViewById(R.id.iv_native_image));
	}

	@Test
	public void adsOffAddNothing() {
		// With ads off, none of the three calls may add a view, so content keeps only the
		// UnityPlayer.
		HttpUtils.isAdState = false;
		ViewGroup content = activity.findViewById(android.R.id.content);
		activity.showAD();
		activity.showAD2();
		activity.showBanner();
		idle();
		assertEquals(1, content.getChildCount());
	}
}
