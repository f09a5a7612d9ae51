/* Stand-in for the AR human-analysis SDK's native library (libqyar_human_analysis.so), which can't be had.
 * DetectionManager loads it before any detection call; the SDK's JNI entry (DetectionModule, stubs/java)
 * answers those calls as an open detector that finds nothing, so the library only has to load. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    return JNI_VERSION_1_6;
}
