/*
 * Tests for the start screen's Upgrade and Tell-a-friend buttons with Robolectric. Each test
 * builds a fresh SelectOption through its lifecycle, presses a button, and reads the intent the
 * shadow activity recorded instead of launching anything. share() long-presses Tell-a-friend and
 * picks from the "Send via" menu, so the tests rely on mail being item 0 and SMS item 1.
 */
package com.telvirix.psisoundboard.lite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.text.Spanned;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SelectOptionTest {

	static SelectOption openStart() {
		// setup() runs create, start, postCreate, resume and visible, so views exist and their
		// listeners are attached.
		return Robolectric.buildActivity(SelectOption.class).setup().get();
	}

	/** Long-presses Tell-a-friend and picks item of the "Send via" menu. */
	static void share(SelectOption start, int item) {
		start.findViewById(R.id.btnTellFriend).performLongClick();
		// Takes the most recent dialog; the cast fails if the long-press opened anything other
		// than an AlertDialog.
		ShadowAlertDialog menu = shadowOf((AlertDialog) ShadowDialog.getLatestDialog());
		assertEquals("Send via", menu.getTitle());
		menu.clickOnItem(item);
	}

	@Test
	public void upgradeOpensTheMarketSearchAsANewTask() {
		SelectOption start = openStart();
		start.findViewById(R.id.btnUpgrade).performClick();
		// getNextStartedActivity removes the recorded intent from the queue, so a second call
		// would see the next one or null.
		Intent market = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals(Uri.parse("market://search?q=pname:com.telvirix.psisoundboard"), market.getData());
		// The AND test lets other flags be set as well.
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void tellAFriendSendsAnHtmlMailOrAnSms() {
		SelectOption start = openStart();
		share(start, 0);
		// The mail intent is nested: the started intent carries it under EXTRA_INTENT, the way a
		// chooser intent carries its target.
		Intent mail = shadowOf(start).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("text/html", mail.getType());
		assertEquals(start.getString(R.string.email_sub), mail.getStringExtra(Intent.EXTRA_SUBJECT));
		CharSequence body = mail.getCharSequenceExtra(Intent.EXTRA_TEXT);
		// Spanned means the body is styled text rather than a plain String.
		assertTrue(body instanceof Spanned);
		assertTrue(body.toString().contains("Please download it from here."));

		share(start, 1);
		Intent sms = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(start.getString(R.string.sms_body), sms.getStringExtra("sms_body"));

		// A menu item carrying the button's id is one the handler must not claim, so it returns
		// false.
		assertFalse(start.onContextItemSelected(new RoboMenuItem(R.id.btnTellFriend)));
	}

	@Test
	public void aMailWithNoAppToTakeItLeavesTheScreenOpen() {
		SelectOption start = openStart();
		// With checkActivities(true), startActivity throws ActivityNotFoundException when no
		// activity resolves the intent, as on a phone without a mail app.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		share(start, 0);
		// The test expects no recorded intent and the screen still running after the failed start.
		assertNull(shadowOf(start).getNextStartedActivity());
		assertFalse(start.isFinishing());
	}
}
