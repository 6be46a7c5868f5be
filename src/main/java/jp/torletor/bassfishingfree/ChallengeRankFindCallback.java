/*
 * Finds the player's Challenge entry and, when its sort value is not negative, counts the entries
 * whose sort is higher through ChallengeRankCountCallback. Errors, empty results and negative sort
 * values end here after logging. Each started query adds one pending load to the native counter,
 * and every call here removes one.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.NCMBQuery;

import java.util.List;

class ChallengeRankFindCallback extends FindCallback<NCMBObject>
{
    @Override
    public void done(List<NCMBObject> objList, NCMBException e)
    {
        Fishing.reciveCount++;
        System.out.println("GetRankingPointOwnRank niftycount recive:"+Fishing.reciveCount);

        Log.d("testnifty", "receive own data");
        Log.d("testnifty", "own_object_id:" + Fishing.challengeObjectId);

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
                long sort = objList.get(0).getLong("sort"); //関数の引数に渡している変数を文字列で渡してあげればよい
                // A negative sort skips the count, so no rank query is made.
                if(sort>=0)
                {
                    //自分のスコアが見つかったなら次の人を数える
                    NCMBQuery<NCMBObject> query = NCMBQuery.getQuery("Challenge");
                    query.whereGreaterThan("sort", sort);
                    // Entries are counted only when strictly above the player's sort and below
                    // this fixed bound.
                    query.whereLessThan("sort", 100000000000L);
                    // The count holds its own pending load, taken before the query starts.
                    Fishing.ndkAddEventLoadCount(1);
                    query.countInBackground(new ChallengeRankCountCallback(this));
                }
            }
        }
        // Releases this find's own pending load whether or not a count was started.
        Fishing.ndkAddEventLoadCount(-1);
    }
}
