package app.modules.bridge.module

/**
 * A route target named by group and page; the action is always "jump", as every route of the
 * route table uses it.
 */
open class BridgeModule(val group: String, val page: String) {
    val action: String = "jump"
}
