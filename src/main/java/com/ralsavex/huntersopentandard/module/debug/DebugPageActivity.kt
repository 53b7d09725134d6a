/*
 * Shows a debug screen: it loads the debug layout, attaches listeners to its exception and update
 * buttons, and fills a text view with a fixed block of build details.
 */
package com.ralsavex.huntersopentandard.module.debug

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import app.debug.DebugClickListener
import app.debug.DebugPageClickListener
import com.meituan.robust.ChangeQuickRedirect
import com.ralsavex.huntersopentandard.R
import com.ralsavex.zzrouter.annotation.RouteParam

@RouteParam
class DebugPageActivity : AppCompatActivity() {

    @SuppressLint("SetTextI18n")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be set before the findViewById calls below, or they return null and
        // the non-null casts throw.
        setContentView(R.layout.activity_debug)
        (findViewById<View>(R.id.btn_exception) as AppCompatButton).setOnClickListener(DebugClickListener.INSTANCE)
        (findViewById<View>(R.id.btn_update) as AppCompatButton).setOnClickListener(DebugPageClickListener(this))
        // The cast is not checked at compile time, so if the text id is not a TextView in the
        // layout, this line throws ClassCastException.
        val textTv = findViewById<View>(R.id.text) as TextView
        // Fixed literal, not read from the running build, so it needs editing by hand.
        textTv.text = """
                是否64位：true
                是否生产环境：true
                versionName：1.0.7
                versionCode：1000007
                自定义http环境：
                自定义im环境：
                构建TAG：TAG_android-hunteropenstandard-release-5558-13-1.0.7-20250522141159-main
                构建时间：2025-05-22 14:25:43
            """.trimIndent()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
