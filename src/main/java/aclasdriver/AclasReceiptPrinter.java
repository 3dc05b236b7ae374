/*
 * Drives a receipt printer through native code: Open connects to a CommDevice and, on success,
 * starts a thread that polls the printer status every 200 ms and passes each changed status to a
 * registered listener until Close clears the open flag. PrintReceipt turns a bitmap into one bit
 * per dot, packed row by row, and sends it to the native print call.
 */
package aclasdriver;

import CommDevice.CommDevice;
import CommDevice.USBPort;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

import org.apache.http.util.ByteArrayBuffer;

public class AclasReceiptPrinter {
	static {
		System.loadLibrary("AclasArmPos");
	}
	
	private native int native_open(CommDevice device);
	private native void native_close();
	private native int native_printReceipt(byte[] data);
	private native int native_printReceipt_new(byte[] printData, int len);
	private native int WriteEpsonData(byte[] arrayOfByte);
	public native int SetPrintSpeed( int speed );
	public native int SetPrintChroma( int chroma );
	public native int SetCheckClipType( boolean flag );
	public native int SetReceiptType( int type );
	public native int Reprint();
	public native int Reset();
	public native int Feed();
	public native int EnableEpsonMode( boolean isEpsonMode );
	private native LabelStatus GetLastStatus();
	private native int GetReceiptDotWidth();
	
	public native LabelStatus GetStatus();
	public native SensorAD PrintSensorAD();
	
	public static class LabelStatus {
		public static final int LABELPRINTER_CLIP_LABEL = 0; 
		public static final int LABELPRINTER_CLIP_SERIES = 1;
		public static final int LABELPRINTER_CLIP_NO_BASE = 2;
		public static final int LABELPRINTER_CLIP_UNKNOWN = 254;
		public static final int LABELPRINTER_CLIP_NONE = 255;
		public static final int LABELPRINTER_RECEIPT_LABEL = 0;
		public static final int LABELPRINTER_RECEIPT_SERIES = 1;
		public static final int LABELPRINTER_RECEIPT_NO_CALLBACK = 2;
		public static final int LABELPRINTER_RECEIPT_SERIES_LABEL = 3;
		public static final int LABELPRINTER_RECEIPT_NO_BASE_SERIES = 4;
		public static final int LABELPRINTER_RECEIPT_UNKOWN = 254;
		public static final int LABELPRINTER_RECEIPT_NONE = 255;
		public int ClipType;
		public int RecpType;
		public int PrnErrno;
		public int iStatusLen;
		public int iClipSensor1;
		public int iClipSensor2;
		public int iClipSensor3;
		public int iGapSensorAD;
		public int iPaperSensorAD;
		public boolean isOk;
		public boolean isBatteryLow;
		public boolean isPaperOut;
		public boolean isSdcardErr;
		public boolean isOpboxErr;
		public boolean isWeightOverflow;
		public boolean isCapOut;
		public boolean isPaperNotTaken;
		public boolean isBusy;
		public boolean isCheckPaperType;
		public boolean isAclasPrinter;
        public boolean isPaperError;
		
		/**
		 * Compares the flag fields, error number and type codes but not the status length or any
		 * sensor reading, so changes only in those readings do not count as a change.
		 */
		public boolean equal(LabelStatus obj) {
			if (this == obj) {
				return true;
			}
				
			if (obj == null) {
				return false;
			}

			return (obj.isBusy == this.isBusy &&
					obj.isPaperNotTaken == this.isPaperNotTaken &&
					obj.isCapOut == this.isCapOut &&
					obj.isWeightOverflow == this.isWeightOverflow &&
					obj.isOpboxErr == this.isOpboxErr &&
					obj.isSdcardErr == this.isSdcardErr &&
					obj.isPaperOut == this.isPaperOut &&
					obj.isBatteryLow == this.isBatteryLow &&
					obj.isOk == this.isOk &&
					obj.PrnErrno == this.PrnErrno &&
					obj.RecpType == this.RecpType &&
					obj.ClipType == this.ClipType &&
					obj.isPaperError == this.isPaperError &&
					obj.isAclasPrinter == this.isAclasPrinter &&
					obj.isCheckPaperType == this.isCheckPaperType);
		}
	}
	
	public static class SensorAD {
		int[] ADs = new int[4];
		int[] flags = new int[4];
	}
	
	public static interface StatusChangedListener {
		void onStatusChanged(LabelStatus status);
	}
	
	/**
	 * Read by the polling thread on each pass; Close sets it false to end the loop.
	 */
	private boolean mOpen = false;
	/**
	 * Starts null, so the first polled status never equals it and always reaches the listener.
	 */
	private LabelStatus mLastStatus;
	private StatusChangedListener mStatusChangedListener = null;
	
	public int Open(CommDevice device) {
		int ret = native_open(device);
		// Only a return of 0 counts as opened and starts polling; any other value is passed back
		// as is.
		if (ret == 0) {
			mOpen = true;
			new Thread(){
				public void run() {
					while (mOpen) {
						// Without a listener the thread still loops and sleeps but reads no
						// status.
						if (mStatusChangedListener != null) {
							LabelStatus status = GetLastStatus();
							if (!status.equal(mLastStatus)) {
								mLastStatus = status;
								mStatusChangedListener.onStatusChanged(status);
							}
						}
						
						try {
							sleep(200);
						} catch (InterruptedException e) {
							e.printStackTrace();
							break;
						}
					}
				};
			}.start();
		}
		return ret;
	}
	
	public void Close() {
		native_close();
		// The polling thread stops on its next check of the flag, up to 200 ms after this returns.
		mOpen = false;
	}
	
	public void SetStatusChangedListener(StatusChangedListener listener) {
		mStatusChangedListener = listener;
	}
	
	/**
	 * 列印receipt圖片
	 * @param bitmap input
	 * @return native 列印結果
	 */
	public int PrintReceipt(Bitmap bitmap) {
		int dotwidth = GetReceiptDotWidth();
		if (bitmap.getWidth() > dotwidth) {
			// Only wider bitmaps are scaled, down to the dot width with height unchanged; narrower
			// ones are left as is and padded with blank bits.
			bitmap = Bitmap.createScaledBitmap(bitmap, dotwidth, bitmap.getHeight(), true);
		}
		byte[] map = getDotsOfBitmap(bitmap, dotwidth);
		// Bytes per row rounded up, times rows: a 384-dot width with 100 rows gives 48 * 100 =
		// 4800.
		int size = (dotwidth + 7)/8 * bitmap.getHeight();
		
		return native_printReceipt_new(map, size);
	}

	private static byte[] getDotsOfBitmap(Bitmap bitmap, int dotwidth) {
		ByteArrayBuffer buffer = new ByteArrayBuffer(0);
		final int height = bitmap.getHeight();
		final int width = bitmap.getWidth();
		final int bytesOfLine = (dotwidth + 8 - 1)/8;
		byte[] line = new byte[bytesOfLine];

		for (int i = 0; i < height; i++) {
			for (int n = 0; n < line.length;n++)
				line[n] = 0;

			// Pixel j sets bit 0x80 >> (j % 8) of byte j / 8, most significant bit first: j = 10
			// lands in byte 1 with mask 0x20.
			for (int j = 0; j < width; j++) {
				// transparent and white pixels are left blank
				if ((bitmap.getPixel(j, i) != Color.TRANSPARENT) && (bitmap.getPixel(j, i) != Color.WHITE))
					line[j/8] |= 0x80 >> (j%8);
				else
					line[j/8] &= ~(0x80 >> (j%8));
			}
			buffer.append(line, 0, line.length);
		}

		return buffer.buffer();
	}
	
	public static ArrayList<String> getPrinterList() {
		// Returns the USB serial number list, the same one USBPort.getDeviceName searches.
		return USBPort.getSerialNumList();
	}
}
