/*
 * A PageCallback whose onPageChanged ignores the page query.
 */
package app.tracking2

class TagLogger(tag: String) : PageCallback {

    override fun onPageChanged(pageQuery: String?) {
    }
}
