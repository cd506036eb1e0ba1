/*
 * DSL marker that keeps outer receivers out of nested selector blocks.
 */
package pl.edu.velvaro.mobilny.entities

@DslMarker
annotation class SelectableDsl
