package jp.torletor.bassfishingfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMB;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;
import com.nifty.cloud.mb.SaveCallback;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

import jp.torletor.bassfishingfree.engine.Engine;
import jp.torletor.bassfishingfree.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Starts the game under Robolectric as a phone would: the manifest's launcher activity (the
 * splash), then Fishing after 500 ms; it does the GL thread's part by calling the renderer itself
 * until the loading phase has ended and some game frames have run, and prints what happened.
 * The tests start the game the same way.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
            (proxy, method, args) -> null);
    static ActivityController<SplashActivity> splash;
    static ActivityController<Fishing> game;

    /** Clears what a run leaves in the game's statics and the stand-ins, and starts the splash. */
    static SplashActivity launchSplash() throws Exception {
        Engine.reset();
        NCMB.clear();
        IabHelper.reset();
        Games.requests.clear();
        Fishing.isSplashEnd = false;
        Fishing.boatUse = -1;
        Fishing.rebuildFlag = Fishing.resumeFlag = false;
        java.lang.reflect.Field first = GTRenderer.class.getDeclaredField("firstLoadFlg");
        first.setAccessible(true);
        first.set(null, false);
        Fishing.updateFlg = Fishing.mIsInterstitial = Fishing.mPushBackKey = Fishing.m_isForceExit = false;
        Fishing.adPosition = Fishing.courseDay = Fishing.reciveCount = Fishing.sendCount = 0;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        @SuppressWarnings("unchecked")
        Class<SplashActivity> cls = (Class<SplashActivity>) Class.forName(launcher.getComponent().getClassName());
        splash = Robolectric.buildActivity(cls, launcher).setup();
        return splash.get();
    }

    /** The splash's handler opens Fishing after 500 ms; Fishing's SplashHandler closes the splash. */
    static Fishing launchGame() throws Exception {
        launchSplash();
        return openGame();
    }

    static Fishing openGame() {
        idle(500);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        game = Robolectric.buildActivity(Fishing.class, next).setup();
        idle(0);
        return game.get();
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            Fishing.fishing.m_glView.mRenderer.onDrawFrame(GL);
        }
        idle(0);
    }

    /** The GL thread's part: a new surface, then frames until the loading phase has ended. */
    static int surfaceAndLoad() {
        GTRenderer renderer = Fishing.fishing.m_glView.mRenderer;
        renderer.onSurfaceCreated(GL, null);
        renderer.onSurfaceChanged(GL, 640, 1136);
        int n = 0;
        do {
            frames(1);
            n++;
        } while (Fishing.m_Tex2DInit && n < 100);
        return n;
    }

    static Fishing startToGame() throws Exception {
        Fishing fishing = launchGame();
        surfaceAndLoad();
        frames(1); // the first game frame loads the boat texture
        return fishing;
    }

    /** Puts an object into the NIFTY Cloud stand-in's store, as the server holds it; returns its id. */
    static String store(String className, Object... fields) {
        NCMBObject obj = Fishing.object(className, fields);
        obj.saveInBackground(new SaveCallback() {
            @Override
            public void done(NCMBException e) {
            }
        });
        return obj.getObjectId();
    }

    static List<NCMBObject> find(String className) {
        List<NCMBObject> found = new ArrayList<>();
        NCMBQuery.getQuery(className).findInBackground(new FindCallback<NCMBObject>() {
            @Override
            public void done(List<NCMBObject> objects, NCMBException e) {
                found.addAll(objects);
            }
        });
        return found;
    }

    @Test
    public void start() throws Exception {
        SplashActivity s = launchSplash();
        System.out.println("activity started: " + s.getClass().getSimpleName());
        Fishing fishing = launchGame();
        System.out.println("activity started: " + fishing.getClass().getSimpleName() + ", splash finishing: "
                + splash.get().isFinishing());
        int loading = surfaceAndLoad();
        System.out.println("loading phase ended after " + loading + " frames");
        Engine.soundEvents.add(0x0301);
        Engine.mapLoadNo = 1;
        int gameFrames = 30;
        frames(gameFrames);
        System.out.println("game frames run: " + gameFrames);
        fishing.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
        System.out.println("back key: mPushBackKey=" + Fishing.mPushBackKey);
        Map<String, Integer> counts = new TreeMap<>();
        for (String call : Engine.calls) {
            counts.merge(call.substring(0, call.indexOf('(')), 1, Integer::sum);
        }
        System.out.println("calls the engine stand-in received:");
        counts.forEach((name, count) -> System.out.println("  " + name + " x" + count));
        Activity current = fishing;
        System.out.println("still running: " + current.getClass().getSimpleName() + ", finishing: " + current.isFinishing());
    }
}
