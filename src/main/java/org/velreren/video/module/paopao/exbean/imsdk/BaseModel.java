package org.velreren.video.module.paopao.exbean.imsdk;

import android.os.Parcelable;

/**
 * The media part of a paopao business message: an image, raw data or a custom model.
 */
public abstract class BaseModel implements Parcelable {
}
