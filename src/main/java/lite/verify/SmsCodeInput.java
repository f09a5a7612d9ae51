package lite.verify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.passport.sdk.res.IdRes;

/**
 * The six one-digit boxes of an SMS code, each with a line under it, the resend button and the
 * text naming where the code went. A digit moves the focus to the next box; the sixth digit asks
 * the owner to submit. After a wrong code the page clears the boxes and locks the input for a
 * moment (inputLocked, lifted by unlockRunnable or by a delete key: message 0).
 */
public class SmsCodeInput implements TextWatcher {
    static final int CODE_LENGTH = 6;

    public final SmsVerifyView owner;
    public final List<EditText> codeInputs = new ArrayList<>();
    public final List<View> codeBoxes = new ArrayList<>();
    public TextView resendButton;
    public TextView phoneText;
    public int currentIndex;
    public boolean inputLocked;
    /** A code being filled in at once (fillCode); the boxes then don't submit digit by digit. */
    public String pendingCode;

    public final Runnable unlockRunnable = new Runnable() {
        @Override
        public void run() {
            inputLocked = false;
        }
    };

    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                removeCallbacks(unlockRunnable);
                unlockRunnable.run();
            }
        }
    };

    public SmsCodeInput(View rootView, SmsVerifyView owner) {
        this.owner = owner;
        resendButton = rootView.findViewById(IdRes.psdk_sms_resend);
        phoneText = rootView.findViewById(IdRes.psdk_sms_phone);
        ViewGroup boxes = rootView.findViewById(IdRes.psdk_sms_code_boxes);
        float density = rootView.getResources().getDisplayMetrics().density;
        for (int i = 0; i < CODE_LENGTH; i++) {
            LinearLayout cell = new LinearLayout(rootView.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            EditText input = new EditText(rootView.getContext());
            input.setGravity(Gravity.CENTER);
            input.setBackground(null);
            input.setKeyListener(new CodeKeyListener(this));
            input.setOnFocusChangeListener(new FocusChangeListener(this));
            input.addTextChangedListener(this);
            View line = new View(rootView.getContext());
            line.setBackgroundColor(0xFFCCCCCC);
            cell.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) density));
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            // a gap on each side, so the six boxes' lines stand apart
            cellParams.setMargins((int) (4 * density), 0, (int) (4 * density), 0);
            boxes.addView(cell, cellParams);
            codeInputs.add(input);
            codeBoxes.add(line);
        }
        resendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SmsCodeInput.this.owner.onResendClick();
            }
        });
    }

    public EditText getCurrentInput() {
        return codeInputs.get(Math.min(currentIndex, CODE_LENGTH - 1));
    }

    /** The digits typed so far, box by box. */
    public String getCode() {
        StringBuilder code = new StringBuilder();
        for (EditText input : codeInputs) {
            code.append(input.getText());
        }
        return code.toString();
    }

    /** Writes a whole code into the boxes (its first six characters) and submits it once if complete. */
    public void fillCode(String code) {
        if (code == null) {
            return;
        }
        pendingCode = code;
        for (int i = 0; i < CODE_LENGTH; i++) {
            codeInputs.get(i).setText(i < code.length() ? code.substring(i, i + 1) : null);
        }
        currentIndex = Math.min(code.length(), CODE_LENGTH - 1);
        pendingCode = null;
        getCurrentInput().requestFocus();
        if (code.length() >= CODE_LENGTH) {
            owner.onSubmitClick();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (pendingCode != null || inputLocked) {
            return;
        }
        int filled = 0;
        while (filled < CODE_LENGTH && codeInputs.get(filled).length() > 0) {
            filled++;
        }
        currentIndex = Math.min(filled, CODE_LENGTH - 1);
        getCurrentInput().requestFocus();
        if (filled == CODE_LENGTH && s.length() > 0) {
            owner.onSubmitClick();
        }
    }
}
