package com.iqiyi.snap.ui.edit.template.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.iqiyi.inq.template.model.EditTemplate;
import com.iqiyi.inq.template.model.TemplateClip;
import com.iqiyi.inq.template.model.TemplateSubtitleClip;
import com.iqiyi.snap.service.data.bean.template.TemplateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the template edit page: the template, its video slots and subtitles, which slot is
 * selected or playing, and which slot a picked media replaces. Selection changes and finished
 * replacements are published as slot indexes.
 */
public class TemplateEditViewModel extends ViewModel {

    private TemplateBean templateBean;
    private EditTemplate editTemplate;
    private final ArrayList<TemplateClip> clipList = new ArrayList<>();
    private final ArrayList<TemplateSubtitleClip> subtitleClips = new ArrayList<>();
    private int selectedIndex = 0;
    private int playingIndex = 0;
    private int replaceIndex = -1;

    /** The index of the slot that became selected. */
    private final MutableLiveData<Integer> clipSelectEvent = new MutableLiveData<>();

    /** The index of the slot whose media was just replaced. */
    private final MutableLiveData<Integer> replaceClipIndexLiveData = new MutableLiveData<>();

    public TemplateBean getTemplateBean() {
        return templateBean;
    }

    public void setTemplateBean(TemplateBean templateBean) {
        this.templateBean = templateBean;
    }

    public EditTemplate getEditTemplate() {
        return editTemplate;
    }

    public void setEditTemplate(EditTemplate editTemplate) {
        this.editTemplate = editTemplate;
    }

    public ArrayList<TemplateClip> getClipList() {
        return clipList;
    }

    public List<TemplateClip> getVideoClips() {
        return clipList;
    }

    public ArrayList<TemplateSubtitleClip> getSubtitleClips() {
        return subtitleClips;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getPlayingIndex() {
        return playingIndex;
    }

    public void setPlayingIndex(int playingIndex) {
        this.playingIndex = playingIndex;
    }

    public void setReplaceIndex(int replaceIndex) {
        this.replaceIndex = replaceIndex;
    }

    public MutableLiveData<Integer> getClipSelectEvent() {
        return clipSelectEvent;
    }

    public MutableLiveData<Integer> getReplaceClipIndexLiveData() {
        return replaceClipIndexLiveData;
    }

    public void updateSelectedVideoClip(int index) {
        selectedIndex = index;
        clipSelectEvent.setValue(index);
    }

    public void updateSelectedSubtitleClip(int index) {
        selectedIndex = index;
        clipSelectEvent.setValue(index);
    }

    /**
     * Puts the picked media into the slot chosen by setReplaceIndex: the slot plays it from its
     * start, as a video or a still image. Without a valid slot nothing changes.
     */
    public void replace(String path, boolean isVideo) {
        if (replaceIndex < 0 || replaceIndex >= clipList.size()) {
            return;
        }
        TemplateClip clip = clipList.get(replaceIndex);
        clip.setPath(path);
        clip.setType(isVideo ? 0 : 1);
        clip.setStartTime(0);
        replaceClipIndexLiveData.setValue(replaceIndex);
    }
}
