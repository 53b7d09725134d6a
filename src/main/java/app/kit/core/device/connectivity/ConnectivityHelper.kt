package app.kit.core.device.connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

object ConnectivityHelper {
    /**
     * The active network, or null when there is none or it cannot be read.
     */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun getNetworkInfo(context: Context): NetworkInfo? = try {
        (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?)?.activeNetworkInfo
    } catch (e: Exception) {
        null
    }
}
