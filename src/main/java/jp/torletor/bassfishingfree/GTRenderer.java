/*
 * Renders each GL frame for a native game and bridges it to Android-side services, with most
 * shared state held in static fields of Fishing. onSurfaceCreated initialises the native side, and
 * onSurfaceChanged rebuilds textures after a resume. onDrawFrame runs a small state machine: a
 * first-frame load, a texture-loading phase spread over several frames, and then a per-frame step
 * that calls JNITest, reads bit flags from native code, turns them into ad, sound, store and
 * texture actions, and paces the frame with a sleep. The many public methods forward their
 * arguments unchanged to static Fishing methods, and the loaders hand raw-resource descriptors and
 * decoded bitmaps to native methods. Ad and edit-box changes go out as Message objects to Fishing
 * handlers rather than touching views from the renderer's thread.
 */
package jp.torletor.bassfishingfree;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.FileDescriptor;
import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class GTRenderer implements GLSurfaceView.Renderer {
	private static final int PNG_2D_FONT = 47;
	/**
	 * Static, so the last name passed to setPlayerNameBuf is shared by every GTRenderer instance
	 * and can be read without one.
	 */
	public static String playerNameBuf = "";
	public static boolean NowInputFlg = false;
	/**
	 * Static and never reset in this class, so the first-frame load in onDrawFrame happens once
	 * per process, even if a new renderer is created later.
	 */
	private static boolean firstLoadFlg = false;
	public native void JNIInit();
	public native void JNILoading();
	public native void JNITest();
	public native void ClearMotionEvent();
	public native void ClearMultiMotionEvent();

	public native void DrawLoading(int number);
	public native void Tex2DDelete();
	public native void Tex2DDelete2();
	public native void Tex2DRebuild();
	public native void Tex2DRebuild2();
	public native void TexLoaderRebuild();
	public native void TexLoaderRebuild2();
	public native int getPurchaseId();
	/**
	 * ndkLureLoad00 returns a bit set that onDrawFrame tests bit by bit; of ndkLureLoad01's
	 * results only the value 2 is acted on.
	 */
	public native int ndkLureLoad00();
	public native int ndkLureLoad01();
	/**
	 * Called with 1 on the first frame and at the end of each texture-loading pass; its return
	 * value is ignored here.
	 */
	public native int ndkSetIsLoading(int no);

	//--------------------------------
	// GoogleAnalytics
	//--------------------------------	
	public void GoogleAnalyticsPage(String page){	
		Log.d("testpas","GTRenderer : GoogleAnalyticsPage page "+page);
		// The cast requires the Application of Fishing.fishing to be an AnalyticsApp, otherwise it
		// throws ClassCastException; Fishing.fishing must already be set.
		AnalyticsApp application = (AnalyticsApp) Fishing.fishing.getApplication();
		Tracker tracker = application.getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
		// setPage stays set on the shared app tracker, so later hits from it, including events
		// sent by GoogleAnalyticsEvent, carry this page until the next call.
		tracker.setPage(page);	
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
	public void GoogleAnalyticsEvent(String category,String action){	
		// Sends one event hit whose label is always "button"; only the category and action vary
		// between calls.
		Log.d("testpas","GTRenderer : GoogleAnalyticsEvent category "+category+" action "+action);
		AnalyticsApp application = (AnalyticsApp) Fishing.fishing.getApplication();
		Tracker tracker = application.getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
		tracker.send(new HitBuilders.EventBuilder()
	    .setCategory(category)
	    .setAction(action)
	    .setLabel("button")
	    .build());
	}
	//--------------------------------
	// GetNiftyTime
	//--------------------------------		
	public void GetNiftyTime(){
		// This and the bridge methods below are one-line forwards to the static Fishing method of
		// the same name, with the same arguments in the same order, so any threading or result
		// delivery is decided there.
		Fishing.GetNiftyTime();			
	}	
	/**
	* イベント管理データ取得
	*/
	public void GetEventManagerData(){
		Fishing.GetEventManagerData();	
	}	
	/**
	* イベントデータ取得
	*/
	public void GetEventData(int type)	{
		Fishing.GetEventData(type);
	}
	/**
	* イベントデータ自分データ取得
	*/
	public void GetEventOwnData(int type){
		Fishing.GetEventOwnData(type);
	}
	public void GetEventRankingData(int type){
		Fishing.GetEventRankingData(type);
	}	
   /**
	* イベントデータ設定
	 */
	public void SetEventData(int type	,int cnt	,int weight	,int num	,String inputIndex){
		Fishing.SetEventData(type, cnt, weight, num, inputIndex);
	}
	/* 
	*イベントデータ設定（釣果データエラー）
	*/
	public void SetEventErrorData(int fish_num	,int before_fish	,int weight	,int send_timing	,int point	,String inputIndex){
	
		Fishing.SetEventErrorData(fish_num, before_fish, weight, send_timing, point, inputIndex);
	}
	/* 
	*イベントデータ設定（釣果データエラー以外）
	*/
	public void SetEventFishData(int before_fish	,int weight	,int send_timing	,String inputIndex){
		Fishing.SetEventFishData(before_fish, weight, send_timing, inputIndex);
	}
	public void GetEventOwnRank(int type){
		// Passes -1 as the second argument, where GetEventOwnRankSub below passes its type2; both
		// reach the same Fishing.GetEventOwnRank.
		Fishing.GetEventOwnRank(type, -1);
	}
	public void GetEventOwnRankSub(int type,int type2){
		Fishing.GetEventOwnRank(type, type2);
	}
	public void GetEventOwnNowRank(int type1,int type2,int type3){
		Fishing.GetEventOwnNowRank(type1, type2, type3);
	}
	/**
	 * イベント報酬受け取りフラグを設定
	 */
	public void SetEventPrizeFlg(int type){
		Fishing.SetEventPrizeFlg(type);
	}
	/**
	 * オーバーオールデータ取得
	 */
	public void GetOverallData(int type){
		Fishing.GetOverallData(type);
	}
	/**
	 * オーバーオール自分データ取得
	 */
	public void GetEventOverallOwnData(int type){
		Fishing.GetEventOverallOwnData(type);
	}
	/**
	 * オーバーオールデータ設定
	 */
	public void SetOverallData(int type,int scores,int clearCount,String name){
		Fishing.SetOverallData(type, scores, clearCount, name);
	}
	/**
	 * オーバーオール自分ランク取得
	 */
	public void GetOverallOwnRank(int type){
		Fishing.GetOverallOwnRank(type);
	}
	/**
	 * プロフィールデータ設定
	 */
	public void SetProfileData(String objectID,int scores,int clearCount,int talce_fish,int idle_fish,int large_fish,int score_fish){
		Fishing.SetProfileData(objectID, scores, clearCount, talce_fish, idle_fish, large_fish, score_fish);
	}
	/**
	 * プロフィール復活設定
	 */
	public void SetProfileRecoveryData(String objectID,int recoveryCount){
		Fishing.SetProfileRecoveryData(objectID, recoveryCount);
	}
	/**
	 * プロフィールエラーデータ設定
	 */
	public void SetProfileErrorData(String object_id	,int send_time	,int clear_count,int run_fish,int idle_fish,int large_fish	,int score	,int recovery_count	,int recovery_count2	,int send_timing){
		Fishing.SetProfileErrorData(object_id, send_time, clear_count, run_fish, idle_fish, large_fish, score, recovery_count, recovery_count2, send_timing);
	}
	/**
	 * プロフィールデータ取得
	 */
	public void GetProfileData(String objectID){
		Fishing.GetProfileData(objectID);
	}
	/**
	 * プロフィール自分データ取得
	 */
	public void GetProfileOwnData(){
		Fishing.GetProfileOwnData();
	}
	/**
	 * ポイントランキング書き込みデータ設定
	 */
	public void SetRankingPointData(String objectID){
		Fishing.SetRankingPointData(objectID);
	}
	/**
	 * ポイントランキング書き込みエラーデータ設定
	 */
	public void SetRankingPointErrorData(String objectID){
		Fishing.SetRankingPointErrorData(objectID);
	}
	/**
	 * ポイントランキングデータ取得
	 */
	public void GetRankingPointData(int type){
		Fishing.GetRankingPointData(type);
	}
	/**
	 * トロフィーランキングデータ取得
	 */
	public void GetRankingTorophyData(int trophy){
		Fishing.GetRankingTorophyData(trophy);
	}
	/**
	 * フィッシング事前データ
	 */
	public void SetPreFishData(int f_01_weight_before,int f_01_lure_before
			,int f_02_weight_before,int f_02_lure_before
			,int f_03_weight_before,int f_03_lure_before
			,int f_04_weight_before,int f_04_lure_before
			,int f_05_weight_before,int f_05_lure_before
			,int f_06_weight_before,int f_06_lure_before
			,int f_07_weight_before,int f_07_lure_before
			,int f_08_weight_before,int f_08_lure_before
			,int f_09_weight_before,int f_09_lure_before
			,int f_10_weight_before,int f_10_lure_before
			,int f_11_weight_before,int f_11_lure_before){
		// The twenty-two values pass through unchanged and in the same order, as eleven weight and
		// lure pairs numbered 01 to 11.
		Fishing.SetPreFishData(f_01_weight_before, f_01_lure_before, f_02_weight_before, f_02_lure_before, f_03_weight_before, f_03_lure_before, f_04_weight_before, f_04_lure_before, f_05_weight_before, f_05_lure_before, f_06_weight_before, f_06_lure_before, f_07_weight_before, f_07_lure_before, f_08_weight_before, f_08_lure_before, f_09_weight_before, f_09_lure_before, f_10_weight_before, f_10_lure_before, f_11_weight_before, f_11_lure_before);
	}
	
	public void SetFishData(String objectID){
		Fishing.SetFishData(objectID);
	}
	public void GetRankingPointDataFromID(int type,String id){
		Fishing.GetRankingPointDataFromID(type, id);
	}
	public void GetRankingPointOwnRank(int type){
		Fishing.GetRankingPointOwnRank(type);
	}
	public void GetRankingTorophyOwnRank(int type){
		Fishing.GetRankingTorophyOwnRank(type);
	}
	public void GetRankingPointOwnData(int type){
		Fishing.GetRankingPointOwnData(type);
	}
	public void GetRankingTorophyOwnData(int type){
		Fishing.GetRankingTorophyOwnData(type);
	}
	public void EventGetAllPrizeFlg(){
		Fishing.EventGetAllPrizeFlg();
	}
	/**
	 * イベントプッシュ通知データ送信
	 */
	public void EventSendPushData(int noticeType,int state){
		Fishing.EventSendPushData(noticeType, state);
	}
	public void AdsMovieCanShowCheck(){
		Fishing.AdsMovieCanShowCheck();
	}
	public void GetRankingFishData(int type){
		Fishing.GetRankingFishData(type);
	}
	public void GetRankingFishOwnRank(int type){
		Fishing.GetRankingFishOwnRank(type);
	}
	public void GetRankingFishOwnData(int type){
		Fishing.GetRankingFishOwnData(type);
	}
	public void SetPrizeData(String objectID,int inc_prize,int clear_num){
		Fishing.SetPrizeData(objectID, inc_prize, clear_num);
	}
	public void GetRankingPrizeData(){
		Fishing.GetRankingPrizeData();
	}
	public void GetRankingPrizeOwnData(){
		Fishing.GetRankingPrizeOwnData();
	}
	public void GetRankingPrizeOwnRank(){
		Fishing.GetRankingPrizeOwnRank();
	}
	public void SetChallengeData(String objectID,int inc_prize,int clear_num){
		Fishing.SetChallengeData(objectID, inc_prize, clear_num);
	}
	public void GetRankingChallengeData(){
		Fishing.GetRankingChallengeData();
	}
	public void GetRankingChallengeOwnData(){
		Fishing.GetRankingChallengeOwnData();
	}
	public void GetRankingChallengeOwnRank(){
		Fishing.GetRankingChallengeOwnRank();
	}
	public void PushQuitGame(){
		Log.d("testpas","-----PushQuitGame");
		// The force-exit flag is set before finish() is called, so code reached from the finish
		// request already sees it.
		Fishing.m_isForceExit=true;
		Fishing.activity.finish();						
	}
	public void SetPushBackKeyFlg(boolean flg){
		Log.d("testpas","-----ClosePushBackView");
		// Stores the given value, while ClosePushBackView below always stores false.
		Fishing.mPushBackKey=flg;										
	}
	public void ClosePushBackView(){
		Log.d("testpas","-----ClosePushBackView");
		Fishing.mPushBackKey=false;										
	}
	/**
	 * String取得
	 */
	public void setPlayerNameBuf(String name){
		Log.d("testpas","-----setPlayerNameBuf name "+name);		
		// Only stores the string in the static buffer; nothing here copies it into a view.
		playerNameBuf = name;
	}
	/**
	 * EditText表示制御
	 */
	public void setPlayerName(boolean flg){
		Log.d("testpas","-----setPlayerName flg "+flg);		
		// Both branches post a fresh Message whose bundle key "edit" is 1 for true and 0 for
		// false; posting to editHandler lets the handler's own thread change the edit view instead
		// of the renderer.
		if(flg){
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("edit", 1);
			msg.setData(bundle);
			Fishing.editHandler.sendMessage(msg);	
		}else{
			Message msg = new Message();
			Bundle bundle = new Bundle();
			bundle.putInt("edit", 0);
			msg.setData(bundle);
			Fishing.editHandler.sendMessage(msg);
		}		
	}
	// --------------------------------
	// Renderer.implements
	// --------------------------------
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Runs when the GL surface and context are created, so native init happens before any
		// onDrawFrame on this surface. Allocates a 1024 x 1024 int buffer, 1,048,576 ints or 4
		// MiB, into the static pixels field; Texture2DLoadFont2 later replaces it with an array
		// sized to each font bitmap.
		JNIInit();
		pixels = new int[1024 * 1024];
	}

	/**
	 * Sets the viewport to the whole surface, then rebuilds the texture loader and the 2D
	 * textures, in that order, only when Fishing.resumeFlag is set. The flag is cleared before the
	 * rebuild, so a later size change with no new resume does not rebuild again.
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int w, int h) {
		gl.glViewport(0, 0, w, h);
		if (Fishing.resumeFlag) {
			Fishing.resumeFlag = false;
			TexLoaderRebuild();
			Tex2DRebuild();
		}
	}
	/**
	 * Static pixel buffer shared by onSurfaceCreated and Texture2DLoadFont2; it is reallocated
	 * rather than reused, so its length follows the last font bitmap loaded.
	 */
	static int[] pixels;
	/**
	 * Called once per frame on the GL thread. The first call only starts loading. While
	 * Fishing.m_Tex2DInit is true it runs the texture-loading phase; after that each frame shows
	 * the ad and then handles a boat change, a rebuild request or a pending purchase, or else runs
	 * JNITest, acts on native flag bits, serves the request queue, updates sound and sleeps to
	 * hold the frame interval. A boat change, a rebuild or a started purchase ends the frame
	 * early, skipping the step and the sleep.
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		int ret00;
		int ret01;
		float volume_bgm;
		float volume_se;
		boolean ret02;
		// First-frame branch: only JNILoading and ndkSetIsLoading(1) run, so the texture phase can
		// start on the second frame at the earliest.
		if (firstLoadFlg == false) {
			firstLoadFlg = true;
			JNILoading();
			ndkSetIsLoading(1);			
		} else {
			if (Fishing.m_Tex2DInit == true) {
				// Tex2D ロード
				if (Fishing.m_LoadingImageLoadFlag == false) {
					// First loading pass: every loader runs once in this frame, and the phase is
					// closed unconditionally without checking BitmapLoadTexture2D's result.
					// Clearing pixels2D drops the reference to the shared pixel array, and
					// clearing m_Tex2DInit sends the next frame to the gameplay branch.
					JNILoading();
					Fishing.m_LoadingImageLoadFlag = true;
					((Fishing) Fishing.activity).BitmapLoadTexture2D();
					((Fishing) Fishing.activity).BitmapLoadTextureMap();					
					((Fishing) Fishing.activity).LoadDivideFile();
					((Fishing) Fishing.activity).LoadMapStmFile();
					Fishing.pixels2D = null;
					Fishing.m_Tex2DLoadFlag = false;
					Fishing.m_Tex2DInit = false;
					ndkSetIsLoading(1);
					
					// In the free build the ad position is reset to 0; it takes effect at the next
					// SetAdmob(true).
					if (Fishing.VERSION_FREE == 1) {
						SetAdmobPosition(0);
					}					
				} else {
					// Later loading passes: JNILoading runs every frame, but the loaders run only
					// while Fishing.m_Tex2DLoadFlag is true.
					JNILoading();
					if (Fishing.m_Tex2DLoadFlag == true) {
						// Each frame loads the map texture once and calls BitmapLoadTexture2D nine
						// times, keeping only the ninth result, so the image loads are split over
						// several frames. The phase closes only in a frame whose ninth call
						// returns true; the divide and map stream files are reloaded in every such
						// frame.
						ret02 = false;
						((Fishing) Fishing.activity).BitmapLoadTextureMap();						
						((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).BitmapLoadTexture2D();				
						ret02 = ((Fishing) Fishing.activity).BitmapLoadTexture2D();
						((Fishing) Fishing.activity).LoadDivideFile();
						((Fishing) Fishing.activity).LoadMapStmFile();	

						// Same closing steps as the first pass: drop pixels2D, clear both flags,
						// call ndkSetIsLoading(1) and, in the free build, reset the ad position.
						if (ret02) {
							Fishing.pixels2D = null;
							Fishing.m_Tex2DLoadFlag = false;
							Fishing.m_Tex2DInit = false;
							ndkSetIsLoading(1);
							
							if (Fishing.VERSION_FREE == 1) {
								SetAdmobPosition(0);
							}		
						}
					}
				}
				
				// Runs on every loading frame, not only the last, so the profile id is handed to
				// native code repeatedly while loading lasts; a null or empty id is skipped.
				if ((Fishing.profileObjectId != null) && !(Fishing.profileObjectId.equals(""))) {
					Fishing.ndkFirstSetPlayerEventProfileID(Fishing.profileObjectId);
				}
			} else {
				// Called every gameplay frame, so in the free build it re-posts the show-ad
				// message and steps the interstitial timer once per frame.
				SetAdmob(true);
				// Boat
				if (Fishing.boatUse != ((Fishing) Fishing.activity).getSpBoatUse()) {
					// getSpBoatUse is read twice, once to compare and once to store. When it
					// differs, the boat texture is reloaded and the loader rebuilt, and
					// DrawLoading(1) is the last step of the frame.
					Fishing.boatUse = ((Fishing) Fishing.activity).getSpBoatUse();
					((Fishing) Fishing.activity).BitmapLoadTextureBoat();
					TexLoaderRebuild();
					DrawLoading(1);
				} else {
					if (Fishing.rebuildFlag) {
						// The flag is cleared before the rebuild so each request rebuilds once;
						// the order is loader rebuild, 2D delete, then 2D rebuild.
						Fishing.rebuildFlag = false;
						TexLoaderRebuild2();
						Tex2DDelete2();
						Tex2DRebuild2();
					} else {
					
						if (Fishing.updateFlg) {
							// With updateFlg set the ad is hidden every frame, right after the
							// SetAdmob(true) above, so a show message and then a hide message are
							// posted. The two calls step AdInterstitialTimer twice in one frame,
							// for example from 5 to 3.
							Fishing.adVisibleFlag = false;
							SetAdmob(false);
							Fishing.adFlg = false;
						}
						// When startPurchase returns true, this frame skips JNITest, flag
						// handling, the request queue, sound and the frame sleep.
						if (startPurchase() == false) {
							JNITest();
							// NDK Button FLG Load		
							ret00 = ndkLureLoad00();
							// ret01 is acted on only when it equals 2, which reloads lure texture
							// 1. Any other value lets the map-load handshake run instead, so at
							// most one of the two loads happens per frame.
							ret01 = ndkLureLoad01();
							// ret00 is a bit set, and several bits can act in one frame in the
							// order below. Any value with bit 31 set is negative and fails this
							// test, so no bit is handled; for example, 0x80000002 ignores bit 1 as
							// well.
							if (ret00 >= 1) {
								// Bit 1 (value 2) reloads lure texture 0 and passes it on through
								// ndkLureTexureLoad.
								if ((ret00 & 2) >= 1) {
									int flag;
									// The mask clears only bits 1 and 31 of the native flag, so
									// 0x0000000a becomes 0x00000008; the other handlers zero the
									// whole flag with ndkSetIsFlag(0).
									flag = Fishing.ndkGetIsFlag() & 0x7ffffffd;
									System.out.println("java flag " + flag);
									Fishing.ndkSetIsFlag(flag);
									((Fishing) Fishing.activity).loadFlag[0] = false;
									((Fishing) Fishing.activity).BitmapLoadLure(0);
									Fishing.ndkLureTexureLoad();
								}
								// Bit 3 (value 8) zeroes the native flag and re-reads the sound
								// settings: m_soundOffFlag mirrors ndkGetIsSound(), and both
								// volumes come from native code.
								if ((ret00 & 8) >= 1) {
									Fishing.ndkSetIsFlag(0);
									
									boolean flag;
									flag = Fishing.ndkGetIsSound();
									if (flag == false) {
										Fishing.m_soundOffFlag = false;
									} else {
										Fishing.m_soundOffFlag = true;
									}
									volume_bgm = Fishing.ndkGetBgmVolume();
									volume_se = Fishing.ndkGetSeVolume();
									// Nothing is stored when there is no media player. With a
									// playing player, the stored volumes take the native values
									// and the BGM volume is applied to both channels; with a
									// stopped player, the stored volumes become 0 when
									// m_soundOffFlag is true and take the native values otherwise.
									if (Fishing.m_MediaPlayer != null) {
										if (Fishing.m_MediaPlayer.isPlaying() == true) {
											if (Fishing.m_soundOffFlag == true) {
												Fishing.m_soundBgmVolune = volume_bgm;
												Fishing.m_soundSeVolune = volume_se;
												Fishing.m_MediaPlayer.setVolume(volume_bgm, volume_bgm);
											} else {
												Fishing.m_soundBgmVolune = volume_bgm;
												Fishing.m_soundSeVolune = volume_se;
												Fishing.m_MediaPlayer.setVolume(volume_bgm, volume_bgm);
											}
										} else {
											if (Fishing.m_soundOffFlag == true) {
												Fishing.m_soundBgmVolune = 0;
												Fishing.m_soundSeVolune = 0;
											} else {
												Fishing.m_soundBgmVolune = volume_bgm;
												Fishing.m_soundSeVolune = volume_se;
											}
										}
									}
								}
								// Bit 2 (value 4) opens MarketView, bit 10 (1024) MoreGamesView
								// and bit 14 (16384) ShowPolicy. Shift binds tighter than &, so
								// ret00 & 1 << 10 means ret00 & 1024.
								if ((ret00 & 4) >= 1) {
									Fishing.ndkSetIsFlag(0);
									Fishing.MarketView();
								}
								if ((ret00 & 1 << 10) >= 1) {
									Fishing.ndkSetIsFlag(0);
									Fishing.MoreGamesView();
								}
								if ((ret00 & 1 << 14) >= 1) {
									Fishing.ndkSetIsFlag(0);
									Fishing.ShowPolicy();											
								}							
								// Bits 5, 7 and 6 act only while updateFlg is false; otherwise the
								// whole branch is skipped, ndkSetIsFlag(0) included.
								if ((ret00 & 1 << 5) >= 1) {
									if (Fishing.updateFlg == false) {
										Fishing.ndkSetIsFlag(0);
										Fishing.adFlg = true;
										SetAdmob(true);
									}
								}
								// 移動広告
								if ((ret00 & 1 << 7) >= 1) {
									// Bit 7 (128) sets position 1 before SetAdmob(true), so the
									// message carries number 2; bit 6 (64) below sets position 0
									// and number 1. Bit 7 is tested first, so with both bits set
									// the ad ends at position 0 with adDownPosFlg false.
									if (Fishing.updateFlg == false) {
										Fishing.ndkSetIsFlag(0);
										Fishing.adFlg = true;
										Fishing.adDownPosFlg = true;
										SetAdmobPosition(1);
										SetAdmob(true);
									}
								}
								if ((ret00 & 1 << 6) >= 1) {
									if (Fishing.updateFlg == false) {
										Fishing.ndkSetIsFlag(0);
										Fishing.adFlg = true;
										Fishing.adDownPosFlg = false;
										SetAdmobPosition(0);
										SetAdmob(true);											
									}
								}
								// Bit 4 (16) clears the ad flags, but no message is posted here,
								// unlike SetAdmob(false).
								if ((ret00 & 1 << 4) >= 1) {
									Fishing.ndkSetIsFlag(0);
									Fishing.adVisibleFlag = false;
									Fishing.adFlg = false;
								}
								// インタースティシャル広告表示(No.1)
								if ((ret00 & 1 << 11) >= 1) {
									// Bits 11 (2048) and 12 (4096) post a request to AdHandler
									// with "interstitial" set to 1 or 2.
									Fishing.ndkSetIsFlag(0);
									Message msg = new Message();
									Bundle bundle = new Bundle();
									bundle.putInt("interstitial", 1);
									msg.setData(bundle);
									Fishing.AdHandler.sendMessage(msg);
								}
								// インタースティシャル広告表示(No.2)
								if ((ret00 & 1 << 12) >= 1) {
									Fishing.ndkSetIsFlag(0);
									Message msg = new Message();
									Bundle bundle = new Bundle();
									bundle.putInt("interstitial", 2);
									msg.setData(bundle);
									Fishing.AdHandler.sendMessage(msg);
								}
								// 動画広告表示
								if ((ret00 & 1 << 13) >= 1) {
									// Bit 13 (8192) calls the activity directly from the GL
									// thread, unlike the interstitial requests, which go through
									// AdHandler.
									Fishing.ndkSetIsFlag(0);
									((Fishing) Fishing.activity).AdsMovieStart();
								}								
							}

							// NDK Texture FLG Load
							if (ret01 == 2) {
								((Fishing) Fishing.activity).loadFlag[1] = false;
								((Fishing) Fishing.activity).BitmapLoadLure(1);
							} else if (iMapLoadNoGet() == 1) {
								((Fishing) Fishing.activity).vMapTexLoad(1);
								// Map handshake: when native code reports 1 and ret01 is not 2,
								// the map texture is loaded and 2 is written back, so the load is
								// not repeated next frame unless native code sets 1 again.
								vMapLoadNoSet(2);
							}
							// GooglePlayService
							GooglePlayManagerMain();
							// Runs after the request queue on every step frame.
							SoundMain();
							Fishing.syncEnd = System.currentTimeMillis();
							// Clears the interstitial-view flag as soon as no interstitial is
							// reported.
							if (Fishing.mIsInterstitial == false) {
								Fishing.mIsInterstitialView = false;
							}
							
							// Frame pacing: syncWait is what remains of SYNC_WAIT since syncStart.
							// If SYNC_WAIT were 33 and the frame took 20 ms, it sleeps 13 ms; a 50
							// ms frame gives -17, which is clamped to 0 with no sleep. An
							// interrupted sleep is ignored.
							Fishing.syncWait = Fishing.SYNC_WAIT - (Fishing.syncEnd-Fishing.syncStart);
							if(Fishing.syncWait<0)Fishing.syncWait=0;
							else {	try{ Thread.sleep(Fishing.syncWait); } catch(Exception e){} }
							// syncStart is set to the planned wake time, not the measured one, so
							// any oversleep counts against the next frame's budget; with no sleep
							// it equals syncEnd.
							Fishing.syncStart = Fishing.syncEnd + Fishing.syncWait;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Steps Fishing.m_sound on every step frame, and the BGM object only when it exists; it is not
	 * called during loading or on frames cut short.
	 */
	public void SoundMain(){
		Fishing.m_sound.main();
		if (Fishing.m_bgmsound != null) {
			Fishing.m_bgmsound.main();	
		}
	}
	
	/**
	 * Acts only in the free build (VERSION_FREE == 1). Showing sets gameAdFlag and adVisibleFlag
	 * and posts "number" 1 for adPosition 0, or 2 for any other position; hiding clears both flags
	 * and posts 0. Every call, show or hide, also steps the interstitial timer.
	 */
	public static void SetAdmob(boolean flag) {
		if (Fishing.VERSION_FREE == 1) {
			if (flag == true) {
				Fishing.gameAdFlag = true;								
				Fishing.adVisibleFlag = true;								
				Message msg = new Message();
				Bundle bundle = new Bundle();
				if (Fishing.adPosition == 0) {
					bundle.putInt("number", 1);
				} else {
					bundle.putInt("number", 2);					
				}
				msg.setData(bundle);
				Fishing.AdHandler.sendMessage(msg);	
			} else {
				Fishing.gameAdFlag = false;								
				Fishing.adVisibleFlag = false;								
				Message msg = new Message();
				Bundle bundle = new Bundle();
				bundle.putInt("number", 0);
				msg.setData(bundle);
				Fishing.AdHandler.sendMessage(msg);	
			}
			// インタースティシャルのタイマー処理
			if (Fishing.AdInterstitialTimer > 0) {
				Fishing.AdInterstitialTimer--;
				if (Fishing.AdInterstitialTimer <= 0) {
					Fishing.AdInterstitialTimer = 0;
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putInt("interstitial", 2);
					msg.setData(bundle);
					Fishing.AdHandler.sendMessage(msg);	
				}
			}
		}
	}

	/**
	 * Only stores the position; nothing is posted, so the change shows at the next SetAdmob(true).
	 * Static like SetAdmob, so it can be called without a renderer.
	 */
	public static void SetAdmobPosition(int posNum) {
		Fishing.adPosition = posNum;	
	}
	
	/**
	 * Opens one raw map resource chosen by map and hands its descriptor, offset and length to
	 * native code as slot 0 of a one-slot set, then closes it. Values 0 to 4 pick map10 to map50;
	 * any other value, negative ones included, falls through to map60. openRawResourceFd needs the
	 * resource stored uncompressed.
	 */
	public void LoadStmMap(int map) {
		
		// マップ
		int num = 1;
		Fishing.m_map_file_afd = new AssetFileDescriptor[num];
		if (map == 0) {		
			Fishing.m_map_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.map10);
		} else if (map == 1) {
			Fishing.m_map_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.map20);			
		} else if (map == 2) {
			Fishing.m_map_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.map30);			
		} else if (map == 3) {
			Fishing.m_map_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.map40);			
		} else if (map == 4) {
			Fishing.m_map_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.map50);			
		} else {
			Fishing.m_map_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.map60);			
		}
		
		for (int i = 0; i < num; i++) {
			if (Fishing.m_map_file_afd[i] != null) {
				FileDescriptor fd = Fishing.m_map_file_afd[i].getFileDescriptor();	
				// The long offset and length are narrowed to int and widened back for the native
				// call, so they pass through unchanged only below 2^31 bytes.
				int off = (int) Fishing.m_map_file_afd[i].getStartOffset();
				int len = (int) Fishing.m_map_file_afd[i].getLength();

				// The descriptor is closed right after these two calls, so it is valid only while
				// they run.
				ndkMapStmFile2(i, fd, off, len);
				ndkMapStmFileMax2(i, num);
				try { Fishing.m_map_file_afd[i].close(); } catch (IOException e) { e.printStackTrace(); }
			}
			
		}
		
		// Each descriptor is closed after its native calls and the slots are set to null, so the
		// array holds no descriptor between loads.
		for (int i = 0; i < num; i++) {
			Fishing.m_map_file_afd[i] = null;
		}
	}
	
	/**
	 * Same flow as LoadStmMap: fish values 0 to 12 each select one resource. Any other value
	 * leaves the slot null, so the loop skips it and no native call is made, with no error.
	 */
	public void LoadStmFish(int fish) {
		
		// フィッシュ
		int num = 1;
		Fishing.m_fish_file_afd = new AssetFileDescriptor[num];
		if (fish == 0) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_lbs);
		} else if (fish == 1) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_sbs);
		} else if (fish == 2) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_gill);
		} else if (fish == 3) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_cat);
		} else if (fish == 4) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_crap);
		} else if (fish == 5) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_str);
		} else if (fish == 6) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_tr);
		} else if (fish == 7) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_carp);
		} else if (fish == 8) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_npi);
		} else if (fish == 9) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_tila);
		} else if (fish == 10) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_weye);
		} else if (fish == 11) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr_dan);
		} else if (fish == 12) {
			Fishing.m_fish_file_afd[0] = Fishing.activity.getResources().openRawResourceFd(R.raw.chr);
		}
		
		for (int i = 0; i < num; i++) {
			if (Fishing.m_fish_file_afd[i] != null) {

				FileDescriptor fd = Fishing.m_fish_file_afd[i].getFileDescriptor();	
				int off = (int) Fishing.m_fish_file_afd[i].getStartOffset();
				int len = (int) Fishing.m_fish_file_afd[i].getLength();

				ndkFishStmFile(i, fd, off, len);
				ndkFishStmFileMax(i, num);
				// A close failure is only printed; the slot is still cleared below.
				try { Fishing.m_fish_file_afd[i].close(); } catch (IOException e) { e.printStackTrace(); }
			}
		}
		
		for (int i = 0; i < num; i++) {
			Fishing.m_fish_file_afd[i] = null;
		}
	}
	
	// 番号に対応する2D画像を読み込む
	public void Tex2DReload(int no) {

		// Decodes the bitmap for slot no into Fishing.bitmap2D, then always calls
		// BitmapSetPixsel(no, no + 1). Each of slots 0 to 83 has a resource, and where _jp and _en
		// variants exist, m_LocaleFlag true picks _jp; for example, no = 21 with the flag false
		// loads lure_name_en. A number outside 0 to 83 decodes nothing and leaves the slot as it
		// was, but BitmapSetPixsel is still called. Every condition is tested, though at most one
		// matches.
		if (no == 0) {
			Fishing.bitmap2D[0] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.lure_select);
		}
		if (no == 1) {
			Fishing.bitmap2D[1] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.title);
		}
		if (no == 2) {
			Fishing.bitmap2D[2] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.pause_2d);
		}
		if (no == 3) {
			Fishing.bitmap2D[3] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.field_icon);
		}
		if (no == 4) {
			Fishing.bitmap2D[4] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.menuicon_2);
		}
		if (no == 5) {
			Fishing.bitmap2D[5] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.gui_2d_0);
		}
		if (no == 6) {
			Fishing.bitmap2D[6] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.gui_2d_1);
		}
		if (no == 7) {
			Fishing.bitmap2D[7] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.map_00);
		}
		if (no == 8) {
			Fishing.bitmap2D[8] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.dummy);
		}
		if (no == 9) {
			Fishing.bitmap2D[9] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.challenge_2d);
		}
		if (no == 10) {
			Fishing.bitmap2D[10] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.challenge_2d_1);
		}
		if (no == 11) {
			Fishing.bitmap2D[11] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.menuicon_3);
		}
		if (no == 12) {
			Fishing.bitmap2D[12] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.menuicon_4);
		}	
		if (no == 13) {
			Fishing.bitmap2D[13] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.new_font_ye);
		}
		if (no == 14) {
			Fishing.bitmap2D[14] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.new_font);
		}
		// Some locale-split slots load the same image either way: 23 (reward), 51 (moregames) and
		// 67 (event_02).
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {
			if (no == 15) {
				Fishing.bitmap2D[15] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.challenge_guide_jp);
			}	
			if (no == 16) {
				Fishing.bitmap2D[16] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.freefishing_guide_jp);
			}
			if (no == 17) {
				Fishing.bitmap2D[17] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_00_jp);
			}
			if (no == 18) {
				Fishing.bitmap2D[18] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_01_jp);
			}
			if (no == 19) {
				Fishing.bitmap2D[19] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.purchase_jp);
			}	
			if (no == 20) {
				Fishing.bitmap2D[20] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ch_target);
			}
			if (no == 21) {
				Fishing.bitmap2D[21] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.lure_name_jp);
			}
			if (no == 22) {
				Fishing.bitmap2D[22] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.fish_name_000_jp);
			}
			if (no == 23) {
				Fishing.bitmap2D[23] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.reward);
			}
		} else {
			if (no == 15) {
				Fishing.bitmap2D[15] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.challenge_guide_en);
			}			
			if (no == 16) {
				Fishing.bitmap2D[16] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.freefishing_guide_en);
			}
			if (no == 17) {
				Fishing.bitmap2D[17] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_00_en);
			}
			if (no == 18) {
				Fishing.bitmap2D[18] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_01_en);
			}
			if (no == 19) {
				Fishing.bitmap2D[19] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.purchase_en);
			}	
			if (no == 20) {
				Fishing.bitmap2D[20] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ch_target_en);
			}
			if (no == 21) {
				Fishing.bitmap2D[21] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.lure_name_en);
			}
			if (no == 22) {
				Fishing.bitmap2D[22] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.fish_name_000_en);
			}
			if (no == 23) {
				Fishing.bitmap2D[23] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.reward);
			}
		}
		if (no == 24) {
			Fishing.bitmap2D[24] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.dummy);
		}
		if (no == 25) {
			Fishing.bitmap2D[25] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.rod_icon);
		}
		if (no == 26) {
			Fishing.bitmap2D[26] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ch_season);
		}
		if (no == 27) {
			Fishing.bitmap2D[27] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.dummy);
		}
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {
			if (no == 28) {
				Fishing.bitmap2D[28] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ch_lure_jp);
			}	
		} else {
			if (no == 28) {
				Fishing.bitmap2D[28] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ch_lure_en);
			}		
		}
		if (no == 29) {
			Fishing.bitmap2D[29] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.setting_1);
		}
		if (no == 30) {
			Fishing.bitmap2D[30] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.setting_2);
		}
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {
			if (no == 31) {
				Fishing.bitmap2D[31] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.buymap_board_jp);
			}
		} else {
			if (no == 31) {
				Fishing.bitmap2D[31] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.buymap_board_en);
			}	
		}
		if (no == 32) {
			Fishing.bitmap2D[32] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.shop_menu);
		}
		if (no == 33) {
			Fishing.bitmap2D[33] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.select_mode);
		}
		if (no == 34) {
			Fishing.bitmap2D[34] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.tournament00);
		}
		if (no == 35) {
			Fishing.bitmap2D[35] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.tournament01);
		}
		if (no == 36) {
			Fishing.bitmap2D[36] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.tournament);
		}
		if (no == 37) {
			Fishing.bitmap2D[37] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.tournament_menu);
		}					
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {
			if (no == 38) {
				Fishing.bitmap2D[38] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.tournamentcup);
			}	
		} else {
			if (no == 38) {
				Fishing.bitmap2D[38] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.tournamentcup_en);
			}		
		}
		if (no == 39) {
			Fishing.bitmap2D[39] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.shop_item);
		}			
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {
			if (no == 40) {
				Fishing.bitmap2D[40] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad_jp);
			}	
		} else {
			if (no == 40) {
				Fishing.bitmap2D[40] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad_en);
			}		
		}	
		if (no == 41) {
			Fishing.bitmap2D[41] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.bg_img00);
		}
		if (no == 42) {
			Fishing.bitmap2D[42] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.back_result);
		}	
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {		
			if (no == 43) {
				Fishing.bitmap2D[43] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.tournament_font_jp);
			}
			if (no == 44) {
				Fishing.bitmap2D[44] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.fieldopen_win_jp);
			}				
			
		} else {
			if (no == 43) {
				Fishing.bitmap2D[43] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.tournament_font_en);
			}	
			if (no == 44) {
				Fishing.bitmap2D[44] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.fieldopen_win_en);
			}					
		}
		if (no == 45) {
			Fishing.bitmap2D[45] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.menu_01);
		}					
		if (no == 46) {
			Fishing.bitmap2D[46] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.white);
		}
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {		
			if (no == 47) {
				Fishing.bitmap2D[47] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad01_jp);
			}
			if (no == 48) {
				Fishing.bitmap2D[48] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad03_jp);
			}			
			if (no == 49) {
				Fishing.bitmap2D[49] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad08_jp);
			}			
			if (no == 50) {
				Fishing.bitmap2D[50] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad07_jp);
			}				
			if (no == 51) {
				Fishing.bitmap2D[51] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.moregames);
			}				
		} else {
			if (no == 47) {
				Fishing.bitmap2D[47] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad01_en);
			}	
			if (no == 48) {
				Fishing.bitmap2D[48] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad03_en);
			}	
			if (no == 49) {
				Fishing.bitmap2D[49] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad08_en);
			}			
			if (no == 50) {
				Fishing.bitmap2D[50] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad07_en);
			}	
			if (no == 51) {
				Fishing.bitmap2D[51] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.moregames);
			}			
		}
		if (no == 52) {
			Fishing.bitmap2D[52] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.addon_botton);
		}		
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {		
			if (no == 53) {
				Fishing.bitmap2D[53] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ui_00);
			}
		} else {
			if (no == 53) {
				Fishing.bitmap2D[53] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ui_00_en);
			}	
		}
		if (no == 54) {
			Fishing.bitmap2D[54] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_01);
		}
		if (no == 55) {
			Fishing.bitmap2D[55] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_02);
		}
		if (no == 56) {
			Fishing.bitmap2D[56] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_03);
		}
		if (no == 57) {
			Fishing.bitmap2D[57] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_04);
		}
		if (no == 58) {
			Fishing.bitmap2D[58] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_05);
		}
		if (no == 59) {
			Fishing.bitmap2D[59] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_06);
		}
		if (no == 60) {
			Fishing.bitmap2D[60] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_07);
		}
		if (no == 61) {
			Fishing.bitmap2D[61] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.icon_00);
		}		
		if (no == 62) {
			Fishing.bitmap2D[62] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.icon_01);
		}	
		if (no == 63) {
			Fishing.bitmap2D[63] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.icon_02);
		}
		if (no == 64) {
			Fishing.bitmap2D[64] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.icon_03);
		}					
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {		
			if (no == 65) {
				Fishing.bitmap2D[65] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_00_jp);
			}
			if (no == 66) {
				Fishing.bitmap2D[66] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_01_jp);
			}				
			if (no == 67) {
				Fishing.bitmap2D[67] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_02);
			}				
			if (no == 68) {
				Fishing.bitmap2D[68] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_03_jp);
			}
			if (no == 69) {
				Fishing.bitmap2D[69] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.rank_00_jp);
			}	
			if (no == 70) {
				Fishing.bitmap2D[70] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.rank_01_jp);
			}	
		} else {
			if (no == 65) {
				Fishing.bitmap2D[65] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_00_en);
			}	
			if (no == 66) {
				Fishing.bitmap2D[66] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_01_en);
			}	
			if (no == 67) {
				Fishing.bitmap2D[67] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_02);
			}
			if (no == 68) {
				Fishing.bitmap2D[68] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.event_03_en);
			}			
			if (no == 69) {
				Fishing.bitmap2D[69] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.rank_00_en);
			}			
			if (no == 70) {
				Fishing.bitmap2D[70] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.rank_01_en);
			}		
		}
		if (no == 71) {
			Fishing.bitmap2D[71] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.window_system);
		}
		if (no == 72) {
			Fishing.bitmap2D[72] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.window_00);
		}					
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {		
			if (no == 73) {
				Fishing.bitmap2D[73] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_mode_00_jp);
			}
			if (no == 74) {
				Fishing.bitmap2D[74] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_mode_01_jp);
			}	
			if (no == 75) {
				Fishing.bitmap2D[75] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.adnew00_jp);
			}	
			if (no == 76) {
				Fishing.bitmap2D[76] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.adnew01_jp);
			}	
			if (no == 77) {
				Fishing.bitmap2D[77] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad09_jp);
			}
			if (no == 78) {
				Fishing.bitmap2D[78] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad10_jp);
			}
			if (no == 79) {
				Fishing.bitmap2D[79] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad13_jp);
			}	
			if (no == 80) {
				Fishing.bitmap2D[80] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad15_jp);
			}				
		} else {
			if (no == 73) {
				Fishing.bitmap2D[73] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_mode_00_en);
			}	
			if (no == 74) {
				Fishing.bitmap2D[74] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.help_mode_01_en);
			}	
			if (no == 75) {
				Fishing.bitmap2D[75] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.adnew00_en);
			}	
			if (no == 76) {
				Fishing.bitmap2D[76] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.adnew01_en);
			}
			if (no == 77) {
				Fishing.bitmap2D[77] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad09_en);
			}
			if (no == 78) {
				Fishing.bitmap2D[78] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad10_en);
			}
			if (no == 79) {
				Fishing.bitmap2D[79] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad13_en);
			}	
			if (no == 80) {
				Fishing.bitmap2D[80] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad15_en);
			}					
		}	
		if (no == 81) {
			Fishing.bitmap2D[81] = BitmapFactory.decodeResource(Fishing.activity
					.getResources(), R.drawable.ui_08);
		}				
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {		
			if (no == 82) {
				Fishing.bitmap2D[82] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.tournament_fish_00_jp);
			}
		} else {
			if (no == 82) {
				Fishing.bitmap2D[82] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.tournament_fish_00_en);
			}		
		}				
		if (((Fishing) Fishing.activity).m_LocaleFlag == true) {		
			if (no == 83) {
				Fishing.bitmap2D[83] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad17_jp);
			}
		} else {
			if (no == 83) {
				Fishing.bitmap2D[83] = BitmapFactory.decodeResource(Fishing.activity
						.getResources(), R.drawable.ad17_en);
			}		
		}		
			((Fishing) Fishing.activity).BitmapSetPixsel(no, no + 1);
	}	
		
	/**
	 * Renders text into a bitmap through Font and uploads it to native 2D image imageNo. The line
	 * count comes from the newline loop, and the pixels are copied at most BITMAP_WIDTH by
	 * BITMAP_HEIGHT. The calling thread is then held up by a recycle retry loop with 100 ms waits
	 * and a fixed 100 ms sleep at the end.
	 */
	public void Texture2DLoadFont2(String text, int size, int tex_width, int color, int imageNo) {
		Log.d("testpas","Texture2DLoadFont2 : ["+text+"] "+size+" / "+tex_width+" / "+color+" Start!!!");
		// 改行の数から行数を数える
		int indexEnd = Integer.MAX_VALUE;
		int indexRemain = 0;
		int line = 1;
		while (indexEnd != 0) {
			indexEnd = text.substring(indexRemain).indexOf("\n");
			if (indexEnd == -1) {
				indexEnd = 0;
			} else if (indexEnd == 0) {
				indexRemain = indexRemain + indexEnd + 1;
				indexEnd = 1;
				line++;
				continue;
			} else {
				line++;
			}
			indexRemain = indexRemain + indexEnd + 1;
		}
		Log.d("testpas","font size "+ size + " color " + color);
		// Size and colour go to Font before getHeight and getBitmap so both use them; the height
		// is also handed to native code through ndkSetHeight.
		Font.setSize(size);
		Font.setColor(color);

		int h = (int)Font.getHeight();
		Font.ndkSetHeight(h);
		Bitmap b = Font.getBitmap(text, tex_width, line);		// テクスチャサイズ指定
		int cx = b.getWidth();
		int cy = b.getHeight();
		// The buffer is sized from the full bitmap before clamping, so it always holds the clamped
		// copy: a 2048 x 64 bitmap with a width limit of 1024 allocates 131,072 ints and copies
		// 1024 x 64 = 65,536 of them.
		pixels = new int[cx * cy];
		
		Log.d("testpas","bitmap width "+cx + " hetght " + cy);
		
		//大きい時サイズを１０２４に
		int widthMax = ((Fishing) Fishing.activity).BITMAP_WIDTH;
		int heightMax = ((Fishing) Fishing.activity).BITMAP_HEIGHT;
		if(cx > widthMax){	
			cx = widthMax;				
		}
		if(cy > heightMax){		
			cy = heightMax;	
		}
		
		// The stride is the clamped width, so the copied rows are packed with no gap and
		// Tex2DLoader2 receives exactly cx by cy pixels; anything beyond the limits is dropped.
		b.getPixels(pixels, 0, cx, 0, 0, cx, cy);
		System.out.println("tex 2d loader2 ");	
		Tex2DLoader2(imageNo, cx, cy, pixels);
			
		// Retries recycle until isRecycled reports true, sleeping 100 ms between tries and
		// ignoring interruptions.
		if (b != null) {
			boolean flg = true;
			while (flg == true) {
				b.recycle();
				boolean ret = b.isRecycled();
				if (ret == true) {
					break;
				} else {
					try{
						Thread.sleep(100);
					}catch (Exception e){}					
				}
			} 
		}
		
		// A fixed 100 ms pause follows every font load, on top of any retry waits.
		try{
			Thread.sleep(100);
		}catch (Exception e){}				
		Log.d("testpas","Texture2DLoadFont : ["+text+"] "+size+" / "+tex_width+" / "+color+" End!!!");
	}
	// GooglePlayService - main loop
	private void GooglePlayManagerMain(){
		
		// Drains the native request queue once per step frame. Each entry is tested against the
		// kinds in a fixed order and dispatched to the first match, so an entry that matches
		// several kinds triggers only the first: login, logout, achievements, all leaderboards,
		// one leaderboard, report achievement, increment achievement, report score. Leaderboard
		// and achievement requests also read an id, and increment and score requests also read a
		// parameter; an entry that matches no kind is skipped.
		int sendDataArraySize = ndkGooglePlayManagerGetSendDataArraySize();
		
		if(sendDataArraySize > 0){
			
			for(int i=0;i<sendDataArraySize;i++){
				
				if(ndkGooglePlayManagerIsSendDataBeginLogin(i) != 0){
					Fishing.beginLogin();
					continue;
				}
				
				if(ndkGooglePlayManagerIsSendDataBeginLogout(i) != 0){
					Fishing.beginLogout();
					continue;
				}
				
				if(ndkGooglePlayManagerIsSendDataBeginAchievement(i) != 0){
					Fishing.beginAchievement();
					continue;
				}			
				
				if(ndkGooglePlayManagerIsSendDataBeginAllLeaderboard(i) != 0){
					Fishing.beginAllLeaderboard();
					continue;
				}
				
				if(ndkGooglePlayManagerIsSendDataBeginLeaderboard(i) != 0){
					int id = ndkGooglePlayManagerGetSendDataID(i);
					Fishing.beginLeaderboard(id);
					continue;
				}
				
				if(ndkGooglePlayManagerIsSendDataReportAchievement(i) != 0){
					int id = ndkGooglePlayManagerGetSendDataID(i);
					Fishing.ReportAchievement(id);
					continue;
				}	
				
				if(ndkGooglePlayManagerIsSendDataIncrementAchievement(i) != 0){
					int id = ndkGooglePlayManagerGetSendDataID(i);
					int score = ndkGooglePlayManagerGetSendDataParam(i);
					Fishing.incrementAchievement(id, score);
					continue;
				}						
				
				if(ndkGooglePlayManagerIsSendDataReportScore(i) != 0){
					int id = ndkGooglePlayManagerGetSendDataID(i);
					int score = ndkGooglePlayManagerGetSendDataParam(i);
					Fishing.ReportScore(id, score);
					continue;
				}						
			}
			
			// The queue is cleared after every entry has been read, and only when the size was
			// above 0; a size of 0 or below leaves it untouched.
			ndkGooglePlayManagerSendDataArrayClear();
		}	
	}
	
	/**
	 * Copies the native purchase id into the static Fishing.purchaseId, which startPurchase then
	 * reads.
	 */
	private void setPurchaseId() {
		Fishing.purchaseId = getPurchaseId();
	}

	/**
	 * Starts a purchase only when the id is neither 19 nor -1 and Fishing.mHelper exists; the id
	 * then indexes Fishing.requestId directly, so it must lie within that array. For example, id 3
	 * with a helper starts requestId[3] and returns true, while id 19, id -1 or a null helper
	 * returns false.
	 */
	private boolean startPurchase() {
		boolean ret = false;
		setPurchaseId();
		if (Fishing.purchaseId != 19) {
			if (Fishing.mHelper != null) {
				if (Fishing.purchaseId != 19) {
					if (Fishing.purchaseId != -1) {
						int id = Fishing.purchaseId;
						Fishing.StartPurchase(Fishing.requestId[id]);
						ret = true;
					}
				}
			}
		}
		return ret;
	}
	
	public void UnlockAchievement(int id) {
		String strId = String.valueOf(id);
	}
	public void SendHighScore(int pts, String ScoreString, int leadeBroardID){
		
		if (Fishing.USE_OPENFEINT == 0) {
		}
	}
	
    // テクスチャサイズ指定
    public static native void    Tex2DLoader2(int no, int cx, int cy, int[] pixels);
    // フィッシュ
	public static native int     ndkFishStmFile(int no, FileDescriptor fd, long off, long len);
	/**
	 * Each file call is followed by this call with the slot index and the slot count, which
	 * LoadStmFish always passes as 0 and 1.
	 */
	public static native int     ndkFishStmFileMax(int no, int size);
    // マップ
	public static native int     ndkMapStmFile2(int no, FileDescriptor fd, long off, long len);
	/**
	 * Same pairing as for fish: LoadStmMap passes slot 0 and count 1.
	 */
	public static native int     ndkMapStmFileMax2(int no, int size);
	/**
	 * The map-load handshake read by onDrawFrame: a value of 1 makes Java load the map texture and
	 * write 2 back through vMapLoadNoSet.
	 */
	public static native int     iMapLoadNoGet();
	public static native void    vMapLoadNoSet(int no);
	// GooglePlayService	
	public static native int ndkGooglePlayManagerGetSendDataArraySize();
	/**
	 * Each IsSendData query returns nonzero when entry index is of that kind;
	 * GooglePlayManagerMain tests them in its own order, not the order declared here.
	 */
	public static native int ndkGooglePlayManagerIsSendDataBeginLogin(int index);
	public static native int ndkGooglePlayManagerIsSendDataBeginLogout(int index);	
	public static native int ndkGooglePlayManagerIsSendDataBeginAchievement(int index);
	public static native int ndkGooglePlayManagerIsSendDataBeginLeaderboard(int index);
	public static native int ndkGooglePlayManagerIsSendDataBeginAllLeaderboard(int index);
	public static native int ndkGooglePlayManagerIsSendDataReportAchievement(int index);
	public static native int ndkGooglePlayManagerIsSendDataIncrementAchievement(int index);
	public static native int ndkGooglePlayManagerIsSendDataReportScore(int index);	
	/**
	 * The id and parameter getters are called only for entry kinds that use them.
	 */
	public static native int ndkGooglePlayManagerGetSendDataID(int index);
	public static native int ndkGooglePlayManagerGetSendDataParam(int index);
	public static native void ndkGooglePlayManagerSendDataArrayClear();

}
