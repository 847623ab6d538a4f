/*
 * Stand-in for the slider game's native side (the Cocos2d-x game is not rebuilt here): it takes
 * each message the host sends through CocosConnector.messageToCocos and prints it, to show that
 * it arrived.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_dalmenia_slidergamelib_CocosConnector_messageToCocos(JNIEnv *env, jclass clazz, jstring message) {
    const char *text = (*env)->GetStringUTFChars(env, message, NULL);
    printf("game received: %s\n", text);
    fflush(stdout);
    (*env)->ReleaseStringUTFChars(env, message, text);
}
