package com.ralsavex.storagelibrary.dao;

import java.io.Serializable;

/**
 * 用户/信息标签（本地缓存的一条标签数据）
 */
public class LabInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
