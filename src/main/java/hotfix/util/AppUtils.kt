/*
 * Reads facts about the host app from the package manager reached through ConfigHolder: its
 * version name, cached in packageInfo, and an MD5 fingerprint of its signing certificate.
 * getSignMd5 fetches the signatures and passes the first one's bytes to getCertMd5, which hashes
 * them via Md5Utils.
 */
package hotfix.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import init.config.ConfigHolder
import hotfix.util.Md5Utils.md5
import hotfix.util.Md5Utils.toHexString
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

object AppUtils {

    /**
     * Filled lazily by getVersionName and left null after a failed lookup, so the next call tries
     * again.
     */
    var packageInfo: PackageInfo? = null

    /**
     * 获取VersionName
     */
    fun getVersionName(): String {
        if (packageInfo == null) {
            try {
                val pm = ConfigHolder.config!!.application.packageManager
                packageInfo = pm.getPackageInfo(ConfigHolder.config!!.application.packageName, 0)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
        // Yields "" when the lookup failed or versionName is null.
        return packageInfo?.versionName ?: ""
    }

    /**
     * 获取当前应用签名的md5
     */
    fun getSignMd5(): String? {
        try {
            val pm = ConfigHolder.config!!.application.packageManager
            val packageInfo = pm.getPackageInfo(
                    ConfigHolder.config!!.application.packageName,
                    PackageManager.GET_SIGNATURES
            )
            // Only the first signature is used, even if the package has more.
            return getCertMd5(packageInfo.signatures[0].toByteArray())
        } catch (e: Throwable) {
            ConfigHolder.config!!.logger.errorReporter.report("#zzhotfix#AppUtils#getSingInfo error", e)
            return null
        }
    }

    fun getCertMd5(bytes: ByteArray): String? {
        try {
            val certificate = CertificateFactory.getInstance("X.509")
                    .generateCertificate(ByteArrayInputStream(bytes)) as X509Certificate
            // The hash covers the lowercase hex text of the encoded certificate, not its raw
            // bytes; the result is 32 hex characters.
            return certificate.encoded.toHexString().md5()
        } catch (e: Throwable) {
            ConfigHolder.config!!.logger.errorReporter.report("#zzhotfix#AppUtils#parseSignature error", e)
        }
        return null
    }
}
