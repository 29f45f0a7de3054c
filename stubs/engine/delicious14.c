/*
 * Stand-in for the native game engine (libdelicious14) that GameActivity loads. The engine itself
 * is not rebuilt: each native method the Java side calls writes one line naming it and its
 * arguments to stderr, and returns the plain default.
 */
#include <jni.h>
#include <stdio.h>

static void printString(JNIEnv *env, const char *name, jstring text) {
  const char *chars = (*env)->GetStringUTFChars(env, text, NULL);
  fprintf(stderr, "%s(%s)\n", name, chars);
  (*env)->ReleaseStringUTFChars(env, text, chars);
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2Activity_nativeOnCreate(JNIEnv *env, jclass cls, jobject assets) {
  fprintf(stderr, "nativeOnCreate(%s)\n", assets ? "assets" : "null");
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2Activity_nativeSetPaths(JNIEnv *env, jclass cls, jstring path) {
  printString(env, "nativeSetPaths", path);
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2Activity_nativeInitializeAndroid(JNIEnv *env, jclass cls) {
  fprintf(stderr, "nativeInitializeAndroid()\n");
}

JNIEXPORT jboolean JNICALL Java_com_bradero_lib_GF2Activity_nativeDispatchKeyEvent(JNIEnv *env, jclass cls, jint action, jint keyCode) {
  fprintf(stderr, "nativeDispatchKeyEvent(%d, %d)\n", action, keyCode);
  return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2Activity_nativeOnWindowFocusChanged(JNIEnv *env, jclass cls, jobject focus) {
  jmethodID booleanValue = (*env)->GetMethodID(env, (*env)->FindClass(env, "java/lang/Boolean"), "booleanValue", "()Z");
  fprintf(stderr, "nativeOnWindowFocusChanged(%s)\n", (*env)->CallBooleanMethod(env, focus, booleanValue) ? "true" : "false");
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2Renderer_nativeResize(JNIEnv *env, jclass cls, jint width, jint height) {
  fprintf(stderr, "nativeResize(%d, %d)\n", width, height);
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2Renderer_nativeRender(JNIEnv *env, jclass cls) {
  fprintf(stderr, "nativeRender()\n");
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2GLSurfaceView_nativeOnTextChanged(JNIEnv *env, jclass cls, jstring text) {
  printString(env, "nativeOnTextChanged", text);
}

JNIEXPORT void JNICALL Java_com_bradero_lib_GF2Accelerometer_nativeOnSensorChanged(JNIEnv *env, jclass cls, jfloat x, jfloat y, jfloat z, jlong timestamp) {
  fprintf(stderr, "nativeOnSensorChanged(%g, %g, %g, %lld)\n", x, y, z, (long long) timestamp);
}
