/*
 * Shows one photo full screen. In mode 0 the user can mark it as chosen and load the current
 * selection into the video editor. initViews reads the photo path, the already selected paths, the
 * mode, check state, index and count from query parameters, then binds the views and listeners.
 * The check, close and back-key listeners in this package edit selectedIndex, isChecked and
 * selectedPaths. The close paths hand the index and check state back as the activity result. Modes
 * 1 and 2 hide the selection controls.
 */
package app.preview;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.editor.subtitle.VideoEditFragment;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.activity.ListJoinUtils;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.service.image.ImageService;
import com.iqiyi.snap.utils.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class PhotoPreviewFragment extends BaseUiFragment {
    TextView choseText;
    ImageView checkBox;
    private ImageView signImage;
    private ImageView backButton;
    private TextView signText;
    private TextView loadButton;
    private View deleteButton;
    String mediaPath;
    private ImageView photoView;
    /**
     * 0 is the selection mode with check box and load button. 1 shows the delete button, and 2
     * keeps its space but hides it.
     */
    int previewMode;
    /**
     * Set when a non-negative selected_index arrives. PreviewCheckClickListener uses it with
     * wrapAround to pick the next index.
     */
    boolean indexValid;
    int selectedIndex;
    int maxCount;
    /**
     * Paths chosen so far, seeded from image_path. A check appends mediaPath and an uncheck
     * removes the last entry.
     */
    List<String> selectedPaths;
    boolean isChecked;
    /**
     * Set on the first uncheck and never cleared here.
     */
    boolean wrapAround;

    public PhotoPreviewFragment() {
        wrapAround = false;
        isChecked = false;
        maxCount = 0;
        selectedPaths = new ArrayList();
    }

    /**
     * Only mode 0 gets the slide-out animation. Other modes get no transition override here.
     */
    final void applyExitTransition() {
        if (previewMode == 0) {
            getActivity().overridePendingTransition(0, R.anim.preview_out);
        }
    }

    final void updateConfirmButton() {
        int count = selectedPaths.size();
        // The label shows the current selection count. With nothing selected, the
        // button is faded to 0.6 and not clickable.
        loadButton.setText(getResources().getString(R.string.media_load_photo) + "(" + String.valueOf(count) + ")");
        loadButton.setAlpha(count == 0 ? 0.6f : 1.0f);
        loadButton.setClickable(count != 0);
    }

    private void updateHeaderVisibility() {
        if (previewMode != 0) {
            backButton.setImageResource(R.drawable.ic_back_white);
            loadButton.setVisibility(View.GONE);
            signText.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
            choseText.setVisibility(View.GONE);
            if (previewMode == 1) {
                deleteButton.setVisibility(View.VISIBLE);
            } else if (previewMode == 2) {
                deleteButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void loadPhoto(String path) {
        ImageService.getInstance().loadWithOptions(photoView, path, null, new ImageService.RequestOptions(this), null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_photo_preview;
    }

    @Override
    protected void initViews(View view, LayoutInflater layoutInflater) {
        selectedPaths.addAll(ListJoinUtils.split(getQueryParam("image_path")));
        mediaPath = getQueryParam("media_path");
        // Each parameter is parsed on its own, so a missing or malformed one keeps its field
        // default: mode 0, unchecked, index 0, count 0.
        try {
            previewMode = Integer.parseInt(getQueryParam("preview_mode"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            isChecked = Boolean.parseBoolean(getQueryParam("is_checked"));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        try {
            selectedIndex = Integer.parseInt(getQueryParam("selected_index"));
            // A passed index of 2 becomes 3 and marks the index valid. Negative values such as -1
            // stay as they are.
            if (selectedIndex >= 0) {
                indexValid = true;
                selectedIndex++;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        try {
            maxCount = Integer.parseInt(getQueryParam("count"));
        } catch (Exception e4) {
            e4.printStackTrace();
        }
        checkBox = (ImageView) view.findViewById(R.id.iv_check);
        choseText = (TextView) view.findViewById(R.id.tv_chose);
        signImage = (ImageView) view.findViewById(R.id.iv_sign);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        loadButton = (TextView) view.findViewById(R.id.tv_load);
        signText = (TextView) view.findViewById(R.id.tv_sign);
        deleteButton = view.findViewById(R.id.preview_header_delete);
        photoView = (ImageView) view.findViewById(R.id.imageView);
        loadButton.setVisibility(View.VISIBLE);
        signImage.setVisibility(View.GONE);
        backButton.setImageResource(R.drawable.media_big_preview_exit_zoom);
        signText.setTypeface(ViewUtil.loadTypeface(SnapApplication.getInstance(), "fonts/Gilroy-ExtraBold.otf"));
        updateConfirmButton();
        if (isChecked) {
            checkBox.setImageResource(R.drawable.ic_preview_bottom_checkbox_active);
            choseText.setText(R.string.previce_has_chose);
        }
        loadPhoto(mediaPath);
        backButton.setOnClickListener(new PreviewCloseClickListener(this));
        // The root view must be focusable and focused for PreviewBackKeyListener to receive the
        // back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new PreviewBackKeyListener(this));
        checkBox.setOnClickListener(new PreviewCheckClickListener(this));
        // Opens the editor with the current selection, then returns -1 (Activity.RESULT_OK) with
        // close_activity set to true and finishes.
        loadButton.setOnClickListener(v -> {
            VideoEditFragment.launchWithImages(this, selectedPaths);
            Intent intent = new Intent();
            intent.putExtra("close_activity", true);
            setActivityResultSafe(-1, intent);
            finishActivity();
        });
        // Reports -1 with no data, then finishes.
        deleteButton.setOnClickListener(v -> {
            setActivityResultCode(-1);
            finishActivity();
            applyExitTransition();
        });
        // Runs last so it overrides the visibilities set above for modes 1 and 2.
        updateHeaderVisibility();
    }
}
