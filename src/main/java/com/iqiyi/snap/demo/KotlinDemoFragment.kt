/*
 * Demo fragment that gives its base fragment a layout and log tag, and during view setup turns on
 * dark status-bar mode and sets a title label.
 */
package com.iqiyi.snap.demo

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.iqiyi.snap.R
import com.iqiyi.snap.common.activity.BaseActivity
import com.iqiyi.snap.common.fragment.BaseFragment
import com.iqiyi.snap.utils.ImageUtils
import com.iqiyi.snap.utils.StatusBarUtils

class KotlinDemoFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_kotlin_demo
    }

    override fun getLogTag(): String {
        return "KotlinDemoFragment"
    }

    override fun initViews(view: View?, inflater: LayoutInflater?) {
        // Throws if the host context is not a BaseActivity.
        StatusBarUtils.setStatusBarDarkMode(context as BaseActivity, true, false)
        // Reads the fragment's own view, not the view parameter, and throws if either lookup is
        // null.
        val title: TextView = this.view!!.findViewById<TextView>(R.id.kotlin_demo_title)!!
        val test: String = "Kotlin_update"
        // The test string is a fixed literal, so every call takes the same branch.
        title.text = if (ImageUtils.isBlank(test)) {
            "Kotlin_empty"
        } else {
            "Kotlin_update"
        }

    }

}
