package com.ralsavex.module.privacy.permission

/**
 * 系统权限的说明：名称、权限、申请标题、用途描述与所属权限组（同组权限合并展示）
 */
class PermissionDetail(
    val label: String,
    val permission: String,
    val rationale: String,
    val description: String,
    val group: String?
)
