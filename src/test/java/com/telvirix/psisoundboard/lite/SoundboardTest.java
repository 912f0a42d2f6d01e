/*
 * Tests for the soundboard screen: playback on tap, and the long-press "Ringtone Actions" menu
 * that copies a raw clip to external storage, inserts it into the media store, makes it a default
 * sound and counts saves under "ringtone" in "MyPrefsFile". The helpers find clip i as the first
 * child of the i-th row of LinearLayout01, open the menu and pick an item, then read back the
 * latest alert, the saved count and the expected file. setUpHost runs before each test so players
 * can start and media store inserts are recorded rather than failing.
 */
package com.telvirix.psisoundboard.lite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SoundboardTest {

	@Before
	public void setUpHost() {
		// The host's part: every clip is playable media, and the media store records the app's
		// statements (Robolectric's fake store throws where Android deletes no rows).
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		ShadowContentResolver.registerProviderInternal("media", null);
	}

	static PSSound openSoundboard() {
		return Robolectric.buildActivity(PSSound.class).setup().get();
	}

	static View clip(PSSound board, int i) {
		LinearLayout list = board.findViewById(R.id.LinearLayout01);
		// Each row is a ViewGroup whose first child is the clip button; the cast fails if a row
		// stops being a ViewGroup.
		return ((ViewGroup) list.getChildAt(i)).getChildAt(0);
	}

	/** Long-presses clip i and picks item of the "Ringtone Actions" menu. */
	static void saveClip(PSSound board, int i, int item) {
		clip(board, i).performLongClick();
		ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals("Ringtone Actions", menu.getTitle());
		menu.clickOnItem(item);
	}

	static void assertAlert(String title, String message) {
		ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(title, alert.getTitle());
		assertEquals(message, alert.getMessage());
	}

	static int savedCount() {
		// Mode 0 is MODE_PRIVATE; returns 0 when no save has been counted yet.
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).getInt("ringtone", 0);
	}

	static File savedFile(String folder) {
		// The file name is fixed here, so every save test checks the same PsIloveuClip.ogg under
		// the chosen folder.
		return new File(Environment.getExternalStorageDirectory(), "media/audio/" + folder + "/PsIloveuClip.ogg");
	}

	@Test
	public void tapPlaysTheClipAndTheNextTapReleasesAndReplacesThePlayer() {
		PSSound board = openSoundboard();
		clip(board, 0).performClick();
		// audio1 is a static field on PSSound, so the test can read the player the activity
		// created.
		MediaPlayer first = PSSound.audio1;
		assertEquals(R.raw.plan_of_letters, shadowOf(first).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(first).getState());

		clip(board, 3).performClick();
		assertNotSame(first, PSSound.audio1);
		// END is the state after release(), so the old player was released before the new one took
		// its place.
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
		assertEquals(R.raw.ps_iloveu, shadowOf(PSSound.audio1).getSourceResId());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(PSSound.audio1).getState());
	}

	@Test
	public void longPressSavesTheClipAsRingtoneNotificationAndAlarm() throws Exception {
		byte[] clipBytes;
		// Reads the raw clip so the saved copy can be compared byte for byte.
		try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.ps_iloveu)) {
			clipBytes = in.readAllBytes();
		}
		String[] titles = {"Set as Ringtone", "Set as Notification", "Set as Alarm"};
		String[] folders = {"ringtones", "notifications", "alarms"};
		int[] types = {RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_NOTIFICATION, RingtoneManager.TYPE_ALARM};
		PSSound board = openSoundboard();
		ShadowContentResolver store = shadowOf(board.getContentResolver());
		// Item 0, 1, 2 maps through the arrays to ringtone, notification and alarm; all three
		// saves run on one board in order, so insert statement n belongs to item n and the count
		// climbs 1, 2, 3.
		for (int item = 0; item < 3; item++) {
			saveClip(board, 3, item);
			assertArrayEquals(clipBytes, Files.readAllBytes(savedFile(folders[item]).toPath()));
			ShadowContentResolver.InsertStatement insert = store.getInsertStatements().get(item);
			assertEquals(savedFile(folders[item]).getAbsolutePath(), insert.getContentValues().getAsString("_data"));
			// The default URI must be the insert URI plus "/" and the row id, and the test expects
			// the n-th insert to get id n, e.g. item 0 expects ".../1".
			assertEquals(insert.getUri() + "/" + (item + 1),
					RingtoneManager.getActualDefaultRingtoneUri(board, types[item]).toString());
			assertEquals(item + 1, savedCount());
			assertAlert("Confirmation", "Sound has been " + titles[item]);
		}
	}

	@Test
	public void aFifthSaveShowsTheFreeVersionAlertAndWritesNothing() {
		// Seeds a count of 4 before the board opens, so the save is refused: no file is written
		// and the count stays 4.
		RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putInt("ringtone", 4).commit();
		saveClip(openSoundboard(), 0, 0);
		assertFalse(savedFile("ringtones").exists());
		assertEquals(4, savedCount());
		assertAlert("Alert", "In free version you can set clip as ringtone only 3 time. Get full version for unlimited access and lots more clips.");
	}

	@Test
	public void anUnwritableFolderShowsTheProblemAlertAndKeepsTheCount() throws Exception {
		File folder = savedFile("alarms").getParentFile();
		// mkdirs makes media/audio, then createNewFile puts a plain file named "alarms" where the
		// folder must go, so saving as an alarm cannot write and the count stays 0.
		folder.getParentFile().mkdirs();
		folder.createNewFile();
		saveClip(openSoundboard(), 0, 2);
		assertEquals(0, savedCount());
		assertAlert("Alert", "There is some problem in saving file");
	}
}
