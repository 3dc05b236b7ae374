/*
 * Computes the gap between two timestamps written as yyyy/MM/dd HH:mm:ss, either as whole days or
 * as milliseconds, taking end minus start so an earlier end gives a negative result.
 */
package MiroRio;

import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CaculateDate {
	
	public static int showDate(String start, String end) {
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
              Locale.TAIWAN);//设置日期格式．TAIWAN

        // Stays 0 if either string fails to parse, so a bad input reports a zero-day gap.
        long diff = 0;	//store time
        try {
             Date startDate = df.parse(start); //parse the string to a date

              Calendar c1 = Calendar.getInstance();
              c1.setTime(startDate);

              Date endDate = df.parse(end);

              Calendar c2 = Calendar.getInstance();
              c2.setTime(endDate);

              long ms1 = c1.getTimeInMillis();
              long ms2 = c2.getTimeInMillis();
              diff = ms2 - ms1;
        } catch (ParseException e) {
             e.printStackTrace();
        }
        // Integer division truncates toward zero: a 36-hour gap gives 1 and a -36-hour gap gives
        // -1.
        int diffInDays = (int) (diff / (1000 * 60 * 60 * 24)); //to day
        
        Log.e("CaculateDate", "diffInDays" +diffInDays);
        return diffInDays;
    }
	
	public static long showDateMillis(String start, String end) {
	    DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss",
	          Locale.TAIWAN);//设置日期格式．TAIWAN
	    try {
	        java.util.Date   d1;
	        java.util.Date   d2;

	        d1 = df.parse(start);   
	        d2 = df.parse(end);   

	        long   diff = d2.getTime()   -   d1.getTime();		
	        
	        return diff;
	        } catch (Exception e) {
	        e.printStackTrace();
	        // Any failure, including a null input, falls back to 0, the same value that two equal
	        // timestamps give.
	        return 0;
	        }
    }

}
