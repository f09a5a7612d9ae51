/*
 * Captures ArrayList<EditDraft.VideoItem> as a generic type so fastjson can parse draft lists.
 */
package app.camera.config;

import com.alibaba.fastjson.TypeReference;

import com.iqiyi.snap.ui.edit.editor.model.EditDraft;

import java.util.ArrayList;

class DraftListType extends TypeReference<ArrayList<EditDraft.VideoItem>> {
}
