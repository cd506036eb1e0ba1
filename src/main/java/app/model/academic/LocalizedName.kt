/*
 * LocalizedName is another name for LangDictModel; both are the same type.
 */
package app.model.academic

typealias LocalizedName = LangDictModel
