/*
 * Holds the mixer values and a 20×20 grid of send flags that screens set, plus a timer task that
 * turns one flagged cell per tick into a ten-byte command and writes it to the shared
 * characteristic in ChoiceActivity. Most cells map to a fixed five-byte prefix. The prefix is
 * followed by the current value of one static field, then three zero bytes and FF, built as hex
 * text and converted with hexStringToBytes. goTheTimer must be called to start the task, and the
 * task sends only while ChoiceActivity reports a connected link, the right service and model 0.
 * The helpers turn received bytes into 0..255 ints and find where the 50-byte state reply starts.
 */
package cn.com.torlevan.akai_p8;

import android.util.Log;

import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * MP8网络传输数据
 * sendDataMark rows follow the pages: 0 home, 1 effect, 2 mic1, 3 mic2; in rows 2 and 3 column 0 is
 * the volume, 1..15 the EQ bands, 16 anti, 17 sync, 18 reset.
 * State reply (FE0DAA request), 50 bytes, one byte per value:
 * [0-4] FE 0D 00 00 00 · [5] tcMode · [6] main_volume · [7] main_effect · [8] mic_volume ·
 * [9] mic2_volume · [10] effect_mode_data · [11] effect_r_level_data · [12] effect__r_tone_data ·
 * [13] effect_r_time_data · [14] effect_d_level_data · [15] effect_f_back_data ·
 * [16] effect_d_time_data · [17-31] mic_eq1..15_data · [32] mic_anti_data · [33] mic_synch ·
 * [34-48] mic2_eq1..15_data · [49] FF
 */
public class mp8_NetData {
	/**
	 * Preset number sent as the value byte of both the save (0,2) and load (0,3) commands; it
	 * starts at 9.
	 */
	static public int tcMode = 9;
	static public int activitypage = 0;// 0 主页 1 效果 2 mic1 3 mic2
	static public int pendingDisconnect = 0;

	/**
	 * One Timer thread runs the single fixed task below, so the schedule in goTheTimer can succeed
	 * only once per process.
	 */
	static public Timer timer1 = new Timer();
	static public boolean timeronoff = false;

	static public void goTheTimer() {
		try {
			// Starts the task after 100 ms, then runs it every 300 ms. A second call throws
			// IllegalStateException because this TimerTask is already scheduled, and the empty
			// catch drops it, so repeated calls leave one schedule running.
			timer1.schedule(task, 100, 300);// 间隔时间
		} catch (Exception e) {
		}
	}

	/**
	 * Runs on the timer's own thread and reads the same static flags and values that the screens
	 * write.
	 */
	public static TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// While the link is down, the service check fails or another model is active, flags
			// stay set and are sent once all three conditions hold again.
			if (ChoiceActivity.mConnected && ChoiceActivity.correctService && ChoiceActivity.model == 0) {
				// Cells are scanned row by row, left to right, so the lowest flagged cell goes
				// first: with (2,1) and (0,4) both set, (0,4) is sent on this tick and (2,1) on
				// the next, 300 ms later.
				for (int i = 0; i < 20; i++) {
					for (int j = 0; j < 20; j++) {
						if (sendDataMark[i][j] == 1) {
							// The flag is cleared before the frame is built, so a failed write
							// below is not retried, and a flag set again during the send queues a
							// fresh frame.
							sendDataMark[i][j] = 0;
							// (0,0) 与未匹配的标记沿用上一次的写入数据
							if (i == 0 && j == 1) ChoiceActivity.WriteBytes = hexStringToBytes("FE0DAA000000000000FF");// 目前设备状态
							else if (i == 0 && j == 2) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010100" + inttoHexString(tcMode) + "000000FF");// 保存
							else if (i == 0 && j == 3) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010200" + inttoHexString(tcMode) + "000000FF");// 装载
							else if (i == 0 && j == 4) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020100" + inttoHexString(main_volume) + "000000FF");// 主音量
							else if (i == 0 && j == 5) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020200" + inttoHexString(main_effect) + "000000FF");// 主效果量
							else if (i == 1 && j == 0) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050100" + inttoHexString(effect_mode_data) + "000000FF");
							else if (i == 1 && j == 1) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050200" + inttoHexString(effect_r_level_data) + "000000FF");
							else if (i == 1 && j == 2) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050300" + inttoHexString(effect__r_tone_data) + "000000FF");
							else if (i == 1 && j == 3) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050400" + inttoHexString(effect_r_time_data) + "000000FF");
							else if (i == 1 && j == 4) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050500" + inttoHexString(effect_d_level_data) + "000000FF");
							else if (i == 1 && j == 5) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050600" + inttoHexString(effect_f_back_data) + "000000FF");
							else if (i == 1 && j == 6) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050700" + inttoHexString(effect_d_time_data) + "000000FF");
							else if (i == 2 && j == 0) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030100" + inttoHexString(mic_volume) + "000000FF");// mic1
							else if (i == 2 && j == 1) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030301" + inttoHexString(mic_eq1_data) + "000000FF");
							else if (i == 2 && j == 2) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030302" + inttoHexString(mic_eq2_data) + "000000FF");
							else if (i == 2 && j == 3) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030303" + inttoHexString(mic_eq3_data) + "000000FF");
							else if (i == 2 && j == 4) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030304" + inttoHexString(mic_eq4_data) + "000000FF");
							else if (i == 2 && j == 5) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030305" + inttoHexString(mic_eq5_data) + "000000FF");
							else if (i == 2 && j == 6) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030306" + inttoHexString(mic_eq6_data) + "000000FF");
							else if (i == 2 && j == 7) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030307" + inttoHexString(mic_eq7_data) + "000000FF");
							else if (i == 2 && j == 8) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030308" + inttoHexString(mic_eq8_data) + "000000FF");
							else if (i == 2 && j == 9) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030309" + inttoHexString(mic_eq9_data) + "000000FF");
							else if (i == 2 && j == 10) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03030A" + inttoHexString(mic_eq10_data) + "000000FF");
							else if (i == 2 && j == 11) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03030B" + inttoHexString(mic_eq11_data) + "000000FF");
							else if (i == 2 && j == 12) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03030C" + inttoHexString(mic_eq12_data) + "000000FF");
							else if (i == 2 && j == 13) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03030D" + inttoHexString(mic_eq13_data) + "000000FF");
							else if (i == 2 && j == 14) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03030E" + inttoHexString(mic_eq14_data) + "000000FF");
							else if (i == 2 && j == 15) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03030F" + inttoHexString(mic_eq15_data) + "000000FF");
							else if (i == 2 && j == 16) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030400" + inttoHexString(mic_anti_data) + "000000FF");// 防啸叫
							else if (i == 2 && j == 17) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030500" + inttoHexString(mic_synch) + "000000FF");// 同步
							else if (i == 2 && j == 18) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03030000000000FF");// 复位
							else if (i == 3 && j == 0) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040100" + inttoHexString(mic2_volume) + "000000FF");// mic2
							else if (i == 3 && j == 1) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040301" + inttoHexString(mic2_eq1_data) + "000000FF");
							else if (i == 3 && j == 2) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040302" + inttoHexString(mic2_eq2_data) + "000000FF");
							else if (i == 3 && j == 3) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040303" + inttoHexString(mic2_eq3_data) + "000000FF");
							else if (i == 3 && j == 4) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040304" + inttoHexString(mic2_eq4_data) + "000000FF");
							else if (i == 3 && j == 5) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040305" + inttoHexString(mic2_eq5_data) + "000000FF");
							else if (i == 3 && j == 6) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040306" + inttoHexString(mic2_eq6_data) + "000000FF");
							else if (i == 3 && j == 7) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040307" + inttoHexString(mic2_eq7_data) + "000000FF");
							else if (i == 3 && j == 8) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040308" + inttoHexString(mic2_eq8_data) + "000000FF");
							else if (i == 3 && j == 9) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040309" + inttoHexString(mic2_eq9_data) + "000000FF");
							else if (i == 3 && j == 10) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04030A" + inttoHexString(mic2_eq10_data) + "000000FF");
							else if (i == 3 && j == 11) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04030B" + inttoHexString(mic2_eq11_data) + "000000FF");
							else if (i == 3 && j == 12) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04030C" + inttoHexString(mic2_eq12_data) + "000000FF");
							else if (i == 3 && j == 13) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04030D" + inttoHexString(mic2_eq13_data) + "000000FF");
							else if (i == 3 && j == 14) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04030E" + inttoHexString(mic2_eq14_data) + "000000FF");
							else if (i == 3 && j == 15) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04030F" + inttoHexString(mic2_eq15_data) + "000000FF");
							else if (i == 3 && j == 16) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040400" + inttoHexString(mic_anti_data) + "000000FF");
							else if (i == 3 && j == 17) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040500" + inttoHexString(mic_synch) + "000000FF");
							else if (i == 3 && j == 18) ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04030000000000FF");
							// The log reads indexes 2 to 5, and index 5 is the value byte of a
							// ten-byte frame. Any exception here or in the write, such as no
							// characteristic yet, is swallowed, and the flag stays cleared.
							try {
								int[] token = bytetoint(ChoiceActivity.WriteBytes);
								Log.i("tag", "senddata:" + i + "," + j + ",data:" + token[2] + "," + token[3] + "," + token[4] + ",value:" + token[5]);
								ChoiceActivity.characteristic.setValue(ChoiceActivity.WriteBytes);
								ChoiceActivity.mBluetoothLeService.writeCharacteristic(ChoiceActivity.characteristic);
							} catch (Exception e) {
							}
							return;// 每次只发送一条
						}
					}
				}
			}
		}
	};

	/**
	 * Any cell set to 1 is consumed by the task on a later tick; only rows 0 to 3 have commands.
	 */
	public static int[][] sendDataMark = new int[20][20];// 手机向外发的

	/**
	 * Each value goes out as one byte, so it must stay within 0..255 to keep the frame at ten
	 * bytes.
	 */
	static public int main_volume = 0, main_effect = 0;
	static public int effect_mode_data = 1, effect_r_level_data = 0, effect__r_tone_data = 0, effect_r_time_data = 0,
			effect_d_level_data = 0, effect_f_back_data = 0, effect_d_time_data = 0;
	static public int mic_volume = 0, mic_eq1_data = 0, mic_eq2_data = 0, mic_eq3_data = 0, mic_eq4_data = 0,
			mic_eq5_data = 0, mic_eq6_data = 0, mic_eq7_data = 0, mic_eq8_data = 0, mic_eq9_data = 0,
			mic_eq10_data = 0, mic_eq11_data = 0, mic_eq12_data = 0, mic_eq13_data = 0, mic_eq14_data = 0,
			mic_eq15_data = 0;
	static public int mic2_volume = 0, mic2_eq1_data = 0, mic2_eq2_data = 0, mic2_eq3_data = 0, mic2_eq4_data = 0,
			mic2_eq5_data = 0, mic2_eq6_data = 0, mic2_eq7_data = 0, mic2_eq8_data = 0, mic2_eq9_data = 0,
			mic2_eq10_data = 0, mic2_eq11_data = 0, mic2_eq12_data = 0, mic2_eq13_data = 0, mic2_eq14_data = 0,
			mic2_eq15_data = 0;
	static public int mic_anti_data = 0, mic_synch = 0;// 两个麦克风共用

	// 字符串转字节流
	public static byte[] hexStringToBytes(String hexString) {
		// Null or empty input returns null rather than an empty array.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		// Upper-casing lets lowercase digits match the lookup string.
		hexString = hexString.toUpperCase();
		// An odd length drops the last digit, so "FE0" gives one byte.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// Each pair becomes a high and a low nibble; "FE" gives 15 << 4 | 14 = 254, stored as
			// byte -2.
			d[i] = (byte) ("0123456789ABCDEF".indexOf(hexChars[pos]) << 4 | "0123456789ABCDEF".indexOf(hexChars[pos + 1]));
		}
		return d;
	}

	// 整数转两位十六进制字符串
	public static String inttoHexString(int i) {
		String token = Integer.toHexString(i).toUpperCase();
		// Pads a single digit to two: 9 gives "09" and 200 gives "C8". 256 gives "100" and a
		// negative value gives eight digits, and either one lengthens the frame.
		return token.length() == 1 ? "0" + token : token;
	}

	// 字节转十进制
	public static int[] bytetoint(byte[] receive) {
		int[] result = new int[receive.length];
		for (int i = 0; i < receive.length; i++) {
			// ByteArrayInputStream.read returns the byte as 0..255, so -2 becomes 254 instead of
			// staying negative.
			result[i] = new ByteArrayInputStream(new byte[] { receive[i] }).read();
		}
		return result;
	}

	// 从前往后判断,连续五个数之和为267时返回起始位置
	public static int findHeader(int[] token, int length) {
		// Windows start at 0 and go up to length - 7, so with length 50 the last start tested is
		// 43. The documented reply header FE 0D 00 00 00 sums to 254 + 13 = 267.
		for (int i = 0; i < length - 6; i++) {
			if (token[i] + token[i + 1] + token[i + 2] + token[i + 3] + token[i + 4] == 267) {
				return i;
			}
		}
		// No match also returns 0, the same value as a header found at index 0.
		return 0;
	}
}
