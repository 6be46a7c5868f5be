/*
 * Reads the player's packed rankingPoint value for one event (round * 100000000 + score). If the
 * round matches, it sends the score to native code and counts the higher scores in that round via
 * TotalPointCountCallback. Empty, stale or failed lookups are only logged and send nothing.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import java.util.List;

class TotalPointFindCallback extends FindCallback<NCMBObject>
{
    TotalPointFindCallback(int i,int r)
    {
        tmpEventNum = i;
        round = r;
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

                NCMBObject obj = objList.get(0);
                // Only the first match is read.
                long iNum = obj.getLong("rankingPoint" + tmpEventNum); //関数の引数に渡している変数を文字列で渡してあげればよい
                // For 300012345 the round is 3 and the score is 12345.
                int objRound = (int)(iNum / 100000000);
                if( round == objRound )
                {
                    // The score is sent before counting, so it reaches native code even if the
                    // count later fails.
                    Fishing.ndkSetTotalPlayerScore((int)(iNum % 100000000));
                    //自分のスコアが見つかったなら次の人を数える
                    NCMBQuery<NCMBObject> query = NCMBQuery.getQuery("RankingPointData");
                    query.whereGreaterThan("rankingPoint" + tmpEventNum, iNum);
                    // Upper bound (round+1) * 100000000 excludes later rounds, e.g. values below
                    // 400000000 for round 3.
                    query.whereLessThan("rankingPoint" + tmpEventNum, (round+1) * 100000000L);
                    // The count holds its own pending load, released by TotalPointCountCallback.
                    Fishing.ndkAddEventLoadCount(1);
                    query.countInBackground(new TotalPointCountCallback(this));
                }
                else
                {
                    // 古いラウンドのデータ
                    Log.d("testnifty", "old data overall own rank:-1");
                }
            }
        }
        // Releases this find's pending load on every path.
        Fishing.ndkAddEventLoadCount(-1);
    }
    private final int tmpEventNum;
    private final int round;
}
