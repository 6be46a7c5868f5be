/*
 * Shows a full-screen license image chosen by display height, then after half a second starts the
 * Fishing activity and finishes itself. Static fields share state with other classes: createFlg
 * records that the hand-off ran, SplashHandler.mSplash exposes this instance, and a set
 * Fishing.isSplashEnd closes the splash at once.
 */
package jp.torletor.bassfishingfree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

// ---------------------------------------------------------------------------
// SplashActivity
// ---------------------------------------------------------------------------
public class SplashActivity extends Activity
{
	public static boolean isAct = false;
	public static boolean createFlg = false;
	private static int splashCnt = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		createFlg = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		LinearLayout liner = new LinearLayout(this);
		liner.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		splashCnt = 0;

		int id = R.drawable.license_640x1280;

		WindowManager windowManager = getWindowManager();
		Display disp = windowManager.getDefaultDisplay();
		DisplayMetrics dispMet = new DisplayMetrics() ;
		disp.getMetrics(dispMet);

		float dispHeight = disp.getHeight();
		// Heights under 480 use the 320-wide art, so a 320 px display gets default_320s and 400
		// gets license_320x640. Heights from 480 to 639 use 480x960, and 640 or more keep the
		// 640x1280 default.
		if(dispHeight < 480){
			if(dispHeight == 320 || dispHeight == 480){
				id = R.drawable.default_320s;
			}else{
				id = R.drawable.license_320x640;
			}
		}else if(dispHeight < 640){
			id = R.drawable.license_480x960;
		}
		ImageView img = new ImageView(this);
		img.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		img.setImageResource(id);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		liner.addView(img);
		setContentView(liner);

		// Publishes this instance so SplashHandler can finish it later.
		SplashHandler.mSplash = this;
		Handler handler = new Handler();
		// The Handler is bound to the looper of the thread running onCreate, so the hand-off runs
		// there after 500 ms.
		handler.postDelayed(new splashHandler(), 500);

		if(Fishing.isSplashEnd) finish();
	}

// ---------------------------------------------------------------------------
//	クラス
// ---------------------------------------------------------------------------
	public class splashHandler implements Runnable{
		public void run(){
			Intent i = new Intent(getApplication(),Fishing.class);
			startActivity(i);	
			// Set only after Fishing has been started, and cleared again by each onCreate.
			createFlg = true;
			finish();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Finishing on stop means leaving the splash does not bring it back later.
		finish();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
