package app.protocol.text;

import com.google.protobuf.nano.MessageNano;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The push payload's wire form: what is written reads back, and fields it does not know are skipped. */
public class PayloadMessageTest {

    @Test
    public void roundTripSkipsUnknownFields() throws Exception {
        PayloadMessage sent = new PayloadMessage();
        sent.pushId = "p-1";
        sent.clientId = "c-2";
        sent.extra = "{\"feedId\":9}";
        byte[] known = MessageNano.toByteArray(sent);
        // field 7, length-delimited, "xy": unknown to PayloadMessage
        byte[] wire = new byte[known.length + 4];
        wire[0] = 58;
        wire[1] = 2;
        wire[2] = 'x';
        wire[3] = 'y';
        System.arraycopy(known, 0, wire, 4, known.length);

        PayloadMessage read = MessageNano.mergeFrom(new PayloadMessage(), wire);

        assertEquals("p-1", read.pushId);
        assertEquals("c-2", read.clientId);
        assertEquals("{\"feedId\":9}", read.extra);
    }
}
