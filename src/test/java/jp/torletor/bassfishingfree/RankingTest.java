package jp.torletor.bassfishingfree;

import static jp.torletor.bassfishingfree.Start.*;
import static org.junit.Assert.*;

import com.nifty.cloud.mb.NCMBObject;

import java.util.Arrays;

import jp.torletor.bassfishingfree.engine.Engine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    /**
     * A score of 450 on day 3 is kept as 3 * R + 450 and reported back as 450.
     */
    static final long R = Fishing.ROUNDOFFSET;

    @Test
    public void overallSaveListOwnScoreAndRank() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.courseDay = 3;
        // Two saves under one name on day 3: the object found afterwards holds the second save's
        // 450 and 6.
        renderer.SetOverallData(2, 400, 5, "me");
        renderer.SetOverallData(2, 450, 6, "me");
        String own = Fishing.niftyData.getOverallObjectId(2);
        NCMBObject saved = find("Overall2").get(0);
        assertEquals(3 * R + 450, saved.getLong("Point"));
        assertEquals(6, saved.getInt("clearCount"));
        String top = store("Overall2", "playerName", "top", "Point", 3 * R + 900);
        // An entry from day 2, which the day-3 listing below leaves out.
        store("Overall2", "playerName", "old", "Point", 2 * R + 999);
        Engine.calls.clear();
        renderer.GetOverallData(2);
        renderer.GetEventOverallOwnData(2);
        renderer.GetOverallOwnRank(2);
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,top,900," + top + ")", "ndkSetTotalRankingData(2,me,450," + own + ")",
                "ndkSetTotalPlayerScore(450)", "ndkSetTotalPlayerScore(450)", "ndkSetOverallPlayerRank(2)"), Engine.calls);
        // On day 4 the saved 3 * R + 450 belongs to an earlier round, so the own rank and own data
        // calls reach the engine not at all.
        Fishing.courseDay = 4;
        Engine.calls.clear();
        renderer.GetOverallOwnRank(2);
        renderer.GetEventOverallOwnData(2);
        assertTrue(Engine.calls.isEmpty());
        // loadCount sums every ndkAddEventLoadCount; 0 means the counts these calls added cancel
        // out.
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void profileSaveRecoveryErrorAndRead() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.localPlayerName = "me";
        // An empty id makes a new ProfileData object, whose id ends up in Fishing.profileObjectId.
        renderer.SetProfileData("", 100, 7, 1, 2, 3, 4);
        String id = Fishing.profileObjectId;
        assertNotEquals("", id);
        renderer.SetProfileRecoveryData(id, 2);
        // The error save adds a ProfileErrorData object pointing at id and leaves the one
        // ProfileData object's onlineAchievement at 7; the recovery value 2 appears as the seventh
        // value read below.
        renderer.SetProfileErrorData(id, 11, 7, 1, 2, 3, 100, 2, 0, 5);
        assertEquals(1, find("ProfileData").size());
        assertEquals(7, find("ProfileData").get(0).getInt("onlineAchievement"));
        assertEquals(id, find("ProfileErrorData").get(0).getString("object_id"));
        Engine.calls.clear();
        renderer.GetProfileOwnData();
        // Fields an object lacks read as 0, so scores 9 alone gives [9, 0, 0, 0, 0, 0, 0].
        renderer.GetProfileData(store("ProfileData", "playerName", "other", "scores", 9));
        assertEquals(Arrays.asList("ndkSetProfileData(me,[100, 7, 1, 2, 3, 4, 2])", "ndkSetProfileData(other,[9, 0, 0, 0, 0, 0, 0])"),
                Engine.calls);
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void rankingPointsSaveListAndRank() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.courseDay = 2;
        Fishing.localPlayerName = "me";
        Engine.rankingPoints[5] = 70;
        // Both saves pass "" yet leave one object, holding the later 80 as 2 * R + 80; unset
        // points hold 2 * R.
        renderer.SetRankingPointData("");
        Engine.rankingPoints[5] = 80;
        renderer.SetRankingPointData("");
        renderer.SetRankingPointErrorData("x");
        String own = Fishing.niftyData.getTotalObjectId();
        assertEquals(1, find("RankingPointData").size());
        assertEquals(2 * R + 80, find("RankingPointData").get(0).getLong("rankingPoint5"));
        assertEquals(2 * R, find("RankingPointData").get(0).getLong("rankingPoint0"));
        assertEquals(2 * R + 80, find("RankingPointErrorData").get(0).getLong("rankingPoint5"));
        String top = store("RankingPointData", "playerName", "top", "rankingPoint5", 2 * R + 95);
        String old = store("RankingPointData", "playerName", "old", "rankingPoint5", 1 * R + 99);
        Engine.calls.clear();
        renderer.GetRankingPointData(5);
        renderer.GetRankingPointOwnData(5);
        renderer.GetRankingPointOwnRank(5);
        // By id, the own entry gives rank 2 with empty name and id, while the earlier-round entry
        // and an unknown id both give -1.
        renderer.GetRankingPointDataFromID(5, own);
        renderer.GetRankingPointDataFromID(5, old);
        renderer.GetRankingPointDataFromID(5, "none");
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,top,95," + top + ")", "ndkSetTotalRankingData(2,me,80," + own + ")",
                "ndkSetTotalPlayerScore(80)", "ndkSetTotalPlayerScore(80)", "ndkSetTotalPlayerRank(2)",
                "ndkSetTotalRankingData(2,,80,)", "ndkSetTotalRankingData(-1,,-1,)", "ndkSetTotalRankingData(-1,,-1,)"), Engine.calls);
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void trophiesListOwnValueAndRank() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.localPlayerName = "me";
        renderer.SetProfileData("", 0, 12, 0, 0, 0, 0);
        String own = Fishing.profileObjectId;
        // Trophy counts carry no round offset, so all three entries are listed by value.
        String top = store("ProfileData", "playerName", "top", "onlineAchievement", 30);
        String low = store("ProfileData", "playerName", "low", "onlineAchievement", 3);
        Engine.calls.clear();
        renderer.GetRankingTorophyData(0);
        renderer.GetRankingTorophyOwnData(0);
        renderer.GetRankingTorophyOwnRank(0);
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,top,30," + top + ")", "ndkSetTotalRankingData(2,me,12," + own + ")",
                "ndkSetTotalRankingData(3,low,3," + low + ")", "ndkSetTotalPlayerScore(12)", "ndkSetTotalPlayerRank(2)"),
                Engine.calls);
        // Only 1000000009 exceeds 1000000005 here and the expected rank is 2, so lower counts such
        // as top's 30 don't push the rank down.
        Fishing.profileObjectId = store("ProfileData", "onlineAchievement", 1000000005L);
        store("ProfileData", "onlineAchievement", 1000000009L);
        Engine.calls.clear();
        renderer.GetRankingTorophyOwnRank(0);
        assertEquals(Arrays.asList("ndkSetTotalPlayerRank(2)"), Engine.calls);
        assertEquals(0, Engine.loadCount);
    }
}
