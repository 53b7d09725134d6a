package app.usb


/**
 * 运行在主线程上的 Runnable 包装类
 *
 * 交给 ContextCompat 提供的主线程 Executor 执行
 */
class MainThreadRunnable(private val action: Function0<Unit>) : Runnable {
    /**
     * No thread logic here; main-thread execution depends on the executor that runs it.
     */
    override fun run() {
        action.invoke()
    }
}
