/*
 * Holds device settings as static fields and sends them to a Bluetooth LE device one frame at a
 * time. A Timer runs the shared task every 300 ms. On each tick the task finds the first entry set
 * to 1 in sendDataMark and clears it. It then builds a 10-byte frame from the field that belongs
 * to that cell and writes the frame through the characteristic and service held by ChoiceActivity.
 * Helper methods convert between hex strings, bytes and unsigned ints, locate a header in received
 * data and drop consumed received entries. formatall resets most settings to fixed defaults.
 */
package cn.com.torlevan.t200;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import cn.com.torlevan.torlevan_all.ChoiceActivity;

import java.io.ByteArrayInputStream;
import java.util.Timer;
import java.util.TimerTask;

public class t200NetData
{
	
	/**
	 * Pending-send flags, where 1 means send. run scans row by row, so a lower i wins over a
	 * higher i and a lower j wins within a row. Only one cell is consumed per tick. A flagged cell
	 * with no matching branch is still cleared, and it re-sends whatever WriteBytes already holds.
	 */
	public static int[][] sendDataMark=new int[20][20];
	public static int power_data;
	public static int t20music_channel;
	public static int headphone_data=0;      //头戴状态
	
	
	public static int t20_information;
	
	
	
	
	public static int main_volume;
	public static int t20ok_revereffect;
	public static int t20ok_echoeffect;
	public static int t20ok_reverlevel;
	public static int t20ok_echolevel;
	public static int t20_maineffect_mode;
	
	
	//mic数据
	public static int mic_volume;
	public static int mic_effect_data;
	public static int mic_anti_data;
	public static int mic_eq1_data;
	public static int mic_eq2_data;
	public static int mic_eq3_data;
	public static int mic_eq4_data;
	public static int mic_eq5_data;
	public static int mic_eq6_data;
	public static int mic_eq7_data;
	
	//aux数据
	public static int aux_volume;
	public static int aux_effect_data;
	public static int aux_3d_data;
	public static int aux_disappear_data;
	public static int aux_eq1_data;
	public static int aux_eq2_data;
	public static int aux_eq3_data;
	public static int aux_eq4_data;
	public static int aux_eq5_data;
	public static int aux_eq6_data;
	public static int aux_eq7_data;
	/**
	 * The effect and master fields are sent by row 0 of sendDataMark with command bytes 05xx, for
	 * example t800_totalvolume at cell (0,4) as 0501. The seven EQ bands go out at cells (0,12) to
	 * (0,18) under 0507, with band numbers 01 to 07 as the sub byte.
	 */
	public static int t800_effectfbc;
	public static int t800_totalvolume;
	public static int t800_effecteq1;
	public static int t800_effecteq2;
	public static int t800_effecteq3;
	public static int t800_effecteq4;
	public static int t800_effecteq5;
	public static int t800_effecteq6;
	public static int t800_effecteq7;
	
	
	/**
	 * Channel 1 fields are sent by row 2, cells 0 to 6, with command bytes 06xx. t20ch2_priority
	 * goes out as 0604 at cell (2,2).
	 */
	public static int t800_ch1volume;
	public static int t800_ch1effect;
	public static int t20ch2_priority;
	public static int t800_ch1low;
	public static int t800_ch1middle;
	public static int t800_ch1high;
	
	
	/**
	 * Channel 2 fields are sent by row 2, cells 7 to 12, with command bytes 07xx.
	 */
	public static int t800_ch2volume;
	public static int t800_ch2effect;
	public static int t800_ch2low;
	public static int t800_ch2middle;
	public static int t800_ch2high;

	
	/**
	 * Channel 3 fields are sent by row 1, cells 0 to 6, with command bytes 02xx.
	 */
	public static int t800_ch3volume;
	public static int t800_ch3effect;
	public static int t800_ch3low;
	public static int t800_ch3middle;
	public static int t800_ch3high;
	
	/**
	 * Channel 4 fields are sent by row 2, cells 13 to 18, with command bytes 03xx.
	 */
	public static int t800_ch4volume;
	public static int t800_ch4effect;
	public static int t800_ch4low;
	public static int t800_ch4middle;
	public static int t800_ch4high;
	
	/**
	 * Channel 5/6 fields are sent by row 3 with command bytes 04xx. The low, middle and high bands
	 * use cells 10 to 12.
	 */
	public static int t800_ch56volume;
	public static int t800_ch56effect;
	public static int t800_ch56low;
	public static int t800_ch56middle;
	public static int t800_ch56high;
	
	/**
	 * auxdata_up, auxdata_play, auxdata_down and auxdata_record go out as 0407 with sub bytes 01,
	 * 02, 03 and 06. Sub bytes 04 and 05 are sent with a fixed zero value.
	 */
	public static int auxdata_up;
	public static int auxdata_play;
	public static int auxdata_down;
	public static int auxdata_record;
	public static int auxdata_oneorall;
	
	//t20
	public static int guitar_volume;
	public static int guitar_effectlevel;
	/**
	 * Chooses which value cell (1,2) sends: 0 sends t20type1 with sub byte 00, and 1 sends
	 * t20type2 with sub byte 01. Any other value leaves WriteBytes unchanged, so the previous
	 * frame is written again.
	 */
	public static int t20guitartype=0;
	public static int t20type1=0;
	public static int t20type2=0;
	public static int[][][] t20guitareq=new int[2][5][7];  
	
	
	
	/**
	 * The first run comes 100 ms after this call, then every 300 ms on timer1's background thread.
	 * Exceptions are swallowed. Timer.schedule throws if the task is already scheduled or the
	 * timer was cancelled, so a second call does nothing.
	 */
	public static void  goTheTimer()
	{
		try
		{
			timer1.schedule(task, 100, 300);
		}
		catch (Exception e)
		{
		}
	}
	
    public static Timer timer1 = new Timer();
    public static boolean timeronoff=false;
    
    
    
    
    //每次只发送第一条被标记的数据
    public static TimerTask task = new TimerTask()
    { 
	    public void run()
	    {
	    	// Nothing is sent unless ChoiceActivity reports a connection, the correct service and
	    	// model 5. Flags stay set until then, and they are all consumed on later ticks.
	    	if(ChoiceActivity.mConnected&&ChoiceActivity.correctService&&ChoiceActivity.model==5)
	    	{
				for(int i=0;i<20;i++)
				{
					for(int j=0;j<20;j++)
					{
						if(sendDataMark[i][j]==1)
						{
							// The flag is cleared before the frame is built and written. If the
							// write throws, the change is dropped rather than retried on the next
							// tick.
							sendDataMark[i][j]=0;
							
							// Cell (0,0) leaves WriteBytes as it is, so the frame from the
							// previous send is written again.
							if(i==0&&j==0)
							{
								//不更新数据，重发上一条
							}
							else if(i==0&&j==1)
							{
								// Every frame is 10 bytes: FE 0D, two command bytes, a sub byte, a
								// value byte, three zero bytes, then FF. The value byte comes from
								// inttoHexString, so the value must be 0 to 255. A larger value
								// such as 300 gives "12C", which shifts the following digits and
								// breaks the layout.
								ChoiceActivity.WriteBytes=hexStringToBytes("FE0DAA000000000000FF");
							}
							else if(i==0&&j==2)
							{
								// Example: headphone_data 1 gives "FE0D0101" + "00" + "01" +
								// "000000" + "FF", which is FE 0D 01 01 00 01 00 00 00 FF.
								String preStr="FE0D0101"+"00"+inttoHexString(headphone_data)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==3)
							{
								ChoiceActivity.WriteBytes=hexStringToBytes("FE0D01020000000000FF");
							}
							else if(i==0&&j==4)
							{
								String preStr="FE0D0501"+"00"+inttoHexString(t800_totalvolume)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==5)
							{
								String preStr="FE0D0502"+"00"+inttoHexString(t20ok_revereffect)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==6)
							{
								String preStr="FE0D0503"+"00"+inttoHexString(t20ok_echoeffect)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==0&&j==7)
							{
								String preStr="FE0D0504"+"00"+inttoHexString(t20ok_reverlevel)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							else if(i==0&&j==8)
							{
								String preStr="FE0D0505"+"00"+inttoHexString(t20ok_echolevel)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							else if(i==0&&j==9)
							{
								String preStr="FE0D0506"+"00"+inttoHexString(t800_effectfbc)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
						
							
							else if(i==0&&j==10)
							{
								
								// Fixed command with no field value. The sub byte 00 and value
								// byte 01 are constants.
								String preStr="FE0D0103"+"0001"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==11)
							{
								// Sub byte 00 with value 00 under 0507. This stands apart from the
								// per-band frames at cells 12 to 18, which carry band numbers 01
								// to 07.
								String preStr="FE0D0507"+"0000"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==0&&j==12)
							{
								String preStr="FE0D0507"+"01"+inttoHexString(t800_effecteq1)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==13)
							{
								String preStr="FE0D0507"+"02"+inttoHexString(t800_effecteq2)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==14)
							{
								String preStr="FE0D0507"+"03"+inttoHexString(t800_effecteq3)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==15)
							{
								String preStr="FE0D0507"+"04"+inttoHexString(t800_effecteq4)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==16)
							{
								String preStr="FE0D0507"+"05"+inttoHexString(t800_effecteq5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==17)
							{
								String preStr="FE0D0507"+"06"+inttoHexString(t800_effecteq6)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==0&&j==18)
							{
								String preStr="FE0D0507"+"07"+inttoHexString(t800_effecteq7)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							else if(i==1&&j==0)
							{
								String preStr="FE0D0201"+"00"+inttoHexString(t800_ch3volume)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==1&&j==1)
							{
								String preStr="FE0D0202"+"00"+inttoHexString(t800_ch3effect)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==1&&j==2)
							{
								if(t20guitartype==0)
								{
									String preStr="FE0D0203"+"00"+inttoHexString(t20type1)+"000000"+"FF";
									ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
								}
								else if(t20guitartype==1)
								{
									String preStr="FE0D0203"+"01"+inttoHexString(t20type2)+"000000"+"FF";
									ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
								}
							}
							else if(i==1&&j==3)
							{
								// Fixed frame for the channel 3 tone group, sub byte 00, value 00.
								// Each of the 0303, 0403, 0603 and 0703 groups has the same kind
								// of cell.
								String preStr="FE0D0204"+"0000"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==1&&j==4)
							{
								// Tone values are sent with a +5 offset. The formatall default of
								// 10 goes out as 15, which is 0F. A stored value must stay at or
								// below 250 so the sum still fits in one byte.
								String preStr="FE0D0204"+"01"+inttoHexString(t800_ch3low+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==1&&j==5)
							{
								String preStr="FE0D0204"+"02"+inttoHexString(t800_ch3middle+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==1&&j==6)
							{
								String preStr="FE0D0204"+"03"+inttoHexString(t800_ch3high+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							else if(i==2&&j==0)
							{
								String preStr="FE0D0601"+"00"+inttoHexString(t800_ch1volume)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==2&&j==1)
							{
								String preStr="FE0D0602"+"00"+inttoHexString(t800_ch1effect)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==2&&j==2)
							{
								String preStr="FE0D0604"+"00"+inttoHexString(t20ch2_priority)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==2&&j==3)
							{
								String preStr="FE0D0603"+"0000"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==2&&j==4)
							{
								String preStr="FE0D0603"+"01"+inttoHexString(t800_ch1low+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==5)
							{
								String preStr="FE0D0603"+"02"+inttoHexString(t800_ch1middle+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==2&&j==6)
							{
								String preStr="FE0D0603"+"03"+inttoHexString(t800_ch1high+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							else if(i==2&&j==7)
							{
								String preStr="FE0D0701"+"00"+inttoHexString(t800_ch2volume)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==8)
							{
								String preStr="FE0D0702"+"00"+inttoHexString(t800_ch2effect)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==9)
							{
								String preStr="FE0D0703"+"0000"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==10)
							{
								String preStr="FE0D0703"+"01"+inttoHexString(t800_ch2low+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==11)
							{
								String preStr="FE0D0703"+"02"+inttoHexString(t800_ch2middle+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==12)
							{
								String preStr="FE0D0703"+"03"+inttoHexString(t800_ch2high+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							
							else if(i==2&&j==13)
							{
								String preStr="FE0D0301"+"00"+inttoHexString(t800_ch4volume)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==14)
							{
								String preStr="FE0D0302"+"00"+inttoHexString(t800_ch4effect)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==15)
							{
								String preStr="FE0D0303"+"0000"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==16)
							{
								String preStr="FE0D0303"+"01"+inttoHexString(t800_ch4low+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==17)
							{
								String preStr="FE0D0303"+"02"+inttoHexString(t800_ch4middle+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==2&&j==18)
							{
								String preStr="FE0D0303"+"03"+inttoHexString(t800_ch4high+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==0)
							{
								String preStr="FE0D0401"+"00"+inttoHexString(t800_ch56volume)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==1)
							{
								String preStr="FE0D0402"+"00"+inttoHexString(t800_ch56effect)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==2)
							{
								// Unlike most single-value frames, this one sends sub byte 01
								// rather than 00.
								String preStr="FE0D0406"+"01"+inttoHexString(t20music_channel)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==3)
							{
								String preStr="FE0D0407"+"01"+inttoHexString(auxdata_up)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==3&&j==4)
							{
								String preStr="FE0D0407"+"02"+inttoHexString(auxdata_play)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==5)
							{
								String preStr="FE0D0407"+"03"+inttoHexString(auxdata_down)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==6)
							{
								String preStr="FE0D0407"+"0400"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==7)
							{
								String preStr="FE0D0407"+"0500"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==8)
							{
								String preStr="FE0D0407"+"06"+inttoHexString(auxdata_record)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							
							
							else if(i==3&&j==9)
							{
								String preStr="FE0D0403"+"0000"+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							else if(i==3&&j==10)
							{
								String preStr="FE0D0403"+"01"+inttoHexString(t800_ch56low+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==11)
							{
								String preStr="FE0D0403"+"02"+inttoHexString(t800_ch56middle+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==12)
							{
								String preStr="FE0D0403"+"03"+inttoHexString(t800_ch56high+5)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==13)
							{
								String preStr="FE0D0405"+"01"+inttoHexString(aux_3d_data)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							else if(i==3&&j==14)
							{
								String preStr="FE0D0405"+"02"+inttoHexString(aux_disappear_data)+"000000"+"FF";
								ChoiceActivity.WriteBytes=hexStringToBytes(preStr);
							}
							
							
							
							
							
							
							
							
							
							// The frame is converted to unsigned ints for the log. Example: FE 0D
							// 05 01 00 0A logs "data:5,1,0,value:10", because data[2..5] are the
							// two command bytes, the sub byte and the value. If WriteBytes is
							// still null here, bytetoint throws before the try block.
							int[]data=bytetoint(ChoiceActivity.WriteBytes);
							Log.i("tag", "senddata:"+i+","+j+",data:"+data[2]+","+data[3]+","+data[4]+",value:"+data[5]);
							
							
							try {
								if(((ChoiceActivity.characteristic.getProperties() |
										BluetoothGattCharacteristic.PROPERTY_READ)<=0)&&!ChoiceActivity.mConnected)
								{
							
									
								}
								else
								{
									
									
									// Notifications on mNotifyCharacteristic are switched off and
									// the reference cleared before each write. After this has run,
									// later ticks skip this step until the field is set again.
									if(ChoiceActivity.mNotifyCharacteristic!=null)
									{
										ChoiceActivity.mBluetoothLeService.setCharacteristicNotification(ChoiceActivity.mNotifyCharacteristic,
												false);
										ChoiceActivity.mNotifyCharacteristic=null;
									}
									
									 // The frame is written through ChoiceActivity's
									 // characteristic and BLE service. Any exception, such as a
									 // null characteristic, is swallowed.
									 ChoiceActivity.characteristic.setValue(ChoiceActivity.WriteBytes);
									 ChoiceActivity.mBluetoothLeService.writeCharacteristic(ChoiceActivity.characteristic);
									
									
									
								}
							}
							
							catch (Exception e)
							{
							}
							
							// The method returns after the first flagged cell. With N cells
							// flagged, sending them all takes N ticks, about N × 300 ms.
							return;
						}
					}
				}	    		
	    	}
	    }
    	
    };

    
    /**
     * Two characters make each byte, high nibble first: "FE0D" gives {0xFE, 0x0D}. Input is
     * upper-cased first, so lower-case digits also work. An odd trailing character is ignored
     * because length rounds down. Null or empty input returns null.
     */
    public static byte[] hexStringToBytes(String hexString)
	{
	if (hexString == null || hexString.equals(""))
	{
		return null;
	}
	hexString = hexString.toUpperCase();
	int length = hexString.length() / 2;
	char[] hexChars = hexString.toCharArray();
	byte[] d = new byte[length];
	for (int i = 0; i < length; i++)
	{
		int pos = i * 2;
		d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
	}
	return d;
	}
    
  
	 /**
	  * Returns the digit's position in the table, 0 to 15. A character not in the table gives -1,
	  * which sets every bit it is ORed into in hexStringToBytes.
	  */
	 public static byte charToByte(char c)
		{
		return (byte) "0123456789ABCDEF".indexOf(c);
		}
	 
	 
	 /**
	  * Pads to at least two upper-case digits: 10 gives "0A" and 255 gives "FF". It does not
	  * truncate, so 256 gives "100", and a negative value gives eight digits such as "FFFFFFFF"
	  * for -1.
	  */
	 public static  String inttoHexString(int tempint)
	 {
		 String str;
		 str=Integer.toHexString(tempint).toUpperCase();
			if(str.length()==1)
			{
				str="0"+str;
			}
			return str;
	 }
	   
	   /**
	    * ByteArrayInputStream.read returns each byte as 0 to 255, so the signed byte -2 (0xFE)
	    * becomes 254. The result has the same length as b, and null input throws.
	    */
	   public static int[] bytetoint(byte[] b)
	   {
		   int[] a=new int[b.length];
		   
		   for(int i = 0; i <b.length; i++)
		   {
			   byte[] c=new byte[1];
			   c[0]=b[i];
			   ByteArrayInputStream bais = new ByteArrayInputStream(c);  
			   a[i]= bais.read(); //按无符号值读出
		   }
		   
		   
		   return a;
	   }
	   
	 	/**
	 	 * Returns 1 if each of the first n values of arr2 appears somewhere among the first m
	 	 * values of arr1, and 0 otherwise. Repeated values in arr2 only need one match each, and n
	 	 * = 0 returns 1. Example: arr1 {1,2,3}, arr2 {3,1} gives 1, while arr2 {4} gives 0.
	 	 */
	 	public static int isSubset(int arr1[], int arr2[], int m, int n) 
		{ 
	      int i = 0; 
	      int j = 0; 
	      for (i = 0; i < n; i++) 
	      { 
	         for (j = 0; j < m; j++) 
	             if(arr2[i] == arr1[j]) 
	                 break; 
	         if (j == m) 
	             return 0; 
	      } 
	 
	      return 1; 
	   } 
	 	/**
	 	 * Returns the first index i where data[i] + data[i+1] equals 269. Only i below length - 3
	 	 * is checked, so the last three positions never start a match. If nothing matches it
	 	 * returns 0, the same result as a match at index 0.
	 	 */
	 	public static int findHeader(int[] data,int length )
	 	{
	 		int k=0;
	 		
	 		for(int i=0;i<length-3;i++)
	 		{
	 			if((data[i]+data[i+1])==269)
	 			{
	 				k=i;
	 				break;
	 			}
	 		}
	 		
	 		return k;
	 	}
	 	
	 	/**
	 	 * Drops the first count entries of intData by shifting the rest down, and reduces dataIndex
	 	 * by the same count. count must not exceed dataIndex.
	 	 */
	 	public static void dropReceived(int count)
	 	{
	 		// Example: dataIndex 12 and count 10 move entries 10 and 11 to 0 and 1, then set
	 		// dataIndex to 2. Entries at and past the new dataIndex keep their old values. If
	 		// count equals dataIndex, nothing is copied and dataIndex becomes 0.
	 		for(int i=0;i<ChoiceActivity.dataIndex-count;i++)
	 		{
	 			ChoiceActivity.intData[i]=ChoiceActivity.intData[i+count];
	 		}
	 		
	 		ChoiceActivity.dataIndex=ChoiceActivity.dataIndex-count;
	 	}
	 	
	 	
	 	/**
	 	 * Only assigns fields and sets no sendDataMark flags, so the device gets the new values
	 	 * only when cells are flagged. Volumes, t800_ch56effect, auxdata_up/play/down,
	 	 * aux_3d_data, t20music_channel and headphone_data are not reset.
	 	 */
	 	public static void formatall()
	 	{

			
	    	// Channel 3 effect takes the value at position 4 of the received buffer instead of a
	    	// constant. That is whatever entry sits there when this runs.
	    	t800_ch3effect=ChoiceActivity.intData[4];			
			t20guitartype=0;
			t20type1=0;
			t20type2=0;
			t800_ch3low=10;
			
			t800_ch3middle=10;
			t800_ch3high=10;
			
			t800_ch4effect=20;
			t800_ch4low=10;
			t800_ch4middle=10;
			t800_ch4high=10;
			
			t800_ch1effect=20;
			t800_ch1low=10;
			t800_ch1middle=10;
			t800_ch1high=10;
			t20ch2_priority=0;
			
			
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
			t20ok_revereffect=1;
			t20ok_echoeffect=1;
			t20ok_reverlevel=15;
			t20ok_echolevel=15;
		
			// 15 is also the default for the reverb and echo levels above. EQ values are sent
			// without the +5 offset that the channel tone bands get.
			t800_effecteq1=15;
			t800_effecteq2=15;
			t800_effecteq3=15;
			t800_effecteq4=15;
			t800_effecteq5=15;
			t800_effecteq6=15;
			t800_effecteq7=15;
			
			
		
	 	}

}
