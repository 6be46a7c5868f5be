/*
 * Finds the player's overall rank. The Point of the player's own record yields the round and the
 * score. When the round matches the current one, a count of records with a higher Point in the
 * Overall table for dataType gives rank count + 1. A record from another round or an empty result
 * leaves rank and score unchanged. The count query raises the event load count before it starts
 * and lowers it in its callback, and the find callback lowers it once on every path.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.CountCallback;
import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import java.util.List;

class OverallOwnRankFindCallback extends FindCallback<NCMBObject> {
    private final int round;
    private final int dataType;

    OverallOwnRankFindCallback(final int round, final int dataType) {
        this.round = round;
        this.dataType = dataType;
    }

    @Override
    public void done(final List<NCMBObject> objList, final NCMBException e) {
        ++Fishing.reciveCount;
        System.out.println("GetOverallOwnRank niftycount recive:" + Fishing.reciveCount);
        Log.d("testnifty", "receive own data");
        if (e != null) {
            Log.d("testnifty", "check failed." + e);
        } else {
            if (!objList.isEmpty()) {
                Log.d("testnifty", "check found obj.");
                final long point = objList.get(0).getLong("Point");
                // Point holds the round above ROUNDOFFSET, so integer division recovers it.
                final int tmpRound = (int) (point / Fishing.ROUNDOFFSET);

                if (round == tmpRound) {
                    // The score is the remainder of Point modulo 100000000.
                    Fishing.ndkSetTotalPlayerScore((int) (point % 100000000L));
                    final NCMBQuery<NCMBObject> rankQuery = NCMBQuery.getQuery("Overall" + dataType);
                    // Only a lower bound is set here, unlike the round-limited event rank query.
                    rankQuery.whereGreaterThan("Point", point);
                    Fishing.ndkAddEventLoadCount(1);
                    rankQuery.countInBackground(new CountCallback() {
                        @Override
                        public void done(final int count, final NCMBException e) {
                            ++Fishing.reciveCount;
                            System.out.println("GetOverallOwnRank niftycount recive:" + Fishing.reciveCount);
                            if (e == null) {
                                Log.d("testnifty", "overall own rank:" + count);
                                Fishing.ndkSetOverallPlayerRank(count + 1);
                            }
                            Fishing.ndkAddEventLoadCount(-1);
                        }
                    });
                } else {
                    Log.d("testnifty", "old data overall own rank:-1");
                }
            } else {
                Log.d("testnifty", "overall own rank:-1");
            }
        }
        Fishing.ndkAddEventLoadCount(-1);
    }
}
