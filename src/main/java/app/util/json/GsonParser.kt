package app.util.json

import com.google.gson.Gson
import java.lang.reflect.Type

/**
 * JSON parsing for the web container's network answers.
 */
object GsonParser {
    private val gson = Gson()

    /**
     * Parses json into type; a null type gives Gson's plain maps and lists.
     */
    @JvmStatic
    fun fromJson(json: String, type: Type?): Any? = gson.fromJson(json, type ?: Any::class.java)
}
