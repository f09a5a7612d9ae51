/*
 * Handles a click on the subtitle control when the selected clip is a subtitle clip. It starts
 * playback, then opens the edit view for an unlocked clip, or shows a forbid toast and the lock
 * icon for a locked one.
 */
package app.template.clips.ui

import android.view.View
import android.widget.ImageView
import app.res2.ViewIdResources
import com.iqiyi.inq.template.model.TemplateSubtitleClip
import com.iqiyi.snap.R
import com.iqiyi.snap.common.widget.ReflectiveToast

internal class SubtitleControlClickListener(private val fragment: TemplateEditFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Nothing happens when no clip is selected or the selected clip is not a subtitle clip.
        fragment.uiHelper.getSelectedClip()?.run {
            if (this is TemplateSubtitleClip) {
                fragment.editor?.musesFacade?.play()
                if (!locked) {
                    fragment.showEditView(this)
                } else {
                    ReflectiveToast.makeToast(fragment.context, R.string.template_edit_forbid).show()
                    fragment.view!!.findViewById<ImageView>(ViewIdResources.iv_template_subtitle_control)!!.setImageResource(R.drawable.ic_template_subtitle_lock)
                }
            }
        }
    }
}
