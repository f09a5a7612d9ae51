package app.context.delegate;

import android.content.Context;
import android.widget.ImageView;

/**
 * centralize all the context instance
 */
public class ContextHolder {
    private static ContextDelegateProvider provider = new ContextDelegateSupplier();


    /**
     * Returns the context wrapped by the delegate, or the context it was given when no delegate
     * is available.
     */
    public static Context wrapContext(Context context) {
        ContextDelegate delegate = currentDelegate();
        if(delegate != null) {
            return delegate.wrapContext(context);
        }

        return context;
    }

    /**
     * With no provider or no delegate, every public method here does nothing.
     */
    private static ContextDelegate currentDelegate() {
        ContextDelegateProvider supplier = provider;
        if(supplier != null) {
            return supplier.getDelegate();
        }

        return null;
    }

    public static void prepareImage(ImageView imageView) {
        ContextDelegate delegate = currentDelegate();
        if(delegate != null) {
            delegate.prepareImage(imageView);
        }
    }

    public static void postTask(Runnable runnable, String name) {
        ContextDelegate delegate = currentDelegate();
        if(delegate != null) {
            delegate.postTask(runnable, name);
        }
    }
}
