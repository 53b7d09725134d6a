/*
 * Container lifecycle callbacks with empty defaults, so implementers override only what they need.
 */
package app.webview.bridge

/**
 * 接口所属容器生命周期感知接口
 */
interface LifecycleListener {

    fun onCreate() {
    }

    fun onStart() {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onStop() {
    }

    fun onDestroy() {
    }
}
