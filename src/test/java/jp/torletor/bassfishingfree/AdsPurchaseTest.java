/*
 * Drives the started game frame by frame through Engine.flag bits, purchase ids and the Google
 * Play request queue. It then checks the banner, interstitial and movie ads, the purchase results
 * reported back in Engine.calls, the Games requests, and the store pages opened as intents. Each
 * test begins with startToGame and reads shared static state on Fishing and Engine, so every
 * assertion rests on what that test's own frames produced after the start.
 */
package jp.torletor.bassfishingfree;

import static jp.torletor.bassfishingfree.Start.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.games.Games;

import java.util.Arrays;

import jp.torletor.bassfishingfree.engine.Engine;
import jp.torletor.bassfishingfree.util.IabHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsPurchaseTest {
    /**
     * The cast means this throws a ClassCastException if the banner is ever placed in a parent
     * whose layout parameters are not FrameLayout ones.
     */
    static int bannerGravity() {
        return ((FrameLayout.LayoutParams) Fishing.adView.getLayoutParams()).gravity;
    }

    /**
     * Takes the next intent the application started and returns null once none are left, which is
     * what ends the loop in the Google Play test.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void bannerFollowsFlagsUnlessAdFree() throws Exception {
        startToGame();
        assertEquals(View.VISIBLE, Fishing.adView.getVisibility());
        assertEquals(Gravity.TOP, bannerGravity());
        // The banner starts at the top; bit 7 must move it to the bottom and set adDownPosFlg, and
        // bit 6 must move it back up.
        Engine.flag = 1 << 7;
        frames(1);
        assertEquals(Gravity.BOTTOM, bannerGravity());
        assertTrue(Fishing.adDownPosFlg);
        Engine.flag = 1 << 6;
        frames(1);
        assertEquals(Gravity.TOP, bannerGravity());
        // Bit 4 clears adFlg. Then, with updateFlg set as after an ad-free purchase, bit 5 hides
        // the banner and is left set in Engine.flag rather than cleared.
        Engine.flag = 1 << 4;
        frames(1);
        assertFalse(Fishing.adFlg);
        Fishing.updateFlg = true;
        Engine.flag = 1 << 5;
        frames(1);
        assertEquals(View.GONE, Fishing.adView.getVisibility());
        assertEquals(1 << 5, Engine.flag);
    }

    @Test
    public void interstitialShowsUntilClosedThenTimerShowsItAgain() throws Exception {
        startToGame();
        Engine.flag = 1 << 11;
        frames(1);
        assertTrue(Fishing.mIsInterstitial);
        assertTrue(Fishing.interstitialAd.isShowing());
        // Closing must clear mIsInterstitial and restart the timer at AD_INTERSTITIAL_WAIT.
        Fishing.interstitialAd.close();
        assertFalse(Fishing.mIsInterstitial);
        assertEquals(Fishing.AD_INTERSTITIAL_WAIT, Fishing.AdInterstitialTimer);
        // With the timer at 2, the ad stays hidden after one frame and shows again after the
        // second, so each frame moves the timer one step.
        Fishing.AdInterstitialTimer = 2;
        frames(1);
        assertFalse(Fishing.interstitialAd.isShowing());
        frames(1);
        assertTrue(Fishing.interstitialAd.isShowing());
        assertTrue(Fishing.mIsInterstitial);
    }

    @Test
    public void movieAdShowsAndTellsEngine() throws Exception {
        startToGame();
        // The renderer check must tell the engine that a movie ad can be shown before bit 13 shows
        // it.
        Fishing.fishing.m_glView.mRenderer.AdsMovieCanShowCheck();
        assertTrue(Engine.calls.contains("ndkSetAdsMovieCanShow(true)"));
        Engine.flag = 1 << 13;
        frames(1);
        assertTrue(Fishing.movieAd.isShowing());
    }

    @Test
    public void purchaseAnswersUnpaidUnlessTestPays() throws Exception {
        startToGame();
        // Purchase id 3 must be answered unpaid within the same frame, in which JNITest is not
        // called, while the purchase flow is launched for requestId[3].
        Engine.purchaseId = 3;
        frames(1);
        assertEquals(Arrays.asList("ndkSetPurchaseResult(3,false)"), Engine.calls.subList(Engine.calls.size() - 1, Engine.calls.size()));
        assertEquals(0, Engine.count("JNITest"));
        assertTrue(IabHelper.launched.contains(Fishing.requestId[3]));
        assertFalse(Fishing.updateFlg);
        // Id 19 launches nothing, so the launched list still holds the single earlier request.
        Engine.purchaseId = 19;
        frames(1);
        assertEquals(1, IabHelper.launched.size());
        // Once the ad-free item is answered as paid, the engine gets a paid result and updateFlg
        // is set.
        IabHelper.answerPaid(Fishing.requestId[Fishing.PURCHASE_AD_FREE]);
        Engine.purchaseId = Fishing.PURCHASE_AD_FREE;
        frames(1);
        assertTrue(Engine.calls.contains("ndkSetPurchaseResult(0,true)"));
        assertTrue(Fishing.updateFlg);
        // A fresh splash and game start, with the item still answered as paid, must set updateFlg
        // again on its own.
        launchSplash();
        IabHelper.answerPaid(Fishing.requestId[Fishing.PURCHASE_AD_FREE]);
        openGame();
        assertTrue(Fishing.updateFlg);
    }

    @Test
    public void googlePlayRequestsRunOnceThenQueueClears() throws Exception {
        startToGame();
        // Each row is a request type and two values. The values reach unlock, increment and
        // submitScore, and the leaderboard row's 4 becomes the leaderboard extra on its screen
        // intent.
        int[][] entries = { { Engine.GP_LOGIN, 0, 0 }, { Engine.GP_LOGOUT, 0, 0 }, { Engine.GP_ACHIEVEMENT, 0, 0 },
                { Engine.GP_ALL_LEADERBOARD, 0, 0 }, { Engine.GP_LEADERBOARD, 4, 0 }, { Engine.GP_REPORT_ACHIEVEMENT, 5, 0 },
                { Engine.GP_INCREMENT_ACHIEVEMENT, 6, 2 }, { Engine.GP_REPORT_SCORE, 7, 900 } };
        Engine.sendData.addAll(Arrays.asList(entries));
        // Two frames must run all eight rows. Login and logout become connect and disconnect, and
        // the three screen rows start activities instead of adding Games requests.
        frames(2);
        assertEquals(Arrays.asList("connect()", "disconnect()", "unlock(5)", "increment(6,2)", "submitScore(7,900)"), Games.requests);
        // The screens are collected into a set, so the order in which they start is not checked.
        java.util.Set<String> screens = new java.util.HashSet<>();
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            screens.add(i.getAction() + " " + i.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
        }
        assertEquals(new java.util.HashSet<>(Arrays.asList(Games.ACTION_ACHIEVEMENTS + " null",
                Games.ACTION_LEADERBOARDS + " null", Games.ACTION_LEADERBOARDS + " 4")), screens);
        assertTrue(Engine.sendData.isEmpty());
    }

    @Test
    public void pageFlagsOpenStorePagesAndClearFlags() throws Exception {
        Fishing fishing = startToGame();
        // Bits 2, 10 and 14 pair up by position with the market, more games and policy URLs.
        int[] bits = { 2, 10, 14 };
        int[] urls = { R.string.market_url, R.string.moregames_url, R.string.policy_url };
        for (int i = 0; i < bits.length; i++) {
            Engine.flag = 1 << bits[i];
            frames(1);
            Intent page = nextStarted();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertEquals(fishing.getString(urls[i]), page.getDataString());
            // Each page flag must be cleared back to zero once its page opens.
            assertEquals(0, Engine.flag);
        }
    }
}
