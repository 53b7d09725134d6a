/*
 * Stand-in for the request signer's native library (libsignLib.so), which SignUtil loads in its
 * static block and whose getSign(String, Context) it declares as native. The JNI entry point hands
 * the parameter string to the Java stand-in stubs.sign.SignStandIn, which signs it.
 * Build: see stubs/native/build.sh.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_ralsavex_huntersopentandard_common_util_SignUtil_getSign(JNIEnv *env,
        jclass self, jstring allParamsStr, jobject context) {
    /* FindClass from a native method uses the loader of SignUtil, so the stand-in is found in the
     * same class loader as the app. */
    jclass c = (*env)->FindClass(env, "stubs/sign/SignStandIn");
    if (c == NULL) return NULL;
    jmethodID m = (*env)->GetStaticMethodID(env, c, "sign", "(Ljava/lang/String;)Ljava/lang/String;");
    if (m == NULL) return NULL;
    return (jstring) (*env)->CallStaticObjectMethod(env, c, m, allParamsStr);
}
