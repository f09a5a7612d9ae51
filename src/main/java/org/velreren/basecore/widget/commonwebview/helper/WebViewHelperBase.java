/*
 * Package-private class that declares no fields or methods.
 */
package org.velreren.basecore.widget.commonwebview.helper;

class WebViewHelperBase {
}
