/*
 * Posted by onLoginError for an invalid token; gives the callback the same pair QuickLoginCallback
 * sends on generic errors.
 */
package org.velreren.android.video.ui.account.dialog;

class RetryRunnable
  implements Runnable
{
  final ThirdPartyLoginHandler owner;
  
  RetryRunnable(ThirdPartyLoginHandler owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    if (this.owner.callback != null)
    {
      this.owner.callback.onPageReady();
      this.owner.callback.onPayResult(15, "", "");
    }
  }
}
