/*
 * Slide-and-fade panel with a text field, a Done button and a close button for entering subtitle
 * text. initView wires the filters, the layout and click listeners, and the text watcher. Showing
 * fades the panel in, slides it in from the side or bottom chosen by reverse, and focuses the
 * field after a delay. Dismissing either hides the keyboard first and defers to a runnable, or
 * fades and slides out before dismissing and running a callback. The status field guards against
 * repeated dismissal.
 */
package com.iqiyi.snap.ui.edit.widget;

import android.content.Context;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.AnimationUtil;

import c.i.p.d.view.BaseView;

/**
 * Input panel for editing subtitle text.
 */
public class SubtitleInputView extends BaseView {
	/** {@code true} slides the panel in and out horizontally, {@code false} vertically. */
	boolean reverse;
	int mode;

	public SubtitleInputView(BaseUiFragment fragment, ViewGroup root) {
		super(fragment, root);
	}

	@Override
	protected int attachLayoutId() {
		return R.layout.view_subtitle_input;
	}

	/**
	 * Binds the child views and attaches the listeners, then schedules focus.
	 */
	@Override
	public void initView(Context context, View rootView) {
		rootLayout = (RelativeLayout) rootView.findViewById(R.id.rl_layout);
		closeButton = (ImageView) rootView.findViewById(R.id.iv_close);
		finishButton = (TextView) rootView.findViewById(R.id.tv_finish);
		inputField = (EditText) rootView.findViewById(R.id.et_input);
		inputMethodManager = (InputMethodManager) getContext().getSystemService(
				Context.INPUT_METHOD_SERVICE);

		// On Android, setting a click listener, even a null one, makes the view clickable, so taps
		// on the panel area are consumed.
		rootLayout.setOnClickListener(null);
		// Keep the first existing filter and append the custom one
		NewlineInputFilter newlineFilter = new NewlineInputFilter(this);
		// This requires at least one filter on the field already. Index 0 would throw otherwise,
		// and any filters after the first are replaced by the newline filter.
		inputField.setFilters(new InputFilter[] {
				inputField.getFilters()[0], newlineFilter });
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new SubtitleLayoutListener(this));
		finishButton.setOnClickListener(new SubmitClickListener(this));
		closeButton.setOnClickListener(new CloseClickListener(this));
		inputField.addTextChangedListener(new SubtitleTextWatcher(this));
		requestInputFocus();
	}

	@Override
	protected String tag() {
		return "SubtitleInputView";
	}

	@Override
	public synchronized void showWithAnimation() {
		super.showWithAnimation();
		// The Done button's look is synced to the current text before the panel appears.
		updateFinishAlpha(inputField.getText().length() <= 0);
		AnimationUtil.fadeView(getView(), 0.0f, 1.0f, 500,
				new SubtitleInputShownListener(this));
		rootLayout.startAnimation(createEnterAnimation());
		requestInputFocus();
	}

	/**
	 * Sets the visual state of the Done button.
	 * @param empty {@code true} when the input text is empty.
	 */
	final void updateFinishAlpha(boolean empty) {
		// An empty text dims the button to 40% opacity, and any text sets it fully opaque. Only
		// the alpha changes.
		finishButton.setAlpha(empty ? 0.4f : 1.0f);
	}
	
	public void setInputText(String text) {
		inputField.setText(text);
		// Moves the caret to the end of the new text.
		inputField.setSelection(inputField.getText().length());
	}

	public void setReverse(boolean reverse) {
		this.reverse = reverse;
	}
	
	private void requestInputFocus() {
		// Focus and keyboard are requested 400 ms later, posted on the field itself.
		inputField.postDelayed(new RequestInputFocusRunnable(this), 400L);
	}

	public void dismissWithCallback(Runnable callback) {
		// Calls made while already dismissing or dismissed are ignored, so the callback cannot run
		// twice from here.
		if (status == ViewStatus.DISMISSING
				|| status == ViewStatus.DISMISSED)
			return;
		status = ViewStatus.DISMISSING;
		// The fade-out and slide-out run together for 500 ms. The fade listener dismisses the view
		// and then runs the callback.
		AnimationUtil.fadeView(getView(), 1.0f, 0.0f, 500,
				new DismissThenRunListener(this, callback));
		rootLayout.startAnimation(createExitAnimation());
	}

	public TranslateAnimation createEnterAnimation() {
		TranslateAnimation anim;
		// When reverse is set, the panel starts one full width to the right and slides to its
		// place. Otherwise it starts one full height below.
		if (reverse) {
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
		} else {
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
		}
		anim.setDuration(500);
		return anim;
	}

	public TranslateAnimation createExitAnimation() {
		TranslateAnimation anim;
		// Mirrors the enter animation: it slides one width to the right when reverse is set, and
		// one height down otherwise.
		if (reverse) {
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
		} else {
			anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF,0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
		}
		anim.setDuration(500);
		return anim;
	}

	@Override
	public void dismissWithAnimation() {
		// The soft keyboard is hidden first. The next step runs 100 ms later on a new Handler
		// bound to the calling thread's looper.
		inputMethodManager.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		new Handler().postDelayed(new SubtitleHideKeyboardRunnable(this), 100L);
	}
	
	private RelativeLayout rootLayout;
	private ImageView closeButton;
	private TextView finishButton;
	/**
	 * Package-visible so RequestInputFocusRunnable can focus the field and show the keyboard for
	 * it.
	 */
	EditText inputField;
	InputMethodManager inputMethodManager;
}
