package app.sub.core

import app.channel.ChannelReader
import app.info.locator.AppContext

/**
 * The device's brand and the app's channel.
 */
object DeviceUtil {

    fun getBrand(): String = BuildInfo.getBrand()

    fun getChannel(): String = ChannelReader.getChannel(AppContext.getContext())
}
