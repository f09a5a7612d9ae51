/*
 * Nano protobuf message for one pingback event. It has eleven fields: strings for app, session,
 * user, event, error and page, plus nested DeviceInfo and TimeRange messages. Empty strings and
 * null messages are the defaults and are never put on the wire. For that reason
 * computeSerializedSize and writeTo must test the same conditions so the size matches the bytes
 * written, while mergeFrom assigns fields by tag.
 */
package im.proto;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

public final class PingbackMessage extends MessageNano {

  /**
   * Field numbers follow declaration order, from 1 for appId through 11 for timing.
   */
  public String appId;
  public String appVersion;
  public String sessionId;
  public String userId;
  public DeviceInfo deviceInfo;
  public String eventName;
  public String eventParams;
  public String errorCode;
  public String errorMessage;
  public String pageName;
  public TimeRange timing;

  public PingbackMessage() {
    clear();
  }

  /**
   * Resets every field to its default and returns this for chaining; the constructor calls it, so
   * the string fields start as empty strings, not null.
   */
  public PingbackMessage clear() {
    appId = "";
    appVersion = "";
    sessionId = "";
    userId = "";
    deviceInfo = null;
    eventName = "";
    eventParams = "";
    errorCode = "";
    errorMessage = "";
    pageName = "";
    timing = null;
    // -1 marks the cached size as not yet computed, so the next size query recomputes it.
    cachedSize = -1;
    return this;
  }

  @Override
  protected int computeSerializedSize() {
    // Starts from the base class amount, then adds tag, length prefix and bytes for each
    // non-default field.
    int size = super.computeSerializedSize();
    if (!appId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(1, appId);
    }
    if (!appVersion.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(2, appVersion);
    }
    if (!sessionId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(3, sessionId);
    }
    if (!userId.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(4, userId);
    }
    if (this.deviceInfo != null) {
      // A nested message adds its own encoded size plus its tag and length prefix.
      size += CodedOutputByteBufferNano.computeMessageSize(5, this.deviceInfo);
    }
    if (!eventName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(6, eventName);
    }
    if (!eventParams.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(7, eventParams);
    }
    if (!errorCode.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(8, errorCode);
    }
    if (!errorMessage.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(9, errorMessage);
    }
    if (!pageName.equals("")) {
      size += CodedOutputByteBufferNano.computeStringSize(10, pageName);
    }
    if (this.timing != null) {
      size += CodedOutputByteBufferNano.computeMessageSize(11, this.timing);
    }
    return size;
  }

  /**
   * Reads fields until the input ends, overwriting strings and merging nested messages into any
   * existing instance.
   */
  @Override
  public PingbackMessage mergeFrom(
          com.google.protobuf.nano.CodedInputByteBufferNano input)
          throws java.io.IOException {
    while (true) {
      // A tag is the field number shifted left by three, ORed with the wire type; e.g. 10 is field
      // 1 with type 2 (length-delimited), and 90 is field 11.
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 at the end of the input.
        case 0:
          return this;
        default: {
          // Unknown tags are skipped; a false return, as for an end-group tag, ends parsing.
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
        }
        case 10: {
          appId = input.readString();
          break;
        }
        case 18: {
          appVersion = input.readString();
          break;
        }
        case 26: {
          sessionId = input.readString();
          break;
        }
        case 34: {
          userId = input.readString();
          break;
        }
        case 42: {
          // Created on first use; a repeated field 5 merges into the same DeviceInfo instead of
          // replacing it.
          if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo();
          }
          input.readMessage(this.deviceInfo);
          break;
        }
        case 50: {
          eventName = input.readString();
          break;
        }
        case 58: {
          eventParams = input.readString();
          break;
        }
        case 66: {
          errorCode = input.readString();
          break;
        }
        case 74: {
          errorMessage = input.readString();
          break;
        }
        case 82: {
          pageName = input.readString();
          break;
        }
        case 90: {
          // Same lazy creation and merge as deviceInfo, for field 11.
          if (this.timing == null) {
            this.timing = new TimeRange();
          }
          input.readMessage(this.timing);
          break;
        }
      }
    }
  }

  /**
   * Writes the non-default fields in field-number order, then whatever the base class writes.
   */
  @Override
  public void writeTo(CodedOutputByteBufferNano output)
          throws IOException {
    // Uses the same emptiness tests as computeSerializedSize, so the computed size and the written
    // bytes agree.
    if (!appId.equals("")) {
      output.writeString(1, appId);
    }
    if (!appVersion.equals("")) {
      output.writeString(2, appVersion);
    }
    if (!sessionId.equals("")) {
      output.writeString(3, sessionId);
    }
    if (!userId.equals("")) {
      output.writeString(4, userId);
    }
    if (this.deviceInfo != null) {
      output.writeMessage(5, this.deviceInfo);
    }
    if (!eventName.equals("")) {
      output.writeString(6, eventName);
    }
    if (!eventParams.equals("")) {
      output.writeString(7, eventParams);
    }
    if (!errorCode.equals("")) {
      output.writeString(8, errorCode);
    }
    if (!errorMessage.equals("")) {
      output.writeString(9, errorMessage);
    }
    if (!pageName.equals("")) {
      output.writeString(10, pageName);
    }
    if (this.timing != null) {
      output.writeMessage(11, this.timing);
    }
    super.writeTo(output);
  }
}
