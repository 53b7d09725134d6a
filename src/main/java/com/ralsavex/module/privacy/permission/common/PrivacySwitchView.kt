package com.ralsavex.module.privacy.permission.common

import android.content.Context
import android.util.AttributeSet
import android.widget.Switch

/**
 * 场景权限开关：点击前先询问监听是否拦截；状态变化时告知监听，并说明是否由用户点击引起
 */
class PrivacySwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Switch(context, attrs) {

    interface OnSwitchListener {
        /** 返回 true 时本次点击不改变开关 */
        fun shouldIntercept(): Boolean

        /** @param shouldNotify 由用户点击引起时为 true，代码设置时为 false */
        fun onCheckedChanged(isChecked: Boolean, shouldNotify: Boolean)
    }

    private var switchListener: OnSwitchListener? = null
    private var byUser = false

    fun setOnSwitchListener(listener: OnSwitchListener?) {
        switchListener = listener
    }

    override fun performClick(): Boolean {
        if (switchListener?.shouldIntercept() == true) {
            return true
        }
        byUser = true
        try {
            return super.performClick()
        } finally {
            byUser = false
        }
    }

    override fun setChecked(checked: Boolean) {
        val changed = checked != isChecked
        super.setChecked(checked)
        if (changed) {
            switchListener?.onCheckedChanged(checked, byUser)
        }
    }
}
