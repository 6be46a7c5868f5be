/*
 * Replaces the player name on the first record returned by the find with Fishing.localPlayerName
 * and saves it in the background. If the find fails or returns nothing, no record is written and
 * only a log line is left. The save raises the event load count before it starts and lowers it in
 * its callback whatever the outcome. The find callback lowers the count once more as its last
 * step.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.SaveCallback;

import java.util.List;

class OverallPlayerNameFindCallback extends FindCallback<NCMBObject> {
    @Override
    public void done(List<NCMBObject> objList, NCMBException e) {
        Log.d("testnifty", "receive own data");
        Fishing.reciveCount++;
        System.out.println("EventAllSetPlayerName niftycount recive:" + Fishing.reciveCount);
        if (e != null){
            //取得に失敗した場合の処理
            Log.d("testnifty", "check failed." + e);
        } else {
            if( objList.isEmpty()){

                Log.d("testnifty", "check new entroy.");
                //何もしない

            }else{
                Log.d("testnifty", "check found obj.");
                //既存のデータがあった場合の処理
                final NCMBObject obj =objList.get(0);
                // Only playerName is changed on the fetched record before it is saved.
                obj.put("playerName",Fishing.localPlayerName);
                Fishing.ndkAddEventLoadCount(1);
                obj.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(NCMBException e) {
                        Fishing.sendCount++;
                        System.out.println("EventAllSetPlayerName niftycount send:" + Fishing.sendCount);
                        if(e != null){
                            //保存に失敗した場合の処理
                            Log.d("testnifty", "check update faild." + e);

                        } else {
                            //成功した場合の処理
                            Log.d("testnifty", "check update succeed.");

                        }
                        Fishing.ndkAddEventLoadCount(-1);

                    }
                });
            }
        }
        Fishing.ndkAddEventLoadCount(-1);
    }
}
