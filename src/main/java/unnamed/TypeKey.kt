/*
 * Koin qualifier keyed by a class: value and toString use the class's full name, while equality
 * and hashing compare the KClass itself.
 */
package unnamed

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

/**
 * Qualifier based on a KClass
 */
class TypeKey(val type: KClass<*>) : Qualifier {

    val name = type.getFullName()
    override val value: String
        get() = name

    override fun toString(): String = "q:'$name'"

    override fun equals(other: Any?): Boolean {
         return this === other || other is TypeKey && type == other.type
    }

    override fun hashCode(): Int {
        return type.hashCode()
    }
}
