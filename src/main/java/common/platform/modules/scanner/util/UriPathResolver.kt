package common.platform.modules.scanner.util

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/**
 * Reads the file path (the "_data" column) behind a content URI.
 */
object UriPathResolver {

    /**
     * The first row's "_data" of [uri] under [selection]; null when the query gives no row, the
     * column is missing, or the query throws.
     */
    @JvmStatic
    fun getDataColumn(context: Context, uri: Uri, selection: String?, selectionArgs: Array<String>?): String? {
        val column = MediaStore.MediaColumns.DATA
        return try {
            context.contentResolver.query(uri, arrayOf(column), selection, selectionArgs, null)?.use { cursor ->
                val index = cursor.getColumnIndex(column)
                if (index >= 0 && cursor.moveToFirst()) cursor.getString(index) else null
            }
        } catch (e: Exception) {
            null
        }
    }
}
