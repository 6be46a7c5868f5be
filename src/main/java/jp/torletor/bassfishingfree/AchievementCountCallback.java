/*
 * Receives the count of achievement values above the player's, bumps Fishing.reciveCount and, on
 * success, reports count+1 as the player's rank to native code; the pending load is released on
 * every path.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.CountCallback;
import com.nifty.cloud.mb.NCMBException;

class AchievementCountCallback extends CountCallback
{
    AchievementCountCallback(AchievementFindCallback o)
    {
        outer = o;
    }

    public void done(int count, NCMBException e)
    {
        Fishing.reciveCount++;
        System.out.println("GetRankingPointOwnRank niftycount recive:" + Fishing.reciveCount);

        if (e == null)
        {
            // 件数の取得に成功した場合の処理
            Log.d("testnifty", "total own rank:" + count);
            // The count excludes the player's own entry, so 4 higher values give rank 5.
            Fishing.ndkSetTotalPlayerRank(count+1);
        }
        Fishing.ndkAddEventLoadCount(-1);
    }
    final AchievementFindCallback outer;
}
