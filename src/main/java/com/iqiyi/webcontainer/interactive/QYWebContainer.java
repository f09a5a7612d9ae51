/*
 * Hosts a web page in an activity: it takes a container configuration from the launching intent,
 * or from setConf before a deferred start, builds a vertical layout of header, web panel and
 * hidden placeholder, then prepares and loads the configured URL. The header holds a status-bar
 * spacer and a navigation bar whose kind, colours and optional gradient come from the
 * configuration. An optional plugin is created from a registry key or a class name. The web panel
 * reports progress, titles, page start and finish back to this class, which passes them on to the
 * navigation bar and to the plugin. Back presses go first to a registered callback, then to web
 * history, and otherwise finish the activity. A static weak reference exposes the instance only
 * while it is resumed.
 */
package com.iqiyi.webcontainer.interactive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.iqiyi.webcontainer.conf.CommonWebViewConfiguration;
import com.iqiyi.webcontainer.conf.WebDebugSettings;
import com.iqiyi.webcontainer.view.WebContainerMenu;
import com.iqiyi.webcontainer.webview.JsHandlerRegistryBase;
import com.iqiyi.webcontainer.webview.QYWebviewCore;
import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;
import com.iqiyi.webcontainer.webview.WebviewBusinessUtil;
import com.velreren.baselib.utils.StringUtils;
import com.velreren.baselib.utils.app.ResourcesUtils;
import com.velreren.baselib.utils.misc.ColorUtils;
import com.velreren.statusbar.core.StatusBarHelper;

import com.iqiyi.snap.R;
import app.web.config.WebConfig;
import app.web.container.LifecycleListener;
import app.web.container.WebContainerManager;
import app.webview.delegate.EmptyPage;
import org.velreren.basecore.widget.DensityUtils;
import com.iqiyi.snap.common.Logger;
import org.velreren.basecore.sharedpref.ExceptionUtils;
import org.velreren.basecore.widget.commonwebview.ResultCallback;

import java.lang.ref.WeakReference;

import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.router.ActivityRouter;

public class QYWebContainer extends Activity implements QYWebviewCorePanel.WebPanelCallback {
	/**
	 * Set in onResume and cleared in onPause and onStop, so getCurrentInstance returns non-null
	 * only while this activity is in the foreground; the weak reference keeps the static field
	 * from holding a finished activity alive.
	 */
	private static WeakReference<QYWebContainer> currentRef;

	/**
	 * 配置信息
	 */
	private QYWebContainerConf mConf = null;

	/**
	 * 依赖的插件
	 */
	public WebContainerPlugin dependent = null;
	/**
	 * Consulted first by handleBackClick; when its onResult returns true the press counts as
	 * consumed and no navigation or finishing happens.
	 */
	private ResultCallback backClickHandler;

	/**
	 * 导航条
	 */
	private ContainerState mNavigationBar = null;
	/**
	 * Set only by navigation type 5, which takes the view from the plugin, or by
	 * setCustomNavigationBar; this class never adds it to headerLayout itself.
	 */
	private View mCustomNavigationBar = null;
	/**
	 * Holds the same view as mCustomNavigationBar when the plugin's view implements
	 * CustomNavigationBar; setCustomNavigationBar does not update it.
	 */
	private CustomNavigationBar mTypedCustomNavigationBar = null;
	/**
	 * Receives onResume from onResume and onEnd from onStop; either call is skipped while it is
	 * null.
	 */
	private LifecycleListener lifecycleListener;

	/**
	 * 容器根来界面
	 */
	public FrameLayout rootLayout = null;
	/**
	 * Added to contentLayout after the web panel and starts GONE, so it takes no space until
	 * something makes it visible.
	 */
	public FrameLayout placeholderLayout = null;
	/**
	 * Vertical column holding, in order, headerLayout, the web panel (weight 1) and
	 * placeholderLayout.
	 */
	public LinearLayout contentLayout = null;
	/**
	 * Holds the status-bar spacer followed by the navigation bar; the gradient from
	 * applyNavigationGradient is set as its background so it spans both.
	 */
	public LinearLayout headerLayout = null;

	/**
	 * webview容器
	 */
	private QYWebviewCorePanel webViewContainer = null;

	/**
	 * 标题是否保持不可变
	 */
	private boolean titleLocked = false;

	/**
	 * 状态指示符
	 */
	public boolean bFullscreen = false;
	public boolean bDismissed = false;
	/**
	 * Only written by handleBackClick and setInputHandled, and read back through isInputHandled.
	 */
	private boolean bInputHandled = false;

	/**
	 * Built by prepareUrl from mConf.url; loaded either in loadContent or, in pager mode, directly
	 * in initViews.
	 */
	private String strUrl;

	public static QYWebContainer getCurrentInstance() {
		if (currentRef == null) {
			return null;
		}
		return currentRef.get();
	}

	/**
	 * The flag is added only from API 24 up; earlier versions keep the default window behaviour.
	 */
	protected void enableSystemBarBackgrounds() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
	}

	@SuppressLint("WrongConstant")
	public InputMethodManager getInputMethodManager(Activity context) {
		return (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
	}

	private String normalizeScheme(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		if (url.toLowerCase().startsWith("http://")) {
			url = url.replace(url.substring(url.toLowerCase().indexOf("http://"),
					url.toLowerCase().indexOf("http://") + "http://".length()), "http://");
		} else if (url.toLowerCase().startsWith("https://")) {
			url = url.replace(url.substring(url.toLowerCase().indexOf("https://"),
					url.toLowerCase().indexOf("https://") +
							"https://".length()), "https://");
		}
		return url;
	}


	protected String ensureHttpScheme(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		String result = url;
		if (!result.startsWith("http://") && !result.startsWith("https://")) {
			if (result.toLowerCase().startsWith("http://") || result.toLowerCase().startsWith("https://")) {
				result = normalizeScheme(result);
			} else {
				result = "http://" + result;
			}
		}
		return result;
	}

	protected String appendParams(String url) {
		return WebviewBusinessUtil.transformUrl(url);
	}


	/**
	 * setConf can supply mConf before this runs; otherwise the intent extra is used, and a default
	 * configuration is used when that is absent too. initViews must come before loadContent,
	 * because loadContent works on the panel that initViews creates.
	 */
	protected void loadConfAndInit() {
		if (mConf == null) {
			mConf = getIntent().getParcelableExtra("_$$_navigation");
			if (mConf == null) {
				mConf = new QYWebContainerConf();
			}
		}
		// applyOrientation reads the intent extra itself, so a configuration given through setConf
		// does not affect orientation.
		applyOrientation();

		Logger.debug("QYWebDependent", "mConf = " + mConf.toString());
		titleLocked = mConf.lockTitleText;
		initViews();
		loadContent();
	}

	@SuppressLint("AddJavascriptInterface")
	private void loadContent() {
		// Orientation value 1 is the pager mode in which initViews has already configured the
		// panel and loaded the URL, so loading again here is skipped.
		if (WebContainerManager.getInstance().webInfo != null && WebContainerManager.getInstance().webInfo.getOrientation(this) == 1) {
			return;
		}
		// Configuration is pushed to the panel before the URL is prepared and loaded, so the first
		// load already uses it.
		syncConfToView();
		if (this.getWebViewContainer() != null && this.mConf != null && this.mConf instanceof CommonWebViewConfiguration) {
			this.getWebViewContainer().refreshBottomLayout();
		}

		prepareUrl();
		// With skipInitialLoad the URL is still prepared into strUrl but nothing is loaded; a
		// plain QYWebContainerConf never loads here.
		if (mConf instanceof CommonWebViewConfiguration && this.getWebViewContainer() != null && !((CommonWebViewConfiguration) mConf).skipInitialLoad) {
			this.getWebViewContainer().loadUrl(strUrl);
		}
		// Scrolling is switched off only for a CommonWebViewConfiguration that asks for it;
		// otherwise the web view keeps its default.
		if (mConf instanceof CommonWebViewConfiguration && !((CommonWebViewConfiguration) mConf).scrollEnabled) {
			this.setScrollEnabled(false);
		}
	}

	/**
	 * Each stage is reported to WebDebugSettings so the raw, scheme-fixed and parameter-added URLs
	 * can be compared. Parameters are appended only for a CommonWebViewConfiguration without
	 * skipAppendParams.
	 */
	private void prepareUrl() {
		strUrl = mConf.url;
		WebDebugSettings.sendNameValue("from Conf", strUrl);
		strUrl = ensureHttpScheme(strUrl);
		WebDebugSettings.sendNameValue("after Extend", strUrl);
		if (mConf instanceof CommonWebViewConfiguration && !((CommonWebViewConfiguration) mConf).skipAppendParams) {
			strUrl = appendParams(strUrl);
		}
		WebDebugSettings.sendNameValue("after addParams", strUrl);
	}

	/**
	 * Builds rootLayout, then contentLayout, then headerLayout, and only then the plugin, the
	 * header contents and the panel; header children appear in the order they are added.
	 */
	private void initViews() {
		rootLayout = new FrameLayout(this);
		ViewGroup.LayoutParams rootParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		rootLayout.setLayoutParams(rootParams);
		this.setContentView(rootLayout);

		contentLayout = new LinearLayout(this);
		ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		contentLayout.setLayoutParams(contentParams);
		contentLayout.setOrientation(LinearLayout.VERTICAL);

		headerLayout = new LinearLayout(this);
		ViewGroup.LayoutParams headerParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(headerParams);
		headerLayout.setOrientation(LinearLayout.VERTICAL);

		contentLayout.addView(headerLayout);

		rootLayout.addView(contentLayout);

		// The registry key is tried first and the class name is only a fallback. Either way
		// newInstance needs an accessible no-argument constructor. A failure is logged and leaves
		// dependent null, and an object that is not a WebContainerPlugin is ignored.
		Class<?> clazz = WebContainerPluginRegistry.getInstance().getRegisteredClass(mConf.dependentKey);
		Object objDependent = null;
		try {
			if (clazz != null) {
				objDependent = clazz.newInstance();
			} else if (mConf != null && mConf.dependentClassName != null) {
				objDependent = Class.forName(mConf.dependentClassName).newInstance();
			}
		} catch (IllegalAccessException | InstantiationException | ClassNotFoundException e) {
			Logger.logException("QYWebDependent", e);
		}
		if (objDependent instanceof WebContainerPlugin) {
			dependent = (WebContainerPlugin) objDependent;
			dependent.context = this;
			dependent.container = this;
		}
		// The plugin has to exist before initNavigationBar, since navigation types 3, 4 and 5 call
		// into it; the spacer is added first so it sits above the bar.
		initStatusBar();
		initNavigationBar();
		try {
			// Normal mode builds a plain panel. Pager mode (orientation value 1) builds the panel
			// with true, applies the configuration and prepares the URL here. It then sends and
			// loads that URL, or only reinitializes the panel when the URL is empty.
			if (WebContainerManager.getInstance().webInfo == null ||
					WebContainerManager.getInstance().webInfo.getOrientation(this) != 1) {
				webViewContainer = new QYWebviewCorePanel(this);
			} else {
				webViewContainer = new QYWebviewCorePanel(this, true);
				syncConfToView();
				prepareUrl();
				if (!StringUtils.isEmpty(strUrl)) {
					webViewContainer.sendJsMessage(strUrl);
					webViewContainer.reinitialize();
					webViewContainer.refreshBottomLayout();
					webViewContainer.loadPagerUrl(strUrl);
				} else {
					webViewContainer.reinitialize();
				}
			}
			// When no view holder is registered, an EmptyPage becomes the panel's UI delegate,
			// with a WebContainerRef pointing back at this activity as its listener.
			if (WebContainerManager.getInstance().getViewHolder() == null) {
				EmptyPage emptyPage = new EmptyPage();
				emptyPage.initView(this);
				emptyPage.useDefaultListener();
				emptyPage.setWebListener(new WebContainerRef(this));
				webViewContainer.setUiDelegate(emptyPage);
			}
		} catch (Throwable e) {
			ExceptionUtils.logAndReport(e);
			finish();
			return;
		}
		// Height MATCH_PARENT with weight 1 lets the panel take the space left under the header in
		// the vertical layout.
		LinearLayout.LayoutParams webViewParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1);
		webViewContainer.setLayoutParams(webViewParams);
		// Routes the panel's page, title and progress events to this class's WebPanelCallback
		// methods.
		webViewContainer.callback = this;
		contentLayout.addView(webViewContainer);


		placeholderLayout = new FrameLayout(this);
		ViewGroup.LayoutParams placeholderParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		placeholderLayout.setLayoutParams(placeholderParams);
		placeholderLayout.setVisibility(View.GONE);
		contentLayout.addView(placeholderLayout);

		// The plugin's layout hook runs only after header, panel and placeholder are all attached.
		this.onLayoutReady(rootLayout, contentLayout);

		if (mNavigationBar != null) {
			mNavigationBar.setBackgroundColor(Color.parseColor("#333333"));
			// Everything after the first "navBgColor=" is used as hex, e.g.
			// "...?navBgColor=ff0000" gives "#ff0000"; any later parameters end up in the same
			// string, and a value that does not parse falls back to #333333.
			if (!StringUtils.isEmpty(mConf.url) && mConf.url.contains("navBgColor=")) {
				String color = mConf.url.split("navBgColor=", -1)[1];
				mConf.navigationBarBgColor = ColorUtils.parseColorOrDefault("#" + color, Color.parseColor("#333333"));
			}
			mNavigationBar.applyConf(mConf);
		}

		// A plain configuration always gets a #333333 bar with light status-bar text. A
		// CommonWebViewConfiguration changes colours only when useCustomNavigationColors is set
		// and a bar exists.
		if (!(mConf instanceof CommonWebViewConfiguration)) {
			if (this.getNavigationBar() != null) {
				this.getNavigationBar().setBackgroundColor(Color.parseColor("#333333"));
			}
			StatusBarHelper statusBar = StatusBarHelper.with(this);
			statusBar.applyStatusBarFlags(true, 16);
			statusBar.statusBarDarkFont(false);
			statusBar.apply();
		} else if (((CommonWebViewConfiguration) mConf).useCustomNavigationColors &&
				getNavigationBar() != null) {
			// rgb(25,25,25), white and transparent are not used as bar backgrounds and give
			// #333333 instead.
			if (mConf.navigationBarBgColor != Color.rgb(25, 25, 25) && mConf.navigationBarBgColor != Color.WHITE
					&& mConf.navigationBarBgColor != Color.TRANSPARENT) {
				this.getNavigationBar().setBackgroundColor(
						mConf.navigationBarBgColor);
			} else {
				this.getNavigationBar().setBackgroundColor(
						Color.parseColor("#333333"));

			}
			// A white title, or a white or transparent background, falls back to white text;
			// otherwise the configured title colour is used.
			if (mConf.titleTextColor != Color.WHITE
					&& mConf.navigationBarBgColor != Color.WHITE
					&& mConf.navigationBarBgColor != Color.TRANSPARENT) {
				this.getNavigationBar()
						.titleView.setTextColor(
						mConf.titleTextColor);
			} else {
				this.getNavigationBar()
						.titleView.setTextColor(
						Color.parseColor("#FFFFFF"));
			}

			// The gradient needs both colours non-zero; a zero, which is fully transparent black,
			// in either one keeps the solid bar and light status-bar text.
			if (((CommonWebViewConfiguration) mConf).gradientStartColor != 0
					&& ((CommonWebViewConfiguration) mConf).gradientEndColor != 0) {
				applyNavigationGradient();
			} else {
				StatusBarHelper statusBar = StatusBarHelper.with(this);
				statusBar.applyStatusBarFlags(true, 16);
				statusBar.statusBarDarkFont(false);
				statusBar.apply();
			}
		}
		// Skipped when building the panel failed; the plugin receives the panel's bridgerBundle,
		// or the shared registry if that is null.
		if (webViewContainer != null) {
			webViewContainer.applyContainerConf(mConf);
			notifyDependent(this, mConf, webViewContainer.bridgerBundle);
		}
	}

	/**
	 * Portrait is forced only when the extra is a CommonWebViewConfiguration with forcePortrait;
	 * every other case, including a missing extra, follows the sensor.
	 */
	private void applyOrientation() {
		QYWebContainerConf extra = getIntent().getParcelableExtra("_$$_navigation");
		CommonWebViewConfiguration conf = extra instanceof CommonWebViewConfiguration
				? (CommonWebViewConfiguration) extra : null;
		int orientation;
		if (conf != null && conf.forcePortrait) {
			orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
		} else {
			orientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR;
		}
		setRequestedOrientation(orientation);
	}

	/**
	 * Only reached from initViews when mConf is a CommonWebViewConfiguration, which the unchecked
	 * casts rely on. The bar is made transparent so the gradient on headerLayout shows through
	 * behind both the spacer and the bar.
	 */
	private void applyNavigationGradient() {
		if (getNavigationBar() == null) return;

		this.getNavigationBar().setBackgroundColor(
				android.graphics.Color.TRANSPARENT);
		this.getNavigationBar().dividerView
				.setVisibility(View.GONE);
		// The plugin's share and more buttons are tinted only when the plugin is a
		// WebContainerMenu and an icon colour is set; a missing button is skipped.
		if (this.dependent != null && this.dependent instanceof WebContainerMenu) {
			if (((CommonWebViewConfiguration) mConf).navigationIconColor != 0) {
				if (((WebContainerMenu) this.dependent).getShareButton() != null) {
					((WebContainerMenu) this.dependent)
							.getShareButton()
							.setColorFilter(
									((CommonWebViewConfiguration) mConf).navigationIconColor);
				}
				if (((WebContainerMenu) this.dependent).getMoreButton() != null) {
					((WebContainerMenu) this.dependent)
							.getMoreButton()
							.setColorFilter(
									((CommonWebViewConfiguration) mConf).navigationIconColor);
				}
			}
		}
		// tintColor is stored as well as applied, so the buttons keep the icon colour and do not
		// rely only on this one filter call.
		if (((CommonWebViewConfiguration) mConf).navigationIconColor != 0) {
			this.getNavigationBar().closeButton.tintColor =
					((CommonWebViewConfiguration) mConf).navigationIconColor;
			this.getNavigationBar().backButton.tintColor =
					((CommonWebViewConfiguration) mConf).navigationIconColor;
			this.getNavigationBar().closeButton.setColorFilter(
					((CommonWebViewConfiguration) mConf).navigationIconColor);
			this.getNavigationBar().backButton.setColorFilter(
					((CommonWebViewConfiguration) mConf).navigationIconColor);
		}
		// -1 is opaque white (0xFFFFFFFF); when both ends are white the divider is shown again to
		// separate the bar from a white page.
		if (((CommonWebViewConfiguration) mConf).gradientStartColor == -1 &&
				((CommonWebViewConfiguration) mConf).gradientEndColor == -1) {
			this.getNavigationBar().dividerView
					.setVisibility(View.VISIBLE);
		}
		StatusBarHelper statusBar = StatusBarHelper
				.with(this);

		// Parsed as (mode -1 and light start colour) or mode 1. So mode 1, or automatic mode with
		// a light start colour, gives dark status-bar text at 0.2 alpha; e.g. a white start colour
		// in mode -1 gives dark text, and a black one gives light text.
		if (((CommonWebViewConfiguration) mConf).statusBarFontMode == -1
				&& !isDarkColor(((CommonWebViewConfiguration) mConf).gradientStartColor) ||
				((CommonWebViewConfiguration) mConf).statusBarFontMode == 1) {
			statusBar.applyStatusBarFlags(true, 16);
			statusBar.statusBarDarkFontWithAlpha(true, 0.2f);
		} else {
			statusBar.applyStatusBarFlags(true, 16);
			statusBar.statusBarDarkFont(false);
		}
		statusBar.apply();
		int[] colors =
				{((CommonWebViewConfiguration) mConf).gradientStartColor, ((CommonWebViewConfiguration) mConf).gradientEndColor};
		GradientDrawable gd = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, colors);
		gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);

		// setBackground exists only from API 16, so older versions use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			headerLayout.setBackgroundDrawable(gd);
		} else {
			headerLayout.setBackground(gd);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.enableSystemBarBackgrounds();
		getInputMethodManager(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		if (!isInitDeferred()) {
			loadConfAndInit();
		}
	}

	/**
	 * A subclass that returns true must call loadConfAndInit itself later, for example after
	 * setConf; until then no views or panel exist.
	 */
	protected boolean isInitDeferred() {
		return false;
	}

	public ContainerState getNavigationBar() {
		return mNavigationBar;
	}

	/**
	 * Types 1 to 4 each build a ContainerState bar and attach a different listener class to its
	 * back button; types 2 and 4 also set buttonType 1. Types 3 and 4 pass the bar to the plugin
	 * through onEvent. Type 5 asks the plugin for its own view, and any other value leaves no bar.
	 */
	protected void initNavigationBar() {
		switch (mConf.navigationType) {
			case 1:
				ContainerState bar = new ContainerState(this);
				// A non-zero getLoadProgress value from webInfo is used as the bar's background
				// colour; zero keeps the bar's default.
				if (WebContainerManager.getInstance().webInfo != null &&
						WebContainerManager.getInstance().webInfo.getLoadProgress() !=
								0) {
					bar.setBackgroundColor(WebContainerManager.getInstance().webInfo.getLoadProgress());
				}
				if (bar.backButton != null) {
					bar.backButton.setOnClickListener(new ContainerClickListener(this));
				}
				mNavigationBar = bar;
				headerLayout.addView(mNavigationBar);
				break;
			case 2:
				ContainerState closeBar = new ContainerState(this);
				if (WebContainerManager.getInstance().webInfo != null &&
						WebContainerManager.getInstance().webInfo.getLoadProgress() !=
								0) {
					closeBar.setBackgroundColor(WebContainerManager.getInstance().webInfo.getLoadProgress());
				}
				if (closeBar.backButton != null) {
					closeBar.backButton.setOnClickListener(new ContainerCloseClickListener(this));
					closeBar.backButton.buttonType = 1;
				}
				mNavigationBar = closeBar;
				headerLayout.addView(mNavigationBar);
				break;
			case 4:
				ContainerState refreshBar = new ContainerState(this);
				if (WebContainerManager.getInstance().webInfo != null &&
						WebContainerManager.getInstance().webInfo.getLoadProgress() !=
								0) {
					refreshBar.setBackgroundColor(WebContainerManager.getInstance().webInfo.getLoadProgress());
				}
				if (refreshBar.backButton != null) {
					refreshBar.backButton.setOnClickListener(new ContainerReloadClickListener(this));
					refreshBar.backButton.buttonType = 1;
				}
				mNavigationBar = refreshBar;
				headerLayout.addView(mNavigationBar);
				// The popup background is passed to the plugin only when the configuration asks
				// for it and a plugin exists.
				if (dependent != null) {
					dependent.onEvent(mNavigationBar);
					if (mConf instanceof CommonWebViewConfiguration &&
							((CommonWebViewConfiguration) mConf).useSearchPopupBackground) {
						this.dependent.onBackgroundChanged(this
								.getResources()
								.getDrawable(
										R.drawable.main_search_bar_plus_popup_bg));
					}
				}
				break;
			case 5:
				if (dependent != null) {
					View tmpBar = dependent.createView(contentLayout);
					if (tmpBar != null) {
						// The plugin's view gets rgb(25,25,25) but is not added to headerLayout
						// here.
						tmpBar.setBackgroundColor(Color.rgb(25, 25, 25));
					}
					mCustomNavigationBar = tmpBar;
					if (tmpBar instanceof CustomNavigationBar) {
						mTypedCustomNavigationBar = (CustomNavigationBar) tmpBar;
					}
				}
				break;
			case 3:
				ContainerState searchBar = new ContainerState(this);
				if (WebContainerManager.getInstance().webInfo != null &&
						WebContainerManager.getInstance().webInfo.getLoadProgress() !=
								0) {
					searchBar.setBackgroundColor(WebContainerManager.getInstance().webInfo.getLoadProgress());
				}
				if (searchBar.backButton != null) {
					searchBar.backButton.setOnClickListener(new ContainerBackClickListener(this));
				}
				mNavigationBar = searchBar;
				headerLayout.addView(mNavigationBar);
				if (dependent != null) {
					dependent.onEvent(mNavigationBar);
					if (mConf instanceof CommonWebViewConfiguration &&
							((CommonWebViewConfiguration) mConf).useSearchPopupBackground) {
						this.dependent.onBackgroundChanged(this
								.getResources()
								.getDrawable(
										R.drawable.main_search_bar_plus_popup_bg));
					}
				}
				break;
		}
		// Each ContainerState bar that has a close button gets the same close listener, whatever
		// its type; type 5 is skipped because it leaves mNavigationBar null.
		if (mNavigationBar != null && mNavigationBar.closeButton != null) {
			mNavigationBar.closeButton.setOnClickListener(new ContainerRefreshClickListener(this));
		}
	}

	/**
	 * A height of zero or less from the helper falls back to 24 dp. The header defaults to #333333
	 * until initViews or applyNavigationGradient changes it.
	 */
	protected void initStatusBar() {
		// status bar height
		int statusBarHeight;
		statusBarHeight = StatusBarHelper.getStatusBarHeight(this);

		if (statusBarHeight <= 0) {
			statusBarHeight = DensityUtils.dpToPx(this, 24);
		}

		statusBarView = new LinearLayout(this);
		LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				statusBarHeight);
		statusBarView.setLayoutParams(statusBarParams);
		headerLayout.addView(statusBarView);
		headerLayout.setBackgroundColor(Color.parseColor("#333333"));
	}

	/**
	 * Only stores the view; it neither attaches it nor updates mTypedCustomNavigationBar.
	 */
	public void setCustomNavigationBar(View customNavigationBar) {
		this.mCustomNavigationBar = customNavigationBar;
	}

	/**
	 * Overridable hook; the default passes the finished layouts to the plugin when there is one.
	 */
	protected void onLayoutReady(FrameLayout rootLayout, LinearLayout contentLayout) {
		if (dependent != null) {
			this.dependent.onLayoutReady(rootLayout, contentLayout);
		}
	}


	/**
	 * WebResourceRequest 类消息拦截
	 */
	@Override
	public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
		// Returning null leaves every request to the web view's own loading.
		return null;
	}

	protected LinearLayout statusBarView;

	/**
	 * Needs both a navigation bar and headerLayout. Each of the four colours must parse and be
	 * non-zero. An unparseable string throws IllegalArgumentException and a transparent value
	 * returns early, so in both cases nothing changes. Otherwise a ThemeColorRunnable is posted to
	 * the main thread after 20 ms.
	 */
	public void setNavigationColors(final int code,
									final String textColor,
									final String btnColor,
									final String startColor,
									final String endColor) {
		if (getNavigationBar() != null) {
			if (headerLayout != null) {
				try {
					if (Color.parseColor(textColor) == Color.TRANSPARENT ||
							Color.parseColor(btnColor) == Color.TRANSPARENT ||
							Color.parseColor(startColor) == Color.TRANSPARENT) {
						return;
					}
					if (Color.parseColor(endColor) == Color.TRANSPARENT) {
						return;
					}
				} catch (IllegalArgumentException e) {
					return;
				}
				new Handler(getMainLooper()).postDelayed(
						new ThemeColorRunnable(this, startColor, endColor, textColor, btnColor, code),
						20L);
			}
		}
	}

	@Override
	public void onProgressChanged(QYWebviewCorePanel webViewCore, int i) {
		// Progress goes to a custom bar that implements CustomNavigationBar and then to the plugin
		// as a state change.
		if (mCustomNavigationBar instanceof CustomNavigationBar) {
			((CustomNavigationBar) this.mCustomNavigationBar).onProgressChanged(this, i);
		}
		if (dependent != null) this.dependent.onStateChanged(this, i);
	}

	@Override
	public void onPageStarted(QYWebviewCorePanel webViewCore, WebView webView, String s, Bitmap bitmap) {
		if (dependent != null)
			this.dependent.onPageStarted(webViewCore, webView, s, bitmap);
	}

	@Override
	public void onTitleChanged(QYWebviewCorePanel webViewCore, String s) {
		// A locked title is never overwritten. The equality check skips setText when the text is
		// already the same, and with no bar getTitleText returns "".
		if (mNavigationBar != null && !titleLocked) {
			if (!this.getTitleText().equals(s)) {
				mNavigationBar.titleView.setText(s);
			}
		}
		if (mCustomNavigationBar instanceof CustomNavigationBar) {
			((CustomNavigationBar) this.mCustomNavigationBar).onTitleChanged(this, s);
		}
		if (dependent != null) this.dependent.onTitleChanged(this, s);
	}


	@Override
	public boolean shouldOverrideUrlLoading(QYWebviewCorePanel webViewCore, WebView webView, String s) {
		// Returning false lets the web view load every URL itself.
		return false;
	}

	@Override
	public void onPageFinished(QYWebviewCorePanel webViewCore, WebView webView, String s) {
		// The back control stays enabled when the web view has history, or when forceBackState is
		// set even though it has none.
		if (webViewContainer != null && getNavigationBar() != null) {
			if (!webViewContainer.canGoBackInWebView()) {
				if (this.getWebViewContainer() != null &&
						mConf != null &&
						mConf instanceof CommonWebViewConfiguration &&
						((CommonWebViewConfiguration) mConf).forceBackState) {

					getNavigationBar().updateBackState(true);
				} else {
					getNavigationBar().updateBackState(false);
				}
			} else {
				getNavigationBar().updateBackState(true);
			}
		}
		if (this.dependent != null)
			this.dependent.onPageFinished(webViewCore, webView, s);
	}

	public boolean isInputHandled() {
		return bInputHandled;
	}

	public void setInputHandled(boolean inputHandled) {
		this.bInputHandled = inputHandled;
	}

	public void setBackClickHandler(ResultCallback backClickHandler) {
		this.backClickHandler = backClickHandler;
	}

	/**
	 * The handler sees the flag first; if it is missing or returns false, the default handleBack
	 * runs.
	 */
	public void handleBackClick(Boolean inputHandled) {
		setInputHandled(inputHandled);
		if (backClickHandler != null && backClickHandler.onResult(inputHandled)) {
			Logger.debug("QYWebDependent", "have deal with the back click");
		} else {
			handleBack();
		}
	}

	@Override
	public void onBackPressed() {
		// System back is always reported as handled input before the handler chain runs.
		handleBackClick(Boolean.valueOf(true));
	}

	/**
	 * Web history is used first and stops here. Without history, a pending flag is cleared and the
	 * main page is started with page id 0 before the container closes, so the redirect happens at
	 * most once per flag. With no panel the activity simply closes.
	 */
	protected void handleBack() {
		if (webViewContainer != null) {
			if (webViewContainer.canGoBackInWebView()) {
				webViewContainer.goBack();
				return;
			} else if (WebConfig.isPendingFlag()) {
				WebConfig.setPendingFlag(false);
				Logger.log("QYWebDependent", "back to mainActivity");
				QYIntent qyIntent = new QYIntent("iqiyi://router/main_page");
				qyIntent.withParams("KEY_PAGE_ID", 0);
				ActivityRouter.getInstance().start(this, qyIntent);
			}
		}
		closeContainer();
	}

	/**
	 * The keyboard is hidden while the web view still has a window token, before finishing.
	 */
	protected void closeContainer() {
		hideKeyboard(this.getWebView());
		this.finish();
	}

	public void hideKeyboard(WebView webView) {
		// Does nothing when the web view is null.
		if (getInputMethodManager(this) != null) {
			if (webView != null) {
				getInputMethodManager(this).hideSoftInputFromWindow(webView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	@Override
	protected void onPause() {
		// Cleared before pausing the panel so getCurrentInstance stops returning this activity as
		// soon as it leaves the foreground.
		currentRef = null;
		if (this.webViewContainer != null) {
			this.webViewContainer.onPause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Set before listeners and the panel resume, so code they trigger can already find this
		// instance.
		currentRef = new WeakReference<>(this);
		if (lifecycleListener != null) {
			this.lifecycleListener.onResume();
		}
		if (this.webViewContainer != null) {
			this.webViewContainer.onResume();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		currentRef = null;
		if (this.lifecycleListener != null) {
			this.lifecycleListener.onEnd();
		}
		super.onStop();
	}

	/**
	 * Skipped without a plugin; a null bundle is replaced by the shared JsHandlerRegistryBase
	 * instance.
	 */
	protected void notifyDependent(QYWebContainer webview, QYWebContainerConf mConf, JsHandlerRegistryBase bundle) {
		if (this.dependent != null) {
			if (bundle == null) {
				bundle = JsHandlerRegistryBase.getInstance();
			}
			this.dependent.onContainerCreated(webview, mConf, bundle);
		}
	}

	/**
	 * For the back key this repeats handleBack's steps but skips backClickHandler and the keyboard
	 * hiding in closeContainer, and always returns true. Other keys return false without calling
	 * super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		Logger.debug("QYWebDependent", "; onKeyDown:" + keyCode +
				"; hash=" + this.hashCode());
		if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
			if (webViewContainer != null) {
				if (this.webViewContainer.canGoBackInWebView()) {
					webViewContainer.goBack();
					return true;
				} else if (WebConfig.isPendingFlag()) {
					WebConfig.setPendingFlag(false);
					Logger.log("QYWebDependent", "back to mainActivity");
					QYIntent qyIntent = new QYIntent("iqiyi://router/main_page");
					qyIntent.withParams("KEY_PAGE_ID", 0);
					ActivityRouter.getInstance().start(this, qyIntent);
				}
			}
			this.finish();
			return true;
		}
		return false;
	}

	/**
	 * Returns "" when there is no bar or its text is null, so callers can compare it without a
	 * null check.
	 */
	public String getTitleText() {
		if (mNavigationBar != null &&
				mNavigationBar.titleView.getText() != null)
			return mNavigationBar.titleView.getText().toString();
		else
			return "";
	}

	public void setDismissed(boolean isDismissed) {
		this.bDismissed = isDismissed;
	}

	public void setFullscreen(boolean isFullscreen) {
		bFullscreen = isFullscreen;
	}

	public boolean isFullscreen() {
		return bFullscreen;
	}

	public boolean isDismissed() {
		return bDismissed;
	}

	/**
	 * Null when building the panel failed or never ran.
	 */
	public CustomWebViewClient getWebClient() {
		if (this.getWebViewContainer() != null) {
			return this.getWebViewContainer().getWebViewClient();
		}
		return null;
	}

	/**
	 * 设置是否允许滚动
	 *
	 * @param isScrollEnable true,开启;false,不开启
	 */
	public void setScrollEnabled(boolean isScrollEnable) {
		if (this.getWebView() != null) {
			this.getWebView().setScrollEnable(isScrollEnable);
		}
	}

	@Override
	public android.content.res.Resources getResources() {
		Resources resources = super.getResources();
		if (resources == null) {
			resources = ResourcesUtils.getResources(this);
		}
		return resources;
	}

	public QYWebviewCorePanel getWebViewContainer() {
		return webViewContainer;
	}

	public QYWebviewCore getWebView() {
		if (this.webViewContainer != null) {
			return this.webViewContainer.getWebview();
		}
		return null;
	}

	public View getCustomNavigationBar() {
		return mCustomNavigationBar;
	}

	/**
	 * 按感知亮度判断颜色是否偏暗
	 */
	public boolean isDarkColor(int color) {
		// Weights 0.299, 0.587 and 0.114 add up to 1, so darkness runs from 0 to 1, and alpha is
		// ignored. White gives 0 (not dark), black gives 1 (dark), and grey 128 gives about 0.498,
		// which counts as not dark.
		double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
		return !(darkness < 0.5);
	}

	/**
	 * Only a CommonWebViewConfiguration is handed to the panel; a plain configuration or a missing
	 * panel changes nothing.
	 */
	public void syncConfToView() {
		if (this.getWebViewContainer() != null) {
			if (mConf != null && mConf instanceof CommonWebViewConfiguration) {
				this.getWebViewContainer().setWebViewConfiguration(
						(CommonWebViewConfiguration) mConf);
			}
		}
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (this.dependent != null) {
			this.dependent.onActivityResult(requestCode, resultCode, data);
		}
		if (WebContainerManager.getInstance().webInfo != null) {
			WebContainerManager.getInstance().webInfo.onActivityResult(requestCode, resultCode, data);
		}
		if (WebContainerManager.getInstance().activityListener != null) {
			WebContainerManager.getInstance().activityListener.handleActivityResult(requestCode, resultCode, data);
		}
		if (this.getWebViewContainer() != null) {
			this.getWebViewContainer().handleActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (this.dependent != null) {
			this.dependent.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		if (this.getWebViewContainer() != null) {
			this.getWebViewContainer().handlePermissionResult(requestCode, permissions, grantResults);
		}
	}

	public void setLifecycleListener(LifecycleListener lifecycleListener) {
		this.lifecycleListener = lifecycleListener;
	}

	/**
	 * Null is ignored. This takes effect only if it runs before loadConfAndInit, which reads the
	 * intent only while mConf is null; isInitDeferred allows that.
	 */
	public void setConf(CommonWebViewConfiguration mConf) {
		if (mConf != null) {
			this.mConf = mConf;
			Logger.logObjects(
					"QYWebDependent",
					"WebViewConfiguration = ",
					mConf.toString());
		}
	}

	@Override
	protected void onDestroy() {
		this.hideKeyboard(this.getWebView());
		if (this.webViewContainer != null) {
			this.webViewContainer.release();
		}
		super.onDestroy();
	}

}
