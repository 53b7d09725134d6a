/*
 * Sealed base type holding a nullable key and name for its subclasses.
 */
package app.web.prerender

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY)
sealed class PrerenderBase(val key: String?, val name: String?)
