/*
 * Hooks an edit page implements to hear about uploads, picked images, cancels and nickname edits.
 */
package account.editinfo;

public interface EditView {
    void onPageShow();

    void onUploadStart();

    void onAvatarUrlReady(String url);

    void onNicknameChanged(String nickname);

    void onAvatarPathChosen(String path);

    void onPickCancelled();

    void onPageClose();
}
