/*
 * Stand-in for the native game library libctrm. The real game is not part of this project:
 * this library implements every native method the Java side declares, prints each call with
 * its arguments through System.out ("[game] Class.method(args)") and returns neutral values
 * (false, 0, null; getCodeForNotification returns its input code).
 */
#include <jni.h>
#include <stdarg.h>
#include <stddef.h>

static jobject start(JNIEnv *env, const char *call)
{
    jclass sbc = (*env)->FindClass(env, "java/lang/StringBuilder");
    jobject sb = (*env)->NewObject(env, sbc, (*env)->GetMethodID(env, sbc, "<init>", "()V"));
    jstring text = (*env)->NewStringUTF(env, "[game] ");
    jmethodID add = (*env)->GetMethodID(env, sbc, "append", "(Ljava/lang/String;)Ljava/lang/StringBuilder;");
    (*env)->CallObjectMethod(env, sb, add, text);
    (*env)->CallObjectMethod(env, sb, add, (*env)->NewStringUTF(env, call));
    return sb;
}

static void append(JNIEnv *env, jobject sb, const char *sig, ...)
{
    va_list args;
    jclass sbc = (*env)->GetObjectClass(env, sb);
    va_start(args, sig);
    (*env)->CallObjectMethodV(env, sb, (*env)->GetMethodID(env, sbc, "append", sig), args);
    va_end(args);
}

static void addInt(JNIEnv *env, jobject sb, jint v) { append(env, sb, "(I)Ljava/lang/StringBuilder;", v); }
static void addBool(JNIEnv *env, jobject sb, jboolean v) { append(env, sb, "(Z)Ljava/lang/StringBuilder;", v); }
static void addFloat(JNIEnv *env, jobject sb, jfloat v) { append(env, sb, "(F)Ljava/lang/StringBuilder;", (jdouble) v); }
static void addLong(JNIEnv *env, jobject sb, jlong v) { append(env, sb, "(J)Ljava/lang/StringBuilder;", v); }
static void addObj(JNIEnv *env, jobject sb, jobject v) { append(env, sb, "(Ljava/lang/Object;)Ljava/lang/StringBuilder;", v); }
static void sep(JNIEnv *env, jobject sb) { addObj(env, sb, (*env)->NewStringUTF(env, ", ")); }

/* byte arrays print as their text */
static void addBytes(JNIEnv *env, jobject sb, jbyteArray v)
{
    jobject text = v;
    if (v != NULL) {
        jclass sc = (*env)->FindClass(env, "java/lang/String");
        text = (*env)->NewObject(env, sc, (*env)->GetMethodID(env, sc, "<init>", "([B)V"), v);
    }
    addObj(env, sb, text);
}

/* float arrays print as their values */
static void addFloats(JNIEnv *env, jobject sb, jfloatArray v)
{
    jclass ac = (*env)->FindClass(env, "java/util/Arrays");
    addObj(env, sb, (*env)->CallStaticObjectMethod(env, ac, (*env)->GetStaticMethodID(env, ac, "toString", "([F)Ljava/lang/String;"), v));
}

static void end(JNIEnv *env, jobject sb)
{
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jobject out = (*env)->GetStaticObjectField(env, sys, (*env)->GetStaticFieldID(env, sys, "out", "Ljava/io/PrintStream;"));
    jmethodID println = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, out), "println", "(Ljava/lang/Object;)V");
    addObj(env, sb, (*env)->NewStringUTF(env, ")"));
    (*env)->CallVoidMethod(env, out, println, sb);
}

/* a native method without arguments that returns nothing */
#define NO_ARGS(symbol, receiver, call) \
    JNIEXPORT void JNICALL symbol(JNIEnv *env, receiver r) { end(env, start(env, call "(")); }

/* a native method with one argument that returns nothing; add prints the argument */
#define ONE_ARG(symbol, receiver, type, add, call) \
    JNIEXPORT void JNICALL symbol(JNIEnv *env, receiver r, type a0) \
    { jobject sb = start(env, call "("); add(env, sb, a0); end(env, sb); }

JNIEXPORT void JNICALL Java_bridge_billing_BillingEvents_onProductInfo(JNIEnv *env, jclass c, jobject a0, jobject a1, jint a2, jobject a3, jobject a4, jobject a5, jobject a6)
{
    jobject sb = start(env, "BillingEvents.onProductInfo(");
    addObj(env, sb, a0);
    sep(env, sb);
    addObj(env, sb, a1);
    sep(env, sb);
    addInt(env, sb, a2);
    sep(env, sb);
    addObj(env, sb, a3);
    sep(env, sb);
    addObj(env, sb, a4);
    sep(env, sb);
    addObj(env, sb, a5);
    sep(env, sb);
    addObj(env, sb, a6);
    end(env, sb);
}

ONE_ARG(Java_bridge_billing_BillingEvents_onPurchaseSuccess, jclass, jobject, addObj, "BillingEvents.onPurchaseSuccess")

JNIEXPORT void JNICALL Java_bridge_billing_BillingEvents_onPurchaseFailed(JNIEnv *env, jclass c, jobject a0, jobject a1)
{
    jobject sb = start(env, "BillingEvents.onPurchaseFailed(");
    addObj(env, sb, a0);
    sep(env, sb);
    addObj(env, sb, a1);
    end(env, sb);
}

ONE_ARG(Java_bridge_billing_BillingEvents_onPurchaseCancelled, jclass, jobject, addObj, "BillingEvents.onPurchaseCancelled")

NO_ARGS(Java_bridge_billing_BillingEvents_onProductsLoaded, jclass, "BillingEvents.onProductsLoaded")

NO_ARGS(Java_com_zaldelix_ctrm_CTRMActivity_takeBonus, jobject, "CTRMActivity.takeBonus")

JNIEXPORT jint JNICALL Java_com_zaldelix_ctrm_WidgetIntentInterpreter_getCodeForNotification(JNIEnv *env, jobject self, jint a0)
{
    jobject sb = start(env, "WidgetIntentInterpreter.getCodeForNotification(");
    addInt(env, sb, a0);
    end(env, sb);
    return a0;
}

JNIEXPORT jboolean JNICALL Java_com_zf_ZActivities_nativeShouldChangeText(JNIEnv *env, jobject self, jobject a0, jobject a1, jint a2, jint a3)
{
    jobject sb = start(env, "ZActivities.nativeShouldChangeText(");
    addObj(env, sb, a0);
    sep(env, sb);
    addObj(env, sb, a1);
    sep(env, sb);
    addInt(env, sb, a2);
    sep(env, sb);
    addInt(env, sb, a3);
    end(env, sb);
    return JNI_FALSE;
}

ONE_ARG(Java_com_zf_ZActivities_systemTextPopupFinished, jobject, jobject, addObj, "ZActivities.systemTextPopupFinished")

ONE_ARG(Java_com_zf_ZActivities_nativeDialogButtonPressed, jobject, jboolean, addBool, "ZActivities.nativeDialogButtonPressed")

NO_ARGS(Java_com_zf_ZActivities_nativeDialogCancelled, jobject, "ZActivities.nativeDialogCancelled")

ONE_ARG(Java_com_zf_ZEventDispatcher_nativeAddEvent, jobject, jint, addInt, "ZEventDispatcher.nativeAddEvent")

NO_ARGS(Java_com_zf_ZRenderer_nativeOnSurfaceCreated, jobject, "ZRenderer.nativeOnSurfaceCreated")

JNIEXPORT void JNICALL Java_com_zf_ZRenderer_nativeOnSurfaceChanged(JNIEnv *env, jobject self, jint a0, jint a1)
{
    jobject sb = start(env, "ZRenderer.nativeOnSurfaceChanged(");
    addInt(env, sb, a0);
    sep(env, sb);
    addInt(env, sb, a1);
    end(env, sb);
}

NO_ARGS(Java_com_zf_ZRenderer_nativeOnDrawFrame, jobject, "ZRenderer.nativeOnDrawFrame")

JNIEXPORT void JNICALL Java_com_zf_ZRenderer_nativeOnTouch(JNIEnv *env, jobject self, jint a0, jfloat a1, jfloat a2)
{
    jobject sb = start(env, "ZRenderer.nativeOnTouch(");
    addInt(env, sb, a0);
    sep(env, sb);
    addFloat(env, sb, a1);
    sep(env, sb);
    addFloat(env, sb, a2);
    end(env, sb);
}

JNIEXPORT void JNICALL Java_com_zf_ZRenderer_nativeOnSensorChanged(JNIEnv *env, jobject self, jobject a0, jint a1)
{
    jobject sb = start(env, "ZRenderer.nativeOnSensorChanged(");
    addFloats(env, sb, a0);
    sep(env, sb);
    addInt(env, sb, a1);
    end(env, sb);
}

ONE_ARG(Java_com_zf_ZRenderer_nativeSaveState, jobject, jobject, addObj, "ZRenderer.nativeSaveState")

ONE_ARG(Java_com_zf_ZRenderer_nativeRestoreState, jobject, jobject, addObj, "ZRenderer.nativeRestoreState")

JNIEXPORT jboolean JNICALL Java_com_zf_ZRenderer_nativeBackPressed(JNIEnv *env, jobject self)
{
    jobject sb = start(env, "ZRenderer.nativeBackPressed(");
    end(env, sb);
    return JNI_FALSE;
}

NO_ARGS(Java_com_zf_ZRenderer_nativeMenuPressed, jobject, "ZRenderer.nativeMenuPressed")

NO_ARGS(Java_com_zf_ZRenderer_nativeOnDestroy, jobject, "ZRenderer.nativeOnDestroy")

NO_ARGS(Java_com_zf_ZRenderer_nativeOnPause, jobject, "ZRenderer.nativeOnPause")

NO_ARGS(Java_com_zf_ZRenderer_nativeOnResume, jobject, "ZRenderer.nativeOnResume")

NO_ARGS(Java_com_zf_ZRenderer_nativeVideoFinished, jobject, "ZRenderer.nativeVideoFinished")

JNIEXPORT void JNICALL Java_com_zf_ZURLLoader_nativeAsyncLoadFinished(JNIEnv *env, jobject self, jobject a0, jint a1, jint a2)
{
    jobject sb = start(env, "ZURLLoader.nativeAsyncLoadFinished(");
    addBytes(env, sb, a0);
    sep(env, sb);
    addInt(env, sb, a1);
    sep(env, sb);
    addInt(env, sb, a2);
    end(env, sb);
}

NO_ARGS(Java_com_zf_ads_banner_ZAbstractAdBanner_nativeBannerLoaded, jobject, "ZAbstractAdBanner.nativeBannerLoaded")

ONE_ARG(Java_com_zf_billing_talrator_ZTalratorHelper_nativeSetReward, jclass, jobject, addObj, "ZTalratorHelper.nativeSetReward")

ONE_ARG(Java_com_zf_billing_talrator_ZTalratorHelper_nativeAfterLogin, jclass, jobject, addObj, "ZTalratorHelper.nativeAfterLogin")

ONE_ARG(Java_com_zf_billing_talrator_ZTalratorHelper_nativeBeforeLogout, jclass, jobject, addObj, "ZTalratorHelper.nativeBeforeLogout")

NO_ARGS(Java_com_zf_ytplayer_ZWebPlayerInterface_onClosed, jclass, "ZWebPlayerInterface.onClosed")

ONE_ARG(Java_com_zf_ytplayer_ZWebPlayerInterface_onStateChanged, jclass, jint, addInt, "ZWebPlayerInterface.onStateChanged")

NO_ARGS(Java_com_zf_ytplayer_ZWebPlayerInterface_onOpenYoutube, jclass, "ZWebPlayerInterface.onOpenYoutube")
