// Stand-in for aclasdriver.Printer, the Aclas terminal's receipt printer class from the device SDK
// (missing from the shipped sources; the real one drives the printer hardware). This one behaves
// as an attached, working printer and keeps everything it is sent, so tests can read it:
//   printed()  - every raster job sent with a(byte[]), in order (copies)
//   written()  - every raw command sent with Write(byte[]), e.g. the ESC/POS cut GS V n
//   reset()    - forget all jobs
// Open succeeds (returns 1) and the paper is always loaded. The port given to Open selects the paper width as on the printer
// screen: port 0 = 2" (384 dots), port 1 = 3" (576 dots). A printer that is not open refuses
// everything with -1.
package aclasdriver;

import CommDevice.CommDevice;
import CommDevice.USBPort;

import java.util.ArrayList;
import java.util.List;

public class Printer {

    private static final List<byte[]> printedJobs = new ArrayList<byte[]>();
    private static final List<byte[]> writtenData = new ArrayList<byte[]>();

    private boolean open = false;
    private int port = 1;

    public Printer() {
    }

    /** Opens the printer on port 0 (2") or 1 (3"); device may be null (the built-in printer). */
    public int Open(int port, CommDevice device) {
        this.port = port;
        this.open = true;
        return 1;
    }

    public void Close() {
        open = false;
    }

    /** Stops the job in progress; nothing is ever left in progress here. */
    public void Stop() {
    }

    /** 0 = Epson (ESC/POS) commands, 1 = bitmap. Returns 1, or -1 when not open. */
    public int SetPrintMode(int mode) {
        if (!open) {
            return -1;
        }
        return 1;
    }

    public void SetStdEpsonMode(int mode) {
    }

    public boolean IsPaperExist() {
        return open;
    }

    /** Dots per line: 384 on port 0 (2"), 576 on port 1 (3"); -1 when not open. */
    public int GetDotWidth() {
        if (!open) {
            return -1;
        }
        return port == 1 ? 576 : 384;
    }

    /**
     * Prints a raster job (rows of GetDotWidth()/8 bytes, bit 7 = leftmost dot). Returns the
     * number of bytes printed, -1 when not open.
     */
    public int a(byte[] data) {
        if (!open || data == null) {
            return -1;
        }
        synchronized (Printer.class) {
            printedJobs.add(data.clone());
        }
        return data.length;
    }

    /** Sends raw bytes (ESC/POS). Returns the number of bytes written, -1 when not open. */
    public int Write(byte[] data) {
        if (!open || data == null) {
            return -1;
        }
        synchronized (Printer.class) {
            writtenData.add(data.clone());
        }
        return data.length;
    }

    /**
     * Whether the USB serial number names a standard Epson (ESC/POS) printer. Plain rule: the
     * name contains "EPSON" (any case). The terminal's own printers (PTR..., DEV..., PRN...,
     * 5555, 8888) are not.
     */
    public static boolean a(String serialNumber) {
        return serialNumber != null && serialNumber.toUpperCase(java.util.Locale.US).contains("EPSON");
    }

    /** The USB printers attached: the USB serial numbers that USBPort.getDeviceName(0) accepts. */
    public static ArrayList<String> a() {
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> serials = USBPort.getSerialNumList();
        if (serials == null) {
            return names;
        }
        for (String s : serials) {
            if (s.contains("PTR") || s.contains("DEV") || s.contains("5555") || s.contains("8888") || s.contains("PRN")) {
                names.add(s);
            }
        }
        return names;
    }

    // ---- for tests: what the printer received ----

    public static synchronized List<byte[]> printed() {
        return new ArrayList<byte[]>(printedJobs);
    }

    public static synchronized List<byte[]> written() {
        return new ArrayList<byte[]>(writtenData);
    }

    public static synchronized void reset() {
        printedJobs.clear();
        writtenData.clear();
    }
}
