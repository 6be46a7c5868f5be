/*
 * Saves fish weights, prize totals and challenge totals through GTRenderer, then checks the stored
 * record. For each ranking it also checks the list, own value and own rank sent to the engine.
 * Repeated saves from one player update a single record, and each test ends with Engine.loadCount
 * back at zero.
 */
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
public class FishPrizeTest {
    @Test
    public void fishSaveListOwnWeightAndRank() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.localPlayerName = "me";
        // Arguments come in weight and lure pairs for fish 1 to 11, so f_01_weight gets 1 and the
        // last pair sets f_11_weight to 500 and f_11_lure to 21.
        renderer.SetPreFishData(1, 11, 2, 12, 3, 13, 4, 14, 5, 15, 6, 16, 7, 17, 8, 18, 9, 19, 10, 20, 500, 21);
        renderer.SetFishData("");
        renderer.SetPreFishData(1, 11, 2, 12, 3, 13, 4, 14, 5, 15, 6, 16, 7, 17, 8, 18, 9, 19, 10, 20, 600, 22);
        // The second save updates the first record, leaving one FishData entry that holds 600 and
        // lure 22.
        renderer.SetFishData("");
        String own = Fishing.niftyData2.getFishObjectId();
        NCMBObject saved = find("FishData").get(0);
        assertEquals(1, find("FishData").size());
        assertEquals(600, saved.getInt("f_11_weight"));
        assertEquals(22, saved.getInt("f_11_lure"));
        assertEquals(1, saved.getInt("f_01_weight"));
        String big = store("FishData", "playerName", "big", "f_11_weight", 900);
        store("FishData", "playerName", "none", "f_11_weight", 0);
        Engine.calls.clear();
        // Ranking 10 reads f_11_weight. The entry with weight 0 is left out of the list, and own
        // rank 2 counts only big's 900 above the own 600.
        renderer.GetRankingFishData(10);
        renderer.GetRankingFishOwnData(10);
        renderer.GetRankingFishOwnRank(10);
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,big,900," + big + ")", "ndkSetTotalRankingData(2,me,600," + own + ")",
                "ndkSetTotalPlayerScore(600)", "ndkSetTotalPlayerRank(2)"), Engine.calls);
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void prizesRaiseListOwnValueAndRank() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.localPlayerName = "me";
        renderer.SetPrizeData("", 3, 1);
        // Prize values add up: 3 plus 4 gives 7 in both prize and sort, and clear_num ends as 2.
        renderer.SetPrizeData("", 4, 2);
        String own = Fishing.prizeObjectId;
        NCMBObject saved = find("Prize").get(0);
        assertEquals(7, saved.getLong("prize"));
        assertEquals(7, saved.getLong("sort"));
        assertEquals(2, saved.getInt("clear_num"));
        String top = store("Prize", "playerName", "top", "sort", 10L);
        Engine.calls.clear();
        renderer.GetRankingPrizeData();
        renderer.GetRankingPrizeOwnData();
        renderer.GetRankingPrizeOwnRank();
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,top,10," + top + ")", "ndkSetTotalRankingData(2,me,7," + own + ")",
                "ndkSetTotalPlayerScore(7)", "ndkSetTotalPlayerRank(2)"), Engine.calls);
        // With an own sort of -1, the rank call sends nothing to the engine.
        Fishing.prizeObjectId = store("Prize", "sort", -1L);
        Engine.calls.clear();
        renderer.GetRankingPrizeOwnRank();
        assertTrue(Engine.calls.isEmpty());
        assertEquals(0, Engine.loadCount);
    }

    @Test
    public void challengesRaiseListOwnValueAndRank() throws Exception {
        GTRenderer renderer = startToGame().m_glView.mRenderer;
        Fishing.localPlayerName = "me";
        renderer.SetChallengeData("", 5, 1);
        String own = Fishing.challengeObjectId;
        // Passing the saved id updates the same record, adding 1 to the earlier 5 for a sort of 6.
        renderer.SetChallengeData(own, 1, 3);
        assertEquals(6, find("Challenge").get(0).getLong("sort"));
        String top = store("Challenge", "playerName", "top", "sort", 9L);
        // A sort of 100000000000 is left out of both the list and the own rank, which stays 2
        // behind top's 9.
        store("Challenge", "playerName", "cheat", "sort", 100000000000L);
        Engine.calls.clear();
        renderer.GetRankingChallengeData();
        renderer.GetRankingChallengeOwnData();
        renderer.GetRankingChallengeOwnRank();
        assertEquals(Arrays.asList("ndkSetTotalRankingData(1,top,9," + top + ")", "ndkSetTotalRankingData(2,me,6," + own + ")",
                "ndkSetTotalPlayerScore(6)", "ndkSetTotalPlayerRank(2)"), Engine.calls);
        assertEquals(0, Engine.loadCount);
    }
}
