/*
 * Builds a MenuView from the fragment's context and root view; it needs the fragment view to exist
 * as a ViewGroup.
 */
package com.iqiyi.snap.ui.usercenter

import android.view.ViewGroup
import com.iqiyi.snap.common.widget.MenuView

internal class CommonWidgetInitializer(private val fragment: PreviewBgImageFragment) : () -> MenuView {
    override fun invoke(): MenuView {
        return MenuView(fragment.context, fragment.view as ViewGroup)
    }
}
