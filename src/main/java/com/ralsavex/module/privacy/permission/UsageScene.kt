package com.ralsavex.module.privacy.permission

/**
 * 权限使用场景：场景 id 与展示给用户的场景名
 */
class UsageScene(val sceneId: String, val sceneName: String) {

    override fun toString(): String = "sceneId='$sceneId' sceneName='$sceneName'"

    companion object {
        /**
         * 默认场景：不记录，场景权限视为已授予
         */
        @JvmField
        val DEFAULT = UsageScene("", "")
    }
}
