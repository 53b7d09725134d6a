package com.ralsavex.zzkit.core.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.ralsavex.zzkit.core.ui.DebugKitFragment

/**
 * 调试工具的页面：显示 Kit 列表（DebugKitFragment）
 */
open class DebugDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the list itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(android.R.id.content, DebugKitFragment()).commit()
        }
    }
}
