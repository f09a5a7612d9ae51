/*
 * Drives the lite login's region control end to end. Clicking it starts AreaCodeListActivity for a
 * result, and the list fills from the server. Clicking a row finishes the list with a result,
 * which is fed back to the login page so the control shows "+65". The helper find searches the
 * window's view tree by text, because list rows exist only once they are bound.
 */
package org.velreren.android.video.ui.account.areacode;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.iqiyi.snap.app.TestSignIn;
import com.iqiyi.snap.app.TestSnapApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

import passport.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lite login's region button: the area codes the passport server supports, one picked and handed back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestSnapApplication.class)
public class AreaCodeJobTest {

    /**
     * Depth-first search that returns the first TextView whose text contains the substring, or
     * null. The instanceof test sits in the loop condition, so a plain view runs no iterations and
     * its branch ends in null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void picksAnAreaCodeFromTheServersList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiteAccountActivity.class).putExtra("actionid", 1);
        LiteAccountActivity login = Robolectric.buildActivity(LiteAccountActivity.class, intent).setup().get();
        login.findViewById(R.id.phone_my_account_region_choice).performClick();
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(AreaCodeListActivity.class.getName(), started.intent.getComponent().getClassName());

        AreaCodeListActivity areas = Robolectric.buildActivity(AreaCodeListActivity.class, started.intent).setup().get();
        View root = areas.getWindow().getDecorView();
        RecyclerView list = areas.findViewById(R.id.rv);
        // the server's list: its home region, four most used, then all eight it supports
        assertTrue(TestSignIn.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 13));
        // The last of the 13 positions is scrolled to so that its row gets bound. The await below
        // then polls until a view with that label exists in the window.
        list.scrollToPosition(12);
        assertTrue(TestSignIn.await(() -> find(root, "新加坡") != null));
        View row = find(root, "新加坡");
        // The match is the label TextView. Climbing parents until one has a click listener reaches
        // the row's clickable container.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        assertTrue(areas.isFinishing());

        // Results are not passed between activities built separately, so the list's result intent
        // is handed to the login page by hand, under the original request intent.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("+65", ((TextView) login.findViewById(R.id.phone_my_account_region_choice)).getText().toString());
    }
}
