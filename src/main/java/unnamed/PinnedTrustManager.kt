/*
 * Validates a server certificate chain in four steps: it pins a root public-key modulus, checks
 * the chain signatures, checks validity dates, and compares the server CN with the host of
 * ConfigConstant.BASE_URL. checkServerTrusted throws CertificateException at the first failed
 * check and returns normally only when every check passes.
 */
package unnamed

import android.annotation.SuppressLint
import com.sc.icbc.constant.ConfigConstant
import java.net.MalformedURLException
import java.net.URL
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.regex.Pattern
import javax.net.ssl.X509TrustManager

@SuppressLint("CustomX509TrustManager")
class PinnedTrustManager : X509TrustManager {

    override fun checkServerTrusted(certificate: Array<out X509Certificate>, authType: String) {
        if (certificate.isNullOrEmpty()) {
            throw CertificateException("X509Certificates is null")
        }
        var isValid = false
        // 根据内置的根证书公钥模数判断
        for (i in certificate.size downTo 1) {
            val trustedRootCert: X509Certificate = certificate[i - 1]
            trustedRootCert.checkValidity()
            val publicKey: String = trustedRootCert.publicKey.toString()
            // The modulus is cut out of the key's toString text, from just after "modulus=" up to
            // the next comma; for example, "modulus=ab12,publicExponent" gives "ab12".
            val modulus: String = publicKey.substring(publicKey.indexOf("modulus=") + 8)
            val pub1: String = modulus.substring(0, modulus.indexOf(","))
            if (pub1 == trustedRootKey) {
                isValid = true
                break
            }
        }
        if (!isValid){
            throw CertificateException("CertificateError root certificate is untrusted")
        }
        //检查主机的地址是否与被证书属性所标识的服务器匹配
        val host: String = try {
            URL(ConfigConstant.BASE_URL).host
        } catch (e: MalformedURLException) {
            ""
        }
        if (certificate.isEmpty()) {
            return
        } else {
            val serverCert = certificate[0]
            if (certificate.isNotEmpty() && certificate.size >= 2) {
                // 链中每张证书都必须由下一张证书签发
                for (j in 0 until certificate.size - 1) {
                    try {
                        certificate[j].verify(certificate[j + 1].publicKey)
                    } catch (e: Exception) {
                        throw CertificateException("CertificateError certificate chain is not valid", e)
                    }
                }
            }
            serverCert.checkValidity()
            // Takes the CN up to the first comma, or to the end of the name when the CN is the
            // last attribute.
            val p = Pattern.compile("CN=([^,]+)")
            // Only the first CN found in the subject name is compared, and it must equal the host
            // exactly; no wildcard matching is done.
            val m = p.matcher(serverCert.subjectDN.name)
            if (!m.find()) {
                throw CertificateException("CertificateError root certificate is untrusted error1")
            } else if (m.group(1) != host) {
                throw CertificateException("CertificateError root certificate is untrusted error2")
            }
        }
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) {
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }

    /**
     * Hex modulus that some certificate in the chain must carry for the server to be accepted.
     */
    private val trustedRootKey: String =
        "e23be11172dea8a4d3a357aa50a28f0b7790c9a2a5ee12ce965b010920cc0193" +
                "a74e30b753f743c46900579de28d22dd870640008109cece1b83bfdfcd3b7146" +
                "e2d666c705b37627168f7b9e1e957deeb748a308dad6af7a0c3906657f4a5d1f" +
                "bc17f8abbeee28d7747f7a78995985686e5c23324bbf4ec0e85a6de370bf7710" +
                "bffc01f685d9a844105832a97518d5d1a2be47e2276af49a33f84908608bd45f" +
                "b43a84bfa1aa4a4c7d3ecf4f5f6c765ea04b37919edc22e66dce141a8e6acbfe" +
                "cdb3146417c75b299e32bff2eefad30b42d4abb74132da0cd4eff881d5bb8d58" +
                "3fb51be84928a270da3104ddf7b216f24c0a4e07a8ed4a3d5eb57fa390c3af27"
}
