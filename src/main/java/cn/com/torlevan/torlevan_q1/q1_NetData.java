/*
 * Keeps the app's copy of the device settings as static fields and sends changed settings to the
 * device as ten-byte frames over a Bluetooth LE characteristic. Other code updates a setting field
 * and raises the matching flag in sendDataMark. The timer task started by goTheTimer polls those
 * flags every 300 ms, clears the first raised one, builds a frame from the current value with
 * hexStringToBytes and inttoHexString, and writes it through ChoiceActivity. Because the value is
 * read at send time, several changes to one setting before a tick go out as one frame carrying the
 * latest value. bytetoint, isSubset and findHeader are standalone helpers for int-array views of
 * byte data.
 */
package cn.com.torlevan.torlevan_q1;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Q1网络传输数据
 */
public class q1_NetData {
	/**
	 * Mode value placed in the value byte of the frames for flags (0,2) and (0,3); the default 9
	 * is sent as 09.
	 */
	static public int tcMode = 9;

	static public boolean forload = false;

	// 主动查询的间隔
	static public Timer timer1 = new Timer();
	static public boolean timeronoff = false;
	/**
	 * Starts periodic polling on the Timer's own background thread: the first run comes after 100
	 * ms, then one every 300 ms. A TimerTask can be scheduled only once, so a second call makes
	 * Timer.schedule throw IllegalStateException, which the empty catch swallows while the first
	 * schedule keeps running.
	 */
	static public void goTheTimer() {
		try {
			timer1.schedule(task, 100, 300);// 间隔时间
		} catch (Exception e) {
		}
    }
	/**
	 * Each run sends at most one frame, so a backlog of n raised flags takes about n × 300 ms to
	 * drain.
	 */
	public static TimerTask task = new TimerTask() {

		@Override
		public void run() {
			// Becomes false once a flag has been handled, which lets the outer loop stop as well.
			boolean notSent=true;
			//发送写入定时器
			if (ChoiceActivity.mConnected && ChoiceActivity.correctService) {
				if (ChoiceActivity.model >= 1 || ChoiceActivity.model <= 2)
				Log.i("tag", "ttttttttyyyyytttttttt:");
				// Scans rows, then columns, so lower (i, j) cells go first: if (0,2) and (1,0) are
				// both raised, (0,2) is sent on this tick and (1,0) on the next.
				for (int i = 0; i < 20; i++) {
					for (int j = 0; j < 20; j++) {
						if (sendDataMark[i][j] == 1) {
							// Cleared before the frame is built, so a flag raised again while this
							// frame is being sent stays set for a later tick.
							sendDataMark[i][j] = 0;
							// (0,0) 与未匹配的标记沿用上一次的写入数据
							if(i==0&&j==0){
							}else if (i == 0 && j == 1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0DAA000000000000FF");// 目前设备状态
							} else if (i == 0 && j == 2) {
								// Each frame is FE 0D, a group byte, a sub-item byte, an index
								// byte, the value byte, three zero bytes and FF. With tcMode = 9
								// this gives FE 0D 01 01 00 09 00 00 00 FF, ten bytes.
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010100" + inttoHexString(tcMode)+ "000000FF");// 切换模式
							} else if (i == 0 && j == 3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010200" + inttoHexString(tcMode)+ "000000FF");// 设备模式
							} else if (i == 1 && j == 0) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020100"+ inttoHexString(guitar_volume) + "000000FF");// 吉他音量
							} else if (i == 1 && j == 1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020200"+ inttoHexString(guitar_effectlevel) + "000000FF");// 电吉他效果器电平
							} else if (i == 1 && j == 2) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020300"+ inttoHexString(guitar_a_amplifier) + "000000FF");// 箱型模拟器
							} else if (i == 1 && j == 3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020301"+ inttoHexString(guitar_a_level) + "000000FF");
							} else if (i == 1 && j == 4) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020302"+ inttoHexString(guitar_a_gain) + "000000FF");
							} else if (i == 1 && j == 5) {
								// EQ bands 1 to 7 use index bytes 01 to 07 under sub-item 04, with
								// one flag per band at j = 5 to 11.
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020401"+ inttoHexString(guitar_eq1_data) + "000000FF");// 电吉他eq音量调整功能
							} else if (i == 1 && j == 6) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020402"+ inttoHexString(guitar_eq2_data) + "000000FF");
							} else if (i == 1 && j == 7) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020403"+ inttoHexString(guitar_eq3_data) + "000000FF");
							} else if (i == 1 && j == 8) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020404"+ inttoHexString(guitar_eq4_data) + "000000FF");
							} else if (i == 1 && j == 9) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020405"+ inttoHexString(guitar_eq5_data) + "000000FF");
							} else if (i == 1 && j == 10) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020406"+ inttoHexString(guitar_eq6_data) + "000000FF");
							} else if (i == 1 && j == 11) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020407"+ inttoHexString(guitar_eq7_data) + "000000FF");
							} else if (i == 1 && j == 12) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020500"+ inttoHexString(guitar_b_modulation) + "000000FF");
							} else if (i == 1 && j == 13&&guitar_b_modulation==1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"+ inttoHexString(guitar_b_level) + "000000FF");
							} else if (i == 1 && j == 14&&guitar_b_modulation==1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"+ inttoHexString(guitar_b_tone) + "000000FF");
							} else if (i == 1 && j == 15&&guitar_b_modulation==1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"+ inttoHexString(guitar_b_gain) + "000000FF");
							} else if (i == 1 && j == 13&&guitar_b_modulation==2) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"+ inttoHexString(guitar_b_level1) + "000000FF");
							} else if (i == 1 && j == 14&&guitar_b_modulation==2) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"+ inttoHexString(guitar_b_tone1) + "000000FF");
							} else if (i == 1 && j == 15&&guitar_b_modulation==2) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"+ inttoHexString(guitar_b_gain1) + "000000FF");
							} else if (i == 1 && j == 13&&guitar_b_modulation==3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020501"+ inttoHexString(guitar_b_level2) + "000000FF");
							} else if (i == 1 && j == 14&&guitar_b_modulation==3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020502"+ inttoHexString(guitar_b_tone2) + "000000FF");
							} else if (i == 1 && j == 15&&guitar_b_modulation==3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020503"+ inttoHexString(guitar_b_gain2) + "000000FF");
							} else if (i == 2 && j == 0) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030100"+ inttoHexString(mic_volume) + "000000FF");// 麦克风音量
							} else if (i == 2 && j == 1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030200"+ inttoHexString(mic_effect_data) + "000000FF");// 麦克风效果器电平
							} else if (i == 2 && j == 2) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030301"+ inttoHexString(mic_eq1_data) + "000000FF");// 麦克风eq音量调整功能
							} else if (i == 2 && j == 3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030302"+ inttoHexString(mic_eq2_data) + "000000FF");
							} else if (i == 2 && j == 4) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030303"+ inttoHexString(mic_eq3_data) + "000000FF");
							} else if (i == 2 && j == 5) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030304"+ inttoHexString(mic_eq4_data) + "000000FF");
							} else if (i == 2 && j == 6) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030305"+ inttoHexString(mic_eq5_data) + "000000FF");
							} else if (i == 2 && j == 7) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030306"+ inttoHexString(mic_eq6_data) + "000000FF");
							} else if (i == 2 && j == 8) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030307"+ inttoHexString(mic_eq7_data) + "000000FF");
							} else if (i == 2 && j == 9) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030400"+ inttoHexString(mic_anti_data) + "000000FF");
							} else if (i == 3 && j == 0) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040100"+ inttoHexString(aux_volume) + "000000FF");// AUX音量
							} else if (i == 3 && j == 1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040200"+ inttoHexString(aux_effect_data) + "000000FF");// AUX效果器电平
							} else if (i == 3 && j == 2) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040301"+ inttoHexString(aux_eq1_data) + "000000FF");// AUX
								// eq音量调整功能
							} else if (i == 3 && j == 3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040302"+ inttoHexString(aux_eq2_data) + "000000FF");
							} else if (i == 3 && j == 4) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040303"+ inttoHexString(aux_eq3_data) + "000000FF");
							} else if (i == 3 && j == 5) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040304"+ inttoHexString(aux_eq4_data) + "000000FF");
							} else if (i == 3 && j == 6) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040305"+ inttoHexString(aux_eq5_data) + "000000FF");
							} else if (i == 3 && j == 7) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040306"+ inttoHexString(aux_eq6_data) + "000000FF");
							} else if (i == 3 && j == 8) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040307"+ inttoHexString(aux_eq7_data) + "000000FF");
							} else if (i == 3 && j == 9) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040400"+ inttoHexString(aux_3d_data) + "000000FF");// aux
								// 3dvirtal
								// surround
							} else if (i == 3 && j == 10) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040500"+ inttoHexString(aux_dynamic_data) + "000000FF");// aux动态公布
							} else if (i == 3 && j == 11) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040600"+ inttoHexString(aux_channel_data) + "000000FF");// AUX左右声道
							} else if (i == 3 && j == 12) {
								// Transport commands carry no variable value: the action is the
								// index byte 00 to 03, and the value byte is always 00.
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04070000000000FF");// USB开始播放
							} else if (i == 3 && j == 13) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04070100000000FF");// USB暂停播放
							} else if (i == 3 && j == 14) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04070200000000FF");// USB快进
							} else if (i == 3 && j == 15) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D04070300000000FF");// USB快退
							} else if (i == 4 && j == 0) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050100"+ inttoHexString(effect_mode_data) + "000000FF");// V-mate模式设置
							} else if (i == 4 && j == 1) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050200"+ inttoHexString(effect_r_level_data) + "000000FF");
							} else if (i == 4 && j == 2) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050300"+ inttoHexString(effect__r_tone_data) + "000000FF");
							} else if (i == 4 && j == 3) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050400"+ inttoHexString(effect_r_time_data) + "000000FF");
							} else if (i == 4 && j == 4) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050500"+ inttoHexString(effect_d_level_data) + "000000FF");// 延迟电平
							} else if (i == 4 && j == 5) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050600"+ inttoHexString(effect_f_back_data) + "000000FF");// 反馈
							} else if (i == 4 && j == 6) {
								ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050700"+ inttoHexString(effect_d_time_data) + "000000FF");// 延迟时间
							}
							// token[2] to token[5] are the group, sub-item, index and value bytes
							// as unsigned numbers; for the tcMode example the log reads
							// data:1,1,0,value:9.
							int[] token = bytetoint(ChoiceActivity.WriteBytes);
							Log.i("tag", "senddata:" + i + "," + j + ",data:"
									+ token[2] + "," + token[3] + "," + token[4]
									+ ",value:" + token[5]);
							try {
								// Any exception from this write path is caught below. The flag has
								// already been cleared, so a frame that fails here is not retried.
								if ((ChoiceActivity.characteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_READ) > 0) {
									if (ChoiceActivity.mNotifyCharacteristic != null) {
										// Notifications on the previously tracked characteristic
										// are switched off and the reference dropped before the
										// write.
										ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(ChoiceActivity.mNotifyCharacteristic,false);
										ChoiceActivity.mNotifyCharacteristic = null;
									}
									// The value must be set on the characteristic before
									// writeCharacteristic, which sends whatever value the
									// characteristic currently holds.
									ChoiceActivity.characteristic.setValue(ChoiceActivity.WriteBytes);
									ChoiceActivity.mBluetoothLeService.writeCharacteristic(ChoiceActivity.characteristic);
								}
							} catch (Exception e) {
							}
							// 每次只发送一条
							notSent=false;
							// Only the inner loop ends here; the notSent check below ends the
							// outer one.
							break;
						}
					}
					if(notSent==false){
						break;
					}
				}
			}
		}
	};
	/**
	 * Flag matrix indexed [group][item]: 1 means the setting waits to be sent, 0 means idle. Only
	 * rows 0 to 4 have frames assigned in the task. Raising the same flag repeatedly before a tick
	 * still yields one send.
	 */
	public static int[][] sendDataMark = new int[20][20];// 手机向外发的

	// 设备接收，手机发的
	static public int interfaceset = 0;// 界面切换

	// 吉他 guitar
	static public int guitar_volume = 0;// 吉他音量
	static public int guitar_effectlevel = 0;// 电吉他效果器电平--stomp
	static public int guitar_a_amplifier = 0;// 箱型模拟器
	static public int guitar_a_level = 0;
	static public int guitar_a_gain = 0;
	static public int guitar_a_tone = 0;
	/**
	 * Selects which level/tone/gain trio the task reads for flags (1,13) to (1,15).
	 */
	static public int guitar_b_modulation = 0;
	static public int guitar_b_level = 0;
	static public int guitar_b_tone = 0;
	static public int guitar_b_gain = 0;
	static public int guitar_b_level1 = 0;
	static public int guitar_b_tone1 = 0;
	static public int guitar_b_gain1 = 0;
	static public int guitar_b_level2 = 0;
	static public int guitar_b_tone2 = 0;
	static public int guitar_b_gain2 = 0;
	static public int guitar_b_level4 = 0;
	static public int guitar_b_tone4 = 0;
	static public int guitar_b_gain4 = 0;
	static public int guitar_b_level3 = 0;
	static public int guitar_b_tone3 = 0;
	static public int guitar_b_gain3 = 0;
	static public int guitar_eq1_data = 0;// 电吉他eq音量调整功能
	static public int guitar_eq2_data = 0;
	static public int guitar_eq3_data = 0;
	static public int guitar_eq4_data = 0;
	static public int guitar_eq5_data = 0;
	static public int guitar_eq6_data = 0;
	static public int guitar_eq7_data = 0;

	// 麦克风micro
	static public int pendingDisconnect = 0;
	static public int mic_volume = 0;// 麦克风音量
	static public int mic_effect_data = 0;// 麦克风效果器电平
	static public int mic_eq1_data = 0;// 麦克风eq音量调整功能
	static public int mic_eq2_data = 0;
	static public int mic_eq3_data = 0;
	static public int mic_eq4_data = 0;
	static public int mic_eq5_data = 0;
	static public int mic_eq6_data = 0;
	static public int mic_eq7_data = 0;
	static public int mic_anti_data = 0;

	static public int aux_volume = 0;// AUX音量
	static public int aux_effect_data = 0;// AUX效果器电平
	static public int aux_eq1_data = 0;// AUX eq音量调整功能
	static public int aux_eq2_data = 0;
	static public int aux_eq3_data = 0;
	static public int aux_eq4_data = 0;
	static public int aux_eq5_data = 0;
	static public int aux_eq6_data = 0;
	static public int aux_eq7_data = 0;
	static public int aux_3d_data = 0;// aux 3dvirtal surround
	static public int aux_dynamic_data = 0;// aux动态公布
	/**
	 * Starts at 1, so a (3,11) flag raised before any update sends value 01.
	 */
	static public int aux_channel_data = 1;// AUX左右声道
	static public int aux_mark_data = 0;
	static public int auxdata_play = 0;// USB开始播放
	static public int auxdata_pause = 0;// USB暂停播放
	static public int auxdata_speed = 0;// USB快进
	static public int auxdata_rewind = 0;// USB快退

	/**
	 * Starts at 1; the effect fields below that have no initializer start at 0, the Java default
	 * for static int.
	 */
	static public int effect_mode_data=1;//V-mate模式设置
	static public int effect_r_level_data=0;
	static public int effect__r_tone_data;
	static public int effect_r_time_data;
	static public int effect_d_level_data = 0;// 延迟电平
	static public int effect_f_back_data;// 反馈
	static public int effect_d_time_data;// 延迟时间

	/**
	 * 字符串转字节流
	 * @param hexString 原数据字符串
	 * @return 字节数据
	 */
	public static byte[] hexStringToBytes(String hexString) {
		// Null and empty input both return null.
		if (hexString == null || hexString.equals("")) {
			return null;
		}

		hexString = hexString.toUpperCase();// 将字符串转化成大写（大写和小写不同）

		// An odd-length string loses its final character; for example, "FE0" gives one byte.
		int length = hexString.length() / 2;// 字节数为字符数的一半
		char[] hexChars = hexString.toCharArray();// 将原数据字符串转化为字符数组
		byte[] d = new byte[length];

		for (int i = 0; i < length; i++) {

			int pos = i * 2;

			// The high nibble is shifted left four bits and ORed with the low nibble: "FE" gives
			// 15 << 4 | 14 = 254, stored as byte -2.
			d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));

		}

		return d;

	}

	/**
	 * 字符转字节
	 * @param c 字符
	 * @return 字节数据
	 */
	public static byte charToByte(char c) {
		// The position in the digit string is the nibble value. Because input is uppercased first,
		// only 0-9 and A-F map to 0-15, and any other character gives -1.
		return (byte) "0123456789ABCDEF".indexOf(c);

	}
	// 整数转两位十六进制字符串
	public static String inttoHexString(int i){
		// Produces exactly two digits only for 0 to 255: 9 becomes "09" and 200 becomes "C8". But
		// 256 gives "100" and a negative value gives eight digits, and either one lengthens the
		// frame and shifts the trailing bytes.
		String token=Integer.toHexString(i).toUpperCase();
		if(token.length()==1){
			return "0"+token;
		}else
		return token;
	}
	// 字节转十进制
	public static int[] bytetoint(byte[] receive) {
		// 拼接好的字节数组转十进制
		int[] result = new int[receive.length];
		// ByteArrayInputStream.read returns the byte as 0 to 255, so byte -2 becomes 254; the
		// result has the same length as the input.
		for (int i = 0; i < receive.length; i++) {
			final byte token[] = { receive[i] };
			ByteArrayInputStream Bais = new ByteArrayInputStream(token);
			result[i] = Bais.read();
		 }
		return result;
	}

	// 看set集合是否包含在list集合里
	public static int isSubset(int[] list, int[] set, int L1, int L2) {
		int i, j;
		// Returns 1 only if each of the first L2 entries of set appears somewhere in the first L1
		// entries of list, and 0 otherwise. Duplicates in set are each checked on their own, and
		// L2 = 0 returns 1.
		for (i = 0; i < L2; i++) {
			for (j = 0; j < L1; j++) {
				if (set[i] == list[j])
					break;
			}
			// The inner loop reached the end without a match for set[i].
			if (j == L1) {
				return 0;
			}
		}
		return 1;
	}

	// 从前往后判断,连续五个数之和为267时返回起始位置
	public static int findHeader(int[] token, int length) {
		// Window starts run from 0 to length - 7, so the last six positions are never tested as a
		// start, and a length below 7 tests nothing.
		for (int i = 0; i < length - 6; i++) {
			if (token[i] + token[i + 1]+ token[i + 2] + token[i + 3]+ token[i + 4] == 267) {
				return i;
			}
		}
		// No match also yields 0, the same value a match at index 0 returns.
		return 0;
	}
};
