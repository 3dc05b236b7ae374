/*
 * Writes exception stack traces to text files on external storage and passes uncaught exceptions
 * on to the default handler that was set before this one. The constructor fills the shared static
 * package name, version and report directory, creating the directory if absent. log and
 * logUncaught each build a file name from those values plus the current time and print the trace
 * into that file. logUncaught also copies the trace to the Android debug log.
 */
package tw.com.zensatra;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final String LOGTAG = "ExceptionHandler";
    /**
     * Static and set only by the constructor, so log and logUncaught need an instance built first to get
     * a directory and file name.
     */
    private static String mFilePath;
    private static String mPackageName;
    private static String mPackageVersion;
    /**
     * Read when the instance is built, so it holds whatever default handler existed before this
     * one.
     */
    private Thread.UncaughtExceptionHandler defaultUEH = Thread
            .getDefaultUncaughtExceptionHandler();

    public LogExceptionHandler(Context app) {
        mPackageName = app.getPackageName();
        try {
            PackageInfo pInfo = app.getPackageManager().getPackageInfo(mPackageName, 0);
            mPackageVersion = pInfo.versionName;

            mFilePath = Environment.getExternalStorageDirectory() + "/POS/Report";
            File filePath = new File(mFilePath);
            if( !filePath.exists() ){
                filePath.mkdirs();
            }
            // The slash is added after the directory is created, so file names can be appended
            // directly.
            mFilePath +="/";
        } catch( Exception e ) {

        }
    }

    // Writes the crash report to a file, then hands the exception on to the default handler
    @Override
    public void uncaughtException(Thread t, Throwable e) {
        logUncaught(e);
        if (defaultUEH != null) {
            defaultUEH.uncaughtException(t, e);
        }
    }

    public static void log(Exception exception) {
        String filename = mPackageName + "-" + mPackageVersion;
        // Times are to the second, so two reports in the same second get the same name, and the
        // later one overwrites the earlier.
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        // The name has no separator before the time, e.g. name-version then yyyyMMdd-HHmmss then
        // .txt.
        filename += sdFormat.format(new Date());
        filename += ".txt";

        try {
            File file = new File(mFilePath + filename);
            FileOutputStream fout = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fout);
            exception.printStackTrace(pw);
            pw.flush();
            pw.close();
            fout.flush();
            fout.close();
        } catch (Exception e) {
            return;
        }
    }

    public static void logUncaught(Throwable ex) {
        String filename = mPackageName + "-" + mPackageVersion;
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
        filename += sdFormat.format(new Date());
        filename += ".txt";

        try {
            File file = new File(mFilePath + filename);
            FileOutputStream fout = new FileOutputStream(file);
            PrintWriter pw = new PrintWriter(fout);
            ex.printStackTrace(pw);
            // The trace is printed a second time into a string so it can go to the debug log.
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            String errorReport = sw.toString();
            Log.d(LOGTAG, "uncaughtException errorReport="+errorReport);

            pw.flush();
            pw.close();
            fout.flush();
            fout.close();
        } catch (Exception e) {
            return;
        }
    }
}
