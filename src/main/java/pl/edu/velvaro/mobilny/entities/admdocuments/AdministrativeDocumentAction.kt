/*
 * Lists the actions that a document's actions field can hold.
 */
package pl.edu.velvaro.mobilny.entities.admdocuments

enum class AdministrativeDocumentAction {
    RECEIVE_DOCUMENT,
    GET_DOCUMENT,
    GET_UPO,
    GET_UPD
}
