/*
 * Looks up the player's own ProfileData entry and, if one is found, starts a second, counting
 * query for the entries ranked above it, handled by AchievementCountCallback. Errors and empty
 * results are only logged, so no rank is reported for them. Each query holds one pending load in
 * the native counter while it runs.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import java.util.List;

class AchievementFindCallback extends FindCallback<NCMBObject>
{
    AchievementFindCallback()
    {
    }

    public void done(List<NCMBObject> objList, NCMBException e)
    {
        Fishing.reciveCount++;
        System.out.println("GetRankingPointOwnRank niftycount recive:" + Fishing.reciveCount);

        Log.d("testnifty", "receive own data");
        //簡易的なエラーチェック
        if (e != null)
        {
            //検索エラー
            Log.d("testnifty", "check failed." + e);
        }
        else
        {
            //検索結果を取得
            if (objList.isEmpty())
            {
                // 存在しない
                Log.d("testnifty", "overall own rank:-1");
            }
            else
            {
                // 存在する
                Log.d("testnifty", "check found obj.");

                // Only the first match is read.
                NCMBObject obj = objList.get(0);
                long iNum = obj.getLong("onlineAchievement"); //関数の引数に渡している変数を文字列で渡してあげればよい
                // Integer division strips the low nine digits to get the round, e.g. 3000000500 /
                // 1000000000 = 3.
                int objRound = (int)(iNum / 1000000000);
                //自分のスコアが見つかったなら次の人を数える
                NCMBQuery<NCMBObject> query = NCMBQuery.getQuery("ProfileData");
                // Counted values are strictly above the player's own value and below
                // (objRound+1) * 1000000000, which keeps the count within the player's round.
                query.whereGreaterThan("onlineAchievement", iNum);
                query.whereLessThan("onlineAchievement", (objRound+1) * 1000000000L);
                // Registers the count query as a pending load before it starts;
                // AchievementCountCallback releases it.
                Fishing.ndkAddEventLoadCount(1);
                query.countInBackground(new AchievementCountCallback(this));
            }
        }
        // Releases this find's own pending load on every path, including errors and empty results.
        Fishing.ndkAddEventLoadCount(-1);
    }
}
