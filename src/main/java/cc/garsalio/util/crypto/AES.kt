package cc.garsalio.util.crypto

import cc.garsalio.util.digest.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Advanced Encryption Standard加密解密工具类
 */
object AES {

    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES"

    /**
     * 使用AES算法，明文字节数组ByteArray加密成密文，种子的字节数组加密
     * @param input ByteArray 明文字节数组
     * @param seed ByteArray 种子字节数组
     * @return String 密文，经过了base64加密
     */
    @JvmStatic
    fun encrypt(input: ByteArray, seed: ByteArray): String {
        val key = seed.copyOf(16)
        return Base64.encode(toEncrypt(getRawKey(key), input))
    }

    /**
     * 使用AES算法，明文String加密成密文，种子的字节数组加密
     * @param input String 明文字符串
     * @param seed ByteArray 种子字节数组
     * @return String 密文，经过了base64加密
     */
    @JvmStatic
    fun encrypt(input: String, seed: ByteArray): String {
        val key = seed.copyOf(16)
        return Base64.encode(toEncrypt(getRawKey(key), input.toByteArray(Charsets.UTF_8)))
    }

    /**
     * 使用AES算法，明文字节数组ByteArray加密成密文，种子的字符串加密
     * @param input ByteArray 明文字节数组
     * @param seed String 种子字符串
     * @return String 密文，经过了base64加密
     */
    @JvmStatic
    fun encrypt(input: ByteArray, seed: String): String {
        val key = seed.toByteArray(Charsets.UTF_8).copyOf(16)
        return Base64.encode(toEncrypt(getRawKey(key), input))
    }

    /**
     * 使用AES算法，明文String加密成密文，种子的字符串加密
     * @param input String 明文字符串
     * @param seed String 种子字符串
     * @return String 密文，经过了base64加密
     */
    @JvmStatic
    fun encrypt(input: String, seed: String): String {
        val key = seed.toByteArray(Charsets.UTF_8).copyOf(16)
        return Base64.encode(toEncrypt(getRawKey(key), input.toByteArray(Charsets.UTF_8)))
    }

    /**
     * 使用AES算法，密文字节数组ByteArray解密成明文，种子的字节数组加密
     * @param input ByteArray 密文字节数组
     * @param seed ByteArray 种子字节数组
     * @return String 明文
     */
    @JvmStatic
    fun decrypt(input: ByteArray, seed: ByteArray): String {
        val key = seed.copyOf(16)
        return String(toDecrypt(getRawKey(key), Base64.decode(input)), Charsets.UTF_8)
    }

    /**
     * 使用AES算法，密文String解密成明文，种子的字节数组加密
     * @param input String 密文字符串
     * @param seed ByteArray 种子字节数组
     * @return String 明文
     */
    @JvmStatic
    fun decrypt(input: String, seed: ByteArray): String {
        val key = seed.copyOf(16)
        return String(toDecrypt(getRawKey(key), Base64.decode(input)), Charsets.UTF_8)
    }

    /**
     * 使用AES算法，密文字节数组ByteArray解密成明文，种子的字符串加密
     * @param input ByteArray 密文字节数组
     * @param seed String 种子字符串
     * @return String 明文
     */
    @JvmStatic
    fun decrypt(input: ByteArray, seed: String): String {
        val key = seed.toByteArray(Charsets.UTF_8).copyOf(16)
        return String(toDecrypt(getRawKey(key), Base64.decode(input)), Charsets.UTF_8)
    }

    /**
     * 使用AES算法，密文String解密成明文，种子的字符串加密
     * @param input String 密文字符串
     * @param seed String 种子字符串
     * @return String 明文
     */
    @JvmStatic
    fun decrypt(input: String, seed: String): String {
        val key = seed.toByteArray(Charsets.UTF_8).copyOf(16)
        return String(toDecrypt(getRawKey(key), Base64.decode(input)), Charsets.UTF_8)
    }

    /**
     * 依据字节数组生成密钥。
     * @param seed ByteArray
     * @return SecretKey
     */
    private fun getRawKey(seed: ByteArray): SecretKey {
        return SecretKeySpec(seed, ALGORITHM)
    }

    private fun toEncrypt(key: SecretKey, input: ByteArray): ByteArray {
        // Cipher对象实际完成加密操作
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.ENCRYPT_MODE, key)
        // 执行加密
        return cipher.doFinal(input)
    }

    private fun toDecrypt(key: SecretKey, encrypted: ByteArray): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        // 用密钥初始化Cipher对象
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(encrypted)
    }

}
