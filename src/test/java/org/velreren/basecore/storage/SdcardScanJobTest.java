package org.velreren.basecore.storage;

import static org.junit.Assert.assertFalse;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.video.download.filedownload.QiyiDownloadCoreService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The download service's start prepares its storage and scans the device's volumes again: the list of
 * volumes that the free-space check reads is filled anew.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class SdcardScanJobTest {

    @Test
    public void theDownloadServiceStartScansTheVolumes() throws Exception {
        StorageUtils.storages.clear();
        Robolectric.buildService(QiyiDownloadCoreService.class).create();
        TestSignIn.await(() -> !StorageUtils.storages.isEmpty());

        assertFalse(StorageUtils.storages.isEmpty());
    }
}
