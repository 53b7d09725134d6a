package com.ralsavex.module.webview.prerender

import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 预渲染任务队列：主线程空闲时开始排队的任务，同时运行的任务不超过 parallelism 个。
 */
internal class IdleJobQueue {

    var parallelism = 2
    val handler = Handler(Looper.getMainLooper())
    private val pendingJobs = mutableListOf<Pair<TemplateModel, Runnable>>()
    private var running = 0

    private val idleHandler = MessageQueue.IdleHandler {
        reschedule()
        false
    }

    fun pending(): MutableList<Pair<TemplateModel, Runnable>> = pendingJobs

    /** 排队一个模版的渲染任务，同一模版已在排队时忽略；主线程下次空闲时调度 */
    fun enqueue(model: TemplateModel, job: PrerenderJob) {
        if (pendingJobs.any { TemplateModel.isSameTemplate(it.first, model) }) {
            return
        }
        job.totalStartTime = System.currentTimeMillis()
        pendingJobs.add(model to Runnable {
            GlobalScope.launch(Dispatchers.Main) {
                job.run {
                    running--
                    reschedule()
                }
            }
        })
        Looper.myQueue().addIdleHandler(idleHandler)
    }

    /** 有空位时按排队顺序开始任务 */
    fun reschedule() {
        while (running < parallelism && pendingJobs.isNotEmpty()) {
            val next = pendingJobs.removeAt(0)
            running++
            handler.post(next.second)
        }
    }
}
