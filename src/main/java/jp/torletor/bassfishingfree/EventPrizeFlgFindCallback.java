/*
 * Clears the prize flag on the player's event record after a find: the first returned record gets
 * prizeFlg false and is saved in the background. An error or an empty result only logs. The event
 * load count is raised just before the save and lowered in the save callback whether it succeeded
 * or failed.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.SaveCallback;

import java.util.List;

class EventPrizeFlgFindCallback extends FindCallback<NCMBObject> {
    @Override
    public void done(final List<NCMBObject> objList, final NCMBException e) {
        ++Fishing.reciveCount;
        System.out.println("SetEventPrizeFlg niftycount recive:" + Fishing.reciveCount);
        Log.d("testnifty", "receive own data");
        if (e != null) {
            Log.d("testnifty", "check failed." + e);
        } else {
            if (!objList.isEmpty()) {
                Log.d("testnifty", "check found obj.");
                // Only the first record is changed; any others in the list are left as they are.
                final NCMBObject obj = objList.get(0);
                obj.put("prizeFlg", false);
                Fishing.ndkAddEventLoadCount(1);
                obj.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(final NCMBException e) {
                        ++Fishing.sendCount;
                        System.out.println("SetEventPrizeFlg niftycount send:" + Fishing.sendCount);
                        if (e != null) {
                            Log.d("testnifty", "check update faild." + e);
                        } else {
                            Log.d("testnifty", "check update succeed.");
                        }
                        Fishing.ndkAddEventLoadCount(-1);
                    }
                });
            }
        }
    }
}
