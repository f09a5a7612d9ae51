/*
 * Wires the nickname field. setupNameInput attaches a watcher that, on each text change, passes
 * the text to the EditView presenter and updates the error label, clear button and character
 * counter. The four public view fields must be assigned before setupNameInput runs, since the
 * watcher dereferences them on every change. The enabled flag is only stored and returned.
 */
package account.profile.edit;

import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import auth.util.StringUtils;
import auth.util.ToastUtils;

import account.editinfo.EditView;

import passport.res.ColorRes;
import passport.res.StringRes;

import org.velreren.android.video.ui.account.base.BaseAccountActivity;

public class EditNameViewHolder {
    public TextView errorText;
    public EditText nameEdit;
    public TextView countText;
    public ImageView clearButton;
    private EditView presenter;
    private BaseAccountActivity host;

    private boolean enabled;

    public EditNameViewHolder(BaseAccountActivity host, EditView presenter) {
        this.host = host;
        this.presenter = presenter;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setupNameInput() {
        nameEdit.addTextChangedListener(new NicknameTextWatcher());
        nameEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        // Places the cursor after any existing text.
        nameEdit.setSelection(nameEdit.getText().length());
    }

    private class NicknameTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String nickname = String.valueOf(charSequence);
            presenter.onNicknameChanged(nickname);
            errorText.setVisibility(View.INVISIBLE);
            // Empty text hides both the clear button and the counter; any text shows them both.
            if (TextUtils.isEmpty(charSequence)) {
                clearButton.setVisibility(View.INVISIBLE);
                countText.setVisibility(View.INVISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                countText.setVisibility(View.VISIBLE);
                // The limit is 30 as measured by getCharLength. At 31 the counter switches to the
                // parsed colour and a toast appears, repeated on every further change while over
                // the limit; at 30 or fewer it uses the hint colour.
                if (app.passport.settings.StringUtils.getCharLength(nickname) > 30) {
                    countText.setTextColor(app.passport.settings.StringUtils.parseColor("#d0021b"));
                    ToastUtils.showToast(host, StringRes.psdk_half_info_nickname_within_number);
                } else {
                    countText.setTextColor(host.getResources().getColor(ColorRes
                            .psdk_text_hint_color));
                }
                // The counter shows the same getCharLength value used for the limit check.
                countText.setText(host.getString(StringRes.psdk_half_info_edit_num_count,
                        app.passport.settings.StringUtils.getCharLength(nickname)));
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

}
