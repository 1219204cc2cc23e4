/*
 * Stand-in for the game's native library "game" (the cocos2d-x engine and the game's C++ side).
 * It answers the native methods of com.teltano.sugar.Sugar that the Java side calls and prints
 * each call with its arguments on System.out, so that a run or a test sees each call the game gets.
 */
#include <jni.h>
#include <stdio.h>

static void print_call(JNIEnv *env, const char *name, jstring *args, int count, const char *extra)
{
    char line[2048];
    size_t used = (size_t) snprintf(line, sizeof line, "game: %s(", name);
    for (int i = 0; i < count && used < sizeof line; i++) {
        const char *text = args[i] ? (*env)->GetStringUTFChars(env, args[i], NULL) : NULL;
        used += (size_t) snprintf(line + used, sizeof line - used, "%s%s", i ? ", " : "", text ? text : "null");
        if (text) (*env)->ReleaseStringUTFChars(env, args[i], text);
    }
    if (extra && used < sizeof line) used += (size_t) snprintf(line + used, sizeof line - used, "%s", extra);
    if (used < sizeof line) snprintf(line + used, sizeof line - used, ")");

    jclass system = (*env)->FindClass(env, "java/lang/System");
    jfieldID outField = (*env)->GetStaticFieldID(env, system, "out", "Ljava/io/PrintStream;");
    jobject out = (*env)->GetStaticObjectField(env, system, outField);
    jclass printStream = (*env)->GetObjectClass(env, out);
    jmethodID println = (*env)->GetMethodID(env, printStream, "println", "(Ljava/lang/String;)V");
    jstring message = (*env)->NewStringUTF(env, line);
    (*env)->CallVoidMethod(env, out, println, message);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_nativePaySucc(JNIEnv *env, jclass cls, jstring productId)
{
    print_call(env, "nativePaySucc", &productId, 1, NULL);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_nativePayFailed(JNIEnv *env, jclass cls, jstring productId)
{
    print_call(env, "nativePayFailed", &productId, 1, NULL);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_nativeFendeDexLogin(JNIEnv *env, jclass cls, jstring unionId, jstring nick, jstring token)
{
    jstring args[] = { unionId, nick, token };
    print_call(env, "nativeFendeDexLogin", args, 3, NULL);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_nativeRewardAdCompleted(JNIEnv *env, jclass cls)
{
    print_call(env, "nativeRewardAdCompleted", NULL, 0, NULL);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_nativeRewardAdDismiss(JNIEnv *env, jclass cls)
{
    print_call(env, "nativeRewardAdDismiss", NULL, 0, NULL);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_nativeShareSuccess(JNIEnv *env, jclass cls, jint platform)
{
    char number[16];
    snprintf(number, sizeof number, "%d", (int) platform);
    print_call(env, "nativeShareSuccess", NULL, 0, number);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_onQQAuth(JNIEnv *env, jclass cls, jstring openId, jstring accessToken, jstring nick, jstring avatar)
{
    jstring args[] = { openId, accessToken, nick, avatar };
    print_call(env, "onQQAuth", args, 4, NULL);
}

JNIEXPORT void JNICALL Java_com_teltano_sugar_Sugar_onAuthFailed(JNIEnv *env, jclass cls)
{
    print_call(env, "onAuthFailed", NULL, 0, NULL);
}
