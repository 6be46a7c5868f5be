/*
 * Most void and setter methods record one text entry through call(), but the getters,
 * ndkAddEventLoadCount, ndkAddEventAsyncLoadCount and vMapLoadNoSet only read or change the public
 * fields and leave none, so count(prefix) sees only the recorded calls, and a short prefix such as
 * "ndkSet" matches every name that begins with it. A test sets the fields before frames run.
 * getPurchaseId gives purchaseId once, then -1, and ndkSoundEvent takes soundEvents in order,
 * giving -1 once the queue is empty. The Google Play getters index sendData directly, so an index
 * at or past its size throws IndexOutOfBoundsException. ndkSetProfileData records its array's
 * contents, while call() records any other int[] by its length only.
 */
package jp.torletor.bassfishingfree.engine;

import java.io.FileDescriptor;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * STAND-IN for the game's C++ engine and renderer (libfishing.so), which is not rebuilt here.
 * stubs/fishing.c forwards every native method of the game's classes to the static method of the
 * same name and signature below. The engine's state is kept plainly in public fields, and every
 * call is listed in {@link #calls}, so that tests and the start command can read and set it.
 */
public final class Engine {
    /** Each call received, as name(arg,arg,...); arrays are given by their length. */
    public static final List<String> calls = new ArrayList<>();
    /** The flag word: set by ndkSetIsFlag, returned by ndkGetIsFlag and ndkLureLoad00. */
    public static int flag;
    public static int lureLoad01;
    /** The next purchase id, returned once, then -1. */
    public static int purchaseId = -1;
    public static final ArrayDeque<Integer> soundEvents = new ArrayDeque<>();
    /** Google Play send-data entries: {type, id, param}; type is one of the GP_ constants. */
    public static final List<int[]> sendData = new ArrayList<>();
    public static final int GP_LOGIN = 0, GP_LOGOUT = 1, GP_ACHIEVEMENT = 2, GP_ALL_LEADERBOARD = 3,
            GP_LEADERBOARD = 4, GP_REPORT_ACHIEVEMENT = 5, GP_INCREMENT_ACHIEVEMENT = 6, GP_REPORT_SCORE = 7;
    public static int mapLoadNo;
    public static float bgmVolume = 1f, seVolume = -1f;
    public static boolean sound = true;
    public static int loadCount, asyncLoadCount;
    /** The engine's ranking points per event, read by ndkGetRankingPoint. */
    public static final int[] rankingPoints = new int[14];

    private Engine() {
    }

    /** Clears the state and the list of calls. */
    public static void reset() {
        calls.clear();
        soundEvents.clear();
        sendData.clear();
        Arrays.fill(rankingPoints, 0);
        flag = lureLoad01 = mapLoadNo = loadCount = asyncLoadCount = 0;
        purchaseId = -1;
        bgmVolume = 1f;
        seVolume = -1f;
        sound = true;
    }

    public static int count(String prefix) {
        return (int) calls.stream().filter(c -> c.startsWith(prefix)).count();
    }

    private static void call(String name, Object... args) {
        StringBuilder b = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            Object a = args[i];
            b.append(i > 0 ? "," : "").append(a instanceof int[] ? "int[" + ((int[]) a).length + "]"
                    : a instanceof FileDescriptor ? "fd" : String.valueOf(a));
        }
        calls.add(b.append(')').toString());
    }

    private static int[] gp(int index) {
        return sendData.get(index);
    }

    // GTRenderer
    public static void JNIInit() { call("JNIInit"); }
    public static void JNILoading() { call("JNILoading"); }
    public static void JNITest() { call("JNITest"); }
    public static void ClearMotionEvent() { call("ClearMotionEvent"); }
    public static void ClearMultiMotionEvent() { call("ClearMultiMotionEvent"); }
    public static void DrawLoading(int number) { call("DrawLoading", number); }
    public static void Tex2DDelete() { call("Tex2DDelete"); }
    public static void Tex2DDelete2() { call("Tex2DDelete2"); }
    public static void Tex2DRebuild() { call("Tex2DRebuild"); }
    public static void Tex2DRebuild2() { call("Tex2DRebuild2"); }
    public static void TexLoaderRebuild() { call("TexLoaderRebuild"); }
    public static void TexLoaderRebuild2() { call("TexLoaderRebuild2"); }
    public static int getPurchaseId() { int id = purchaseId; purchaseId = -1; return id; }
    public static int ndkLureLoad00() { return flag; }
    public static int ndkLureLoad01() { return lureLoad01; }
    public static int ndkSetIsLoading(int no) { call("ndkSetIsLoading", no); return 0; }
    public static void Tex2DLoader2(int no, int cx, int cy, int[] pixels) { call("Tex2DLoader2", no, cx, cy, pixels); }
    public static int ndkFishStmFile(int no, FileDescriptor fd, long off, long len) { call("ndkFishStmFile", no, fd, off, len); return 0; }
    public static int ndkFishStmFileMax(int no, int size) { call("ndkFishStmFileMax", no, size); return 0; }
    public static int ndkMapStmFile2(int no, FileDescriptor fd, long off, long len) { call("ndkMapStmFile2", no, fd, off, len); return 0; }
    public static int ndkMapStmFileMax2(int no, int size) { call("ndkMapStmFileMax2", no, size); return 0; }
    public static int iMapLoadNoGet() { return mapLoadNo; }
    public static void vMapLoadNoSet(int no) { mapLoadNo = no; }
    public static int ndkGooglePlayManagerGetSendDataArraySize() { return sendData.size(); }
    public static int ndkGooglePlayManagerIsSendDataBeginLogin(int i) { return gp(i)[0] == GP_LOGIN ? 1 : 0; }
    public static int ndkGooglePlayManagerIsSendDataBeginLogout(int i) { return gp(i)[0] == GP_LOGOUT ? 1 : 0; }
    public static int ndkGooglePlayManagerIsSendDataBeginAchievement(int i) { return gp(i)[0] == GP_ACHIEVEMENT ? 1 : 0; }
    public static int ndkGooglePlayManagerIsSendDataBeginLeaderboard(int i) { return gp(i)[0] == GP_LEADERBOARD ? 1 : 0; }
    public static int ndkGooglePlayManagerIsSendDataBeginAllLeaderboard(int i) { return gp(i)[0] == GP_ALL_LEADERBOARD ? 1 : 0; }
    public static int ndkGooglePlayManagerIsSendDataReportAchievement(int i) { return gp(i)[0] == GP_REPORT_ACHIEVEMENT ? 1 : 0; }
    public static int ndkGooglePlayManagerIsSendDataIncrementAchievement(int i) { return gp(i)[0] == GP_INCREMENT_ACHIEVEMENT ? 1 : 0; }
    public static int ndkGooglePlayManagerIsSendDataReportScore(int i) { return gp(i)[0] == GP_REPORT_SCORE ? 1 : 0; }
    public static int ndkGooglePlayManagerGetSendDataID(int i) { return gp(i)[1]; }
    public static int ndkGooglePlayManagerGetSendDataParam(int i) { return gp(i)[2]; }
    public static void ndkGooglePlayManagerSendDataArrayClear() { sendData.clear(); }

    // Font, GTSurfaceView, SoundPlayer
    public static int ndkSetHeight(int height) { call("ndkSetHeight", height); return 0; }
    public static void UpdateMotionEvent(int motion, int x, int y) { call("UpdateMotionEvent", motion, x, y); }
    public static void UpdateMultiMotionEvent(int pointerId, int motion, int x, int y) { call("UpdateMultiMotionEvent", pointerId, motion, x, y); }
    public static int ndkSoundEvent() { Integer e = soundEvents.poll(); return e == null ? -1 : e; }

    // Fishing
    public static int ndkGetIsFlag() { return flag; }
    public static void ndkSetIsFlag(int f) { flag = f; }
    public static boolean ndkGetIsSound() { return sound; }
    public static float ndkGetBgmVolume() { return bgmVolume; }
    public static float ndkGetSeVolume() { return seVolume; }
    public static void ndkLureTexureLoad() { call("ndkLureTexureLoad"); }
    public static void ndkFirstSetPlayerEventProfileID(String id) { call("ndkFirstSetPlayerEventProfileID", id); }
    public static void ndkAddEventLoadCount(int n) { loadCount += n; }
    public static void ndkAddEventAsyncLoadCount(int n) { asyncLoadCount += n; }
    public static void ndkSetEventConnectErrorFlg(boolean f) { call("ndkSetEventConnectErrorFlg", f); }
    public static void ndkSetEventServerVersion(int v) { call("ndkSetEventServerVersion", v); }
    public static void ndkSetEventStateType(int s) { call("ndkSetEventStateType", s); }
    public static void ndkSetLastDay(int d) { call("ndkSetLastDay", d); }
    public static void ndkSetEventMinCourseDay(int d) { call("ndkSetEventMinCourseDay", d); }
    public static void ndkSetEventPointDay(int d) { call("ndkSetEventPointDay", d); }
    public static void ndkSetEventCourseDay(int d) { call("ndkSetEventCourseDay", d); }
    public static void ndkSetEventRemainingTime(int t) { call("ndkSetEventRemainingTime", t); }
    public static void ndkSetEventAggregateFlg(boolean f) { call("ndkSetEventAggregateFlg", f); }
    public static void ndkSetEventServerConectFlg(boolean f) { call("ndkSetEventServerConectFlg", f); }
    public static void ndkSetPrizeFlg(boolean f) { call("ndkSetPrizeFlg", f); }
    public static void ndkSetPrizeFlgToIndex(int index, boolean f) { call("ndkSetPrizeFlgToIndex", index, f); }
    public static void ndkSetPlayerRankToIndex(int index, int rank) { call("ndkSetPlayerRankToIndex", index, rank); }
    public static void ndkSetPlayerRank(int rank) { call("ndkSetPlayerRank", rank); }
    public static void ndkSetTotalPlayerScore(int score) { call("ndkSetTotalPlayerScore", score); }
    public static void ndkSetOverallPlayerRank(int rank) { call("ndkSetOverallPlayerRank", rank); }
    public static void ndkSetTotalPlayerRank(int rank) { call("ndkSetTotalPlayerRank", rank); }
    public static void ndkSetTotalRankingData(int rank, String name, int score, String objectId) { call("ndkSetTotalRankingData", rank, name, score, objectId); }
    public static void ndkSetProfileData(String name, int[] values) { call("ndkSetProfileData", name, Arrays.toString(values)); }
    public static int ndkGetRankingPoint(int type) { return rankingPoints[type]; }
    public static void Tex2DLoader(int no, int cx, int cy, int[] pixels) { call("Tex2DLoader", no, cx, cy, pixels); }
    public static void ndkSetPurchaseResult(int id, boolean paid) { call("ndkSetPurchaseResult", id, paid); }
    public static void ndkSetAdsMovieCanShow(boolean f) { call("ndkSetAdsMovieCanShow", f); }
}
