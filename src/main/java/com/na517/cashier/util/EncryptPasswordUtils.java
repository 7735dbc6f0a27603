/*
 * Encrypts a password with RSA through RsaHelper, taking the public key from one of three sources,
 * and reads text from res/raw or assets into a single string.
 */
package com.na517.cashier.util;

import android.content.Context;

import com.na517.cashier.bean.SignData;
import com.na517.cashier.util.crypt.RsaHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class EncryptPasswordUtils
{
	//公钥
	public static String KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBDAmrrP3oDlYwaKqy3hfb5Rt4qR7b8u9o0OeQiyfwOLKrF0yU85b+3oW2OOGfhtA2Ba3C5exEadlBEWNjdLkiPylptQPQBoIAvfhJP5XQc4Pgszns6Fbxo+eI0Ws07b+tOK+Qy3uuX42rpbbLNO8G0G21kbv11phb9FR601awgwIDAQAB";

	public static String getEncryptPassword(Context context, String passwd)
	{
		// Uses the key held in SignData, decoded from its XML form, so setPublicKey must have been
		// called first. The other two methods decode a plain key string instead.
		return RsaHelper.encryptDataFromStr(passwd, RsaHelper.decodePublicKeyFromXml(SignData.getPublicKey()));
	}

	public static String getEncryptPasswordNew(Context context, String passwd)
    {
        // Decodes the built-in KEY on every call; KEY is not final, so reassigning it changes the
        // key used here.
        return RsaHelper.encryptDataFromStr(passwd, RsaHelper.decodePublicKey(KEY));
    }

	public static String getEncryptPasswordNew2(String publicKey, String passwd)
	{
		return RsaHelper.encryptDataFromStr(passwd, RsaHelper.decodePublicKey(publicKey));
	}

	/**
	 * @Description : 读res/raw的文件
	 */
	public static String readRawFile(Context context, int resId)
	{
		InputStream is = null;
		String line;
		String resultStr = "";
		try
		{
			is = context.getResources().openRawResource(resId);
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			while ((line = br.readLine()) != null)
			{
				// Line breaks are dropped, so a file holding "ab" and "cd" on two lines returns
				// "abcd". An IOException partway through returns whatever was read so far.
				resultStr += line;
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			if (is != null)
			{
				try
				{
					is.close();
				} catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}

		return resultStr;
	}

	/**
	 * @Description : 读assets的文件
	 */
	public static String getFromAssets(Context context, String fileName)
	{
		InputStreamReader inputReader = null;
		try
		{
			inputReader = new InputStreamReader(context.getResources()
					.getAssets().open(fileName));

			BufferedReader bufReader = new BufferedReader(inputReader);
			String line = "";
			String Result = "";
			while ((line = bufReader.readLine()) != null)
				Result += line;

			// Any exception, including a missing file name, is printed, and the method then
			// returns an empty string.
			return Result;
		} catch (Exception e)
		{
			e.printStackTrace();
		} finally
		{
			if (inputReader != null)
			{
				try
				{
					inputReader.close();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
		return "";
	}
}
