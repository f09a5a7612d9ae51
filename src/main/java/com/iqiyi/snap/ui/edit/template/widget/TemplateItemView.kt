/*
 * Recycler item view for a template that binds the title and loads the cover with Glide. setView
 * reads the item's data as a TemplateBean and passes it to bindCover. bindCover sorts the cover's
 * aspect ratio into one of three buckets. The same preset size drives both the cover's layout
 * ratio and the image request.
 */
package com.iqiyi.snap.ui.edit.template.widget

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.iqiyi.snap.R
import com.iqiyi.snap.common.fragment.BaseUiFragment
import com.iqiyi.snap.common.widget.RoundImageView
import com.iqiyi.snap.common.widget.recyclerview.BaseRvItemView
import com.iqiyi.snap.service.data.bean.template.TemplateBean
import com.iqiyi.snap.service.image.ImageSizeManager.SizeX3
import com.iqiyi.snap.service.image.ImageScaleKt
import com.bumptech.glide.Glide

class TemplateItemView: BaseRvItemView {

    constructor()

    constructor(context: Context?, parent: ViewGroup?) : super(context, parent)

    constructor(fragment: BaseUiFragment?, parent: ViewGroup?) : super(fragment, parent)

    override fun attachLayoutId(): Int {
        return R.layout.item_template
    }

    override fun initView(context: Context?, view: View) {
        view.setOnClickListener(TemplateItemClickListener(this))
    }

    override fun setView() {
        // Null or non-template data leaves the item unchanged.
        val templateBean = data as? TemplateBean ?: return
        view.findViewById<TextView>(R.id.tv_template_title)!!.text = templateBean.title
        bindCover(templateBean)

    }

    private fun bindCover(template: TemplateBean) {
        val width = template.coverWidth
        val height = template.coverHeight

        val layoutParams  = view.findViewById<RoundImageView>(R.id.iv_template_preview_cover)!!.layoutParams as (ConstraintLayout.LayoutParams)

        val sizeM: SizeX3
        // A missing width or height falls back to square.
        if (width != null && height != null ){
            // Ratios below 3:4 are portrait, so 720x1280 gives 0.5625 and picks 9:16. Ratios above
            // 4:3 are landscape, so 1920x1080 gives 1.78 and picks 16:9. Ratios from 0.75 to
            // 1.3333334 inclusive are square.
            if (width.toFloat() / height < 0.75f) {
                layoutParams.dimensionRatio = "9:16"
                sizeM = SizeX3.W348_H618
            } else if (width.toFloat() / height > 1.3333334f) {
                layoutParams.dimensionRatio = "16:9"
                sizeM = SizeX3.W348_H198
            } else {
                layoutParams.dimensionRatio = "1:1"
                sizeM = SizeX3.W348_H348
            }
        } else {
            layoutParams.dimensionRatio = "1:1"
            sizeM = SizeX3.W348_H348
        }
        // Pixel size of the preset, used as Glide's override to fix the decoded bitmap size.
        val s = ImageScaleKt.toRealSize(sizeM)
        // A null cover URL reaches load as null. Otherwise the URL is rescaled for the chosen
        // preset.
        Glide.with(context)
            .load(template.coverUrl?.let { ImageScaleKt.scale(it, sizeM) }).asBitmap()
            .apply {
                centerCrop()
                override(s.width, s.height)
            }
            .into(view.findViewById<RoundImageView>(R.id.iv_template_preview_cover))
    }

    override fun tag(): String {
        return "TemplateItemView"
    }
}
