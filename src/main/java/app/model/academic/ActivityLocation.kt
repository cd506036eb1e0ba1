/*
 * ActivityLocation is another name for ActivityLocationModel; they are interchangeable.
 */
package app.model.academic

typealias ActivityLocation = ActivityLocationModel
