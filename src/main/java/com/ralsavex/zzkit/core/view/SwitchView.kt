package com.ralsavex.zzkit.core.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * 开关控件：点击切换选中状态（监听器可拦截），状态变化通知监听器
 */
class SwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    interface OnCheckedChangeListener {
        fun onCheckedChanged(checked: Boolean)

        /** 返回 true 时点击不切换状态 */
        fun interceptCheck(): Boolean
    }

    private var checked = false
    private var listener: OnCheckedChangeListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        setOnClickListener {
            if (listener?.interceptCheck() != true) {
                setChecked(!checked)
                listener?.onCheckedChanged(checked)
            }
        }
    }

    fun setChecked(checked: Boolean) {
        this.checked = checked
        isSelected = checked
        invalidate()
    }

    fun setOnCheckedChangeListener(listener: OnCheckedChangeListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = if (checked) 0xFF3DBC57.toInt() else 0xFFDDDDDD.toInt()
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
    }
}
