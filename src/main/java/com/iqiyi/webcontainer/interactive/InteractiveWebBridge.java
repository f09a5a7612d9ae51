/*
 * Empty subclass of JsHandlerRegistryBase that the bridge class registry uses as the upper bound
 * for its class types.
 */
package com.iqiyi.webcontainer.interactive;

import com.iqiyi.webcontainer.webview.JsHandlerRegistryBase;

public class InteractiveWebBridge extends JsHandlerRegistryBase {
}
