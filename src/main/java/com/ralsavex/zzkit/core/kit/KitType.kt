package com.ralsavex.zzkit.core.kit

/**
 * Kit的类型：分组、纯文本、开关、带图标和箭头的条目；取不到类型时按 UNKNOW（以文本样式显示）
 */
enum class KitType {
    GROUP,
    TEXT,
    SWITCH,
    MORE,
    UNKNOW
}
