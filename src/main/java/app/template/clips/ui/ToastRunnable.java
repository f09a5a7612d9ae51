/*
 * Shows a toast for a string resource. The fragment's context is read when run executes, not when
 * the runnable is built.
 */
package app.template.clips.ui;

import com.iqiyi.snap.common.widget.ReflectiveToast;

final class ToastRunnable implements Runnable {
    final TemplateBaseFragment fragment;
    final int messageRes;

    @Override
    public final void run() {
        ReflectiveToast.makeToast(fragment.getContext(), messageRes).show();
    }

   ToastRunnable(TemplateBaseFragment fragment, int messageRes) {
      this.fragment = fragment;
      this.messageRes = messageRes;
   }
}
