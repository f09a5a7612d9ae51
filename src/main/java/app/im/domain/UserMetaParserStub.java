/*
 * Declares an abstract MuteConfig parser type that adds no members of its own.
 */
package app.im.domain;

import com.iqiyi.hcim.entity.MuteConfig;

abstract class UserMetaParserStub implements Parser<MuteConfig> {
}
