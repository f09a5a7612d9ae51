/*
 * Supplies a MenuView built from the MusesPublishFragment's context and root view, so it must run
 * only after the fragment is attached and has created its view.
 */
package app.edit.publish.flow

import android.view.ViewGroup
import com.iqiyi.snap.common.widget.MenuView

/**
 * 创建以 Fragment 根视图为容器的 MenuView
 */
internal class PreviewWidgetFactory(private val fragment: MusesPublishFragment) : () -> MenuView {

    override fun invoke(): MenuView {
        return MenuView(fragment.requireContext(), fragment.view as ViewGroup)
    }
}
