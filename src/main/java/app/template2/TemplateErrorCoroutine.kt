/*
 * Reports template preparation failure through the shared TemplateCache instance's notifyFailure.
 */
package app.template2

/**
 * 通知模板准备失败
 */
internal fun errorTemplate() {
    TemplateCache.instance.notifyFailure()
}
