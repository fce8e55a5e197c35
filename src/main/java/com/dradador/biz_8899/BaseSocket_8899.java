/*
 * Owns one UDP socket bound to BaseUntil.PORT2 and shared by every instance. It receives datagrams
 * on that socket in a loop and gives each one its own thread running UDP_DataRunnable_8899, and it
 * sends packets from the same socket. The constructor opens and binds the socket only when none is
 * open, and run() must be started on a thread before anything is received. stop() closes the
 * socket and clears the field, so a later constructor can bind again.
 */
package com.dradador.biz_8899;

import android.util.Log;

import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class BaseSocket_8899 implements Runnable {
    private String TAG = "BaseSocket";
    /**
     * Static, so null means no socket is open; the constructor creates one only while this is
     * null.
     */
    public static DatagramSocket socket;
    private DatagramPacket packet;
    private boolean life=true;


    public BaseSocket_8899() {
            //接受数据
            if(socket==null) {
                try {
                    // The socket is created unbound so that setReuseAddress takes effect before
                    // bind; if binding fails, the half-made socket is closed and the field reset
                    // so a later instance can retry.
                    socket = new DatagramSocket(null);
                    //该socket的端口可被重复使用。只能在DatagramSocket实例socket未进行绑定时使用。
                    socket.setReuseAddress(true);
                    LogUtils.i("Suress--------------------->"+BaseUntil.PORT2);
                    socket.bind(new InetSocketAddress(BaseUntil.PORT2));
                } catch (SocketException e) {
                    e.printStackTrace();
                    if (socket != null) {
                        socket.close();
                        socket = null;
                    }
                }
            }


    }

    @Override
    public void run() {
        LogUtils.i("PumpMainActivity： 接收到应答数据");
        byte[] data;
        // A local reference keeps the loop on the socket it started with, even if the static field
        // is cleared or replaced elsewhere.
        DatagramSocket rxSocket = socket;
        while (life) {
            try {
                // Each pass gets a new buffer because the copied bytes go to another thread; a
                // datagram longer than 1024 bytes is cut to 1024.
                data = new byte[1024];
                DatagramPacket packet = new DatagramPacket(data, data.length);
                rxSocket.receive(packet);
                Log.i("tagtesxt：BaseSocket", "接收到应答的数据包长度" + packet.getLength());
                int useLength = packet.getLength();
                byte[] useByte = new byte[useLength];
                System.arraycopy(packet.getData(), 0, useByte, 0, useLength);
                UDP_DataRunnable_8899 uDPReceiveRunnable = new UDP_DataRunnable_8899(useByte, packet.getAddress());
                Thread thread = new Thread(uDPReceiveRunnable);
                thread.start();
            } catch (Exception e) {
                e.printStackTrace();
                Thread.currentThread().interrupt();
                life = false;
                if (rxSocket != null) {
                    rxSocket.close();
                }
                // Any receive failure ends the loop, including the exception raised when stop()
                // closes the socket. The static field is cleared only if it still holds this
                // loop's socket, so a socket opened by a newer instance survives.
                if (socket != null && socket == rxSocket) {
                    socket=null;
                }
                Log.e("tag", "端口关闭");
            }

        }
    }

    public void sendData(byte[] data, String ipaddress) {
        LogUtils.i(TAG + "发送的数据==sendData");
        new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils.i(TAG + "发送的数据==" + BCDDecode.Bytes2HexString(data));
                    LogUtils.i(TAG + "发送的数据==" + BaseUntil.CURRENT_ACTIVITY);
                    LogUtils.i(TAG + "发送的数据IP地址==" + ipaddress);
                    // One copy of the packet goes to each address that BaseUntil.sendAddresses
                    // returns, always to PORT2, on a background thread.
                    for (String ip : BaseUntil.sendAddresses(ipaddress)) {
                        DatagramPacket packet = new DatagramPacket(data, data.length, InetAddress.getByName(ip), BaseUntil.PORT2);
                        socket.send(packet);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a send error the registered instance is stopped and replaced by a new one
                    // whose receive loop starts here. Because stop() cleared the static socket,
                    // the new instance can rebind the port.
                    if(BaseUntil.baseSocket_8899!=null) {
                        BaseUntil.baseSocket_8899.stop();
                        BaseUntil.baseSocket_8899 = new BaseSocket_8899();
                        Thread thread = new Thread(BaseUntil.baseSocket_8899);
                        thread.start();
                    }
                }
            }
        }.start();
    }


    public void stop() {
        Log.e(TAG, "stop");
        Thread.currentThread().interrupt();
        if (socket != null) {
            try {
                socket.close();
                // Clearing the field lets the next constructor bind again, and clearing life ends
                // the receive loop after its blocked receive throws.
                socket=null;
                life=false;
            } catch (Exception e) {

            }
        }
    }


}
