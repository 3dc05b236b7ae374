/*
 * Stand-in for the Aclas terminal's device library libAclasArmPos.so (the vendor's native code,
 * not shipped with the sources). It implements only the natives the app reaches:
 *   GalroTec.USBPort.getSerialNumList()  - the serial numbers of the attached USB devices
 *   norlavio.OpScale.native_open/OpenDrawer/native_close/GetLastWeight - the scale box's drawer
 * The simulated terminal has one USB receipt printer, serial "PTR-0001". The Java system property
 * "aclas.usb.serials" (comma separated, may be empty) replaces that list, e.g. to simulate a
 * terminal with no USB printer. The scale box opens (0 = success), kicks its drawer (counted)
 * and reads an empty, stable pan.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_SERIALS "PTR-0001"

static int drawer_kicks = 0;

/* static ArrayList<String> getSerialNumList() */
JNIEXPORT jobject JNICALL Java_GalroTec_USBPort_getSerialNumList(JNIEnv *env, jclass clazz)
{
    jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID init = (*env)->GetMethodID(env, listClass, "<init>", "()V");
    jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
    jobject list = (*env)->NewObject(env, listClass, init);
    if (list == NULL)
        return NULL;

    /* System.getProperty("aclas.usb.serials", DEFAULT_SERIALS) */
    jclass systemClass = (*env)->FindClass(env, "java/lang/System");
    jmethodID getProperty = (*env)->GetStaticMethodID(env, systemClass, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring key = (*env)->NewStringUTF(env, "aclas.usb.serials");
    jstring def = (*env)->NewStringUTF(env, DEFAULT_SERIALS);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, systemClass, getProperty, key, def);
    if ((*env)->ExceptionCheck(env))
        return NULL;

    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    char *copy = strdup(chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    if (copy == NULL)
        return list;

    char *save = NULL;
    for (char *tok = strtok_r(copy, ",", &save); tok != NULL; tok = strtok_r(NULL, ",", &save)) {
        while (*tok == ' ')
            tok++;
        size_t n = strlen(tok);
        while (n > 0 && tok[n - 1] == ' ')
            tok[--n] = '\0';
        if (n == 0)
            continue;
        jstring s = (*env)->NewStringUTF(env, tok);
        (*env)->CallBooleanMethod(env, list, add, s);
        (*env)->DeleteLocalRef(env, s);
    }
    free(copy);
    return list;
}

/* private native int native_open(GalroTec_2 d): 0 = opened (OpScale.Open then starts polling) */
JNIEXPORT jint JNICALL Java_norlavio_OpScale_native_1open(JNIEnv *env, jobject thiz, jobject device)
{
    return 0;
}

/* public native int OpenDrawer(): 0 = drawer kicked */
JNIEXPORT jint JNICALL Java_norlavio_OpScale_OpenDrawer(JNIEnv *env, jobject thiz)
{
    drawer_kicks++;
    return 0;
}

/* private native void native_close() */
JNIEXPORT void JNICALL Java_norlavio_OpScale_native_1close(JNIEnv *env, jobject thiz)
{
}

/* private native WeightInfo GetLastWeight(): an empty pan, stable, at zero, in kg */
JNIEXPORT jobject JNICALL Java_norlavio_OpScale_GetLastWeight(JNIEnv *env, jobject thiz)
{
    jclass infoClass = (*env)->FindClass(env, "norlavio/OpScale$WeightInfo");
    if (infoClass == NULL)
        return NULL;
    jmethodID init = (*env)->GetMethodID(env, infoClass, "<init>", "()V");
    jobject info = (*env)->NewObject(env, infoClass, init);
    if (info == NULL)
        return NULL;
    (*env)->SetBooleanField(env, info, (*env)->GetFieldID(env, infoClass, "isStable", "Z"), JNI_TRUE);
    (*env)->SetBooleanField(env, info, (*env)->GetFieldID(env, infoClass, "isZero", "Z"), JNI_TRUE);
    (*env)->SetObjectField(env, info, (*env)->GetFieldID(env, infoClass, "unit", "Ljava/lang/String;"),
            (*env)->NewStringUTF(env, "kg"));
    return info;
}
