/*
 * Lists the PNG files of an assets folder in a grid, each cell showing the decoded picture and its
 * file name without the extension. onCreate first fills static fields that other screens read
 * (screen mode, title, external picture folder), then builds al_animals from the asset listing.
 * The adapter and the click listener both index that one list, so a grid position is also a list
 * position. A tap stores the name in FunnyCamera_SplashScreen.animalName before BitmapSize runs
 * and the camera screen starts, so the name is already set when that screen opens.
 */
package com.ht.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelderix.preview.ZoobleCameraPreviewluminosity;
import com.pelderix.stripdata.BitmapSize;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * The animal grid: every PNG in the animals assets folder with its picture and name. A tap sets
 * FunnyCamera_SplashScreen.animalName, measures the picture and opens the camera screen.
 */
public class GridviewinflaterActivity extends Activity {

	/**
	 * This path is relative to the assets root. The adapter and the tap both append "/" + name +
	 * ".png" to it to reach one picture.
	 */
	public static final String str_animalspath = "camerapreviewanimations/allcatageries/allitems/animals";
	/** The app's picture folder: external storage + "/" + app_name + "/". */
	public static String newfolderpath = "";
	/** Subject of a shared picture. */
	public static String str_title = "";
	/** "landscape" when the display is at least as wide as it is tall, otherwise "portrait". */
	public static String str_screen_mode = "portrait";

	ArrayList<String> al_animals = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridviewitems);

		Display display = getWindowManager().getDefaultDisplay();
		// The test is strictly greater, so a square display counts as landscape. For example,
		// 480x800 gives portrait and 800x800 gives landscape.
		str_screen_mode = display.getHeight() > display.getWidth() ? "portrait" : "landscape";
		str_title = getString(R.string.app_name);
		newfolderpath = Environment.getExternalStorageDirectory() + "/"
				+ getString(R.string.app_name) + "/";

		try {
			// The list keeps the order of getAssets().list and only names ending in ".png".
			// replace removes every ".png" in the name, not just the last one. If listing fails,
			// the error is only logged and the grid stays empty.
			for (String str_file : getAssets().list(str_animalspath)) {
				if (str_file.endsWith(".png")) {
					al_animals.add(str_file.replace(".png", ""));
				}
			}
		} catch (IOException e) {
			Log.e("GridviewinflaterActivity", e + "");
		}

		GridView gv = (GridView) findViewById(R.id.gv);
		gv.setAdapter(new AnimalAdapter());
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter serves al_animals in the same order, so position picks the tapped
				// name directly.
				FunnyCamera_SplashScreen.animalName = al_animals.get(position);
				// The object is not stored. It gets the full asset path of the chosen picture and
				// is built before startActivity.
				new BitmapSize(GridviewinflaterActivity.this, str_animalspath + "/" + FunnyCamera_SplashScreen.animalName + ".png");
				startActivity(new Intent(GridviewinflaterActivity.this, ZoobleCameraPreviewluminosity.class));
			}
		});
	}

	/**
	 * Each item is the animal's name string, and its id is its position.
	 */
	private class AnimalAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return al_animals.size();
		}

		@Override
		public Object getItem(int position) {
			return al_animals.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new cell is inflated only when no recycled one is given. The text is set on every
			// call, but the image only when the asset opens.
			if (convertView == null) {
				convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
						.inflate(R.layout.nameandimg, parent, false);
			}
			ImageView img_user = (ImageView) convertView.findViewById(R.id.img_user);
			TextView txt_username = (TextView) convertView.findViewById(R.id.txt_username);
			try {
				// The picture is decoded again on every call, with no cache. If opening fails, the
				// error is logged and a recycled cell keeps its previous image.
				InputStream inputStream = getAssets().open(str_animalspath + "/" + al_animals.get(position) + ".png");
				img_user.setImageBitmap(BitmapFactory.decodeStream(inputStream));
				inputStream.close();
			} catch (IOException e) {
				Log.e("GridviewinflaterActivity", e + "");
			}
			txt_username.setText(al_animals.get(position));
			return convertView;
		}
	}
}
