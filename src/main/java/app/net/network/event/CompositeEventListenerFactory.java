package app.net.network.event;

import org.velreren.basecore.image.event.CompositeEventListener;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * The network's one listener factory: every call gets the listeners of all added factories. A factory that
 * fails is left out of that call, and the failure is kept as the call's extra until the network reads it.
 */
public class CompositeEventListenerFactory extends CompositeEventListener {
    private static final CompositeEventListenerFactory INSTANCE = new CompositeEventListenerFactory();
    private static final Map<Call, CallExtra> extras = new ConcurrentHashMap<>();

    public static CompositeEventListenerFactory getInstance() {
        return INSTANCE;
    }

    public static CallExtra getExtra(Call call) {
        return call == null ? null : extras.get(call);
    }

    public static void removeExtra(Call call) {
        if (call != null) {
            extras.remove(call);
        }
    }

    @Override
    public void addFactory(final EventListener.Factory factory) {
        super.addFactory(factory == null ? null : new EventListener.Factory() {
            @Override
            public EventListener create(Call call) {
                try {
                    return factory.create(call);
                } catch (RuntimeException e) {
                    CallExtra extra = extras.get(call);
                    if (extra == null) {
                        extra = new CallExtra();
                        extras.put(call, extra);
                    }
                    extra.append(factory.getClass().getSimpleName() + " failed: " + e);
                    return null;
                }
            }
        });
    }
}
