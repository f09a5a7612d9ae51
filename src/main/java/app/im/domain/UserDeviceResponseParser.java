/*
 * Turns the user-device reply body into a PushConfig by parsing it with ApiUrl.parseJson and
 * passing the result to PushConfig.fromJson.
 */
package app.im.domain;

import com.iqiyi.hcim.entity.PushConfig;

class UserDeviceResponseParser implements Parser<PushConfig> {
  final UserDeviceServiceImpl impl;

  UserDeviceResponseParser(UserDeviceServiceImpl serviceImpl) {
    this.impl = serviceImpl;
  }

  @Override
  public PushConfig parse(String value) {
    return PushConfig.fromJson(ApiUrl.parseJson(value));
  }

}
