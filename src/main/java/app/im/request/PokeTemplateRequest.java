package app.im.request;

import request.core.ApiService;

/**
 * 提醒原因的模板（PokeMsgVo）
 */
public class PokeTemplateRequest extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/poke/getTemplates";
    }
}
