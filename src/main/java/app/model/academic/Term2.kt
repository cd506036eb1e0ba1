/*
 * Term2 is another name for TermModel; both refer to one type.
 */
package app.model.academic

typealias Term2 = TermModel
