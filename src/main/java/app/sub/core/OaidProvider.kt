package app.sub.core

/** The OAID once obtained; empty until a token request returned one. */
object OaidProvider {
    var cachedOaid: String = ""
}
