/*
 * Supplies a WXInfoDao through one getter to code needing it.
 */
package app.login.data;

import com.ralsavex.storagelibrary.dao.WXInfoDao;

public interface WxInfoDaoProvider {
    public WXInfoDao getWxInfoDao();
}
