package app.base.zpm.exposure

/**
 * One exposed list item, held by ExposureTracer in a set of pending exposures until the page
 * reports them.
 */
class ItemExposureData
