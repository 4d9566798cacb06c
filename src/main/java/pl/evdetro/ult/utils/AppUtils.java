/*
 * Static Android helpers with no shared state: checking whether a package is installed, opening
 * the consent page, calendar-day checks, sharing the app by mail, reading the first install time,
 * and counting days between two timestamps.
 */
package pl.evdetro.ult.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.format.DateUtils;
import android.widget.Toast;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import pl.evdetro.ult.R;
import pl.evdetro.ult.ui.GameActivity;

public class AppUtils {

    /**
     * Scans every application the PackageManager reports and returns true on the first exact,
     * case-sensitive package-name match.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(0);
        for (ApplicationInfo packageInfo : packages) {
            if (packageInfo.packageName.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * The URL comes from a string resource. Any exception thrown by startActivity reaches the
     * caller.
     */
    public static void openConsentPage(Activity activity) {
        String consentUrl = activity.getString(R.string.consent_url);
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(consentUrl));
        activity.startActivity(i);
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static boolean isToday(long thenMillis) {
        return DateUtils.isToday(thenMillis);
    }

    /**
     * Yesterday is found by stepping the current date back one day, and then the year and day of
     * year are compared. Because Calendar.add rolls the year, a timestamp on 31 December still
     * matches when today is 1 January.
     */
    public static boolean isYesterday(long thenMillis) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(thenMillis);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return then.get(Calendar.YEAR) == yesterday.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == yesterday.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The Play link resource is formatted with the device's language code, such as "pl", and
     * appended to the description after a blank line.
     */
    public static void shareApp(GameActivity activity) {
        String subject = activity.getString(R.string.app_name);
        String lang = Locale.getDefault().getLanguage();
        String appDescription = activity.getString(R.string.app_description);
        String appLink = activity.getString(R.string.app_google_play_link, lang);
        String body = appDescription + "\n\n" + appLink;
        sendEmail(activity, subject, body, null, 114);
    }

    /**
     * The message/rfc822 type narrows the chooser to mail apps. If no app can handle the intent, a
     * toast is shown and nothing is thrown.
     */
    private static void sendEmail(GameActivity activity, String subject, String body, String[] recipients, int requestCode) {
        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, recipients);
        email.putExtra(Intent.EXTRA_SUBJECT, subject);
        email.putExtra(Intent.EXTRA_TEXT, body);
        try {
            activity.startActivityForResult(Intent.createChooser(email, "Send mail..."), requestCode);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    // Read reflectively; 0 when unavailable
    public static long getFirstInstallTime(Activity activity) {
        // Any of the three caught failures falls through to the 0 return. The package name is
        // fixed here and is not taken from the context.
        try {
            PackageInfo pi = activity.getPackageManager()
                    .getPackageInfo("pl.evdetro.ult", 0);
            return PackageInfo.class.getField("firstInstallTime").getLong(pi);
        } catch (PackageManager.NameNotFoundException ex) {
        } catch (NoSuchFieldException ex) {
        } catch (IllegalAccessException ex) {
        }
        return 0;
    }

    public static int daysBetween(long t1, long t2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(t1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(t2);
        //set the calendars to 00:00
        c1.set(Calendar.HOUR_OF_DAY, 0);
        c1.set(Calendar.MINUTE, 0);
        c1.set(Calendar.SECOND, 0);
        c1.set(Calendar.MILLISECOND, 0);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        c2.set(Calendar.MILLISECOND, 0);
        // Both times are cut to local midnight and the difference is absolute, so argument order
        // does not matter. For example, 23:59 and 00:01 the next day give 1. Rounding keeps a day
        // that a clock change made an hour shorter or longer.
        return (int) Math.round(Math.abs(c2.getTimeInMillis() - c1.getTimeInMillis())
                / (double) TimeUnit.DAYS.toMillis(1));
    }
}
