/*
 * Drives the sound panel of the video editor, which covers background music and a voice change
 * effect. The music buttons open a music editing page through a deep link, and the delete button
 * asks for confirmation before removing every music track from the engine. The effect button opens
 * a submenu listing voice effects. Tapping one applies it to the VideoEditProject at once through
 * setEffect; closing the submenu restores the effect saved when it opened, while OK keeps the
 * change. currentVoiceEffect is read by both the panel and the submenu tiles, and setEffect is the
 * only method that changes it.
 */
package com.iqiyi.snap.ui.edit.editor.ui.operate;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.evneria.VoiceChangeType;
import app.editor.subtitle.VideoEditProject;
import app.editor.subtitle.EditFlags;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseFragment;
import com.iqiyi.snap.common.widget.UiAlertDialog;
import com.iqiyi.snap.ui.edit.editor.model.MusicTrack;
import com.iqiyi.snap.ui.home.view.ThrottledClickListener;
import com.iqiyi.snap.utils.DeepLinkUrls;
import com.iqiyi.snap.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EditOperateSound extends EditOperate.AbstractOperateModule {

    private final View btnChangeSound;
    private final View btnMusic;
    private final View btnDeleteMusic;
    private final View btnDeleteEffect;
    private final View btnDub;
    private final View viewMusic;
    private final View viewChangeSound;
    private final TextView txtMusicName;
    private final TextView txtEffectName;

    private final Fragment fragment;
    private final VideoEditProject editManager = VideoEditProject.getInstance();
    /**
     * Stays None until the constructor loads the project's stored effect through setEffect.
     */
    private VoiceChangeType currentVoiceEffect = VoiceChangeType.None;
    private Submenu submenu;

    public EditOperateSound(View moduleView) {
        super(moduleView);

        // Takes the activity's first fragment as the host that opens the music deep link and
        // supplies the clear dialog's context. The context must therefore be a FragmentActivity
        // with at least one fragment added.
        fragment = ((FragmentActivity) (moduleView.getContext())).getSupportFragmentManager().getFragments().get(0);

        btnChangeSound = moduleView.findViewById(R.id.btnChangeSound);
        btnMusic = moduleView.findViewById(R.id.btnMusic);
        btnDeleteMusic = moduleView.findViewById(R.id.btnDeleteMusic);
        btnDeleteEffect = moduleView.findViewById(R.id.btnDeleteEffect);
        btnDub = moduleView.findViewById(R.id.btnDub);
        btnDub.setVisibility(View.GONE);

        viewMusic = moduleView.findViewById(R.id.viewMusic);
        viewChangeSound = moduleView.findViewById(R.id.viewChangeSound);

        txtMusicName = moduleView.findViewById(R.id.txtMusicName);
        txtEffectName = moduleView.findViewById(R.id.txtEffectName);

        // updateView runs before setEffect. setEffect builds the submenu on first use because it
        // refreshes the submenu's list.
        updateView();
        setEffect(editManager.getVoiceChangeEffect());

        initEvent();

    }

    private String getStringById(int id) {
        return SnapApplication.getInstance().getString(id);
    }

    /**
     * Builds the submenu from getSubmenuView() on first access; later calls reuse the same
     * instance.
     */
    private Submenu getSubmenu() {
        if (submenu == null) {
            submenu = new Submenu(getSubmenuView());
        }

        return submenu;
    }

    private void initEvent() {
        btnChangeSound.setOnClickListener(view -> {
            getSubmenu().show();
        });
        // The add button and the music row share this one listener instance. EditFlags.enabled is
        // set before the music page is opened.
        View.OnClickListener onClickListener = new ThrottledClickListener() {
            @Override
            public void onClick() {
                EditFlags.enabled = true;
                ((BaseFragment) fragment).openUri(DeepLinkUrls.musicEditUrl());
            }
        };
        btnMusic.setOnClickListener(onClickListener);
        viewMusic.setOnClickListener(onClickListener);
        btnDeleteMusic.setOnClickListener(view -> showClearDialog());

        // Removing the effect goes through setEffect, so the project, the label, the button
        // visibility and the list highlight all reset to None together.
        btnDeleteEffect.setOnClickListener(view -> setEffect(VoiceChangeType.None));

        btnDub.setOnClickListener(view -> toastDeveloping());
    }

    /**
     * A null effect is treated as None. The project is updated first, then the label and button
     * state, and finally every effect tile is rebound so the indicator moves to the new effect.
     */
    private void setEffect(VoiceChangeType effect) {
        if (effect == null) effect = VoiceChangeType.None;
        currentVoiceEffect = effect;
        editManager.setVoiceChangeEffect(effect);
        txtEffectName.setText(effect.name);
        setHasEffect(effect != VoiceChangeType.None);
        getSubmenu().recyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Exactly one of the add button and the effect row is visible at any time.
     */
    private void setHasEffect(boolean hasEffect) {
        if (hasEffect) {
            btnChangeSound.setVisibility(View.GONE);
            viewChangeSound.setVisibility(View.VISIBLE);
        } else {
            btnChangeSound.setVisibility(View.VISIBLE);
            viewChangeSound.setVisibility(View.GONE);
        }
    }

    /**
     * Music uses the same swap: the add button when there is no music, the music row otherwise.
     */
    private void setHasMusic(boolean hasMusic) {
        if (hasMusic) {
            btnMusic.setVisibility(View.GONE);
            viewMusic.setVisibility(View.VISIBLE);
        } else {
            btnMusic.setVisibility(View.VISIBLE);
            viewMusic.setVisibility(View.GONE);
        }
    }

    private void setMusicNameTxt(String info) {
        txtMusicName.setText(info);
    }

    @Override
    protected int getViewStubId() {
        return R.id.stubSound;
    }

    @Override
    protected int getSubmenuViewStubId() {
        return R.id.stubSoundSubmenu;
    }

    /**
     * Effect tile in the submenu list. It reads the outer currentVoiceEffect to decide whether its
     * indicator shows.
     */
    class VH extends RecyclerView.ViewHolder {

        final ImageView imageView;
        final TextView txtEffectName;
        final View indicator;

        public VH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            txtEffectName = itemView.findViewById(R.id.txtEffectName);
            indicator = itemView.findViewById(R.id.indicator);
        }

        void setValue(VoiceChangeType effect) {
            // The indicator is visible only on the tile that matches currentVoiceEffect. setEffect
            // rebinds all tiles, so this stays correct after each change.
            if (effect == currentVoiceEffect) {
                indicator.setVisibility(View.VISIBLE);
            } else {
                indicator.setVisibility(View.GONE);
            }
            // Placeholder image that is replaced below once the name has been mapped to a
            // drawable.
            imageView.setImageResource(R.drawable.bg_add_comment);
            int id = -1;
            // Maps the effect's display name to a small id. A name not listed here leaves id at
            // -1.
            switch (effect.name) {
                case "原声":
                    id = 0;
                    break;
                case "小精灵":
                    id = 1;
                    break;
                case "正太":
                    id = 2;
                    break;
                case "大叔":
                    id = 3;
                    break;
                case "肥宅":
                    id = 4;
                    break;
                case "观世音":
                    id = 5;
                    break;
                case "外国人":
                    id = 6;
                    break;
            }
            // Ids 1 to 6 get their own icon, while id 0 and unmatched names (-1) both keep
            // pic_filter_art. For example, the fourth name listed maps to id 3 and then to
            // ic_uncle.
            int resId = R.drawable.pic_filter_art;
            switch (id) {
                case 1:
                    resId = R.drawable.ic_spirit;
                    break;
                case 2:
                    resId = R.drawable.ic_boy;
                    break;
                case 3:
                    resId = R.drawable.ic_uncle;
                    break;
                case 4:
                    resId = R.drawable.ic_fat;
                    break;
                case 5:
                    resId = R.drawable.ic_guanyin;
                    break;
                case 6:
                    resId = R.drawable.ic_foreigner;
                    break;
            }

            imageView.setImageResource(resId);
            txtEffectName.setText(effect.name);
            // Tapping a tile applies the effect right away, so the choice is heard live. The
            // submenu's close button is what undoes it.
            itemView.setOnClickListener(view -> setEffect(effect));
        }
    }

    class Submenu {

        final RecyclerView recyclerView;

        /**
         * The effect in force when the submenu last opened, restored on close.
         */
        private VoiceChangeType savedEffect;

        Submenu(View menuView) {
            menuView.findViewById(R.id.btnClose).setOnClickListener(view -> {
                hideSubmenu();
                // Reverts only when the effect actually changed, which avoids a needless project
                // update and list refresh.
                if (savedEffect != currentVoiceEffect) {
                    setEffect(savedEffect);
                }
            });
            // OK only hides the menu, because the effect chosen while it was open is already
            // applied.
            menuView.findViewById(R.id.btnOk).setOnClickListener(view -> hideSubmenu());

            recyclerView = menuView.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {

                final int space = DisplayUtils.dipToPx(menuView.getContext(), 8f);

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    // Adds 8 dp, converted to pixels, on each side of every tile, so neighbouring
                    // tiles sit 16 dp apart.
                    outRect.left = outRect.right = space;
                }
            });

            // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
            // remove(0) drops the first declared constant from the tiles.
            List<VoiceChangeType> effects = new ArrayList<>(Arrays.asList(VoiceChangeType.values()));
            effects.remove(0);

            recyclerView.setAdapter(new RecyclerView.Adapter<VH>() {
                @Override
                public int getItemCount() {
                    return effects.size();
                }

                @Override
                public void onBindViewHolder(VH holder, int position) {
                    holder.setValue(effects.get(position));
                }

                @Override
                public VH onCreateViewHolder(ViewGroup parent, int viewType) {
                    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_edit_voice_effect, parent, false);
                    return new VH(view);
                }
            });

        }

        void show() {
            showSubmenu();
            // savedEffect is captured on every opening, so close reverts to the state at this
            // opening and not an earlier one.
            savedEffect = currentVoiceEffect;
        }
    }

    /**
     * Built once on first use and then reused. Its button callbacks read this field, which is
     * assigned before the dialog can be shown.
     */
    private UiAlertDialog clearDialog;

    public void showClearDialog() {
        if (clearDialog == null) {
            UiAlertDialog.Builder builder = new UiAlertDialog.Builder(fragment.getContext());
            builder.setMessage(R.string.edit_music_clear);
            builder.setFirstButton(
                    R.string.common_cancel,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearDialog.dismiss();
                        }
                    }
            );
            builder.setThirdButton(
                    R.string.edit_music_clear_confirm,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            clearDialog.dismiss();
                            // Hides the music row first, then removes each track from the engine
                            // by id and clears the list returned by getMusics. If that list is
                            // null, only the view changes.
                            setHasMusic(false);
                            ArrayList<MusicTrack> tracks = VideoEditProject.getInstance().getMusics();
                            if (tracks != null) {
                                for (int i = 0; i < tracks.size(); i++) {
                                    VideoEditProject.getInstance().getEngine().editor.removeAudioTrack(tracks.get(i).id);
                                }
                                tracks.clear();
                            }

                        }
                    }
            );
            clearDialog = builder.create();
            // Lets the back key dismiss the dialog as well as the cancel button.
            clearDialog.setCancelable(true);
        }
        // Prevents a second show call while the dialog is already open, for example on a repeated
        // tap of the delete button.
        if (!clearDialog.isShowing()) {
            clearDialog.show();
        }
    }

    public void updateView() {

        // A null or empty music list shows the add button; otherwise the music row is shown with a
        // label that includes the number of tracks.
        if (editManager.getMusics() == null || editManager.getMusics().size() == 0)
            setHasMusic(false);
        else {
            setHasMusic(true);
            setMusicNameTxt("共添加" + editManager.getMusics().size() + "段音乐");
        }

    }
}
