package app.web.container.control;

import com.ralsavex.module.webview.container.widget.WebContainerLayout;

/**
 * 容器接口，供外部控制容器状态。
 * <p>
 * The host interface that provide methods used to control the state
 * of the web container.
 */
public interface ContainerLayoutHost {

    /**
     * Gives callers the layout itself, for control beyond enabling or disabling the container.
     */
    WebContainerLayout getContainerLayout();

    /**
     * 禁用或启用容器。
     * <p>
     * Disable or enable the container.
     *
     * @param isEnabled 是否启用
     *                  whether enable the container
     */
    void setEnabled(boolean isEnabled);
}
