/*
 * Supplies a key by Base64-decoding a fixed constant as UTF-8 text, returning an empty string if
 * decoding fails.
 */
package MiroRio;

import android.util.Base64;
import android.util.Log;

public class Key {
	public static final String number = "YmZiYjUzNGM3NTg1NmIyNmZlNjI0ZjFjOWQ3MjhjMDc=";
	public static String getKey(){

		 try {
			 
			 byte[] data1 = Base64.decode(number,Base64.DEFAULT);
			 String text1 = new String(data1, "UTF-8");
			 Log.d("getKey","key decoded");
			 return text1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
