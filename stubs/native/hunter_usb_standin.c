/*
 * Stand-in for the inspection SDK's native libraries (libcCallGo-native-lib.so and
 * libightools_android.so), which QualityInspectionTools loads and whose functions UsbMgrUtils
 * declares as external. Each JNI entry point hands its arguments to the Java stand-in
 * stubs.usb.UsbDeviceStandIn, which answers from the device file the run names with
 * -Dhunter.usb.device=<path>. Build: see stubs/native/build.sh.
 */
#include <jni.h>

static jclass standin(JNIEnv *env) {
    /* FindClass from a native method uses the loader of UsbMgrUtils, so the stand-in is found in
     * the same class loader as the app. */
    return (*env)->FindClass(env, "stubs/usb/UsbDeviceStandIn");
}

static jint call_int(JNIEnv *env, const char *name, jstring arg, jint num) {
    jclass c = standin(env);
    if (c == NULL) return -1;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "call", "(Ljava/lang/String;Ljava/lang/String;I)I");
    if (m == NULL) return -1;
    jstring n = (*env)->NewStringUTF(env, name);
    return (*env)->CallStaticIntMethod(env, c, m, n, arg, num);
}

#define UMU(fn) Java_com_ralsavex_huntertools_utils_UsbMgrUtils_##fn

JNIEXPORT jstring JNICALL UMU(goAppActionRequest)(JNIEnv *env, jobject self, jstring uuid, jstring cmd,
        jstring label, jstring params, jstring soname) {
    jclass c = standin(env);
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "request",
            "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    if (m == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, uuid, cmd, label, params, soname);
}

JNIEXPORT jint JNICALL UMU(startUsbmuxdbywifi)(JNIEnv *env, jobject self, jstring service, jstring host, jstring pk) {
    return call_int(env, "startUsbmuxdbywifi", host, 0);
}

JNIEXPORT jint JNICALL UMU(SetAuthorizedStr)(JNIEnv *env, jobject self, jstring usbfs, jint code) {
    return call_int(env, "SetAuthorizedStr", usbfs, code);
}

JNIEXPORT jint JNICALL UMU(installAPP)(JNIEnv *env, jobject self, jint type, jstring udid) {
    return call_int(env, "installAPP", udid, type);
}

JNIEXPORT jint JNICALL UMU(exitUsbmuxd)(JNIEnv *env, jobject self) {
    return call_int(env, "exitUsbmuxd", NULL, 0);
}

JNIEXPORT void JNICALL UMU(exitWifimuxd)(JNIEnv *env, jobject self) {
    call_int(env, "exitWifimuxd", NULL, 0);
}

JNIEXPORT jint JNICALL UMU(reStartWifi)(JNIEnv *env, jobject self) {
    return call_int(env, "reStartWifi", NULL, 0);
}

JNIEXPORT jint JNICALL UMU(openWifi)(JNIEnv *env, jobject self) {
    return call_int(env, "openWifi", NULL, 0);
}

JNIEXPORT jint JNICALL UMU(jumpActivation)(JNIEnv *env, jobject self, jstring udid) {
    return call_int(env, "jumpActivation", udid, 0);
}

JNIEXPORT jint JNICALL UMU(startUsbmuxd)(JNIEnv *env, jobject self, jint vid, jint pid, jint fd, jint bus,
        jint addr, jstring usbfs, jstring pk) {
    return call_int(env, "startUsbmuxd", usbfs, fd);
}
