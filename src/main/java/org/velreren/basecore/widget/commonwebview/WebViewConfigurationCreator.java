/*
 * Rebuilds WebViewConfiguration objects from a Parcel through the class's Parcel constructor, and
 * sizes typed arrays when a Parcel is read back.
 */
package org.velreren.basecore.widget.commonwebview;

import android.os.Parcel;
import android.os.Parcelable;

final class WebViewConfigurationCreator implements Parcelable.Creator<WebViewConfiguration> {

	@Override
	public WebViewConfiguration createFromParcel(Parcel source) {
		return new WebViewConfiguration(source);
	}

	@Override
	public WebViewConfiguration[] newArray(int size) {
		return new WebViewConfiguration[size];
	}
}
