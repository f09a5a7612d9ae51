package com.iqiyi.snap.common.ext

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleObserver
import android.arch.lifecycle.OnLifecycleEvent
import android.support.v4.app.Fragment
import kotlinx.coroutines.Job

/**
 * A coroutine job tied to a fragment: the fragment's destruction cancels it, and once the job ends
 * it stops watching the fragment.
 */
class FragmentAutoDisposableJob(private val fragment: Fragment, private val wrapped: Job) : Job by wrapped, LifecycleObserver {

    init {
        fragment.lifecycle.addObserver(this)
        val handler = JobCancelHandler(this)
        wrapped.invokeOnCompletion { handler.invoke(it) }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun cancelJob() {
        wrapped.cancel()
    }

    companion object {
        @JvmStatic
        fun getFragment(job: FragmentAutoDisposableJob): Fragment = job.fragment
    }
}
