/*
 * Binds one template clip into a reused list item view, as a function taking the view, the clip
 * and its position. Whether the clip is selected decides how its background view is drawn. Whether
 * it has a path switches the duration label, delete button, cover mask, add icon, margin and cover
 * image. All three click targets get listeners that share one select listener built for the
 * position.
 */
package app.template.clips.ui

import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.res2.ViewIdResources
import com.iqiyi.inq.template.model.TemplateClip
import com.iqiyi.snap.R
import com.iqiyi.snap.app.SnapApplication
import com.iqiyi.snap.common.ext.ContextExtKt
import com.iqiyi.snap.common.widget.drawable.WhiteBackgroundDrawable
import com.iqiyi.snap.utils.DateUtil
import com.iqiyi.snap.utils.ViewUtil
import kotlin.jvm.functions.Function3
import com.bumptech.glide.Glide

internal class ClipItemBinder(@JvmField internal val outer: TemplateSelectMediaFragment) : Function3<View, TemplateClip, Int, Unit> {

    override fun invoke(itemView: View, clip: TemplateClip, position: Int) {
        with(itemView) {

            findViewById<TextView>(ViewIdResources.tv_clip_duration)!!.typeface = ViewUtil.loadTypeface(SnapApplication.getInstance(), "fonts/Gilroy-ExtraBold.otf")

            // Each state sets one property and clears the other, so a reused view never keeps both
            // the image and the background.
            findViewById<ImageView>(ViewIdResources.iv_clip_bg)!!.setImageDrawable(if (clip.selected) ContextCompat.getDrawable(context, R.drawable.bg_record_white_rect) else null)
            findViewById<ImageView>(ViewIdResources.iv_clip_bg)!!.background = if (clip.selected) null else ContextCompat.getDrawable(context, R.drawable.bg_recomend_blogger)


            findViewById<TextView>(ViewIdResources.tv_clip_duration)!!.text = "${DateUtil.formatSeconds(clip.duration)}s"
            findViewById<TextView>(ViewIdResources.tv_clip_duration)!!.visibility = if (clip.hasPath()) View.INVISIBLE else View.VISIBLE
            findViewById<ImageView>(ViewIdResources.iv_clip_delete)!!.visibility = if (clip.hasPath()) View.VISIBLE else View.INVISIBLE
            findViewById<ImageView>(ViewIdResources.iv_clip_cover_mask)!!.visibility = if (clip.hasPath()) View.VISIBLE else View.INVISIBLE

            // A clip with a path gets a white background drawable and one without has it cleared,
            // so a reused view keeps no old background.
            background = if (clip.hasPath()) WhiteBackgroundDrawable(context) else null

            (findViewById<ImageView>(ViewIdResources.iv_clip_add)!!.layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = if (clip.hasPath()) {
                    ContextExtKt.dipToPx(8)
                } else {
                    ContextExtKt.dipToPx(12)
                }
                // Assigning the params back is what applies the new margin (8dp with a path, 12dp
                // without), because changing the object alone requests no layout.
                findViewById<ImageView>(ViewIdResources.iv_clip_add)!!.layoutParams = this

            }
            // A clip with a path and type 1 shows no icon, any other clip with a path shows the
            // edit icon, and a clip without a path shows the add icon.
            findViewById<ImageView>(ViewIdResources.iv_clip_add)!!.setImageDrawable(
                    if (clip.hasPath() && clip.type == 1) null else { if (clip.hasPath()) ContextCompat.getDrawable(context, R.drawable.ic_clip_edit) else ContextCompat.getDrawable(context, R.drawable.ic_clip_add) })
            if (clip.hasPath()) {
                findViewById<ImageView>(ViewIdResources.iv_clip_cover)!!.visibility = View.VISIBLE
                // Both branches return a Glide request builder, so centerCrop and the cover target
                // apply to whichever one is chosen; a clip without a path still issues a request,
                // loading 0.
                Glide.with(context).load(clip.path)
            } else {
                findViewById<ImageView>(ViewIdResources.iv_clip_cover)!!.visibility = View.INVISIBLE
                Glide.with(context).load(0)
            }.apply { centerCrop() }.into(findViewById<ImageView>(ViewIdResources.iv_clip_cover))

            // One select listener is built per bind and passed to all three click listeners, along
            // with this binder and the position.
            val selectClick = ClipItemSelectClickListener(this@ClipItemBinder, position)
            findViewById<ImageView>(ViewIdResources.iv_clip_bg)!!.setOnClickListener(ClipTapListener(this@ClipItemBinder, clip, position, selectClick))

            findViewById<ImageView>(ViewIdResources.iv_clip_add)!!.setOnClickListener(ClipTapFallbackListener(this@ClipItemBinder, clip, position, selectClick))

            findViewById<ImageView>(ViewIdResources.iv_clip_delete)!!.setOnClickListener(ClipReplaceClickListener(this@ClipItemBinder, selectClick, position))
        }
    }
}
