package cc.garsalio.util.crypto

import cc.garsalio.util.digest.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec

/**
 * DES加密与解密
 */
object DES {

    private const val ALGORITHM = "DES"
    private const val TRANSFORMATION = "DES"

    /**
     * 使用DES算法，明文字节数组ByteArray加密成密文，秘钥的字节数组加密
     * @param input ByteArray 明文字节数组
     * @param key ByteArray 秘钥字节数组
     * @return String 密文，经过了base64加密
     */
    @JvmStatic
    fun encrypt(input: ByteArray, key: ByteArray): String {
        val de1 = key.copyOf(16)
        return Base64.encode(toEncrypt(input, de1))
    }

    /**
     * 使用DES算法，明文字节数组ByteArray加密成密文，秘钥的字符串加密，加密结果进行base64编码
     * @param input ByteArray 明文字节数组
     * @param key String 秘钥字符串
     * @return String 密文
     */
    @JvmStatic
    fun encrypt(input: ByteArray, key: String): String {
        val de1 = key.toByteArray(Charsets.UTF_8).copyOf(16)
        return Base64.encode(toEncrypt(input, de1))
    }

    /**
     * 使用DES算法，明文字符串String加密成密文，秘钥的字节数组加密
     * @param input String 明文字符串
     * @param key ByteArray 秘钥字节数组
     * @return String 密文，经过了base64加密
     */
    @JvmStatic
    fun encrypt(input: String, key: ByteArray): String {
        val de1 = key.copyOf(16)
        return Base64.encode(toEncrypt(input.toByteArray(Charsets.UTF_8), de1))
    }

    /**
     * 使用DES算法，明文字符串String加密成密文，秘钥的字符串加密
     * @param input String 明文字符串
     * @param key String 秘钥字符串
     * @return 密文，经过了base64加密
     */
    @JvmStatic
    fun encrypt(input: String, key: String): String {
        val de1 = key.toByteArray(Charsets.UTF_8).copyOf(16)
        return Base64.encode(toEncrypt(input.toByteArray(Charsets.UTF_8), de1))
    }

    /**
     * 使用DES算法，密文字符串String解密成明文，秘钥的字节数组解密
     * @param input String 密文字符串，经过了base64编码
     * @param key ByteArray 秘钥字节数组
     * @return 明文
     */
    @JvmStatic
    fun decrypt(input: String, key: ByteArray): String {
        val src: ByteArray = Base64.decode(input)// 解码，加了Base64
        val de1 = key.copyOf(16)
        val clearByte = toDecrypt(src, de1)
        return String(clearByte, Charsets.UTF_8)
    }

    /**
     * 使用DES算法，密文字符串String解密成明文，秘钥的字符串解密
     * @param input String 密文字符串，经过了base64编码
     * @param key String 秘钥字符串
     * @return 明文
     */
    @JvmStatic
    fun decrypt(input: String, key: String): String {
        val src: ByteArray = Base64.decode(input)// 解码
        val de1 = key.toByteArray(Charsets.UTF_8).copyOf(16)
        val clearByte = toDecrypt(src, de1)
        return String(clearByte, Charsets.UTF_8)
    }

    private fun toEncrypt(data: ByteArray, key: ByteArray): ByteArray {
        // 创建一个DESKeySpec对象
        val desKey = DESKeySpec(key)
        // 创建一个密匙工厂
        val keyFactory = SecretKeyFactory.getInstance(ALGORITHM)
        // 将DESKeySpec对象转换成SecretKey对象
        val securekey = keyFactory.generateSecret(desKey)
        // Cipher对象实际完成加密操作
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, securekey)
        // 执行加密
        return cipher.doFinal(data)
    }

    private fun toDecrypt(data: ByteArray, key: ByteArray): ByteArray {
        // 创建一个DESKeySpec对象
        val desKey = DESKeySpec(key)
        // 创建一个密匙工厂
        val keyFactory = SecretKeyFactory.getInstance(ALGORITHM)
        // 将DESKeySpec对象转换成SecretKey对象
        val securekey = keyFactory.generateSecret(desKey)
        // Cipher对象实际完成解密操作
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, securekey)
        // 执行解密
        return cipher.doFinal(data)
    }
}
