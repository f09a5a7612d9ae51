package com.iqiyi.webcontainer.commonwebview;

import org.velreren.android.corejar.deliver.share.ShareBean;
import com.iqiyi.webcontainer.webview.JsResponder;

class ShareCallback
  implements ShareBean.ShareResultListener
{
  final ShareHandler2 owner;
  final JsResponder callback;

  ShareCallback(ShareHandler2 shareHandler, JsResponder callback)
  {
    this.owner = shareHandler;
    this.callback = callback;
  }
}
