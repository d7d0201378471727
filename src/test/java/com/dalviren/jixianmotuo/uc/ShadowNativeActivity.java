/*
 * A Robolectric shadow, registered by the tests through @Config, that replaces
 * NativeActivity.onCreate so the activity under test runs only Activity's own onCreate.
 */
package com.dalviren.jixianmotuo.uc;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

// The host's part: NativeActivity.onCreate would load the game's native library; here it goes on as Activity.onCreate.
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
	@RealObject NativeActivity real;

	@Implementation
	protected void onCreate(Bundle savedInstanceState) {
		// @Direct calls Activity's own onCreate, not the shadowed method, so NativeActivity's body
		// is skipped and the call does not come back into this shadow.
		reflector(ActivityReflector.class, real).onCreate(savedInstanceState);
	}

	@ForType(Activity.class)
	interface ActivityReflector {
		@Direct
		void onCreate(Bundle savedInstanceState);
	}
}
