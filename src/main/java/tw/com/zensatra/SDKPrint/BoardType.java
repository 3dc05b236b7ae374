/*
 * Identifies the hardware board the app runs on and maps it to the function units that board
 * offers. getBoard first runs getprop to read the board name. If that gives no known name, it
 * reads a sysfs machine_type file, and it returns BOARD_ANY when neither source gives a known
 * name. toString gives the short code that fromString matches against, and getDeviceFunctionUnits
 * turns a board into one of two shared static EnumSets.
 */
package tw.com.zensatra.SDKPrint;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.EnumSet;

/*
 * Common board type
 * save read board 
 * can help us to check the different between the common function
 */
public enum BoardType {
	BOARD_POV, 
	BOARD_PO1, 
	BOARD_PO4, 
	BOARD_PO5, 
	BOARD_AO1, 
	BOARD_AO3, 
	BOARD_AO4, 
	BOARD_AO5, 
	BOARD_TS1, 
	BOARD_TS2, 
	BOARD_TS3, 
	BOARD_TS5, 
	BOARD_ANY;
	
	@Override
	public String toString() {
		// Gives the three-letter board code; BOARD_ANY falls to the default branch and gets an
		// empty string.
		switch (this) {
		case BOARD_POV:
			return "POV";
		case BOARD_PO1:
			return "PO1";
		case BOARD_PO4:
			return "PO4";
		case BOARD_PO5:
			return "PO5";
		case BOARD_AO1:
			return "AO1";
		case BOARD_AO3:
			return "AO3";
		case BOARD_AO4:
			return "AO4";
		case BOARD_AO5:
			return "AO5";
		case BOARD_TS1:
			return "TS1";
		case BOARD_TS2:
			return "TS2";
		case BOARD_TS3:
			return "TS3";
		case BOARD_TS5:
			return "TS5";
		default:
			return "";
		}
	}
	
	/**
	 * Matches str exactly and case-sensitively against each constant's toString, so "TS5" gives
	 * BOARD_TS5 but "ts5" gives BOARD_ANY; unmatched names also give BOARD_ANY, and a null str
	 * throws.
	 */
	static BoardType fromString(String str) {
		for(BoardType bt: BoardType.values()) {
			if (str.equals(bt.toString()))
				return bt;
		}
		
		return BOARD_ANY;
	}
	
	/**
	 * Looks up by declaration order: 0 gives BOARD_POV, 11 gives BOARD_TS5, and any value outside
	 * 0 to 12 gives BOARD_ANY.
	 */
	static BoardType fromInt(int i) {
		for (BoardType bt : BoardType.values()) {
			if (i == bt.ordinal())
				return bt;
		}
		
		return BOARD_ANY;
	}
	
	static final String TAG = "BOARD";

	/**
	 * Function units used for every board other than TS5, BOARD_ANY included.
	 */
	static final EnumSet<DeviceFunctionUnit> POVFUN = 
			EnumSet.of(DeviceFunctionUnit.PRINTER, 
					   DeviceFunctionUnit.RFID, 
					   DeviceFunctionUnit.LCD,
					   DeviceFunctionUnit.MAGCARD,
					   DeviceFunctionUnit.SMARTCARD,
					   DeviceFunctionUnit.TOUCHSCREEN,
					   DeviceFunctionUnit.UART,
					   DeviceFunctionUnit.DRAWER,
					   DeviceFunctionUnit.HDQ);
	
	static final EnumSet<DeviceFunctionUnit> TS5FUN = 
			EnumSet.of(DeviceFunctionUnit.LABEL, 
					   DeviceFunctionUnit.SCALES, 
					   DeviceFunctionUnit.UART,
					   DeviceFunctionUnit.DRAWER);
	
    public static BoardType getBoard() {
		try {
			Process p = Runtime.getRuntime().exec("getprop board");
			// Waits for the command to exit before reading; ready() keeps an empty output from
			// blocking, and input then stays empty and matches no board. If readLine returns null,
			// the comparisons throw, and the catch passes control to the sysfs check.
			p.waitFor();
			
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String input = "";
			if (in.ready()){
				input=in.readLine();
			}
			p.destroy();
			Log.d(TAG, "Read from command board<getprop board> :" + input);
			if (input.equalsIgnoreCase("pov")) return BOARD_POV;
			if (input.equalsIgnoreCase("po1")) return BOARD_PO1;
			if (input.equalsIgnoreCase("po4")) return BOARD_PO4;
			if (input.equalsIgnoreCase("ts5")) return BOARD_TS5;
			if (input.equalsIgnoreCase("po5")) return BOARD_PO5;
		} catch(Exception e){
			e.printStackTrace();
		}
		
		try {
			// Second source, tried only when getprop failed or gave no recognised name; TS5 can be
			// recognised by either source.
			Process p = Runtime.getRuntime().exec("cat /sys/class/ACLAS_156/156/machine_type");
			p.waitFor();
			BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
			String input = "";
			if (in.ready()){
				input=in.readLine();
			}
			p.destroy();
			Log.d(TAG, "Read from command <getprop board> :" + input);
			if (input.equalsIgnoreCase("AO1")) return BOARD_AO1;
			if (input.equalsIgnoreCase("AO3")) return BOARD_AO3;
			if (input.equalsIgnoreCase("AO4")) return BOARD_AO4;
			if (input.equalsIgnoreCase("AO5")) return BOARD_AO5;
			if (input.equalsIgnoreCase("TS2")) return BOARD_TS2;
			if (input.equalsIgnoreCase("TS3")) return BOARD_TS3;
			if (input.equalsIgnoreCase("TS5")) return BOARD_TS5;
		} catch(Exception e){
			e.printStackTrace();
		}

		Log.e(TAG, "unkown board");
		return BOARD_ANY;
    }

    /**
     * Only BOARD_TS5 has its own set; every other board gets POVFUN. The static set itself is
     * returned, so a caller that modifies it changes what all later calls see.
     */
    public static EnumSet<DeviceFunctionUnit> getDeviceFunctionUnits(BoardType board) {
    	switch (board) {
		case BOARD_TS5:
			return TS5FUN;
		case BOARD_ANY:
		default:
			return POVFUN;
		}
    }
    
    public EnumSet<DeviceFunctionUnit> getDeviceFunctionUnits() {
    	return getDeviceFunctionUnits(this);
    }
}
