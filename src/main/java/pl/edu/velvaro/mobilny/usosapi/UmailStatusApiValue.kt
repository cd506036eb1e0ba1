/*
 * Lambda mapping each UmailStatus it receives to that status's apiValue property.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.mailclient.UmailStatus

val UmailStatusApiValue = { status: UmailStatus -> status.apiValue }
