/*
 * Holds a device's settings as static fields and sends each changed setting over Bluetooth LE as a
 * 10-byte frame. Setting a cell of sendDataMark to 1 queues the frame mapped to that cell. The
 * Timer started by goTheTimer runs task every 300 ms. Each run finds the first flagged cell,
 * clears it, builds the frame from the current field values with hexStringToBytes and
 * inttoHexString, and writes it through ChoiceActivity's characteristic and service. The remaining
 * helpers convert bytes, search and trim ChoiceActivity's received-byte buffer (intData and
 * dataIndex), and formatall resets settings to fixed defaults.
 */
package cn.com.torlevan.t800;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Every member is static, so one set of settings is shared by the whole process, and the Timer's
 * own thread reads the same fields that other code writes.
 */
public class t800_NetData {
	public static int width;
	public static int height;
	public static float density;
	public static int densityDpi;
	public static int homeheight;
	public static int homewidth;
	public static int myviewwidth;
	public static int myviewheight;
	public static int t20ok_revereffect;
	public static int t20ok_echoeffect;
	public static int guitarmode;
	/**
	 * Pending-send flags. A value of 1 at [i][j] makes task send the frame mapped to row i and
	 * column j. task resets the cell to 0 before sending, so setting it again during a send queues
	 * one more frame.
	 */
	public static int[][] sendDataMark = new int[20][20];
	public static int main_volume;
	public static int mic_volume;
	public static int mic_eq1_data;
	public static int mic_eq2_data;
	public static int mic_eq3_data;
	public static int mic_eq4_data;
	public static int mic_eq5_data;
	public static int mic_eq6_data;
	public static int mic_eq7_data;
	public static int mic_effect_data;
	public static int mic_anti_data;
	public static int power_data;
	public static int aux_volume;
	public static int aux_eq1_data;
	public static int aux_eq2_data;
	public static int aux_eq3_data;
	public static int aux_eq4_data;
	public static int aux_eq5_data;
	public static int aux_eq6_data;
	public static int aux_eq7_data;
	public static int aux_effect_data;
	public static int aux_3d_data;
	public static int aux_disappear_data;
	public static int headphone_data = 0;
	public static int guitar_volume;
	public static int guitar_effectlevel;
	public static int t20guitartype = 0;
	public static int refreshing = 0;
	/**
	 * Per-mode guitar tables indexed by guitarmode, so guitarmode must stay within 0..10 or
	 * building the row 1 and row 6 frames throws ArrayIndexOutOfBoundsException.
	 */
	public static int[] guitar_a_amplifier = new int[11];
	public static int[] guitar_a_level = new int[11];
	public static int[] guitar_a_gain = new int[11];
	public static int[] guitar_b_modulation = new int[11];
	public static int[] guitar_b_level = new int[11];
	public static int[] guitar_b_tone = new int[11];
	public static int[] guitar_b_gain = new int[11];
	public static int[] guitar_b_level1 = new int[11];
	public static int[] guitar_b_tone1 = new int[11];
	public static int[] guitar_b_gain1 = new int[11];
	public static int[] guitar_eq1_data = new int[11];
	public static int[] guitar_eq2_data = new int[11];
	public static int[] guitar_eq3_data = new int[11];
	public static int[] guitar_eq4_data = new int[11];
	public static int[] guitar_eq5_data = new int[11];
	public static int[] guitar_eq6_data = new int[11];
	public static int[] guitar_eq7_data = new int[11];
	/**
	 * Effect tables: mode and the r_ arrays are indexed by t20ok_revereffect, the d_level, f_back
	 * and d_time arrays by t20ok_echoeffect. Both indices must stay within 0..5.
	 */
	public static int[] effect_mode_data = new int[6];
	public static int[] effect_r_level_data = new int[6];
	public static int[] effect__r_tone_data = new int[6];
	public static int[] effect_r_time_data = new int[6];
	public static int[] effect_d_level_data = new int[6];
	public static int[] effect_f_back_data = new int[6];
	public static int[] effect_d_time_data = new int[6];
	public static int t20music_channel;
	public static int auxdata_up;
	public static int auxdata_play;
	public static int auxdata_down;
	public static int auxdata_oneorall;
	public static int auxdata_record;
	public static int[][][] t20guitareq = new int[2][5][7];

	public static int t800_ch1volume;
	public static int t800_ch1effect;
	public static int t20ch2_priority;
	/**
	 * Channel EQ values are sent with 5 added, so the default of 10 set by formatall goes out as
	 * 15, written "0F".
	 */
	public static int t800_ch1low;
	public static int t800_ch1middle;
	public static int t800_ch1high;
	public static int t800_ch2volume;
	public static int t800_ch2effect;
	public static int t800_ch2low;
	public static int t800_ch2middle;
	public static int t800_ch2high;
	public static int t800_ch3volume;
	public static int t800_ch3effect;
	public static int t800_ch3low;
	public static int t800_ch3middle;
	public static int t800_ch3high;
	public static int t800_ch4volume;
	public static int t800_ch4effect;
	public static int t800_ch4low;
	public static int t800_ch4middle;
	public static int t800_ch4high;
	public static int t800_ch56volume;
	public static int t800_ch56effect;
	public static int t800_ch56low;
	public static int t800_ch56middle;
	public static int t800_ch56high;
	public static int t800_totalvolume;
	public static int t800_effectfbc;
	/**
	 * Effect EQ values are sent unchanged, so formatall's default of 15 also goes out as "0F".
	 */
	public static int t800_effecteq1;
	public static int t800_effecteq2;
	public static int t800_effecteq3;
	public static int t800_effecteq4;
	public static int t800_effecteq5;
	public static int t800_effecteq6;
	public static int t800_effecteq7;
	public static int t20_maineffect_mode;
	public static int t20_information;

	// 以下为定时器用变量
	public static Timer timer1 = new Timer();
	public static boolean timeronoff = false;
	/**
	 * Runs on the Timer's background thread and sends at most one frame per run, because it
	 * returns right after the first flagged cell it handles.
	 */
	public static TimerTask task = new TimerTask() {
		public void run() {
			// Until both connection flags are true, nothing is cleared, so changes made while
			// disconnected stay queued and go out once the link is ready.
			if (ChoiceActivity.mConnected && ChoiceActivity.correctService) {
				// Only model 6 has frames in this table. For any other model the flags are left
				// set and nothing is sent.
				if (ChoiceActivity.model == 6) {
					// Scans row by row, so lower rows, and lower columns within a row, are always
					// sent first. Only rows 0 to 4 and 6 have frames.
					for (int i = 0; i < 20; i++)
						for (int j = 0; j < 20; j++) {
							if (sendDataMark[i][j] == 1) {
								// Cleared before the write is tried, so a write that fails is not
								// retried for this cell.
								sendDataMark[i][j] = 0;
								// The frame layout is FE 0D, group, item, sub-item, value, three
								// zero bytes, FF. For example, headphone_data = 1 at [0][2] gives
								// FE 0D 01 01 00 01 00 00 00 FF. Cell [0][0], like any flagged
								// cell with no branch, leaves WriteBytes holding its previous
								// frame, and that frame is then written again.
								if (i == 0 && j == 0) {
								}else if (i == 0 && j == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0DAA000000000000FF");
								}else if (i == 0 && j == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0101" + "00"+ inttoHexString(headphone_data) + "000000FF");
								}else if (i == 0 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D01020000000000FF");
								}else if (i == 0 && j == 4) {
									// Each value must lie within 0..255. inttoHexString gives more
									// than two digits outside that range (256 becomes "100"),
									// which shifts every later byte of the frame.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0501" + "00"+ inttoHexString(t800_totalvolume)+ "000000FF");
								}else if (i == 0 && j == 5) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0502" + "00"+ inttoHexString(t20ok_revereffect)+ "000000FF");
								}else if (i == 0 && j == 6) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0503" + "00"+ inttoHexString(t20ok_echoeffect)+ "000000FF");
								}else if (i == 0 && j == 9) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0506" + "00"+ inttoHexString(t800_effectfbc)+ "000000FF");
								}else if (i == 0 && j == 10) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D01030001000000FF");
								}else if (i == 0 && j == 11) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D05070000000000FF");
								}else if (i == 0 && j == 12) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0507"+"01"+ inttoHexString(t800_effecteq1)+ "000000FF");
								}else if (i == 0 && j == 13) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0507"+"02"+ inttoHexString(t800_effecteq2)+ "000000FF");
								}else if (i == 0 && j == 14) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0507"+"03"+ inttoHexString(t800_effecteq3)+ "000000FF");
								}else if (i == 0 && j == 15) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0507"+"04"+ inttoHexString(t800_effecteq4)+ "000000FF");
								}else if (i == 0 && j == 16) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0507"+"05"+ inttoHexString(t800_effecteq5)+ "000000FF");
								}else if (i == 0 && j == 17) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0507"+"06"+ inttoHexString(t800_effecteq6)+ "000000FF");
								}else if (i == 0 && j == 18) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0507"+"07"+ inttoHexString(t800_effecteq7)+ "000000FF");
								}else if (i == 1 && j == 0) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0201" + "00"+ inttoHexString(t800_ch3volume) + "000000FF");
								}else if (i == 1 && j == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0202" + "00"+ inttoHexString(t800_ch3effect)+ "000000FF");
								}else if (i == 1 && j == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0203" + "00"+ inttoHexString(guitarmode) + "000000FF");
								}else if (i == 1 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0204"+"0000000000FF");
								}else if (i == 1 && j == 4) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0204"+"01"+ inttoHexString(t800_ch3low+5)	+ "000000FF");
								}else if (i == 1 && j == 5) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0204"+"02"+ inttoHexString(t800_ch3middle+5)+ "000000FF");
								}else if (i == 1 && j == 6) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0204"+"03"+ inttoHexString(t800_ch3high+5)	+ "000000FF");
								}else if (i == 1 && j == 7) {
									// The guitar A settings come from the slot chosen by
									// guitarmode, so one cell sends whichever mode is current when
									// the timer fires.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0205"+"00"+ inttoHexString(guitar_a_amplifier[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 8) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0205"+"01"+ inttoHexString(guitar_a_level[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 9) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0205"+"02"+ inttoHexString(guitar_a_gain[guitarmode])	+ "000000FF");
								}else if (i == 1 && j == 10) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0206"+"00"+ inttoHexString(guitar_b_modulation[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 11&& guitar_b_modulation[guitarmode] == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0206"+ "01"+ inttoHexString(guitar_b_level[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 12&& guitar_b_modulation[guitarmode] == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0206"+ "02"+ inttoHexString(guitar_b_tone[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 13&& guitar_b_modulation[guitarmode] == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0206"+ "03" + inttoHexString(guitar_b_gain[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 11&& guitar_b_modulation[guitarmode] == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0206"+ "04"+ inttoHexString(guitar_b_level1[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 12&& guitar_b_modulation[guitarmode] == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0206"+ "05"+ inttoHexString(guitar_b_tone1[guitarmode])+ "000000FF");
								}else if (i == 1 && j == 13&& guitar_b_modulation[guitarmode] == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0206"+ "06" + inttoHexString(guitar_b_gain1[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 0) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207"+"0000000000FF");
								}else if (i == 6 && j == 1) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207" + "01"+ inttoHexString(guitar_eq1_data[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 2) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207" + "02"+ inttoHexString(guitar_eq2_data[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 3) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207" + "03"+ inttoHexString(guitar_eq3_data[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 4) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207" + "04"+ inttoHexString(guitar_eq4_data[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 5) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207" + "05"+ inttoHexString(guitar_eq5_data[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 6) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207" + "06"+ inttoHexString(guitar_eq6_data[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 7) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0207" + "07"+ inttoHexString(guitar_eq7_data[guitarmode])+ "000000FF");
								}else if (i == 6 && j == 8) {
									// Cells [6][8] and [6][9] both carry guitarmode as the value
									// and differ only in sub-item, 00 or 01.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0208"+"00"+ inttoHexString(guitarmode)+ "000000FF");
								}else if (i == 6 && j == 9) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0208"+"01"+ inttoHexString(guitarmode)+ "000000FF");
								}
								else if (i == 2 && j == 0) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0601" + "00"+ inttoHexString(t800_ch1volume) + "000000FF");
								} 
								else if (i == 2 && j == 1) {
									//6/0/2/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0602" + "00"+ inttoHexString(t800_ch1effect) + "000000FF");
								} 
								else if (i == 2 && j == 2) {
									//6/0/4/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0604" + "00"+ inttoHexString(t20ch2_priority) + "000000FF");
								} 
								else if (i == 2&& j == 3) {
									// "0000000" + "000FF" joins to "0000000000FF", so this frame
									// is 10 bytes like the others, with a sub-item and value of
									// zero.
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0603"+"0000000"
												+ "000FF");
								} 
								else if (i == 2&& j == 4) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0603"+"01"+ inttoHexString(t800_ch1low+5) + "000000FF");
							
								} 
								else if (i == 2&& j == 5) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0603"+"02"+ inttoHexString(t800_ch1middle+5) + "000000FF");

								} 
								else if (i == 2&& j == 6) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0603"+"03"+ inttoHexString(t800_ch1high+5) + "000000FF");

								} 
								else if (i == 2 && j == 7) {
									//7/0/1/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0701" + "00"+ inttoHexString(t800_ch2volume) + "000000FF");
								} 
								else if (i == 2 && j == 8) {
									//7/0/2/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0702" + "00"+ inttoHexString(t800_ch2effect) + "000000FF");
								} 
								
								else if (i == 2&& j == 9) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0703"+"0000000"
												+ "000FF");

								}
								else if (i == 2&& j == 10) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0703"+"01"+ inttoHexString(t800_ch2low+5) + "000000FF");

								} 
								else if (i == 2&& j == 11) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0703"+"02"+ inttoHexString(t800_ch2middle+5) + "000000FF");

								} 
								else if (i == 2&& j == 12) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0703"+"03"+ inttoHexString(t800_ch2high+5) + "000000FF");

								} 
								else if (i == 2 && j == 13) {
									//3/0/1/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0301" + "00"+ inttoHexString(t800_ch4volume) + "000000FF");
								} 
								else if (i == 2 && j == 14) {
									//3/0/2/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0302" + "00"+ inttoHexString(t800_ch4effect) + "000000FF");
								} 
								else if (i == 2&& j == 15) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0303"+"0000000"
												+ "000FF");

								} 
								else if (i == 2&& j == 16) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0303"+"01"+ inttoHexString(t800_ch4low+5)+ "000000FF");

								} 
								else if (i == 2&& j == 17) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0303"+"02"+ inttoHexString(t800_ch4middle+5)+ "000000FF");

								} 
								else if (i == 2&& j == 18) {
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0303"+"03"+ inttoHexString(t800_ch4high+5)+ "000000FF");

								} 
								else if (i == 3 && j == 0) {
									//4/0/1/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0401" + "00"+ inttoHexString(t800_ch56volume) + "000000FF");
								} 
								else if (i == 3 && j == 1) {
									//4/0/2/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0402" + "00"+ inttoHexString(t800_ch56effect) + "000000FF");
								} 
								else if (i == 3&& j == 2) {
									//4/0/6/1-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0406"+ "01"+ inttoHexString(t20music_channel) + "000000FF");
								}
								else if (i == 3&& j == 3) {
									//4/0/7/1-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0407"+ "01"+ inttoHexString(auxdata_up) + "000000FF");
								}
								else if (i == 3&& j == 4) {
									//4/0/7/2-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0407"+ "02"+ inttoHexString(auxdata_play) + "000000FF");
								}
								else if (i == 3&& j == 5) {
									//4/0/7/3-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0407"+ "03"+ inttoHexString(auxdata_down)+ "000000FF");
								}
								else if (i == 3&& j == 6) {
									//4/0/7/4-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0407"+ "04"+ "00"+ "000000FF");
								}
								else if (i == 3&& j == 7) {
									//4/0/7/5-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0407"+ "05"+ "00"+ "000000FF");
								}
								else if (i == 3&& j == 8) {
									//4/0/7/6-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0407"+ "06"+ inttoHexString(auxdata_record)+ "000000FF");
								} 
								else if (i == 3&& j == 9) {
									//4/0/3/0-5
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0403"+"0000000"
												+ "000FF");

								} 
								else if (i == 3&& j == 10) {
									//4/0/3/1-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0403"+"01"+ inttoHexString(t800_ch56low+5)+ "000000FF");

								} 
								else if (i == 3&& j == 11) {
									//4/0/3/2-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0403"+"02"+ inttoHexString(t800_ch56middle+5)+ "000000FF");

								} 
								else if (i == 3&& j == 12) {
									//4/0/3/3-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0403"+"03"+ inttoHexString(t800_ch56high+5)	+ "000000FF");

								} 
								else if (i == 3&& j == 13) {
									//4/0/5/1-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0405"+"01"+ inttoHexString(aux_3d_data)	+ "000000FF");
								} 
								else if (i == 3&& j == 14) {
									//4/0/5/2-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0405"+"02"+ inttoHexString(aux_disappear_data)	+ "000000FF");
								} 
								else if (i == 4 && j == 0) {
									//5/0/4/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0504" + "00"+ inttoHexString(effect_mode_data[t20ok_revereffect])+ "000000FF");
								}
								else if (i == 4 && j == 1) {
									//5/0/4/1-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0504" + "01"+ inttoHexString(effect_r_level_data[t20ok_revereffect])+ "000000FF");
								}
								else if (i == 4 && j == 2) {
									//5/0/4/2-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0504" + "02"+ inttoHexString(effect__r_tone_data[t20ok_revereffect])	+ "000000FF");
								}
								else if (i == 4 && j == 3) {
									//5/0/4/3-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0504" + "03"+ inttoHexString(effect_r_time_data[t20ok_revereffect])	+ "000000FF");
								}
								else if (i == 4 && j == 4) {
									//5/0/4/4-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0504" + "04"+ inttoHexString(t20ok_revereffect)+ "000000FF");
								}
								else if (i == 4 && j == 5) {
									//5/0/4/5-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0504"+ "05"+ inttoHexString(t20ok_revereffect)+ "000000FF");
								}
								else if (i == 4 && j == 6) {
									//5/0/5/0-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0505"+ "00"+ inttoHexString(effect_d_level_data[t20ok_echoeffect])+"000000FF");
								}
								else if (i == 4 && j == 7) {
									//5/0/5/1-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0505"+ "01"+ inttoHexString(effect_f_back_data[t20ok_echoeffect])	+ "000000FF");
								}
								else if (i == 4 && j == 8) {
									//5/0/5/2-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0505"+ "02"+ inttoHexString(effect_d_time_data[t20ok_echoeffect])+ "000000FF");
								}
								else if (i == 4 && j == 9) {
									//5/0/5/3-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0505"+ "03"+ inttoHexString(t20ok_echoeffect)+ "000000FF");
								}
								else if (i == 4 && j == 10) {
									//5/0/5/4-
									ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0505"+ "04"+ inttoHexString(t20ok_echoeffect)+ "000000FF");
								}

								// Converts the frame to unsigned values so the log shows group,
								// item, sub-item and value as 0..255. Indexes 2 to 5 require a
								// frame of at least 6 bytes.
								int data[] = bytetoint(ChoiceActivity.WriteBytes);
								Log.i("tag", "senddataOK:"+i+","+j+",data:"+data[2]+","+data[3]+","+data[4]+",value:"+data[5]);

								try {
									if (((ChoiceActivity.characteristic
											.getProperties() | BluetoothGattCharacteristic.PROPERTY_READ) > 0) || ChoiceActivity.mConnected) {
										// Before each write, turns off notifications on the stored
										// notify characteristic and forgets it. Once it is null,
										// later runs skip this step.
										if (ChoiceActivity.mNotifyCharacteristic != null) {
											ChoiceActivity.mBluetoothLeService
													.setCharacteristicNotification(
															ChoiceActivity.mNotifyCharacteristic,
															false);
											ChoiceActivity.mNotifyCharacteristic = null;
										}

										// The value must be set on the characteristic before
										// writeCharacteristic, which sends whatever value the
										// characteristic currently holds.
										ChoiceActivity.characteristic
												.setValue(ChoiceActivity.WriteBytes);
										ChoiceActivity.mBluetoothLeService
												.writeCharacteristic(ChoiceActivity.characteristic);
									}

								} catch (Exception ee) {
									// Any exception ends this run quietly. Because the flag was
									// already cleared, that frame is dropped.
									return;
								}
								// Returning here drains the queue at one frame per 300 ms. For
								// example, 7 flagged cells take about 2.1 s to send.
								return;
							}
						}
				}
			}
		}
	};

	/**
	 * Timer.schedule with a period runs task first after 100 ms and then every 300 ms after each
	 * run. A second call makes Timer throw IllegalStateException because task is already
	 * scheduled; it is caught, so the existing schedule stays in place.
	 */
	public static void goTheTimer() {
		try {
			timer1.schedule(task, 100, 300);
		} catch (Exception e) {
		}
	}

	// 字符串转成数据
	public static byte[] hexStringToBytes(String hexString) {
		// A null or empty input gives null instead of an empty array.
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// Each byte takes two characters, so for an odd-length string the last character is
		// ignored.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The high digit is shifted left 4 bits and ORed with the low digit. For example, "FE"
			// gives 15<<4 | 14 = 254, stored as the signed byte -2.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	public static byte charToByte(char c) {
		// A digit's position in this string is its value, and the input was already upper-cased. A
		// character outside the set yields -1.
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	public static String inttoHexString(int i) {
		// Pads single digits to two. For example, 5 gives "05" and 255 gives "FF", but 256 stays
		// "100" and negatives give eight digits.
		String str = Integer.toHexString(i).toUpperCase();
		if (str.length() == 1) {
			str = "0" + str;
		}
		return str;
	}

	/**
	 * ByteArrayInputStream.read returns each byte as 0..255, so the signed byte -2 (0xFE) becomes
	 * 254. That is why findHeader can compare against sums of unsigned values.
	 */
	public static int[] bytetoint(byte[] buffer) {
		int[] iarr = new int[buffer.length];
		for (int i = 0; i < buffer.length; i++) {
			ByteArrayInputStream bis = new ByteArrayInputStream(
					new byte[] { buffer[i] });
			iarr[i] = bis.read();
		}
		return iarr;
	}

	// 判断g的前j个元素是否都出现在buffer1的前m个元素中，是返回1，否返回0
	public static int isSubset(int buffer1[], int g[], int m, int j) {
		// Each of the first j elements of g is searched for among the first m of buffer1, ignoring
		// order and duplicates. For example, g = {1,2} with buffer1 = {2,5,1} and m = 3 returns 1,
		// and j = 0 always returns 1.
		int i = 0;
		for (i = 0; i < j; i++) {
			int r = 0;
			for (r = 0; r < m; r++)
				if (g[i] == buffer1[r])
					break;
			// r reaches m only when the inner loop ends without a break, meaning g[i] was not
			// found.
			if (r == m)
				return 0;
		}
		return 1;
	}

	// 查找相邻两个数之和为0x10d的位置，没有则返回0
	public static int findHeader(int buffer[], int m) {
		// 0x10D = 269 = 0xFE + 0x0D, the two header bytes that start every frame built in task.
		// Any adjacent pair with the same sum also matches, and the first match wins.
		for (int i = 0; i < m - 3; i++) {
			if (buffer[i] + buffer[i + 1] == 0x10d)
				return i;
		}// 这里的指令长度一定要3个byte或以上
		// A result of 0 covers both a match at index 0 and no match at all.
		return 0;
	}

	// 删除指定字节
	public static void dropReceived(int count) {
		// Shifts the first dataIndex-count entries left by count, overwriting the first count.
		// count must be between 0 and dataIndex, or dataIndex goes out of range.
		for (int i = 0; i < ChoiceActivity.dataIndex - count; i++) {
			ChoiceActivity.intData[i] = ChoiceActivity.intData[i + count];
		}
		// For example, with dataIndex 10 and count 4, entries 4..9 move to 0..5 and dataIndex
		// becomes 6.
		ChoiceActivity.dataIndex -= count;
	}

	// 群格式化
	public static void formatall() {
		// Only ch3effect comes from received data, byte 4 of intData. Every other field gets a
		// fixed value. Nothing is sent from here; a value reaches the device only when its
		// sendDataMark cell is flagged.
		t800_ch3effect=ChoiceActivity.intData[4];
		t800_ch3low=10;
		t800_ch3middle=10;
		t800_ch3high=10;
		t800_ch4effect=20;//3/0/2/0-
		t800_ch4low=10;
		t800_ch4middle=10;
		t800_ch4high=10;
		t800_ch1effect=20;//6/0/2/0-
		t800_ch1low=10;
		t800_ch1middle=10;
		t800_ch1high=10;
		t20ch2_priority=0;//6/0/4/0-
		t800_ch2effect=20;
		t800_ch2low=10;
		t800_ch2middle=10;
		t800_ch2high=10;
		auxdata_oneorall=0;
		auxdata_record=0;
		t800_ch56low=10;
		t800_ch56middle=10;
		t800_ch56high=10;

		aux_disappear_data=0;
		t800_effectfbc=1;
		// Reverb and echo are set to 1, which also makes index 1 the slot used from the effect
		// tables in rows 4 of task.
		t20ok_revereffect=1;
		t20ok_echoeffect=1;

		t800_effecteq1=15;
		t800_effecteq2=15;
		t800_effecteq3=15;
		t800_effecteq4=15;
		t800_effecteq5=15;
		t800_effecteq6=15;
		t800_effecteq7=15;

	}
}
