/*
 * Resolves a route and starts its activity. Every start path ends in open, which falls back to the
 * application context from init, shows the address to the interceptor, gives each business router
 * a turn in list order, and only then looks the address up in RouterTableHolder's route table.
 * Registry text is first turned into a route intent by toIntent through the mapping table, so both
 * tables must be filled before a start.
 */
package org.velreren.video.router.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.velreren.video.router.biz.ExtendBizRouter;
import org.velreren.video.router.callback.IRouteCallBack;
import org.velreren.video.router.dynamic.DynamicRouter;
import org.velreren.video.router.intent.QYIntent;
import org.velreren.video.router.registry.RegistryBean;
import org.velreren.video.router.registry.RegistryBeanParser;
import org.velreren.video.router.utils.InterceptorUtils;
import org.velreren.video.router.utils.RouterLogger;

/**
 * Starts the activity registered for a route. A route is a QYIntent whose address
 * ("scheme://router/name", query ignored) the route table maps to an activity class, or a
 * registry JSON whose "biz_id" and "biz_sub_id" the mapping table maps to a route name; the
 * registry's parameters become the intent's extras. Business routers are asked first.
 */
public class ActivityRouter {
    /**
     * Registry routes become this prefix plus the mapped name, so the route table needs keys in
     * that same form for them to resolve.
     */
    private static final String ROUTER_PREFIX = "iqiyi://router/";

    /**
     * Used only when a caller passes a null context; it is not an Activity, so starts from it get
     * FLAG_ACTIVITY_NEW_TASK.
     */
    private Context mContext;
    private final List<ExtendBizRouter> mExtendBizRouters = new ArrayList<>();
    private DynamicRouter mDynamicRouter;

    private static class Holder {
        private static final ActivityRouter INSTANCE = new ActivityRouter();
    }

    public static ActivityRouter getInstance() {
        return Holder.INSTANCE;
    }

    private ActivityRouter() {
    }

    public void init(Context context) {
        mContext = context != null ? context.getApplicationContext() : null;
    }

    public void initActivityRouterTable(IRouterTableInitializer initializer) {
        if (initializer != null) {
            initializer.initRouterTable(RouterTableHolder.getInstance().getRouterTable());
            initializer.initMappingTable(RouterTableHolder.getInstance().getMappingTable());
        }
    }

    public void initExtendBizRouters(List<ExtendBizRouter> routers) {
        // Routers are appended, so a second call adds to the earlier list; they are asked in the
        // order given.
        mExtendBizRouters.addAll(routers);
    }

    public void setDynamicRouter(DynamicRouter dynamicRouter) {
        mDynamicRouter = dynamicRouter;
    }

    public boolean start(Context context, QYIntent intent) {
        return open(context, intent, null);
    }

    public boolean start(Context context, String registry) {
        return start(context, registry, null);
    }

    public boolean start(Context context, String registry, IRouteCallBack callBack) {
        QYIntent intent = toIntent(registry);
        if (intent == null) {
            // Reached alike for empty text, unparsable registry JSON and a biz id pair missing
            // from the mapping table.
            RouterLogger.error("ActivityRouter: no route for %s", registry);
            if (callBack != null) {
                callBack.notFound(context, registry);
            }
            return false;
        }
        return open(context, intent, callBack);
    }

    /** Starts the route for a result, with the intent's request code. */
    public boolean startForResult(Activity activity, QYIntent intent, IRouteCallBack callBack) {
        // Sets the flag on the caller's own intent; with a null activity the application context
        // is used and the start becomes a plain one.
        intent.setStartForResult(true);
        return open(activity, intent, callBack);
    }

    /** A registry JSON becomes the intent of its mapped route; any other text is a route address. */
    private QYIntent toIntent(String registry) {
        if (TextUtils.isEmpty(registry)) {
            return null;
        }
        // Leading whitespace is ignored, so text opening with spaces and a brace is still read as
        // JSON; anything else is taken as an address.
        if (!registry.trim().startsWith("{")) {
            return new QYIntent(registry);
        }
        RegistryBean bean = RegistryBeanParser.parse(registry);
        if (bean == null) {
            return null;
        }
        // Example: bizId 100 and bizSubId 8 give the key "100_8"; a mapped name "player" yields
        // the prefix followed by "player".
        String name = RouterTableHolder.getInstance().getMappingTable().get(bean.bizId + "_" + bean.bizSubId);
        if (name == null) {
            return null;
        }
        QYIntent intent = new QYIntent(ROUTER_PREFIX + name);
        putAll(intent, bean.bizParamsMap);
        putAll(intent, bean.bizDynamicParamsMap);
        putAll(intent, bean.bizExtendParamsMap);
        putAll(intent, bean.bizStatisticsMap);
        return intent;
    }

    private static void putAll(QYIntent intent, Map<String, String> params) {
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.withParams(entry.getKey(), entry.getValue());
        }
    }

    private boolean open(Context context, QYIntent intent, IRouteCallBack callBack) {
        if (context == null) {
            context = mContext;
        }
        if (context == null || intent == null || TextUtils.isEmpty(intent.getUrl())) {
            return false;
        }
        String url = intent.getUrl();
        // Runs before the business routers, so it sees every address that reaches this point,
        // including ones a business router then handles.
        InterceptorUtils.intercept(url);
        for (ExtendBizRouter router : mExtendBizRouters) {
            // The first router returning true ends routing, and callBack gets no beforeOpen or
            // afterOpen for that route.
            if (router.start(context, intent)) {
                return true;
            }
        }
        String className = findClassName(url);
        if (className == null) {
            RouterLogger.error("ActivityRouter: not found %s", url);
            if (callBack != null) {
                callBack.notFound(context, url);
            }
            return false;
        }
        Intent target = new Intent();
        target.setClassName(context, className);
        // Only extras, data and flags carry over to the Android intent; the target class comes
        // from the route table.
        target.putExtras(intent.getExtras());
        // Without explicit data the full address, query included, becomes the data, so the
        // activity can read query parameters from it.
        Uri data = intent.getData() != null ? intent.getData() : Uri.parse(url);
        target.setData(data);
        int flags = intent.getFlags();
        if (!(context instanceof Activity)) {
            // A start from a non-Activity context needs a new task, or startActivity throws.
            flags |= Intent.FLAG_ACTIVITY_NEW_TASK;
        }
        target.addFlags(flags);
        if (callBack != null) {
            callBack.beforeOpen(context, url);
        }
        try {
            // A for-result start from a non-Activity context becomes a plain start.
            if (intent.isStartForResult() && context instanceof Activity) {
                ((Activity) context).startActivityForResult(target, intent.getRequestCode());
            } else {
                context.startActivity(target);
            }
        } catch (RuntimeException e) {
            // Failures such as ActivityNotFoundException for a class absent from the manifest end
            // here and go to callBack.error.
            RouterLogger.error("ActivityRouter: start %s failed: %s", url, e.getMessage());
            if (callBack != null) {
                callBack.error(context, url, e);
            }
            return false;
        }
        if (callBack != null) {
            callBack.afterOpen(context, url);
        }
        return true;
    }

    /** The activity of a route address, looked up without its query. */
    private static String findClassName(String url) {
        // When disabled, no address resolves, so only business routers can open pages.
        if (!RouterTableHolder.getInstance().isRouteTableEnabled()) {
            return null;
        }
        int query = url.indexOf('?');
        String key = query >= 0 ? url.substring(0, query) : url;
        return RouterTableHolder.getInstance().getRouterTable().get(key);
    }
}
