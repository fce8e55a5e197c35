/*
 * Keeps one shared queue of outgoing device commands and resends its head entry on a fixed timer
 * until a matching reply removes it or it uses up its allowed number of sends. The constructor
 * stores the context and Wi-Fi manager, creates the handler, and starts a daemon timer whose task
 * posts a tick to that handler every period milliseconds. The enqueue methods fill MessageList,
 * set requestCount, and arm the counters (sendTime 20, Count 0, sendHttpCount 0) so the next tick
 * sends. Each send goes over UDP, Bluetooth or HTTP GET. Replies reach receiveMessage or
 * clearMessageList, and an entry that runs out of sends is dropped and reported through the
 * RequestTimeout listener.
 */
package com.dradador.utlis;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.dradador.biz.BaseBluetoothBLEClient;
import com.dradador.biz.BaseSocket;
import com.dradador.entiny.SendMessageClass;
import com.dradador.http.HttpClient;
import com.dradador.http.bean.ALiYunKeyData;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 计时器的使用
 */
public class sendTimerUtils {



    /*
     *  停止发送消息
     */
    public static void stopSend() {
        LogUtils.i("----------stopSend----------------------->" + BaseUntil.CURRENT_ACTIVITY);
        LogUtils.i("----------stopSend----------------------->" + MessageList.size());

        // Resets every counter, including sendHttpCmd, so the next entry with cloud data counts as
        // a new command. sendHttpCount -1 keeps the handler's first-send branch from firing until
        // an enqueue method sets it back to 0.
        Count = 0;
        sendTime = 0;
        sendHttpCount = -1;

        sendHttpCmd = 0;
        if (MessageList.size() != 0) {
            LogUtils.i("----------stopSend----------------------->" + BaseUntil.CURRENT_ACTIVITY);
            MessageList.clear();

        }

    }

    /**
     * MessageList为空时，清空计时器并停止发送GET
     */
    public static void receiveMesageList() {

        // Resets only when nothing is queued, so a non-empty queue keeps its retry state.
        // sendHttpCount -1 disarms the handler's first-send branch, and sendTime 0 stops the retry
        // countdown.
        if (MessageList.isEmpty()) {

            Count = 0;
            sendTime = 0;
            sendHttpCount = -1;
            sendHttpCmd = 0;
            MessageList.clear();
        }
    }

    /**
     * 属性
     **/
    private static String TAG = "sendTimerUtils";

    /**
     * Tick interval in milliseconds. The enqueue methods assign it, but the running timer keeps
     * its interval until setPeriod restarts it through init_Timer.
     */
    private static int period = 100;

    /**
     * Ticks left until the next resend. The value 20 together with Count 0 and sendHttpCount 0
     * marks a freshly armed queue that is waiting for its first send.
     */
    private static int sendTime = 0;


    private static Timer timer;
    private static TimerTask mTimerTask;
    private static Handler handler;

    private static final int TIMESTRING = 1;
    /**
     * Number of sends allowed for the head entry before it times out. -1 means resend with no
     * limit until a reply or stopSend empties the queue.
     */
    private static int requestCount = 0;
    /**
     * Sends made so far for the current head entry; the handler compares it with requestCount to
     * decide between resending and timing out.
     */
    public static int Count = 0;
    /**
     * Rotation counter that chooses the HTTP path on one send in five. 0 also arms the first send,
     * and -1 keeps it disarmed.
     */
    public static int sendHttpCount = -1;
    /**
     * Cmd of the last entry chosen for HTTP. When an entry's cmd differs from it, the next send
     * goes over HTTP at once.
     */
    public static int sendHttpCmd = 0;

    private static String ip;
    /**
     * Pending commands. The enqueue methods use addFirst, so entries added later sit nearer the
     * head. The local (LAN) entry, added first, ends at the tail and is tried last.
     */
    private static LinkedList<SendMessageClass> MessageList = new LinkedList();
    private WifiManager manager = null;
    private static Context context;

    /**
     * 空接口
     **/
    private static RequestTimeout mListener = new RequestTimeout() {

        // No-op until setmListener installs a real listener, so the handler can call Timeout
        // without checking for null.
        @Override
        public void Timeout(int model) {
        }
    };

    private static byte[] buffer;

    /**
     * Each construction overwrites the static context and handler. The timer is created only once
     * because init_Timer checks for null, but its task reads the static handler on every tick.
     * Ticks therefore go to the newest instance's handler, whose Wi-Fi manager supplies the
     * multicast lock.
     */
    public sendTimerUtils(Context context) {
        sendTimerUtils.context = context;
        manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        init_Handler();
        init_Timer();
    }

    /**
     * 初始化定时器
     */

    private static void init_Timer() {
        // Task and timer are rebuilt only after stopTime sets both to null. A java.util.Timer
        // refuses a task that was already scheduled or cancelled, so reusing either would throw.
        if (mTimerTask == null) {
            LogUtils.i("--------sendMessageQueue---------------->mTimerTask");
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    // Hands each tick to the handler instead of working on the timer thread, so
                    // queue handling runs on the handler's thread. The constructor must have run
                    // first, since only it assigns handler.
                    Message message = new Message();
                    message.what = TIMESTRING;
                    handler.sendMessage(message);
                }
            };

        }
        if (timer == null) {
            LogUtils.i("--------sendMessageQueue---------------->timer" + period);
            LogUtils.i("--------SendXorByte数据---------------->timer" + period);
            //无限循环发送
            timer = new Timer(true);
            timer.schedule(mTimerTask, 0, period);
        }
    }

    /**
     * 初始化handler
     */
    private void init_Handler() {

        // The no-argument Handler binds to the Looper of the constructing thread, so that thread
        // needs one, and every tick and send runs on it.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                if (msg.what == TIMESTRING) {

                    // Timeout branch. Once Count passes requestCount, one head entry per tick is
                    // reported to the listener and dropped without being resent. Example with
                    // requestCount 3: after the head times out, Count stays 4, so each following
                    // tick drops one more entry until the queue is empty.
                    if (Count > requestCount && !(requestCount == -1)) {

                        if (!MessageList.isEmpty()) {

                            mListener.Timeout(MessageList.getFirst().getCmd());
                            MessageList.removeFirst();

                        }
                        if (MessageList.isEmpty()) {
                            Count = 0;
                            sendTime = 0;
                        }

                    } else if (sendTime == 20 && Count == 0 && sendHttpCount == 0) {
                        // First send of a newly armed queue. Count becomes 1 and sendTime 19, so
                        // the first resend comes 19 ticks later.
                        LogUtils.i("-------inForHandlerToSendData--------->执行第一次");
                        sendTime--;
                        Count++;

                        inForHandlerToSendData(MessageList);


                    } else if (sendTime > 0) {
                        // Retry countdown. Worked example with requestCount 3 and period 100:
                        // sends go out on ticks 1, 20 and 40 (about 0, 1.9 and 3.9 s). On tick 60
                        // Count reaches 4, which equals requestCount + 1, and the head times out.
                        sendTime--;

                        if (sendTime <= 0) {
                            // With requestCount -1, Count stays at 1 and neither timeout test can
                            // match, so the head is resent every 20 ticks for as long as it stays
                            // queued.
                            if (!(requestCount == -1)) {
                                Count++;
                            }
                            LogUtils.e(TAG + "还没接收到消息继续发送命令");
                            if (Count == requestCount + 1 && !(requestCount == -1)) {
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

                                inForHandlerToSendData(MessageList);
                                // Restarts the 20-tick wait after each resend; at period 100 that
                                // is about two seconds between sends.
                                sendTime = 20;
                                LogUtils.i(TAG + "-----json----------------------->执行" + Count + "次了");
                            }
                        }
                    }
                }
            }
        };
    }


    /**
     * 服务器发送数据
     *
     * @param list
     */
    private void inForHandlerToSendData(List<SendMessageClass> list) {
        // sendHttpCount 0 selects HTTP and reloads the counter with 4; other values count down.
        // With an unchanged cmd, HTTP is therefore chosen on sends 1, 6, 11 and so on, and the
        // local path on the rest.
        boolean HTTP = false;
        if (sendHttpCount == 0) {

            sendHttpCount = 4;
            HTTP = true;
        } else {
            sendHttpCount--;
            HTTP = false;
        }
        // Walks the queue from its head. A local send returns at once, so each call makes at most
        // one local send, after HTTP sends for any entries ahead of it. Exceptions are caught per
        // entry, so a failing entry does not stop the loop.
        for (int i = 0; i < list.size(); i++) {
            try {
                SendMessageClass socketInterface = list.get(i);

                // Bytes 3 to 6 of the frame, as hex, are used only for logging. A frame shorter
                // than 7 bytes throws here, and the catch below skips that entry.
                byte[] buffer = new byte[4];
                System.arraycopy(socketInterface.getBuffer(), 3, buffer, 0, 4);
                String DeviceNameID = BCDDecode.Bytes2HexString(buffer);

                // Entries without cloud data always go out locally: over Bluetooth when the ip
                // starts with "Bluetooth:", otherwise over UDP.
                if (socketInterface.getmData() == null) {

                        LogUtils.i("-------inForHandlerToSendData--------->UDP:" + DeviceNameID);
                        if (!socketInterface.getIp().startsWith("Bluetooth:")) {
                            //如果在局域网/组播局域网
                            if (BaseUntil.baseSocket != null) {

                                // Sets the multicast lock through this instance's Wi-Fi manager
                                // before every UDP send.
                                BaseUntil.baseSocket.setMulticastLock(manager);

                            } else {
                                // The socket is created and its thread started on demand, then
                                // used straight away below.
                                BaseUntil.baseSocket = new BaseSocket();
                                BaseUntil.baseSocket.setMulticastLock(manager);
                                Thread th = new Thread(BaseUntil.baseSocket);
                                th.start();
                            }
                            BaseUntil.baseSocket.sendData(socketInterface.getBuffer(), socketInterface.getIp());
                        } else {// 蓝牙

                            // When no BLE client exists, this call only creates the client and
                            // starts its thread. The buffer is written on a later resend.
                            if (BaseUntil.baseBluetoothBLEClient == null) {
                                BaseUntil.baseBluetoothBLEClient = new BaseBluetoothBLEClient();
                                Thread th = new Thread(BaseUntil.baseBluetoothBLEClient);
                                th.start();
                            } else {
                                BaseUntil.baseBluetoothBLEClient.write(socketInterface.getBuffer());
                            }
                        }
                        return;
                } else {

                    // 外网

                        if (socketInterface.getCmd() != sendHttpCmd) {
                            // A cmd different from the last HTTP one forces HTTP now and restarts
                            // the rotation at 4, so a new command goes over HTTP on its first
                            // send.
                            HTTP = true;
                            sendHttpCmd = socketInterface.getCmd();
                            sendHttpCount = 4;
                        }


                        // When it is not HTTP's turn or BaseUntil.isCanAccess is false, the entry
                        // goes out locally and the call ends.
                        if (!HTTP || !BaseUntil.isCanAccess) {
                            LogUtils.i("-------inForHandlerToSendData--------->UDP:(" + sendHttpCount + "):" + DeviceNameID);

                            if (!socketInterface.getIp().startsWith("Bluetooth:")) {
                                //如果在局域网/组播局域网
                                if (BaseUntil.baseSocket != null) {

                                    BaseUntil.baseSocket.setMulticastLock(manager);

                                } else {
                                    BaseUntil.baseSocket = new BaseSocket();
                                    BaseUntil.baseSocket.setMulticastLock(manager);
                                    Thread th = new Thread(BaseUntil.baseSocket);
                                    th.start();
                                }
                                BaseUntil.baseSocket.sendData(socketInterface.getBuffer(), socketInterface.getIp());
                            } else {// 蓝牙

                                if (BaseUntil.baseBluetoothBLEClient == null) {
                                    BaseUntil.baseBluetoothBLEClient = new BaseBluetoothBLEClient();
                                    Thread th = new Thread(BaseUntil.baseBluetoothBLEClient);
                                    th.start();
                                } else {
                                    BaseUntil.baseBluetoothBLEClient.write(socketInterface.getBuffer());
                                }
                            }
                            return;

                        } else {

                            //HTTP GET
                            // 外网

                            if (ToolUtli.getNetworkType(context) == 0) {
                                // Network type 0 ends the call without sending this entry or any
                                // later one.
                                return;

                            }

                            try {
                                // Waits 300 ms before each GET, which blocks the handler's thread.
                                // If the wait is interrupted, the GET is still sent from the
                                // catch.
                                Thread.sleep(300);

                                LogUtils.i("-------inForHandlerToSendData--" + list.get(i).getmData().getDeviceName() + "------->HTTP：" + sendHttpCount);


                                HttpClient.getInstance(context).sendGET(socketInterface);

                            } catch (InterruptedException e) {
                                e.printStackTrace();

                                HttpClient.getInstance(context).sendGET(socketInterface);

                            }


                        }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 局域网的指令,之容器中只放最后一次发送的指令
     *
     * @param bytes     SendXorByte
     * @param ip
     * @param datas     SendXorByte各个IP的mData
     * @param cmdLength 发送次数
     */
    public static void sendUDPAndHTTPMessage(byte[] bytes, String ip, List<ALiYunKeyData> datas, int cmdLength) {


        // Replaces the whole queue. After the addFirst calls, the order is datas in reverse, then
        // the LAN entry at the tail, so HTTP entries are tried before the single local send. Byte
        // 7 of the frame becomes each entry's cmd.
        if (!MessageList.isEmpty()) {
            MessageList.clear();
        }

        // 0<===LAN广播
        MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context, ip), bytes, bytes[7]));

        // 1<=列表APP广播
        for (int i = 0; i < datas.size(); i++) {

            MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context, ip), bytes, bytes[7], datas.get(i)));

        }

        // Creates the UDP socket and starts its thread if none exists yet, so the first tick has
        // something to send through.
        if (BaseUntil.baseSocket == null) {
            BaseUntil.baseSocket = new BaseSocket();
            Thread th = new Thread(BaseUntil.baseSocket);
            th.start();
        }


        // cmdLength becomes the send limit for the head entry.
        sendTimerUtils.requestCount = cmdLength;
        // Only recorded here; the running timer keeps its old interval until setPeriod restarts
        // it.
        period = 100;

        // With sendTime 20, Count 0 and sendHttpCount 0, the next tick takes the handler's
        // first-send branch.
        sendTime = 20;
        Count = 0;
        sendHttpCount = 0;

    }


    /**
     * 服务器的指令
     *
     * @param data
     * @param ip
     * @param requestCount
     */
    public static void setSendTimer(final byte[] data, final String ip, final int requestCount) {

        // Appends instead of replacing, so earlier commands stay queued. The cmd is byte 7 of
        // data, so the frame needs at least 8 bytes.
        MessageList.addLast(new SendMessageClass(getBroadcastAddress(context, ip), data, data[7]));
        LogUtils.i(TAG + ":" + ip);
        sendTimerUtils.requestCount = requestCount;

        period = 150;
        // Removes duplicates once four or more entries are queued. Scanning from the tail, an
        // entry is dropped when a later entry has the same cmd low byte, so only the newest of
        // each cmd stays. Example: cmds A,B,A,C become B,A,C. With fewer than four entries,
        // duplicates are kept.
        if (MessageList.size() >= 4) {
            for (int i = MessageList.size() - 1; i >= 0; i--) {
                SendMessageClass setMessageInterface = MessageList.get(i);
                for (int j = i + 1; j < MessageList.size(); j++) {
                    SendMessageClass m = MessageList.get(j);
                    if (j != i && (setMessageInterface.getCmd() & 0xff) == (m.getCmd() & 0xff)) {
                        MessageList.remove(i);
                        break;
                    }
                }
            }
        }
        LogUtils.i("发送------setSendTimer-" + "数据个数--->" + MessageList.size());


        if (MessageList.size() > 0) {
            LogUtils.i("-------SendXorByte数据------------------->数据：" + MessageList.get(0).getBuffer().toString());

            if (BaseUntil.baseSocket == null) {
                BaseUntil.baseSocket = new BaseSocket();
                Thread th = new Thread(BaseUntil.baseSocket);
                th.start();
            }

            sendTime = 20;
            Count = 0;
            sendHttpCount = 0;

        }


    }

    /**
     * 局域网的指令,之容器中只放最后一次发送的指令
     * @param data		SendXorByte
     * @param httpData 	SendXorByte各个IP的mData
     * @param ip
     * @param requestCount 发送次数
     */
    public static void sendMessageUDPAndHTTPQueue(final byte[] data ,final List<ALiYunKeyData> httpData,final String ip,final int requestCount) {

        // Replaces the queue. httpData may be null, which leaves only the LAN entry. Otherwise the
        // order is httpData in reverse, then the LAN entry at the tail.
        MessageList.clear();

        //0<===LAN广播
        MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip), data, data[7],null));

        if (httpData != null) {
            //1<=列表APP广播
            for (int i = 0; i < httpData.size(); i++) {

                MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip),data, data[7],httpData.get(i)));

            }

            // This log shows the previous requestCount, because the new value is assigned below.
            LogUtils.i(TAG+"发送数据" + sendTimerUtils.requestCount + "--inForHandlerToSendData 放的数据:"+httpData.toString());

        }

        sendTimerUtils.requestCount = requestCount;
        LogUtils.i(TAG+"发送数据"+sendTimerUtils.requestCount+"------------------->requestCount:" + requestCount);

        if (MessageList.size() != 0) {

            if (BaseUntil.baseSocket == null) {
                BaseUntil.baseSocket = new BaseSocket();
                Thread th = new Thread(BaseUntil.baseSocket);
                th.start();
            }
            sendTime = 20;
            Count = 0;
            sendHttpCount = 0;

        }

    }

    /**
     * 局域网的指令,之容器中只放最后一次发送的指令
     * @param data		SendXorByte
     * @param ip
     * @param requestCount 发送次数
     */
    public static void SpecifySendMessage(final byte[] data ,final String ip,final int requestCount) {
        boolean specialCommand = false;  //查找桥接遥控指令

        // If any queued entry has cmd low byte 30, 31, 46 or 47, the queue is kept and the new
        // frame is not added. Otherwise the queue is replaced by the new frame alone.
        if (!MessageList.isEmpty()) {


            LogUtils.i(TAG+"--->清空缓存数据的个数："+MessageList.size());

            for (int j = 0; j < MessageList.size(); j++) {

                int cmd = MessageList.get(j).getCmd() & 0xff;
                if (cmd==31 || cmd==47 || cmd==30 || cmd==46) {

                    specialCommand = true;
                    break;

                }

            }

            if (specialCommand == false) {

                LogUtils.i(TAG+"--->MessageList 被清空");
                MessageList.clear();
            }


        }


        if (specialCommand == false) {

            LogUtils.i(TAG+"--->MessageList 添加新的数据");

            MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip), data, data[7],null));
        }



        // The limit and counters are reset even when the new frame was not added, so the entry
        // already pending gets a fresh round of sends.
        sendTimerUtils.requestCount = requestCount;
        LogUtils.i(TAG+"发送数据"+sendTimerUtils.requestCount+"------------------->requestCount:" + requestCount);

        if (MessageList.size() > 0) {

            SendMessageClass setMessageInterface = MessageList.get(0);
            LogUtils.i(TAG+"发送数据"+ MessageList.get(0).toString()+"---->" + sendTimerUtils.requestCount);
            LogUtils.i("-------SendXorByte数据------------------->数据：" + setMessageInterface.getBuffer().toString());

            if (BaseUntil.baseSocket == null) {
                BaseUntil.baseSocket = new BaseSocket();
                Thread th = new Thread(BaseUntil.baseSocket);
                th.start();
            }




            sendTime = 20;
            Count = 0;
            sendHttpCount = 0;

        }

    }

    /**
     * 局域网的指令,之容器中只放最后一次发送的指令
     * @param data		SendXorByte
     * @param ip
     * @param requestCount 发送次数
     */
    public static void sendMessageQueue(final byte[] data ,final String ip,final int requestCount) {

        if (!MessageList.isEmpty()) {
            MessageList.clear();
        }

        // The queue now holds exactly this one local entry, built with null cloud data.
        MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip), data, data[7],null));


        sendTimerUtils.requestCount = requestCount;
        LogUtils.i(TAG+"发送数据"+sendTimerUtils.requestCount+"------------------->requestCount:" + requestCount);
        LogUtils.w(TAG+"发送消息队列IP "+ip);

        if (MessageList.size() > 0) {
            SendMessageClass setMessageInterface = MessageList.get(0);
            LogUtils.i(TAG+"发送数据"+sendTimerUtils.requestCount);
            if (BaseUntil.baseSocket == null) {
                BaseUntil.baseSocket = new BaseSocket();
                Thread th = new Thread(BaseUntil.baseSocket);
                th.start();
            }




            sendTime = 20;
            Count = 0;
            sendHttpCount = 0;

        }

    }





    /**
     * 列表通信的指令，直接放入容器中
     * @param data  SendXorByte
     * @param data0 ALiYunKeyData
     * @param ip
     * @param requestCount
     */
    public static void sendNoClearMessageUDPAndHTTPQueue(final byte[] data,final ALiYunKeyData data0 ,final String ip,final int requestCount) {

        // Keeps existing entries and puts the new one at the head, so it is tried first on the
        // next send. A null data0 makes it a local-only entry.
        if (data0 != null) {
            //0<=列表APP广播

            MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip), data, data[7],data0));


            LogUtils.i(TAG+"发送数据" + sendTimerUtils.requestCount + "--inForHandlerToSendData 放的数据:"+data0.toString());


        }
        else{

            MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip), data, data[7],null));

        }
        LogUtils.i(TAG+"发送数据--->外网状态："+BaseUntil.isCanAccess);
        LogUtils.i(TAG+"发送数据"+sendTimerUtils.requestCount+"------------------->requestCount:" + requestCount);

        // The new limit also applies to the entries that were already queued, since Count restarts
        // at 0 for the whole queue.
        sendTimerUtils.requestCount = requestCount;
        LogUtils.i(TAG+"发送数据"+sendTimerUtils.requestCount+"------------------->requestCount:" + requestCount);

        if (MessageList.size() == 0) {

        } else {
            if (BaseUntil.baseSocket == null) {
                BaseUntil.baseSocket = new BaseSocket();
                Thread th = new Thread(BaseUntil.baseSocket);
                th.start();
            }

            sendTime = 20;
            Count = 0;
            sendHttpCount = 0;

        }

    }

    /**
     * 列表通信的指令，直接放入容器中
     * @param data  SendXorByte
     * @param data0 ALiYunKeyData
     * @param ip
     * @param requestCount
     */
    public static void sendMessageUDPAndHTTPQueue(final byte[] data,final ALiYunKeyData data0 ,final String ip,final int requestCount) {

        // Replaces the queue. The LAN entry goes in first, and data0's entry, when present, goes
        // ahead of it, so HTTP is tried before the local send.
        MessageList.clear();

        //0<=局域网广播
        MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip),data, data[7],null));

        if (data0 != null) {
            //1<=列表APP广播
            MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip),data, data[7],data0));

            LogUtils.i(TAG+"发送数据" + sendTimerUtils.requestCount + "--inForHandlerToSendData 放的数据:"+data0.toString());

        }

        sendTimerUtils.requestCount = requestCount;
        LogUtils.i(TAG+"发送数据"+sendTimerUtils.requestCount+"------------------->requestCount:" + requestCount);

        if (MessageList.size() != 0) {

            if (BaseUntil.baseSocket == null) {
                BaseUntil.baseSocket = new BaseSocket();
                Thread th = new Thread(BaseUntil.baseSocket);
                th.start();
            }

            sendTime = 20;
            Count = 0;
            sendHttpCount = 0;

        }

    }


    /**
     * 容器中只能放一条信息，请求返回只发送一次,设置发送次数
     *
     * @param data
     * @param requestCount
     */
    public static void LightSendMessage(final byte[] data, final String ip, final int requestCount) {
        // Replaces the queue with one local entry. requestCount sets how many times it is sent
        // before it times out.
        if (!MessageList.isEmpty()) {
            MessageList.clear();
        }

        MessageList.addFirst(new SendMessageClass(getBroadcastAddress(context,ip), data, data[7], null));
        sendTimerUtils.requestCount = requestCount;

        LogUtils.i("-------SendXorByte------------------->" + MessageList.toString());


        if (MessageList.size() > 0) {
            LogUtils.i("-------SendXorByte------------------->IP：" + MessageList.get(0).getIp());

            if (BaseUntil.baseSocket == null) {

                BaseUntil.baseSocket = new BaseSocket();
                Thread th = new Thread(BaseUntil.baseSocket);
                th.start();
            }

            sendTime = 20;
            Count = 0;
            sendHttpCount = 0;

        }




    }

    /**
     * 确定发送包的数量
     *
     * @param cmd //ack 对方发过来的请求
     */
    public static void receiveMessage(int cmd) {

        if (!MessageList.isEmpty()) {

            for (int i = 0; i < MessageList.size(); i++) {

                // The first matching entry is removed, and the break limits each
                // call to one removal.
                if ((cmd & 0xff) == (MessageList.get(i).getCmd() & 0xff)) {

                    MessageList.remove(i);

                    break; //防止MessageList数量未发生变化的情况
                }
            }
        }
        // Once the queue is empty, sendTime 0 stops the retry countdown and sendHttpCount -1 keeps
        // the first-send branch from firing. sendHttpCmd keeps its last value.
        if (MessageList.isEmpty()) {
            Count = 0;
            sendTime = 0;
            sendHttpCount = -1;
        }
    }

    /**
     * 清空缓存的发送数据
     *
     * @param string
     * @param userName
     */
    public static void clearMessageList(Context context, byte[] string, String userName) {

        // A null reply is ignored. The method never resets the counters, even when it empties the
        // queue.
        if (string == null)
            return;
        try {


            // Bytes 8 to 13 of the reply are read as a UTF-8 device id. The array needs at least
            // 14 bytes; a shorter one makes arraycopy throw an unchecked exception, which is not
            // caught here.
            byte[] buffer = new byte[6];
            System.arraycopy(string, 8, buffer, 0, 6);
            String deviceId = new String(buffer, "UTF-8");

            LogUtils.e("--clearMessageListC82847-->MessageList.size():" + MessageList.size());

            // A reply whose userName is an IP address is treated as a LAN reply. Entries without
            // cloud data are skipped in both branches and are never removed by this method.
            if (ToolUtli.isCorrectIp(userName)) {
                //删除UDP命令队列

                for (int i = MessageList.size() - 1; i >= 0; i--) {

                    ALiYunKeyData data = MessageList.get(i).getmData();

                    if (data == null) {

                        continue;
                    }
                    LogUtils.e("-----------clearMessageList--->UDP:" + data.isUDPRespond() + "-->HTTP:" + data.isHttpRespond());


                    // When CURRENT_ACTIVITY equals the activity name checked here, any LAN reply
                    // removes every entry that has cloud data, whatever its device.
                    if (BaseUntil.CURRENT_ACTIVITY.equals("ZetlightMainActivity")) {

                        MessageList.remove(i);

                    } else {

                        // Otherwise, an entry for this device is removed only if HTTP has already
                        // answered; if not, it is marked as answered over UDP. An entry therefore
                        // leaves once both paths have replied, in either order.
                        if (data.getDeviceNameID().equals(deviceId)) {
                            if (data.isHttpRespond()) {
                                MessageList.remove(i);
                            } else {
                                MessageList.get(i).getmData().setUDPRespond(true);
                            }
                        }

                    }
                }

            } else {

                //删除HTTP命令队列
                String[] ss = ToolUtli.getUDPAndHTTP(userName);

                if (ss[0].equals("HTTPFail")) {
                    //获取设备AliYunKey失败
                    return;
                }

                int netType = 0;
                netType = ToolUtli.getNetworkType(context);
                LogUtils.i("-clearMessageList--->" + userName + "--->netType:" + netType);

                if (netType == 0) {
                    return;
                }

                // Only network type 1 handles HTTP replies; any other non-zero type leaves the
                // queue as it is. An entry matches when productKey&deviceName equals ss[1].
                if (netType == 1 && MessageList.size() != 0) {

                    for (int i = MessageList.size() - 1; i >= 0; i--) {

                        ALiYunKeyData data = MessageList.get(i).getmData();

                        if (data == null) {

                            continue;
                        }

                        LogUtils.e("-----------clearMessageList--->UDP:" + data.isUDPRespond() + "-->HTTP:" + data.isHttpRespond());
                        String string0 = data.getDeviceNameID();
                        String string1 = data.getProductKey() + "&" + data.getDeviceName();

                        if (string1.equals(ss[1])) {

                            // Removed if UDP has already answered; otherwise marked as answered
                            // over HTTP, so the later LAN reply removes it.
                            if (data.isUDPRespond()) {

                                if (string0.equals(data.getDeviceNameID())) {
                                    MessageList.remove(i);

                                }
                            } else {

                                MessageList.get(i).getmData().setHttpRespond(true);

                            }

                        }


                    }

                }


            }


        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }


    /**
     * 重新设置定时器的周期并重启定时器
     */
    public static void setPeriod(int time) {

        // Stops first so that init_Timer's null checks let it build a new task and timer with the
        // new interval. Ticks post to the handler the constructor creates, so the constructor must
        // have run.
        stopTime();
        period = time;
        init_Timer();

    }

    /**
     * 关闭发送服务
     */
    public static void stopTime() {
        // cancel ends the timer thread and discards its scheduled task. Setting both fields to
        // null lets init_Timer start over.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    public static void setmListener(RequestTimeout mListener) {
        sendTimerUtils.mListener = mListener;
    }

    /** **消息发送的接口名** **/
    public interface RequestTimeout {
        /**
         * Called on the handler's thread with the cmd of each head entry that runs out of sends.
         */
        public void Timeout(int model);
    }

    /**
     * Calls WifiManager's isWifiApEnabled by reflection. If the method is missing or the call
     * fails, the trace is printed and false is returned.
     */
    protected static Boolean isWifiApEnabled(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            Method method = wifiManager.getClass().getMethod("isWifiApEnabled", new Class[0]);
            return (Boolean) method.invoke(wifiManager, new Object[0]);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Returns the given address unchanged, so every queued entry targets the ip string its caller
     * passed in.
     */
    public static String getBroadcastAddress(Context context,String defaultValue) {
        return defaultValue;
    }

}
