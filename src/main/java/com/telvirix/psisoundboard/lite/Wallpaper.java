/*
 * Fills a grid with the drawables in the wallpapers array and paints the screen's background from
 * the saved pick. The adapter and the click listener both index that array by grid position, so a
 * cell's position alone decides what a tap saves. A tap stores the drawable's resource id,
 * repaints the background and hands the same id to WallpaperManager.
 */
package com.telvirix.psisoundboard.lite;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Wallpaper screen. It shows the wallpapers as thumbnails. A tap saves the pick, which the other
 * screens show as their background, and sets it as the phone's wallpaper.
 */
public class Wallpaper extends Activity {

	/**
	 * The tests open "MyPrefsFile" by its literal name, so renaming this constant would break
	 * them.
	 */
	public static final String PREFS_NAME = "MyPrefsFile";
	/**
	 * Order matters: grid position n shows and saves entry n, and WallpaperTest expects 13 entries
	 * with position 2 being ps3.
	 */
	static final int[] wallpapers = {R.drawable.ps1, R.drawable.ps2, R.drawable.ps3, R.drawable.ps4,
		R.drawable.ps5, R.drawable.ps6, R.drawable.ps7, R.drawable.ps8, R.drawable.ps9,
		R.drawable.ps10, R.drawable.ps11, R.drawable.ps12, R.drawable.ps13};
	SharedPreferences settings;
	private View wallpaperLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView; Android throws if a feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.wallpaper);

		// Same preferences file, key and default as SelectOption and PSSound.
		settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		wallpaperLayout = findViewById(R.id.wallpaperlayout);
		// With no saved pick, ps11 is shown; a stored value is used directly as a drawable
		// resource id.
		wallpaperLayout.setBackgroundResource(settings.getInt("selected_wallpaper", R.drawable.ps11));

		// Converts 120 dp to pixels and truncates, e.g. density 0.75 gives 90 px, density 2 gives
		// 240 px.
		final int thumbHeight = (int)(120 * getResources().getDisplayMetrics().density);
		GridView grid = (GridView)findViewById(R.id.gridview1);
		grid.setAdapter(new BaseAdapter(){
			public int getCount() {
				return wallpapers.length;
			}

			public Object getItem(int position) {
				return wallpapers[position];
			}

			public long getItemId(int position) {
				// The item id is the resource id itself, but the click listener ignores id and
				// uses position.
				return wallpapers[position];
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				// The cast assumes the grid only hands back views this adapter created.
				ImageView thumb = convertView != null ? (ImageView)convertView : new ImageView(Wallpaper.this);
				thumb.setLayoutParams(new GridView.LayoutParams(GridView.LayoutParams.FILL_PARENT, thumbHeight));
				thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
				thumb.setImageResource(wallpapers[position]);
				return thumb;
			}});

		grid.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// commit() writes synchronously, so the start screen sees the new value as soon as
				// it is resumed.
				settings.edit().putInt("selected_wallpaper", wallpapers[position]).commit();
				wallpaperLayout.setBackgroundResource(wallpapers[position]);
				try {
					// An IOException here is only printed, so the pick stays saved and shown even
					// if the device wallpaper is not changed.
					WallpaperManager.getInstance(Wallpaper.this).setResource(wallpapers[position]);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}});
	}
}
