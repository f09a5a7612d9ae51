/*
 * Sizes the player view to a fixed width-to-height ratio that fits inside the player background,
 * once the background has been laid out, then stops listening.
 */
package app.template.clips.ui

import android.support.constraint.ConstraintLayout
import android.view.TextureView
import android.view.View
import android.view.ViewTreeObserver
import app.res2.ViewIdResources

class AspectRatioListener(private val it: TemplateEditFragment, private val ratioWidth: Int, private val ratioHeight: Int) :ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        //设置宽高比
                    val backgroundView =
                        it.requireView().findViewById<View>(ViewIdResources.v_player_background)!!
                    val w = backgroundView.width
                    val h = backgroundView.height
                    // A zero width or height means layout hasn't happened yet, so this frame draws
                    // and the listener stays for the next one.
                    if (w * h <= 0) return true
                    val playerView =
                        it.requireView().findViewById<TextureView>(ViewIdResources.player_view)!!
                    val lp = playerView.layoutParams as ConstraintLayout.LayoutParams
                    // A background wider than the target gets "W," (width follows height);
                    // otherwise "H,". E.g. 1080x1920 (0.56) against 16:9 (1.78) gives "H,16:9".
                    lp.dimensionRatio = (if (w.toFloat() / h > ratioWidth.toFloat() / ratioHeight) "W," else "H,") + ratioWidth + ":" + ratioHeight
                    playerView.layoutParams = lp
                    // Removed only after a pass that sets the ratio, so it is applied once.
                    backgroundView.viewTreeObserver.removeOnPreDrawListener(this)

        return true
    }   
}
