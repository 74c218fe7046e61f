package unnamed

import org.koin.core.definition.Definition

/**
 * Resolves MovieViewModel2's single dependency from the Koin graph.
 */
val searchViewModel: Definition<MovieViewModel2>
	get() = {
			MovieViewModel2(get())
	}
