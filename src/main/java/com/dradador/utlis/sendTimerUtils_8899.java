/*
 * Queues outgoing command packets for BaseSocket_8899 and resends the head of the queue until a
 * reply clears it or the retry limit runs out. A daemon Timer posts a tick to a Handler every
 * period ms. The handler counts sendTime down from 20 ticks per attempt, resends when it reaches
 * zero, and after requestCount retries reports the head's command to the RequestTimeout listener
 * and drops it. The send methods enqueue a packet and send at once, while receiveMessage removes
 * the entry that matches a reply. All state is static, and ticks flow only after the constructor
 * has run once.
 */
package com.dradador.utlis;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.dradador.biz_8899.BaseSocket_8899;
import com.dradador.entiny.SendMessageClass;

import java.util.LinkedList;
import java.util.Timer;
import java.util.TimerTask;

public class sendTimerUtils_8899 {
	private static Timer timer;
	private static TimerTask mTimerTask;
	/**
	 * Read only when init_Timer schedules the task, so a later change takes effect only when
	 * setPeriod reschedules.
	 */
	private static int period=100;
	private static String ip;
    private static Context context;
    private static Handler handler;
    /**
     * requestCount is the retry limit for the head packet, and -1 means retry with no limit; Count
     * is the number of retries made so far for the head.
     */
    private static int requestCount;
    private static int Count;
    
    private static String TAG="sendTimerUtils";
    private static byte buffer[];
    /**
     * The head entry is the packet being sent and retried; each entry's command comes from byte 7
     * of its packet.
     */
    private static LinkedList<SendMessageClass> MessageList=new LinkedList<SendMessageClass>();
    private static final int TIMESTRING = 0x01;
    
    /**
     * A no-op default, so timeouts can be reported before setmListener is called.
     */
    private static RequestTimeout mListener =new RequestTimeout() {
		
		@Override
		public void Timeout(int Cmd) {
			
			
		}
	};
    
    /**
     * Ticks left before the next resend; 0 means nothing is pending and ticks do nothing.
     */
    private static int sendTime=0;

	/**
	 * The handler must exist before the timer starts, because the task posts to it with no initial
	 * delay. The no-argument Handler binds to the calling thread's Looper, so construct this
	 * object on a thread that has one.
	 */
	public sendTimerUtils_8899(Context context) {
		this.context=context;
		init_Handler();
		init_Timer();
	}

	private static void init_Timer() {
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				
				@Override
				public void run() {
					Message msg=new Message();
		            msg.what = TIMESTRING;
		            handler.sendMessage(msg);
				}
			};
		}
		if (timer==null) {
			// A daemon timer, so it does not keep the process alive; it repeats at a fixed delay
			// of period ms.
			timer=new Timer(true);	
			timer.schedule(mTimerTask, 0, period);
		}
	}
	
	
	/**
	 * sendByte must have at least 8 bytes, because index 7 is read as the command. This sends the
	 * current head, which is not necessarily the packet just added, and Timer becomes the retry
	 * limit for the whole queue.
	 */
	public static  void setSendTimer(byte[] sendByte, String ip, int Timer){
		MessageList.addLast(new SendMessageClass(ip, sendByte,sendByte[7]));
		LogUtils.i(TAG+":"+ip);
		requestCount=Timer;
		period=150;

         //判断是否有相同的命令
		if (MessageList.size() >=4) {
			for (int i = 0; i < MessageList.size(); i++) {
				SendMessageClass end_Message=MessageList.get(i);
				for (int j=i+1;j<MessageList.size();j++) {
					SendMessageClass first_Message=MessageList.get(j);
					if (j != i && (end_Message.getCmd()&0xff)==(first_Message.getCmd()&0xff)) {
						MessageList.remove(i);
						i--;
						break;
					}
				}
			}
		}

			LogUtils.i("发送------setSendTimer-数据个数--->"+MessageList.size());
			if (MessageList.size() > 0) {
				SendMessageClass message = MessageList.get(0);
				LogUtils.i("-------SendXorByte数据------------------->数据："+message.getBuffer().toString());
				if (BaseUntil.baseSocket_8899 != null) {
					Log.e(TAG,"BaseUntil.baseSocket_8899 is not null");
					BaseUntil.baseSocket_8899.sendData(message.getBuffer(),message.getIp());
				} else {
					Log.e(TAG,"BaseUntil.baseSocket_8899 is null");
					BaseUntil.baseSocket_8899 = new BaseSocket_8899();
					new Thread(BaseUntil.baseSocket_8899).start();
					BaseUntil.baseSocket_8899.sendData(message.getBuffer(), message.getIp());
				}
				// Restarts the 20-tick countdown and the retry count for the packet just sent.
				sendTime=20;
				Count=0;
			}
	}
	
    /**
     * 初始化定时器 使用handler
     */
    private static void init_Handler() {
        handler = new Handler() {
            public void handleMessage(Message msg) {
				if (msg.what == TIMESTRING) {
					// Count can already be past the limit here, so the head times out without
					// another resend.
					if (Count>requestCount&& requestCount!=-1) {
						if (!MessageList.isEmpty()) {
							mListener.Timeout(MessageList.getFirst().getCmd());
							MessageList.removeFirst();
						}
						if (MessageList.isEmpty()) {
							Count=0;
							sendTime=0;
						}
					} else {
						// Example with requestCount 2 and a 100 ms period: after 20 ticks (about 2
						// s) Count becomes 1 and the packet is resent, then Count becomes 2 with
						// another resend. On the third expiry Count is 3, which equals
						// requestCount + 1, so Timeout fires and the head is dropped.
						if (sendTime > 0) {
							sendTime--;
							if (sendTime <= 0) {

								// With -1, Count stays 0 and the limit is never reached, so the
								// head is resent until a reply arrives or stopSend runs.
								if (requestCount!=-1) {
									Count++;
								}

								LogUtils.e(TAG + "还没接收到消息继续发送命令");
								if (Count == requestCount + 1 && requestCount!=-1) {
									LogUtils.i(TAG + "-----json----------------------->执行" + Count + "次了");
									if (!MessageList.isEmpty()) {
										mListener.Timeout(MessageList.getFirst().getCmd());
										MessageList.removeFirst();
									}
									if (MessageList.isEmpty()) {
										Count = 0;
										sendTime = 20;
									}
								} else {
									LogUtils.i(TAG + "-----json----------------------->执行" + Count + "次了");
									if (MessageList.size() > 0) {
										SendMessageClass message = MessageList.get(0);
										LogUtils.i("-------SendXorByte数据------------------->数据："+message.getBuffer().toString());
										if (BaseUntil.baseSocket_8899 != null) {
											BaseUntil.baseSocket_8899.sendData(message.getBuffer(), message.getIp());
										} else {
											BaseUntil.baseSocket_8899 = new BaseSocket_8899();
											new Thread(BaseUntil.baseSocket_8899).start();
											BaseUntil.baseSocket_8899.sendData(message.getBuffer(), message.getIp());
										}
										sendTime=20;
									}
									LogUtils.i(TAG + "-----json----------------------->执行" + Count + "次了");
								}
							}
						}
					}
				}
            }
        };
    
    }
    
    
    /**
     * 手动停止发送
     */
    public static void stopSend() {
    	// The timer keeps ticking, but sendTime 0 makes each tick do nothing.
    	LogUtils.i("----------stopSend----------------------->"+BaseUntil.CURRENT_ACTIVITY);
    	Count=0;
    	sendTime=0;
    	if (!MessageList.isEmpty()) {
			MessageList.clear();
		}
    }
    
    /**
     * 收到的数据集合
     */
    public static void receiveMessage(int cmd) {
		// Removes only the first entry whose command matches on the low 8 bits; a reply that
		// matches nothing leaves the queue unchanged.
		if (!MessageList.isEmpty()) {
			for (int i = 0; i < MessageList.size(); i++) {
				if ((cmd&0xff)==(MessageList.get(i).getCmd()&0xff)) {
					MessageList.remove(i);
					break;
				}
			}
		}
		if (MessageList.isEmpty()) {
			Count=0;
			sendTime=0;
		}
    }
    
    /**
     * Resets the counters only when the queue is already empty; a non-empty queue is left
     * untouched.
     */
    public static void receiveMesageList() {
		if (MessageList.isEmpty()) {
			Count=0;
			sendTime=0;
			MessageList.clear();
		}
    }
    
	
    
    
    /**
     * 光照的排队发送
     */
      
    public static void LightSendMessage(byte[] sendByte, String ip, int Timer){
    	// Drops all pending packets, so the new packet becomes the only entry and is sent right
    	// away.
    	if (!MessageList.isEmpty()) {
			MessageList.clear();
		}
		
		MessageList.addFirst(new SendMessageClass(ip, sendByte,sendByte[7]));
		requestCount=Timer;
		LogUtils.i("-------SendXorByte------------------->"+MessageList.toString());
		if (MessageList.size() > 0) {
			SendMessageClass message = MessageList.get(0);
			LogUtils.i("-------SendXorByte------------------->IP："+message.getIp());
			if (BaseUntil.baseSocket_8899 != null) {
				LogUtils.i("-------SendXorByte数据------------------->数据："+message.getBuffer().toString());
				BaseUntil.baseSocket_8899.sendData(message.getBuffer(),message.getIp());
			} else {
				LogUtils.i("-------SendXorByte数据A------------------->数据："+message.getBuffer().toString());
				BaseUntil.baseSocket_8899 = new BaseSocket_8899();
				new Thread(BaseUntil.baseSocket_8899).start();
				BaseUntil.baseSocket_8899.sendData(message.getBuffer(), message.getIp());
			}
			sendTime=20;
			Count=0;
		}
    }
    
    /**
     * 发送指定的数据
     **/
    
    public static void  SpecifySendMessage(byte[] data,String ip, int Timer) {
		// If any pending command is 0x1f, 0x2f, 0x1e or 0x2e, the queue is kept, the new data is
		// not queued, and the existing head is resent instead.
		boolean falg=false;
		if (!MessageList.isEmpty()) {
			LogUtils.i(TAG+"--->清空缓存数据的个数："+MessageList.size());
			for (int i = 0; i < MessageList.size(); i++) {
				int temCmd=MessageList.get(i).getCmd()&0xff;
				if (temCmd==0x1f||temCmd==0x2f||temCmd==0x1e||temCmd==0x2e) {
					falg=true;
					break;
				}
			}
			if (!falg) {
				LogUtils.i(TAG+"--->MessageList 被清空");
				MessageList.clear();
			}
			
		}
		if (!falg) {
			LogUtils.i(TAG+"--->MessageList 添加新的数据");
			MessageList.addFirst(new SendMessageClass(ip, data,data[7]));
		}

		requestCount=Timer;
		LogUtils.i(TAG+"发送数据"+requestCount+"------------------->requestCount:"+Timer);
		if (MessageList.size() > 0) {
			SendMessageClass SendMessage = MessageList.get(0);
			LogUtils.i(TAG+"发送数据"+MessageList.get(0).toString()+"---->"+requestCount);
			LogUtils.i("-------SendXorByte数据------------------->数据："+SendMessage.getBuffer().toString());
			
			if (BaseUntil.baseSocket_8899 != null) {
				BaseUntil.baseSocket_8899.sendData(SendMessage.getBuffer(),SendMessage.getIp());
			} else {
				BaseUntil.baseSocket_8899 = new BaseSocket_8899();
				new Thread(BaseUntil.baseSocket_8899).start();
				BaseUntil.baseSocket_8899.sendData(SendMessage.getBuffer(), SendMessage.getIp());
			}
			sendTime=20;
			Count=0;
		}
	}
    
    
	   /**
	    * A cancelled Timer or TimerTask cannot be scheduled again, so stopTime nulls both and
	    * init_Timer then builds fresh ones with the new period.
	    */
	   public static void setPeriod(int period) {
		   stopTime();
		   sendTimerUtils_8899.period=period;
		   init_Timer();
	   }
	   
	    /**
	     * After this call there are no ticks until setPeriod runs or a new instance is
	     * constructed.
	     */
	    public static void stopTime() {
			if (timer!=null) {
				timer.cancel();
				timer=null;
			}
			if (mTimerTask!=null) {
				mTimerTask.cancel();
				mTimerTask=null;
			}
		}
	
	
	   /**
	     * 请求超时回调
	     */
		public  interface  RequestTimeout {
			
			 void  Timeout(int Cmd);
		}

		/**
		 * Replaces the default no-op listener; Timeout is called on the handler's thread.
		 */
		public static void setmListener(RequestTimeout mListener) {
			sendTimerUtils_8899.mListener=null;
			sendTimerUtils_8899.mListener = mListener;
		}
    
}
