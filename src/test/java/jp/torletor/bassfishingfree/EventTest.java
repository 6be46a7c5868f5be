/*
 * Checks the event and ranking traffic between GTRenderer and the NCMB store: server time turned
 * into event state and course day, event posts that create and then update one record per table,
 * round-based lists and ranks, prize flags, push data, and a player name written to every record.
 * Records are seeded with store and read back with find, and engine calls are checked in
 * Engine.calls. Most tests end by requiring Engine.loadCount back at zero, so every raise of the
 * load count must be matched by a lowering on each path, failures included. The last test rebuilds
 * the activity to show that saved object ids and the player name come back on start.
 */
package jp.torletor.bassfishingfree;

import static jp.torletor.bassfishingfree.Start.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.nifty.cloud.mb.NCMB;
import com.nifty.cloud.mb.NCMBObject;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.torletor.bassfishingfree.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    /**
     * Sort packs a round and a score as round times R plus score, so course day 4 with score 1800
     * is stored as 4 * R + 1800.
     */
    static final long R = Fishing.ROUNDOFFSET;

    /** The date days from today, as the server writes it (days start at UTC+14). */
    static String day(int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("Etc/GMT-14"));
        // The 86400000L literal makes the multiply long, so a large day offset cannot overflow
        // int.
        return f.format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void serverTimeGivesStateAndCourseDay() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        TimeZone zone = TimeZone.getDefault();
        // The event started three days ago, its first date was two days ago, and its point date is
        // seven days ahead. The test expects course day 3, point day 10, and the server version
        // 2015 reported as 15.
        String id = store("EventManager", "version", 2015, "eventState", 1, "startDate", day(-3), "firstDate", day(-2),
                "lastDate", "", "pointDate", day(7));
        renderer.GetNiftyTime();
        assertEquals(3, Fishing.courseDay);
        assertTrue(Engine.calls.containsAll(Arrays.asList("ndkSetEventConnectErrorFlg(false)", "ndkSetEventServerVersion(15)",
                "ndkSetEventStateType(1)", "ndkSetEventMinCourseDay(1)", "ndkSetEventPointDay(10)", "ndkSetEventCourseDay(3)",
                "ndkSetEventServerConectFlg(true)")));
        assertEquals(0, Engine.loadCount);
        // GetNiftyTime must leave the default time zone as it found it, after a normal read and
        // after a future start alike.
        assertEquals(zone, TimeZone.getDefault());
        NCMB.clear();
        // A start date two days ahead must end with state type 2 as the last engine call.
        store("EventManager", "version", 2015, "eventState", 1, "startDate", day(2));
        Engine.calls.clear();
        renderer.GetNiftyTime();
        assertEquals("ndkSetEventStateType(2)", Engine.calls.get(Engine.calls.size() - 1));
        assertEquals(zone, TimeZone.getDefault());
        Engine.calls.clear();
        // A failed server call must send only the connect error flag and still bring the load
        // count back to zero.
        NCMB.failNextCall("offline");
        renderer.GetNiftyTime();
        assertEquals(Arrays.asList("ndkSetEventConnectErrorFlg(true)"), Engine.calls);
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void eventManagerDataWithoutSave() throws Exception {
        // With no EventManager record stored, the last engine call is the connect error flag set
        // to true.
        startToGame().m_glView.mRenderer.GetEventManagerData();
        assertEquals(Arrays.asList("ndkSetEventConnectErrorFlg(true)"), Engine.calls.subList(Engine.calls.size() - 1, Engine.calls.size()));
        store("EventManager", "version", 3007, "eventState", 3, "playerName", "admin");
        Engine.calls.clear();
        Fishing.fishing.m_glView.mRenderer.GetEventManagerData();
        // Version 3007 is expected as 7. Reading the manager data must not write back, so its
        // playerName stays admin.
        assertEquals(Arrays.asList("ndkSetEventConnectErrorFlg(false)", "ndkSetEventServerVersion(7)", "ndkSetEventStateType(3)"), Engine.calls);
        assertEquals("admin", find("EventManager").get(0).getString("playerName"));
    }

    @Test
    public void eventPostsCreateThenUpdateAndRecordErrors() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.courseDay = 4;
        Fishing.localPlayerName = "bob";
        // The first post creates the Event2 record and keeps its id; the second post must update
        // that same record instead of adding another.
        renderer.SetEventData(2, 1, 1500, 3, "a1");
        String id = Fishing.niftyData.getEventObjectId(2);
        renderer.SetEventData(2, 2, 1800, 4, "a2");
        List<NCMBObject> entries = find("Event2");
        assertEquals(1, entries.size());
        NCMBObject e = entries.get(0);
        assertEquals(id, e.getObjectId());
        // Only the second post's values remain, with Sort built from courseDay 4 and score 1800.
        assertEquals(4 * R + 1800, e.getLong("Sort"));
        assertEquals("bob", e.getString("playerName"));
        assertEquals(2, e.getInt("cnt"));
        assertEquals("a2", e.getString("inputIndex"));
        assertTrue(e.getBoolean("prizeFlg"));
        // Error data and fish data go to their own tables, holding point 40 and inputIndex y.
        renderer.SetEventErrorData(5, 2, 900, 1, 40, "x");
        renderer.SetEventFishData(2, 900, 1, "y");
        assertEquals(40, find("EventErrorData").get(0).getInt("point"));
        assertEquals("y", find("EventFishData").get(0).getString("inputIndex"));
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void eventListsSendThisRoundAndLastRoundBestFirst() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.courseDay = 5;
        // With courseDay 5, a and b belong to this round, while c, at 4 * R + 700, belongs to the
        // last one.
        String a = store("Event0", "playerName", "a", "Sort", 5 * R + 100);
        String b = store("Event0", "playerName", "b", "Sort", 5 * R + 300);
        String c = store("Event0", "playerName", "c", "Sort", 4 * R + 700);
        renderer.GetEventData(0);
        // This round is sent best first with the round offset removed: b with 300 ranks 1, a with
        // 100 ranks 2, and c is left out.
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,b,300," + b + ")", "ndkSetTotalRankingData(2,a,100," + a + ")"), Engine.calls.subList(Engine.calls.size() - 2, Engine.calls.size()));
        Engine.calls.clear();
        // The ranking call sends the last round, so c alone appears, with 700.
        renderer.GetEventRankingData(0);
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,c,700," + c + ")"), Engine.calls);
        Fishing.niftyData.setEventObjectId(0, a);
        Engine.calls.clear();
        // The own score is the saved record's Sort less 5 * R, here 100.
        renderer.GetEventOwnData(0);
        assertEquals(Arrays.asList("ndkSetTotalPlayerScore(100)"), Engine.calls);
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void eventOwnRanksCountHigherEntriesOfTheRound() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.courseDay = 5;
        // Only the 5 * R + 900 entry beats the own 5 * R + 500 in round 5. The 6 * R + 1 entry
        // belongs to a later round and is not counted, so the own rank is 2.
        store("Event1", "Sort", 5 * R + 900);
        store("Event1", "Sort", 6 * R + 1);
        Fishing.niftyData.setEventObjectId(1, store("Event1", "Sort", 5 * R + 500, "prizeFlg", true));
        Engine.calls.clear();
        renderer.GetEventOwnRank(1);
        // The sub call must report rank 2 at index 3, and the now-rank call with 4 and 6 must
        // report -1 at index 4.
        renderer.GetEventOwnRankSub(1, 3);
        renderer.GetEventOwnNowRank(1, 4, 6);
        assertEquals(Arrays.asList("ndkSetPrizeFlg(true)", "ndkSetPlayerRank(2)", "ndkSetPrizeFlg(true)",
                "ndkSetPlayerRankToIndex(3,2)", "ndkSetPlayerRankToIndex(4,-1)"), Engine.calls);
        // asyncLoadCount must also end at zero after these three calls.
        assertEquals(0, Engine.asyncLoadCount);
    }

    @Test
    public void prizeFlagsClearAndReachTheEngine() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.niftyData.setEventObjectId(0, store("Event0", "prizeFlg", true));
        Fishing.niftyData.setEventObjectId(5, store("Event5", "prizeFlg", true));
        // Clearing Event5's flag must save false to the store.
        renderer.SetEventPrizeFlg(5);
        assertFalse(find("Event5").get(0).getBoolean("prizeFlg"));
        Engine.calls.clear();
        // Only the two indexes with saved ids are reported: 0 still true, and 5 now false.
        renderer.EventGetAllPrizeFlg();
        assertEquals(Arrays.asList("ndkSetPrizeFlgToIndex(0,true)", "ndkSetPrizeFlgToIndex(5,false)"), Engine.calls);
        // The first argument is stored as the push record's noticeType.
        renderer.EventSendPushData(2, 1);
        assertEquals(2, find("EventPushData").get(0).getInt("noticeType"));
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void playerNameEntryGoesOnAllRecords() throws Exception {
        Fishing fishing = startToGame();
        GTRenderer renderer = fishing.m_glView.mRenderer;
        Fishing.niftyData.setEventObjectId(3, store("Event3", "playerName", "old"));
        Fishing.niftyData.setOverallObjectId(1, store("Overall1", "playerName", "old"));
        Fishing.profileObjectId = store("ProfileData", "playerName", "old");
        // The buffered name must be shown in the name box when it opens, with NowInputFlg marking
        // input as in progress.
        renderer.setPlayerNameBuf("angler");
        renderer.setPlayerName(true);
        idle(0);
        assertEquals(View.VISIBLE, fishing.m_nameEdit.getVisibility());
        assertEquals("angler", fishing.m_nameEdit.getText().toString());
        assertTrue(GTRenderer.NowInputFlg);
        fishing.m_nameEdit.setText("Ken");
        // Pressing done copies the name into playerNameBuf and localPlayerName, and saves it on
        // the event, overall and profile records alike.
        fishing.m_nameEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Ken", GTRenderer.playerNameBuf);
        assertEquals("Ken", Fishing.localPlayerName);
        for (String table : new String[] { "Event3", "Overall1", "ProfileData" }) {
            assertEquals("Ken", find(table).get(0).getString("playerName"));
        }
        assertEquals(0, Engine.loadCount);
        // An open request followed by a close request leaves the box hidden after idle.
        renderer.setPlayerName(true);
        renderer.setPlayerName(false);
        idle(0);
        assertEquals(View.GONE, fishing.m_nameEdit.getVisibility());
    }

    @Test
    public void savedIdsSurviveRestart() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.localPlayerName = "Ann";
        renderer.SetEventData(7, 1, 100, 1, "i");
        // These calls give Fishing the profile and prize ids that are compared after the restart.
        renderer.SetProfileData("", 1, 2, 3, 4, 5, 6);
        renderer.SetPrizeData("", 1, 1);
        String event = Fishing.niftyData.getEventObjectId(7), profile = Fishing.profileObjectId, prize = Fishing.prizeObjectId;
        // The activity is destroyed and the static ids and name are cleared by hand, so the
        // asserts pass only if the new activity restores them on start.
        game.pause().stop().destroy();
        Fishing.niftyData = new NiftyCloudData();
        Fishing.profileObjectId = Fishing.prizeObjectId = Fishing.localPlayerName = "";
        game = org.robolectric.Robolectric.buildActivity(Fishing.class).setup();
        assertEquals(event, Fishing.niftyData.getEventObjectId(7));
        assertEquals(profile, Fishing.profileObjectId);
        assertEquals(prize, Fishing.prizeObjectId);
        assertEquals("Ann", Fishing.localPlayerName);
    }
}
