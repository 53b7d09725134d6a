package com.ralsavex.huntersopentandard.business.check.vo

import androidx.annotation.Keep

/**
 * 多个识别结果，供选择弹窗展示
 */
@Keep
class StringItemWarrperVo {
    var items: ArrayList<String> = ArrayList()
}
