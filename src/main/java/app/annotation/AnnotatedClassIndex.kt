package app.annotation

/**
 * The classes that carry a given annotation. There is no annotation processor, so classes are
 * listed here by hand; none is listed, so find answers null for every annotation.
 */
object AnnotatedClassIndex {
    private val index: Map<Class<out Annotation>, List<Class<*>>> = emptyMap()

    @JvmStatic
    fun find(annotation: Class<out Annotation>): List<Class<*>>? = index[annotation]
}
