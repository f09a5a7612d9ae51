/*
 * Screen for editing a text sticker: the user types up to 20 characters, picks a colour from a
 * fixed palette, and finish returns the colour and text as the activity result. initViews reads
 * the arguments, fills the palette, builds the colour list, binds listeners, loads the font file
 * on a background thread and preselects the colour that matches the argument. Colour taps go
 * through logObtainMessage with code 100716, which moves selectedIndex and redraws the old and new
 * swatches. Close, back and finish each hide the keyboard, finish the activity and apply the
 * slide-down transition.
 */
package app.paster.text;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.iqiyi.snap.R;
import com.iqiyi.snap.app.SnapApplication;
import com.iqiyi.snap.common.fragment.BaseUiFragment;
import com.iqiyi.snap.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TextPasterFragment extends BaseUiFragment {

    /**
     * Resolved once at class load from the application's resources, so the application instance
     * must exist by then. White sits at index 0 and is the fallback selection.
     */
    private static int[] colors = {
            SnapApplication.getInstance().getResources().getColor(R.color.white),
            SnapApplication.getInstance().getResources().getColor(R.color.black)
    };

    private ScrollView scrollView;
    private ImageView closeButton;
    private TextView finishButton;
    EditText inputEditText;
    private RecyclerView colorList;

    private String initialText;
    private int colorValue;
    private String filePath;
    private View rootView;

    final int maxChars = 20;
    private final int minChars = 1;

    /**
     * Holds the last accepted input; PasterTextWatcher writes it, its emptiness sets the finish
     * button colour, and finish returns it.
     */
    String currentText = "";
    List<Integer> colorItems = new ArrayList<>();
    private RecyclerView.Adapter colorAdapter;
    /**
     * Index into colorItems of the chosen colour; it is set from the argument in initViews and
     * changed by taps.
     */
    private int selectedIndex = 0;

    private void dismissInput() {
        inputEditText.clearFocus();
        toggleKeyboard(false);
    }

    private void readArguments() {
        initialText = getQueryParam("paster_text_content");
        filePath = getQueryParam("file_path");
        // The long argument is narrowed to int, which keeps only its low 32 bits.
        this.colorValue = (int) getLongParam("paster_color_value");
        // fillColors appends, so each call adds another copy of the palette.
        fillColors();
    }

    private void bindListeners() {
        closeButton.setOnClickListener(v -> {
            dismissInput();
            finishActivity();
            exitAnimation();
        });

        finishButton.setOnClickListener(v -> {
            // Empty text shows a hint and keeps the screen open.
            if (StringUtil.isEmpty(currentText)) {
                showTipRes(R.string.paster_text_content_empty_hint);
            } else {
                Intent output = new Intent();
                // The result carries the colour value itself, not its index.
                output.putExtra("paster_color_value", colorItems.get(selectedIndex));
                output.putExtra("paster_text_content", currentText);
                setActivityResultSafe(Activity.RESULT_OK, output);
                dismissInput();
                finishActivity();
                exitAnimation();
            }
        });

        inputEditText.addTextChangedListener(new PasterTextWatcher(this));

        // Gaining focus shows the keyboard and losing it hides the keyboard, so the clearFocus in
        // dismissInput also triggers a hide through this listener.
        inputEditText.setOnFocusChangeListener((view, hasFocus) -> toggleKeyboard(hasFocus));

        rootView.setOnClickListener(v -> dismissInput());

        scrollView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismissInput();
            }
            // Returning false lets the scroll view still handle the touch and scroll; lifting a
            // finger anywhere in it closes the keyboard.
            return false;
        });
    }

    private void fillColors() {
        for (int color : colors) {
            colorItems.add(color);
        }
    }

    final void updateFinishButtonColor() {
        finishButton.setTextColor(StringUtil.isEmpty(currentText)
                ? this.getResources().getColor(R.color.colorWhiteAlpha40)
                : this.getResources().getColor(R.color.white));
    }

    private void setupColorList() {
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.addItemDecoration(new SpacingDecoration(this));
        // Must be assigned before any tap arrives, because logObtainMessage notifies colorAdapter.
        colorAdapter = new ColorAdapter();
        colorList.setAdapter(colorAdapter);
    }

    private void exitAnimation(){
        if( getActivity() != null){
            // Called after finishActivity so the slide-down transition applies to this finish;
            // skipped when getActivity() returns null.
            getActivity().overridePendingTransition(R.anim.slide_no, R.anim.slide_down);
        }
    }

    @Override
    public String getLogTag() {
        return "TextPasterFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_paster_text;
    }

    @Override
    public boolean handleBackPressed() {
        dismissInput();
        finishActivity();
        exitAnimation();
        return true;
    }

    public void hideKeyboard() {
        ((InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    public void showKeyboard() {
        ((InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputEditText, 0);
    }

    private class ColorViewHolder extends RecyclerView.ViewHolder {
        private View solidView;
        private View selectFlagView;
        private int boundPosition = -1;

        public ColorViewHolder(View itemView) {
            super(itemView);
            solidView = itemView.findViewById(R.id.v_texture_paster_solid);
            selectFlagView = itemView.findViewById(R.id.v_texture_paster_select_flag);
            // A tap sends the holder's last bound position, which is -1 before any bind; the
            // handler ignores -1.
            itemView.setOnClickListener(v -> TextPasterFragment.this.logObtainMessage(100716, boundPosition));
        }

        public void bindColor(int position) {
            int color = colorItems.get(position);
            solidView.setBackgroundColor(color);
            selectFlagView.setVisibility(position == TextPasterFragment.this.selectedIndex ? View.VISIBLE : View.INVISIBLE);
            boundPosition = position;
        }
    }

    private class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder> {
        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // With a null parent, layout_ attributes on the item's root are not applied.
            View itemView = LayoutInflater.from(TextPasterFragment.this.getContext()).inflate(R.layout.item_text_paster_select_color, null);
            return new ColorViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, int position) {
            holder.bindColor(position);
        }

        @Override
        public int getItemCount() {
            return colorItems.size();
        }
    }

    @Override
    public void logObtainMessage(int what, Object obj) {
        // 100716: a color item was tapped, obj is its position
        if (what == 100716) {
			// Example: with selectedIndex 0, tapping item 1 sets selectedIndex to 1, then redraws
			// items 0 and 1 so the flag moves from the white swatch to the black one, and then
			// hides the keyboard.
			int selected = (Integer) obj;
			if (selected != -1) {
				int previous = selectedIndex;
				selectedIndex = selected;
				if (previous != -1) {
					// ColorAdapter does not override the payload variant of onBindViewHolder, so
					// this -1 payload still leads to a full bindColor.
					colorAdapter.notifyItemChanged(previous, -1);
				}
				colorAdapter.notifyItemChanged(selectedIndex, -1);
				dismissInput();
			}
			
        }
    }

    private void toggleKeyboard(boolean show) {
        if (show) {
            showKeyboard();
        } else {
            hideKeyboard();
        }
    }

    /**
     * Both branches of the ternary add 1, so the result equals the string's length in UTF-16
     * units; null counts as 0.
     */
    final int countChars(String string) {
        int count = 0;
        if (string != null) {
            int i = 0;
            while (i < string.length()) {
                count += string.charAt(i) < 0 ? 1 : 1;
                i++;
            }
        }
        return count;
    }

    /**
     * Keeps the first maxChars units. Example: for a 23-char string, strLenCount reaches 21 at i =
     * 20, so index becomes 19 and substring(0, 20) returns 20 chars. Under the limit, index stays
     * length - 1 and the whole string comes back; null returns null.
     */
    final String truncate(String string) {
        String sub = null;
        if (string != null) {
            int index = string.length() - 1;
            if (countChars(string) > maxChars) {
                int strLenCount = 0;
                for (int i = 0; i < string.length(); i++) {
                    if (string.charAt(i) < 0) {
                        strLenCount += 1;
                    } else {
                        strLenCount++;
                    }
					
                    if (strLenCount > maxChars) {
                        index = i - 1;
                        break;
                    }
                }
            }
			
            sub = string.substring(0, index + 1);
        }
		
        return sub;
    }

    @Override
    protected void initViews(View view, LayoutInflater inflater) {
        super.initViews(view, inflater);
        readArguments();
        rootView = view;
        scrollView = view.findViewById(R.id.sv_scroll_view);
        closeButton = view.findViewById(R.id.iv_close_btn_text_paster);
        finishButton = view.findViewById(R.id.tv_finish_btn_text_paster);
        inputEditText = view.findViewById(R.id.et_input_content);
        colorList = view.findViewById(R.id.rv_colors_text_paster);
        setupColorList();
        bindListeners();
        // Runs after bindListeners, so the watcher sees this text, truncates it past 20 and sets
        // the finish button colour.
        currentText = initialText;
        inputEditText.setText(currentText);
        // The font file is decoded on a new thread, and the typeface is applied on the main thread
        // only if the activity is still alive. Any exception, such as an unreadable file, is
        // printed and the default typeface stays.
        Schedulers.newThread().scheduleDirect(() -> {
															try {
																Typeface file = Typeface.createFromFile(filePath);
																if (file != null) {
																	AndroidSchedulers.mainThread().scheduleDirect(() -> {
																						if (isActivityAlive()) {
																							inputEditText.setTypeface(file);
																						}
																					});
																}
															} catch (Exception e) {
																e.printStackTrace();
															}
														});
        // A colour that is not in the palette falls back to index 0.
        selectedIndex = indexOfColor(colorValue);
    }

    /**
     * Linear search where the first match wins; with no match it returns 0.
     */
    private int indexOfColor(int colorValue) {
        int selected = 0;
        for (int i = 0; i < colorItems.size(); i++) {
            if (colorValue == colorItems.get(i)) {
                selected = i;
                break;
            }
        }
        return selected;
    }
}
