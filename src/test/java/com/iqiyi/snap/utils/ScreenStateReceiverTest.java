/*
 * Checks that ScreenStateReceiver turns screen broadcasts into booleans on an RxJava emitter. The
 * receiver is created inside Observable.create, so subscribing with test() runs the lambda and
 * sets the field before onReceive is called directly. A screen-off broadcast gives false, a
 * screen-on broadcast gives true, and a user-present broadcast emits nothing.
 */
package com.iqiyi.snap.utils;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateReceiverTest {

    private ScreenStateReceiver receiver;

    @Test
    public void screenOnAndOffBecomeTrueAndFalseOthersAreIgnored() {
        TestObserver<Boolean> observer = Observable.<Boolean>create(emitter -> receiver = new ScreenStateReceiver(emitter)).test();

        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_OFF));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_USER_PRESENT));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(Intent.ACTION_SCREEN_ON));

        // assertValues checks both count and order, so a value emitted for USER_PRESENT would fail
        // it.
        observer.assertValues(false, true);
    }
}
