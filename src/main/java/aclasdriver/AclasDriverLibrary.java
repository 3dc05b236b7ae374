/*
 * Java side of the native AclasArmPos driver: native methods set up the device and query it, and
 * static helpers decode the native machine-code array into one cached MachineCodeInfo. The printer
 * checks read only that cache, so GetMachineCodeInfo has to run before they can return anything
 * other than their defaults. Every later call to GetMachineCodeInfo overwrites the same object
 * that earlier callers already hold.
 */
package aclasdriver;

import android.util.Log;

public class AclasDriverLibrary {
	static public final String tag = "AclasDriverLibrary";
	/**
	 * Each field holds one byte of the native machine code array, at the index noted beside it.
	 */
	static public class MachineCodeInfo {
		public String mcBoardType = "";  /* b0 */
		
		public byte   mcMainDisplay = 0; /* b1 */
		public byte   mcCustomerDisplay = 0; /* b2 */

		public byte   mcMaxWeight = 0;   /* b3 */
		public byte   mcPrnType = 0;     /* b4 */
		
		public byte   mcWifi = 0;    /* b5 */
		public byte   mcRfid = 0;    /* b6 */
		public byte   mcMsr = 0;     /* b7 */
		public byte   mcIButton = 0; /* b8 */
		public byte   mcSmartCard = 0; /* b9 */
		public byte   mcNfc = 0;     /* b10 */
		/**
		 * GetMachineCodeInfo assigns no byte to mcPara1 or mcPara2, so both stay 0.
		 */
		public byte   mcPara1     = 0;
		public byte   mcPara2     = 0;
	};
	
	static {
		// Runs once when the class is initialised. If the library cannot be loaded, the first use
		// of the class fails, static calls included.
		System.loadLibrary("AclasArmPos");
	}
	
	/**
	 * A single shared instance, updated in place, so every caller sees the same object.
	 */
	private static MachineCodeInfo codeInfo = new MachineCodeInfo();
	
	public native int Init(String serialnumber);
	public native int UnInit();
	public native int SetSerialNumber(String serialnumber);
	
	public native String GetOEM();
	public native String GetFirmwareVersion();
	public native String GetSerialNumber();
	public native String Version();
	
	private native boolean SetMachineCode( byte[] machineinfo );
	/**
	 * Public wrapper over the private native setter; the array is passed through unchanged.
	 */
	public  boolean SetMachineCodeInfo(byte[] machineinfo) { 
		return SetMachineCode( machineinfo );
	}
	
	/**
	 * Declared static so GetMachineCodeInfo can be called without an instance.
	 */
	private static native byte[] GetMachineCode();
	public  static MachineCodeInfo GetMachineCodeInfo() {
		// If the native array is null or shorter than 11 bytes, the previous values are kept, or
		// the defaults on the first call.
		final byte[] info = GetMachineCode();

		if (info != null && info.length >= 11) {
			Log.d(tag, "getMachineCodeInfo:" + info);
			// A code not listed leaves mcBoardType at its previous value.
			switch(info[0]) { /* b0 */
			case 65: codeInfo.mcBoardType = "POV"; break;
			case 66: codeInfo.mcBoardType = "PO3"; break;
			case 67: codeInfo.mcBoardType = "PO4"; break;
			case 68: codeInfo.mcBoardType = "PO5"; break;
			case 69: codeInfo.mcBoardType = "PO6"; break;
			case 70: codeInfo.mcBoardType = "PO9"; break;
			case 71: codeInfo.mcBoardType = "TS2"; break;
			case 72: codeInfo.mcBoardType = "TS3"; break;
			case 73: codeInfo.mcBoardType = "TS4"; break;
			case 74: codeInfo.mcBoardType = "TS5"; break;
			case 75: codeInfo.mcBoardType = "TS9"; break;
			case 76: codeInfo.mcBoardType = "TSA"; break;
			case 77: codeInfo.mcBoardType = "TSH"; break;
			case 78: codeInfo.mcBoardType = "AOW"; break;
			case 79: codeInfo.mcBoardType = "POA"; break;
			default: break;
			}
			
			// Bytes 1 to 10 are copied raw into the cache with no range check, so a negative byte
			// stays negative.
			codeInfo.mcMainDisplay = info[1]; /* b1 */
			codeInfo.mcCustomerDisplay = info[2]; /* b2 */
			codeInfo.mcMaxWeight = info[3]; /* b3 */
			codeInfo.mcPrnType = info[4]; /* b4 */
			
			codeInfo.mcWifi = info[5]; /* b5 */
			codeInfo.mcRfid = info[6]; /* b6 */
			codeInfo.mcMsr = info[7]; /* b7 */
			codeInfo.mcIButton = info[8]; /* b8 */
			codeInfo.mcSmartCard = info[9]; /* b9 */
			codeInfo.mcNfc = info[10]; /* b10 */
		}
		
		return codeInfo;
	}
	
	/**
	 * 取得紙寬類型 0、1，未知為 -1
	 * @return int
	 */
	public static int GetPrinterWidthType(){
		// Reads the cached printer type, so it returns -1 until GetMachineCodeInfo has filled it.
		int iType = -1;
		// Types 66 to 69 give width type 0 and types 70 to 71 give 1. Any other value, including
		// the initial 0, gives -1.
		switch(codeInfo.mcPrnType) {
		case 66: case 67: case 68: case 69:
			iType = 0;
			break;
		case 70: case 71:
			iType = 1;
			break;
		default:
			break;
		}
		return iType;
	}
	
	/**
	 * 有沒有切刀
	 * @return boolean
	 */
	public static boolean HasCut(){
		// Like the other printer checks, this returns false until GetMachineCodeInfo has filled
		// the printer type.
		boolean bFlag = false;
        // Only types 66, 67, 70 and 71 count as having a cutter.
        switch(codeInfo.mcPrnType) {
        case 66: case 67:
        case 70: case 71:
            bFlag = true;
            break;
        default:
            break;
        }	
        return bFlag;
	}
	
	/**
	 * True only for cached printer types 67, 69 and 71, and false until GetMachineCodeInfo has
	 * filled the type.
	 */
	public static boolean HasWordLib(){
	    boolean bFlag = false;
        
        switch(codeInfo.mcPrnType) {
        case 67: case 69:
        case 71:
            bFlag = true;
            break;
        default:
            break;
        }
        
        return bFlag;
	}

}
