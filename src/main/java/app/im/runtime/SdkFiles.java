/*
 * Checks external storage and creates the SDK's working directory tree under the app's external
 * files directory. init runs checkSdCard first and builds the directories only when it returns an
 * empty string. Any exception is logged by its message, and init returns normally.
 */
package app.im.runtime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import im.util.ImLog;
import im.util.IoUtils;

import java.io.File;

public class SdkFiles {

    public static final String AVATAR_DIR = "image" + File.separator + "avatar";
    private static final String[] DIRECTORIES = {
        "image", "update", "audio", "crash", "log", "data", AVATAR_DIR, "video"
    };
    private static SdkFiles INSTANCE = new SdkFiles();
    private String rootPath;

    /**
     * @return 如果没有错误，result = ""
     */
    @SuppressLint("NewApi")
    private String checkSdCard() {
        String result = "";// 如果没有错误，result的值为空字符串
        long freeSize = 0;
        // Only a mounted card is measured and only a removed card is an error; any other state
        // returns an empty string, so init goes on.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 判断是否可以对SD卡进行读写操作
            File sdcardDir = Environment.getExternalStorageDirectory();// 取得SD卡文件路径
            if (sdcardDir.exists()) {
                try {
                    StatFs sf = new StatFs(sdcardDir.getPath());
                    long blockSize;
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // 先强制转换再计算
                        int blockSizeInt = sf.getBlockSize();
                        long availBlocks = sf.getAvailableBlocks();
                        // The int block size is widened before multiplying so large counts do not
                        // overflow int. For example, 4096-byte blocks times 51200 free blocks give
                        // 209715200 bytes, or 200 MB.
                        blockSize = (long) blockSizeInt * availBlocks / 1024 / 1024;
                    } else {
                        // API 18 才有
                        blockSize = sf.getBlockSizeLong();
                        long availBlocks = sf.getAvailableBlocksLong();
                        blockSize = blockSize * availBlocks / 1024 / 1024;
                    }
                    freeSize = blockSize;
                    ImLog.logDebug("SDKFiles checkSdCard, free size：" + freeSize);
                    // Less than 100 MB free returns an error message, which makes init skip
                    // directory creation.
                    if (freeSize < 100) {// 判断SD卡上是否有足够的空间
                        result = "free size < 100";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (Environment.getExternalStorageState().equals(Environment.MEDIA_REMOVED)) {// SD卡不存在
            result = "There is no sd card.";
        }
        return result;
    }

    public static void init(Context context, String sdkRootDirName) {
        try {
            String res = INSTANCE.checkSdCard();
            if (TextUtils.isEmpty(res)) {// 如果没错
                INSTANCE.createDirs(context, sdkRootDirName);
            }
        } catch (Exception e) {
            ImLog.logError("SDKFiles init, error: " + e.getMessage());
        }
    }

    private void createDirs(Context context, String sdkRootDirName) {
        File rootDir;
        File parentDir = context.getExternalFilesDir(null);
        IoUtils.checkNotNull(parentDir, "get ext file dir failed.");
        // A null or empty root name falls back to hermes.
        if (TextUtils.isEmpty(sdkRootDirName)) {
            sdkRootDirName = "hermes";
        }
        rootDir = new File(parentDir, sdkRootDirName);
        rootPath = rootDir.getAbsolutePath();
        // Each directory is made along with its parents; a failure is logged and the loop moves on
        // to the next one.
        for (String dirName : DIRECTORIES) {
            File dir = new File(rootPath, dirName);
            boolean suc = true;
            if (!dir.exists()) {
                suc = dir.mkdirs();
            }
            if (!suc) {
                ImLog.logError("SDKFiles makeFilesDir, make dirs failed.");
            }
        }
    }
}
