/*
 * Hosts the game: onCreate builds a frame of the GL surface, a hidden name editor and a hidden
 * banner, then sets up sound, ads, billing and the NIFTY Cloud client and reads the saved data, so
 * it has to run before the static methods here, which dereference activity, adView and the loaded
 * object ids. Most request methods build an NCMB query or object and raise ndkAddEventLoadCount by
 * one before starting it; the matching callback reports results through the native ndk methods and
 * lowers the count again. Scores that belong to a round are stored as courseDay * ROUNDOFFSET +
 * value, so one range query selects a round. The object ids of the player's own records live in
 * niftyData, niftyData2 and a few static strings, and saveData writes them to private files on
 * pause, after a name change and after each successful save that has a keep callback.
 */
package jp.torletor.bassfishingfree;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.RewardedVideoAd;
import com.google.android.gms.games.Games;
import com.nifty.cloud.mb.CountCallback;
import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMB;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;
import com.nifty.cloud.mb.SaveCallback;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

import jp.torletor.bassfishingfree.util.IabHelper;

/**
 * The game activity: holds the GL view, sound, ads, purchases, Google Play and the saved data,
 * and the engine's online requests on NIFTY Cloud. The FindCallback and CountCallback classes
 * beside it are the callbacks of those requests.
 */
public class Fishing extends Activity {
	static {
		// Runs when the class loads, before any of the native methods declared at the end can be
		// called.
		System.loadLibrary("fishing");
	}
	/**
	 * Round-encoded keys hold round * ROUNDOFFSET + value, so value / ROUNDOFFSET gives the round
	 * and value % ROUNDOFFSET the score. Example: round 3, weight 2500 gives 300002500; 300002500
	 * / 100000000 = 3 and the remainder is 2500. This only works while the value stays below
	 * ROUNDOFFSET.
	 */
	public static final long ROUNDOFFSET = 100000000L;
	public static final long SYNC_WAIT = 30;
	public static final int VERSION_FREE = 1;
	public static final int USE_OPENFEINT = 0;
	/**
	 * BitmapLoadTexture2D reloads slots 0 to 83; the map, lure and boat slots come after them.
	 */
	static final int TEX2D_NUM = 84;
	/**
	 * Lures use TEX_LURE + n for each index of LURE_IDS, so slots 85 and 86, and bitmap2D is sized
	 * TEX_BOAT + 1 = 88.
	 */
	static final int TEX_MAP = 84, TEX_LURE = 85, TEX_BOAT = 87;
	/**
	 * EVENT_NUM and OVERALL_NUM are the numbers of Event and Overall classes, named by suffix, for
	 * example Event0 to Event13; preFishData holds two ints per fish.
	 */
	static final int EVENT_NUM = 14, OVERALL_NUM = 5, FISH_NUM = 11;
	/**
	 * The result limit on every ranking query built by getRanking.
	 */
	static final int RANKING_MAX = 100;
	/**
	 * requestId has PURCHASE_NUM entries, and index PURCHASE_AD_FREE is the item that sets
	 * updateFlg; RC_REQUEST is the purchase-flow request code and RC_UNUSED is the one passed with
	 * Games intents.
	 */
	static final int PURCHASE_NUM = 19, PURCHASE_AD_FREE = 0, RC_REQUEST = 10001, RC_UNUSED = 5001;
	/**
	 * AdInterstitialTimer is set to this value each time an interstitial closes, and it is saved
	 * with the rest of the data.
	 */
	static final int AD_INTERSTITIAL_WAIT = 1800;
	/**
	 * Loaded in onCreate into m_soundIds at the same indexes; its length is also the SoundPool
	 * stream limit.
	 */
	static final int[] SE_IDS = { R.raw.se00, R.raw.se01, R.raw.se02, R.raw.se03, R.raw.se04,
			R.raw.se05, R.raw.se06, R.raw.se07, R.raw.se08, R.raw.se09 };
	static final int[] LURE_IDS = { R.drawable.lure_00, R.drawable.lure_01 };
	/**
	 * File names of the three serialized holders that saveData writes and loadData reads;
	 * PREFERENCES is the shared-preferences name that getSpBoatUse reads.
	 */
	static final String NIFTY_FILE = "NiftyCloudData.dat", NIFTY2_FILE = "NiftyCloudData2.dat",
			SERIAL_FILE = "SerializableData.dat", PREFERENCES = "Fishing";

	/**
	 * Both are set to the one running instance in onCreate, and the static methods reach views and
	 * resources through them.
	 */
	public static Activity activity;
	public static Fishing fishing;
	public static boolean isSplashEnd = false;
	public static boolean m_isForceExit = false;
	public static boolean mPushBackKey = false;
	public static boolean resumeFlag = false;
	public static boolean rebuildFlag = false;
	public static boolean m_Tex2DInit = false;
	public static boolean m_Tex2DLoadFlag = false;
	public static boolean m_LoadingImageLoadFlag = false;
	/**
	 * A decoded bitmap stays in its slot only until BitmapSetPixsel passes its pixels to the
	 * engine, recycles it and nulls the slot.
	 */
	public static Bitmap[] bitmap2D = new Bitmap[TEX_BOAT + 1];
	/**
	 * A shared pixel buffer that only grows, so copying a smaller bitmap reuses it.
	 */
	public static int[] pixels2D;
	public static AssetFileDescriptor[] m_map_file_afd;
	public static AssetFileDescriptor[] m_fish_file_afd;
	public static int boatUse = -1;
	public static long syncStart, syncEnd, syncWait;

	// sound
	public static SoundPool m_soundPool;
	/**
	 * Only the first SE_IDS.length slots are filled; onCreate fills m_streamIds with -1.
	 */
	public static int[] m_soundIds = new int[256];
	public static int[] m_streamIds = new int[256];
	public static SoundPlayer m_sound;
	public static SoundPlayer m_bgmsound;
	public static MediaPlayer m_MediaPlayer;
	public static boolean m_soundOffFlag = false;
	public static float m_soundBgmVolune = 1.0f;
	public static float m_soundSeVolune = -1.0f;

	// ads
	public static Handler AdHandler;
	/**
	 * True once the ad-free item is found in the inventory or bought; handleAd then shows no
	 * interstitial.
	 */
	public static boolean updateFlg = false;
	public static boolean adFlg = false;
	public static boolean adVisibleFlag = false;
	public static boolean adDownPosFlg = false;
	public static boolean gameAdFlag = false;
	public static int adPosition = 0;
	/**
	 * Persisted through serialData's admob time in saveData and restored in loadData.
	 */
	public static int AdInterstitialTimer = 0;
	/**
	 * Both are set when an interstitial is shown; onAdClosed clears only mIsInterstitial.
	 */
	public static boolean mIsInterstitial = false;
	public static boolean mIsInterstitialView = false;
	static AdView adView;
	static InterstitialAd interstitialAd;
	static RewardedVideoAd movieAd;

	// purchases
	public static IabHelper mHelper;
	public static int purchaseId = -1;
	/**
	 * The SKUs item00 to item18; StartPurchase maps a SKU back to its index with indexOf.
	 */
	public static String[] requestId = new String[PURCHASE_NUM];
	static {
		for (int i = 0; i < PURCHASE_NUM; i++) {
			// Locale.US keeps the digits ASCII whatever the device locale.
			requestId[i] = String.format(Locale.US, "item%02d", i);
		}
	}

	// online data
	public static Handler editHandler;
	/**
	 * The current round number, used to encode and filter the round-based keys.
	 */
	public static int courseDay = 0;
	/**
	 * reciveCount grows in every find and count callback, and sendCount in every save callback.
	 */
	public static int reciveCount = 0;
	public static int sendCount = 0;
	public static String startDayString = "", firstDayString = "", lastDayString = "", pointDayString = "";
	/**
	 * Persisted through niftyData and written into each record that saveRecord and the profile and
	 * ranking-point saves create.
	 */
	public static String localPlayerName = "";
	/**
	 * An empty string means no object yet: idOr falls back to it, and saveOwn then creates a new
	 * object.
	 */
	public static String profileObjectId = "";
	public static String prizeObjectId = "";
	public static String challengeObjectId = "";
	/**
	 * loadData replaces these; the empty instances stay in use when a file cannot be read.
	 */
	static NiftyCloudData niftyData = new NiftyCloudData();
	static NiftyCloudData2 niftyData2 = new NiftyCloudData2();
	static SerializableData serialData = new SerializableData();
	/**
	 * Pairs of weight and lure per fish: index 2i is the weight and 2i + 1 the lure, 22 ints in
	 * all.
	 */
	static int[] preFishData = new int[FISH_NUM * 2];

	/**
	 * True when the default language is Japanese.
	 */
	public boolean m_LocaleFlag = false;
	/**
	 * One flag per lure, so BitmapLoadLure decodes each lure only once.
	 */
	public boolean[] loadFlag = new boolean[LURE_IDS.length];
	/**
	 * Bitmaps larger than this are cropped to their top-left 1024 x 1024 pixels when copied.
	 */
	public final int BITMAP_WIDTH = 1024;
	public final int BITMAP_HEIGHT = 1024;
	GTSurfaceView m_glView;
	EditText m_nameEdit;
	/**
	 * The next slot BitmapLoadTexture2D loads; onPause sets it back to 0.
	 */
	private int tex2DNo = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because the listeners and handlers created below call static methods that use
		// activity.
		activity = fishing = this;
		isSplashEnd = true;
		// post queues SplashHandler on the main looper, so it runs only after onCreate returns.
		new Handler(Looper.getMainLooper()).post(new SplashHandler());
		m_LocaleFlag = Locale.getDefault().getLanguage().equals(Locale.JAPANESE.getLanguage());
		// The window feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// FrameLayout draws later children over earlier ones, so the editor and the banner sit on
		// top of the GL view.
		FrameLayout layout = new FrameLayout(this);
		m_glView = new GTSurfaceView(this);
		layout.addView(m_glView);
		m_nameEdit = new EditText(this);
		m_nameEdit.setSingleLine();
		m_nameEdit.setHint(R.string.name_hint);
		m_nameEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		// Any editor action confirms the name; returning true consumes the event.
		m_nameEdit.setOnEditorActionListener((v, actionId, event) -> {
			setLocalPlayerName(v.getText().toString());
			return true;
		});
		// Stays hidden until handleEdit receives edit == 1.
		m_nameEdit.setVisibility(View.GONE);
		layout.addView(m_nameEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		adView = new AdView(this);
		// Stays hidden until handleAd receives a nonzero number.
		adView.setVisibility(View.GONE);
		layout.addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
		setContentView(layout);

		// sound
		m_soundPool = new SoundPool(SE_IDS.length, AudioManager.STREAM_MUSIC, 0);
		// -1 marks that no stream is playing in that slot.
		Arrays.fill(m_streamIds, -1);
		for (int i = 0; i < SE_IDS.length; i++) {
			m_soundIds[i] = m_soundPool.load(this, SE_IDS[i], 1);
		}
		m_sound = new SoundPlayer(this);
		// create returns null when it fails, so every later use of the player checks for null
		// first.
		m_MediaPlayer = MediaPlayer.create(this, R.raw.bgm);
		if (m_MediaPlayer != null) {
			m_MediaPlayer.setLooping(true);
			m_MediaPlayer.setVolume(m_soundBgmVolune, m_soundBgmVolune);
			m_MediaPlayer.start();
		}

		// ads
		AdHandler = new Handler(Looper.getMainLooper(), Fishing::handleAd);
		adView.loadAd(new AdRequest.Builder().build());
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdListener(new InterstitialListener());
		interstitialAd.loadAd(new AdRequest.Builder().build());
		movieAd = new RewardedVideoAd(this);
		movieAd.loadAd(new AdRequest.Builder().build());

		editHandler = new Handler(Looper.getMainLooper(), this::handleEdit);
		// The NCMB client is initialized before loadData, and before any query can run.
		NCMB.initialize(this, getString(R.string.ncmb_application_key), getString(R.string.ncmb_client_key));
		loadData();

		mHelper = new IabHelper(this);
		// Billing setup is asynchronous: once it succeeds, an owned ad-free item restores
		// updateFlg.
		mHelper.startSetup(result -> {
			if (result.isSuccess()) {
				mHelper.queryInventoryAsync((r, inventory) -> {
					if (r.isSuccess() && inventory.hasPurchase(requestId[PURCHASE_AD_FREE])) {
						updateFlg = true;
					}
				});
			}
		});
		// A new surface: the loading phase loads everything again.
		m_LoadingImageLoadFlag = false;
		m_Tex2DLoadFlag = false;
		// With m_Tex2DLoadFlag false, the first BitmapLoadTexture2D call loads all 84 images in
		// one loop.
		m_Tex2DInit = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The GL view has to be paused along with the activity.
		m_glView.onPause();
		if (m_MediaPlayer != null) {
			m_MediaPlayer.pause();
		}
		// After the resume the surface change rebuilds the textures and the loading phase
		// reloads every 2D image.
		resumeFlag = true;
		rebuildFlag = true;
		m_Tex2DInit = true;
		m_Tex2DLoadFlag = true;
		tex2DNo = 0;
		// Saving on each pause keeps object ids and the ad timer if the process is later killed.
		saveData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resumes the GL view paused in onPause and restarts the music.
		m_glView.onResume();
		if (m_MediaPlayer != null) {
			m_MediaPlayer.start();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (m_MediaPlayer != null) {
			// After release the player is unusable, so the field is nulled and the null checks
			// skip it.
			m_MediaPlayer.release();
			m_MediaPlayer = null;
		}
		if (m_isForceExit) {
			// Kills the whole process when the exit flag is set, rather than leaving it alive
			// after destroy.
			Process.killProcess(Process.myPid());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The engine shows its quit view and answers with PushQuitGame or ClosePushBackView.
			mPushBackKey = true;
			// Returning true consumes the back key, so the activity does not finish by itself.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	//--------------------------------
	// Loading
	//--------------------------------
	/**
	 * Loads every 2D image not yet loaded on a first load, or the next one during the reload
	 * after a pause; true once all of them are done, until a pause starts again.
	 */
	public boolean BitmapLoadTexture2D() {
		while (tex2DNo < TEX2D_NUM) {
			m_glView.mRenderer.Tex2DReload(tex2DNo++);
			// During the reload after a pause the flag is true and the loop stops after one image.
			// Example: with tex2DNo at 0, each call loads one slot, and the 84th call returns
			// true.
			if (m_Tex2DLoadFlag) {
				break;
			}
		}
		return tex2DNo >= TEX2D_NUM;
	}

	/** Hands the pixels of bitmap2D[from] .. bitmap2D[to - 1] to the engine and recycles them. */
	public void BitmapSetPixsel(int from, int to) {
		for (int i = from; i < to; i++) {
			// Slots out of range or already emptied are skipped.
			Bitmap b = (i >= 0 && i < bitmap2D.length) ? bitmap2D[i] : null;
			if (b == null) {
				continue;
			}
			int cx = Math.min(b.getWidth(), BITMAP_WIDTH);
			int cy = Math.min(b.getHeight(), BITMAP_HEIGHT);
			// The buffer is reallocated only when the cropped image needs more ints than it holds.
			if (pixels2D == null || pixels2D.length < cx * cy) {
				pixels2D = new int[cx * cy];
			}
			// The stride is cx, so the pixels are packed row after row with no gaps.
			b.getPixels(pixels2D, 0, cx, 0, 0, cx, cy);
			Tex2DLoader(i, cx, cy, pixels2D);
			// Recycling frees the bitmap's memory; nulling the slot makes a repeated call skip it.
			b.recycle();
			bitmap2D[i] = null;
		}
	}

	private void loadTexture(int no, int resId) {
		// Decodes and hands the image over at once, so the slot holds the bitmap only during this
		// call.
		bitmap2D[no] = BitmapFactory.decodeResource(getResources(), resId);
		BitmapSetPixsel(no, no + 1);
	}

	public void LoadMapStmFile() {
		// Maps 0 to 5 inclusive, six in all.
		for (int map = 0; map <= 5; map++) {
			m_glView.mRenderer.LoadStmMap(map);
		}
	}

	public void LoadDivideFile() {
		// Fish 0 to 12 inclusive, thirteen in all.
		for (int fish = 0; fish <= 12; fish++) {
			m_glView.mRenderer.LoadStmFish(fish);
		}
	}

	public void BitmapLoadTextureMap() {
		vMapTexLoad(0);
	}

	public void vMapTexLoad(int n) {
		loadTexture(TEX_MAP, R.drawable.map_tex);
	}

	public void BitmapLoadLure(int n) {
		// n indexes LURE_IDS and loadFlag, so it has to be 0 or 1.
		if (!loadFlag[n]) {
			loadTexture(TEX_LURE + n, LURE_IDS[n]);
			loadFlag[n] = true;
		}
	}

	public void BitmapLoadTextureBoat() {
		loadTexture(TEX_BOAT, R.drawable.boat);
	}

	public int getSpBoatUse() {
		// Defaults to 0 when the preference has never been written.
		return getSharedPreferences(PREFERENCES, MODE_PRIVATE).getInt("boatUse", 0);
	}

	//--------------------------------
	// Pages
	//--------------------------------
	static void viewPage(int urlId) {
		// Opens the URL held in the given string resource with whatever app handles ACTION_VIEW.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(urlId))));
	}

	public static void MarketView() {
		viewPage(R.string.market_url);
	}

	public static void MoreGamesView() {
		viewPage(R.string.moregames_url);
	}

	public static void ShowPolicy() {
		viewPage(R.string.policy_url);
	}

	//--------------------------------
	// Ads
	//--------------------------------
	static boolean handleAd(Message msg) {
		Bundle data = msg.getData();
		// number 0 hides the banner, and any other number shows it; 2 puts it at the bottom and
		// anything else at the top. Example: number 1 shows it at the top.
		if (data.containsKey("number")) {
			int number = data.getInt("number");
			adView.setVisibility(number == 0 ? View.GONE : View.VISIBLE);
			((LayoutParams) adView.getLayoutParams()).gravity = number == 2 ? Gravity.BOTTOM : Gravity.TOP;
			// Changing the gravity on the existing LayoutParams has no effect until a layout pass,
			// hence requestLayout.
			adView.requestLayout();
		}
		// The request is dropped when the ad-free item is owned or no interstitial is loaded yet.
		if (data.containsKey("interstitial") && !updateFlg && interstitialAd.isLoaded()) {
			mIsInterstitial = true;
			mIsInterstitialView = true;
			interstitialAd.show();
		}
		return true;
	}

	static class InterstitialListener extends AdListener {
		@Override
		public void onAdClosed() {
			// Starts the wait again, saves it, then preloads the next interstitial so a later
			// request finds one loaded.
			mIsInterstitial = false;
			AdInterstitialTimer = AD_INTERSTITIAL_WAIT;
			saveData();
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	public void AdsMovieStart() {
		// Shows the video only if one is loaded, then starts loading the next one right away.
		if (movieAd.isLoaded()) {
			movieAd.show();
			movieAd.loadAd(new AdRequest.Builder().build());
		}
	}

	public static void AdsMovieCanShowCheck() {
		// The engine learns whether a video can be shown before it offers one.
		ndkSetAdsMovieCanShow(movieAd.isLoaded());
	}

	//--------------------------------
	// Purchases
	//--------------------------------
	public static void StartPurchase(String sku) {
		// The callback runs once the purchase flow finishes, whether it was paid or not.
		mHelper.launchPurchaseFlow(activity, sku, RC_REQUEST, (result, purchase) -> {
			boolean paid = result.isSuccess();
			if (paid && sku.equals(requestId[PURCHASE_AD_FREE])) {
				updateFlg = true;
			}
			// The engine receives the SKU's index in requestId, for example 3 for item03, or -1
			// for a SKU not in the list.
			ndkSetPurchaseResult(Arrays.asList(requestId).indexOf(sku), paid);
		});
	}

	//--------------------------------
	// Google Play
	//--------------------------------
	public static void beginLogin() {
		Games.connect();
	}

	public static void beginLogout() {
		Games.disconnect();
	}

	public static void beginAchievement() {
		activity.startActivityForResult(Games.Achievements.getAchievementsIntent(), RC_UNUSED);
	}

	public static void beginAllLeaderboard() {
		activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(), RC_UNUSED);
	}

	public static void beginLeaderboard(int id) {
		// Leaderboard and achievement ids are passed as their decimal strings.
		activity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(String.valueOf(id)), RC_UNUSED);
	}

	public static void ReportAchievement(int id) {
		Games.Achievements.unlock(String.valueOf(id));
	}

	public static void incrementAchievement(int id, int n) {
		Games.Achievements.increment(String.valueOf(id), n);
	}

	public static void ReportScore(int id, int score) {
		Games.Leaderboards.submitScore(String.valueOf(id), score);
	}

	//--------------------------------
	// Player name
	//--------------------------------
	boolean handleEdit(Message msg) {
		// Bundle.getInt returns 0 when the key is missing, so any message without edit == 1 hides
		// the editor.
		if (msg.getData().getInt("edit") == 1) {
			m_nameEdit.setText(GTRenderer.playerNameBuf);
			m_nameEdit.setVisibility(View.VISIBLE);
			// Marks text input as in progress for the renderer; setLocalPlayerName clears it.
			GTRenderer.NowInputFlg = true;
		} else {
			m_nameEdit.setVisibility(View.GONE);
		}
		return true;
	}

	/** The player confirmed a name: keep it and put it on the player's records. */
	void setLocalPlayerName(String name) {
		GTRenderer.playerNameBuf = name;
		localPlayerName = name;
		GTRenderer.NowInputFlg = false;
		m_nameEdit.setVisibility(View.GONE);
		// The name is saved locally before the cloud updates start, so it is kept even if they
		// fail.
		saveData();
		EventAllSetPlayerName();
	}

	static void EventAllSetPlayerName() {
		// Twenty finds in all, 14 Event, 5 Overall and 1 profile, each raising the load count by
		// one before it starts.
		for (int i = 0; i < EVENT_NUM; i++) {
			ndkAddEventLoadCount(1);
			ownQuery("Event" + i, niftyData.getEventObjectId(i)).findInBackground(new EventPlayerNameFindCallback());
		}
		for (int i = 0; i < OVERALL_NUM; i++) {
			ndkAddEventLoadCount(1);
			ownQuery("Overall" + i, niftyData.getOverallObjectId(i)).findInBackground(new OverallPlayerNameFindCallback());
		}
		ndkAddEventLoadCount(1);
		ownQuery("ProfileData", profileObjectId).findInBackground(new ProfilePlayerNameFindCallback());
	}

	//--------------------------------
	// Saved data
	//--------------------------------
	static void saveData() {
		// The static ids and the timer are copied into the serializable holders first, since only
		// the holders are written.
		niftyData.setProfileObjectId(profileObjectId);
		niftyData.setLocalPlayerName(localPlayerName);
		niftyData2.setPrizeObjectId(prizeObjectId);
		niftyData2.setChallengeObjectId(challengeObjectId);
		serialData.setAdmobtime(AdInterstitialTimer);
		write(NIFTY_FILE, niftyData);
		write(NIFTY2_FILE, niftyData2);
		write(SERIAL_FILE, serialData);
	}

	private static void write(String file, Serializable data) {
		// try-with-resources closes the stream on every path; MODE_PRIVATE replaces the file's old
		// contents.
		try (ObjectOutputStream out = new ObjectOutputStream(activity.openFileOutput(file, MODE_PRIVATE))) {
			out.writeObject(data);
		} catch (Exception e) {
			// A failed write is only logged; the static values stay in memory.
			Log.d("testnifty", "save failed " + file + " " + e);
		}
	}

	@SuppressWarnings("unchecked")
	private <T> T read(String file, T empty) {
		try (ObjectInputStream in = new ObjectInputStream(openFileInput(file))) {
			// Any failure, such as a missing file on first launch or a class mismatch, falls to
			// the catch and returns empty.
			return (T) in.readObject();
		} catch (Exception e) {
			return empty;
		}
	}

	void loadData() {
		niftyData = read(NIFTY_FILE, new NiftyCloudData());
		niftyData2 = read(NIFTY2_FILE, new NiftyCloudData2());
		serialData = read(SERIAL_FILE, new SerializableData());
		// Null fields become empty strings, which idOr and saveOwn treat as no object.
		profileObjectId = orEmpty(niftyData.getProfileObjectId());
		localPlayerName = orEmpty(niftyData.getLocalPlayerName());
		prizeObjectId = orEmpty(niftyData2.getPrizeObjectId());
		challengeObjectId = orEmpty(niftyData2.getChallengeObjectId());
		AdInterstitialTimer = serialData.getAdmobtime();
	}

	private static String orEmpty(String s) {
		return s == null ? "" : s;
	}

	/** Whole days from b to a, rounded down. */
	public static int differenceDays(Date a, Date b) {
		// floorDiv rounds toward negative infinity. Example: a 36 hours after b gives 1, and a 12
		// hours before b gives -1 rather than 0.
		return (int) Math.floorDiv(a.getTime() - b.getTime(), 24L * 60 * 60 * 1000);
	}

	//--------------------------------
	// Online data (NIFTY Cloud)
	//--------------------------------
	static NCMBQuery<NCMBObject> ownQuery(String className, String objectId) {
		NCMBQuery<NCMBObject> query = NCMBQuery.getQuery(className);
		// Matches on objectId, so the result holds the one object with that id or nothing.
		query.whereEqualTo("objectId", objectId);
		return query;
	}

	/** Sends the top entries with min <= key < max, best first, with key % mod as the score. */
	static void getRanking(String className, String key, long min, long max, long mod) {
		NCMBQuery<NCMBObject> query = NCMBQuery.getQuery(className);
		// greaterThan min - 1 makes min inclusive for whole-number keys; max stays exclusive.
		query.whereGreaterThan(key, min - 1);
		query.whereLessThan(key, max);
		query.orderByDescending(key);
		query.setLimit(RANKING_MAX);
		// Raised before the find starts; RankingCallback lowers it on success and failure alike.
		ndkAddEventLoadCount(1);
		query.findInBackground(new RankingCallback(key, mod));
	}

	static void getRoundRanking(String className, String key, int round) {
		// ROUNDOFFSET is a long, so the products are computed as longs. Example: round 2 gives
		// 200000000 to 300000000, and an entry of 200004200 is sent as score 4200.
		getRanking(className, key, round * ROUNDOFFSET, (round + 1) * ROUNDOFFSET, ROUNDOFFSET);
	}

	/** Sends the player's key % mod as the score; with a round, only when the entry is of it. */
	static void getOwnScore(String className, String objectId, String key, long mod, int round) {
		ndkAddEventLoadCount(1);
		ownQuery(className, objectId).findInBackground(new OwnScoreCallback(key, mod, round));
	}

	/** Sends the player's rank: the entries with a higher key, plus one. */
	static void getOwnRank(String className, String objectId, String key) {
		ndkAddEventLoadCount(1);
		ownQuery(className, objectId).findInBackground(new OwnRankCallback(className, key));
	}

	static NCMBObject object(String className, Object... fields) {
		NCMBObject obj = new NCMBObject(className);
		// fields alternate key and value, so the array needs an even length and a String at each
		// even index.
		for (int i = 0; i < fields.length; i += 2) {
			obj.put((String) fields[i], fields[i + 1]);
		}
		return obj;
	}

	/** Updates the object of objectId, or creates it when there is none; keep takes its id. */
	static void saveOwn(NCMBObject obj, String objectId, Consumer<String> keep) {
		// A null or empty id leaves the object new, so the save creates it; otherwise the save
		// updates that id.
		if (objectId != null && !objectId.equals("")) {
			obj.setObjectId(objectId);
		}
		ndkAddEventLoadCount(1);
		// Raised before the save; OwnSaveCallback lowers it on every path.
		obj.saveInBackground(new OwnSaveCallback(obj, keep));
	}

	static void saveRecord(String className, Object... fields) {
		NCMBObject obj = object(className, fields);
		obj.put("playerName", localPlayerName);
		// With no id and no keep callback, every call creates a new record and stores nothing
		// locally.
		saveOwn(obj, null, null);
	}

	static String idOr(String objectId, String saved) {
		return objectId == null || objectId.equals("") ? saved : objectId;
	}

	static class RankingCallback extends FindCallback<NCMBObject> {
		private final String key;
		private final long mod;

		RankingCallback(String key, long mod) {
			this.key = key;
			this.mod = mod;
		}

		@Override
		public void done(List<NCMBObject> objList, NCMBException e) {
			reciveCount++;
			if (e != null) {
				Log.d("testnifty", "check failed." + e);
			} else {
				// Ranks follow the descending order 1, 2, 3, so equal keys get distinct ranks,
				// unlike the count-based ranks elsewhere.
				int rank = 1;
				for (NCMBObject obj : objList) {
					// With mod Long.MAX_VALUE a non-negative key passes through whole; with
					// ROUNDOFFSET only the score part remains.
					ndkSetTotalRankingData(rank++, obj.getString("playerName"), (int) (obj.getLong(key) % mod), obj.getObjectId());
				}
			}
			ndkAddEventLoadCount(-1);
		}
	}

	static class OwnScoreCallback extends FindCallback<NCMBObject> {
		private final String key;
		private final long mod;
		private final int round;

		OwnScoreCallback(String key, long mod, int round) {
			this.key = key;
			this.mod = mod;
			this.round = round;
		}

		@Override
		public void done(List<NCMBObject> objList, NCMBException e) {
			reciveCount++;
			if (e == null && !objList.isEmpty()) {
				long value = objList.get(0).getLong(key);
				// A negative round skips the round check. Example with round 5: 500001234 sends
				// 1234, while 400009999 is from round 4 and sends nothing.
				if (round < 0 || value / mod == round) {
					ndkSetTotalPlayerScore((int) (value % mod));
				}
			}
			ndkAddEventLoadCount(-1);
		}
	}

	static class OwnRankCallback extends FindCallback<NCMBObject> {
		private final String className;
		private final String key;

		OwnRankCallback(String className, String key) {
			this.className = className;
			this.key = key;
		}

		@Override
		public void done(List<NCMBObject> objList, NCMBException e) {
			reciveCount++;
			if (e == null && !objList.isEmpty()) {
				NCMBQuery<NCMBObject> query = NCMBQuery.getQuery(className);
				// Counts entries whose key is strictly higher, across the whole class with no
				// round bound.
				query.whereGreaterThan(key, objList.get(0).getLong(key));
				// The count gets its own +1 before it starts, so the -1 below leaves the total
				// still raised until RankCountCallback runs.
				ndkAddEventLoadCount(1);
				query.countInBackground(new RankCountCallback());
			}
			ndkAddEventLoadCount(-1);
		}
	}

	static class RankCountCallback extends CountCallback {
		@Override
		public void done(int count, NCMBException e) {
			reciveCount++;
			if (e == null) {
				// Rank is the number of higher entries plus one: no higher entries gives rank 1.
				ndkSetTotalPlayerRank(count + 1);
			}
			ndkAddEventLoadCount(-1);
		}
	}

	static class OwnSaveCallback extends SaveCallback {
		private final NCMBObject obj;
		private final Consumer<String> keep;

		OwnSaveCallback(NCMBObject obj, Consumer<String> keep) {
			this.obj = obj;
			this.keep = keep;
		}

		@Override
		public void done(NCMBException e) {
			sendCount++;
			if (e != null) {
				Log.d("testnifty", "check update faild." + e);
			} else if (keep != null) {
				keep.accept(obj.getObjectId());
				saveData();
			}
			ndkAddEventLoadCount(-1);
		}
	}

	static class EventManagerCallback extends FindCallback<NCMBObject> {
		@Override
		public void done(List<NCMBObject> objList, NCMBException e) {
			reciveCount++;
			// An error or an empty result both set the error flag.
			ndkSetEventConnectErrorFlg(e != null || objList.isEmpty());
			if (e == null) {
				// Every row is sent in turn, so the last row's values are the ones left set.
				for (NCMBObject obj : objList) {
					// Keeps the last three decimal digits. Example: 2105 gives 105.
					ndkSetEventServerVersion((int) (obj.getInt("version") % 1000L));
					ndkSetEventStateType(obj.getInt("eventState"));
				}
			}
			ndkAddEventLoadCount(-1);
		}
	}

	static class PrizeFlgCallback extends FindCallback<NCMBObject> {
		private final int type;

		PrizeFlgCallback(int type) {
			this.type = type;
		}

		@Override
		public void done(List<NCMBObject> objList, NCMBException e) {
			reciveCount++;
			if (e == null && !objList.isEmpty()) {
				// type is the event index, so each event's flag goes to its own slot.
				ndkSetPrizeFlgToIndex(type, objList.get(0).getBoolean("prizeFlg"));
			}
			ndkAddEventLoadCount(-1);
		}
	}

	static class ProfileCallback extends FindCallback<NCMBObject> {
		@Override
		public void done(List<NCMBObject> objList, NCMBException e) {
			reciveCount++;
			if (e == null && !objList.isEmpty()) {
				NCMBObject obj = objList.get(0);
				// The array order matches the field list above ndkSetProfileData.
				ndkSetProfileData(obj.getString("playerName"), new int[] { obj.getInt("scores"), obj.getInt("clearCount"),
						obj.getInt("talce_fish"), obj.getInt("idle_fish"), obj.getInt("large_fish"),
						obj.getInt("score_fish"), obj.getInt("recoveryCount") });
			}
			ndkAddEventLoadCount(-1);
		}
	}

	// Event
	public static void GetNiftyTime() {
		// Raised before the find; the count is left to NiftyTimeFindCallback.
		ndkAddEventLoadCount(1);
		NCMBQuery.getQuery("EventManager").findInBackground(new NiftyTimeFindCallback());
	}

	public static void GetEventManagerData() {
		ndkAddEventLoadCount(1);
		NCMBQuery.getQuery("EventManager").findInBackground(new EventManagerCallback());
	}

	public static void GetEventData(int type) {
		// Current round, courseDay.
		getRoundRanking("Event" + type, "Sort", courseDay);
	}

	public static void GetEventRankingData(int type) {
		// Previous round, courseDay - 1.
		getRoundRanking("Event" + type, "Sort", courseDay - 1);
	}

	public static void GetEventOwnData(int type) {
		getOwnScore("Event" + type, niftyData.getEventObjectId(type), "Sort", ROUNDOFFSET, courseDay);
	}

	public static void SetEventData(int type, int cnt, int weight, int num, String inputIndex) {
		// A null id marks a first entry, which is created with prizeFlg true.
		String id = niftyData.getEventObjectId(type);
		// Example: courseDay 7 and weight 1530 give a Sort of 700001530.
		NCMBObject obj = object("Event" + type, "playerName", localPlayerName, "Sort", courseDay * ROUNDOFFSET + weight,
				"cnt", cnt, "weight", weight, "num", num, "inputIndex", inputIndex);
		if (id == null) {
			obj.put("prizeFlg", true);
		}
		serialData.setPosttime(System.currentTimeMillis());
		// On success the new id is stored per event type and saved to the file.
		saveOwn(obj, id, newId -> niftyData.setEventObjectId(type, newId));
	}

	public static void SetEventErrorData(int fish_num, int before_fish, int weight, int send_timing, int point, String inputIndex) {
		saveRecord("EventErrorData", "fish_num", fish_num, "before_fish", before_fish, "weight", weight,
				"send_timing", send_timing, "point", point, "inputIndex", inputIndex);
	}

	public static void SetEventFishData(int before_fish, int weight, int send_timing, String inputIndex) {
		saveRecord("EventFishData", "before_fish", before_fish, "weight", weight, "send_timing", send_timing,
				"inputIndex", inputIndex);
	}

	public static void GetEventOwnRank(int type, int index) {
		// Uses the current round.
		GetEventOwnNowRank(type, index, courseDay);
	}

	public static void GetEventOwnNowRank(int type, int index, int round) {
		// Uses the separate async counter, which EventOwnRankFindCallback lowers.
		ndkAddEventAsyncLoadCount(1);
		ownQuery("Event" + type, niftyData.getEventObjectId(type)).findInBackground(new EventOwnRankFindCallback(round, type, index));
	}

	public static void SetEventPrizeFlg(int type) {
		// EventPrizeFlgFindCallback lowers the load count for its save alone, so the find raises none.
		ownQuery("Event" + type, niftyData.getEventObjectId(type)).findInBackground(new EventPrizeFlgFindCallback());
	}

	public static void EventGetAllPrizeFlg() {
		for (int i = 0; i < EVENT_NUM; i++) {
			// One find per event, each raised before it starts and lowered by PrizeFlgCallback.
			ndkAddEventLoadCount(1);
			ownQuery("Event" + i, niftyData.getEventObjectId(i)).findInBackground(new PrizeFlgCallback(i));
		}
	}

	public static void EventSendPushData(int noticeType, int state) {
		saveRecord("EventPushData", "noticeType", noticeType, "state", state);
	}

	// Overall
	public static void GetOverallData(int type) {
		// Overall entries rank by Point within the current round.
		getRoundRanking("Overall" + type, "Point", courseDay);
	}

	public static void GetEventOverallOwnData(int type) {
		getOwnScore("Overall" + type, niftyData.getOverallObjectId(type), "Point", ROUNDOFFSET, courseDay);
	}

	public static void SetOverallData(int type, int scores, int clearCount, String name) {
		// The name comes from the parameter, not localPlayerName; Point is courseDay * ROUNDOFFSET
		// + scores.
		saveOwn(object("Overall" + type, "playerName", name, "Point", courseDay * ROUNDOFFSET + scores, "clearCount", clearCount),
				niftyData.getOverallObjectId(type), newId -> niftyData.setOverallObjectId(type, newId));
	}

	public static void GetOverallOwnRank(int type) {
		// Raised before the find; the count is left to OverallOwnRankFindCallback.
		ndkAddEventLoadCount(1);
		ownQuery("Overall" + type, niftyData.getOverallObjectId(type)).findInBackground(new OverallOwnRankFindCallback(courseDay, type));
	}

	// Profile
	public static void SetProfileData(String objectID, int scores, int clearCount, int talce_fish, int idle_fish, int large_fish, int score_fish) {
		// onlineAchievement gets clearCount, and that is the key the trophy ranking sorts on.
		saveOwn(object("ProfileData", "playerName", localPlayerName, "scores", scores, "clearCount", clearCount,
				"talce_fish", talce_fish, "idle_fish", idle_fish, "large_fish", large_fish, "score_fish", score_fish,
				"onlineAchievement", clearCount), idOr(objectID, profileObjectId), newId -> profileObjectId = newId);
	}

	public static void SetProfileRecoveryData(String objectID, int recoveryCount) {
		// Puts only recoveryCount into the object it saves.
		saveOwn(object("ProfileData", "recoveryCount", recoveryCount), idOr(objectID, profileObjectId), newId -> profileObjectId = newId);
	}

	public static void SetProfileErrorData(String object_id, int send_time, int clear_count, int run_fish, int idle_fish, int large_fish, int score, int recovery_count, int recovery_count2, int send_timing) {
		// saveRecord always adds a new row, so each call leaves one more error record.
		saveRecord("ProfileErrorData", "object_id", object_id, "send_time", send_time, "clear_count", clear_count,
				"run_fish", run_fish, "idle_fish", idle_fish, "large_fish", large_fish, "score", score,
				"recovery_count", recovery_count, "recovery_count2", recovery_count2, "send_timing", send_timing);
	}

	public static void GetProfileData(String objectID) {
		ndkAddEventLoadCount(1);
		ownQuery("ProfileData", objectID).findInBackground(new ProfileCallback());
	}

	public static void GetProfileOwnData() {
		GetProfileData(profileObjectId);
	}

	// Ranking points
	static NCMBObject rankingPointObject(String className) {
		// One field per event, each round-encoded with that event's point from the engine.
		NCMBObject obj = object(className, "playerName", localPlayerName);
		for (int i = 0; i < EVENT_NUM; i++) {
			obj.put("rankingPoint" + i, courseDay * ROUNDOFFSET + ndkGetRankingPoint(i));
		}
		return obj;
	}

	public static void SetRankingPointData(String objectID) {
		// The passed id wins; an empty one falls back to the stored total id, and a new id is kept
		// through setTotalObjectId.
		saveOwn(rankingPointObject("RankingPointData"), idOr(objectID, niftyData.getTotalObjectId()), niftyData::setTotalObjectId);
	}

	public static void SetRankingPointErrorData(String objectID) {
		// Always a new record, with the given id kept in its object_id field.
		NCMBObject obj = rankingPointObject("RankingPointErrorData");
		obj.put("object_id", objectID);
		saveOwn(obj, null, null);
	}

	public static void GetRankingPointData(int type) {
		// Each event's ranking-point field is ranked within the current round.
		getRoundRanking("RankingPointData", "rankingPoint" + type, courseDay);
	}

	public static void GetRankingPointOwnData(int type) {
		getOwnScore("RankingPointData", niftyData.getTotalObjectId(), "rankingPoint" + type, ROUNDOFFSET, courseDay);
	}

	public static void GetRankingPointDataFromID(int type, String id) {
		ndkAddEventLoadCount(1);
		ownQuery("RankingPointData", id).findInBackground(new RankingPointFindCallback(type, courseDay));
	}

	public static void GetRankingPointOwnRank(int type) {
		ndkAddEventLoadCount(1);
		ownQuery("RankingPointData", niftyData.getTotalObjectId()).findInBackground(new TotalPointFindCallback(type, courseDay));
	}

	// Trophies
	public static void GetRankingTorophyData(int trophy) {
		// Takes the raw onlineAchievement values from 0 up to, but not including, 1000000000.
		getRanking("ProfileData", "onlineAchievement", 0, 1000000000L, Long.MAX_VALUE);
	}

	public static void GetRankingTorophyOwnData(int type) {
		// A round of -1 skips the round check, so the raw value is sent.
		getOwnScore("ProfileData", profileObjectId, "onlineAchievement", Long.MAX_VALUE, -1);
	}

	public static void GetRankingTorophyOwnRank(int type) {
		ndkAddEventLoadCount(1);
		ownQuery("ProfileData", profileObjectId).findInBackground(new AchievementFindCallback());
	}

	// Fish
	static String fishKey(int type) {
		// Example: type 0 gives f_01_weight.
		return String.format(Locale.US, "f_%02d_weight", type + 1);
	}

	public static void SetPreFishData(int f_01_weight_before, int f_01_lure_before
			, int f_02_weight_before, int f_02_lure_before
			, int f_03_weight_before, int f_03_lure_before
			, int f_04_weight_before, int f_04_lure_before
			, int f_05_weight_before, int f_05_lure_before
			, int f_06_weight_before, int f_06_lure_before
			, int f_07_weight_before, int f_07_lure_before
			, int f_08_weight_before, int f_08_lure_before
			, int f_09_weight_before, int f_09_lure_before
			, int f_10_weight_before, int f_10_lure_before
			, int f_11_weight_before, int f_11_lure_before) {
		// Stored as pairs, weight at index 2i and lure at 2i + 1, in the order SetFishData reads
		// them.
		preFishData = new int[] { f_01_weight_before, f_01_lure_before, f_02_weight_before, f_02_lure_before,
				f_03_weight_before, f_03_lure_before, f_04_weight_before, f_04_lure_before, f_05_weight_before,
				f_05_lure_before, f_06_weight_before, f_06_lure_before, f_07_weight_before, f_07_lure_before,
				f_08_weight_before, f_08_lure_before, f_09_weight_before, f_09_lure_before, f_10_weight_before,
				f_10_lure_before, f_11_weight_before, f_11_lure_before };
	}

	public static void SetFishData(String objectID) {
		NCMBObject obj = object("FishData", "playerName", localPlayerName);
		for (int i = 0; i < FISH_NUM; i++) {
			// Each fish writes its f_NN_weight and f_NN_lure fields from its pair.
			obj.put(fishKey(i), preFishData[i * 2]);
			obj.put(String.format(Locale.US, "f_%02d_lure", i + 1), preFishData[i * 2 + 1]);
		}
		saveOwn(obj, idOr(objectID, niftyData2.getFishObjectId()), niftyData2::setFishObjectId);
	}

	public static void GetRankingFishData(int type) {
		// A min of 1 leaves out fish with a weight of 0.
		getRanking("FishData", fishKey(type), 1, Long.MAX_VALUE, Long.MAX_VALUE);
	}

	public static void GetRankingFishOwnData(int type) {
		getOwnScore("FishData", niftyData2.getFishObjectId(), fishKey(type), Long.MAX_VALUE, -1);
	}

	public static void GetRankingFishOwnRank(int type) {
		// The rank counts heavier entries of that fish across all FishData.
		getOwnRank("FishData", niftyData2.getFishObjectId(), fishKey(type));
	}

	// Prizes and challenges
	static void savePrize(String className, String objectId, int inc_prize, int clear_num, Consumer<String> keep) {
		NCMBObject obj = object(className, "playerName", localPlayerName, "clear_num", clear_num);
		// Both prize and sort are incremented by inc_prize rather than overwritten, so rankings
		// sort on the running total.
		obj.increment("prize", inc_prize);
		obj.increment("sort", inc_prize);
		saveOwn(obj, objectId, keep);
	}

	public static void SetPrizeData(String objectID, int inc_prize, int clear_num) {
		savePrize("Prize", idOr(objectID, prizeObjectId), inc_prize, clear_num, newId -> prizeObjectId = newId);
	}

	public static void GetRankingPrizeData() {
		// Range 0 up to, but not including, 100000000000, with the raw value as the score.
		getRanking("Prize", "sort", 0, 100000000000L, Long.MAX_VALUE);
	}

	public static void GetRankingPrizeOwnData() {
		getOwnScore("Prize", prizeObjectId, "sort", Long.MAX_VALUE, -1);
	}

	public static void GetRankingPrizeOwnRank() {
		ndkAddEventLoadCount(1);
		// Raised before the find; the count is left to PrizeRankFindCallback.
		ownQuery("Prize", prizeObjectId).findInBackground(new PrizeRankFindCallback());
	}

	public static void SetChallengeData(String objectID, int inc_prize, int clear_num) {
		savePrize("Challenge", idOr(objectID, challengeObjectId), inc_prize, clear_num, newId -> challengeObjectId = newId);
	}

	public static void GetRankingChallengeData() {
		getRanking("Challenge", "sort", 0, 100000000000L, Long.MAX_VALUE);
	}

	public static void GetRankingChallengeOwnData() {
		getOwnScore("Challenge", challengeObjectId, "sort", Long.MAX_VALUE, -1);
	}

	public static void GetRankingChallengeOwnRank() {
		ndkAddEventLoadCount(1);
		// Raised before the find; ChallengeRankFindCallback lowers it once its count arrives.
		ownQuery("Challenge", challengeObjectId).findInBackground(new ChallengeRankFindCallback());
	}

	//--------------------------------
	// Engine
	//--------------------------------
	public static native int ndkGetIsFlag();
	public static native void ndkSetIsFlag(int flag);
	public static native boolean ndkGetIsSound();
	public static native float ndkGetBgmVolume();
	public static native float ndkGetSeVolume();
	public static native void ndkLureTexureLoad();
	public static native void ndkFirstSetPlayerEventProfileID(String objectId);
	/**
	 * The counter that most requests raise by one before starting and that their callbacks lower
	 * by one.
	 */
	public static native void ndkAddEventLoadCount(int count);
	/**
	 * A second counter, raised and lowered by the own-rank lookups for events.
	 */
	public static native void ndkAddEventAsyncLoadCount(int count);
	public static native void ndkSetEventConnectErrorFlg(boolean flg);
	public static native void ndkSetEventServerVersion(int version);
	public static native void ndkSetEventStateType(int state);
	public static native void ndkSetLastDay(int day);
	public static native void ndkSetEventMinCourseDay(int day);
	public static native void ndkSetEventPointDay(int day);
	public static native void ndkSetEventCourseDay(int day);
	public static native void ndkSetEventRemainingTime(int time);
	public static native void ndkSetEventAggregateFlg(boolean flg);
	public static native void ndkSetEventServerConectFlg(boolean flg);
	public static native void ndkSetPrizeFlg(boolean flg);
	public static native void ndkSetPrizeFlgToIndex(int index, boolean flg);
	public static native void ndkSetPlayerRankToIndex(int index, int rank);
	public static native void ndkSetPlayerRank(int rank);
	public static native void ndkSetTotalPlayerScore(int score);
	public static native void ndkSetOverallPlayerRank(int rank);
	public static native void ndkSetTotalPlayerRank(int rank);
	public static native void ndkSetTotalRankingData(int rank, String playerName, int score, String objectId);
	// scores, clearCount, talce_fish, idle_fish, large_fish, score_fish, recoveryCount
	public static native void ndkSetProfileData(String playerName, int[] values);
	public static native int ndkGetRankingPoint(int type);
	/**
	 * Receives cx * cy ARGB pixels packed row after row, as getPixels wrote them.
	 */
	public static native void Tex2DLoader(int no, int cx, int cy, int[] pixels);
	/**
	 * id is -1 when the SKU is not in requestId.
	 */
	public static native void ndkSetPurchaseResult(int id, boolean paid);
	public static native void ndkSetAdsMovieCanShow(boolean flg);
}
