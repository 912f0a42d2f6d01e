/*
 * Checks that a pick on the Wallpaper screen is saved, set on the device and shown by the other
 * screens, and that the soundboard's menu leads there. The start screen's controller is kept so it
 * can be paused and resumed after the pick, the moment it must read the saved background again.
 */
package com.telvirix.psisoundboard.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void pickedWallpaperIsSavedSetOnPhoneAndShownByStartScreenAndSoundboard() throws Exception {
		ActivityController<SelectOption> start = Robolectric.buildActivity(SelectOption.class).setup();
		start.get().findViewById(R.id.btnWallpaper).performClick();
		Activity wallpaper = StartTest.follow(start.get());
		assertTrue(wallpaper instanceof Wallpaper);
		assertEquals(R.drawable.ps11, StartTest.backgroundOf(wallpaper, R.id.wallpaperlayout));

		GridView grid = wallpaper.findViewById(R.id.gridview1);
		assertEquals(13, grid.getAdapter().getCount());
		// Clicks position 2, which is ps3, the third array entry; getChildAt(2) relies on setup()
		// having laid the grid out.
		grid.performItemClick(grid.getChildAt(2), 2, grid.getAdapter().getItemId(2));

		assertEquals(R.drawable.ps3,
				wallpaper.getSharedPreferences("MyPrefsFile", 0).getInt("selected_wallpaper", 0));
		assertEquals(R.drawable.ps3, StartTest.backgroundOf(wallpaper, R.id.wallpaperlayout));
		// hasResourceWallpaper checks that WallpaperManager was given this resource id.
		assertTrue(WallpaperManager.getInstance(wallpaper).hasResourceWallpaper(R.drawable.ps3));

		// Back to the start screen, then on to a new soundboard.
		start.pause().resume();
		assertEquals(R.drawable.ps3, StartTest.backgroundOf(start.get(), R.id.mainlayout));
		start.get().findViewById(R.id.btnSoundboard).performClick();
		assertEquals(R.drawable.ps3, StartTest.backgroundOf(StartTest.follow(start.get()), R.id.ScrollViewMain));
	}

	@Test
	public void soundboardMenuItemOpensWallpaperAndFinishesSoundboard() throws Exception {
		PSSound board = Robolectric.buildActivity(PSSound.class).setup().get();
		// Picks the menu item with id 1; the soundboard must start Wallpaper and finish itself.
		assertTrue(shadowOf(board).clickMenuItem(1));
		assertEquals(Wallpaper.class.getName(),
				shadowOf(board).getNextStartedActivity().getComponent().getClassName());
		assertTrue(board.isFinishing());
	}
}
