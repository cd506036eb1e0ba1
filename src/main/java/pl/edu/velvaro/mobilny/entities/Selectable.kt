package pl.edu.velvaro.mobilny.entities

/**
 * Marks receivers used by the selector builder functions.
 */
@SelectableDsl
interface Selectable<T>
