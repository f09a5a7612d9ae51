/*
 * Share result listener that holds the owning ShareDataHandler and the responder of the page that
 * asked to share.
 */
package com.iqiyi.webcontainer.commonwebview;

import org.velreren.android.corejar.deliver.share.ShareBean;
import com.iqiyi.webcontainer.webview.JsResponder;

class ShareCallback
  implements ShareBean.ShareResultListener
{
  final ShareDataHandler owner;
  final JsResponder callback;

  ShareCallback(ShareDataHandler shareHandler, JsResponder callback)
  {
    this.owner = shareHandler;
    this.callback = callback;
  }
}
