/*
 * Turns one RGB32 native frame into an ARGB_8888 Bitmap inside a Maybe; any other picture type
 * yields an empty Maybe, which the frame observers report as a null result.
 */
package app.evneria;

import android.graphics.Bitmap;

import com.iqiyi.nle_evneria.evneria.EditEngine_Enum;
import com.iqiyi.nle_evneria.evneria.EditEngine_Struct;

import io.reactivex.Maybe;

final class FrameBitmapConverter {

    static Maybe<Bitmap> toBitmap(EditEngine_Struct.VideoFramePicture videoFrame) {
        if (videoFrame.Video_Type == EditEngine_Enum.VideoPictureType.VideoPictureType_RGB32) {
            // The copy is taken at call time, but the pixel loop runs only when the Maybe is
            // subscribed, on whatever scheduler the caller picks.
            byte[] nativeBytes = new byte[videoFrame.Width * videoFrame.Height * 4];
            System.arraycopy(videoFrame.Data[0], 0, nativeBytes, 0, nativeBytes.length);

            // RGBA 转 ARGB
            return Maybe.just(nativeBytes)
                .map(bytes -> {
                    int[] colors = new int[bytes.length / 4];
                    for (int i = 0; i < colors.length; i++) {
                        // Bytes are read as R, G, B, A and repacked with alpha on top, so 10 20 30
                        // FF becomes 0xFF102030; masking with 0xff stops bytes above 0x7F from
                        // sign-extending.
                        colors[i] = ((bytes[i * 4 + 3] & 0xff) << 24)
                            | ((bytes[i * 4 + 0] & 0xff) << 16)
                            | ((bytes[i * 4 + 1] & 0xff) << 8)
                            | (bytes[i * 4 + 2] & 0xff);
                    }
                    return Bitmap.createBitmap(colors, videoFrame.Width, videoFrame.Height, Bitmap.Config.ARGB_8888);
                });
        }
        return Maybe.empty();
    }
}
