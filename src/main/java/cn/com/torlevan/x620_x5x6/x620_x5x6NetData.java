/*
 * Holds the mixer's parameter values as static fields and sends changes to a BLE device as
 * ten-byte frames. A cell of sendDataMark set to 1 marks the matching field as pending. Once
 * goTheTimer has started the timer, the task wakes every 300 ms and takes the first pending cell
 * in row-major order. It clears that cell, builds the frame with hexStringToBytes and
 * inttoHexString, and writes it through ChoiceActivity's characteristic. Sending happens only
 * while ChoiceActivity reports a connection, the right service and model 7; the other static
 * helpers convert bytes, search received values and map values between two scales.
 */
package cn.com.torlevan.x620_x5x6;

import android.util.Log;

import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class x620_x5x6NetData {

	/**
	 * Sent as the value byte of the two row-0 frames at cells (0,2) and (0,3); it starts at 9.
	 */
	public static int tcMode = 9;

	public static int effect_mode_data = 1, effect_r_level_data = 0,
			effect__r_tone_data = 0,
			effect_r_time_data = 0, effect_d_level_data = 0, effect_f_back_data = 0,
			effect_d_time_data = 0;

	public static int interfaceset = 0, power = 0;

	public static int mic_volume = 0, mic_effect_data = 0, mic_eq1_data = 0,
			mic_eq2_data = 0, mic_eq3_data = 0, mic_eq4_data = 0,
			mic_eq5_data = 0, mic_eq6_data = 0, mic_eq7_data = 0,
			mic_anti_data = 0;

	public static int guitar_volume = 0, guitar_effectlevel = 0,
			guitar_a_amplifier = 0, guitar_a_level = 0, guitar_a_gain = 0,
			guitar_a_tone = 0,
			guitar_eq1_data = 0, guitar_eq2_data = 0, guitar_eq3_data = 0,
			guitar_eq4_data = 0, guitar_eq5_data = 0, guitar_eq6_data = 0,
			guitar_eq7_data = 0, guitar_b_modulation = 0, guitar_b_level = 0,
			guitar_b_tone = 0, guitar_b_gain = 0;

	public static int guitar_b_level1 = 0, guitar_b_tone1 = 0, guitar_b_gain1 = 0,
			guitar_b_level2 = 0, guitar_b_tone2 = 0, guitar_b_gain2 = 0,
			guitar_b_level3 = 0, guitar_b_tone3 = 0, guitar_b_gain3 = 0,
			guitar_b_level4 = 0, guitar_b_tone4 = 0, guitar_b_gain4 = 0;

	public static int aux_volume = 0, aux_eq1_data = 0, aux_eq2_data = 0,
			aux_eq3_data = 0, aux_eq4_data = 0, aux_eq5_data = 0,
			aux_eq6_data = 0, aux_eq7_data = 0, aux_3d_data = 0,
			aux_dynamic_data = 0, aux_effect_data = 0;

	public static int auxdata_play = 1, auxdata_speed = 1, auxdata_rewind = 1,
			auxdata_pause = 1;

	public static int forload = 0;

	/**
	 * Pending-send flags indexed [group][parameter], where 1 means pending. Frames are defined for
	 * rows 0 to 4 and columns up to 15. Because the task scans row by row and stops after one
	 * send, lower rows and columns go out first when several cells are pending.
	 */
	public static int[][] sendDataMark = new int[20][20];

	/**
	 * Single timer thread that goTheTimer schedules task on.
	 */
	public static Timer timer1 = new Timer();

	public static boolean timeronoff = false;

	// Each tick sends at most one pending parameter change over BLE
	public static TimerTask task = new TimerTask() {
		@Override
		public void run() {
			// If any of the three conditions fails, the tick does nothing and every flag stays set
			// for a later tick.
			if (ChoiceActivity.mConnected && ChoiceActivity.correctService
					&& ChoiceActivity.model == 7) {
				for (int i = 0; i < 20; i++) {
					for (int j = 0; j < 20; j++) {
						if (sendDataMark[i][j] == 1) {
							// The flag is cleared before the frame is built or sent, so a failed
							// write is not retried unless the cell is set to 1 again.
							sendDataMark[i][j] = 0;
							// Cell (0,0) builds no frame, and neither does a cell with no matching
							// branch below, for example (1,13) with guitar_b_modulation 0. In both
							// cases WriteBytes keeps its last value, which is then logged and
							// written again.
							if (!(i == 0 && j == 0)) {
								if (i == 0 && j == 1) {
									// The only fixed frame; it carries no value field.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0DAA000000000000FF");
								} else if (i == 0 && j == 2) {
									// Every other frame is FE 0D, three command bytes, one value
									// byte, then 00 00 00 FF. With tcMode 9 this gives
									// "FE0D01010009000000FF", which is ten bytes. The value must
									// stay within 0..255 for inttoHexString to yield exactly two
									// digits and keep the frame at ten bytes.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010100"
											+ inttoHexString(tcMode)
											+ "000000FF");
								} else if (i == 0 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010200"
											+ inttoHexString(tcMode)
											+ "000000FF");
								} else if (i == 1 && j == 0) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020100"
											+ inttoHexString(guitar_volume)
											+ "000000FF");
								} else if (i == 1 && j == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020200"
											+ inttoHexString(guitar_effectlevel)
											+ "000000FF");
								} else if (i == 1 && j == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020300"
											+ inttoHexString(guitar_a_amplifier)
											+ "000000FF");
								} else if (i == 1 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020301"
											+ inttoHexString(guitar_a_level)
											+ "000000FF");
								} else if (i == 1 && j == 4) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020302"
											+ inttoHexString(guitar_a_gain)
											+ "000000FF");
								} else if (i == 1 && j == 5) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020401"
											+ inttoHexString(guitar_eq1_data)
											+ "000000FF");
								} else if (i == 1 && j == 6) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020402"
											+ inttoHexString(guitar_eq2_data)
											+ "000000FF");
								} else if (i == 1 && j == 7) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020403"
											+ inttoHexString(guitar_eq3_data)
											+ "000000FF");
								} else if (i == 1 && j == 8) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020404"
											+ inttoHexString(guitar_eq4_data)
											+ "000000FF");
								} else if (i == 1 && j == 9) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020405"
											+ inttoHexString(guitar_eq5_data)
											+ "000000FF");
								} else if (i == 1 && j == 10) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020406"
											+ inttoHexString(guitar_eq6_data)
											+ "000000FF");
								} else if (i == 1 && j == 11) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020407"
											+ inttoHexString(guitar_eq7_data)
											+ "000000FF");
								} else if (i == 1 && j == 12) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020500"
											+ inttoHexString(guitar_b_modulation)
											+ "000000FF");
								} else if (i == 1 && j == 13
										&& (guitar_b_modulation >= 1 && guitar_b_modulation <= 3)) {
									// Cells (1,13) to (1,15) always use commands 02 05 01, 02 05
									// 02 and 02 05 03, but read level, tone and gain from the bank
									// that guitar_b_modulation selects. Values 1-3 use the
									// unsuffixed fields, 4-5 suffix 1, 6-8 suffix 2, 9 suffix 3
									// and 10 suffix 4. For example, modulation 7 at cell (1,14)
									// sends guitar_b_tone2.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"
											+ inttoHexString(guitar_b_level)
											+ "000000FF");
								} else if (i == 1 && j == 14
										&& (guitar_b_modulation >= 1 && guitar_b_modulation <= 3)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"
											+ inttoHexString(guitar_b_tone)
											+ "000000FF");
								} else if (i == 1 && j == 15
										&& (guitar_b_modulation >= 1 && guitar_b_modulation <= 3)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"
											+ inttoHexString(guitar_b_gain)
											+ "000000FF");
								} else if (i == 1 && j == 13
										&& (guitar_b_modulation >= 4 && guitar_b_modulation <= 5)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"
											+ inttoHexString(guitar_b_level1)
											+ "000000FF");
								} else if (i == 1 && j == 14
										&& (guitar_b_modulation >= 4 && guitar_b_modulation <= 5)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"
											+ inttoHexString(guitar_b_tone1)
											+ "000000FF");
								} else if (i == 1 && j == 15
										&& (guitar_b_modulation >= 4 && guitar_b_modulation <= 5)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"
											+ inttoHexString(guitar_b_gain1)
											+ "000000FF");
								} else if (i == 1 && j == 13
										&& (guitar_b_modulation >= 6 && guitar_b_modulation <= 8)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"
											+ inttoHexString(guitar_b_level2)
											+ "000000FF");
								} else if (i == 1 && j == 14
										&& (guitar_b_modulation >= 6 && guitar_b_modulation <= 8)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"
											+ inttoHexString(guitar_b_tone2)
											+ "000000FF");
								} else if (i == 1 && j == 15
										&& (guitar_b_modulation >= 6 && guitar_b_modulation <= 8)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"
											+ inttoHexString(guitar_b_gain2)
											+ "000000FF");
								} else if (i == 1 && j == 13
										&& (guitar_b_modulation == 9)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"
											+ inttoHexString(guitar_b_level3)
											+ "000000FF");
								} else if (i == 1 && j == 14
										&& (guitar_b_modulation == 9)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"
											+ inttoHexString(guitar_b_tone3)
											+ "000000FF");
								} else if (i == 1 && j == 15
										&& (guitar_b_modulation == 9)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"
											+ inttoHexString(guitar_b_gain3)
											+ "000000FF");
								} else if (i == 1 && j == 13
										&& (guitar_b_modulation == 10)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"
											+ inttoHexString(guitar_b_level4)
											+ "000000FF");
								} else if (i == 1 && j == 14
										&& (guitar_b_modulation == 10)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"
											+ inttoHexString(guitar_b_tone4)
											+ "000000FF");
								} else if (i == 1 && j == 15
										&& (guitar_b_modulation == 10)) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"
											+ inttoHexString(guitar_b_gain4)
											+ "000000FF");
								} else if (i == 2 && j == 0) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030100"
											+ inttoHexString(mic_volume)
											+ "000000FF");
								} else if (i == 2 && j == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030200"
											+ inttoHexString(mic_effect_data)
											+ "000000FF");
								} else if (i == 2 && j == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030301"
											+ inttoHexString(mic_eq1_data)
											+ "000000FF");
								} else if (i == 2 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030302"
											+ inttoHexString(mic_eq2_data)
											+ "000000FF");
								} else if (i == 2 && j == 4) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030303"
											+ inttoHexString(mic_eq3_data)
											+ "000000FF");
								} else if (i == 2 && j == 5) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030304"
											+ inttoHexString(mic_eq4_data)
											+ "000000FF");
								} else if (i == 2 && j == 6) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030305"
											+ inttoHexString(mic_eq5_data)
											+ "000000FF");
								} else if (i == 2 && j == 7) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030306"
											+ inttoHexString(mic_eq6_data)
											+ "000000FF");
								} else if (i == 2 && j == 8) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030307"
											+ inttoHexString(mic_eq7_data)
											+ "000000FF");
								} else if (i == 2 && j == 9) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030400"
											+ inttoHexString(mic_anti_data)
											+ "000000FF");
								} else if (i == 3 && j == 0) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040100"
											+ inttoHexString(aux_volume)
											+ "000000FF");
								} else if (i == 3 && j == 1) {
									// Aux commands 02 to 05 carry rewind, play, pause and speed in
									// that order, which is not the order in which the fields are
									// declared.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040200"
											+ inttoHexString(auxdata_rewind)
											+ "000000FF");
								} else if (i == 3 && j == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040300"
											+ inttoHexString(auxdata_play)
											+ "000000FF");
								} else if (i == 3 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040400"
											+ inttoHexString(auxdata_pause)
											+ "000000FF");
								} else if (i == 3 && j == 4) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040500"
											+ inttoHexString(auxdata_speed)
											+ "000000FF");
								} else if (i == 4 && j == 0) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050100"
											+ inttoHexString(effect_mode_data)
											+ "000000FF");
								} else if (i == 4 && j == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050200"
											+ inttoHexString(effect_r_level_data)
											+ "000000FF");
								} else if (i == 4 && j == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050300"
											+ inttoHexString(effect__r_tone_data)
											+ "000000FF");
								} else if (i == 4 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050400"
											+ inttoHexString(effect_r_time_data)
											+ "000000FF");
								} else if (i == 4 && j == 4) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050500"
											+ inttoHexString(effect_d_level_data)
											+ "000000FF");
								} else if (i == 4 && j == 5) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050600"
											+ inttoHexString(effect_f_back_data)
											+ "000000FF");
								} else if (i == 4 && j == 6) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050700"
											+ inttoHexString(effect_d_time_data)
											+ "000000FF");
								}
							}

							// bytetoint makes the bytes unsigned, so the log shows the three
							// command bytes and the value as 0..255. For guitar_volume 20 at cell
							// (1,0) it prints data:2,1,0,value:20.
							int[] mbyte1 = bytetoint(ChoiceActivity.WriteBytes);
							Log.i("tag", "senddata:" + i + "," + j + ",data:"
									+ mbyte1[2] + "," + mbyte1[3] + ","
									+ mbyte1[4] + ",value:" + mbyte1[5]);

							// Any exception from the BLE calls is caught and ignored, and the tick
							// still ends at the return below.
							try {
								if ((ChoiceActivity.characteristic
										.getProperties() | 2) > 0) {
									// Any active notification characteristic has its notifications
									// switched off and its reference cleared before the write.
									if (ChoiceActivity.mNotifyCharacteristic != null) {
										ChoiceActivity.mBluetoothLeService
												.setCharacteristicNotification(
														ChoiceActivity.mNotifyCharacteristic,
														false);
										ChoiceActivity.mNotifyCharacteristic = null;
									}
									ChoiceActivity.characteristic
											.setValue(ChoiceActivity.WriteBytes);
									ChoiceActivity.mBluetoothLeService
											.writeCharacteristic(ChoiceActivity.characteristic);

								}
							} catch (Exception e) {

							}

							// Returning after the first pending cell limits each tick to one
							// write. Five pending changes therefore take five ticks, about 1.5 s
							// at the 300 ms period.
							return;

						}
					}
				}
			}

		}
	};

	/**
	 * Runs the task 100 ms from now and then every 300 ms. A TimerTask can be scheduled only once,
	 * so a second call throws IllegalStateException; it is caught here and the first schedule
	 * keeps running.
	 */
	public static void goTheTimer() {
		try {
			timer1.schedule(task, 100L, 300L);
		} catch (Exception e) {

		}
	}

	/**
	 * Parses pairs of hex digits, in upper or lower case, into bytes with the high digit first, so
	 * "FE0D" gives 0xFE, 0x0D. Null or empty input returns null. Because the length is halved with
	 * integer division, an odd final digit is dropped.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Returns the character's index in the upper-case hex alphabet, 0..15, or -1 cast to a byte
	 * when the character is not found.
	 */
	public static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);

	}

	/**
	 * Formats as upper-case hex with at least two digits: 9 gives "09" and 200 gives "C8".
	 * However, 300 gives "12C" and negative numbers give eight digits, so one-byte frame fields
	 * need values in 0..255.
	 */
	public static String inttoHexString(int ninteger) {
		String ss = "";
		ss = Integer.toHexString(ninteger).toUpperCase();
		if (ss.length() == 1) {
			ss = "0" + ss;
		}
		return ss;
	}

	/**
	 * Turns each signed byte into 0..255, because ByteArrayInputStream.read returns the byte as an
	 * unsigned value. For example, (byte)0xFE, which is -2, becomes 254. A null array throws on
	 * the length access.
	 */
	public static int[] bytetoint(byte[] mbyte) {
		int[] mint = new int[mbyte.length];
		for (int i = 0; i < mbyte.length; i++) {
			byte[] temp = new byte[1];
			temp[0] = mbyte[i];
			mint[i] = (new ByteArrayInputStream(temp)).read();
		}
		return mint;
	}

	/**
	 * Returns 1 when each of the first n values of arr2 occurs somewhere in the first m values of
	 * arr1, and 0 otherwise; n of 0 returns 1. For example, arr1 {1,2,3} with m 3 and arr2 {3,1}
	 * with n 2 gives 1, while arr2 {4} gives 0. It takes up to n*m comparisons.
	 */
	public static int isSubset(int arr1[], int arr2[], int m, int n) {

		int i = 0;
		int j = 0;
		for (i = 0; i < n; i++) {
			for (j = 0; j < m; j++) {
				if (arr2[i] == arr1[j]) {
					break;
				}
			}

			// j reaches m only when the inner loop ran to the end without a break, meaning arr2[i]
			// was not found.
			if (j == m) {
				return 0;
			}
		}

		return 1;
	}

	/**
	 * Returns the first index i where arr1[i] through arr1[i+4] sum to 267, checking i from 0 to
	 * n-7. It reads up to arr1[n-3], so arr1 needs at least n elements. A match at index 0 and no
	 * match both return 0, and any n of 6 or less returns 0.
	 */
	public static int findHeader(int[] arr1, int n) {

		for (int i = 0; i < n - 6;) {
			if (arr1[i] + arr1[i + 1] + arr1[i + 2] + arr1[i + 3]
					+ arr1[i + 4] == 267) {
				return i;
			}
			i++;
		}
		return 0;
	}

	/**
	 * Scales the input by 3.41, then maps it along a piecewise-linear curve to a step truncated
	 * toward zero. Scaled values up to 15 give steps 0-1, up to 200 give 2-11, below 520 give
	 * 12-31, and 520 or more give 33 and up. For example, 100 scales to 341, which gives 12 +
	 * 141/16 = 20.8, so the result is 20.
	 */
	public static int myfun1(float input) {
		float output = 0;
		input = input * 3.41f;

		if (input <= 15) {
			output = input / 8;
		} else if (input <= 200) {
			output = 2 + (input - 15) / 20;
		} else if (input < 520) {
			output = 12 + (input - 200) / 16;
		} else {
			output = 33 + (input - 520) / 55;
		}
		return (int) output;
	}

	/**
	 * Maps a step back through the same segments as myfun1, divides by 3.41 and caps the result at
	 * 300. For example, 20 gives 200 + 8*16 = 328, and 328/3.41 is about 96.2, so 100 passed
	 * through myfun1 and back returns about 96. From 43 upward the result, about 313.8 at 43, is
	 * capped to 300.
	 */
	public static float myfun2(int input) {
		float output = 0;
		float input1 = input;
		if (input1 <= 1) {
			output = input1 * 8;
		} else if (input1 <= 11) {
			output = 15 + (input1 - 2) * 20;
		} else if (input1 < 32) {
			output = 200 + (input1 - 12) * 16;
		} else {
			output = 520 + (input1 - 33) * 55;
		}
		output = output / 3.41f;
		if (output > 300) {
			output = 300;
		}
		return output;
	}
}
