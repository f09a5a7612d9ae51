/*
 * Passport callback built by AuthLoginHandler for a logged-out user; on success it has the owning
 * handler's bridge agent show the authorization with the stored activity, name and icon, and it
 * ignores the result string.
 */
package com.iqiyi.webcontainer.commonwebview;

import android.app.Activity;

import org.velreren.video.module.icommunication.Callback;

class AuthCallback extends Callback<String>
{
  final AuthLoginHandler owner;
  final Activity activity;
  final String authName;
  final String authIcon;

  AuthCallback(AuthLoginHandler owner, Activity activity, String authName, String authIcon)
  {
    this.owner = owner;
    this.activity = activity;
    this.authName = authName;
    this.authIcon = authIcon;
  }

  @Override
  public void onSuccess(String result)
  {
    this.owner.owner.showAuthorization(this.activity, this.authName, this.authIcon);
  }
}
