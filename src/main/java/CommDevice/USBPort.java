/*
 * Describes a USB device either by product and vendor IDs or by product, serial and manufacturer
 * strings, and reports type 1. Static native calls list the attached devices and their serial
 * numbers, and getDeviceName scans that serial list for a substring match.
 */
package CommDevice;

import java.util.ArrayList;

public class USBPort extends CommDevice
{
	static
	{
		System.loadLibrary("AclasArmPos");
	}
	
	public String product = "";
	public String serial = "";
	public String manufacture = "";
	
	/**
	 * Both IDs stay -1 when the port is built from the three strings.
	 */
	int productID = -1;
	int vendorID = -1;
	
	public USBPort(int _ProdID, int _VendID)
	{
		productID = _ProdID;
		vendorID = _VendID;
	}
	
	public USBPort(String _product, String _serial, String _manufacture)
	{
		product = _product;
		serial = _serial;
		manufacture = _manufacture;
	}
	
	@Override
	public int type()
	{
		return 1; //USB
	}
	
	@Override
	public String toString() { return "USB vendorID=" + vendorID + " productID=" + productID + " product=" + product + 
													" serial=" + serial + " manufacture=" + manufacture; }
	
	/**
	 * 列出USB部分的設備清單
	 * @return ArrayList(USBPort)
	 */
	public static native ArrayList<USBPort> getUSBPortList();
	
	/**
	 * 列出USB設備的 serial number 清單
	 * @return ArrayList(String)
	 */
	public static native ArrayList<String> getSerialNumList();
	
	/**
	 * 指定尋找USB裝置.
	 * @return deviceName
	 * @param iType
	 * 			0 : 名稱含 PTR、DEV、5555、8888 或 PRN 的裝置
	 * 			1 : 名稱含 EXT 的裝置
	 */
	static//得到USB設備名稱
	public  String getDeviceName(int iType)
	{
		String rtStr = "";
		
		ArrayList<String> list = getSerialNumList();
		
		int iSize = list.size();
		
		if(iSize <= 0)
		{
			return rtStr;
		}
		
		// Every entry is checked and a later match overwrites an earlier one, so for PRN1 then
		// DEV2 with iType 0 the result is DEV2; an iType other than 0 or 1 never matches and
		// yields an empty string.
		for(int i=0;i<iSize;i++)
		{
			String tmp = list.get(i);
			
			if(iType == 0) 
			{
				if(tmp.contains("PTR") || tmp.contains("DEV") || tmp.contains("5555") || tmp.contains("8888")|| tmp.contains("PRN")) 					rtStr = tmp;
			}
			else if(iType == 1) 
			{
				if(tmp.contains("EXT")) rtStr = tmp;
			}
		}
		return rtStr;
	}	
}
