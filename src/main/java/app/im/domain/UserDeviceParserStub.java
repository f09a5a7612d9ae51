/*
 * Declares an abstract PushConfig parser type that adds no members of its own.
 */
package app.im.domain;

import com.iqiyi.hcim.entity.PushConfig;

abstract class UserDeviceParserStub implements Parser<PushConfig> {
}
