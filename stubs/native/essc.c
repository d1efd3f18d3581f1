/*
 * Stand-in for the ESSC SDK's native library libface_detect.so (the vendor's binary cannot be had
 * here). It holds the JNI side of the Java code: EsscSDK.getInstance() reads the singleton that
 * EsscSDK.init stored, and the three native listener methods of ESSCFaceDetectActivity's face
 * listener call back into the page: tips and face info go to ESSCFaceDetectActivity.showTips, and
 * a completed detection stops the countdown and sends a DetectResult (code: the engine's code as
 * six digits, "000000" for a pass; data: the last frame as Base64 under "faceImage") to the page's
 * handler as message 0. Built by the pom with gcc into target/native.
 */
#include <jni.h>
#include <stdio.h>

#define ACTIVITY "hc/mhis/paic/com/essclibrary/activity/ESSCFaceDetectActivity"

JNIEXPORT jobject JNICALL
Java_hc_mhis_paic_com_essclibrary_EsscSDK_getInstance(JNIEnv *env, jclass cls) {
    jfieldID field = (*env)->GetStaticFieldID(env, cls, "instance", "Lhc/mhis/paic/com/essclibrary/EsscSDK;");
    return (*env)->GetStaticObjectField(env, cls, field);
}

/* The page that owns the anonymous listener (its outer instance). */
static jobject page(JNIEnv *env, jobject listener) {
    jclass cls = (*env)->GetObjectClass(env, listener);
    jfieldID field = (*env)->GetFieldID(env, cls, "this$0", "L" ACTIVITY ";");
    return (*env)->GetObjectField(env, listener, field);
}

static void show_tips(JNIEnv *env, jobject listener, jint code) {
    jobject activity = page(env, listener);
    jclass cls = (*env)->FindClass(env, ACTIVITY);
    jmethodID method = (*env)->GetStaticMethodID(env, cls, "showTips", "(L" ACTIVITY ";I)V");
    (*env)->CallStaticVoidMethod(env, cls, method, activity, code);
}

#define LISTENER(name) Java_hc_mhis_paic_com_essclibrary_activity_ESSCFaceDetectActivity_000242_##name

JNIEXPORT void JNICALL LISTENER(onDetectTips)(JNIEnv *env, jobject self, jint code, jobject frame) {
    show_tips(env, self, code);
}

JNIEXPORT void JNICALL LISTENER(onDetectFaceInfo)(JNIEnv *env, jobject self, jint code, jobject frame) {
    show_tips(env, self, code);
}

JNIEXPORT void JNICALL LISTENER(onDetectComplete)(JNIEnv *env, jobject self, jint code, jobjectArray frames) {
    jobject activity = page(env, self);
    jclass cls = (*env)->FindClass(env, ACTIVITY);

    jmethodID getTimer = (*env)->GetStaticMethodID(env, cls, "getActivityCountdowntimer",
            "(L" ACTIVITY ";)Landroid/os/CountDownTimer;");
    jobject timer = (*env)->CallStaticObjectMethod(env, cls, getTimer, activity);
    jclass timerCls = (*env)->GetObjectClass(env, timer);
    (*env)->CallVoidMethod(env, timer, (*env)->GetMethodID(env, timerCls, "cancel", "()V"));

    jclass resultCls = (*env)->FindClass(env, "unnamed/DetectResult");
    jobject result = (*env)->NewObject(env, resultCls, (*env)->GetMethodID(env, resultCls, "<init>", "()V"));
    char text[16];
    snprintf(text, sizeof text, "%06d", (int) code);
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, resultCls, "setCode", "(Ljava/lang/String;)V"),
            (*env)->NewStringUTF(env, text));

    jclass mapCls = (*env)->FindClass(env, "java/util/HashMap");
    jobject data = (*env)->NewObject(env, mapCls, (*env)->GetMethodID(env, mapCls, "<init>", "()V"));
    jsize count = frames == NULL ? 0 : (*env)->GetArrayLength(env, frames);
    if (count > 0) {
        jobject last = (*env)->GetObjectArrayElement(env, frames, count - 1);
        jclass frameCls = (*env)->GetObjectClass(env, last);
        jobject bytes = (*env)->CallObjectMethod(env, last, (*env)->GetMethodID(env, frameCls, "getImageData", "()[B"));
        if (bytes != NULL) {
            jclass base64 = (*env)->FindClass(env, "java/util/Base64");
            jobject encoder = (*env)->CallStaticObjectMethod(env, base64,
                    (*env)->GetStaticMethodID(env, base64, "getEncoder", "()Ljava/util/Base64$Encoder;"));
            jclass encoderCls = (*env)->GetObjectClass(env, encoder);
            jobject image = (*env)->CallObjectMethod(env, encoder,
                    (*env)->GetMethodID(env, encoderCls, "encodeToString", "([B)Ljava/lang/String;"), bytes);
            (*env)->CallObjectMethod(env, data, (*env)->GetMethodID(env, mapCls, "put",
                    "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;"), (*env)->NewStringUTF(env, "faceImage"), image);
        }
    }
    (*env)->CallVoidMethod(env, result, (*env)->GetMethodID(env, resultCls, "setData", "(Ljava/util/Map;)V"), data);

    jfieldID handlerField = (*env)->GetFieldID(env, cls, "mHandler", "L" ACTIVITY "$ActivityHandler;");
    jobject handler = (*env)->GetObjectField(env, activity, handlerField);
    jclass handlerCls = (*env)->GetObjectClass(env, handler);
    jobject message = (*env)->CallObjectMethod(env, handler, (*env)->GetMethodID(env, handlerCls, "obtainMessage",
            "(ILjava/lang/Object;)Landroid/os/Message;"), 0, result);
    (*env)->CallBooleanMethod(env, handler, (*env)->GetMethodID(env, handlerCls, "sendMessage",
            "(Landroid/os/Message;)Z"), message);
}
