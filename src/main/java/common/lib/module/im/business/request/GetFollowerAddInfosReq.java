package common.lib.module.im.business.request;

import request.core.ApiService;

/**
 * 我关注的人新发布的商品（GetFollowerAddInfosResp），按发布时间新的在前分页
 */
public class GetFollowerAddInfosReq extends ApiService {

    @Override
    public String getPath() {
        return "https://api.example/zzim/follower/getAddInfos";
    }

    public GetFollowerAddInfosReq setPageNum(int pageNum) {
        if (hub != null) {
            hub.addParam("pageNum", String.valueOf(pageNum));
        }
        return this;
    }

    public GetFollowerAddInfosReq setPageSize(int pageSize) {
        if (hub != null) {
            hub.addParam("pageSize", String.valueOf(pageSize));
        }
        return this;
    }
}
