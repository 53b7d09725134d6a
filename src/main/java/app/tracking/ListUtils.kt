package app.tracking

object ListUtils {
    /**
     * How many dialog buttons the texts give: 0 for none, 1 for one, 2 for two or more.
     */
    @JvmStatic
    fun getButtonMode(buttonTexts: List<String>?): Int = when {
        buttonTexts.isNullOrEmpty() -> 0
        buttonTexts.size == 1 -> 1
        else -> 2
    }

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection.isNullOrEmpty()

    /**
     * 0 for a null collection.
     */
    @JvmStatic
    fun size(collection: Collection<*>?): Int = collection?.size ?: 0
}
