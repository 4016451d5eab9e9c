/*
 * Holds device settings as static ints and sends each one over Bluetooth LE as a 10-byte frame.
 * Other code changes a setting field and sets the matching cell of sendDataMark to 1. A shared
 * Timer, started by goTheTimer, wakes every 300 ms and takes the first flagged cell in row-major
 * order. It clears that cell, builds a hex frame that starts FE 0D and ends FF with the current
 * field value inside, and writes the bytes through ChoiceActivity's characteristic. All state is
 * static and shared with ChoiceActivity, whose connection flags gate each send; the remaining
 * helpers convert hex strings, bytes and ints, scan an int array for a five-value sum, test
 * containment and turn a step index into a value by repeated multiplication.
 */
package cn.com.torlevan.tms_x6;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class X6_NetData {

	/**
	 * Pending-send flags: a cell set to 1 asks the timer task to send that setting once, with the
	 * row picking the group and the column the item. The task resets a cell to 0 just before
	 * sending it, and only the cells named in its if chain build a frame.
	 */
	public static int[][] sendDataMark=new int[20][20];//发送指令标志位
	public static int oldmark,mark;
	public static int pendingDisconnect;
	
	/**
	 * Default 0x09; the same value goes into byte 5 of the three frames at row 0, columns 2 to 4.
	 */
	public static int tcMode=0x09;
	/**
	 * Each setting below is copied into one frame byte through inttoHexString, so it must stay
	 * within 0 to 255 to keep the frame at 10 bytes.
	 */
	public static int aux_volume;
	/**
	 * Default 0x05, sent by cell (1,1) as "05".
	 */
	public static int aux_channel=0x05;
	public static int auxdata_play;
	public static int auxdata_pause;
	public static int auxdata_speed;
	public static int auxdata_rewind;
	public static int aux_playorstop;
	public static int aux_oenorall;
	public static int aux_record;
	public static int aux_bass;
	public static int aux_mid;
	public static int aux_treble;
	public static int aux_hpf;
	public static int aux_eq1_data;
	public static int aux_eq2_data;
	public static int aux_eq3_data;
	public static int aux_eq4_data;
	public static int aux_eq5_data;
	public static int aux_eq6_data;
	public static int aux_eq7_data;
	
	/**
	 * Sent by row 2, columns 0 to 6; mic_eq1 to mic_eq7 go out on (2,8) to (2,14) and mic_eq8 to
	 * mic_eq14 on (3,1) to (3,7).
	 */
	public static int mic_volume;
	public static int mic_effect_data;
	public static int mic_bass;
	public static int mic_mid;
	public static int mic_treble;
	public static int mic_hpf;
	public static int mic_anti_data;
	public static int mic_eq1_data;
	public static int mic_eq2_data;
	public static int mic_eq3_data;
	public static int mic_eq4_data;
	public static int mic_eq5_data;
	public static int mic_eq6_data;
	public static int mic_eq7_data;
	public static int mic_eq8_data;
	public static int mic_eq9_data;
	public static int mic_eq10_data;
	public static int mic_eq11_data;
	public static int mic_eq12_data;
	public static int mic_eq13_data;
	public static int mic_eq14_data;
	
	/**
	 * Default 0x01; the effect fields map in declaration order to row 4, columns 0 to 8.
	 */
	public static int effect_mode_data=0x01;
	public static int effect_r_level_data;
	public static int effect__r_tone_data;
	public static int effect_r_time_data;
	public static int effect_d_level_data;
	public static int effect_f_back_data;
	public static int effect_d_time_data;
	public static int effect_rev_hpf;
	public static int effect_echo_hpf;
	
	/**
	 * Output fields map in declaration order to row 5, columns 0 to 17 (main, then center, then
	 * sub), and the surr fields to row 6, columns 0 to 4. Byte 3 picks the output (01 main, 02
	 * center, 03 sub, 04 surr) and byte 4 picks the item.
	 */
	public static int output_main_music;
	public static int output_main_mic;
	public static int output_main_echo;
	public static int output_main_rev;
	public static int output_main_lmute;
	public static int output_main_rmute;
	
	public static int output_center_music;
	public static int output_center_mic;
	public static int output_center_echo;
	public static int output_center_rev;
	public static int output_center_mute;
	
	public static int output_sub_music;
	public static int output_sub_mic;
	public static int output_sub_echo;
	public static int output_sub_rev;
	public static int output_sub_mute;
	public static int output_sub_hp;
	public static int output_sub_lp;
	
	public static int output_surr_music;
	public static int output_surr_mic;
	public static int output_surr_echo;
	public static int output_surr_rev;
	public static int output_surr_mute;
	  //定时器////////////////////////////
    public static Timer timer1 = new Timer();// 定时器
    /**
     * Built once in the static block below, which runs during class initialisation, so the task
     * exists before goTheTimer can schedule it.
     */
    public static TimerTask task;// 任务
    public static boolean timeronoff = false;// 开关
    /**
     * Starts the send loop, with the first run 100 ms after the call and then one every 300 ms. A
     * TimerTask can be scheduled only once, so a second call throws IllegalStateException, which
     * the empty catch swallows and makes a no-op.
     */
    public static void goTheTimer() {
        try {
            timer1.schedule(task, 100, 300);
        } catch (Exception e) {
        }
    }

    // 每次执行只发送第一条被标记的指令
    static {
        // Runs on timer1's own background thread, not on the thread that sets the fields and
        // flags.
        task = new TimerTask() {
            @Override
            public void run() {
                // Sends only while ChoiceActivity reports a connection, the expected service and
                // model 3. Otherwise every flag is left set and waits for a later tick.
                if (ChoiceActivity.mConnected&&ChoiceActivity.correctService&&ChoiceActivity.model==3) {
                	for(int i=0;i<20;i++){//选择大项，sendDataMark[x][]
            			for(int j=0;j<20;j++){//选择小项，sendDataMark[][x]
            				// The scan is row-major, so lower rows win, and lower columns within a
            				// row. If (0,2) and (1,0) are both set, (0,2) goes out this tick and
            				// (1,0) on the next, 300 ms later.
            				if(sendDataMark[i][j]==1){
            					// Clearing the flag before the frame is built means the frame
            					// reads the field at send time. Several changes between ticks
            					// therefore yield one frame with the latest value, and setting the
            					// flag again after this line queues another send.
            					sendDataMark[i][j]=0;
            					// Cell (0,0), like any flagged cell missing from this chain,
            					// assigns nothing. WriteBytes then keeps the previous frame, and
            					// that frame is logged and written again below.
            					if(i==0&&j==0){}
            					else if(i==0&&j==1){//自动连接
            	                		// Fixed frame with no field value: FE 0D AA 00 00 00 00 00
            	                		// 00 FF.
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0DAA000000000000FF");
            	                	  }
            					else if(i==0&&j==2){//TC模式
            	                		// Common layout is FE 0D, two item bytes, 00, the value in
            	                		// byte 5, then 00 00 00 FF. With tcMode at its default of
            	                		// 9 this gives FE 0D 01 01 00 09 00 00 00 FF.
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010100"+inttoHexString(tcMode)+"000000FF");
            	                	  }
            					else if(i==0&&j==3){//TC反馈
            	                		// Same value as (0,2), with byte 3 set to 02.
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010200"+inttoHexString(tcMode)+"000000FF");
            	                	  }
            					else if(i==0&&j==4){//CTRL模式
            	                		// Same value again, with byte 3 set to 03.
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D010300"+inttoHexString(tcMode)+"000000FF");
            	                	  }
            					else if(i==1&&j==0){//aux
            	                		  // Group 1 frames start FE 0D 02, and bytes 3 and 4 pick
            	                		  // the item. Columns 2 and 4 send fixed frames, while
            	                		  // columns 3, 5 and 6 put their field in byte 5 under
            	                		  // byte 3 = 03.
            	                		  ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020100"+inttoHexString(aux_volume)+"000000FF");
            			        	}
            					else if(i==1&&j==1){
              	                		  // With aux_channel at its default of 5 this gives FE 0D
              	                		  // 02 02 00 05 00 00 00 FF.
              	                		  ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020200"+inttoHexString(aux_channel)+"000000FF");
            						}
            					else if(i==1&&j==2)
              	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D02030100000000FF");//快进
            					else if(i==1&&j==3)
            							ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020302"+inttoHexString(aux_playorstop)+"000000FF");
            					else if(i==1&&j==4)
              	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D02030300000000FF");//快退
            					else if(i==1&&j==5)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020304"+inttoHexString(aux_oenorall)+"000000FF");
            					else if(i==1&&j==6)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020305"+inttoHexString(aux_record)+"000000FF");
            					else if(i==1&&j==7)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020400"+inttoHexString(aux_bass)+"000000FF");
            					else if(i==1&&j==8)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020500"+inttoHexString(aux_mid)+"000000FF");
            					else if(i==1&&j==9)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020600"+inttoHexString(aux_treble)+"000000FF");
            					else if(i==1&&j==10)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020700"+inttoHexString(aux_hpf)+"000000FF");
            					else if(i==1&&j==11){//aux_eq
		                		       // Cell (1,11) sends the band group frame with byte 4 = 00
		                		       // and an all-zero payload. Cells (1,12) to (1,18) then each
		                		       // send one band, with byte 4 holding the band number 01 to
		                		       // 07.
		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D02080000000000FF");
		                	      }
            					else if(i==1&&j==12){
      		                		       // Band frames differ from the common layout: byte 5 is
      		                		       // a fixed per-band constant, byte 6 holds the field and
      		                		       // byte 7 is 0x39. With aux_eq1_data = 12 this gives FE
      		                		       // 0D 02 08 01 24 0C 39 00 FF.
      		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020801"+"24"+inttoHexString(aux_eq1_data)+"3900FF");
      		                	      }
            					else if(i==1&&j==13){
      		                		       // From band to band only byte 4, the constant and the
      		                		       // field change. The constants rise by 0x18 per band,
      		                		       // from 0x24 to 0xB4.
      		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020802"+"3C"+inttoHexString(aux_eq2_data)+"3900FF");
      		                	      }
            					else if(i==1&&j==14){
      		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020803"+"54"+inttoHexString(aux_eq3_data)+"3900FF");
      		                	      }
            					else if(i==1&&j==15){
      		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020804"+"6C"+inttoHexString(aux_eq4_data)+"3900FF");
      		                	      }
            					else if(i==1&&j==16){
      		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020805"+"84"+inttoHexString(aux_eq5_data)+"3900FF");
      		                	      }
            					else if(i==1&&j==17){
      		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020806"+"9C"+inttoHexString(aux_eq6_data)+"3900FF");
      		                	      }
            					else if(i==1&&j==18){
      		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D020807"+"B4"+inttoHexString(aux_eq7_data)+"3900FF");
      		                	      }
            					else if(i==2&&j==0){//mic
                  	                	    // Group 2 frames start FE 0D 03, except (2,1), which
                  	                	    // puts 04 in byte 2. Its band frames use 03 07 for
                  	                	    // (2,7) to (2,14) and 03 08 for row 3 columns 0 to 7,
                  	                	    // with 0x46 in byte 7 and constants rising by 0x14
                  	                	    // from 0x35 to 0xAD.
                  	                	    ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030100"+inttoHexString(mic_volume)+"000000FF");
                                       }
            					else if(i==2&&j==1)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D040100"+inttoHexString(mic_effect_data)+"000000FF");
            					else if(i==2&&j==2)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030200"+inttoHexString(mic_bass)+"000000FF");
            					else if(i==2&&j==3)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030300"+inttoHexString(mic_mid)+"000000FF");
            					else if(i==2&&j==4)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030400"+inttoHexString(mic_treble)+"000000FF");
            					else if(i==2&&j==5)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030500"+inttoHexString(mic_hpf)+"000000FF");
            					else if(i==2&&j==6)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D030600"+inttoHexString(mic_anti_data)+"000000FF");
            					else if(i==2&&j==7)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03070000000000FF");
            					else if(i==2&&j==8)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0307"+"01"+"35"+inttoHexString(mic_eq1_data)+"4600FF");
            					else if(i==2&&j==9)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0307"+"02"+"49"+inttoHexString(mic_eq2_data)+"4600FF");
            					else if(i==2&&j==10)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0307"+"03"+"5D"+inttoHexString(mic_eq3_data)+"4600FF");
            					else if(i==2&&j==11)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0307"+"04"+"71"+inttoHexString(mic_eq4_data)+"4600FF");
            					else if(i==2&&j==12)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0307"+"05"+"85"+inttoHexString(mic_eq5_data)+"4600FF");
            					else if(i==2&&j==13)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0307"+"06"+"99"+inttoHexString(mic_eq6_data)+"4600FF");
            					else if(i==2&&j==14)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0307"+"07"+"AD"+inttoHexString(mic_eq7_data)+"4600FF");
            					else if(i==3&&j==0)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D03080000000000FF");
            					else if(i==3&&j==1)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0308"+"01"+"35"+inttoHexString(mic_eq8_data)+"4600FF");
            					else if(i==3&&j==2)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0308"+"02"+"49"+inttoHexString(mic_eq9_data)+"4600FF");
            					else if(i==3&&j==3)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0308"+"03"+"5D"+inttoHexString(mic_eq10_data)+"4600FF");
            					else if(i==3&&j==4)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0308"+"04"+"71"+inttoHexString(mic_eq11_data)+"4600FF");
            					else if(i==3&&j==5)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0308"+"05"+"85"+inttoHexString(mic_eq12_data)+"4600FF");
            					else if(i==3&&j==6)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0308"+"06"+"99"+inttoHexString(mic_eq13_data)+"4600FF");
            					else if(i==3&&j==7)
    		                		       ChoiceActivity.WriteBytes = hexStringToBytes("FE0D0308"+"07"+"AD"+inttoHexString(mic_eq14_data)+"4600FF");
            					else if(i==4&&j==0)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050100"+inttoHexString(effect_mode_data)+"000000FF");
            					else if(i==4&&j==1)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050200"+inttoHexString(effect_r_level_data)+"000000FF");
            					else if(i==4&&j==2)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050300"+inttoHexString(effect__r_tone_data)+"000000FF");
            					else if(i==4&&j==3)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050400"+inttoHexString(effect_r_time_data)+"000000FF");
            					else if(i==4&&j==4)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050500"+inttoHexString(effect_d_level_data)+"000000FF");
            					else if(i==4&&j==5)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050600"+inttoHexString(effect_f_back_data)+"000000FF");
            					else if(i==4&&j==6)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050700"+inttoHexString(effect_d_time_data)+"000000FF");
            					else if(i==4&&j==7)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050800"+inttoHexString(effect_rev_hpf)+"000000FF");
            					else if(i==4&&j==8)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D050900"+inttoHexString(effect_echo_hpf)+"000000FF");
            					else if(i==5&&j==0)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060101"+inttoHexString(output_main_music)+"000000FF");
            					else if(i==5&&j==1)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060102"+inttoHexString(output_main_mic)+"000000FF");
            					else if(i==5&&j==2)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060103"+inttoHexString(output_main_echo)+"000000FF");
            					else if(i==5&&j==3)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060104"+inttoHexString(output_main_rev)+"000000FF");
            					else if(i==5&&j==4)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060105"+inttoHexString(output_main_lmute)+"000000FF");
            					else if(i==5&&j==5)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060106"+inttoHexString(output_main_rmute)+"000000FF");
            					else if(i==5&&j==6)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060201"+inttoHexString(output_center_music)+"000000FF");
            					else if(i==5&&j==7)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060202"+inttoHexString(output_center_mic)+"000000FF");
            					else if(i==5&&j==8)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060203"+inttoHexString(output_center_echo)+"000000FF");
            					else if(i==5&&j==9)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060204"+inttoHexString(output_center_rev)+"000000FF");
            					else if(i==5&&j==10)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060205"+inttoHexString(output_center_mute)+"000000FF");
            					else if(i==5&&j==11)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060301"+inttoHexString(output_sub_music)+"000000FF");
            					else if(i==5&&j==12)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060302"+inttoHexString(output_sub_mic)+"000000FF");
            					else if(i==5&&j==13)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060303"+inttoHexString(output_sub_echo)+"000000FF");
            					else if(i==5&&j==14)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060304"+inttoHexString(output_sub_rev)+"000000FF");
            					else if(i==5&&j==15)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060305"+inttoHexString(output_sub_mute)+"000000FF");
            					else if(i==5&&j==16)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060306"+inttoHexString(output_sub_hp)+"000000FF");
            					else if(i==5&&j==17)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060307"+inttoHexString(output_sub_lp)+"000000FF");
            					else if(i==6&&j==0)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060401"+inttoHexString(output_surr_music)+"000000FF");
            					else if(i==6&&j==1)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060402"+inttoHexString(output_surr_mic)+"000000FF");
            					else if(i==6&&j==2)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060403"+inttoHexString(output_surr_echo)+"000000FF");
            					else if(i==6&&j==3)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060404"+inttoHexString(output_surr_rev)+"000000FF");
            					else if(i==6&&j==4)
            	                		ChoiceActivity.WriteBytes = hexStringToBytes("FE0D060405"+inttoHexString(output_surr_mute)+"000000FF");
            					// Converts the frame to unsigned values so the log prints FE as
            					// 254 rather than -2. Entries 2 to 4 are the item bytes, and 5 and
            					// 6 are the two value positions.
            					int intWriteBytes[]=bytetoint(ChoiceActivity.WriteBytes);
            					Log.i("tag","senddata:"+i+","+j+",data:"+intWriteBytes[2]+","+intWriteBytes[3]
            							+","+intWriteBytes[4]+",value:"+intWriteBytes[5]+",DB:"+intWriteBytes[6]);
            					// Any exception on the write path is swallowed. The frame is then
            					// lost because its flag is already cleared, but the timer thread
            					// keeps running; an exception escaping a TimerTask would end the
            					// Timer.
            					try {
            						if ((ChoiceActivity.characteristic.getProperties() | BluetoothGattCharacteristic.PROPERTY_READ) > 0||ChoiceActivity.mConnected) {
            							// A held notify characteristic is passed to
            							// setCharacteristicNotification with false and then set to
            							// null before each write.
            							if (ChoiceActivity.mNotifyCharacteristic != null) {
            								ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(ChoiceActivity.mNotifyCharacteristic, false);
            								ChoiceActivity.mNotifyCharacteristic = null;
            							}
            							// setValue loads the frame into the characteristic that
            							// writeCharacteristic is given on the next line.
            							ChoiceActivity.characteristic.setValue(ChoiceActivity.WriteBytes);
            							ChoiceActivity.mBluetoothLeService.writeCharacteristic(ChoiceActivity.characteristic);
            						}
            					} catch (Exception e) {
            					}
            					// Returning ends the tick after one frame, so at most one frame
            					// goes out per 300 ms. Flags later in the scan stay set for the
            					// following ticks.
            					return;
            				}
            			}
            		}
                }
            }
        };
    }
    // 16进制转换
    public static byte[] hexStringToBytes(String hexString) {
        // Null or empty input returns null rather than an empty array.
        if (hexString == null || hexString.equals("")) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Each byte takes two hex digits; a string of odd length loses its last digit.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // The first digit is shifted into the top nibble. "FE" gives 15 << 4 | 14 = 254,
            // stored as the signed byte -2.
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    public static byte charToByte(char c) {
        // A digit's position in the table is its nibble value, and hexStringToBytes upper-cases
        // first so a to f match. A non-hex char gives -1, which sets every bit of the int and
        // spoils the byte it is combined into.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }
    
    //checksum
    public static int findHeader(int bytes[],int len)
	{
		// Slides a five-value window over bytes and returns the first start index whose sum is
		// 267; 254, 13, 0, 0, 0 is one such window. Only starts below len - 6 are tried, so for
		// len = 10 the windows begin at 0 to 3.
		int sum=0;
		int A;
		for(A=0;A<len-6;A++){
			sum=bytes[A]+bytes[A+1]+bytes[A+2]+bytes[A+3]+bytes[A+4];
			if(sum==267)
				{return A;}
		}
		// No match also returns 0, the same value as a match at index 0.
		return 0;
	}
    
    /**
     * Returns 1 when each of the first n values of arr2 occurs among the first m values of arr1,
     * else 0, using a linear search per element. n = 0 gives 1. Duplicates in arr2 may all match
     * one arr1 entry, so arr1 {1,2} with arr2 {2,2} gives 1.
     */
    public static int isSubset(int arr1[], int arr2[], int m, int n)
    {
        int i = 0, j = 0;
         
        for (i = 0; i < n; i++)
        {
             for (j = 0; j < m; j++)
                 if(arr2[i] == arr1[j])
                     break;
 
            /* If the above inner loop was not broken at all then
               arr2[i] is not present in arr1[] */
            if (j == m)
               return 0;
        }
         
        /* If we reach here then all elements of arr2[] 
          are present in arr1[] */
       return 1;
    }
    
    /**
     * Formats a byte value as two upper-case hex digits: 5 gives "05" and 26 gives "1A". Values
     * over 255 give three or more digits and negatives give eight (-1 gives "FFFFFFFF"), which
     * would break the 10-byte frame the task builds.
     */
    public static String inttoHexString(int num){
		String str=null;
		str=Integer.toHexString(num).toUpperCase();
		if(str.length()==1)
			str="0"+str;
		return str;
   	}
    /**
     * ByteArrayInputStream.read returns each byte as 0 to 255, so -2 becomes 254. A null array
     * throws NullPointerException.
     */
    public static int[] bytetoint(byte[] bytes){
		int[] ints = new int[bytes.length];
		
		for (int i = 0; i < bytes.length; i++) {
			byte[] bs=new byte[]{ bytes[i]};
			ints[i]=new ByteArrayInputStream(bs).read();
		}
		return ints;
   	}
    
    //EQ换算方程
	public static int hpf(int num){
		// Computes 20 × 1.0665^num by repeated float multiplication and truncates the result: num
		// 1 gives 21.33, so 21, and num 2 gives 22.75, so 22. num 0 returns 0, not 20, and a
		// negative num skips the loop and returns 20.
		int length=0;
		float freq=20;
		if (num==0)
			return 0;
    	else{
    		for (int i=0;i<num;i++){
    			freq=freq*1.0665f;
    		}
    			length=(int)freq;				
    	}
		return length;
    	
	}
	/**
	 * Same shape as hpf with factor 1.105407: num 1 gives 22.11, so 22, and num 2 gives 24.44, so
	 * 24. num 0 returns 0.
	 */
	public static int lpf(int num){
		int length=0;
		float freq=20;
		if (num==0)
			return 0;
    	else{
    		for (int i=0;i<num;i++){
    			freq=freq*1.105407f;
    		}
    			length=(int)freq;				
    	}
		return length;
    	
	}
}
