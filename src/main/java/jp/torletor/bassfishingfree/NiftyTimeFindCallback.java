/*
 * Reads the server's event schedule and server time. The find returns the event state record,
 * whose version, state and date strings go to native code and static fields, and the record is
 * then saved so that its updatedAt gives the server time. The save callback parses the date
 * strings in UTC+14 and measures day differences to the start date. From these it sends native
 * code the course day, minimum course day, last day and point day, plus the time left in the day
 * and an aggregate flag. The default time zone is switched while this runs and set back to the
 * saved one on both exits of the success path.
 */
package jp.torletor.bassfishingfree;

import android.util.Log;

import com.nifty.cloud.mb.FindCallback;
import com.nifty.cloud.mb.NCMBException;
import com.nifty.cloud.mb.NCMBObject;
import com.nifty.cloud.mb.SaveCallback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

class NiftyTimeFindCallback extends FindCallback<NCMBObject> {
    @Override
    public void done(List<NCMBObject> objList, NCMBException e) {
        Fishing.reciveCount++;
        System.out.println("GetNiftyTime niftycount recive:" + Fishing.reciveCount);
        Log.d("testnifty", "receive own data");
        // An error or an empty result marks a connection error and starts no save; only the
        // trailing load count decrement runs.
        if (e != null || objList.isEmpty()){
            //取得に失敗した場合の処理
            Log.d("testnifty", "check failed." + e);
            Fishing.ndkSetEventConnectErrorFlg( true );

        } else {
            //取得に成功した場合の処理
            Fishing.ndkSetEventConnectErrorFlg( false );

            // Every object overwrites the same static strings, so with several objects a save
            // callback may read a later object's values.
            for (final NCMBObject obj : objList) {
                final Date updatedAt = obj.getUpdatedAt();
                String playerName = obj.getString("playerName");
                int data_version = obj.getInt("version");
                // Only the last three decimal digits are kept, so a stored version of 1234 becomes
                // 234.
                long version = data_version % 1000L;
                final int state = obj.getInt("eventState");
                final String startDay = obj.getString("startDate");
                final String firstDay = obj.getString("firstDate");
                final String lastDay = obj.getString("lastDate");
                final String pointDay = obj.getString("pointDate");

                final String objectId = obj.getObjectId();
                // The strings are kept in static fields because the save callback reads them from
                // Fishing, not from these locals.
                Fishing.startDayString = startDay;
                Fishing.firstDayString = firstDay;
                Fishing.lastDayString = lastDay;
                Fishing.pointDayString = pointDay;
                Log.d("testnifty", "GetEventStateData vesion:" + version + " eventState:" + state + " startDayString " + Fishing.startDayString + " firstDayString:" + Fishing.firstDayString + " lastDayString:" + Fishing.lastDayString + " pointDayString:" + Fishing.pointDayString );
                Fishing.ndkSetEventServerVersion((int)version );
                Fishing.ndkSetEventStateType( state );
                // Reset to -1 here; the save callback sets the real value only if it gets past the
                // course day check.
                Fishing.ndkSetLastDay(-1);
                // The callback relies on the save of this marker value: afterwards it reads the
                // record's updatedAt as the current server time.
                obj.put("playerName",
                            "commonUpdate");

                Fishing.ndkAddEventLoadCount(1);
                obj.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(NCMBException e) {
                        Fishing.sendCount++;
                        System.out.println("GetNiftyTime niftycount send:" + Fishing.sendCount);
                        if(e == null){

                            // Etc/GMT-14 is UTC+14, because the POSIX sign is inverted. This
                            // changes the JVM-wide default, which the SimpleDateFormat below and
                            // the Date getters use; def keeps the original to set back.
                            TimeZone timezone = TimeZone.getTimeZone("Etc/GMT-14");
                            TimeZone def = TimeZone.getDefault();
                            //タイムゾーンを変更
                            TimeZone.setDefault(timezone);
                            //現在時刻を取得
                            Date updatedAt = obj.getUpdatedAt();
                            //フォーマットの定数
                            SimpleDateFormat sdf
                                    = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());

                            // A date stays null if its string fails to parse, and that null is
                            // then passed on to Fishing.differenceDays.
                            Date startDay = null;
                            Date firstDay = null;
                            Date lastDay = null;
                            Date pointDay = null;
                            try {
                                String startDayString = Fishing.startDayString;
                                //サーバーからの日付情報が無ければ最初の開放日を
                                if( !"".equals(startDayString)){
                                    startDay = sdf.parse(startDayString);

                                }else{
                                    startDay = sdf.parse("2015/04/20");

                                }
                            } catch (ParseException pE) {
                                pE.printStackTrace();
                            }
                            // courseDay is Fishing.differenceDays(updatedAt, startDay); it is
                            // checked for a negative value only after firstDay has been parsed.
                            Fishing.courseDay = Fishing.differenceDays(updatedAt,startDay);

                            try {
                                String firstDayString = Fishing.firstDayString;

                                //サーバーからの日付情報が無ければ既定の日付を
                                if( !"".equals(firstDayString)){
                                    firstDay = sdf.parse(firstDayString);

                                }else{
                                    firstDay = sdf.parse("2015/04/21");

                                }
                            } catch (ParseException pE) {
                                pE.printStackTrace();
                            }
                            // A negative course day sets event state 2, restores the saved time
                            // zone and lowers the load count. It then returns before the last day,
                            // point day, remaining time, aggregate flag or connect flag are set.
                            if( Fishing.courseDay < 0 ) {
                                Fishing.ndkSetEventStateType( 2 );
                                TimeZone.setDefault(def);
                                Fishing.ndkAddEventLoadCount(-1);
                                return;
                            }
                            Fishing.ndkSetEventMinCourseDay( Fishing.differenceDays(firstDay,startDay) );
                            try {
                                String lastDayString = Fishing.lastDayString;

                                //サーバーからの日付情報が無ければ既定の日付を
                                if( !"".equals(lastDayString)){
                                    lastDay = sdf.parse(lastDayString);

                                }else{
                                    lastDay = sdf.parse("2020/04/03");

                                }
                            } catch (ParseException pE) {
                                pE.printStackTrace();
                            }
                            // Last day and point day are both measured from startDay, like the
                            // minimum course day above.
                            Fishing.ndkSetLastDay( Fishing.differenceDays(lastDay,startDay) );

                            try {
                                String pointDayString = Fishing.pointDayString;

                                //サーバーからの日付情報が無ければ既定の日付を
                                if( !"".equals(pointDayString)){
                                    pointDay = sdf.parse(pointDayString);

                                }else{
                                    pointDay = sdf.parse("2015/08/19");

                                }
                            } catch (ParseException pE) {
                                pE.printStackTrace();
                            }
                            Fishing.ndkSetEventPointDay( Fishing.differenceDays(pointDay,startDay) );

                            Log.d("testnifty", "GetNiftyTime server updatedAt:" + updatedAt );
                            Log.d("testnifty", "GetNiftyTime server startDay:" + startDay );
                            Log.d("testnifty", "GetNiftyTime courseDay:" + Fishing.courseDay );
                            Log.d("testnifty", "GetNiftyTime server lastDay:" + Fishing.differenceDays(lastDay,startDay) );
                            Log.d("testnifty", "GetNiftyTime y:" + updatedAt.getYear() + " m:" + updatedAt.getMonth() + " d:" + updatedAt.getDate() );
                            //タイムゾーンを変更
                            TimeZone.setDefault(TimeZone.getDefault());
                            Log.d("testnifty", "GetNiftyTime courseDay:" + Fishing.courseDay );
                            Fishing.ndkSetEventCourseDay( Fishing.courseDay );

                            // Packs the time left until midnight, read in UTC+14, as hours * 100 +
                            // minutes. At 22:15 this is (60 - 15 - 1) + (24 - 22 - 1) * 100 = 44 +
                            // 100 = 144, read as 1 hour 44 minutes.
                            int remaining = (60 - updatedAt.getMinutes() - 1) + (24 - updatedAt.getHours() - 1) * 100;
                            Fishing.ndkSetEventRemainingTime( remaining );
                            // The date parts are read while the default zone is still UTC+14, so
                            // they give that zone's calendar date.
                            int nowYear = updatedAt.getYear();
                            int nowMonth = updatedAt.getMonth();
                            int nowDay = updatedAt.getDate();
                            //タイムゾーンを変更
                            TimeZone.setDefault( TimeZone.getTimeZone("Etc/GMT+12") );
                            Log.d("testnifty", "GetNiftyTime server updatedAt:" + updatedAt );
                            Log.d("testnifty", "GetNiftyTime server startDay:" + startDay );
                            Log.d("testnifty", "GetNiftyTime courseDay:" + Fishing.courseDay );
                            Log.d("testnifty", "GetNiftyTime y:" + updatedAt.getYear() + " m:" + updatedAt.getMonth() + " d:" + updatedAt.getDate() );
                            Log.d("testnifty", "GetNiftyTime remaining:" + remaining );
                            int baseYear = updatedAt.getYear();
                            int baseMonth = updatedAt.getMonth();
                            int baseDay = updatedAt.getDate();

                            // The flag is set when the year, month or day read in UTC-12 is lower
                            // than the one read in UTC+14, with each part compared on its own.
                            if( baseYear < nowYear || baseMonth < nowMonth || baseDay < nowDay ){
                                Fishing.ndkSetEventAggregateFlg( true );

                            }else{
                                Fishing.ndkSetEventAggregateFlg( false );

                            }
                            //デフォルトTimeZone戻す
                            TimeZone.setDefault(def);
                            // The connect flag becomes true only on this full success path, not on
                            // a failed save or the early return.
                            Fishing.ndkSetEventServerConectFlg(true);

                        } else {
                            //保存に失敗した場合の処理

                        }
                        // Matches the increment made before the save; the early return lowers the
                        // count itself, so each save lowers it once.
                        Fishing.ndkAddEventLoadCount(-1);

                    }
                });
            }
        }
        // Runs on every path of the find callback, including errors and empty results.
        Fishing.ndkAddEventLoadCount(-1);
    }
}
