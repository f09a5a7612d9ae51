/*
 * Recomputes e-mail suggestions after every edit: the watcher passes the whole text to suggest and
 * installs the result as a new adapter. suggest reads only its argument and DOMAINS, so it can be
 * tested without a view.
 */
package psdk.otherlogin;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The passport pages' e-mail box: once an "@" is typed it offers the common mail domains that
 * start with what follows it.
 */
public class EAC extends AutoCompleteTextView {

    /**
     * Suggestions appear in this array's order, so reordering it reorders the dropdown.
     */
    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "gmail.com", "hotmail.com", "outlook.com"};

    public EAC(Context context) {
        super(context);
        init();
    }

    public EAC(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EAC(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A threshold of 1 lets the dropdown filter and show from the first typed character.
        setThreshold(1);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                List<String> suggestions = suggest(s.toString());
                // A new adapter replaces the old one on each change, so the previous suggestions
                // are dropped.
                setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, suggestions));
            }
        });
    }

    /** The typed name with each known domain that starts with the typed domain part; none before an "@". */
    static List<String> suggest(String text) {
        List<String> list = new ArrayList<>();
        int at = text.indexOf('@');
        // A missing @ gives -1 and a leading @ gives 0; both return no suggestions, e.g. "@qq"
        // offers nothing because there is no name.
        if (at <= 0) {
            return list;
        }
        String name = text.substring(0, at);
        String domain = text.substring(at + 1);
        for (String d : DOMAINS) {
            if (d.startsWith(domain) && !d.equals(domain)) {
                list.add(name + "@" + d);
            }
        }
        return list;
    }
}
