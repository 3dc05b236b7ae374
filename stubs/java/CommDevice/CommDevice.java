// Stand-in for CommDevice.CommDevice, the base class of the device SDK's port descriptors
// (SerialPort, USBPort), which the shipped sources lack. type(): 0 = serial (UART), 1 = USB.
package CommDevice;

public abstract class CommDevice {

    public CommDevice() {
    }

    public abstract int type();
}
