/*
 * Owns the UDP socket that the app both listens and sends on; it is held in a static field and
 * bound to BaseUntil.PORT with address reuse and broadcast enabled. run() is the receive loop:
 * each datagram is trimmed to its real length and handed to a new thread running UDP_DataRunnable,
 * so parsing does not hold up the next receive. sendData sends one payload from a background
 * thread to the addresses from BaseUntil.sendAddresses. On an unexpected failure, sendData
 * replaces BaseUntil.baseSocket with a fresh instance and starts its loop. stop() closes the
 * shared socket, which the next constructor call then recreates.
 */
package com.dradador.biz;

import android.net.wifi.WifiManager;
import android.util.Log;

import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class BaseSocket implements Runnable {
    private final String TAG = "BaseSocket";
    /**
     * Shared by all instances: a constructor reuses it when set, so only the first construction
     * after it is cleared binds the port.
     */
    public static DatagramSocket socket;
    public static int sendCount;
    private DatagramPacket packet;
    private WifiManager.MulticastLock lock = null;
    /**
     * Per-instance flag; stop() and the receive error path clear it to end this instance's loop in
     * run().
     */
    private boolean life = true;//线程是否存活的标志位

    public BaseSocket() {
        if (socket == null) {//udp socket
            try {
                // Created unbound so setReuseAddress takes effect before bind; if any step throws,
                // the socket is closed and the field left null for a later constructor to retry.
                socket = new DatagramSocket(null);
                socket.setReuseAddress(true);
                socket.setBroadcast(true);
                LogUtils.i("Suress--------------------->" + BaseUntil.PORT);
                socket.bind(new InetSocketAddress(BaseUntil.PORT));
            } catch (SocketException se) {
                se.printStackTrace();
                if (socket != null) {
                    socket.close();
                    socket = null;
                }
            }
        }
    }


    public void setMulticastLock(WifiManager wifiManager) {
        lock = wifiManager.createMulticastLock("localWifi");// 组播锁
    }

    //接收数据
    @Override
    public void run() {
        LogUtils.i(TAG + "：" + " 接收到应答数据");
        // Kept in a local so cleanup closes the socket this loop read from even if the static
        // field has since been replaced.
        DatagramSocket rxSocket = socket;
        while (life) {
            try {
                LogUtils.i("------------" + TAG + "-------接收到应答数据-------------->");
                byte[] recvBuf = new byte[1024];
                rxSocket.setBroadcast(true);
                DatagramPacket dpRecv = new DatagramPacket(recvBuf, recvBuf.length);//dp 接收到的socket
                //获取手机设备接收socket
                rxSocket.receive(dpRecv);//接收到的socket

                int temLengh = dpRecv.getLength();
                byte[] recvBuf2 = new byte[temLengh];
                // getData returns the whole 1024-byte buffer, so only the received bytes are
                // copied; a 20-byte datagram yields a 20-byte recvBuf2, and anything over 1024
                // bytes arrives truncated.
                System.arraycopy(dpRecv.getData(), 0, recvBuf2, 0, temLengh);


                Log.i("tagtesxt：" + TAG, "接收到应答的数据包长度" + dpRecv.getLength());
                Log.i("tagtesxt：" + TAG, "接收到应答的数据包长度" + BCDDecode.Bytes2HexString(recvBuf2));
                Log.i("tagtesxt：" + TAG, "接收到应答的数据包长度" + dpRecv.getAddress());

                // One thread per packet, so handlers for different packets may run concurrently
                // and finish out of arrival order.
                Runnable dangHuangUdp_receive_runnable = new UDP_DataRunnable(recvBuf2, dpRecv.getAddress());
                Thread dangHuangUdp_receive_thread = new Thread(dangHuangUdp_receive_runnable);
                dangHuangUdp_receive_thread.start();

            } catch (Exception e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                life = false;
                // Clearing the static field lets the next constructor create and bind a new
                // socket. A newer instance's socket is left alone.
                if (rxSocket != null) {
                    rxSocket.close();
                }
                if (socket != null && socket == rxSocket) {
                    socket = null;
                }
                Log.e("tag", "端口关闭");
            }
        }
        if (Thread.currentThread().isInterrupted()) {
            LogUtils.i("------------" + TAG + "--------关闭socket-----" + Thread.currentThread().isInterrupted());
            if (rxSocket != null) {
                rxSocket.close();
            }
            if (socket != null && socket == rxSocket) {
                socket = null;
            }
        }

    }


    /**
     * @param sendBufTh  要发送的数据
     * @param ipaddress  要发送的设备IP地址
     */
    public void sendData(final byte[] sendBufTh, final String ipaddress) {
        LogUtils.i(TAG + "发送的数据==" + "sendData");
        sendCount = 0;
        Thread sendThread = new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils.i(TAG + "发送的数据==" + BCDDecode.Bytes2HexString(sendBufTh));
                    LogUtils.i(TAG + "发送的数据==" + BaseUntil.CURRENT_ACTIVITY);
                    LogUtils.i(TAG + "发送的数据IP地址==" + ipaddress);
                    sendCount++;
                    //组装数据包
                    for (String ip : BaseUntil.sendAddresses(ipaddress)) {
                        DatagramPacket packet = new DatagramPacket(sendBufTh, sendBufTh.length, InetAddress.getByName(ip), BaseUntil.PORT);//发送socket
                        LogUtils.i(TAG + "发送的数据IP地址SocketAddress==" + packet.getSocketAddress());
                        try {
                            socket.send(packet);//发送
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    // Exceptions outside send, such as an unresolvable host from getByName or a
                    // null static socket, end this send; if BaseUntil.baseSocket exists, it is
                    // stopped and replaced by a new instance whose receive loop is started.
                    e.printStackTrace();
                    LogUtils.i(TAG + "------------" + "BaseUntil.baseSocket是否null-------->");
                    if (BaseUntil.baseSocket != null) {
                        LogUtils.i(TAG + "------------" + "BaseUntil.baseSocket已验证null-------->");
                        BaseUntil.baseSocket.stop();
                        BaseUntil.baseSocket = new BaseSocket();
                        Thread thread = new Thread(BaseUntil.baseSocket);
                        thread.start();
                    }
                }

            }
        };
        sendThread.start();    //开启线程发送
    }


    /**
     * Closing the socket makes a receive blocked in run() throw, so that loop leaves through its
     * catch; life is cleared only when a socket exists.
     */
    public void stop() {
        Log.e("BaseSocket", "stop");
        Thread.currentThread().interrupt();
        if (socket != null) {
            try {
                life = false;
                socket.close();
                socket = null;
            } catch (Exception e) {

            }
        }
    }


}
