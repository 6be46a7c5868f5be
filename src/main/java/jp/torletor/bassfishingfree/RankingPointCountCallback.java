/*
 * Receives the count of players ranked above in one event and passes rank count+1 with the point
 * value from RankingPointFindCallback to native code; the pending load is released on every path.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.CountCallback;
import com.nifty.cloud.mb.NCMBException;

class RankingPointCountCallback extends CountCallback
{
    RankingPointCountCallback(RankingPointFindCallback o, int i)
    {
        outer = o;
        point = i;
    }

    public void done(int count, NCMBException e)
    {
        Fishing.reciveCount++;
        System.out.println("GetEventOwnRank niftycount recive:" + Fishing.reciveCount);

        if (e == null)
        {
            // 件数の取得に成功した場合の処理
            Log.d("GetRankingPointDataFromID", "own rank:" + count);
            // With 4 players above, the rank sent is 5; a failed count sends nothing.
            Fishing.ndkSetTotalRankingData(count+1,"", point,"");
        }
        Fishing.ndkAddEventLoadCount(-1);
    }
    final RankingPointFindCallback outer;
    private final int point;
}
