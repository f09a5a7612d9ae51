/*
 * Three hooks: wrap a context, prepare an image view and run a named task.
 */
package app.context.delegate;

import android.content.Context;
import android.widget.ImageView;

public interface ContextDelegate {
    Context wrapContext(Context context);
    void prepareImage(ImageView imageView);
    void postTask(Runnable runnable, String name);
}
