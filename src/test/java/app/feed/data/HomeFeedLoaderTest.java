package app.feed.data;

import android.os.Looper;

import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class HomeFeedLoaderTest {

    /** The recommended feeds answering before the recommended bloggers leave the home load unfinished. */
    @Test
    public void homeLoadIsNotFinishedBeforeTheRecommendedBloggersAnswer() throws Exception {
        HomeFeedLoader loader = HomeFeedLoader.getInstance();
        // the app's start loads the home feeds first; it is let finish before the load watched here
        for (int i = 0; i < 100 && !loader.isAllFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        loader.isGetReommendFeedFinish = false;
        loader.isGetReommendBloggerFinish = false;
        new RecommendLoadedCallback(loader).onResult(true, null);
        assertFalse(loader.isAllFinished());
    }
}
