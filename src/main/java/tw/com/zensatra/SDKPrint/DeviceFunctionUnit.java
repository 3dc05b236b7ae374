/*
 * Enumerates hardware function units; fromInt maps an ordinal back to its unit, for example 0 to
 * LCD, and returns null outside 0 to 12.
 */
package tw.com.zensatra.SDKPrint;

/**
 * all Function unit of our device
 */
public enum DeviceFunctionUnit {
	LCD, TOUCHSCREEN, UART, PRINTER, LABEL, DRAWER, SCALES, COMSCALSE, RFID, MAGCARD, SMARTCARD, HDQ, EPSON;

	public static DeviceFunctionUnit fromInt(int v) {
		for(DeviceFunctionUnit dfu: DeviceFunctionUnit.values()) {
			if (dfu.ordinal() == v)
				return dfu;
		}

		return null;
	}
}
