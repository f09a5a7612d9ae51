/*
 * Copies files bundled in the app's assets to directories on storage, so the session can read them
 * by path. Each entry point except copyAssetIfAbsent first creates the destination directory chain
 * and then hands single files to copyAsset. copyAsset overwrites the target with a 4 KB buffered
 * stream copy and deletes a partly written file when an IOException occurs. copyAssetDir copies a
 * whole asset folder, copyZipAssets only its zip entries, and copyModelFiles a fixed list of model
 * files. copyAssetIfAbsent writes one file only when its destination path is missing.
 */
package ar.ixvenex;

import android.content.Context;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AssetCopier {
    /**
     * Ignores null and swallows any IOException from close, so it can run in finally blocks
     * without changing the outcome already reached.
     */
    public static void closeQuietly(Closeable closeable) {

        try {
            if (closeable != null)
                closeable.close();
            return;
        } catch (IOException e) {
            return;
        }
    }
    /**
     * Builds the directory chain one level at a time. Splitting "/a/b" gives "", "a" and "b", so
     * the loop creates "/", "//a" and "//a/b", which java.io.File normalizes to "/a" and "/a/b".
     * Each model is then copied from the asset root, replacing any earlier copy.
     */
    public static void copyModelFiles(Context context, String dstModelsDir) {
        String[] arDirs = dstModelsDir.split(File.separator);
        String arDirsPath = "";
        int nIndex = 0;
        for (nIndex = 0; nIndex < arDirs.length; nIndex++) {
            arDirsPath = arDirsPath + File.separator + arDirs[nIndex];
            File rootDirectory = new File(arDirsPath);
            if (!rootDirectory.exists()) {
                rootDirectory.mkdir();
            }
        }
        copyAsset(context, "M_SenseME_Action_5.4.0.model", dstModelsDir, null);
        copyAsset(context, "SENSEME.lic", dstModelsDir, null);
        copyAsset(context, "hand_static_gesture.tflite", dstModelsDir, null);
        copyAsset(context, "body_skeleton.tflite", dstModelsDir, null);
        copyAsset(context, "det1.bin", dstModelsDir, null);
        copyAsset(context, "det2.bin", dstModelsDir, null);
        copyAsset(context, "det3.bin", dstModelsDir, null);
        copyAsset(context, "det1.param.bin", dstModelsDir, null);
        copyAsset(context, "det2.param.bin", dstModelsDir, null);
        copyAsset(context, "det3.param.bin", dstModelsDir, null);
        copyAsset(context, "eye_align.bin", dstModelsDir, null);
        copyAsset(context, "eye_align.param.bin", dstModelsDir, null);
        copyAsset(context, "landmark-model.bin", dstModelsDir, null);
        copyAsset(context, "landmark-model-106.bin", dstModelsDir, null);
        copyAsset(context, "onet.tflite", dstModelsDir, null);
        copyAsset(context, "pnet.tflite", dstModelsDir, null);
        copyAsset(context, "rnet.tflite", dstModelsDir, null);
        copyAsset(context, "facelandmark_mobiletiny2_82900.tflite", dstModelsDir, null);
        copyAsset(context, "graph_net_half_savemodel.tflite", dstModelsDir, null);
        copyAsset(context, "jointpose106-meanshape.ptv", dstModelsDir, null);
        copyAsset(context, "jointpose106-model.tflite", dstModelsDir, null);
        copyAsset(context, "licence.file", dstModelsDir, null);

        copyAsset(context, "human_age_gender.tflite", dstModelsDir, null);
        copyAsset(context, "body_segment.tflite", dstModelsDir, null);
        copyAsset(context, "facedetect.tflite", dstModelsDir, null);
    }
    /**
     * dstDir names the file to write, not a folder that holds it. When dstDir is null or already
     * exists, nothing is copied and true is returned. False comes back only from a failed copy,
     * after the partial file is deleted.
     */
    public static boolean copyAssetIfAbsent(Context context, String assetName, String dstDir) {
        if (dstDir != null) {
            File rootDirectory = new File(dstDir);
            if (!rootDirectory.exists()) {
                InputStream is = null;
                FileOutputStream os = null;
                try {
                    if (rootDirectory.exists()) {
                        rootDirectory.delete();
                    }
                    rootDirectory.createNewFile();
                    is = context.getAssets().open(assetName);
                    if (is == null) {
                        Log.e("copyMode", "the src is not existed");
                        return false;
                    }
                    os = new FileOutputStream(rootDirectory);
                    byte[] buff = new byte[4096];
                    int nLen = 0;
                    while ((nLen = is.read(buff)) > 0) {
                        os.write(buff, 0, nLen);
                    }
                } catch (IOException e) {
                    try {
                        rootDirectory.delete();
                        return false;
                    } finally {
                        closeQuietly(is);
                        closeQuietly(os);
                    }
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                }
            }
        }
        return true;
    }

    /**
     * Always replaces the target: an existing file is deleted and recreated before the copy. With
     * parentName the asset is read from parentName/assetName, otherwise from the asset root.
     * Either way the file is written directly into dstDir.
     */
    public static boolean copyAsset(Context context, String assetName, String dstDir, String parentName) {
        String fileName = null;
        fileName = dstDir + File.separator + assetName;
        if (fileName != null) {
            File rootDirectory = new File(fileName);
            InputStream is = null;
            FileOutputStream os = null;
            try {
                if (rootDirectory.exists()) {
                    rootDirectory.delete();
                }
                rootDirectory.createNewFile();
                if (parentName != null) {
                    is = context.getAssets().open(parentName + File.separator + assetName);
                } else {
                    is = context.getAssets().open(assetName);
                }
                if (is == null) {
                    Log.e("copyMode", "the src is not existed");
                    return false;
                }
                os = new FileOutputStream(rootDirectory);
                byte[] buff = new byte[4096];
                int nLen = 0;
                // read returns -1 at end of stream, which ends the loop; each write covers only
                // the nLen bytes actually read.
                while ((nLen = is.read(buff)) > 0) {
                    os.write(buff, 0, nLen);
                }
            } catch (IOException e) {
                try {
                    rootDirectory.delete();
                    return false;
                } finally {
                    closeQuietly(is);
                    closeQuietly(os);
                }
            } finally {
                closeQuietly(is);
                closeQuietly(os);
            }
        }
        return true;
    }

    /**
     * Copies every entry of the asset folder flat into arStickDir. Returns the built chain path
     * with its leading separator doubled, e.g. "/data/f" gives "//data/f".
     */
    public static String copyAssetDir(Context context, String arAssetDirName, String arStickDir) {
        String[] arFiles = null;
        new ArrayList<String>();
        try {
            arFiles = context.getAssets().list(arAssetDirName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String arDirs[] = arStickDir.split(File.separator);
        String arDirsPath = "";
        int nIndex = 0;
        for (nIndex = 0; nIndex < arDirs.length; nIndex++) {
            arDirsPath = arDirsPath + File.separator + arDirs[nIndex];
            File rootDirectory = new File(arDirsPath);
            if (!rootDirectory.exists()) {
                rootDirectory.mkdir();
            }
        }
        for (String fileName : arFiles){
            copyAsset(context, fileName, arStickDir, arAssetDirName);
        }
        return arDirsPath;
    }
    /**
     * Builds the same directory chain as copyAssetDir, but copies only entries whose names contain
     * ".zip" anywhere, so "a.zip" matches and "a.png" does not.
     */
    public static void copyZipAssets(Context context, String arAssetDirName, String arStickDir) {
        String[] arFiles = null;
        new ArrayList<String>();
        try {
            arFiles = context.getAssets().list(arAssetDirName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String arDirs[] = arStickDir.split(File.separator);
        String arDirsPath = "";
        int nIndex = 0;
        for (nIndex = 0; nIndex < arDirs.length; nIndex++) {
            arDirsPath = arDirsPath + File.separator + arDirs[nIndex];
            File rootDirectory = new File(arDirsPath);
            if (!rootDirectory.exists()) {
                rootDirectory.mkdir();
            }
        }
        for (String fileName : arFiles){
            if (fileName.indexOf(".zip") != -1)
                copyAsset(context, fileName, arStickDir, arAssetDirName);
        }
    }
};
