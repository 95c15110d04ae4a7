// Stands in for the fleet platform server (the app's real server cannot be had): periods and days.
package standin;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/**
 * The periods the app sends as timeType/dateType, relative to today:
 * 01 today, 02 yesterday, 03 last 7 days (today-6 .. today), 04 this month (1st .. today),
 * 05 last month, 06 this year (1 Jan .. today), 07 last year. A period is {from, to}, both inclusive.
 */
public class Periods {

	/** The period of a code, or null for an unknown or absent code (= no filter). */
	public static LocalDate[] range(String code) {
		if (code == null) {
			return null;
		}
		LocalDate t = LocalDate.now();
		switch (code) {
			case "01": return new LocalDate[]{t, t};
			case "02": return new LocalDate[]{t.minusDays(1), t.minusDays(1)};
			case "03": return new LocalDate[]{t.minusDays(6), t};
			case "04": return new LocalDate[]{t.withDayOfMonth(1), t};
			case "05": {
				LocalDate f = t.withDayOfMonth(1).minusMonths(1);
				return new LocalDate[]{f, f.withDayOfMonth(f.lengthOfMonth())};
			}
			case "06": return new LocalDate[]{t.withDayOfYear(1), t};
			case "07": {
				LocalDate f = t.withDayOfYear(1).minusYears(1);
				return new LocalDate[]{f, f.withDayOfYear(f.lengthOfYear())};
			}
			default: return null;
		}
	}

	/**
	 * The period of a request: timeType, else dateType, else beginTime/endTime ("yyyy-MM-dd..."),
	 * else null (no filter).
	 */
	public static LocalDate[] range(Req r) {
		LocalDate[] p = range(r.param("timeType"));
		if (p == null) {
			p = range(r.param("dateType"));
		}
		if (p == null && r.has("beginTime") && r.has("endTime")) {
			p = new LocalDate[]{day(r.param("beginTime")), day(r.param("endTime"))};
		}
		return p;
	}

	/** The day of a date text "yyyy-MM-dd[ HH:mm:ss]", or null. */
	public static LocalDate day(String date) {
		if (date == null || date.length() < 10) {
			return null;
		}
		try {
			return LocalDate.parse(date.substring(0, 10));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** Whether a date text falls in the period (a null period takes every date). */
	public static boolean in(String date, LocalDate[] period) {
		if (period == null) {
			return true;
		}
		LocalDate d = day(date);
		return d != null && !d.isBefore(period[0]) && !d.isAfter(period[1]);
	}

	/** Every day of the period as "yyyy-MM-dd", oldest first. */
	public static List<String> days(LocalDate[] period) {
		List<String> list = new ArrayList<>();
		for (LocalDate d = period[0]; !d.isAfter(period[1]); d = d.plusDays(1)) {
			list.add(d.toString());
		}
		return list;
	}

	/** The number of days in the period. */
	public static int length(LocalDate[] period) {
		return (int) (period[1].toEpochDay() - period[0].toEpochDay() + 1);
	}

	/** The period of the same length just before it (for comparisons with the previous period). */
	public static LocalDate[] before(LocalDate[] period) {
		int n = length(period);
		return new LocalDate[]{period[0].minusDays(n), period[0].minusDays(1)};
	}
}
