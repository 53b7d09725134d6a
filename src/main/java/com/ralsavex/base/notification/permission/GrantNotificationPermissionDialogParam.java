package com.ralsavex.base.notification.permission;

import java.util.List;

/**
 * 开启通知权限弹窗的参数：标题与逐行提示文案.
 */
public class GrantNotificationPermissionDialogParam {

    public String title;

    public List<String> contents;
}
