/*
 * A page_show prerender scene tied to one page id. Equality and hash code depend only on pageId,
 * so two scenes for the same id are interchangeable as map keys or set members.
 */
package app.web.prerender

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * 打开一个页面
 */
class PageShowScene(pageId: String) : PrerenderBase("page_show", null) {
    val pageId: String

    init {
        this.pageId = pageId
    }

    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(arrayOf<Any?>(other), this, changeQuickRedirect, false, 9108, arrayOf<Class<*>>(Any::class.java), Boolean::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) return true
        if (other !is PageShowScene) return false
        // Fields of PrerenderBase are not compared; every PageShowScene passes the same constant
        // arguments to it.
        if (pageId != other.pageId) return false
        return true
    }

    override fun hashCode(): Int {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9107, arrayOf<Class<*>>(), Int::class.javaPrimitiveType)
        if (result.isSupported) {
            return result.result as Int
        }
        // Matches equals: equal pageIds give equal hashes.
        return pageId.hashCode()
    }

    override fun toString(): String {
        val result = PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 9106, arrayOf<Class<*>>(), String::class.java)
        if (result.isSupported) {
            return result.result as String
        }
        return "PageShowScene(pageId=$pageId)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
