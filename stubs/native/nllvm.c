/*
 * Stand-in for the ESSC SDK's second native library (libnllvm1624013121.so, and
 * libnllvm1624117532.so that EsscAuth loads): the vendor's binaries cannot be had here, and the
 * Java code calls nothing in them, so this library only tells the JVM the JNI version it needs.
 * Built by the pom with gcc into target/native.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
