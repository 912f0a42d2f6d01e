/*
 * Builds a full-screen list with one button per clip from CommonClass, over a wallpaper background
 * read from shared preferences. A tap plays the clip through a single static MediaPlayer that is
 * released and recreated on each tap. A long press records the clip's raw resource id in resID and
 * opens a context menu. Choosing an item calls saveas, which copies the clip to external storage,
 * registers it with MediaStore and sets it as the default ringtone, notification or alarm sound. A
 * save counter kept under "ringtone" in the preferences stops further saves once it reaches 4.
 */
package com.telvirix.psisoundboard.lite;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.SimpleAdListener;
import com.flurry.android.FlurryAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PSSound extends Activity {
	
	/**
	 * Static, so one player is shared by every instance of this screen. Each tap releases it and
	 * replaces it with a new one.
	 */
	static MediaPlayer audio1 = new MediaPlayer();  
	/**
	 * Supplies the caption and resource name for each clip, looked up by the same index.
	 */
	CommonClass common;
	/**
	 * A drawable resource id, read from the "selected_wallpaper" preference with ps11 as the
	 * default.
	 */
	int selected_wallpaper;
	private LinearLayout clipList;
	/**
	 * The raw resource id of the last long-pressed clip. The long-click listener writes it before
	 * the context menu appears, and onContextItemSelected reads it when an item is chosen.
	 */
	private int resID;
	ScrollView sv;
	/**
	 * Counts successful saves. It is loaded from the preferences and incremented and written back
	 * after each save that succeeds.
	 */
	private int ring;
	SharedPreferences.Editor editor;
	static SharedPreferences settings;
	public static final String PREFS_NAME = "MyPrefsFile";
	private float device_density;
	
	private String flurryKey = "YOUR_FLURRY_API_KEY";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or Android throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
        setContentView(R.layout.main);
        
        
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Button sizes below are multiples of this value.
        device_density=dm.density;
        
        
        FlurryAgent.onStartSession(this, flurryKey);
        FlurryAgent.onPageView();
        
            
	    // SelectOption uses the same preferences file name, so both screens read the same
	    // "selected_wallpaper" value.
	    settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
	    editor = settings.edit();
	    selected_wallpaper = settings.getInt("selected_wallpaper", R.drawable.ps11);
	    ring = settings.getInt("ringtone", 0);
	    common = new CommonClass();

	    //Enable adview here
	    
	    AdView ad=(AdView)findViewById(R.id.ad);
        AdManager.setTestDevices( new String[] {"emulator"});
        // If requesting an ad or attaching the listener throws, the exception is logged and the
        // rest of the screen is still built.
        try
        {
        	ad.requestFreshAd();
        	ad.setAdListener(new SimpleAdListener(){
        		@Override
				public void onFailedToReceiveAd(AdView adView) {
					super.onFailedToReceiveAd(adView);
					Log.i("ADD ", "Failed to recieve Add<-------->");
				}


				@Override
				public void onFailedToReceiveRefreshedAd(AdView adView) {
					super.onFailedToReceiveRefreshedAd(adView);
				}


				@Override
				public void onReceiveAd(AdView adView) {
					super.onReceiveAd(adView);
					Log.i("ADD ", "Recieved Add<-------->");
				}


				@Override
				public void onReceiveRefreshedAd(AdView adView) {
					Log.i("ADD ", "REFRESH Add<-------->");
					super.onReceiveRefreshedAd(adView);
				}

			});
        }
        catch(Exception e)
        {
        	Log.e("catch block", "Sorry Publisher id is wrong.");
        }
        
	    clipList = (LinearLayout) findViewById(R.id.LinearLayout01);
	       
	    sv = (ScrollView)findViewById(R.id.ScrollViewMain);
        sv.setBackgroundResource(selected_wallpaper);
        
        // The font is loaded once from assets and shared by every button made in the loop.
        Typeface font = Typeface.createFromAsset( getAssets(), "jd.ttf");
	     
	    // Each pass wraps one button in its own full-width RelativeLayout row, so every clip gets
	    // its own line in the list.
	    for (int i=0;i<common.maxarray;i++){
	    	   
		    LinearLayout.LayoutParams lp_l = new LinearLayout.LayoutParams(
		    		  LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		      
		      
		    final RelativeLayout relative = new RelativeLayout(getApplicationContext());
		    relative.setLayoutParams(lp_l);
		      	        
		    Button btn = new Button(this);
		    // The listeners below need a final copy of the loop index, and they use it to find
		    // this clip's file name when they fire.
		    final int j = i;		  
		    btn.setText(common.CaptionArray[i]);
		    btn.setBackgroundResource(R.drawable.button);
		      
		    // The size is given in density-independent units: at density 1.5 this becomes 255 by
		    // 90 pixels.
		    RelativeLayout.LayoutParams lpbtn = new RelativeLayout.LayoutParams((int)(device_density*170), (int)(device_density*60));
		    lpbtn.setMargins(2, 5, 2, 5);
		    // alternate buttons between the left and right edge
		    if(i%2==0)
		    {
		    	// Even indexes 0, 2, 4, 6 and 8 go left and odd ones go right, so the nine clips
		    	// fill five left rows and four right rows.
		    	lpbtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		    }
		    else
		    {
		    	lpbtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		    }
		
		    
		    btn.setLayoutParams(lpbtn);
		    btn.setTextSize(16);
		    btn.setTypeface(font,Typeface.BOLD);
		    btn.setOnClickListener(
		  		new View.OnClickListener(){
					public void onClick(View view) {
						FlurryAgent.onEvent("Sound clicked : "+common.FilenameArray[j]);
						// release stops any clip still playing and frees it before the new player replaces it.
						audio1.release();
						// The clip is found by name in the raw resources of the package given by
						// the package_name string, then a new player is created for it and
						// started.
						audio1 = MediaPlayer.create(getApplicationContext(),getResources().getIdentifier(common.FilenameArray[j],"raw",getString(R.string.package_name)));
						audio1.setVolume(1.5f, 1.5f);	
						audio1.start();
					}});
					
				// Registering the button makes a long press open the menu built in
				// onCreateContextMenu.
				registerForContextMenu(btn);
				
				// remember which clip was long-pressed for the context menu
				btn.setOnLongClickListener(
						new View.OnLongClickListener(){
							public boolean onLongClick(View view) {
								setResID(getResources().getIdentifier(common.FilenameArray[j],"raw",getString(R.string.package_name)));
								// Returning false leaves the long click unconsumed, so the context
								// menu still opens after resID is set.
								return false;
							}});
				        
				relative.addView(btn);            
				// Rows are appended in array order, so caption order on screen follows
				// CommonClass.
				clipList.addView(relative);
	    }
	}

	public void setResID(int resID) {
		this.resID = resID;
	}

	public int getResID() {
		return resID;
	}
	
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		menu.setHeaderTitle("Ringtone Actions");
		// All three items share the button's id, so onContextItemSelected and saveas tell them
		// apart only by their titles.
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "Set as Ringtone");
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "Set as Notification");
		menu.add(Menu.NONE, v.getId(), Menu.NONE, "Set as Alarm");
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Saves go ahead while the counter is 0 to 3. For example, with the counter at 3 one more
		// save runs and the counter becomes 4, after which every choice shows the alert instead.
		if(ring<4)
		{
			// The item title is passed on unchanged and decides both the target folder and the
			// default sound type.
			if (saveas(getResID(),item.getTitle().toString()) == true)
			{
				// The counter is incremented before it is stored, and commit writes the change to
				// the preferences file at once.
				editor.putInt("ringtone", ++ring);
		        editor.commit();
		        Showalert("Confirmation","Sound has been "+item.getTitle().toString());
			}
			else
				Showalert("Alert","There is some problem in saving file");
		}
		else
		{
			FlurryAgent.onEvent("Set Clip as Ringtone 3 TIME");
			Showalert("Alert", "In free version you can set clip as ringtone only 3 time. Get full version for unlimited access and lots more clips.");
		}
		return true;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Id 1 is the value matched in onOptionsItemSelected.
		menu.add(Menu.NONE, 1, Menu.NONE, "Wallpaper").setIcon(R.drawable.wallpaper);			
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retval = true;
		switch(item.getItemId())
		{
		case 1:
		{
			Intent iwallpaper = new Intent(this,Wallpaper.class);
			startActivity(iwallpaper);
			// This screen is closed, so pressing back from the wallpaper screen does not return
			// here.
			finish();
			break;
		}
		default: 
			// Returning false lets items this screen does not know go to the default handling.
			retval = false;
		}
		return retval;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The player is static and shared, so it is stopped when the screen is destroyed.
		audio1.stop();
	}
	
	/**
	 * Copies the raw resource to a folder chosen by save_as, registers the copy with MediaStore
	 * and sets it as the matching default sound. It returns false if reading or writing the file
	 * throws, and true once the file is written.
	 */
	public boolean saveas(int ressound, String save_as)
	{
		FlurryAgent.onEvent("Save Clip as " + save_as);
		InputStream fIn = getBaseContext().getResources().openRawResource(ressound);
		byte[] buffer = null;
		try {
			// The buffer is sized by available(), then filled by a single read before the stream
			// is closed.
			buffer = new byte[fIn.available()];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			return false;
		}

		String path = Environment.getExternalStorageDirectory().toString();

		// "Set as Notification" selects notifications and "Set as Alarm" selects alarms; any other
		// title selects ringtones. For example, an alarm saved with a storage root of /sdcard goes
		// to /sdcard/media/audio/alarms/.
		if(save_as.compareTo("Set as Notification")==0) path = path+"/media/audio/notifications/";
		else if(save_as.compareTo("Set as Alarm")==0) path = path+"/media/audio/alarms/";
		else path = path+"/media/audio/ringtones/";
		
		// Every clip uses this same file name, so each save replaces the file already in that
		// folder.
		String filename = "PsIloveuClip.ogg";
		String file = path + filename;
		try {
			boolean exists = (new File(path)).exists();
			// mkdirs also creates any missing parent folders. Errors are only printed here; a
			// folder that is still missing shows up below as FileNotFoundException, which returns
			// false.
			if (!exists){new File(path).mkdirs();}
			}
			catch (Exception e){e.printStackTrace();}
		
		
		FileOutputStream save = null;
		
		try {save = new FileOutputStream(new File(file));
			save.write(buffer);							
			save.flush();
			save.close();
		} catch (FileNotFoundException e) 
		{
			return false;
		} catch (IOException e) 
		{
			// The stream is opened by this point, so it is closed before returning false.
			try {save.close();} catch (IOException e2) {}
			return false;
		}
			
		// Asks the media scanner to index the newly written file.
		sendBroadcast(new Intent(
		    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
		    Uri.parse("file://"+path+filename)));
		
		File k = new File(path, filename);
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, k.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, "PsIloveuClip");
		values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/ogg");
		    values.put(MediaStore.Audio.Media.ARTIST, "cssounds ");
		    // The entry is marked usable as a ringtone, a notification and an alarm, whichever
		    // type was chosen.
		    values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
		    values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
		    values.put(MediaStore.Audio.Media.IS_ALARM, true);
		    values.put(MediaStore.Audio.Media.IS_MUSIC, false);


		// replace any earlier entry for the same file
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(k.getAbsolutePath());
		// Rows are matched on the DATA column holding this file's absolute path.
		getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + k.getAbsolutePath() + "\"", null);
		// The Uri of the inserted row is what RingtoneManager stores as the new default below.
		Uri newUri = getContentResolver().insert(uri, values);
		
		
		// The same title checks used for the folder pick the RingtoneManager type, so the folder
		// and the default type always match.
		if(save_as.compareTo("Set as Notification")==0)
		RingtoneManager.setActualDefaultRingtoneUri(
																				this,

																				RingtoneManager.TYPE_NOTIFICATION,

																				newUri

																				);
		else if(save_as.compareTo("Set as Alarm")==0)
		RingtoneManager.setActualDefaultRingtoneUri(
																				this,

																				RingtoneManager.TYPE_ALARM,

																				newUri

																				);
		else
			RingtoneManager.setActualDefaultRingtoneUri(

					this,

					RingtoneManager.TYPE_RINGTONE,

					newUri

					);
		
		
		// The MediaStore and RingtoneManager calls do not change the result.
		return true;
		
	}

	/**
	 * Shows a dialog with the given title and message and a single OK button that closes it.
	 */
	public void Showalert(String title,String msg)
	{
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		
		// Making it non-cancelable means the back key does not close it; only the OK button does.
		alt_bld.setMessage(msg).setCancelable(
			false).setNegativeButton("OK",
			new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});
		AlertDialog alert = alt_bld.create();
	
		alert.setTitle(title);
	
		alert.show();	
		
	}


}
