/*
 * Wraps a page id and a payload, with equality and hashing based only on pageId, so boxes for the
 * same page collide in sets and maps.
 */
package app.tracking2

class PageBox(val pageId: String, level: Int, val payload: Any?) {
    var status = "0"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PageBox

        if (pageId != other.pageId) return false

        return true
    }

    override fun hashCode(): Int {
        return pageId.hashCode()
    }

    companion object Factory {
        /**
         * Takes the id and level from a TrackPage.
         */
        fun create(page: TrackPage, payload: Any?) = PageBox(page.id, page.level, payload)
    }
}
