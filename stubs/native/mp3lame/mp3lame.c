/*
 * Stand-in for libmp3lame, the MP3 encoder that daConnect.DANavigationSound loads to send voice
 * guidance to the head unit.
 */
#include <jni.h>

/* Each function ignores its arguments: the JVM passes them all, and on every Linux ABI the caller
 * cleans up, so a function that takes only (env, this) may be bound to any parameter list. */
#define J(t, c, m) JNIEXPORT t JNICALL Java_jp_ne_taldevo_drivelocator_##c##_##m
#define F_(t, c, m) J(t, c, m)
#define F(t, m) F_(t, C, m)
#define V(m) F(void, m)(JNIEnv *e, jobject o) {}

/* daConnect.DANavigationSound: 3 native methods */
#undef C
#define C daConnect_DANavigationSound
V(initEncoder) V(destroyEncoder)

/* No encoder here: no MP3 is written, so encodeFile reports failure (0 would mean done). */
F(jint, encodeFile)(JNIEnv *e, jobject o) { return -1; }
