/*
 * Covers the game shell around the engine. This includes the splash screen choosing an image by
 * screen height and handing over to Fishing, start-up loading of textures and model files, and
 * frames that act on Engine.flag and the sound queue. It also covers touch forwarding, text and
 * locale textures, reloads after pause and resume, the back key and quit path, and analytics hits.
 * Tests start the game through the Start helpers and check the effects in Engine.calls, in
 * Robolectric shadows and in static fields on Fishing.
 */
package jp.torletor.bassfishingfree;

import static jp.torletor.bassfishingfree.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.analytics.Tracker;

import java.util.Map;

import jp.torletor.bassfishingfree.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
    /**
     * Sets the screen qualifiers before the splash is built, then returns the resource id the
     * image was created from. The image is read as the first child of the content's first child,
     * so the splash layout must keep that nesting.
     */
    static int splashImage(String qualifiers) throws Exception {
        RuntimeEnvironment.setQualifiers(qualifiers);
        SplashActivity s = launchSplash();
        ViewGroup content = s.findViewById(android.R.id.content);
        ImageView img = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        return shadowOf(img.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void splashPicksImageByHeightThenOpensGame() throws Exception {
        // Heights of 470, 600 and 640 dp pick the 320x640, 480x960 and 640x1280 images.
        assertEquals(R.drawable.license_320x640, splashImage("w320dp-h470dp"));
        assertEquals(R.drawable.license_480x960, splashImage("w320dp-h600dp"));
        assertEquals(R.drawable.license_640x1280, splashImage("w360dp-h640dp"));
        assertFalse(splash.get().isFinishing());
        // After 500 ms of idle time the splash starts Fishing and finishes itself.
        idle(500);
        assertEquals(Fishing.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void splashHandlerClosesSplashOnceGameStarted() throws Exception {
        launchSplash();
        assertFalse(splash.get().isFinishing());
        // Setting up Fishing closes a splash that is still open, without waiting for its delay.
        Robolectric.buildActivity(Fishing.class).setup();
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void gameStartsLoadsAndRunsFrames() throws Exception {
        Fishing fishing = launchGame();
        assertEquals(View.GONE, fishing.m_nameEdit.getVisibility());
        assertTrue(Fishing.m_MediaPlayer.isPlaying());
        // surfaceAndLoad must return 2 on first start, against 10 after a resume in the pause
        // test.
        int loading = surfaceAndLoad();
        frames(1);
        // m_Tex2DInit must be false once loading ends.
        assertFalse(Fishing.m_Tex2DInit);
        assertEquals(2, loading);
        assertTrue(Engine.calls.contains("JNIInit()"));
        assertEquals(2, Engine.count("JNILoading"));
        assertTrue(Engine.calls.contains("Tex2DLoader(" + Fishing.TEX_BOAT + ",16,16,int[256])"));
        // Each 2D texture number must be loaded exactly once during start-up.
        for (int no = 0; no < Fishing.TEX2D_NUM; no++) {
            assertEquals(1, Engine.count("Tex2DLoader(" + no + ","));
        }
        assertTrue(Engine.calls.contains("Tex2DLoader(" + Fishing.TEX_MAP + ",16,16,int[256])"));
        // Start-up loads six map model files and thirteen fish model files.
        assertEquals(6, Engine.count("ndkMapStmFile2"));
        assertEquals(13, Engine.count("ndkFishStmFile("));
        // Queued sound events and Google Play requests must both be drained within two frames,
        // each of which calls JNITest once.
        Engine.soundEvents.add(0x0101);
        Engine.sendData.add(new int[] { Engine.GP_LOGIN, 0, 0 });
        long before = System.currentTimeMillis();
        frames(2);
        assertEquals(2, Engine.count("JNITest"));
        assertTrue(Engine.soundEvents.isEmpty());
        assertTrue(Engine.sendData.isEmpty());
        // syncStart is set from the clock during these frames.
        assertTrue(Fishing.syncStart >= before);
    }

    @Test
    public void tex2DReloadPicksLocaleImageAndHandsPixels() throws Exception {
        Fishing fishing = startToGame();
        Engine.calls.clear();
        // m_LocaleFlag set picks the Japanese guide image and cleared picks the English one; both
        // hand their pixels to pixels2D.
        fishing.m_LocaleFlag = true;
        fishing.m_glView.mRenderer.Tex2DReload(15);
        assertArrayEquals(pixelsOf(R.drawable.challenge_guide_jp), Fishing.pixels2D);
        fishing.m_LocaleFlag = false;
        fishing.m_glView.mRenderer.Tex2DReload(15);
        assertArrayEquals(pixelsOf(R.drawable.challenge_guide_en), Fishing.pixels2D);
        assertEquals(2, Engine.count("Tex2DLoader(15,16,16,int[256])"));
        // bitmap2D[15] must be null after the reloads.
        assertNull(Fishing.bitmap2D[15]);
    }

    /**
     * Decodes the drawable directly to get the pixel array the reload is expected to hand over.
     */
    static int[] pixelsOf(int id) {
        android.graphics.Bitmap b = android.graphics.BitmapFactory.decodeResource(Fishing.fishing.getResources(), id);
        int[] p = new int[b.getWidth() * b.getHeight()];
        b.getPixels(p, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return p;
    }

    @Test
    public void touchesForwardTwoPointersUnlessInterstitial() throws Exception {
        Fishing fishing = startToGame();
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 20, 0);
        fishing.m_glView.onTouchEvent(down);
        // A single down at 10, 20 reaches the engine as pointer 0 with action value 2.
        assertTrue(Engine.calls.contains("UpdateMultiMotionEvent(0,2,10,20)"));
        MotionEvent.PointerProperties[] props = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
        props[1].id = 1;
        MotionEvent.PointerCoords[] coords = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
        coords[1].x = 30;
        coords[1].y = 40;
        // In this two-pointer event, pointer 0 is forwarded with zeros and pointer 1 with action
        // value 4 at 30, 40.
        fishing.m_glView.onTouchEvent(MotionEvent.obtain(0, 0, 262, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        assertTrue(Engine.calls.contains("UpdateMultiMotionEvent(0,0,0,0)"));
        assertTrue(Engine.calls.contains("UpdateMultiMotionEvent(1,4,30,40)"));
        Engine.calls.clear();
        // While an interstitial shows, touches are still reported as handled, but none reach the
        // engine.
        Fishing.mIsInterstitial = true;
        assertTrue(fishing.m_glView.onTouchEvent(down));
        assertEquals(0, Engine.count("UpdateMultiMotionEvent"));
    }

    @Test
    public void frameFlagsReloadTexturesAndSetSound() throws Exception {
        Fishing fishing = startToGame();
        // Bits 2 and 8 reload the lure texture and its engine data, and the flag is cleared to 0.
        // The BGM volume goes to the media player and the SE volume to m_soundSeVolune.
        Engine.flag = 2 | 8;
        Engine.sound = false;
        Engine.bgmVolume = 0.25f;
        Engine.seVolume = 0.75f;
        frames(1);
        assertTrue(Engine.calls.contains("Tex2DLoader(" + Fishing.TEX_LURE + ",16,16,int[256])"));
        assertTrue(Engine.calls.contains("ndkLureTexureLoad()"));
        assertEquals(0, Engine.flag);
        assertFalse(Fishing.m_soundOffFlag);
        assertEquals(0.25f, shadowOf(Fishing.m_MediaPlayer).getLeftVolume(), 0f);
        assertEquals(0.75f, Fishing.m_soundSeVolune, 0f);
        // With lureLoad01 at 2, the second lure texture loads and mapLoadNo stays at 1.
        Engine.lureLoad01 = 2;
        Engine.mapLoadNo = 1;
        frames(1);
        assertTrue(Engine.calls.contains("Tex2DLoader(" + (Fishing.TEX_LURE + 1) + ",16,16,int[256])"));
        assertEquals(1, Engine.mapLoadNo);
        // Once lureLoad01 is 0, the map texture loads and mapLoadNo moves to 2.
        Engine.lureLoad01 = 0;
        Engine.calls.clear();
        frames(1);
        assertTrue(Engine.calls.contains("Tex2DLoader(" + Fishing.TEX_MAP + ",16,16,int[256])"));
        assertEquals(2, Engine.mapLoadNo);
        // A boatUse preference of 1 makes the next frame load the boat texture and call
        // DrawLoading(1).
        fishing.getSharedPreferences(Fishing.PREFERENCES, 0).edit().putInt("boatUse", 1).commit();
        frames(1);
        assertTrue(Engine.calls.contains("Tex2DLoader(" + Fishing.TEX_BOAT + ",16,16,int[256])"));
        assertTrue(Engine.calls.contains("DrawLoading(1)"));
        // rebuildFlag makes the frame call Tex2DRebuild2, and JNITest is not called in that frame.
        Fishing.rebuildFlag = true;
        Engine.calls.clear();
        frames(1);
        assertTrue(Engine.calls.contains("Tex2DRebuild2()"));
        assertEquals(0, Engine.count("JNITest"));
    }

    @Test
    public void soundEffectsPlayLoopAndStopAtSeVolume() throws Exception {
        startToGame();
        ShadowSoundPool pool = shadowOf(Fishing.m_soundPool);
        // Event 0x0303 must play se03 looping (loop -1) at volume 0.5 and keep its stream id in
        // m_streamIds[3].
        Engine.soundEvents.add(0x0303);
        Fishing.m_sound.main();
        ShadowSoundPool.Playback played = pool.getResourcePlaybacks(R.raw.se03).get(0);
        assertEquals(-1, played.loop);
        assertEquals(0.5f, played.leftVolume, 0f);
        assertNotEquals(-1, Fishing.m_streamIds[3]);
        Engine.seVolume = 0.2f;
        // After the SE volume drops to 0.2, 0x0501 plays se05 once at 0.2, and 0x0304 resets
        // m_streamIds[3] to -1.
        Engine.soundEvents.add(0x0501);
        Engine.soundEvents.add(0x0304);
        Fishing.m_sound.main();
        assertEquals(0, pool.getResourcePlaybacks(R.raw.se05).get(0).loop);
        assertEquals(0.2f, pool.getResourcePlaybacks(R.raw.se05).get(0).leftVolume, 0f);
        assertEquals(-1, Fishing.m_streamIds[3]);
    }

    @Test
    public void textTexturesRenderLinesThroughFont() throws Exception {
        Fishing fishing = startToGame();
        // Width 100 becomes a texture 128 wide. The height is the first power of two from 8 that
        // holds two font lines: with a font height of 20 it goes 8, 16, 32, 64, since 32 is still
        // below 40.
        fishing.m_glView.mRenderer.Texture2DLoadFont2("one\ntwo", 20, 100, 0xffffffff, 47);
        int h = (int) Font.getHeight();
        int texH = 8;
        while (texH < 2 * h) {
            texH *= 2;
        }
        assertTrue(Engine.calls.contains("ndkSetHeight(" + h + ")"));
        assertTrue(Engine.calls.toString(), Engine.calls.contains("Tex2DLoader2(47,128," + texH + ",int[" + 128 * texH + "])"));
    }

    @Test
    public void modelFilesHandDescriptorsToEngine() throws Exception {
        Fishing fishing = startToGame();
        Engine.calls.clear();
        AssetFileDescriptor afd = fishing.getResources().openRawResourceFd(R.raw.map40);
        // Map 3 reads the map40 raw resource and passes its descriptor offset and length to the
        // engine.
        fishing.m_glView.mRenderer.LoadStmMap(3);
        assertEquals("ndkMapStmFile2(0,fd," + afd.getStartOffset() + "," + afd.getLength() + ")", Engine.calls.get(0));
        afd.close();
        // Fish 13 adds exactly one engine call, while fish 12 reads the chr resource.
        fishing.m_glView.mRenderer.LoadStmFish(13);
        assertEquals(2, Engine.calls.size());
        afd = fishing.getResources().openRawResourceFd(R.raw.chr);
        fishing.m_glView.mRenderer.LoadStmFish(12);
        assertEquals("ndkFishStmFile(0,fd," + afd.getStartOffset() + "," + afd.getLength() + ")", Engine.calls.get(2));
        afd.close();
    }

    @Test
    public void pauseAndResumeRebuildAndReloadAllImages() throws Exception {
        startToGame();
        game.pause();
        assertFalse(Fishing.m_MediaPlayer.isPlaying());
        game.resume();
        assertTrue(Fishing.m_MediaPlayer.isPlaying());
        Engine.calls.clear();
        // After resume, the load reports 10 and rebuilds both texture sets, then reloads every 2D
        // texture once.
        assertEquals(10, surfaceAndLoad());
        assertTrue(Engine.calls.contains("TexLoaderRebuild()"));
        assertTrue(Engine.calls.contains("Tex2DRebuild()"));
        for (int no = 0; no < Fishing.TEX2D_NUM; no++) {
            assertEquals(1, Engine.count("Tex2DLoader(" + no + ","));
        }
    }

    @Test
    public void backKeyAndQuit() throws Exception {
        Fishing fishing = startToGame();
        GTRenderer renderer = fishing.m_glView.mRenderer;
        // The back key is consumed and sets mPushBackKey, which the renderer can then clear and
        // set again.
        assertTrue(fishing.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(Fishing.mPushBackKey);
        renderer.ClosePushBackView();
        assertFalse(Fishing.mPushBackKey);
        renderer.SetPushBackKeyFlg(true);
        assertTrue(Fishing.mPushBackKey);
        // A normal destroy leaves the process alive.
        game.pause().stop().destroy();
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        fishing = launchGame();
        // PushQuitGame sets m_isForceExit and finishes the activity, and only after that does
        // destroy kill the process.
        fishing.m_glView.mRenderer.PushQuitGame();
        assertTrue(Fishing.m_isForceExit);
        assertTrue(fishing.isFinishing());
        game.pause().stop().destroy();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void analyticsReachTheAppTracker() throws Exception {
        Fishing fishing = startToGame();
        // The event hit must carry the page title from the last page hit, along with the label
        // button.
        fishing.m_glView.mRenderer.GoogleAnalyticsPage("title");
        fishing.m_glView.mRenderer.GoogleAnalyticsEvent("menu", "start");
        Tracker tracker = ((AnalyticsApp) fishing.getApplication()).getTracker(AnalyticsApp.TrackerName.APP_TRACKER);
        assertEquals(Map.of("type", "appview", "page", "title"), tracker.hits.get(0));
        assertEquals(Map.of("type", "event", "page", "title", "category", "menu", "action", "start", "label", "button"),
                tracker.hits.get(1));
    }
}
