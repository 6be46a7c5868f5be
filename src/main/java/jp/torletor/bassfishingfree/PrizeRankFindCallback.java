/*
 * Finds the player's rank in the Prize table. The first record of the find supplies its sort
 * value. If that value is not negative, a second query counts Prize records whose sort lies above
 * it and below 100000000000, and rank count + 1 is sent to native code. An error, an empty result
 * or a negative sort leaves the rank unchanged. The count query raises the event load count before
 * it starts and lowers it in its callback, and the find callback lowers it once at its end.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.CountCallback;
import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import java.util.List;

class PrizeRankFindCallback extends FindCallback<NCMBObject> {
    @Override
    public void done(final List<NCMBObject> objList, final NCMBException e) {
        Fishing.reciveCount++;
        System.out.println("GetRankingPointOwnRank niftycount recive:" + Fishing.reciveCount);

        Log.d("testnifty", "receive own data");
        Log.d("testnifty", "own_object_id:" + Fishing.prizeObjectId);

        if (e != null) {
            // 取得に失敗した場合の処理
            Log.d("testnifty", "check failed." + e);
        } else {
            if (objList.isEmpty()) {

                Log.d("testnifty", "overall own rank:-1");

                // 何もしない

            } else {
                Log.d("testnifty", "check found obj.");
                // 既存のデータがあった場合の処理

                final NCMBObject obj = objList.get(0);
                // The field name here is lowercase sort, not the Sort used by the event tables.
                final long ownScore = obj.getLong("sort");
                // A negative sort skips the ranking query entirely.
                if (ownScore >= 0) {
                    final NCMBQuery<NCMBObject> rankQuery = NCMBQuery.getQuery("Prize");
                    rankQuery.whereGreaterThan("sort", ownScore);
                    rankQuery.whereLessThan("sort", 100000000000L);
                    Log.d("testnifty", "PrizeOwnScore:" + ownScore);
                    Fishing.ndkAddEventLoadCount(1);
                    rankQuery.countInBackground(new CountCallback() {
                        @Override
                        public void done(final int count, final NCMBException e) {
                            Fishing.reciveCount++;
                            System.out.println("GetRankingPrizeOwnRank niftycount recive:" + Fishing.reciveCount);
                            if (e == null) {
                                Log.d("testnifty", "total own rank:" + count);
                                Fishing.ndkSetTotalPlayerRank(count + 1);
                            }
                            Fishing.ndkAddEventLoadCount(-1);
                        }
                    });
                }
            }
        }
        Fishing.ndkAddEventLoadCount(-1);
    }
}
