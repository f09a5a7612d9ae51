/*
 * Reports template preparation success through the shared TemplateCache instance's notifySuccess.
 */
package app.template2

/**
 * 通知模板准备成功
 */
internal fun initTemplate() {
    TemplateCache.instance.notifySuccess()
}
