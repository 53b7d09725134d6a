/*
 * Typed events that pair an action string with an optional payload. Each subclass fixes the
 * payload type: scene state, no data, or a permission list.
 */
package app.privacy.scene.db

import app.permission2.PermissionSpec
import com.ralsavex.module.privacy.permission.PermissionDetail
import com.ralsavex.module.privacy.permission.UsageScene

/**
 * 权限事件基类
 */
sealed class PermissionEvent<out T>(val action: String, val payload: T? = null) {

    /**
     * 场景权限状态事件
     */
    class SceneStateEvent(
        action: String,
        payload: Triple<UsageScene, List<PermissionSpec>, Boolean>
    ) : PermissionEvent<Triple<UsageScene, List<PermissionSpec>, Boolean>>(action, payload)

    /**
     * 动作事件（无额外数据）
     */
    class ActionEvent(
        action: String
    ) : PermissionEvent<Any>(action)

    /**
     * Carries a permission detail list, for example the settings click report sent by
     * SettingsClickListener.
     */
    class PermissionListEvent(
        action: String,
        payload: List<PermissionDetail>,
    ) : PermissionEvent<List<PermissionDetail>>(action, payload)
}
