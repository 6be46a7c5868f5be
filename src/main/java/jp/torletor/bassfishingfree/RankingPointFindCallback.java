/*
 * Reads the player's rankingPoint field for one event, packed as round * 100000000 + points. If
 * the round matches, it counts the higher scores in the same round through
 * RankingPointCountCallback; if not, or if nothing is found, it reports rank -1. Errors are only
 * logged.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import java.util.List;

class RankingPointFindCallback extends FindCallback<NCMBObject>
{
    RankingPointFindCallback(int i,int o)
    {
        tmpEventNum = i;
        round = o;
    }

    public void done(List<NCMBObject> objList, NCMBException e)
    {
        // Unlike the other callbacks, this one logs no receive counter.
        Fishing.reciveCount++;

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
                Log.d("testnifty", "GetRankingPointDataFromID own rank:-1");
                // No entry yields rank -1 and point -1.
                Fishing.ndkSetTotalRankingData(-1,"", -1, "");
            }
            else
            {
                // 存在する
                Log.d("testnifty", "GetRankingPointDataFromID check found obj.");

                NCMBObject obj = objList.get(0);
                long iNum = obj.getLong("rankingPoint" + tmpEventNum); //関数の引数に渡している変数を文字列で渡してあげればよい
                // For 300012345 the point is 12345 and the round is 3.
                int point = (int)(iNum % 100000000);
                int objRound = (int)(iNum / 100000000);

                // Only a score from the requested round is ranked.
                if( round == objRound )
                {
                    //自分のスコアが見つかったなら次の人を数える
                    NCMBQuery<NCMBObject> query = NCMBQuery.getQuery("RankingPointData");
                    query.whereGreaterThan("rankingPoint" + tmpEventNum, iNum);
                    // Keeps the count inside the round: greater than the player's value and below
                    // 400000000 when the round is 3.
                    query.whereLessThan("rankingPoint" + tmpEventNum, (round+1) * 100000000L);
                    Fishing.ndkAddEventLoadCount(1);
                    // The unpacked point travels with the count so the callback can send rank and
                    // score together.
                    query.countInBackground(new RankingPointCountCallback(this,point));
                }
                else
                {
                    // 古いラウンドのデータ
                    Log.d("testnifty", "old data own rank:-1");
                    // A stale round reports -1, just like a missing entry.
                    Fishing.ndkSetTotalRankingData(-1,"", -1, "");
                }
            }
        }
        // Releases this find's pending load on every path; the count took its own.
        Fishing.ndkAddEventLoadCount(-1);
    }
    private final int round;
    private final int tmpEventNum;
}
