/*
 * Turns the user-meta reply body into a MuteConfig by parsing it with ApiUrl.parseJson and passing
 * the result to MuteConfig.fromJson.
 */
package app.im.domain;

import com.iqiyi.hcim.entity.MuteConfig;

class UserMetaResponseParser implements Parser<MuteConfig> {
  final UserMetaServiceImpl impl;

  UserMetaResponseParser(UserMetaServiceImpl serviceImpl) {
    this.impl = serviceImpl;
  }

  @Override
  public MuteConfig parse(String value) {
    return MuteConfig.fromJson(ApiUrl.parseJson(value));
  }

}
