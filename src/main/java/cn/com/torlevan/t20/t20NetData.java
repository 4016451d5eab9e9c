/*
 * Holds device settings in static fields and turns pending changes into fixed-layout byte frames
 * written over Bluetooth LE. A cell of sendDataMark set to 1 marks which setting to send.
 * goTheTimer starts task, which every 300 ms takes the first set cell in row-major order, clears
 * it, builds a 20-hex-digit frame from the matching field, converts it with hexStringToBytes and
 * writes it through ChoiceActivity's characteristic and service. formatall loads default values,
 * some copied from ChoiceActivity.intData, while dropReceived, findHeader, isSubset and bytetoint
 * are helpers over int arrays.
 */
package cn.com.torlevan.t20;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * All members are static, so every caller shares one copy of the settings, the flag table and the
 * one timer.
 */
public class t20NetData
{
	static public int power_data;				//开关机
	static public int guitar_volume ;			//吉他音量
	static public int t20music_channel ;			//媒体选择
	static public int t20ch2_priority ;			//双咪优先
	static public int aux_volume ;				//音乐媒体音量
	static public int mic_volume ;				//麦克风音量
	static public int guitar_effectlevel ;		//吉他效果深度
	/**
	 * Pending-send flags indexed [row][column]; a cell set to 1 asks task to send one frame. Only
	 * rows 0 to 3 and the columns tested in run have frames. Row 0 columns 7 and 8 also need
	 * t20ok_revereffect or t20ok_echoeffect in 1 to 4, and row 1 columns 2 and 5 to 11 need
	 * t20guitartype 0 or 1. Any other set cell is cleared without a send.
	 */
	static public int[][] sendDataMark = new int[20][20];
	static public int mic_effect_data ;			//话筒效果
	static public int mic_eq1_data ;				//话筒1
	static public int mic_eq2_data ;				//话筒2
	static public int mic_eq3_data ;				//话筒3
	static public int mic_eq4_data ;				//话筒4
	static public int mic_eq5_data ;				//话筒5
	static public int mic_eq6_data ;				//话筒6
	static public int mic_eq7_data ;				//话筒7
	static public int mic_anti_data ;				//话筒抗X
	static public int t20ok_revereffect ;			//混响效果
	static public int t20ok_echoeffect ;			//回音效果
	/**
	 * Selects the guitar table task reads. 0 picks t20type1 and t20guitareq[0], 1 picks t20type2
	 * and t20guitareq[1], and any other value sends no type or band frame.
	 */
	static public int t20guitartype = 0;
	/**
	 * Preset index 0 to 4 into t20guitareq[0], also sent as the value of the type frame while
	 * t20guitartype is 0.
	 */
	static public int t20type1 = 0;
	/**
	 * Preset index 0 to 4 into t20guitareq[1], also sent as the value of the type frame while
	 * t20guitartype is 1.
	 */
	static public int t20type2 = 0;
	/**
	 * Four stored reverb levels, one for each t20ok_revereffect value from 1 to 4. Flag [0][7]
	 * sends only the one matching the current effect.
	 */
	static public int t20ok_reverlevel1 ;
	static public int t20ok_reverlevel2; 
	static public int t20ok_reverlevel3 ;
	static public int t20ok_reverlevel4 ;
	/**
	 * Four stored echo levels, chosen by t20ok_echoeffect 1 to 4 when flag [0][8] is sent.
	 */
	static public int t20ok_echolevel1 ;
	static public int t20ok_echolevel2 ;
	static public int t20ok_echolevel3 ;
	static public int t20ok_echolevel4 ;
	static public int auxdata_up ;
	static public int auxdata_down ;
	static public int auxdata_record ;
	static public int auxdata_play ;
	static public int auxdata_oneorall ;
	static public int headphone_data = 0;
	static public int aux_eq1_data ;
	static public int aux_eq2_data ;
	static public int aux_eq3_data ;
	static public int aux_eq4_data ;
	static public int aux_eq5_data ;
	static public int aux_eq6_data ;
	static public int aux_eq7_data ;
	static public int t20_information;
	static public int aux_3d_data ;//功放音乐媒体3D
	static public int aux_disappear_data ;//功放音乐媒体弱化
	/**
	 * Guitar band values indexed [table 0..1][preset 0..4][band 0..6]. Flags [1][5] to [1][11]
	 * send bands 0 to 6 of the preset picked by t20guitartype with t20type1 or t20type2. For
	 * example, t20guitartype 1, t20type2 3 and flag [1][9] send t20guitareq[1][3][4] under code
	 * 0405.
	 */
	static public int[][][] t20guitareq = new int[2][5][7];
	static public int t20_maineffect_mode;
	static public int main_volume;


	/**
	 * One shared java.util.Timer whose background thread runs task. Creating it at class load
	 * starts that thread, which is not a daemon.
	 */
	public static Timer timer1 = new Timer();
	public static boolean timeronoff = false;
	/**
	 * Runs task after 100 ms and then every 300 ms. A second call, or a call after timer1 is
	 * cancelled, throws IllegalStateException, because a TimerTask can be scheduled only once and
	 * a cancelled Timer takes no tasks. The catch drops that exception, so the first schedule
	 * stays the only one.
	 */
	public static void goTheTimer() {
		
			try {
				timer1.schedule(task, 100, 300);
			} catch (Exception e) {
			}
	
	}

	/**
	 * Sends at most one pending frame per tick, on the timer thread, and only while
	 * ChoiceActivity.mConnected and correctService are true and model equals 4. The row-major scan
	 * lets lower rows and columns go first: with flags [3][0] and [0][4] both set, one tick sends
	 * main_volume and the next sends aux_volume, so n pending flags take about n times 300 ms.
	 */
	public static TimerTask task = new TimerTask() {
		public void run() {
		if (ChoiceActivity.mConnected && ChoiceActivity.correctService && ChoiceActivity.model == 4) {
	    	 // While the guard is false, no flag is read or cleared, so flags set meanwhile wait
	    	 // until the guard holds.
	    	 for (int i = 0; i < 20; i++) {
				for (int j = 0; j < 20; j++) {
					if (sendDataMark[i][j] == 1) {
						// The flag is cleared before the frame is built, so a flag whose frame
						// matches nothing or whose write fails is dropped rather than retried.
						// Setting a cell again while it is pending adds nothing, because one cell
						// holds one request.
						sendDataMark[i][j] = 0;
						// This cell builds no frame, so whatever bytes WriteBytes already holds
						// from the previous send are written again.
						if (i == 0 && j == 0) {

						} else if (i == 0 && j == 1) {
							// A fixed frame carrying no field value.
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"AA"+"0000"+"000000"+"00"+"FF");
						} else if (i == 0 && j == 2) {
							// Each frame is FE, 0D, a group byte, a four-digit code, the value as
							// two hex digits, then 0000, 00 and FF: 20 digits, 10 bytes. The value
							// must be 0 to 255 to keep that layout; 300 gives 12C and a 21-digit
							// string. For headphone_data 1 the string is FE0D01010001000000FF.
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"01"+"0100"+inttoHexString(headphone_data)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 3) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"01"+"0200"+"000000"+"00"+"FF");//功放上面包含了主效果开关
						} else if (i == 0 && j == 4) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0100"+inttoHexString(main_volume)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 5) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0200"+inttoHexString(t20ok_revereffect)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 6) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0300"+inttoHexString(t20ok_echoeffect)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 7 && t20ok_revereffect == 1) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0400"+inttoHexString(t20ok_reverlevel1)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 7 && t20ok_revereffect == 2) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0400"+inttoHexString(t20ok_reverlevel2)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 7 && t20ok_revereffect == 3) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0400"+inttoHexString(t20ok_reverlevel3)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 7 && t20ok_revereffect == 4) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0400"+inttoHexString(t20ok_reverlevel4)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 8 && t20ok_echoeffect == 1) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0500"+inttoHexString(t20ok_echolevel1)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 8 && t20ok_echoeffect == 2) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0500"+inttoHexString(t20ok_echolevel2)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 8 && t20ok_echoeffect == 3) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0500"+inttoHexString(t20ok_echolevel3)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 8 && t20ok_echoeffect == 4) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0500"+inttoHexString(t20ok_echolevel4)+"0000"+"00"+"FF");
						} else if (i == 0 && j == 9) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"05"+"0600"+inttoHexString(t20_maineffect_mode)+"0000"+"00"+"FF");
						} else if (i == 1 && j == 0) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0100"+inttoHexString(guitar_volume)+"0000"+"00"+"FF");
						} else if (i == 1 && j == 1) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0200"+inttoHexString(guitar_effectlevel)+"0000"+"00"+"FF");
						} else if (i == 1 && j == 2 && t20guitartype == 0) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0300"+inttoHexString(t20type1)+"0000"+"00"+"FF");
						} else if (i == 1 && j == 2 && t20guitartype == 1) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0301"+inttoHexString(t20type2)+"0000"+"00"+"FF");
						}else if (i == 1 && j == 4) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0400"+"000000"+"00"+"FF");
						} else if (i == 1 && j == 5 && t20guitartype == 0) {
							switch (t20type1) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[0][0][0])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[0][1][0])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[0][2][0])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[0][3][0])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[0][4][0])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 6 && t20guitartype == 0) {
							switch (t20type1) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[0][0][1])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[0][1][1])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[0][2][1])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[0][3][1])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[0][4][1])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 7 && t20guitartype == 0) {
							switch (t20type1) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[0][0][2])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[0][1][2])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[0][2][2])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[0][3][2])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[0][4][2])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 8 && t20guitartype == 0) {
							switch (t20type1) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[0][0][3])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[0][1][3])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[0][2][3])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[0][3][3])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[0][4][3])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 9 && t20guitartype == 0) {
							switch (t20type1) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[0][0][4])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[0][1][4])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[0][2][4])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[0][3][4])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[0][4][4])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 10 && t20guitartype == 0) {
							switch (t20type1) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[0][0][5])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[0][1][5])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[0][2][5])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[0][3][5])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[0][4][5])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 11 && t20guitartype == 0) {
							switch (t20type1) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[0][0][6])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[0][1][6])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[0][2][6])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[0][3][6])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[0][4][6])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 5 && t20guitartype == 1) {
							switch (t20type2) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[1][0][0])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[1][1][0])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[1][2][0])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[1][3][0])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0401"+inttoHexString(t20guitareq[1][4][0])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 6 && t20guitartype == 1) {
							switch (t20type2) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[1][0][1])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[1][1][1])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[1][2][1])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[1][3][1])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0402"+inttoHexString(t20guitareq[1][4][1])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 7 && t20guitartype == 1) {
							switch (t20type2) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[1][0][2])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[1][1][2])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[1][2][2])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[1][3][2])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0403"+inttoHexString(t20guitareq[1][4][2])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 8 && t20guitartype == 1) {
							switch (t20type2) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[1][0][3])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[1][1][3])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[1][2][3])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[1][3][3])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0404"+inttoHexString(t20guitareq[1][4][3])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 9 && t20guitartype == 1) {
							switch (t20type2) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[1][0][4])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[1][1][4])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[1][2][4])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[1][3][4])+"0000"+"00"+"FF");
								break;
							case 4:
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0405"+inttoHexString(t20guitareq[1][4][4])+"0000"+"00"+"FF");
										break;
							}
						} else if (i == 1 && j == 10 && t20guitartype == 1) {
							switch (t20type2) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[1][0][5])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[1][1][5])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[1][2][5])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[1][3][5])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0406"+inttoHexString(t20guitareq[1][4][5])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 1 && j == 11 && t20guitartype == 1) {
							switch (t20type2) {
							case 0:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[1][0][6])+"0000"+"00"+"FF");
								break;
							case 1:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[1][1][6])+"0000"+"00"+"FF");
								break;
							case 2:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[1][2][6])+"0000"+"00"+"FF");
								break;
							case 3:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[1][3][6])+"0000"+"00"+"FF");
								break;
							case 4:
								ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"02"+"0407"+inttoHexString(t20guitareq[1][4][6])+"0000"+"00"+"FF");
								break;
							}
						} else if (i == 2 && j == 0) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0100"+inttoHexString(mic_volume)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 1) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0200"+inttoHexString(mic_effect_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 2) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0400"+"000000"+"00"+"FF");
						} else if (i == 2 && j == 3) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0401"+inttoHexString(mic_eq1_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 4) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0402"+inttoHexString(mic_eq2_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 5) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0403"+inttoHexString(mic_eq3_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 6) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0404"+inttoHexString(mic_eq4_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 7) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0405"+inttoHexString(mic_eq5_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 8) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0406"+inttoHexString(mic_eq6_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 9) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0407"+inttoHexString(mic_eq7_data)+"0000"+"00"+"FF");
						} else if (i == 2 && j == 10) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"03"+"0300"+inttoHexString(t20ch2_priority)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 0) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0100"+inttoHexString(aux_volume)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 1) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0201"+inttoHexString(t20music_channel)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 2) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0301"+inttoHexString(auxdata_up)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 3) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0302"+inttoHexString(auxdata_play)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 4) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0303"+inttoHexString(auxdata_down)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 5) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0304"+"000000"+"00"+"FF");
						} else if (i == 3 && j == 6) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0305"+"000000"+"00"+"FF");
						} else if (i == 3 && j == 7) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0306"+inttoHexString(auxdata_record)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 8) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0400"+"000000"+"00"+"FF");
						} else if (i == 3 && j == 9) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0401"+inttoHexString(aux_eq1_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 10) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0402"+inttoHexString(aux_eq2_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 11) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0403"+inttoHexString(aux_eq3_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 12) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0404"+inttoHexString(aux_eq4_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 13) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0405"+inttoHexString(aux_eq5_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 14) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0406"+inttoHexString(aux_eq6_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 15) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0407"+inttoHexString(aux_eq7_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 16) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0501"+inttoHexString(aux_3d_data)+"0000"+"00"+"FF");
						} else if (i == 3 && j == 17) {
							ChoiceActivity.WriteBytes = hexStringToBytes("FE"+"0D"+"04"+"0502"+inttoHexString(aux_disappear_data)+"0000"+"00"+"FF");
						} else {
							// A flag whose condition matches no frame, such as a reverb level
							// while the reverb effect is 0, sends nothing this tick.
							return;
						}
						//发送
					    bytetoint(ChoiceActivity.WriteBytes);
							// Any exception in this block is discarded, for example a
							// NullPointerException when ChoiceActivity.characteristic is null.
							// Since the flag is already cleared, that frame is lost.
							int charaProp = 0;
							try {
								charaProp = ChoiceActivity.characteristic
										.getProperties();
								if ((charaProp | BluetoothGattCharacteristic.PROPERTY_READ) > 0 || ChoiceActivity.mConnected)
								{
									// A set notify characteristic has its notifications turned off
									// and is cleared before the write. After that first send
									// mNotifyCharacteristic stays null, and this step is skipped
									// until something sets it again.
									if (ChoiceActivity.mNotifyCharacteristic != null) {
										/* 设置自动向APP发送数据 启用或禁用在给定的特征通知 */
										ChoiceActivity.mBluetoothLeService
												.setCharacteristicNotification(
														ChoiceActivity.mNotifyCharacteristic,
														false);
										ChoiceActivity.mNotifyCharacteristic = null;
									}
										// The frame is stored on the characteristic with setValue
										// before the write call, which is passed only the
										// characteristic.
										ChoiceActivity.characteristic
												.setValue(ChoiceActivity.WriteBytes);// 设置需要发送的数据
										ChoiceActivity.mBluetoothLeService// 开始写入数据发送
												.writeCharacteristic(ChoiceActivity.characteristic);
								}

							} catch (Exception e) {

							}
						
						// Returning after one send keeps each tick to a single frame, and the
						// remaining flags wait for later ticks.
						return;
					}
				}
			}
	}
	   }
	};
	
	/**
	 * Turns each pair of hex digits into one byte, high digit first: 1A gives 1 << 4 | 10 = 26.
	 * Null or empty input returns null. Lowercase letters work after toUpperCase, and a non-hex
	 * character yields -1 from charToByte instead of a digit.
	 */
	public static byte[] hexStringToBytes(String hexString) {
		if (hexString == null || hexString.equals("")) {
			return null;
		}
		hexString = hexString.toUpperCase();
		// Integer division: 21 digits give 10 bytes, and the last digit is ignored after the
		// earlier pairs are read.
		int length = hexString.length() / 2;
		char[] hexChars = hexString.toCharArray();
		byte[] d = new byte[length];
		for (int i = 0; i < length; i++) {
			int pos = i * 2;
			// The cast keeps the low 8 bits, so pair values 128 to 255 become negative bytes; for
			// example, C8 is 200 and is stored as -56.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
		}
		return d;
	}

	/**
	 * Returns the character's position in 0123456789ABCDEF, so C gives 12. A character not in that
	 * string, lowercase included, gives -1.
	 */
	public static byte charToByte(char c) {
		return (byte) "0123456789ABCDEF".indexOf(c);
	}

	/*
	 * 10进制转16进制
	 */
	public static String inttoHexString(int number) {
		// Produces uppercase hex and pads only a single digit: 10 gives 0A, 200 gives C8 and 300
		// gives 12C. Negative values give eight digits, so -1 gives FFFFFFFF.
		String tempStr = Integer.toHexString(number).toUpperCase();
		if (tempStr.length() == 1) {
			return "0" + tempStr;
		} else {
			return tempStr;
		}
	}

	/*
	 * byte[]转int数组
	 */
	public static int[] bytetoint(byte[] bytearray) {
		// ByteArrayInputStream.read returns the next byte as 0 to 255, so signed bytes come out
		// unsigned: -1 gives 255 and 26 stays 26. A null array throws NullPointerException on its
		// length.
		int[] intarray = new int[bytearray.length];
		for (int i = 0; i < bytearray.length; i++) {
			byte[] bb = new byte[1];
			bb[0] = bytearray[i];
			ByteArrayInputStream bais = new ByteArrayInputStream(bb);
			intarray[i] = bais.read();
		}
		return intarray;
	}

	// 判断arr2中的数字是否都在arr1中出现
	public static int isSubset(int[] arr1, int[] arr2, int n1, int n2) {
		// Returns 1 when each of the first n2 values of arr2 occurs among the first n1 values of
		// arr1, and 0 otherwise. Repeats in arr2 need only one match, and n2 of 0 returns 1.
		// Example: arr1 {3,5,7} with arr2 {7,3,7} gives 1, while arr2 {7,4} gives 0 at 4. n1 and
		// n2 must not exceed the array lengths.
		int i;
		int j;
		for (j = 0; j < n2; j++) {
			for (i = 0; i < n1; i++) {
				if (arr2[j] == arr1[i]) {
					break;
				}
			}
			// The inner loop leaves i at n1 only when no break happened, which means arr2[j] was
			// not found.
			if (i == n1) {
				return 0;
			}
		}
		return 1;
	}

	/* 寻找头部函数 */
	public static int findHeader(int[] a, int n) {
		// 遍历每一个数字
		for (int i = 0; i < n - 3; i++) {
			// Returns the first index whose value plus the next value equals 269. Since i stops at
			// n - 4, a pair starting in the last three positions is never checked. Example: a {1,
			// 2, 200, 69, 5, 6, 7} with n 7 checks i 0 to 3 and returns 2.
			if (a[i] + a[i + 1] == 269) {
				return i;
			}
		}
		// No match also returns 0, the same result as a match at index 0.
		return 0;
	}

	/* 删除多余的数据 */
	public static void dropReceived(int count) {
		// Drops the first count received values by shifting the rest to the front. For example,
		// dataIndex 30 and count 10 move items 10..29 to 0..19, and dataIndex becomes 20. count
		// must be between 0 and dataIndex.
		for (int i = 0; i < ChoiceActivity.dataIndex - count; i++) {
			// Copying upward from index 0 reads each source, count places ahead, before any write
			// reaches it, so the forward loop loses no data.
			ChoiceActivity.intData[i] = ChoiceActivity.intData[count + i];
		}
		ChoiceActivity.dataIndex = ChoiceActivity.dataIndex - count;
	}

	/* 初始化所有数据 */
	public static void formatall() {
        // Resets settings to defaults and copies mic_effect_data, t20ch2_priority and the seven
        // mic EQ values from ChoiceActivity.intData[24] to [32], so intData needs at least 33
        // entries. No sendDataMark flags are set, so nothing is sent until a flag is set, and the
        // volumes, headphone_data, power_data and several other fields keep their values.
        guitar_effectlevel = 20 ;
        t20guitartype = 0 ;      //吉他效果类型
        t20type1 = 0;
        t20type2 = 0;
        mic_effect_data = ChoiceActivity.intData[24];
        t20ch2_priority = ChoiceActivity.intData[25];
        mic_eq1_data = ChoiceActivity.intData[26];				//话筒1
    	mic_eq2_data = ChoiceActivity.intData[27];				//话筒2
    	mic_eq3_data = ChoiceActivity.intData[28];				//话筒3
    	mic_eq4_data = ChoiceActivity.intData[29];				//话筒4
    	mic_eq5_data = ChoiceActivity.intData[30];				//话筒5
    	mic_eq6_data = ChoiceActivity.intData[31];				//话筒6
    	mic_eq7_data = ChoiceActivity.intData[32];				//话筒7
		auxdata_record = 0;
		auxdata_oneorall = 0 ;
		aux_eq1_data = 15 ;
		aux_eq2_data = 15 ;
		aux_eq3_data = 15 ;
		aux_eq4_data = 15 ;
		aux_eq5_data = 15 ;
		aux_eq6_data = 15 ;
		aux_eq7_data = 15 ;
		aux_3d_data = 0 ;//功放音乐媒体3D
		aux_disappear_data = 0;//功放音乐媒体弱化
		// Both effects start at 0, so flags [0][7] and [0][8] send nothing until the matching
		// effect is set to 1 to 4.
		t20ok_revereffect = 0 ;			//混响效果
		t20ok_echoeffect = 0 ;			//回音效果
		t20_maineffect_mode = 0;
		t20_information = 2;
		t20ok_reverlevel1 = 9 ;
		t20ok_reverlevel2 = 9 ;
		t20ok_reverlevel3 = 9 ;
		t20ok_reverlevel4 = 9 ;
		t20ok_echolevel1 = 9 ;
		t20ok_echolevel2 = 9 ;
		t20ok_echolevel3 = 9 ;
		t20ok_echolevel4 = 9 ;
		// Preset 0 of each table is flat at 15 in all seven bands. The other presets are written
		// as a number minus 9, so 22-9 stores 13, and the stored result is what a frame carries.
		t20guitareq[0][0][0] = 15;
		t20guitareq[0][0][1] = 15;
		t20guitareq[0][0][2] = 15;
		t20guitareq[0][0][3] = 15;
		t20guitareq[0][0][4] = 15;
		t20guitareq[0][0][5] = 15;
		t20guitareq[0][0][6] = 15;
		t20guitareq[0][1][0] = 22-9;
		t20guitareq[0][1][1] = 26-9;
		t20guitareq[0][1][2] = 18-9;
		t20guitareq[0][1][3] = 16-9;
		t20guitareq[0][1][4] = 26-9;
		t20guitareq[0][1][5] = 31-9;
		t20guitareq[0][1][6] = 29-9;
		t20guitareq[0][2][0] = 27-9;
		t20guitareq[0][2][1] = 26-9;
		t20guitareq[0][2][2] = 20-9;
		t20guitareq[0][2][3] = 16-9;
		t20guitareq[0][2][4] = 19-9;
		t20guitareq[0][2][5] = 28-9;
		t20guitareq[0][2][6] = 23-9;
		t20guitareq[0][3][0] = 24-9;
		t20guitareq[0][3][1] = 27-9;
		t20guitareq[0][3][2] = 19-9;
		t20guitareq[0][3][3] = 14-9;
		t20guitareq[0][3][4] = 21-9;
		t20guitareq[0][3][5] = 27-9;
		t20guitareq[0][3][6] = 19-9;
		t20guitareq[0][4][0] = 28-9;
		t20guitareq[0][4][1] = 25-9;
		t20guitareq[0][4][2] = 19-9;
		t20guitareq[0][4][3] = 15-9;
		t20guitareq[0][4][4] = 25-9;
		t20guitareq[0][4][5] = 29-9;
		t20guitareq[0][4][6] = 17-9;
		// Table 1 uses the same layout. With t20guitartype 1 and t20type2 2, flag [1][5] sends
		// t20guitareq[1][2][0] = 27-9 = 18, which appears as 12 in the frame's hex.
		t20guitareq[1][0][0] = 15;
		t20guitareq[1][0][1] = 15;
		t20guitareq[1][0][2] = 15;
		t20guitareq[1][0][3] = 15;
		t20guitareq[1][0][4] = 15;
		t20guitareq[1][0][5] = 15;
		t20guitareq[1][0][6] = 15;
		t20guitareq[1][1][0] = 30-9;
		t20guitareq[1][1][1] = 34-9;
		t20guitareq[1][1][2] = 27-9;
		t20guitareq[1][1][3] = 18-9;
		t20guitareq[1][1][4] = 24-9;
		t20guitareq[1][1][5] = 26-9;
		t20guitareq[1][1][6] = 31-9;
		t20guitareq[1][2][0] = 27-9;
		t20guitareq[1][2][1] = 28-9;
		t20guitareq[1][2][2] = 26-9;
		t20guitareq[1][2][3] = 21-9;
		t20guitareq[1][2][4] = 22-9;
		t20guitareq[1][2][5] = 34-9;
		t20guitareq[1][2][6] = 31-9;
		t20guitareq[1][3][0] = 31-9;
		t20guitareq[1][3][1] = 24-9;
		t20guitareq[1][3][2] = 19-9;
		t20guitareq[1][3][3] = 26-9;
		t20guitareq[1][3][4] = 27-9;
		t20guitareq[1][3][5] = 29-9;
		t20guitareq[1][3][6] = 32-9;
		t20guitareq[1][4][0] = 28-9;
		t20guitareq[1][4][1] = 29-9;
		t20guitareq[1][4][2] = 25-9;
		t20guitareq[1][4][3] = 22-9;
		t20guitareq[1][4][4] = 26-9;
		t20guitareq[1][4][5] = 29-9;
		t20guitareq[1][4][6] = 27-9;
	}

}
