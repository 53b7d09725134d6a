package com.dortefen.video;

public class WBVideoFactory {

    public static IWBVideoPresenter createVideoPresenter(IWBVideoView view) {
        return new WBVideoPresenter(view);
    }
}
