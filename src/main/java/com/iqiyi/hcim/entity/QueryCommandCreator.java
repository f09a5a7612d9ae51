/*
 * Parcelable factory that rebuilds a QueryCommand from a Parcel and sizes typed QueryCommand
 * arrays.
 */
package com.iqiyi.hcim.entity;

import android.os.Parcel;
import android.os.Parcelable;

final class QueryCommandCreator implements Parcelable.Creator<QueryCommand> {
	@Override
	public QueryCommand createFromParcel(Parcel source) {
		return new QueryCommand(source);
	}

	@Override
	public QueryCommand[] newArray(int size) {
		return new QueryCommand[size];
	}
}
