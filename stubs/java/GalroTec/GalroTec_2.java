// Stand-in for GalroTec.GalroTec_2, the base class of the device SDK's port descriptors
// (SerialPort, USBPort), which the shipped sources lack. type(): 0 = serial (UART), 1 = USB.
package GalroTec;

public abstract class GalroTec_2 {

    public GalroTec_2() {
    }

    public abstract int type();
}
