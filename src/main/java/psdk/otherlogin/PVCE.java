package psdk.otherlogin;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The passport pages' verification code input: digits only, six at most. Once all six are typed
 * it hands the code to its InputFinishListener.
 */
public class PVCE extends EditText {

    public interface InputFinishListener {
        void onInputFinished(String code);
    }

    private static final int CODE_LENGTH = 6;
    private InputFinishListener inputFinishListener;

    public PVCE(Context context) {
        this(context, null);
    }

    public PVCE(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == CODE_LENGTH && inputFinishListener != null) {
                    inputFinishListener.onInputFinished(s.toString());
                }
            }
        });
    }

    public void setInputFinishListener(InputFinishListener listener) {
        this.inputFinishListener = listener;
    }

    /**
     * Focuses the input with the cursor after the last digit.
     */
    public void requestInputFocus() {
        requestFocus();
        setSelection(getText().length());
    }

    /**
     * Clears the typed code, for a new attempt after a wrong one.
     */
    public void reset() {
        setText("");
    }
}
