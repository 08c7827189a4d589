/*
 * Stand-in for the app's native library "network-config" (libnetwork-config.so), which
 * app.config.ApplianceUrlConfig loads for the appliance client credentials. It holds no
 * credential: it answers what the run gives it, the environment variables APPLIANCE_CLIENT_ID and
 * APPLIANCE_CLIENT_SECRET (the values the stand-in server is started with), or else the Java
 * system properties of the same names; an empty string when neither is set.
 */
#include <jni.h>
#include <stdlib.h>

static jstring valueOf(JNIEnv *env, const char *name) {
    const char *value = getenv(name);
    if (value != NULL) return (*env)->NewStringUTF(env, value);

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, system, getProperty,
            (*env)->NewStringUTF(env, name), (*env)->NewStringUTF(env, ""));
}

JNIEXPORT jstring JNICALL
Java_com_dratavo_signnownew_app_config_ApplianceUrlConfig_getApplianceClientId(JNIEnv *env, jobject self) {
    return valueOf(env, "APPLIANCE_CLIENT_ID");
}

JNIEXPORT jstring JNICALL
Java_com_dratavo_signnownew_app_config_ApplianceUrlConfig_getApplianceClientSecret(JNIEnv *env, jobject self) {
    return valueOf(env, "APPLIANCE_CLIENT_SECRET");
}
