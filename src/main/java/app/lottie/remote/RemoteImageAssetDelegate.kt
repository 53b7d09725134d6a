package app.lottie.remote

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieImageAsset

/**
 * The image delegate a remote Lottie view starts with, until [RemoteAssetBinder] has seen the
 * composition: images inlined as base64 data are decoded, and remote ones are left empty for now
 * instead of being looked for among the app's assets.
 */
object RemoteImageAssetDelegate : ImageAssetDelegate {
    override fun fetchBitmap(asset: LottieImageAsset): Bitmap? {
        val name = asset.fileName ?: return null
        val start = name.indexOf("base64,")
        if (!name.startsWith("data:") || start <= 0) {
            return null
        }
        return try {
            val data = Base64.decode(name.substring(start + "base64,".length), Base64.DEFAULT)
            BitmapFactory.decodeByteArray(data, 0, data.size)
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
