/*
 * Lets ViewModelProvider build a MoreDialogViewModel from the given params, rejecting any
 * requested class that MoreDialogViewModel cannot be assigned to.
 */
package com.ralsavex.uilib.moredialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class MoreDialogViewModelFactory(private val params: MoreDialogParams?) :
    ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (!modelClass.isAssignableFrom(MoreDialogViewModel::class.java)){
            throw IllegalArgumentException("只可以创建MoreDialogViewModel")
        }
        return MoreDialogViewModel(params) as T
    }
}
