package app.annotation

/**
 * The classes that carry a given annotation. There is no annotation processor in this build, so a
 * class is listed here by hand once it is in the build; none carries AbilityBridge yet.
 */
object AnnotatedClassIndex {
    private val index: Map<Class<out Annotation>, List<Class<*>>> = emptyMap()

    @JvmStatic
    fun find(annotation: Class<out Annotation>): List<Class<*>>? = index[annotation]
}
