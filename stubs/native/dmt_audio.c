/*
 * Stand-in for the native audio engine libdmt_audio (not available): the JNI methods of
 * com.ixnotec.dragon.toolkit.audio.nat.NativeAudioImpl. The recorder is a microphone stand-in:
 * it plays the raw 16-bit PCM file that the system property speech.microphone.recording names
 * (then silence; only silence without the property), one buffer per buffer duration of real time.
 * The player is a speaker stand-in: it takes the audio and lets it play out in real time, silently.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define JNI_NAME(name) Java_com_ixnotec_dragon_toolkit_audio_nat_NativeAudioImpl_##name

typedef struct {
    int unused;
} audio_t;

typedef struct {
    int buffer_samples;
    int buffer_ms;
    int recording;
    long start_ms;
    long chunks;
    short *pcm;
    long pcm_samples;
} recorder_t;

typedef struct {
    int frequency;
    int playing;
    long start_ms;
    long end_ms;
} player_t;

/* Milliseconds of a monotonic clock, counted from 1 at the first call (timestamps are never 0). */
static long now_ms(void)
{
    static long origin = -1;
    struct timespec ts;
    long ms;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    ms = ts.tv_sec * 1000L + ts.tv_nsec / 1000000L;
    if (origin < 0) {
        origin = ms - 1;
    }
    return ms - origin;
}

/* The recording that the system property names, or none. */
static void load_recording(JNIEnv *env, recorder_t *rec)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "speech.microphone.recording");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, key);
    const char *path;
    FILE *file;
    long size;
    if (value == NULL) {
        return;
    }
    path = (*env)->GetStringUTFChars(env, value, NULL);
    file = fopen(path, "rb");
    if (file == NULL) {
        fprintf(stderr, "dmt_audio stand-in: cannot open recording %s\n", path);
    } else {
        fseek(file, 0, SEEK_END);
        size = ftell(file);
        fseek(file, 0, SEEK_SET);
        rec->pcm = malloc(size > 0 ? size : 1);
        rec->pcm_samples = fread(rec->pcm, 2, size / 2, file);
        fclose(file);
    }
    (*env)->ReleaseStringUTFChars(env, value, path);
}

JNIEXPORT jlong JNICALL JNI_NAME(audioCreate)(JNIEnv *env, jclass cls)
{
    return (jlong) (size_t) calloc(1, sizeof(audio_t));
}

JNIEXPORT void JNICALL JNI_NAME(audioDestroy)(JNIEnv *env, jclass cls, jlong audio)
{
    free((audio_t *) (size_t) audio);
}

JNIEXPORT jlong JNICALL JNI_NAME(recorderCreate)(JNIEnv *env, jclass cls, jlong audio, jint frequency, jint requestSizeMs)
{
    recorder_t *rec = calloc(1, sizeof(recorder_t));
    rec->buffer_ms = requestSizeMs;
    rec->buffer_samples = frequency * requestSizeMs / 1000;
    load_recording(env, rec);
    return (jlong) (size_t) rec;
}

JNIEXPORT jint JNICALL JNI_NAME(getRecorderBufferSize)(JNIEnv *env, jclass cls, jlong recorder)
{
    return ((recorder_t *) (size_t) recorder)->buffer_samples;
}

JNIEXPORT jint JNICALL JNI_NAME(getRecorderBufferDuration)(JNIEnv *env, jclass cls, jlong recorder)
{
    return ((recorder_t *) (size_t) recorder)->buffer_ms;
}

/* One buffer once its duration has passed since the last one: returns its timestamp, else 0. */
JNIEXPORT jint JNICALL JNI_NAME(recorderRead)(JNIEnv *env, jclass cls, jlong recorder, jshortArray audio)
{
    recorder_t *rec = (recorder_t *) (size_t) recorder;
    jshort *buffer;
    long offset;
    int i;
    if (!rec->recording || now_ms() < rec->start_ms + (rec->chunks + 1) * rec->buffer_ms) {
        return 0;
    }
    buffer = (*env)->GetShortArrayElements(env, audio, NULL);
    offset = rec->chunks * rec->buffer_samples;
    for (i = 0; i < rec->buffer_samples; i++) {
        buffer[i] = offset + i < rec->pcm_samples ? rec->pcm[offset + i] : 0;
    }
    (*env)->ReleaseShortArrayElements(env, audio, buffer, 0);
    return (jint) (rec->start_ms + rec->chunks++ * rec->buffer_ms);
}

JNIEXPORT void JNICALL JNI_NAME(recorderDestroy)(JNIEnv *env, jclass cls, jlong recorder)
{
    recorder_t *rec = (recorder_t *) (size_t) recorder;
    free(rec->pcm);
    free(rec);
}

JNIEXPORT jint JNICALL JNI_NAME(recorderStart)(JNIEnv *env, jclass cls, jlong recorder)
{
    recorder_t *rec = (recorder_t *) (size_t) recorder;
    rec->recording = 1;
    rec->start_ms = now_ms();
    rec->chunks = 0;
    return 0;
}

JNIEXPORT jint JNICALL JNI_NAME(recorderStop)(JNIEnv *env, jclass cls, jlong recorder)
{
    ((recorder_t *) (size_t) recorder)->recording = 0;
    return 0;
}

JNIEXPORT jlong JNICALL JNI_NAME(playerCreate)(JNIEnv *env, jclass cls, jlong audio, jint frequency, jint requestSizeMs)
{
    player_t *player = calloc(1, sizeof(player_t));
    player->frequency = frequency;
    return (jlong) (size_t) player;
}

JNIEXPORT jboolean JNICALL JNI_NAME(playerHasStartTime)(JNIEnv *env, jclass cls, jlong player)
{
    return ((player_t *) (size_t) player)->playing ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jint JNICALL JNI_NAME(getPlayerStartTime)(JNIEnv *env, jclass cls, jlong player)
{
    return (jint) ((player_t *) (size_t) player)->start_ms;
}

JNIEXPORT jboolean JNICALL JNI_NAME(playerStart)(JNIEnv *env, jclass cls, jlong player)
{
    player_t *p = (player_t *) (size_t) player;
    p->playing = 1;
    p->start_ms = now_ms();
    p->end_ms = p->start_ms;
    return JNI_TRUE;
}

/* Takes all the samples; they play after what is still playing. */
JNIEXPORT jint JNICALL JNI_NAME(playerWrite)(JNIEnv *env, jclass cls, jlong player, jshortArray audio)
{
    player_t *p = (player_t *) (size_t) player;
    jsize length = (*env)->GetArrayLength(env, audio);
    long now = now_ms();
    if (p->end_ms < now) {
        p->end_ms = now;
    }
    p->end_ms += (long) length * 1000L / p->frequency;
    return length;
}

/* Stalled once everything written has played. */
JNIEXPORT jboolean JNICALL JNI_NAME(playerStalled)(JNIEnv *env, jclass cls, jlong player)
{
    return now_ms() >= ((player_t *) (size_t) player)->end_ms ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jboolean JNICALL JNI_NAME(playerStop)(JNIEnv *env, jclass cls, jlong player)
{
    ((player_t *) (size_t) player)->playing = 0;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL JNI_NAME(playerDestroy)(JNIEnv *env, jclass cls, jlong player)
{
    free((player_t *) (size_t) player);
}
