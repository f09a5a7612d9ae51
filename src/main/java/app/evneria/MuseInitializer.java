/*
 * Initializes the effect engine from a JSON string. It loads native code via initSo, builds a
 * project config whose material, resource and log paths sit under a muse directory, then calls
 * initNle and applies an empty configuration, in that order.
 */
package app.evneria;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import app.editor.core.NleEngine;
import video.effect.model.EmptyConfig;
import video.effect.model.ProjectConfig;

import java.io.File;

public final class MuseInitializer {
    public final static MuseInitializer instance = new MuseInitializer();

    @SuppressLint("SdCardPath")
    public static final void init(Context context, String json) {
        Log.d("MusesInitializer", "initMuse result: " + NleEngine.initSo(json) + ", json: " + json);

        File pathDir = null;
        // Falls back to /sdcard/muse when there is no context, or when external storage is
        // unavailable and getExternalFilesDir returns null.
        if (context != null) {
            pathDir = context.getExternalFilesDir("muse");
        }
        if (pathDir == null) {
            pathDir = new File("/sdcard/muse");
        }

        File pathRelative = new File(pathDir, "test_material");
        File resPathRelative = new File(pathDir, "resources");
        File outputPathRelative = new File(pathDir, "logs");


        String path = pathRelative.getAbsolutePath();
        String resPath = resPathRelative.getAbsolutePath();
        String outputPath = outputPathRelative.getAbsolutePath();
        ProjectConfig.Builder projectConfigBuilder = new ProjectConfig.Builder("mobile_android_player", "YOUR_APP_KEY", "YOUR_PLATFORM_ID");

        projectConfigBuilder.setMaterialPaths(pathDir.getAbsolutePath(), path, resPath);
        projectConfigBuilder.setLogOptions(outputPath, 2, 0);

        ProjectConfig config = projectConfigBuilder.build();
        // These fields, set after build, replace the builder's values; outputDir is the muse root,
        // not the logs folder given to setLogOptions.
        config.testMaterialDir = new File(pathDir, "test_material").getAbsolutePath();
        config.resourceDir = new File(pathDir, "resources").getAbsolutePath();
        config.outputDir = pathDir.getAbsolutePath();

        NleEngine.initNle(config, context);


        NleEngine.configure(new EmptyConfig());
    }

    private MuseInitializer() {
    }

}
