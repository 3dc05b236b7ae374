/*
 * Prints a list of text lines passed in the launching intent's "data" extra on a USB receipt
 * printer. initBitmap draws the lines into a bitmap, printBitmap packs each bitmap row into one
 * bit per dot, and the inner PrintThread sends the packed bytes to the printer on a background
 * loop. onResume opens the printer, starts a fresh PrintThread and schedules a paper-check task;
 * onPause and onDestroy stop the thread and close the device. The thread, the static dot width and
 * bytes-per-line values, and the static port are shared by the UI thread and the worker.
 * printBitmap only queues data once openPrinter(true) has created the thread.
 */
package tw.com.zensatra.SDKPrint;

import CommDevice.USBPort;

import aclasdriver.Printer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.shared.core.ErrorReporter;
import app.shared.core.printer.AdjustSeekBarListener;
import app.shared.core.printer.Border;
import app.shared.core.printer.ChangeClickListener;
import app.shared.core.printer.CheckPaperRunnable;
import app.shared.core.printer.ContinueClickListener;
import app.shared.core.printer.CutClickListener;
import app.shared.core.printer.FeedClickListener;
import app.shared.core.printer.ModeItemSelectedListener;
import app.shared.core.printer.PrintClickListener;
import app.shared.core.printer.PrintLine;
import app.shared.core.printer.PrinterTypeLongClickListener;
import app.shared.core.printer.SerialPrintCheckListener;
import app.shared.core.printer.SerialPrintClickListener;
import app.shared.core.printer.ThreeInchClickListener;
import app.shared.core.printer.TwoInchClickListener;

import org.apache.http.util.ByteArrayBuffer;

import tw.com.zensatra.R;

public class AclasPrinterCheckOutActivity extends Activity {
    /**
     * Background sender. The UI thread fills printerBuffer and raises the printing flag through
     * tryBeginPrint, and run() polls that flag about every 50 ms. The synchronized methods lock on
     * the thread object, while bufferLock guards the buffer itself.
     */
    public class PrintThread extends Thread {
        public ReentrantLock bufferLock = new ReentrantLock();
        /**
         * Initial capacity is set from the static dot width at the moment the thread is built. For
         * 384 dots that is 48 bytes per row times 16384 rows, or 786432 bytes. openPrinter updates
         * dotWidth before it creates the thread, so the printer's reported width is the one used.
         */
        public ByteArrayBuffer printerBuffer = new ByteArrayBuffer(AclasPrinterCheckOutActivity.dotWidth / 8 * 16 * 1024);
        /**
         * Passed to printData on each pass. 0 and 1 select the two cutter commands, other
         * non-negative values send neither, and a negative value skips the cutter step.
         */
        public int cutter = 1;
        public boolean printing = false;
        public boolean running = false;
        /**
         * When true, run() pauses sleepTime ms after each send and leaves printing set. printData
         * never clears the buffer, so the same data is sent again on the next pass.
         */
        public boolean waitAfterPrint = false;

        /**
         * Sends the whole buffer and then, if cutter is non-negative, one cutter command. It
         * returns the printer call's result, or 0 without touching the device when the buffer is
         * empty. The buffer is kept after sending; only clearBuffer empties it.
         */
        public final synchronized int printData(int cutter) {
            int iResult;
            byte[] cmdCutterCut = new byte[]{(byte) 29, (byte) 86, (byte) 0};
            byte[] cmdCutterPartialCut = new byte[]{(byte) 29, (byte) 86, (byte) 1};
            iResult = 0;
            if (this.printerBuffer.length() > 0) {
                this.bufferLock.lock();
                iResult = AclasPrinterCheckOutActivity.this.printer.a(this.printerBuffer.toByteArray());
                String lengthMessage = "kwq print printData printerBuffer len:" + this.printerBuffer.length();
                if (cutter >= 0) {
                    // In bitmap mode (printMode 1) the printer is switched to mode 0 so the raw
                    // cutter bytes are written, and it is switched back to mode 1 afterwards.
                    if (AclasPrinterCheckOutActivity.this.printMode != 0) {
                        AclasPrinterCheckOutActivity.this.printer.SetPrintMode(0);
                    }
                    switch (cutter) {
                        case 0:
                            AclasPrinterCheckOutActivity.this.printer.Write(cmdCutterCut);
                            break;
                        case 1:
                            AclasPrinterCheckOutActivity.this.printer.Write(cmdCutterPartialCut);
                            break;
                        default:
                            break;
                    }
                    if (AclasPrinterCheckOutActivity.this.printMode != 0) {
                        AclasPrinterCheckOutActivity.this.printer.SetPrintMode(1);
                    }
                }
                this.bufferLock.unlock();
            }
            return iResult;
        }

        public synchronized void setWaitAfterPrint(boolean value) {
            this.waitAfterPrint = value;
        }

        /**
         * Appends one packed row. printBitmap calls this once per bitmap row after clearing the
         * buffer, so rows reach the printer in top-to-bottom order.
         */
        public synchronized void appendData(byte[] bin, int offset, int length) {
            this.bufferLock.lock();
            this.printerBuffer.append(bin, offset, length);
            this.bufferLock.unlock();
        }

        public synchronized boolean hasPaper() {
            return AclasPrinterCheckOutActivity.this.printer.IsPaperExist();
        }

        public synchronized void clearBuffer() {
            this.bufferLock.lock();
            this.printerBuffer.clear();
            this.bufferLock.unlock();
        }

        /**
         * Returns -1 if no Printer exists, 1 if a print is already pending, and 0 after setting
         * printing so the loop sends the buffer on its next pass. A second call while the flag is
         * set does not queue the data twice.
         */
        public synchronized int tryBeginPrint() {
            if (AclasPrinterCheckOutActivity.this.printer == null) {
                return -1;
            } else if (this.printing) {
                return 1;
            } else {
                this.printing = true;
                return 0;
            }
        }

        /**
         * Polling loop that runs until running is cleared. openPrinter(false) clears it and joins
         * the thread. Passes made while printerOpen is false do nothing.
         */
        @Override
        public void run() {
            super.run();
            int i = 0;
            // i counts passes between paper checks. With idle 5, hasPaper runs when i reaches 6,
            // roughly every 7 passes or 350 ms. After a positive print result idle becomes 10,
            // which gives one longer gap of about 12 passes before it drops back to 5.
            int idle = 5;
            while (this.running) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // running is checked again after the sleep so that a stop request made during the
                // sleep ends the loop without one more send.
                if (!this.running) {
                    break;
                }
                if (!AclasPrinterCheckOutActivity.this.printerOpen) {
                    continue;
                }
                if (i > idle) {
                    hasPaper();
                    i = 0;
                    idle = 5;
                } else {
                    i++;
                }
                // This local copy of the flag decides this pass; the field may be changed
                // meanwhile by tryBeginPrint on the UI thread.
                boolean printing = this.printing;
                if (printing) {
                    int result = printData(this.cutter);
                    String resultMessage = "Print data result0:" + result;
                    if (this.waitAfterPrint) {
                        try {
                            sleep(AclasPrinterCheckOutActivity.this.sleepTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Without waitAfterPrint the flag drops to false after one send. With it, the
                    // flag stays true and the buffer is sent again on the next pass.
                    this.printing = this.waitAfterPrint;
                    // A positive result from the printer call makes the thread wait 2 seconds and
                    // then finish the activity with RESULT_OK. A result of 0 or less leaves the
                    // activity open.
                    if (result > 0) {
                        try {
                            sleep(2000);
                            finishWithResult();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        i = 0;
                        idle = 10;
                    }
                    continue;
                }
                if (printing) {
                    this.printing = false;
                    Toast.makeText(AclasPrinterCheckOutActivity.this, "沒有紙張", Toast.LENGTH_SHORT).show();
                    AclasPrinterCheckOutActivity.this.finish();
                }
            }
        }

        /**
         * running must be true before the thread starts, otherwise run() would see false and
         * return at once.
         */
        @Override
        public synchronized void start() {
            this.running = true;
            super.start();
        }
    }

    /**
     * Stored in paperMode and shown only in a log string in printBitmap; the constructor sets
     * vertical.
     */
    private enum PaperMode {
        vertical,
        triangle,
        picture,
        picture_text,
        picture_bmp
    }

    /**
     * Attached to the USB spinner when devices are listed; it ignores selection changes, so
     * picking an entry does not change serialNumber.
     */
    public class UsbItemSelectedListener implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }
    }

    /**
     * Converts this.bitmap into 1-bit rows of bytesPerLine bytes each and queues them, then asks
     * the thread to print. If printThread is null the rows are built but dropped and nothing
     * prints.
     */
    public final void printBitmap() {
        String modeMessage = "DotModePrint :sharp is " + this.paperMode;
        if (this.printThread != null) {
            this.printThread.clearBuffer();
        }
        Bitmap bitmap = this.bitmap;
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int lineWidth = bytesPerLine;
        String sizeMessage = "kwq print picutre_bmp_print width:" + width + " h:" + height + " line:" + lineWidth;
        // Rows wider than the printer are clipped. For example, a 576-pixel bitmap on a 384-dot
        // printer packs only the first 384 pixels into 48 bytes. If the bitmap is narrower,
        // binbuffer bytes past width/8 stay 0 and print blank.
        width = width > dotWidth ? dotWidth : width;
        byte[] binbuffer = new byte[lineWidth];
        // Eight extra entries let the last group of 8 read past width when width is not a multiple
        // of 8. Those entries are never written by getPixels and stay 0, which equals
        // Color.TRANSPARENT, so they print blank.
        int[] pixels = new int[(width + 8)];
        for (int y = 0; y < height; y++) {
            bitmap.getPixels(pixels, 0, width, 0, y, width, 1);
            // Pack 8 pixels per byte; any pixel that is neither transparent nor white sets its bit
            for (int x = 0; x < width; x += 8) {
                for (int k = 0; k < 8; k++) {
                    if (pixels[x + k] == Color.TRANSPARENT || pixels[x + k] == Color.WHITE) {
                        // Bit k of byte x/8 is 128 >> k. For example, pixel x = 10 falls in byte 1
                        // as bit 128 >> 2 = 32, and it is cleared here or set below.
                        binbuffer[x / 8] = (byte) (binbuffer[x / 8] & (128 >> k ^ -1));
                    } else {
                        binbuffer[x / 8] = (byte) (binbuffer[x / 8] | (128 >> k));
                    }
                }
            }
            if (this.printThread != null) {
                this.printThread.appendData(binbuffer, 0, bytesPerLine);
            }
        }
        if (this.printThread != null) {
            this.printThread.tryBeginPrint();
        }
    }

    /**
     * Draws every PrintLine into a new bitmap that is dotWidth wide and shows it in
     * imageView_show. Any exception, including one from a null lines list, is reported through
     * ErrorReporter, and the previous bitmap is kept.
     */
    public final void initBitmap() {
        try {
            // Falls back to 576 dots when the width is not positive. bytesPerLine is not
            // recomputed here.
            if (dotWidth <= 0) {
                String widthMessage = "InitBitMap DotLineWidth:" + dotWidth;
                dotWidth = 576;//視實際機型設定而定
            }
            int width = dotWidth;
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            int total_h = 0;
            // The height is the sum of the text sizes. For example, lines of size 30 and 24 give a
            // 54-pixel-tall bitmap.
            for (int i = 0; i < this.lines.size(); i++) {
                total_h += this.lines.get(i).textSize;
            }
            this.bitmap = Bitmap.createBitmap(width, total_h, Bitmap.Config.ARGB_8888);
            this.canvas = new Canvas(this.bitmap);
            this.canvas.drawColor(Color.TRANSPARENT);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);//自己改要在圖上繪製的字
            paint.setColor(Color.BLACK);
            paint.setAlpha(this.fontAlpha);
            // Loads the typeface from the asset file named here, so that file must ship in the
            // app's assets.
            Typeface font = Typeface.createFromAsset(getAssets(), "mingliu.ttc");//要用到的字
            paint.setTextSize(30.0f);
            paint.setTypeface(font);
            for (int y = 0, i = 0; i < this.lines.size(); i++) {
                paint.setTextSize(this.lines.get(i).textSize);
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setStrokeWidth(0.0f);
                p.setAntiAlias(false);
                // y is the text baseline. Each line's size is added before drawing, so in the
                // example above the baselines fall at 30 and 54.
                y += this.lines.get(i).textSize;
                this.canvas.drawText(this.lines.get(i).text, 0, y, paint);
            }
            this.imageView = findViewById(R.id.imageView_show);
            this.imageView.setImageBitmap(this.bitmap);
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorReporter.report(ex);
        }
    }


    public SeekBar adjustSeekBar;
    public Bitmap bitmap;
    public Button cancelButton;
    public Canvas canvas;
    public CheckBox cbEpson;
    public Button feedButton;
    public int fontAlpha = 3;
    public Button continueButton;
    public ImageView imageView;
    public Spinner modeSpinner;
    public Button cutButton;
    public Button printButton;
    public LinearLayout printLayout;
    public RadioButton rb2Inch;
    public RadioButton rb3Inch;
    public Spinner usbSpinner;

    /**
     * Shared instance returned by Border.getInstance(); onResume only logs it.
     */
    public Border border = Border.getInstance();
    public static ViewGroup container;
    public Runnable checkPaperTask;
    public boolean dataReady = false;
    /**
     * Static, so every activity instance shares it. openPrinter and setPort overwrite it with the
     * width the printer reports.
     */
    public static int dotWidth = 384;//視實際機型設定而定
    /**
     * Computed once from the starting width, 384 / 8 = 48. openPrinter and setPort recompute it
     * whenever they change dotWidth.
     */
    public static int bytesPerLine = AclasPrinterCheckOutActivity.dotWidth / 8;
    public Handler handler = new Handler();

    public ArrayList<PrintLine> lines;
    public boolean onOpenBusy = false;
    /**
     * Counts failed opens. openPrinter gives up after the fourth failure.
     */
    public int openRetries = 0;
    public ArrayList<String> usbNames;

    public PaperMode paperMode;
    /**
     * Static printer port; setPort reopens the printer only when the value changes. 0 and 1 match
     * the 2-inch and 3-inch radio buttons.
     */
    public static int port = 1;
    public int printCount = 0;
    public Printer printer;
    public int printMode = 0;                         // 0 Epson (low level), 1 bitmap
    public PrintThread printThread = null;
    public boolean printerOpen = false;
    public boolean serialDisabled = false;
    public String serialNumber = "";
    /**
     * Delay in milliseconds that the worker sleeps after each send while waitAfterPrint is set.
     */
    public int sleepTime = 2000;
    public CheckBox serialCheckBox = null;
    public EditText sleepTimeEdit = null;
    public boolean stdEpsonMode = false;
    public int state = 1;

    public AclasPrinterCheckOutActivity() {
        this.paperMode = PaperMode.vertical;
    }

    /**
     * Reads the lines, creates the Printer and works out the print mode, then renders the preview
     * and wires the controls. The device is not opened here; onResume does that.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printer_main);
        this.printCount = 0;
        this.openRetries = 0;
        try {
            // If the extra is missing or has the wrong type, the exception is printed and lines
            // stays null. initBitmap then catches and reports the resulting failure.
            this.lines = (ArrayList) getIntent().getExtras().getSerializable("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        container = findViewById(R.id.container_printer);
        String sizeMessage = "Printer ---> onCreate, width = " + container.getWidth() + ",height = " + container.getHeight();

        this.printer = new Printer();
        this.serialNumber = USBPort.getDeviceName(0);
        this.stdEpsonMode = Printer.a(this.serialNumber);
        if (this.serialDisabled) {
            this.stdEpsonMode = true;
        }
        // Standard Epson mode maps to print mode 0, and any other value maps to 1 (bitmap).
        this.printMode = !this.stdEpsonMode ? 1 : 0;
        String archStr = System.getProperty("os.arch").toUpperCase();
        // The match is on the upper-cased os.arch text. "armv7l" contains ARM, but "aarch64" and
        // "x86" do not, so those take the else branch and force bitmap mode. On an ARM match with
        // no USB device name, mode 0 is forced.
        if (archStr.contains("ARM")) {
            if (this.serialNumber.length() == 0) {
                this.printMode = 0;
                this.stdEpsonMode = true;
            }
        } else {
            this.printMode = 1;
        }
        String modeMessage = " print_mode:" + this.printMode + " strPrinterSerial:" + this.serialNumber + " bStdEpson:" + this.stdEpsonMode + " archStr:" + archStr;
        initBitmap();

        this.feedButton = findViewById(R.id.button_feed);
        this.feedButton.setOnClickListener(new FeedClickListener(this));
        this.continueButton = findViewById(R.id.button_continue);
        this.continueButton.setOnClickListener(new ContinueClickListener(this));
        this.cutButton = findViewById(R.id.button_cut);
        this.cutButton.setOnClickListener(new CutClickListener(this));
        this.adjustSeekBar = findViewById(R.id.seek_adjust);
        // The adjust bar offers 8 steps, 0 to 7, and starts at 0.
        this.adjustSeekBar.setMax(7);
        this.adjustSeekBar.setProgress(0);
        this.adjustSeekBar.setOnSeekBarChangeListener(new AdjustSeekBarListener(this));
        this.printLayout = findViewById(R.id.layoutPrint);

        this.usbSpinner = findViewById(R.id.spinnerUsb);
        this.usbNames = Printer.a();
        // With no names returned, the spinner keeps no adapter and no selection listener.
        if (this.usbNames.size() > 0) {
            ArrayAdapter<String> adp = new ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line);
            adp.addAll(this.usbNames);
            adp.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.usbSpinner.setAdapter(adp);
            this.usbSpinner.setOnItemSelectedListener(new UsbItemSelectedListener());
        }

        this.cbEpson = findViewById(R.id.cbEpson);
        this.cancelButton = findViewById(R.id.btn_change);
        this.cancelButton.setOnClickListener(new ChangeClickListener(this));
        this.printButton = findViewById(R.id.button_print);
        this.printButton.setOnClickListener(new PrintClickListener(this));
        initBitmap();
        findViewById(R.id.tvPrnType).setOnLongClickListener(new PrinterTypeLongClickListener(this));

        this.serialCheckBox = findViewById(R.id.cbSerialPrint);
        this.sleepTimeEdit = findViewById(R.id.etsleeptime);
        if (this.serialDisabled) {
            findViewById(R.id.ltSerial).setVisibility(View.GONE);
        }
        this.serialCheckBox.setChecked(false);
        this.serialCheckBox.setOnClickListener(new SerialPrintClickListener(this));
        this.modeSpinner = findViewById(R.id.spinnerMode);
        this.modeSpinner.setOnItemSelectedListener(new ModeItemSelectedListener(this));
        this.modeSpinner.setEnabled(false);
        // Shows position 1 for bitmap mode and 0 for standard Epson. The spinner is disabled, so
        // it only displays the choice made above.
        this.modeSpinner.setSelection(!this.stdEpsonMode ? 1 : 0);

        this.serialCheckBox = findViewById(R.id.cbSerialPrint);
        this.sleepTimeEdit = findViewById(R.id.etsleeptime);
        if (this.serialDisabled) {
            findViewById(R.id.ltSerial).setVisibility(View.GONE);
        }
        this.serialCheckBox.setChecked(false);
        // setOnClickListener keeps one listener per view, so this SerialPrintCheckListener
        // replaces the SerialPrintClickListener set a few lines above on cbSerialPrint.
        this.serialCheckBox.setOnClickListener(new SerialPrintCheckListener(this));

        this.rb2Inch = findViewById(R.id.rb2Inch);
        this.rb3Inch = findViewById(R.id.rb3Inch);

        this.rb2Inch.setOnClickListener(new TwoInchClickListener(this));
        this.rb3Inch.setOnClickListener(new ThreeInchClickListener(this));
        this.rb3Inch.setChecked(true);
        // port starts at 1 and is static. On a first launch this call does nothing; if an earlier
        // instance left port at 0, it reopens on port 1.
        setPort(1);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * open = true opens the device and, on success, updates the width and starts a new
     * PrintThread. open = false stops and joins the current thread, then stops and closes the
     * printer. The close branch acts only when a thread exists, so after a failed open nothing is
     * closed here.
     */
    public final void openPrinter(boolean open) {
        if (open) {
            int i_ret = -1;
            // With a USB device name, the Epson mode is set first and the printer is opened on
            // that device. Without one, it is opened with a null USB port.
            if (!this.serialNumber.isEmpty()) {
                this.printer.SetStdEpsonMode(this.stdEpsonMode ? 1 : 0);
                i_ret = this.printer.Open(port, new USBPort("", this.serialNumber, ""));
            } else {
                i_ret = this.printer.Open(port, null);
            }
            String serialMessage = "Printer open set strPrinterSerial:==" + this.serialNumber;
            String openMessage = "optPrinter retopen==" + i_ret;
            // Results of 1 or more count as success; 0 and negative values are failures.
            if (i_ret >= 1) {
                this.printerOpen = true;
                String openFlagMessage = "optPrinter bFlagPrinterOpen==" + this.printerOpen;
                String printModeMessage = "Printer open set print mode result:" + this.printer.SetPrintMode(this.printMode) + " print_mode:" + this.printMode;
                int iDotWidth = this.printer.GetDotWidth();
                String dotWidthMessage = "Printer get dot width:" + iDotWidth;
                // A non-positive reported width keeps the previous dotWidth. bytesPerLine is
                // recomputed either way.
                if (iDotWidth > 0) {
                    dotWidth = iDotWidth;
                }
                bytesPerLine = dotWidth / 8;
                // The thread is created after the width update so its buffer is sized for the
                // reported width.
                this.printThread = new PrintThread();
                this.printThread.start();
                try {
                    this.rb2Inch.setEnabled(true);
                    this.rb3Inch.setEnabled(true);
                    this.printButton.setEnabled(true);
                    this.feedButton.setEnabled(true);
                    this.cutButton.setEnabled(true);
                    this.adjustSeekBar.setEnabled(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (this.openRetries < 3) {
                this.openRetries++;
            } else {
                Toast.makeText(this, "印表機無法列印 Error code: " + i_ret, Toast.LENGTH_SHORT).show();
                finishWithResult();
            }
        } else if (this.printThread != null) {
            this.printThread.running = false;
            try {
                // Waits for the loop to see running == false, which takes at most one 50 ms sleep
                // plus any send or wait in progress, before the device is stopped and closed.
                this.printThread.join();
            } catch (Exception e) {
            }
            this.printThread = null;
            this.printerOpen = false;
            this.printer.Stop();
            this.printer.Close();
        }
    }

    /**
     * Each static helper below reads or writes one field of the given activity, or forwards to the
     * instance method of the same name. Setters return the value they stored.
     */
    public static String setSerialNumber(AclasPrinterCheckOutActivity activity, String value) {
        activity.serialNumber = value;
        return value;
    }

    public static void setPort(AclasPrinterCheckOutActivity activity, int value) {
        activity.setPort(value);
    }

    public static boolean isDataReady(AclasPrinterCheckOutActivity activity) {
        return activity.dataReady;
    }

    public static boolean setDataReady(AclasPrinterCheckOutActivity activity, boolean value) {
        activity.dataReady = value;
        return value;
    }

    public static int setState(AclasPrinterCheckOutActivity activity, int value) {
        activity.state = value;
        return value;
    }

    public static Runnable getCheckPaperTask(AclasPrinterCheckOutActivity activity) {
        return activity.checkPaperTask;
    }

    public static boolean setOnOpenBusy(AclasPrinterCheckOutActivity activity, boolean value) {
        activity.onOpenBusy = value;
        return value;
    }

    public static int setPrintMode(AclasPrinterCheckOutActivity activity, int value) {
        activity.printMode = value;
        return value;
    }

    public static CheckBox getSerialCheckBox(AclasPrinterCheckOutActivity activity) {
        return activity.serialCheckBox;
    }

    public static void openPrinter(AclasPrinterCheckOutActivity activity, boolean open) {
        activity.openPrinter(open);
    }

    public static int setSleepTime(AclasPrinterCheckOutActivity activity, int value) {
        activity.sleepTime = value;
        return value;
    }

    public static PrintThread getPrintThread(AclasPrinterCheckOutActivity activity) {
        return activity.printThread;
    }

    public static EditText getSleepTimeEdit(AclasPrinterCheckOutActivity activity) {
        return activity.sleepTimeEdit;
    }

    public static Spinner getModeSpinner(AclasPrinterCheckOutActivity activity) {
        return activity.modeSpinner;
    }

    public static int getState(AclasPrinterCheckOutActivity activity) {
        return activity.state;
    }

    public static void initBitmap(AclasPrinterCheckOutActivity activity) {
        activity.initBitmap();
    }

    public static boolean isOnOpenBusy(AclasPrinterCheckOutActivity activity) {
        return activity.onOpenBusy;
    }

    public static LinearLayout getPrintLayout(AclasPrinterCheckOutActivity activity) {
        return activity.printLayout;
    }

    public static SeekBar getAdjustSeekBar(AclasPrinterCheckOutActivity activity) {
        return activity.adjustSeekBar;
    }

    public static Handler getHandler(AclasPrinterCheckOutActivity activity) {
        return activity.handler;
    }

    public static CheckBox getCbEpson(AclasPrinterCheckOutActivity activity) {
        return activity.cbEpson;
    }

    public static Spinner getUsbSpinner(AclasPrinterCheckOutActivity activity) {
        return activity.usbSpinner;
    }

    public static ArrayList<String> getUsbNames(AclasPrinterCheckOutActivity activity) {
        return activity.usbNames;
    }

    public static int getPrintCount(AclasPrinterCheckOutActivity activity) {
        return activity.printCount;
    }

    // Returns the count before incrementing it
    public static int incrementPrintCount(AclasPrinterCheckOutActivity activity) {
        return activity.printCount++;
    }

    public static void printBitmap(AclasPrinterCheckOutActivity activity) {
        activity.printBitmap();
    }

    public static Border getBorder(AclasPrinterCheckOutActivity activity) {
        return activity.border;
    }

    public static Printer getPrinter(AclasPrinterCheckOutActivity activity) {
        return activity.printer;
    }

    public static int getPrintMode(AclasPrinterCheckOutActivity activity) {
        return activity.printMode;
    }

    public static int getSleepTime(AclasPrinterCheckOutActivity activity) {
        return activity.sleepTime;
    }

    public static void finishWithResult(AclasPrinterCheckOutActivity activity) {
        activity.finishWithResult();
    }

    /**
     * Switching ports closes the printer and reopens it on the new port with the current USB name
     * and Epson mode. On success it refreshes dotWidth and bytesPerLine. The radio buttons are
     * updated even when the reopen fails.
     */
    public final void setPort(int value) {
        if (value != port) {
            port = value;
            if (this.printer != null) {
                this.printerOpen = false;
                this.printer.Close();
                this.printer.SetStdEpsonMode(this.stdEpsonMode ? 1 : 0);
                // Unlike openPrinter, a failure here leaves printerOpen false and does not count
                // toward openRetries.
                if (this.printer.Open(port, !this.serialNumber.isEmpty() ? new USBPort("", this.serialNumber, "") : null) >= 1) {
                    this.printerOpen = true;
                    // Here the reported width is stored even if it is 0 or negative, without the
                    // positive check used in openPrinter.
                    dotWidth = this.printer.GetDotWidth();
                    bytesPerLine = dotWidth / 8;
                }
            }
            this.rb2Inch.setChecked(value == 0);
            this.rb3Inch.setChecked(value == 1);
        }
    }

    /**
     * Reports RESULT_OK with an empty intent and closes the activity. Besides the UI, it is called
     * after a successful print and after repeated open failures.
     */
    public final void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        finish();
    }


    /**
     * openPrinter(false) closes only when a thread exists; the extra Close also covers a Printer
     * whose thread was never started.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        openPrinter(false);
        if (this.printer != null) {
            this.printerOpen = false;
            this.printer.Close();
        }
    }

    /**
     * Stops printing and closes the device whenever the activity leaves the foreground, and
     * cancels the pending paper check so it does not run while paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        openPrinter(false);
        if (this.handler != null) {
            this.handler.removeCallbacks(this.checkPaperTask);
        }
    }

    /**
     * Each resume opens the printer again and posts a new paper-check task to run after 1 second
     * on the handler's thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        openPrinter(true);
        String borderMessage = "onResume---end--------border:" + this.border.toString();
        this.checkPaperTask = new CheckPaperRunnable(this);
        this.handler.postDelayed(this.checkPaperTask, 1000);
    }
}
