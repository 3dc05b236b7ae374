/*
 * Holds shared printer setting constants: connection modes, numeric IDs for the invoice, accounts
 * and label printers, and printer model names. The constructor keeps no state.
 */
package tw.com.zensatra.Print;

import android.content.Context;

public class PrintComm {
    public PrintComm(Context context){

    }

    //印表模式
    public static final String PRINTER_MODE_USB = "USB";
    public static final String PRINTER_MODE_LAN = "LAN";
    public static final String PRINTER_MODE_BLUETOOTH = "BLUETOOTH";

    /**
     * IDs run from 1 to 3 in the order invoice, accounts, label.
     */
    public static final int PRINTER_LABEL_ID = 3;
    public static final int PRINTER_ACCOUNTS_ID = 2;
    public static final int PRINTER_INVOICE_ID = 1;

    //印表機型
    public static final String PRINTER_MACHINE_BPT3 = "BPT3";
    public static final String PRINTER_MACHINE_SUNMI = "商米";
    public static final String PRINTER_MACHINE_ACLAS = "頂尖";
    public static final String PRINTER_MACHINE_WOOSIM = "Woosim";
}
