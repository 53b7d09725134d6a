/*
 * Builds a fixed prompt sentence from a permission name and a scene description; its only function
 * is deprecated in favour of a finer-grained generator.
 */
package app.privacy.scene.db

/**
 * 权限文案构建工具
 */
object PermissionMessages {
    /**
     * 构建权限提示文案
     */
    @Deprecated(
        replaceWith = ReplaceWith("com.ralsavex.module.privacy.permission.common.DefaultDescriptionGenerator.generate2(permissionName, sceneDesc, \"申请权限的用途\")"),
        message = "需要进一步细分权限场景"
    )
    @JvmStatic
    fun buildPermissionMessage(permissionName: String, sceneDesc: String): String {
        // The permission name is inserted twice, once as the permission and once as the feature.
        return "我们需要您的“${permissionName}”权限，以便您在${sceneDesc}时能正常使用${permissionName}功能"
    }
}
