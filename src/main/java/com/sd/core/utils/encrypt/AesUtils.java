/*
 * Encrypts a string with AES/ECB/PKCS5Padding and returns the ciphertext as Base64 text from
 * Base64Encoder. The key must be exactly 16 characters; a null or wrong-length key only prints a
 * note to standard output and yields null.
 */
package com.sd.core.utils.encrypt;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * 128位加密的工具类
 * 输入的Key的长度必须是16位
 */
public class AesUtils {
		
		/**
		 * 返回128位(16个字符)的密钥
		 */
		public static String getSecretKey(){
			
			return "YOUR_AES_KEY_16B";

		}
		
		/**
		 * Aes加密
		 * @param src 加密的字符串
		 * @return 
		 * @throws InvalidKeyException
		 * @throws NoSuchAlgorithmException
		 * @throws BadPaddingException
		 * @throws IllegalBlockSizeException
		 * @throws NoSuchPaddingException
		 */
	   public static String encrypt(String src,String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException   {
		   String result = null;
		   if(key == null){
			   System.out.print("Key为空null");
		   }else if(key.length()!=16){
			   System.out.print("Key长度不是16位");
		   }else{
			    // The length check counts chars, but the key bytes come from the default charset,
			    // so a non-ASCII key can give more than 16 bytes and make init throw
			    // InvalidKeyException.
			    byte[] raw = key.getBytes();
			    SecretKeySpec skeySpec = new SecretKeySpec(raw,"AES");// 生成加密解密需要的Key
			    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			    cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
				result = Base64Encoder.encode((cipher.doFinal(src.getBytes())));
		   }
		   return result;
}
}
