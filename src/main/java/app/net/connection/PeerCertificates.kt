/*
 * Zero-argument function that reads the connection's handshake, which must already be set, and
 * copies its peer certificates into a new list, casting each one to X509Certificate.
 */
package app.net.connection

import java.security.cert.X509Certificate
import kotlin.jvm.internal.Lambda

class PeerCertificates(private val connection: NoOpSignOffHandler) :
    Lambda<List<X509Certificate>>(0), () -> List<X509Certificate> {
    override fun invoke(): List<X509Certificate> {
        val handshake = connection.handshake!!
        val list = handshake.peerCertificates()
        val arrayList = ArrayList<X509Certificate>()
        for (obj in list) {
            arrayList.add(obj as X509Certificate)
        }
        return arrayList
    }
}
