package com.ralsavex.huntersopentandard.mvvm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.ralsavex.huntersopentandard.mvvm.viewmodel.BaseViewModel

/**
 * Function: 统一的报备数据ViewModel。
 */
class ReportDataViewModel(application: Application) : BaseViewModel(application) {

    init {
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
        MutableLiveData<Any>()
    }

}
