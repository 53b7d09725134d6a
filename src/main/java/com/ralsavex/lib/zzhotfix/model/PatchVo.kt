package com.ralsavex.lib.zzhotfix.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * getPatch 的结果：本应用当前的补丁配置
 *
 * @param c 1 加载补丁，0 不加载，其他值清空补丁目录
 * @param sk 补丁文件的 md5
 * @param patchVer 补丁版本，小于 0 表示没有补丁
 * @param url 补丁文件的下载地址
 * @param isLimitAllow 服务端判定本设备是否在补丁的投放范围内
 */
@Keep
class PatchVo(
    var c: Int = 0,
    var sk: String? = null,
    var patchVer: Int = -1,
    var url: String? = null,
    @SerializedName("limitAllow")
    var isLimitAllow: Boolean = true
) {
    /** 配置完整：有 md5、版本号和下载地址 */
    val isValid: Boolean
        get() = !sk.isNullOrEmpty() && patchVer >= 0 && !url.isNullOrEmpty()
}
