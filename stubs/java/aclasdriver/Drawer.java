// Stand-in for aclasdriver.Drawer, the cash drawer class of the Aclas terminal's device SDK (missing
// from the shipped sources; the real one pulses the drawer port). This one counts each kick, so
// tests can read it: kicks(), resetKicks(). Returns 0 when the drawer was kicked, as the SDK's
// OpScale.OpenDrawer does, and -1 when there is no device to kick through.
package aclasdriver;

import CommDevice.CommDevice;

public class Drawer {

    private static int kicks = 0;

    public Drawer() {
    }

    /** Kicks the drawer attached to the given device (e.g. the USB printer). */
    public int openWithDevice(CommDevice device) {
        if (device == null) {
            return -1;
        }
        return kick();
    }

    /** Kicks the drawer on the terminal's own drawer port. */
    public int openDrawer(int port) {
        return kick();
    }

    private static synchronized int kick() {
        kicks++;
        return 0;
    }

    public static synchronized int kicks() {
        return kicks;
    }

    public static synchronized void resetKicks() {
        kicks = 0;
    }
}
