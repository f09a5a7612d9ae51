/*
 * Builds the half-screen avatar page and hands its work to one of two helpers, chosen once from
 * the "from" argument. createContentView creates exactly one of avatarPicker and avatarEditor, and
 * onActivityResult forwards the camera or album result to whichever exists. The page is its own
 * EditView, so the helper calls onUploadStart and onPageShow to show and hide the saving bar, and
 * onAvatarPathChosen to leave. Leaving always reopens the caller page with a path and removes this
 * one.
 */
package app.account.profileinfo;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import account.editinfo.EditView;
import account.profile.edit.AvatarEditor;
import account.profile.edit.AvatarPicker;
import app.passport.settings.PingbackSender2;
import app.psdk.core.R;
import app.ui.dialog.NightModeUtils;
import com.iqiyi.pui.lite.LiteBaseUI;
import org.velreren.android.video.ui.account.lite.LiteAccountActivity;

/**
 * Half-screen page that takes a new avatar from the camera or the album. For "from" 102 the single
 * avatar page gets the cropped picture's path from AvatarPicker and uploads it on save; any other
 * value hands the avatar and nickname page the URL that AvatarEditor uploaded.
 */
public class LiteIconUploadUI extends LiteBaseUI implements EditView {
    /**
     * Read from the arguments in onCreate; it stays 0 when there are none, which leads to the
     * editor path.
     */
    int from;
    AvatarEditor avatarEditor;
    AvatarPicker avatarPicker;

    public static void show(LiteAccountActivity activity, int from) {
        LiteIconUploadUI ui = new LiteIconUploadUI();
        Bundle args = new Bundle();
        args.putInt("KEY_FROM", from);
        ui.setArguments(args);
        // For example, show(activity, 102) stores 102 under KEY_FROM, so createContentView later
        // builds an AvatarPicker.
        ui.showIn(activity, "LiteIconUploadUI");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            this.from = args.getInt("KEY_FROM");
        }
    }

    @Override
    public View createContentView(Bundle savedInstanceState) {
        View rootView = View.inflate(this.activity, R.layout.psdk_half_info_icon_upload, null);
        if (this.from == 102) {
            this.avatarPicker = new AvatarPicker(this.activity, this, this, rootView, savedInstanceState);
        } else {
            this.avatarEditor = new AvatarEditor(this.activity, this, this, rootView, savedInstanceState);
        }
        rootView.findViewById(R.id.psdk_half_info_close).setOnClickListener(new IconBackClickListener(this));
        PhotoClickListener photoListener = new PhotoClickListener(this);
        rootView.findViewById(R.id.psdk_half_info_images_left).setOnClickListener(photoListener);
        rootView.findViewById(R.id.psdk_half_info_images_right).setOnClickListener(photoListener);
        NightModeUtils.applyNightMode(rootView);
        PingbackSender2.sendLoginActPingback("psprt_embed_icon_upload");
        return wrapView(rootView);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // avatarPicker is set only when from was 102, so every other case reaches the editor.
        if (this.avatarPicker != null) {
            this.avatarPicker.onActivityResult(requestCode, resultCode, data);
        } else {
            this.avatarEditor.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reopens the page this one came from with the avatar path (empty when none was taken).
     */
    final void navigateBack(int from, String path) {
        // Same test as createContentView: 102 returns to the single avatar page, and any other
        // value returns to the avatar and nickname page.
        if (from == 102) {
            AvatarInfoFragment.show(this.activity, path);
        } else {
            LiteEditInfoUI.show(this.activity, path);
        }
        removeSelf();
    }

    @Override
    protected void onBackPressed() {
        // Going back passes an empty path, so the caller page reopens with no new avatar.
        navigateBack(this.from, "");
    }

    @Override
    public void onPageShow() {
        this.activity.dismissLoadingBar();
    }

    @Override
    public void onUploadStart() {
        this.activity.showLoginLoadingBar(getString(R.string.psdk_tips_saving));
    }

    /**
     * Left empty because this page only reacts to the chosen path.
     */
    @Override
    public void onAvatarUrlReady(String url) {
    }

    @Override
    public void onNicknameChanged(String nickname) {
    }

    @Override
    public void onAvatarPathChosen(String path) {
        navigateBack(this.from, path);
    }

    @Override
    public void onPickCancelled() {
    }

    @Override
    public void onPageClose() {
    }
}
