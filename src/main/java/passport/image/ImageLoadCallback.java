package passport.image;

/**
 * Goes with an image that the host stores into a file ahead of use (WebHelper.putValueWithCallback).
 */
public interface ImageLoadCallback {
}
