/*
 * Stand-in for the native speech signal enhancement engine libdmt_sse / libdmt_sse_neon (not
 * available): the JNI methods of com.ixnotec.dragon.toolkit.sse.NativeSseImpl. It passes the
 * microphone audio through unchanged (no echo cancelling, noise suppression or beam forming) and
 * has no configuration for the Vocon engine. Built under both library names from this file.
 */
#include <jni.h>
#include <stdlib.h>

#define JNI_NAME(name) Java_com_ixnotec_dragon_toolkit_sse_NativeSseImpl_##name

typedef struct {
    int frequency;
} sse_t;

static void copy_samples(JNIEnv *env, jshortArray from, jshortArray to)
{
    jsize length = (*env)->GetArrayLength(env, to);
    jshort *buffer = (*env)->GetShortArrayElements(env, from, NULL);
    (*env)->SetShortArrayRegion(env, to, 0, length, buffer);
    (*env)->ReleaseShortArrayElements(env, from, buffer, JNI_ABORT);
}

JNIEXPORT jlong JNICALL JNI_NAME(sseCreate)(JNIEnv *env, jclass cls)
{
    return (jlong) (size_t) calloc(1, sizeof(sse_t));
}

JNIEXPORT void JNICALL JNI_NAME(sseDestroy)(JNIEnv *env, jclass cls, jlong sse)
{
    free((sse_t *) (size_t) sse);
}

JNIEXPORT jint JNICALL JNI_NAME(sseInitialize)(JNIEnv *env, jclass cls, jlong sse, jint frequency, jint micNum,
    jboolean useEchoCancel, jboolean useNoiseSuppression, jboolean useBeamForming, jboolean usePic, jbyteArray tuningData)
{
    ((sse_t *) (size_t) sse)->frequency = frequency;
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(sseProcessWithRecv)(JNIEnv *env, jclass cls, jlong sse, jshortArray micSamples,
    jshortArray recvSamples, jshortArray processedSamples, jshortArray residualSamples)
{
    /* nothing is removed, so nothing is left over: the residual stays silent */
    copy_samples(env, micSamples, processedSamples);
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(sseProcessWithRef)(JNIEnv *env, jclass cls, jlong sse, jshortArray samples,
    jshortArray ref, jshortArray processedSamples)
{
    copy_samples(env, samples, processedSamples);
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(sseProcessWithoutRef)(JNIEnv *env, jclass cls, jlong sse, jshortArray samples,
    jshortArray processedSamples)
{
    copy_samples(env, samples, processedSamples);
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(sseProcessPic)(JNIEnv *env, jclass cls, jlong sse, jobjectArray samples,
    jshortArray processedSamples)
{
    jshortArray mic = (jshortArray) (*env)->GetObjectArrayElement(env, samples, 0);
    copy_samples(env, mic, processedSamples);
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(sseGetVoconConfiguration)(JNIEnv *env, jclass cls, jlong sse, jbyteArray configData)
{
    return -1;
}

JNIEXPORT jint JNICALL JNI_NAME(sseGetVoconConfigurationSize)(JNIEnv *env, jclass cls, jlong sse)
{
    return 0;
}

JNIEXPORT jstring JNICALL JNI_NAME(sseGetVersion)(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, "pass-through stand-in");
}
