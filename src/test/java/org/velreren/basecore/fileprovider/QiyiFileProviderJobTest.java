/*
 * Writes a six-byte file into the app's cache directory and turns its path into a uri with
 * FileProviderHelper.getUriForFile. It checks that the uri has the content scheme and the
 * authority "<package>.fileprovider", then reads the bytes back through the content resolver.
 */
package org.velreren.basecore.fileprovider;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import com.iqiyi.snap.app.TestSnapApplication;

import static org.junit.Assert.assertEquals;

/**
 * A file that the app shares with another app (an installer, a camera, a picker) gets a content uri of the
 * manifest's QiyiFileProvider, through which the file reads back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class QiyiFileProviderJobTest {

    @Test
    public void sharedFileReadsBackThroughTheProvider() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "shared.txt");
        // Try-with-resources closes the stream, so the bytes are written out before the provider
        // opens the file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("shared".getBytes(StandardCharsets.UTF_8));
        }
        // getUriForFile is given the path string, not the File.
        Uri uri = FileProviderHelper.getUriForFile(app, file.getPath());
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            // The 16-byte buffer holds all 6 bytes; the count from read becomes the string's
            // length, and a read of -1 would make the String constructor throw.
            byte[] buffer = new byte[16];
            assertEquals("shared", new String(buffer, 0, in.read(buffer), StandardCharsets.UTF_8));
        }
    }
}
