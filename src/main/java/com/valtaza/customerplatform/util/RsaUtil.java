/*
 * Wraps Java's RSA APIs: Base64 key strings become PublicKey or PrivateKey objects, which are then
 * used for MD5withRSA signatures or RSA ciphers. Each cipher method's direction is set by its
 * Cipher mode: decryptByPublicKey and encryptByPrivateKeys encrypt, while encryptByPrivateKey and
 * decryptByPublicKeys decrypt. encrypt(String) yields URL-encoded Base64 ciphertext under the
 * publicKey field, and decode reverses it with a private key. encrypt(String, String) splits
 * longer input into blocks.
 */
package com.valtaza.customerplatform.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

// 非对称加密，私钥加密的数据只能通过公钥解密，公钥加密的数据只能通过私钥解密
public class RsaUtil {

    /**
     * 签名算法
     */
    public static final String SIGNATURE_ALGORITHM = "MD5withRSA";
    /**
     * RSA加密
     */
    private static final String KEY_RSA = "RSA";

    /**
     * BASE64编码
     */
    public static String encryptBase64(byte[] key) throws Exception {
        return Base64.encode(key);
    }

    /**
     *  BASE64解码是返回的byte数组进行解码
     */
    public static byte[] decodeBase64(String key) throws Exception {
        return Base64.decode(key);
    }

    public static PublicKey getPublicKey(String key) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        // Expects an X.509-encoded key; any other encoding makes generatePublic throw
        // InvalidKeySpecException to the caller.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_RSA);
        PublicKey publicKey = keyFactory.generatePublic(keySpec);
        return publicKey;
    }

    /**
     *  得到私钥
     */
    public static PrivateKey getPrivateKey(String key) throws Exception {
        byte[] keyBytes = decodeBase64(key);
        // Expects a PKCS#8-encoded key; any other encoding makes generatePrivate throw.
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(keyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_RSA);
        PrivateKey privateKey = keyFactory.generatePrivate(keySpec);
        return privateKey;
    }

    public static byte[] sign(byte[] data, String key)throws Exception{
        PrivateKey privateKey = getPrivateKey(key);
        Signature signature = Signature.getInstance( SIGNATURE_ALGORITHM );
        signature.initSign(privateKey);
        signature.update(data);
        // Returns the raw signature bytes, as long as the key's modulus; callers encode them
        // themselves.
        return signature.sign();
    }

    public static  boolean verify(byte[] data,String key,byte[] sigBytes) throws Exception {
        PublicKey publicKey = getPublicKey(key);
        Signature signature = Signature.getInstance( SIGNATURE_ALGORITHM );
        signature.initVerify(publicKey);
        signature.update(data);
        return signature.verify(sigBytes);
    }

    public static byte[] decryptByPublicKey(byte[] data,String key) throws Exception{
        PublicKey publicKey = getPublicKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Runs the cipher in ENCRYPT_MODE, so data is encrypted with the public key, and the input
        // must fit one block (modulus bytes minus 11).
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return cipher.doFinal(data);
    }

    public static byte[] encryptByPrivateKey(byte[] data,String key) throws Exception{
        PrivateKey privateKey = getPrivateKey(key);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Runs the cipher in DECRYPT_MODE, so data is decrypted with the private key, making this
        // the inverse of decryptByPublicKey.
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        return cipher.doFinal(data);
    }

    public static String decode(String cipher, String privateKey) throws Exception{
        // Reverses encrypt(String) by URL-decoding, Base64-decoding and then decrypting with the
        // private key; the bytes become a String in the platform default charset.
        byte[] res = encryptByPrivateKey(decodeBase64(URLDecoder.decode(cipher, "UTF-8")), privateKey);
        return new String(res);
    }

    public static byte[] decryptByPublicKeys(byte[] data, String publicKey)
    {
        byte[] decryptedData = null;
        try {
            byte[] keyBytes = decodeBase64(publicKey);
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_RSA);

            PublicKey pubKey = keyFactory.generatePublic(x509KeySpec);
            // The transformation is only "RSA", so mode and padding are the provider's defaults
            // rather than the explicit ECB/PKCS1Padding used above.
            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());

            cipher.init(Cipher.DECRYPT_MODE, pubKey);

            decryptedData = cipher.doFinal(data);
        } catch (Exception e) {
            // Any failure is printed and null is returned instead of throwing.
            e.printStackTrace();
        }
        return decryptedData;
    }

    public static byte[] encryptByPrivateKeys(byte[] data, String privateKey)
    {
        byte[] encryptedData = null;
        try{
            byte[] keyBytes = decodeBase64(privateKey);

            PKCS8EncodedKeySpec pkcs8KeySpec = new PKCS8EncodedKeySpec(keyBytes);

            KeyFactory keyFactory = KeyFactory.getInstance(KEY_RSA);

            PrivateKey privateKey2 = keyFactory.generatePrivate(pkcs8KeySpec);

            Cipher cipher = Cipher.getInstance(keyFactory.getAlgorithm());

            // Encrypts with the private key; any failure ends in a null return.
            cipher.init(Cipher.ENCRYPT_MODE, privateKey2);

            encryptedData = cipher.doFinal(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        } return encryptedData;
    }

    /**
     * Read by encrypt(String) and main; as a mutable public static field, reassigning it changes
     * every later call.
     */
    public static String publicKey = "MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAL1RBOsTlW8u6CF33jDX+ieYQ1OmT/ShAwQVsACeGaEd5IB1bvkEMgxwP/sCYIC5avRtE3y7BCrWQil/Ao6/Xi0CAwEAAQ==";

    public static String privateKey = "YOUR_RSA_PRIVATE_KEY";

    public static String encrypt(String info){
        try {
            // info.getBytes() uses the platform default charset, and input longer than one RSA
            // block makes doFinal throw, which ends in the "" return.
            byte[] plain = decryptByPublicKey(info.getBytes(),publicKey);
            return URLEncoder.encode(encryptBase64(plain),"UTF-8");
        } catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }

    public static String encrypt(String data, String PUBLIC_KEY) {
        String encryptData = "";
        try {
            X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY));
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509KeySpec);

            Cipher cipher = Cipher.getInstance("RSA"+ "/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            //  分段加密
            byte[] pData = data.getBytes(StandardCharsets.UTF_8);
            int len = pData.length;
            // Block size is the PKCS#1 v1.5 limit of modulus bytes minus 11, capped at 117; a
            // 1024-bit key gives 128 - 11 = 117, and a 2048-bit key is still capped at 117.
            int maxBlock = Math.min(117, publicKey.getModulus().bitLength() / 8 - 11);
            int offset = 0;
            byte[] buff;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int i = 0;
            // For 250 bytes and maxBlock 117, the loop encrypts offsets 0, 117 and 234 with
            // lengths 117, 117 and 16, appending three modulus-length blocks. Empty input skips
            // the loop.
            while (len > offset) {
                if (len - offset > maxBlock) {
                    buff = cipher.doFinal(pData, offset, maxBlock);
                } else {
                    buff = cipher.doFinal(pData, offset, len - offset);
                }
                out.write(buff);
                i++;
                // offset is recomputed from the block count, which equals a running sum because
                // every block but the last is exactly maxBlock long.
                offset = i * maxBlock;
            }
            out.close();
            // Line breaks that the encoder may insert are stripped so the result is one line.
            encryptData = Base64.encode(out.toByteArray()).replaceAll("[\r\n]","");
        } catch (InvalidKeyException | InvalidKeySpecException | NoSuchAlgorithmException | NoSuchPaddingException
                | IllegalBlockSizeException | BadPaddingException | IOException e) {
            e.printStackTrace();
            // The listed checked exceptions lead to null, whereas encrypt(String) returns an empty
            // string on failure.
            return null;
        }
        return encryptData;
    }

    public static void main(String[] args) throws Exception {
        // Prints the single-block ciphertext, the chunked ciphertext of the same input, and the
        // first one decoded back with privateKey.
        String info = "1q2w3e4R";
        String c = encrypt(info);
        System.out.println(c);
        System.out.println(encrypt(info, publicKey));
        System.out.println(decode(c, privateKey));

    }
}
