/*
 * Resolves the resolver's url through resolveUrl and always passes the outcome to its callback. A
 * MalformedURLException is logged and reported, and the callback then receives null.
 */
package org.velreren.basecore.widget.commonwebview.helper;

import java.net.MalformedURLException;

import org.velreren.basecore.sharedpref.ExceptionUtils;

class UrlResolveTask implements Runnable {

	final UrlResolver resolver;

	UrlResolveTask(UrlResolver resolver) {
		this.resolver = resolver;
	}

	@Override
	public void run() {
		String resolved = null;
		try {
			resolved = resolver.resolveUrl(resolver.url);
		} catch (MalformedURLException e) {
			ExceptionUtils.logAndReport(e);
		}
		resolver.callback.onResolved(resolved);
	}
}
