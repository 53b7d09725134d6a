package com.ralsavex.module.webview.common.model

/** The permission scene a page asks under: scene id, scene name and the text shown with the request. */
class SceneAuthForWeb {
    var authScene: String? = null
    var authSceneName: String? = null
    var authAlertContent: String? = null
}
