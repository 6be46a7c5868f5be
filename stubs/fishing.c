/*
 * STAND-IN for libfishing.so, the game's C++ engine and renderer, which is not rebuilt here.
 * Every native method of the game's classes forwards, by JNI, to the static method of the same
 * name and signature on jp.torletor.bassfishingfree.engine.Engine (stubs/java), which keeps the
 * engine's state.
 */
#include <jni.h>

static jclass engine;

static jmethodID method(JNIEnv *e, const char *name, const char *sig)
{
    if (!engine)
        engine = (*e)->NewGlobalRef(e, (*e)->FindClass(e, "jp/torletor/bassfishingfree/engine/Engine"));
    return (*e)->GetStaticMethodID(e, engine, name, sig);
}

#define U(...) __VA_ARGS__
#define F(R, T, C, N, S, P, ...) \
    JNIEXPORT T JNICALL Java_jp_torletor_bassfishingfree_##C##_##N(JNIEnv *e, jobject o U P) \
    { jmethodID m = method(e, #N, S); return (*e)->CallStatic##R##Method(e, engine, m, ##__VA_ARGS__); }
#define A0(R, T, C, N, S) F(R, T, C, N, S, ())
#define A1(R, T, C, N, S, X) F(R, T, C, N, S, (, X a), a)
#define A2(R, T, C, N, S, X, Y) F(R, T, C, N, S, (, X a, Y b), a, b)
#define A3(R, T, C, N, S, X, Y, Z) F(R, T, C, N, S, (, X a, Y b, Z c), a, b, c)
#define A4(R, T, C, N, S, X, Y, Z, W) F(R, T, C, N, S, (, X a, Y b, Z c, W d), a, b, c, d)
#define V0(C, N) A0(Void, void, C, N, "()V")
#define I0(C, N) A0(Int, jint, C, N, "()I")
#define VI(C, N) A1(Void, void, C, N, "(I)V", jint)
#define VZ(C, N) A1(Void, void, C, N, "(Z)V", jboolean)
#define II(C, N) A1(Int, jint, C, N, "(I)I", jint)
#define IGP(N) II(GTRenderer, ndkGooglePlayManager##N)

V0(GTRenderer, JNIInit)
V0(GTRenderer, JNILoading)
V0(GTRenderer, JNITest)
V0(GTRenderer, ClearMotionEvent)
V0(GTRenderer, ClearMultiMotionEvent)
VI(GTRenderer, DrawLoading)
V0(GTRenderer, Tex2DDelete)
V0(GTRenderer, Tex2DDelete2)
V0(GTRenderer, Tex2DRebuild)
V0(GTRenderer, Tex2DRebuild2)
V0(GTRenderer, TexLoaderRebuild)
V0(GTRenderer, TexLoaderRebuild2)
I0(GTRenderer, getPurchaseId)
I0(GTRenderer, ndkLureLoad00)
I0(GTRenderer, ndkLureLoad01)
II(GTRenderer, ndkSetIsLoading)
A4(Void, void, GTRenderer, Tex2DLoader2, "(III[I)V", jint, jint, jint, jintArray)
A4(Int, jint, GTRenderer, ndkFishStmFile, "(ILjava/io/FileDescriptor;JJ)I", jint, jobject, jlong, jlong)
A2(Int, jint, GTRenderer, ndkFishStmFileMax, "(II)I", jint, jint)
A4(Int, jint, GTRenderer, ndkMapStmFile2, "(ILjava/io/FileDescriptor;JJ)I", jint, jobject, jlong, jlong)
A2(Int, jint, GTRenderer, ndkMapStmFileMax2, "(II)I", jint, jint)
I0(GTRenderer, iMapLoadNoGet)
VI(GTRenderer, vMapLoadNoSet)
I0(GTRenderer, ndkGooglePlayManagerGetSendDataArraySize)
IGP(IsSendDataBeginLogin)
IGP(IsSendDataBeginLogout)
IGP(IsSendDataBeginAchievement)
IGP(IsSendDataBeginLeaderboard)
IGP(IsSendDataBeginAllLeaderboard)
IGP(IsSendDataReportAchievement)
IGP(IsSendDataIncrementAchievement)
IGP(IsSendDataReportScore)
IGP(GetSendDataID)
IGP(GetSendDataParam)
V0(GTRenderer, ndkGooglePlayManagerSendDataArrayClear)

II(Font, ndkSetHeight)
A3(Void, void, GTSurfaceView, UpdateMotionEvent, "(III)V", jint, jint, jint)
A4(Void, void, GTSurfaceView, UpdateMultiMotionEvent, "(IIII)V", jint, jint, jint, jint)
I0(SoundPlayer, ndkSoundEvent)

I0(Fishing, ndkGetIsFlag)
VI(Fishing, ndkSetIsFlag)
A0(Boolean, jboolean, Fishing, ndkGetIsSound, "()Z")
A0(Float, jfloat, Fishing, ndkGetBgmVolume, "()F")
A0(Float, jfloat, Fishing, ndkGetSeVolume, "()F")
V0(Fishing, ndkLureTexureLoad)
A1(Void, void, Fishing, ndkFirstSetPlayerEventProfileID, "(Ljava/lang/String;)V", jstring)
VI(Fishing, ndkAddEventLoadCount)
VI(Fishing, ndkAddEventAsyncLoadCount)
VZ(Fishing, ndkSetEventConnectErrorFlg)
VI(Fishing, ndkSetEventServerVersion)
VI(Fishing, ndkSetEventStateType)
VI(Fishing, ndkSetLastDay)
VI(Fishing, ndkSetEventMinCourseDay)
VI(Fishing, ndkSetEventPointDay)
VI(Fishing, ndkSetEventCourseDay)
VI(Fishing, ndkSetEventRemainingTime)
VZ(Fishing, ndkSetEventAggregateFlg)
VZ(Fishing, ndkSetEventServerConectFlg)
VZ(Fishing, ndkSetPrizeFlg)
A2(Void, void, Fishing, ndkSetPrizeFlgToIndex, "(IZ)V", jint, jboolean)
A2(Void, void, Fishing, ndkSetPlayerRankToIndex, "(II)V", jint, jint)
VI(Fishing, ndkSetPlayerRank)
VI(Fishing, ndkSetTotalPlayerScore)
VI(Fishing, ndkSetOverallPlayerRank)
VI(Fishing, ndkSetTotalPlayerRank)
A4(Void, void, Fishing, ndkSetTotalRankingData, "(ILjava/lang/String;ILjava/lang/String;)V", jint, jstring, jint, jstring)
A2(Void, void, Fishing, ndkSetProfileData, "(Ljava/lang/String;[I)V", jstring, jintArray)
II(Fishing, ndkGetRankingPoint)
A4(Void, void, Fishing, Tex2DLoader, "(III[I)V", jint, jint, jint, jintArray)
A2(Void, void, Fishing, ndkSetPurchaseResult, "(IZ)V", jint, jboolean)
VZ(Fishing, ndkSetAdsMovieCanShow)
