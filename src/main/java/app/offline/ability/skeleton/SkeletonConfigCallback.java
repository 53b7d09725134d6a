package app.offline.ability.skeleton;

import androidx.annotation.NonNull;

import com.ralsavex.module.webview.container.network.NetworkResponse;

import app.network.NetworkCallback;

/**
 * Answer of the skeleton config request: ends the manager's update, and an answer with code 0
 * counts as the last update.
 */
public class SkeletonConfigCallback extends NetworkCallback {
    public final SkeletonManager manager;

    public SkeletonConfigCallback(SkeletonManager manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(@NonNull Object obj) {
        NetworkResponse response = (NetworkResponse) obj;
        if (response.getRespCode() == 0) {
            manager.lastUpdateTime = System.currentTimeMillis();
            manager.log("骨架屏配置更新成功");
        } else {
            manager.log("骨架屏配置接口返回code=" + response.getRespCode());
        }
        manager.updating = false;
    }

    @Override
    public void onFailure(Exception exception) {
        manager.log("骨架屏配置拉取失败 " + exception);
        manager.updating = false;
    }
}
