package com.ralsavex.base.share.model;

/**
 * The channels a share can go to. PersonalShareDialog dispatches on the ordinal, so the order
 * here is fixed: DEFAULT 0, WEIXIN 1, Q_ZONE 3, QQ 4, SAVE_POSTER 8.
 */
public enum SharePlatform {
    DEFAULT,
    WEIXIN,
    WEIXIN_ZONE,
    Q_ZONE,
    QQ,
    SINA_WEIBO,
    COPY_LINK,
    SMS,
    SAVE_POSTER
}
