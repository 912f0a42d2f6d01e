/*
 * Walks the app's start path as Android would. launch() asks the package manager for the package's
 * launch intent and builds whatever activity class it names; follow() builds the activity named by
 * the last intent the previous one started. The tests therefore check the manifest and the button
 * wiring rather than naming classes. WallpaperTest reuses follow() and backgroundOf(), which reads
 * the drawable resource a view's background came from.
 */
package com.telvirix.psisoundboard.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The app's start: the launcher activity, then the soundboard from its button. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** Opens the manifest's launcher activity as Android does, through the launch intent. */
	static Activity launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws ClassCastException if the named class is not an Activity; passing the
		// intent lets the built activity read it through getIntent().
		return Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup().get();
	}

	/** Starts the activity that the given one last asked for, as Android would. */
	static Activity follow(Activity from) throws Exception {
		// from must have started an activity, otherwise next is null and getComponent() throws.
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
				.setup().get();
	}

	static int backgroundOf(Activity activity, int viewId) {
		// getCreatedFromResId only reports a drawable loaded from a resource, as
		// setBackgroundResource does.
		return shadowOf(activity.findViewById(viewId).getBackground()).getCreatedFromResId();
	}

	/** On a low-density (0.75) screen, so the clip buttons are 170 x 60 dp scaled down. */
	@Test
	@Config(qualifiers = "ldpi")
	public void launcherOpensStartScreenAndSoundboardButtonOpensSoundboard() throws Exception {
		Activity start = launch();
		assertTrue(start instanceof SelectOption);
		assertEquals("Soundboard", ((Button) start.findViewById(R.id.btnSoundboard)).getText().toString());
		assertEquals("Wallpaper", ((Button) start.findViewById(R.id.btnWallpaper)).getText().toString());
		assertTrue(start.findViewById(R.id.btnTellFriend).isShown());
		assertTrue(start.findViewById(R.id.btnUpgrade).isShown());
		// ps11 is the background when no wallpaper has been saved.
		assertEquals(R.drawable.ps11, backgroundOf(start, R.id.mainlayout));

		start.findViewById(R.id.btnSoundboard).performClick();
		Activity board = follow(start);
		assertTrue(board instanceof PSSound);
		LinearLayout list = board.findViewById(R.id.LinearLayout01);
		CommonClass common = new CommonClass();
		// One row per clip, so the row count must equal maxarray.
		assertEquals(common.maxarray, list.getChildCount());
		for (int i = 0; i < common.maxarray; i++) {
			Button clip = (Button) ((ViewGroup) list.getChildAt(i)).getChildAt(0);
			assertEquals(common.CaptionArray[i], clip.getText().toString());
			// Worked through at density 0.75: 170 dp gives 127.5, truncated to 127 px; 60 dp gives
			// exactly 45 px.
			assertEquals(127, clip.getLayoutParams().width);
			assertEquals(45, clip.getLayoutParams().height);
		}
		assertEquals(R.drawable.ps11, backgroundOf(board, R.id.ScrollViewMain));
		// An "AdView" log entry shows the board requested an ad while it was set up.
		assertTrue(ShadowLog.getLogsForTag("AdView").size() > 0);
	}
}
