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

import com.qq.e.ads.nativ.NativeExpressADView;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNativeActivity.class)
public class UnityPlayerNativeActivityTest {
	private UnityPlayerNativeActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
		idle();
	}

	@After
	public void restore() throws Exception {
		HttpUtils.isAdState = true;
		HttpUtils.isGDTAd = true;
		HttpUtils.isTouTiao = false;
		setPaid(false);
	}

	// The test-only switch of the billing stand-in to paid.
	private static void setPaid(boolean paid) throws Exception {
		Field field = UCGameSdk.class.getDeclaredField("paid");
		field.setAccessible(true);
		field.set(UCGameSdk.defaultSdk(), paid);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static List<String> unityMessages() {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith("UnitySendMessage")) {
				messages.add(item.msg);
			}
		}
		return messages;
	}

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

	private List<NativeExpressADView> gdtAds() {
		return find(activity.getWindow().getDecorView(), NativeExpressADView.class, new ArrayList<NativeExpressADView>());
	}

	@Test
	public void launchShowsTheGameAndInitsTheSdk() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertFalse(ShadowLog.getLogsForTag("UCGameSdk").isEmpty());
	}
}
