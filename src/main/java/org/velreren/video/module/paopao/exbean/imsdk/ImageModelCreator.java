/*
 * Lets Parcel rebuild ImageModel objects: each parcel goes to ImageModel's parcel constructor, and
 * newArray supplies typed arrays for array reads.
 */
package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds an ImageModel from a parcel.
 */
final class ImageModelCreator implements Parcelable.Creator<ImageModel> {
    @Override
    public ImageModel createFromParcel(Parcel in) {
        return new ImageModel(in);
    }

    @Override
    public ImageModel[] newArray(int size) {
        return new ImageModel[size];
    }
}
