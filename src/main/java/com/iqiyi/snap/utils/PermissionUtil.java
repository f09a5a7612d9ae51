/*
 * Answers whether the app holds a runtime permission. checkSystemPermission is the entry point:
 * below API 23 it returns true. On the ROM and API level matched by isVivoOnAndroid7, camera and
 * microphone are checked by actually opening the device. Every other case goes to a
 * package-manager permission check, whose call differs when RomUtil reports the other ROM.
 */
package com.iqiyi.snap.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.support.v4.content.PermissionChecker;

import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.Logger;

import java.lang.reflect.Field;

public class PermissionUtil {

  // Reads the camera's hidden permission flag; treats the permission as granted if it cannot be read.
  public static boolean hasCameraPermission() {
    Camera camera = null;
    try {
      // Failures take the catch path and report the permission as granted. That covers a camera
      // that cannot be opened, and a null result, which Camera.open returns when there is no
      // back-facing camera and which then fails at getClass.
      camera = Camera.open();
      Field field = camera.getClass().getDeclaredField("mHasPermission");
      field.setAccessible(true);
      Boolean hasPermission = (Boolean) field.get(camera);
      // Release before returning, so that the camera is not left held by this probe.
      camera.release();
      return hasPermission;
    } catch (Exception e) {
      e.printStackTrace();
      if (camera != null) {
        camera.release();
      }
      return true;
    }
  }

  /**
   * Returns false when the check throws, and logs the permission with its result either way.
   */
  public static boolean hasSelfPermission(Context context, String permission) {
    Logger.logDebug("PermissionUtil", "hasSelfPermission : " + permission);
    boolean result = false;
    try {
      if(RomUtil.isMiuiRom()) {
        // On this ROM the check uses the Binder calling pid and uid through PermissionChecker.
        // That call can also report app-op denials, not just the manifest grant.
        if(PermissionChecker.checkPermission(context, permission, Binder.getCallingPid(), Binder.getCallingUid(), context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
          result = true;
        } else {
          result = false;
        }
      } else {
        // Elsewhere the check uses this process's own pid and uid.
        if(context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED) {
          result = true;
        } else {
          result = false;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Logger.logDebug("PermissionUtil", "hasSelfPermission : " + permission + ", " + result);
    return result;
  }

  public static boolean checkSystemPermission(final String str) {
    Logger.logDebug("PermissionUtil", ": checkSystemPermission permision=" + str);
    boolean granted;
    // Before API 23 (M), permissions are granted at install time, so no check is made.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
      return true;
    }
    // The device probes apply only to the exact permission strings for camera and audio recording.
    // Any other permission falls through to hasSelfPermission, even on this ROM.
    if (isVivoOnAndroid7() && str.equals("android.permission.CAMERA")) {
      granted = hasCameraPermission();
    } else if (isVivoOnAndroid7() && str.equals("android.permission.RECORD_AUDIO")) {
      granted = hasRecordAudioPermission();
    } else {
      granted = hasSelfPermission(SnapApplication.getInstance().getApplicationContext(), str);
    }
    return granted;
  }

  public static boolean hasRecordAudioPermission() {
      //麦克风音频采样率
      int sampleRate = 44100;
      //录音设置为双声道
      int channelCount = AudioFormat.CHANNEL_IN_STEREO;
      // The recorder is opened on the microphone at 44100 Hz, in stereo, with 16-bit PCM and the
      // minimum buffer size for those settings. The result depends on whether recording actually
      // starts, not on a permission query.
      AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelCount, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(sampleRate, channelCount, AudioFormat.ENCODING_PCM_16BIT));
      try {
          audioRecord.startRecording();
      } catch (IllegalStateException ignored) {
          ignored.printStackTrace();
      }
      boolean hasPermission;
      // If startRecording failed or was ignored, the state is not RECORDING and permission is
      // treated as denied. The recorder is released in both branches, and it is stopped first only
      // if it started.
      if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
          hasPermission = false;
          audioRecord.release();
      } else {
          hasPermission = true;
          audioRecord.stop();
          audioRecord.release();
      }
      return hasPermission;
  }

  public static boolean isVivoOnAndroid7() {
    // Matches the ROM reported by RomUtil on exactly API level 25 (N_MR1), with no lower or higher
    // versions.
    return RomUtil.isVivo() && Build.VERSION.SDK_INT == Build.VERSION_CODES.N_MR1;
  }
}
