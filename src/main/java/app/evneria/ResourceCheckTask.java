/*
 * Installs four native library files and then hands their paths to the manager. Each file that
 * does not exist yet is copied from its raw resource, a JSON list of name and path pairs is built,
 * and ResultPostTask carries it to the main looper, where initMuse receives it. The copying itself
 * runs on whatever thread runs this task.
 */
package app.evneria;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

class ResourceCheckTask implements Runnable {

    final EvneRiaManager owner;
    final String videoArPath;
    final Context context;
    final String evneRiaPath;
    final String ffmpegPath;
    final String changeVoicePath;

    ResourceCheckTask(EvneRiaManager evneRia, String videoArPath, Context context, String evneRiaPath, String ffmpegPath, String changeVoicePath) {
        this.owner = evneRia;
        this.videoArPath = videoArPath;
        this.context = context;
        this.evneRiaPath = evneRiaPath;
        this.ffmpegPath = ffmpegPath;
        this.changeVoicePath = changeVoicePath;
    }

    @Override
    public void run() {
        try {
            // Only existence is checked, so a file that is already present is kept as it is and
            // not copied again.
            if (!new File(videoArPath).exists()) {
                owner.copyRawResource(context, LibraryResIds.libvideoar_render, videoArPath);
            }
            if (!new File(evneRiaPath).exists()) {
                owner.copyRawResource(context, LibraryResIds.libeditengine, evneRiaPath);
            }
            if (!new File(ffmpegPath).exists()) {
                owner.copyRawResource(context, LibraryResIds.libffmpeg_armv7_neon_nle, ffmpegPath);
            }
            if (!new File(changeVoicePath).exists()) {
                owner.copyRawResource(context, LibraryResIds.libchangevoice, changeVoicePath);
            }

            // The four entries follow the order of the copies above: videoar_render, editengine,
            // ffmpeg, changevoice.
            String params = String.format("{\"files\":[{\"name\":\"videoar_render\",\"path\":\"%s\"},{\"name\":\"editengine\",\"path\":\"%s\"},{\"name\":\"ffmpeg\",\"path\":\"%s\"},{\"name\":\"changevoice\",\"path\":\"%s\"}]}",
                videoArPath, evneRiaPath, ffmpegPath, changeVoicePath);
            new Handler(Looper.getMainLooper()).post(new ResultPostTask(this, params));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
