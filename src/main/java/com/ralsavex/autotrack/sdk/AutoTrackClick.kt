package com.ralsavex.autotrack.sdk

import android.content.DialogInterface
import android.content.res.Resources
import android.view.View
import android.widget.SeekBar
import com.dortefen.lib.log.core.api.Logger

/**
 * Click hook that the click listeners call first: each click is recorded as a log line naming the
 * page, the view class and its id.
 */
object AutoTrackClick {

    @JvmStatic
    fun autoTrackOnClick(view: View?) {
        if (view == null) {
            return
        }
        Logger.debug("autoTrack click %s", describe(view))
    }

    @JvmStatic
    fun autoTrackDialogOnClick(dialog: DialogInterface?, which: Int) {
        Logger.debug("autoTrack dialog click %s which:%d", dialog?.javaClass?.name, which)
    }

    @JvmStatic
    fun autoTrackSeekBarOnStopTrackingTouch(seekBar: SeekBar?) {
        if (seekBar == null) {
            return
        }
        Logger.debug("autoTrack seekBar %s progress:%d", describe(seekBar), seekBar.progress)
    }

    /**
     * "page/ViewClass#idName"; a view without id or with an id outside the resources shows no name.
     */
    private fun describe(view: View): String {
        val idName = if (view.id == View.NO_ID) "" else try {
            view.resources.getResourceEntryName(view.id)
        } catch (e: Resources.NotFoundException) {
            view.id.toString()
        }
        return view.context.javaClass.name + "/" + view.javaClass.simpleName + "#" + idName
    }
}
