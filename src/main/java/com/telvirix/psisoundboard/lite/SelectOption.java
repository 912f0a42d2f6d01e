/*
 * Start menu screen. Its two text buttons open the soundboard and wallpaper screens, and the
 * upgrade button opens a market search. A long press on the tell-a-friend button opens a context
 * menu to share the app by email or SMS. The background is read from shared preferences on every
 * resume, so a wallpaper chosen elsewhere shows when the user comes back.
 */
package com.telvirix.psisoundboard.lite;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.flurry.android.FlurryAgent;

public class SelectOption extends Activity {
	
	int selected_wallpaper;
	/**
	 * The same file name as in PSSound, so both screens share the "selected_wallpaper" value.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	private Button btnSound;
	private Button btnWallpaper;
	private ImageButton btnTellFriend;
	private ImageButton btnUpgrade;
	private RelativeLayout rlMain;
	static SharedPreferences settings;
	private String flurryKey = "YOUR_FLURRY_API_KEY";
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);       
        // Must come before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_option);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
        Typeface font = Typeface.createFromAsset( getAssets(), "jd.ttf");
	     
		FlurryAgent.onStartSession(this, flurryKey);

        btnSound = (Button)findViewById(R.id.btnSoundboard);
        btnWallpaper = (Button)findViewById(R.id.btnWallpaper);
        rlMain=(RelativeLayout)findViewById(R.id.mainlayout);
        
        settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        btnSound.setTypeface(font);
        btnSound.setTextSize(20);
        btnWallpaper.setTypeface(font);
        btnWallpaper.setTextSize(20);
        
        
        btnTellFriend = (ImageButton)findViewById(R.id.btnTellFriend);
        btnUpgrade = (ImageButton)findViewById(R.id.btnUpgrade);
        
        
        // The tell-a-friend button has no click listener; only a long press does anything, and it
        // opens the sharing menu.
        registerForContextMenu(btnTellFriend);
        
	    btnSound.setOnClickListener(
   		new View.OnClickListener(){
				public void onClick(View view) {
									
					// PSSound is started on top of this screen, which stays on the back stack.
					Intent i = new Intent(SelectOption.this, PSSound.class);
					startActivity(i);
						
				}});
	    
	    btnWallpaper.setOnClickListener(
	    		new View.OnClickListener(){
					public void onClick(View view) {
										
						Intent i = new Intent(SelectOption.this, Wallpaper.class);
						startActivity(i);
							
					}});
      btnUpgrade.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			FlurryAgent.onEvent("Upgrade Clicked");
			Intent myIntent = new Intent(Intent.ACTION_VIEW,
	                Uri.parse("market://search?q=pname:com.telvirix.psisoundboard"));
			// The new-task flag starts the market activity in its own task.
			myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(myIntent);
		}
    	});
	  
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reading again on every resume picks up a wallpaper saved while another screen was in
		// front, with ps11 used when none is stored.
		selected_wallpaper = settings.getInt("selected_wallpaper", R.drawable.ps11);
		rlMain.setBackgroundResource(selected_wallpaper);
		
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Send via");
		// Both items share the button's id, so onContextItemSelected tells them apart by title.
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "Send Email");
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "Send SMS");
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		FlurryAgent.onEvent("Select Sharing option");		
		// Titles are compared with the two strings added in onCreateContextMenu; any other item
		// returns false so the system can handle it.
		if(item.getTitle()=="Send Email")SendMail();
		else if(item.getTitle()=="Send SMS")SendSMS();
		else return false;
		return true;
	}
	
	private void SendMail()
	{
		// The HTML is converted to a Spanned, so the bold text and links travel as styled text in
		// EXTRA_TEXT.
		Spanned body = Html.fromHtml("<p>This application contains wonderful, heartthrobbing and romantic original quality soundclips of <b>P. S. I Love You</b> movie.</p><p>You can set sound clips as ringtone, notification and alarm sound. Wallpaper can be set as phone's background.<br/>You will surely love it. </p><p>Please download it from <a href=\"http://www.android.fablewood.example/twilight.aspx?app=psilite\">here</a>.</p><p>To get other apps of Fablewood click <a href=\"https://market.android.com/search?q=fablewood&c=apps\">here</a></p>");			   
		
		Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		emailIntent.setType("text/html");
		// The recipient list is empty, so the user types the address in the mail app.
		String[] recipients = new String[]{};
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipients);
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, getString(R.string.email_sub));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		// Wrapping the intent in a chooser lets the user pick which app sends the mail, under the
		// title "Send mail".
		emailIntent = Intent.createChooser(emailIntent, "Send mail");
		
		// The chooser lists the apps that can send the mail. A failure to start it is caught and
		// printed, so the screen stays open.
		try {
		    startActivity(emailIntent);
		} catch (Exception e) {
		    e.printStackTrace();
		}
	}

	private void SendSMS()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("sms:"));
		// The message text comes from the sms_body string resource, and no recipient number is
		// set.
		intent.putExtra("sms_body",getString(R.string.sms_body));
		intent.setType("vnd.android-dir/mms-sms");
		// The intent carries the messaging MIME type, so it goes to an app that handles SMS or
		// MMS.
		startActivity(intent);
	}
}
