/*
 * Turns a server count into a rank of count + 1 for native code when the count came back without
 * error, so zero records gives rank 1. The receive counter rises, and the event load count drops
 * once per callback.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.CountCallback;
import com.nifty.cloud.mb.NCMBException;

class ChallengeRankCountCallback extends CountCallback {
    final ChallengeRankFindCallback parent;

    ChallengeRankCountCallback(final ChallengeRankFindCallback parent) {
        this.parent = parent;
    }

    @Override
    public void done(final int count, final NCMBException e) {
        ++Fishing.reciveCount;
        System.out.println("GetRankingChallengeOwnRank niftycount recive:" + Fishing.reciveCount);
        if (e == null) {
            Log.d("testnifty", "total own rank:" + count);
            Fishing.ndkSetTotalPlayerRank(count + 1);
        }
        Fishing.ndkAddEventLoadCount(-1);
    }
}
