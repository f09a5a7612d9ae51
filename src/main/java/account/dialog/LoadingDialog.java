/*
 * Progress dialog that swaps in a custom layout holding a message text and an image drawing a
 * LoadingDrawable, animated between show() and dismiss(). The drawable and views are created in
 * onCreate, so runTask before the first show only dismisses. runTask sets the result state and
 * hands LoadingCallback the listener that later closes the dialog. Runtime exceptions from showing
 * or dismissing are logged rather than thrown.
 */
package account.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import passport.settings.ConfigHolder;
import app.passport.core.R;
import passport.api2.PassportSdk;
import app.passport.settings.ExceptionLogger;
import app.passport.settings.StringUtils;

public class LoadingDialog extends ProgressDialog {
	Context context;
	/**
	 * Bound to the main looper so the delayed dismissal posted by LoadingCallback runs on the UI
	 * thread.
	 */
	Handler handler = new Handler(Looper.getMainLooper());
	String message;

	org.velreren.basecore.widget.loading.LoadingDrawable loadingDrawable;
	View contentView;
	TextView messageView;

	public LoadingDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * Before onCreate messageView is null, so the text is only stored and then applied when the
	 * content view is built.
	 */
	public void setLoadingText(String text) {
		this.message = text;
		if (this.messageView != null) {
			this.messageView.setText(this.message);
		}
	}

	/**
	 * isShow true sets result state 1 and false sets state 2; the new LoadingCallback replaces any
	 * listener already on the drawable.
	 */
	public void runTask(boolean isShow, String message, org.velreren.basecore.widget.loading.LoadingDrawable.LoadingListener loadingListener) {
		if (this.loadingDrawable == null) {
			dismiss();
			return;
		}
		this.loadingDrawable.setResultState(isShow ? 1 : 2);
		this.loadingDrawable.setLoadingListener(new LoadingCallback(this, message, loadingListener));
	}

	@Override
	public void dismiss() {
		try {
			// The drawable is stopped after the dialog closes; an exception from either step is
			// logged, and contentView and message are cleared in every case.
			super.dismiss();
			if (loadingDrawable != null) {
				this.loadingDrawable.stop();
			}
		} catch (RuntimeException e) {
			ExceptionLogger.logError(e);
		}
		this.contentView = null;
		this.message = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Removes the dimmed backdrop so the screen behind stays at full brightness.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		this.contentView = View.inflate(this.context, R.layout.psdk_layout_login_loading_dialog, null);
		this.messageView = (TextView) this.contentView.findViewById(R.id.phone_custom_toast_text);
		ImageView imageView = (ImageView) this.contentView.findViewById(R.id.phone_custom_toast_img);
		// Below Lollipop the image view draws in a software layer.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		this.loadingDrawable = new org.velreren.basecore.widget.loading.LoadingDrawable();
		ConfigHolder.getInstance().getConfig();
		// Uses the default_grean color resource unless the cached loading color is non-zero.
		int color = ContextCompat.getColor(getContext(), R.color.default_grean);
		if (PassportSdk.getCacheApi().getLoadingColor() != 0) {
			color = PassportSdk.getCacheApi().getLoadingColor();
		}
		this.loadingDrawable.setColors(0, color);
		this.loadingDrawable.setStrokeWidth(StringUtils.dp2px(2.0f));
		imageView.setImageDrawable(this.loadingDrawable);
		this.contentView.setVisibility(View.VISIBLE);
		messageView.setText(this.message);
		setContentView(this.contentView);
	}

	@Override
	public void show() {
		try {
			// The first super.show() runs onCreate, so the drawable exists by the time start() is
			// called.
			super.show();
			if (loadingDrawable != null) {
				this.loadingDrawable.start();
			}
		} catch (RuntimeException e) {
			ExceptionLogger.logError(e);
		}
	}
}
