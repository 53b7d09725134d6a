package com.ralsavex.huntersopentandard.business.check.vo

/**
 * One row of the help page: the shown name, the page it routes to and the id sent as "helpPage".
 */
data class HelpListDataVo(val name: String, val jumpUrl: String, val id: Int)
