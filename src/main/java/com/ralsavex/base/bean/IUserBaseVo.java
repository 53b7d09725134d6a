package com.ralsavex.base.bean;

import com.ralsavex.storagelibrary.dao.LabInfo;

import java.util.List;

/**
 * 用户基础信息
 */
public interface IUserBaseVo {
    String getUserIconUrl();

    long getUserId();

    int getUserIdentity();

    List<LabInfo> getUserLabels();

    String getUserName();

    void setUserIconUrl(String userIconUrl);

    void setUserId(long userId);

    void setUserIdentity(int userIdentity);

    void setUserName(String userName);
}
