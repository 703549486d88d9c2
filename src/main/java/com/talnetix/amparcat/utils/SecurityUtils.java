/*
 * Hashes a password either as a 32-digit MD5 hex string or as a bcrypt hash.
 */
package com.talnetix.amparcat.utils;

import org.mindrot.jbcrypt.BCrypt;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityUtils {

	public static String md5(String password){  //returns String MD5 encoding of a password
		try{
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] bytesOfMessage = password.getBytes();
			byte[] digest = md.digest(bytesOfMessage);
			BigInteger bigInt = new BigInteger(1, digest);
			String hashtext = bigInt.toString(16);
			// BigInteger drops leading zeros, so a digest starting with byte 0x0a prints 31 digits
			// and gets one "0" prepended.
			while (hashtext.length() < 32) {
				hashtext = "0" + hashtext;
			}
			return hashtext;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}

	public static String generateBCryptPassword(String password){
		// A fresh random salt per call makes repeated hashes of one password differ.
		String salt = BCrypt.gensalt(12); //work factor will be 12
		return BCrypt.hashpw(password, salt);
	}
}
