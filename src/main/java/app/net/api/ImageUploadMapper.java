/*
 * Turns a local image path into a multipart upload of a background image. The file is measured,
 * wrapped as a JPEG part named "file" whose progress is discarded, and sent with the current uid
 * and token.
 */
package app.net.api;

import app.net.poll.ProgressRequestBody;

import com.iqiyi.snap.service.data.bean.ResponseBean;
import com.iqiyi.snap.utils.ImageUtil;

import io.reactivex.functions.Function;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import io.reactivex.Single;
import kotlin.jvm.internal.Intrinsics;

final class ImageUploadMapper<T, R> implements Function {
    public static final ImageUploadMapper INSTANCE = new ImageUploadMapper<>();

    public final Single<ResponseBean<Boolean>> apply(String path) {
        Intrinsics.checkParameterIsNotNull(path, "it");
        File file = new File(path);
        // The first and second entries of this array are sent in that order as the upload's size
        // arguments.
        int[] imageSize = ImageUtil.getImageSize(file.getAbsolutePath());
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), file);
        String name = file.getName();
        Intrinsics.checkExpressionValueIsNotNull(body, "body");
        // NoOpIntListener is the progress callback, so byte counts reported by ProgressRequestBody
        // go nowhere.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", name, new ProgressRequestBody(body, NoOpIntListener.INSTANCE));
        return SnapApi.getApi().uploadBackgroundImage(SnapApi.getUid(), SnapApi.getToken(), imageSize[0], imageSize[1], part);
    }

    @Override
    public Object apply(Object value) {
        // The untyped bridge casts to String, so any other element type fails with
        // ClassCastException.
        return apply((String) value);
    }
}
