/*
 * Drives TapJoyWall against the Tapjoy stubs on Robolectric and reads what the UnityPlayer stub
 * logs under its tag. The tests check when CanShowWall turns true around Tapjoy.connect, and which
 * ShowWall calls send a WallCallback. The tapjoy.earn property sets how much currency each shown
 * wall credits.
 */
package com.pridenor.tapjoywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tapjoy.Tapjoy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class TapJoyWallTest {
	// TapJoyWall's instance and Tapjoy's connection are static and outlive a test, so each test starts without them.
	@Before
	public void setUp() throws Exception {
		Field instance = TapJoyWall.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		Field connected = Tapjoy.class.getDeclaredField("connected");
		connected.setAccessible(true);
		connected.set(null, false);
	}

	@After
	public void tearDown() {
		// The TJPlacement stub reads tapjoy.earn on each showContent, so a value left here would
		// change the next test's balance.
		System.clearProperty("tapjoy.earn");
	}

	private static List<String> unity() {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
			sent.add(item.msg);
		}
		return sent;
	}

	/**
	 * Before connect the wall cannot be shown. After connect, the first CanShowWall must still be
	 * false and the second true. Showing with nothing earned uses the wall up and sends nothing.
	 */
	@Test
	public void wallIsMadeOnceConnectedShownAndItsCurrencyReported() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TapJoyWall.Init(activity);
		assertFalse(TapJoyWall.CanShowWall());

		Tapjoy.connect(activity, "sdk-key");
		assertFalse(TapJoyWall.CanShowWall());
		assertTrue(TapJoyWall.CanShowWall());

		System.setProperty("tapjoy.earn", "0");
		TapJoyWall.ShowWall();
		assertFalse(TapJoyWall.CanShowWall());
		assertTrue(unity().isEmpty());

		// With 25 earned per show, two ShowWall calls in a row give one WallCallback 25, and a
		// third gives another.
		System.setProperty("tapjoy.earn", "25");
		TapJoyWall.ShowWall();
		TapJoyWall.ShowWall();
		assertEquals(Arrays.asList("PrideNorADS WallCallback 25"), unity());
		TapJoyWall.ShowWall();
		assertEquals(Arrays.asList("PrideNorADS WallCallback 25", "PrideNorADS WallCallback 25"), unity());
	}

	@Test
	public void showWallAloneSetsUpTheWallOnceConnected() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TapJoyWall.Init(activity);
		TapJoyWall.ShowWall();
		Tapjoy.connect(activity, "sdk-key");
		TapJoyWall.ShowWall();
		assertTrue(TapJoyWall.CanShowWall());
	}
}
