/*
 * Static wrappers over android.util.Base64, each using the DEFAULT flag, so encoded output is
 * broken into lines with line terminators.
 */
package com.ixvevel.qqsd.lib.utils.clipher;

import android.util.Base64;

public class BASE64
{


	public static byte[] encode(byte[] data)
	{
		return Base64.encode(data,Base64.DEFAULT);
	}
	public static String encodeToString(byte[] data)
	{
		return Base64.encodeToString(data,Base64.DEFAULT);
	}


	public static byte[] decode(String str)
	{
		return Base64.decode(str,Base64.DEFAULT);
	}
	public static byte[] decode(byte[] data)
	{
		return Base64.decode(data,Base64.DEFAULT);
	}

}
