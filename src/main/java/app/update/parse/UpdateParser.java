package app.update.parse;

import com.ralsavex.module.renew.entity.UpdateEntity;

/**
 * 把检查更新接口的响应文本解析为更新信息
 */
public abstract class UpdateParser {

    public abstract UpdateEntity parse(String responseString) throws Exception;
}
