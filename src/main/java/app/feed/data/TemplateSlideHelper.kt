package app.feed.data

import android.widget.ImageView
import com.iqiyi.snap.R
import com.iqiyi.snap.common.ext.ContextExtKt.dipToFloatPx
import com.iqiyi.snap.common.ext.ContextExtKt.dipToPx
import com.iqiyi.snap.service.image.RoundedCornersTransformation
import app.template2.TemplateCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import com.bumptech.glide.Glide

/**
 * Shows the cover images of the cached templates on the given view, one every 2s with a fade,
 * until stop() is called.
 */
class TemplateSlideHelper(val imageView: ImageView) {

    private var job: Job? = null
    private var slideIndex = 0

    companion object {
        // Accessors the Java step classes of this helper call
        @JvmStatic fun getSlideIndex(h: TemplateSlideHelper) = h.slideIndex
        @JvmStatic fun setSlideIndex(h: TemplateSlideHelper, index: Int) { h.slideIndex = index }
        @JvmStatic fun resetView(h: TemplateSlideHelper, view: ImageView) = with(h) { view.resetView() }
        @JvmStatic fun loadImage(h: TemplateSlideHelper, view: ImageView, url: String) = with(h) { view.loadImage(url) }
        @JvmStatic fun animateAlpha(h: TemplateSlideHelper, view: ImageView, `in`: Boolean, endAction: (() -> Unit)?) = with(h) { view.animateAlpha(`in`, endAction) }
    }

    fun start() {
        // Runs on the main thread so the view is touched only there; the job is kept so stop() can
        // cancel it.
        job = GlobalScope.launch(Dispatchers.Main) {
            // Load the templates and collect their cover urls
            val templates = TemplateCache.loadTemplates()
            // When no templates are returned, no slideshow runs and the coroutine ends.
            templates?.let {
                val coverArray = mutableListOf<String>()
                // Templates without a cover url are skipped, so array positions need not match
                // template positions.
                it.forEach { item ->
                    item.coverUrl?.let { url ->
                        coverArray.add(url)
                    }
                }
                runSlideshow(imageView, this, coverArray.toTypedArray())
            }
        }
    }

    fun stop() {
        job?.cancel()
        imageView.animate().cancel()
        imageView.alpha = 1f
        // Reset view
        imageView.resetView()
    }

    // Run the slide show
    suspend fun runSlideshow(
        imageView: ImageView, coroutineScope: CoroutineScope, imageUrls: Array<String>
    ) {
        // The loop ends once the job is cancelled, and delay() is also cancellable, so a stop
        // during the wait skips the next fade.
        while (coroutineScope.isActive) {
            // The cover slides every 2s
            delay(2000)
            // The fade and image switch finish asynchronously and the loop does not wait for them.
            // With no urls the view still fades out and in every 2s.
            imageView.animateOut {
                // Ensure that imageUrls array is not empty
                if (imageUrls.isNotEmpty()) {

                    // Step 1: increment current slide index.
                    slideIndex++

                    // Ensure that we started cycling from the begin
                    // after last images url.
                    if (slideIndex >= imageUrls.size) {
                        // The index is raised before loading, so with 3 urls the shown order is 1,
                        // 2, 0, 1, …
                        slideIndex = 0
                    }

                    // Step 2: load next image.
                    imageView.loadImage(imageUrls[slideIndex])
                }
            }
        }
    }

    // Fades the view out, runs the action and fades the view back in
    private fun ImageView.animateOut(transition: () -> Unit) {
        animateAlpha(false) {
            transition()
            animateAlpha(true)
        }
    }

    private fun ImageView.resetView() {
        // Restarting begins again from index 1.
        slideIndex = 0
        setPadding(0, 0, 0, 0)
        setImageResource(R.drawable.ic_home_template)
    }

    private fun ImageView.loadImage(imageUrl: String) {
        // The 10dp inset applies only to loaded covers; resetView() puts it back to 0 for the
        // placeholder.
        val processInt = dipToPx(10)
        setPadding(processInt, processInt, processInt, processInt)
        val request = Glide.with(context).load(imageUrl)
        request.centerCrop()
        request.transform(
            RoundedCornersTransformation(
                context,
                dipToFloatPx(2)
            )
        )
        request.into(this)
    }

    // Fades in (alpha +1) or out (alpha -1) over 250 ms
    private fun ImageView.animateAlpha(`in`: Boolean, endAction: (() -> Unit)? = null) {
        // alphaBy is relative, so a fade pair returns to alpha 1 only when the fade out started
        // from 1.
        val alpha = if (`in`) 1.0f else -1.0f
        animate()
                .alphaBy(alpha)
                .setDuration(250L)
                .withEndAction(endAction)
                .start()
    }
}
