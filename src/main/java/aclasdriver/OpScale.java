/*
 * Bridges Java to the AclasArmPos native library for a scale device: weighing, taring, zeroing,
 * calibration and factory routines, firmware update, drawer, light and device information are all
 * native calls. Open hands a CommDevice to the native side and, only when that returns 0, starts a
 * background thread that polls the latest weight every 100 ms and passes each changed reading to
 * the registered WeightChangedListener. Close shuts the native side and clears the open flag,
 * which ends the polling loop after its current sleep. The listener may be set before or after
 * Open; polling reads weights only while one is set.
 */
package aclasdriver;

import CommDevice.CommDevice;

public class OpScale {
	static {
		// Loaded when the class is first initialized, so every native method below is bound before
		// any instance can call it.
		System.loadLibrary("AclasArmPos");
	}

	public static class OPBoxInfo {
		public int forceFlag;
		public int rangF;
		public int precisionF;
		public int opRealUnit;
		public int gravity;
		public int hardSwFlag;
	}

	public static class M3DeviceInfo {
		public String version;
		public String CPUType;
		public String TraceType;
		public int AmtDot;
		public int UnitPriceDot;
		public int NumDot;
		public String PrnStartDate;
		public String ecrID;
		public String id;
		public String type;
		public String ip;
		public int msgDlen;
		public int flag;
		public int pluDlen;
		public int country;
		public int classtype;
		public int LcdMode;
		public int LcdType;
		public int KeyType;
		public int LabelPage;
		public int PrinterNo;
		public int PrinterDot;
		public int DisConDot;
		public int SdCard;
	}

	public static class TemperatureExpiationPot {
		public int TempR;
		public int Z_Ad;
		public double AdRange;
	}

	public static class TemperatureExpiation {
		public int tmFunFlag;
		public int LearnNum;
		/**
		 * Fixed at 15 slots; the constructor fills each one so no slot is null.
		 */
		public TemperatureExpiationPot[] pots = new TemperatureExpiationPot[15];

		public TemperatureExpiation() {
			for (int i = 0; i < pots.length; i++) {
				pots[i] = new TemperatureExpiationPot();
			}
		}
	}

	/**
	 * 电子秤称重信息
	 * 
	 * @ClassName WeightInfo
	 */
	public static class WeightInfo {
		public boolean isStable; // 是否稳定
		public boolean isTare; // 是否去皮
		public boolean isPreTare;// 是否预置去皮
		public boolean isZero; // 是否预置为零
		public boolean isOverWeight;// 是否超出量程
		public boolean isUnderWeight;// 是否低于最小刻度
		public boolean canSale;// 是否可以销售
		public float netWeight; // 净重
		public float tareWeight; // 皮重
		public float grossWeight; // 总重
		public String unit;// 重量单位
		public int originAD; // 原始力AD值
		public int filterAD; // 滤波力AD值
		public int zeroAD; // 零位力AD值
		public int weightAD;// 割线力AD

		public String toString() {
			return netWeight + unit;
		}

		/**
		 * Field-by-field comparison used by the polling thread to detect a change; the three
		 * weights count as equal when they differ by less than 1e-6, so tiny float noise does not
		 * trigger a callback. A null argument yields false.
		 */
		public boolean equal(WeightInfo info) {
			if (this == info)
				return true;
			if (info == null)
				return false;
			return info.isStable == isStable//
					&& info.isTare == isTare//
					&& info.isPreTare == isPreTare//
					&& info.isZero == isZero//
					&& info.isOverWeight == isOverWeight//
					&& info.isUnderWeight == isUnderWeight//
					&& info.canSale == this.canSale//
					&& Math.abs(info.netWeight - netWeight) < 1e-6//
					&& Math.abs(info.tareWeight - tareWeight) < 1e-6//
					&& Math.abs(info.grossWeight - grossWeight) < 1e-6//
					&& info.unit.equals(unit)//
					&& info.originAD == originAD//
					&& info.filterAD == filterAD//
					&& info.zeroAD == zeroAD//
					&& info.weightAD == weightAD;
		}
	}

	// 单位面值
	public static int OpScale_Unit_KG = 0;
	public static int OpScale_Unit_G = 1;
	public static int OpScale_Unit_CT = 2;
	public static int OpScale_Unit_CL = 3;
	public static int OpScale_Unit_TT = 4;
	public static int OpScale_Unit_TL = 5;
	public static int OpScale_Unit_LP = 6;
	public static int OpScale_Unit_OZ = 7;
	// 单位精度
	public static int OpScale_Precision_M2 = 0;
	public static int OpScale_Precision_L1 = 1;
	public static int OpScale_Precision_3 = 2;
	public static int OpScale_Precision_H2 = 3;
	public static int OpScale_Precision_H1 = 4;
	public static int OpScale_Precision_M1 = 5;

	/**
	 * Volatile so the polling thread started in Open sees the false written by Close on another
	 * thread.
	 */
	private volatile boolean mOpen = false;

	private native int native_open(CommDevice d);

	public native OPBoxInfo GetOPBoxStatus();

	public native String GetOPBoxVersion();

	public native int OpenDrawer();

	public native int GetUpdateProgress();

	public native int UpdateFirmware(String pPath);

	public native int SetLinearityStatus(boolean bEnable);

	public native int LoginFactoryMode();

	public native int LogoutFactoryMode();

	public native int ZeroStudy();

	public native int Study25Weight();

	public native int LinearityStudy();

	public native int SetFullWeight(int f);

	public native int SetFrequency(int f);

	public native int FullStudy();

	public native int ClearLinearity();

	public native int ClearParameter();

	public native M3DeviceInfo GetM3DeviceInfo();

	public native int SyncDateTime();

	public native int RebootDevice(CommDevice d);

	public native int OpenLight(boolean bSwitch);

	public native int AdjustGravity(long longValue);

	public native int SetUnit(int unit);

	public native TemperatureExpiation GetTemperatureExpiation();

	public native int SetTemperatureExpiation(boolean bSwitch);

	public native int ClearTemperatureExpiation();

	public native int Zero();

	public native int Tare();

	public native int ResetZero();

	public native int Pretare(int pretareWeight);

	public native int Rehab();

	public native WeightInfo ReadWeight();

	public native int SetPrecision(int p);

	private native WeightInfo GetLastWeight();

	private native void native_close();

	public int Open(CommDevice d) {
		int ret = native_open(d);
		if (ret == 0) {
			mOpen = true;
			new Thread() {
				public void run() {
					while (mOpen) {
						// Read into a local so the null check and the callback use the same
						// listener even if SetWeightChangedListener replaces it meanwhile.
						WeightChangedListener listener = mWeightChangedListener;
						if (listener != null) {
							WeightInfo info = GetLastWeight();
							// On the first pass mLastWeightInfo is null, so equal returns false
							// and the first reading is delivered.
							if (!info.equal(mLastWeightInfo)) {
								mLastWeightInfo = info;
								listener
										.onWeightChanged(mLastWeightInfo);
							}
						}
						try {
							sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
							return;
						}
					}
				}
			}.start();
		}
		return ret;
	}

	public void Close() {
		native_close();
		mOpen = false;
	}

	/**
	 * Written only by the polling thread; holds the reading last passed to the listener.
	 */
	private WeightInfo mLastWeightInfo;

	public interface WeightChangedListener {
		void onWeightChanged(WeightInfo info);
	}

	private WeightChangedListener mWeightChangedListener;

	/**
	 * Passing null stops callbacks without stopping the polling thread, which then just sleeps in
	 * 100 ms steps.
	 */
	public void SetWeightChangedListener(WeightChangedListener l) {
		mWeightChangedListener = l;
	}
}
