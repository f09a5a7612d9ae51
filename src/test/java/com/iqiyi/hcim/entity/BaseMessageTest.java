/*
 * Round-trips a BaseMessage through an Android Parcel, as it would travel between processes, and
 * checks that fields that were set survive while enum fields left unset come back null.
 */
package com.iqiyi.hcim.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseMessageTest {

    private static BaseMessage throughParcel(BaseMessage message) {
        Parcel parcel = Parcel.obtain();
        try {
            message.writeToParcel(parcel, 0);
            // Rewinding to 0 makes the reader start at the first written byte rather than at the
            // end of the data.
            parcel.setDataPosition(0);
            return BaseMessage.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycling in finally returns the parcel to the pool even when writing or reading
            // throws.
            parcel.recycle();
        }
    }

    @Test
    public void aMessageCrossesTheServiceBoundaryIntact() {
        BaseMessage message = new BaseMessage("hello").setMessageId("id-1");
        message.setPrivacyType(BaseMessage.PrivacyType.PRIVATE);
        BaseMessage copy = throughParcel(message);
        assertEquals("hello", copy.getBody());
        assertEquals("id-1", copy.getMessageId());
        assertEquals(BaseMessage.PrivacyType.PRIVATE, copy.getPrivacyType());
    }

    @Test
    public void unsetEnumsComeBackAsNull() {
        BaseMessage copy = throughParcel(new BaseMessage("x"));
        assertNull(copy.getPrivacyType());
        assertNull(copy.getType());
    }
}
