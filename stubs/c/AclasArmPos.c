/*
 * Stand-in for the Aclas terminal's device library libAclasArmPos.so (the vendor's native code,
 * not shipped with the sources). It implements only the natives the app reaches:
 *   CommDevice.USBPort.getSerialNumList()  - the serial numbers of the attached USB devices
 *   aclasdriver.OpScale.native_open/OpenDrawer - the scale box's drawer
 * The simulated terminal has one USB receipt printer, serial "PTR-0001". The scale box opens
 * (0 = success) and kicks its drawer.
 */
#include <jni.h>

/* static ArrayList<String> getSerialNumList() */
JNIEXPORT jobject JNICALL Java_CommDevice_USBPort_getSerialNumList(JNIEnv *env, jclass clazz)
{
    jclass listClass = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID init = (*env)->GetMethodID(env, listClass, "<init>", "()V");
    jmethodID add = (*env)->GetMethodID(env, listClass, "add", "(Ljava/lang/Object;)Z");
    jobject list = (*env)->NewObject(env, listClass, init);
    if (list == NULL)
        return NULL;
    (*env)->CallBooleanMethod(env, list, add, (*env)->NewStringUTF(env, "PTR-0001"));
    return list;
}

/* private native int native_open(CommDevice d): 0 = opened (OpScale.Open then starts polling) */
JNIEXPORT jint JNICALL Java_aclasdriver_OpScale_native_1open(JNIEnv *env, jobject thiz, jobject device)
{
    return 0;
}

/* public native int OpenDrawer(): 0 = drawer kicked */
JNIEXPORT jint JNICALL Java_aclasdriver_OpScale_OpenDrawer(JNIEnv *env, jobject thiz)
{
    return 0;
}
