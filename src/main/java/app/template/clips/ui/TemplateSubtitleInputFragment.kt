/*
 * Runs a full-screen, undimmed dialog for editing the text of one subtitle clip. showEditor shows
 * the dialog and stores the clip. onStart fills the field from the clip, raises the keyboard and
 * adds a layout listener that adjusts the field's bottom padding as it moves. Tapping the root or
 * the confirm icon writes the trimmed text into the clip, calls the confirm listener and
 * dismisses. Any other dismissal calls the cancel listener with the clip.
 */
package app.template.clips.ui

import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.Fragment
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.res2.ViewIdResources
import com.iqiyi.inq.template.model.TemplateSubtitleClip
import com.iqiyi.snap.R
import com.iqiyi.snap.common.ext.ContextExtKt
import com.iqiyi.snap.common.ext.FragmentExtensionsKt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.iqiyi.snap.common.fragment.BaseDialogFragment
import com.iqiyi.snap.common.widget.ReflectiveToast
import com.iqiyi.snap.ui.edit.template.widget.NewlineStripFilter
import com.velreren.baselib.utils.device.InputMethodUtils
import kotlinx.coroutines.delay

class TemplateSubtitleInputFragment : BaseDialogFragment() {

    companion object {
        // Entry points for the listener classes of this dialog, which live outside the class.
        @JvmStatic fun confirmOf(f: TemplateSubtitleInputFragment) = f.confirm()
        @JvmStatic fun clipOf(f: TemplateSubtitleInputFragment): TemplateSubtitleClip? = f.clip
        @JvmStatic fun lastInputYOf(f: TemplateSubtitleInputFragment): Int = f.lastInputY
        @JvmStatic fun setLastInputYOf(f: TemplateSubtitleInputFragment, y: Int) {
            f.lastInputY = y
        }
        @JvmStatic fun inputYOf(f: TemplateSubtitleInputFragment): Int = f.getInputY()
    }

    private var rootView: View? = null

    internal var inputEditText: EditText? = null
    internal var countTextView: TextView? = null

    /**
     * This is the baseline screen Y that is subtracted from the field's current Y. Each attach
     * resets it to 0, and otherwise only setLastInputYOf changes it.
     */
    private var lastInputY = 0
    /**
     * Holds the largest difference seen so far between the field's Y and lastInputY. It never
     * shrinks until the next attach resets it to 0.
     */
    internal var keyboardOffset = 0

    internal var clip: TemplateSubtitleClip? = null
    private var confirmListener: ((TemplateSubtitleClip?) -> Unit)? = null
    internal var textCallback: ((TemplateSubtitleClip?, String?) -> Unit)? = null
    private var cancelListener: ((TemplateSubtitleClip?) -> Unit)? = null
    private var confirmed = false
    private var initialText: String? = null
    /**
     * On each layout pass, keyboardOffset rises to getInputY() - lastInputY if that is larger. The
     * field gets the large padding only on a pass where the offset grew. For example, offset 0,
     * input Y 900 and baseline 0 give offset 900 and 20dp padding. A later pass at the same Y
     * keeps 900 and drops back to 8dp.
     */
    private var globalLayoutListener: () -> Unit = {
        val previousOffset = keyboardOffset
        keyboardOffset = keyboardOffset.coerceAtLeast(getInputY() - lastInputY)
        // 重新布局，修正偏移值之后可能高度
        inputEditText?.let {
            applyPadding(it, keyboardOffset > previousOffset)
        }
    }

    // One instance, so the listener added on start can be removed again
    private val layoutWatcher = ViewTreeObserver.OnGlobalLayoutListener { globalLayoutListener() }

    override fun getLayoutId(): Int = R.layout.widget_template_subtitle_input

    override fun getTagName(): String = "TemplateSubtitleInputFragment"

    fun getTextCallback(): ((TemplateSubtitleClip?, String?) -> Unit)? {
        return textCallback
    }

    fun getInputText(): String? = inputEditText?.text?.toString()?.trim()

    private fun confirm() {
        // confirmed is set before dismissing so that onDismiss skips the cancel listener.
        confirmed = true
        clip?.text = getInputText()
        confirmListener?.invoke(clip)
        detachKeyboardWatcher()
        dismiss()
        clip = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The decor padding is removed, and the window fills the screen with a dim amount of 0
        // while FLAG_DIM_BEHIND stays set.
        val window = dialog.window
        if (window != null) {
            window.decorView.setPadding(0, 0, 0, 0)
            val params = window.attributes
            if (params != null) {
                params.width = WindowManager.LayoutParams.MATCH_PARENT
                params.height = WindowManager.LayoutParams.MATCH_PARENT
                params.dimAmount = 0f
                params.flags = params.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                window.attributes = params

            }
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun showEditor(parent: Fragment, textClip: TemplateSubtitleClip) {
        // A dialog that is already added is left alone, so a second call does not replace the
        // clip. The clip is assigned after show, and onStart reads it once the transaction runs.
        if (!this.isAdded) {
            show(parent.fragmentManager, getTagName())
            this.clip = textClip
        }
    }

    fun setCancelListener(listener: ((TemplateSubtitleClip?) -> Unit)?) {
        this.cancelListener = listener
    }

    fun setTextCallback(callback: ((TemplateSubtitleClip?, String?) -> Unit)?) {
        this.textCallback = callback
    }

    fun setConfirmListener(listener: ((TemplateSubtitleClip?) -> Unit)?) {
        this.confirmListener = listener
    }

    /**
     * Returns the screen Y of the field's top. It returns 0 when the field is not bound, because
     * the array stays zeroed.
     */
    private fun getInputY(): Int {
        val ary = IntArray(2)
        inputEditText?.getLocationOnScreen(ary)
        return ary[1]
    }

    private fun detachKeyboardWatcher() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutWatcher)
        activity?.let { InputMethodUtils.hideSoftInput(it, inputEditText) }
    }

    private fun attachKeyboardWatcher() {
        // Offsets are reset before the listener is added, so each showing starts from zero. Focus
        // comes first, and the keyboard is shown 50 ms later on the main thread.
        lastInputY = 0
        keyboardOffset = 0
        rootView?.viewTreeObserver?.addOnGlobalLayoutListener(layoutWatcher)
        FragmentExtensionsKt.asAutoDisposable(GlobalScope.launch(Dispatchers.Main) {
            inputEditText?.requestFocus()
            delay(50)
            InputMethodUtils.showSoftInput(activity)
        }, this)
    }

    override fun initDialogView(view: View) {
        rootView = view
        inputEditText = view.findViewById(ViewIdResources.et_subtitle_input)
        countTextView = view.findViewById(ViewIdResources.tv_subtitle_count)

        // Tapping anywhere on the root confirms rather than cancels.
        rootView?.setOnClickListener {
            confirm()
        }
        view.findViewById<ImageView>(ViewIdResources.iv_template_subtitle_confirm)?.setOnClickListener {
            confirm()
        }
        view.findViewById<ImageView>(ViewIdResources.iv_template_subtitle_clear)?.setOnClickListener {
            inputEditText?.setText("")
        }
        inputEditText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // ignore
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // ignore
            }

            override fun afterTextChanged(s: Editable) {
                // The count uses the raw length including surrounding spaces, while getInputText
                // trims.
                countTextView?.text = String.format(getString(R.string.template_edit_subtitle_count), s.length)
            }
        })

        inputEditText?.filters?.also { filters ->
            inputEditText?.filters = filters.plus(NewlineStripFilter())
        }
    }

    fun setSubtitleText(text: String?) {
        inputEditText?.setText(text)
        // The caret moves to the end of the text, and initialText keeps the value last set here.
        inputEditText?.setSelection(text?.length ?: 0)
        initialText = text
    }

    internal fun applyPadding(editText: EditText, ensure: Boolean) {
        // ensure is true only when the offset just grew, giving 20dp bottom padding instead of
        // 8dp. The sides stay at 16dp and the top at 8dp.
        val pad = if (ensure) {
            20
        } else {
            8
        }
        editText.setPadding(
                ContextExtKt.dipToPx(16),
                ContextExtKt.dipToPx(8),
                ContextExtKt.dipToPx(16),
                ContextExtKt.dipToPx(pad))
    }

    override fun onDismiss(di: DialogInterface?) {
        super.onDismiss(di)
        if (!confirmed) {
            // 取消
            cancelListener?.invoke(clip)
        }
        // This is reset after every dismissal, so the next showing reports a cancel unless it is
        // confirmed again.
        confirmed = false
    }

    override fun onStart() {
        super.onStart()
        // Missing clip or text becomes an empty string, so a previous value is cleared.
        setSubtitleText(clip?.text ?: "")
        attachKeyboardWatcher()
    }

    override fun onStop() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutWatcher)
        super.onStop()
    }

    internal fun showToast(resId: Int) {
        context?.let {
            ReflectiveToast.makeToast(it, it.getString(resId)).show()
        }
    }
}
