/*
 * Shows a 3, 2, 1 second countdown on the dev-mode version label, naming the test or production
 * environment the bootstrap loads, then ends the process.
 */
package com.iqiyi.snap.demo

import android.widget.TextView
import com.iqiyi.snap.R
import com.iqiyi.snap.app.AppBootstrap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

suspend fun DevModeFragment.exitApp() {
    for (i in 0 until 3) {
        val count: Int = 3 - i
        val env = if(AppBootstrap.instance.loadTestEnvironment()) "测试" else "正式"
        // The label update is posted to the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            view?.findViewById<TextView>(R.id.tv_dev_version)?.text = "正在切换到${env}环境，请稍等 … ${count} 秒"
        }
        delay(1000)
    }

    exitProcess(0)
}
