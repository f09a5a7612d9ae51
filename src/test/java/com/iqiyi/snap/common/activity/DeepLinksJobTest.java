/*
 * Opens iqiyisnap links in SchemeActivity and checks each outcome. A fragment host puts its page
 * into scheme_root, with or without an action bar. An activity host is started with the link under
 * PARAM_KEY_URI, and the scheme page finishes. An unknown host does nothing. A host that needs
 * login leads to LiteAccountActivity. The deeplink and content parameters fill the back popup.
 * Last, every host in the mapper's spec table must resolve to a registered activity or make a
 * fragment that carries its link.
 */
package com.iqiyi.snap.common.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.app.TestSnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.demo.HomeDemoFragment;
import com.iqiyi.snap.demo.KotlinDemoFragment;
import com.iqiyi.snap.ui.home.activity.HomeActivity;
import com.iqiyi.snap.utils.DeepLinkUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;

import org.velreren.android.video.ui.account.lite.LiteAccountActivity;
import org.velreren.context.back.BackPopLayerManager;
import org.velreren.context.back.BackPopupInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** iqiyisnap://HOST links through SchemeActivity: the page of the host in its style, activities forwarded, the login gate. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class DeepLinksJobTest {

    @Before
    public void setUp() {
        // Frames are paused before every test, so page setup runs without layout passes driven by
        // the clock.
        ShadowChoreographer.setPaused(true);
    }

    private static SchemeActivity open(String link) {
        SchemeActivity activity = Robolectric.buildActivity(SchemeActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // 100 ms of looper time lets work that the page posts while opening run before the test
        // looks at it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void aFragmentHostOpensItsPageInItsStyle() {
        SchemeActivity plain = open("iqiyisnap://kotlindemo");
        assertTrue(plain.getSupportFragmentManager().findFragmentById(R.id.scheme_root) instanceof KotlinDemoFragment);
        // kotlindemo is expected with no action bar, while homedemo below is expected to have one.
        assertNull(plain.getSupportActionBar());

        SchemeActivity clearBar = open("iqiyisnap://homedemo");
        assertTrue(clearBar.getSupportFragmentManager().findFragmentById(R.id.scheme_root) instanceof HomeDemoFragment);
        assertNotNull(clearBar.getSupportActionBar());
    }

    @Test
    public void anActivityHostIsForwardedWithItsLink() {
        SchemeActivity scheme = open("iqiyisnap://home?from=test");
        Intent next = shadowOf(scheme).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Uri.parse("iqiyisnap://home?from=test"), next.getParcelableExtra("PARAM_KEY_URI"));
        // After forwarding, the scheme page closes itself, so only the target page stays.
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void anUnknownHostOpensNothing() {
        SchemeActivity scheme = open("iqiyisnap://nowhere");
        assertNull(scheme.getSupportFragmentManager().findFragmentById(R.id.scheme_root));
        assertNull(shadowOf(scheme).getNextStartedActivity());
        // An unknown host neither shows a page nor starts one, and the scheme page stays open
        // rather than closing on nothing.
        assertFalse(scheme.isFinishing());
    }

    @Test
    public void aLinkThatNeedsLoginAsksForItFirst() {
        SchemeActivity scheme = open("iqiyisnap://kotlindemo");
        BaseFragment page = (BaseFragment) scheme.getSupportFragmentManager().findFragmentById(R.id.scheme_root);

        // attentionmessage opens directly, with its link as the started intent's data. homemessage
        // instead starts LiteAccountActivity, because the fresh test process has no signed-in
        // user.
        page.openUri("iqiyisnap://attentionmessage");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Uri.parse("iqiyisnap://attentionmessage"), shadowOf(scheme).getNextStartedActivity().getData());

        page.openUri("iqiyisnap://homemessage");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LiteAccountActivity.class.getName(), shadowOf(scheme).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLinkFromAnotherAppSetsTheWayBack() {
        open("iqiyisnap://kotlindemo?content=back&deeplink=other%3A%2F%2Fa");
        BackPopupInfo info = BackPopLayerManager.getInstance().getPopupInfo();
        assertEquals("other://a", info.action);
        assertEquals("back", info.content);
    }

    @Test
    public void everyHostNamesAPageThatCanBeMadeOrARegisteredActivity() throws Exception {
        UrlMapper mapper = SnapApplication.getInstance().getComponentFactory();
        Field table = UrlMapper.class.getDeclaredField("specTable");
        table.setAccessible(true);
        // The spec table is read by reflection so every registered host is checked, not a
        // hand-picked list.
        for (UrlSpec spec : ((UrlSpecTable) table.get(mapper)).specItems) {
            Uri link = Uri.parse("iqiyisnap://" + spec.host);
            if (spec.host.equals(DeepLinkUrls.getMusesVideoPublishHost())) {
                // made only from an editing session, which the editor opens before it links here
                continue;
            }
            if (spec.activity != null) {
                Intent intent = mapper.createIntent(RuntimeEnvironment.getApplication(), link);
                // A non-null resolveActivity means the package manifest declares the target
                // activity; the host is the failure message.
                assertNotNull(spec.host, intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
            } else {
                Fragment page = mapper.createFragment(link);
                assertNotNull(spec.host, page);
                // Each made fragment must carry its own link under PARAM_KEY_URI.
                assertEquals(link, page.getArguments().getParcelable("PARAM_KEY_URI"));
            }
        }
    }
}
