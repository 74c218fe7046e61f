/*
 * A Koin qualifier keyed by a string: two instances are equal when their values match, and each
 * prints as q:'value'.
 */
package unnamed

import org.koin.core.qualifier.Qualifier

class SearchQueryParam(override val value: String) : Qualifier {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is SearchQueryParam) return false

        return value == other.value
    }

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = buildString {
        append("q:'")
        append(value)
        append('\'')
    }
}
