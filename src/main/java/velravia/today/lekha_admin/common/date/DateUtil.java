/*
 * Turns a date-only string into three forms, each built on the one before, so parsing and its
 * error handling live in one place.
 */
package velravia.today.lekha_admin.common.date;

import java.sql.Timestamp;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeParseException;

import velravia.today.lekha_admin.exception.custom.DateParseException;

// Dates come in as yyyy-MM-dd; null stays null so that optional fields and query parameters pass through
public final class DateUtil {

    public static LocalDate stringToLocalDate(String date) {
        if (date == null) return null;
        try {
            return LocalDate.parse(date);
        } catch (DateTimeParseException e) {
            throw new DateParseException("Invalid date: " + date);
        }
    }

    public static LocalDateTime stringToLocalDateTime(String date) {
        LocalDate localDate = stringToLocalDate(date);
        // The day's midnight, 00:00, with no time zone attached.
        return localDate == null ? null : localDate.atStartOfDay();
    }

    public static Timestamp stringToSqlTimestamp(String date) {
        LocalDateTime dateTime = stringToLocalDateTime(date);
        // Timestamp.valueOf reads that local date-time in the JVM's default time zone.
        return dateTime == null ? null : Timestamp.valueOf(dateTime);
    }
}
