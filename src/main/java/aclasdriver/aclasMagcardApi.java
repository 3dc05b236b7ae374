/*
 * Opens a magnetic card reader over USB through the native library, then offers beep, track read
 * and close.
 */
package aclasdriver;

import CommDevice.CommDevice;
import CommDevice.USBPort;

public class aclasMagcardApi {
	static {
		System.loadLibrary("AclasArmPos");
	}

	private native int openWithDevice(CommDevice dev);

	public int open() {
		CommDevice dev = null;
		String devPath = USBPort.getDeviceName(1);
		// An empty name leaves dev null for openWithDevice.
		if (devPath.length() > 0)
			dev = new USBPort(null, devPath, null);
		return openWithDevice(dev);
	}

	public native void close();

	public native int beep();

	public native int read(String[] track);
}
