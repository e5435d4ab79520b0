/*
 * Formats dates from the device clock in the default time zone. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package cn.torvevik.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommUtil {
	// 今天，yyyyMMdd
	public static String getDate() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	// 今天，yyyy-MM-dd
	public static String getDates() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}

	// date (yyyyMMdd) 之后 n 天，yyyyMMdd
	public static String getNextDate(String date, int n) {
		return nextDate(date, n, "yyyyMMdd");
	}

	// date (yyyyMMdd) 之后 n 天，yyyy-MM-dd
	public static String getNextDates(String date, int n) {
		return nextDate(date, n, "yyyy-MM-dd");
	}

	// 时间戳，yyyyMMddHHmmss
	public static String getTime() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/**
	 * Parses date as yyyyMMdd, shifts it by n days and formats with pattern. Negative n goes back,
	 * and a shift past a month's end rolls into the next month. A null or unparsable date returns
	 * "".
	 */
	private static String nextDate(String date, int n, String pattern) {
		try {
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new SimpleDateFormat("yyyyMMdd").parse(date));
			calendar.add(Calendar.DAY_OF_MONTH, n);
			return new SimpleDateFormat(pattern).format(calendar.getTime());
		} catch (Exception e) {
			return "";
		}
	}
}
