/*
 * Works out the player's rank in one event round from the player's own record. A find returns that
 * record, and its Sort value yields the round. If that is the current round, a second query counts
 * same-round records with a higher Sort. The rank is count + 1, sent to native code either as the
 * single player rank or into the slot ownRankIndex. Each network step raises
 * ndkAddEventAsyncLoadCount before it starts and lowers it when done, so the count stays above
 * zero while a step is pending.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.CountCallback;
import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import java.util.List;

class EventOwnRankFindCallback extends FindCallback<NCMBObject> {
    private final int round;
    private final int tmpEventNum;
    /**
     * -1 means write the plain player rank; any other value picks a slot for
     * ndkSetPlayerRankToIndex.
     */
    private final int ownRankIndex;

    EventOwnRankFindCallback(final int round, final int tmpEventNum, final int ownRankIndex) {
        this.round = round;
        this.tmpEventNum = tmpEventNum;
        this.ownRankIndex = ownRankIndex;
    }

    @Override
    public void done(final List<NCMBObject> objList, final NCMBException e) {
        ++Fishing.reciveCount;
        System.out.println("GetEventOwnRank niftycount recive:" + Fishing.reciveCount);
        Log.d("testnifty", "receive own data");
        if (e != null) {
            Log.d("testnifty", "check failed." + e);
        } else {
            if (!objList.isEmpty()) {
                Log.d("testnifty", "check found obj.");
                final NCMBObject obj = objList.get(0);
                final long point = obj.getLong("Sort");
                // Sort packs the round above ROUNDOFFSET, so integer division recovers it; a
                // record saved in an earlier round gives a different tmpRound.
                final int tmpRound = (int) (point / Fishing.ROUNDOFFSET);
                Log.d("testnifty", "check round:" + round + " tmpRound:" + tmpRound);
                if (round == tmpRound) {
                    final NCMBQuery<NCMBObject> rankQuery = NCMBQuery.getQuery("Event" + tmpEventNum);
                    rankQuery.whereGreaterThan("Sort", point);
                    // The two bounds keep the count inside this round: only Sort values above the
                    // player's and below the start of round + 1 are counted.
                    rankQuery.whereLessThan("Sort", (round + 1) * Fishing.ROUNDOFFSET);
                    Fishing.ndkAddEventAsyncLoadCount(1);
                    rankQuery.countInBackground(new CountCallback() {
                        @Override
                        public void done(final int count, final NCMBException e) {
                            ++Fishing.reciveCount;
                            System.out.println("GetEventOwnRank niftycount recive:" + Fishing.reciveCount);
                            if (e == null) {
                                Log.d("testnifty", "own rank:" + count);
                                Log.d("testnifty", "GetEventOwnRank prizeFlg:" + obj.getBoolean("prizeFlg"));
                                Fishing.ndkSetPrizeFlg(obj.getBoolean("prizeFlg"));
                                if (ownRankIndex != -1) {
                                    Fishing.ndkSetPlayerRankToIndex(ownRankIndex, count + 1);
                                } else {
                                    Fishing.ndkSetPlayerRank(count + 1);
                                }
                            }
                            Fishing.ndkAddEventAsyncLoadCount(-1);
                        }
                    });
                } else {
                    Log.d("testnifty", "old data own rank:-1");
                    if (ownRankIndex != -1) {
                        Fishing.ndkSetPlayerRankToIndex(ownRankIndex, -1);
                    } else {
                        Fishing.ndkSetPlayerRank(-1);
                    }
                }
            } else {
                // With no own record, the stored rank is left unchanged.
                Log.d("testnifty", "own rank:-1");
            }
        }
        Fishing.ndkAddEventAsyncLoadCount(-1);
    }
}
