/*
 * Declares the two outcomes a privacy prompt reports: agreement and rejection.
 */
package app.privacy

/**
 * 隐私弹窗回调接口
 */
interface PrivacyCallback {

    fun onAgreed()

    fun onRejected()

}
