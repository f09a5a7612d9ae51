/*
 * Configures the router from options collected in the nested Builder. init applies them in a fixed
 * order: the debug flag and optional log hooks, then the optional thread pool, then ActivityRouter
 * setup with the context, then extension and dynamic routers, then the route-table switch, and
 * table loading last. Table loading runs inline through initRouterTable. When
 * RouterFlags.initInSubThread is set, it is instead handed to ThreadUtils together with an
 * InitRouterCallback that points back to this instance. The builder is kept by reference, so
 * setter calls made on it after construction still affect a later init.
 */
package org.velreren.video.router;

import android.content.Context;
import android.support.annotation.Keep;

import java.util.List;

import org.velreren.video.router.biz.ExtendBizRouter;
import org.velreren.video.router.dynamic.DynamicRouter;
import org.velreren.video.router.router.ActivityRouter;
import org.velreren.video.router.router.RouterFlags;
import org.velreren.video.router.router.RouterTableHolder;
import org.velreren.video.router.utils.DebugUtils;
import org.velreren.video.router.utils.InterceptorUtils;
import org.velreren.video.router.utils.ThreadUtils;

@Keep
public class QYRouterInitializer {
    private Builder mBuilder;

    /**
     * Holds settings only. Every boolean defaults to false and every object to null. In init each
     * unset option is skipped, except the context, which is passed to ActivityRouter as it is.
     */
    public static class Builder {

        private Context context;
        private boolean dynamicEnabled = false;
        private boolean debugMode = false;
        private boolean initRouterTables = false;
        private boolean routeTableEnabled = false;
        private ThreadUtils.IThreadPool threadPool;
        private List<ExtendBizRouter> extendBizRouters;
        private DynamicRouter dynamicRouter;
        private DebugUtils.LogCallback logCallback;
        private InterceptorUtils.Interceptor2 logInterceptor;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setDynamicEnabled(boolean dynamicEnabled) {
            this.dynamicEnabled = dynamicEnabled;
            return this;
        }

        public Builder setDebugMode(boolean debugMode) {
            this.debugMode = debugMode;
            return this;
        }

        public Builder setInitRouterTables(boolean initRouterTables) {
            this.initRouterTables = initRouterTables;
            return this;
        }

        public Builder setRouteTableEnabled(boolean routeTableEnabled) {
            this.routeTableEnabled = routeTableEnabled;
            return this;
        }

        public Builder setThreadPool(ThreadUtils.IThreadPool threadPool) {
            this.threadPool = threadPool;
            return this;
        }

        public Builder setExtendBizRouters(List<ExtendBizRouter> extendBizRouters) {
            this.extendBizRouters = extendBizRouters;
            return this;
        }

        public Builder setDynamicRouter(DynamicRouter dynamicRouter) {
            this.dynamicRouter = dynamicRouter;
            return this;
        }

        public Builder setLogCallback(DebugUtils.LogCallback logCallback) {
            this.logCallback = logCallback;
            return this;
        }

        public Builder setLogInterceptor(InterceptorUtils.Interceptor2 logInterceptor) {
            this.logInterceptor = logInterceptor;
            return this;
        }
    }

    public QYRouterInitializer(Builder builder) {
        mBuilder = builder;
    }

    /**
     * Fills the holder's router and mapping tables. It is package-private so InitRouterCallback
     * can call it.
     */
    final void initRouterTable() {
        GlobalRouterAutoRegister.initRouterTable(RouterTableHolder.getInstance().getRouterTable());
        GlobalRouterAutoRegister.initMappingTable(RouterTableHolder.getInstance().getMappingTable());
    }

    public void init() {
        DebugUtils.setDebug(mBuilder.debugMode);//设置DebugUtil
        if (mBuilder.logCallback != null) {
            DebugUtils.setLogCallback(mBuilder.logCallback);
        }
        if (mBuilder.logInterceptor != null) {
            InterceptorUtils.setInterceptor(mBuilder.logInterceptor);
        }
        //设置线程池
        if (mBuilder.threadPool != null) {
            // Installed ahead of the ThreadUtils.execute call further down in this method.
            ThreadUtils.setThreadPool(mBuilder.threadPool);
        }
        //初始化activityRouter
        ActivityRouter.getInstance().init(mBuilder.context);
        //注册全局的扩展路由
        if (mBuilder.extendBizRouters != null) {
            ActivityRouter.getInstance().initExtendBizRouters(mBuilder.extendBizRouters);
        }
        // The dynamic router is passed only when dynamicEnabled is true. Setting one without
        // enabling it leaves ActivityRouter's dynamic router untouched.
        if (mBuilder.dynamicEnabled) {
            ActivityRouter.getInstance().setDynamicRouter(mBuilder.dynamicRouter);
        }
        //是否启用Router Table
        RouterTableHolder.getInstance().setRouteTableEnabled(mBuilder.routeTableEnabled);

        //初始化路由表信息
        if (mBuilder.initRouterTables) {
            // There are two paths: inline when initInSubThread is false, otherwise a task
            // submitted under the label "initRouter".
            if (RouterFlags.initInSubThread) {//在子线程中注册路由
                // The callback is stored before the task is submitted, so it is already in place
                // when the task starts running.
                RouterFlags.initCallback = new InitRouterCallback(this);
                ThreadUtils.execute(new InitRouterTask(this),"initRouter");
            } else {
                // On the inline path the tables are filled before init returns.
                initRouterTable();
            }
        }
    }
}
