package com.ralsavex.uilib.manager

/**
 * Keeps the ids of the popups on screen; a popup's id leaves when it closes.
 */
class PopupWindowManager {

    private val shownIds = HashSet<String>()

    fun remove(id: String?) {
        shownIds.remove(id)
    }

    companion object {
        private val instance = PopupWindowManager()

        fun getInstance(): PopupWindowManager = instance
    }
}
