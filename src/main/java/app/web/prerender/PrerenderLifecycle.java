/*
 * Declares start, stop, pause, resume and release calls for prerendering.
 */
package app.web.prerender;

/**
 * 预渲染生命周期。
 */
public interface PrerenderLifecycle {

    void start();

    void stop();

    void pause();

    void resume();

    void release();
}
