package unnamed

import org.koin.core.module.Module
import org.koin.core.parameter.DefinitionParameters
import org.koin.dsl.ModuleDeclaration

// Koin 2.2.3 under the names this project's files use for it.
typealias Scope = org.koin.core.scope.Scope
typealias ParametersHolder = DefinitionParameters
typealias DefinitionScope = org.koin.core.scope.Scope
typealias DefinitionArguments = DefinitionParameters

fun module(declaration: ModuleDeclaration): Module = org.koin.dsl.module(moduleDeclaration = declaration)
fun createModule(declaration: ModuleDeclaration): Module = org.koin.dsl.module(moduleDeclaration = declaration)
