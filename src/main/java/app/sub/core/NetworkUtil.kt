package app.sub.core

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * The network the device is on.
 */
object NetworkUtil {

    /** The active network, or null when there is none or it cannot be read. */
    fun getActiveNetworkInfo(context: Context?): NetworkInfo? {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo
    }
}
