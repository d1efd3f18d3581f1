/*
 * Wraps a Java Class as a JClassContainer for use when Kotlin reflection is absent.
 */
package unnamed

class ClassReferenceNoReflect(
    override val jClass: Class<*>,
    private val moduleName: String
) : JClassContainer {
    /**
     * Equality and hashCode use only jClass, so moduleName never affects them.
     */
    override fun equals(other: Any?): Boolean =
        other is ClassReferenceNoReflect && jClass == other.jClass

    override fun hashCode(): Int =
        jClass.hashCode()

    override fun toString(): String =
        jClass.toString() + " (Kotlin reflection is not available)"
}
