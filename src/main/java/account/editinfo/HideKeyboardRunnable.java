/*
 * Hides the soft keyboard for the window of the page's root view. It acts only when the input
 * method manager exists and reports itself active.
 */
package account.editinfo;

import android.view.inputmethod.InputMethodManager;

class HideKeyboardRunnable implements Runnable {
    final PhoneEditPersonalInfoPage page;

    HideKeyboardRunnable(PhoneEditPersonalInfoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.inputMethodManager != null && page.inputMethodManager.isActive()) {
            page.inputMethodManager.hideSoftInputFromWindow(page.rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
