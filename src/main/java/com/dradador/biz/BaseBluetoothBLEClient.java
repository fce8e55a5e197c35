/*
 * Runs Bluetooth LE discovery and one GATT connection, and passes every device frame it finds to
 * UDP_DataRunnable on a new thread. run() prepares a looper and calls scanBle, which checks the
 * adapter state, starts a scan and posts autoScan. autoScan stops the scan and restarts it three
 * seconds later, so scanning runs in repeating windows. mScanCallback turns manufacturer data into
 * a hex frame, keeps DD...CC frames as BleDev entries in mDevices and tmpDevices, and forwards
 * each one. After a connected state, mBluetoothGattCallback discovers services, setNotify picks a
 * static UUID set by product code and enables notifications, and the descriptor write result is
 * routed to list-screen handlers chosen from BaseUntil's current activity name.
 */
package com.dradador.biz;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.util.SparseArray;

import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.aquarium.LxAquariumListActivity;
import com.dradador.aquarium.adapter.AQListAdapter;
import com.dradador.aquarium.view.Popup.HintPopup;
import com.dradador.led.LEDCF800Activity;
import com.dradador.led.LEDListActivity;
import com.dradador.led.LEDMainNewDesignActivity;
import com.dradador.led.LEDMainTestActivity;
import com.dradador.led.adapter.LEDListAdapter;
import com.dradador.utlis.BLEServiceUUIDData;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * Runnable so it can be started on its own thread; run() blocks in Looper.loop() after the first
 * scanBle call.
 */
public class BaseBluetoothBLEClient implements Runnable {
    private static final String TAG = "BaseBluetoothBLEClient";
    // 服务 UUID
    public static UUID UUID_SERVICE = UUID.fromString("000000ff-0000-1000-8000-00805f9b34fb");
    /**
     * Read and write share one characteristic UUID by default. setNotify replaces all four static
     * UUIDs with a set chosen by the connected device's product code, so read() and write() use
     * whichever set was chosen last.
     */
    public static UUID UUID_CHAR_READ_NOTIFY = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    /**
     * 0x2902 is the standard Client Characteristic Configuration Descriptor, which setNotify
     * writes to switch notifications on.
     */
    public static UUID UUID_DESC_NOTIFY = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static UUID UUID_CHAR_WRITE = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb");
    /**
     * Assigned only when scanBle starts a scan. Until then reScan returns at once and autoScan
     * skips stopScan.
     */
    public BluetoothLeScanner bluetoothLeScanner; // 蓝牙扫描

    /**
     * Nulled by closeConn; getGattService, read, write, setNotify and refreshDeviceCache all work
     * through this field, not through the gatt passed to callbacks.
     */
    public BluetoothGatt mBluetoothGatt; // 蓝牙连接对象

    /**
     * Chosen in onConnectionStateChange by matching the device address against mDevices; the GATT
     * callbacks read its deviceName and setNotify reads its productCode.
     */
    public BleDev currentConnection; // 当前连接的设备

    /**
     * Set true only on a successful connected state; getGattService returns null while it is
     * false.
     */
    public boolean isConnected = false; // 是否与设备建立了连接
    public boolean isScanning; // 是否正在扫描

    /**
     * new Handler() binds to the looper of the thread that constructs this object, so every post
     * below runs on that thread, not necessarily on the thread executing run().
     */
    private Handler mHandler = new Handler(); // 自动扫描定时延时
    private Context context; // 上下文

    /**
     * Every DD...CC device seen since the last reScan or BLE_SWITCH-off clear; duplicates are
     * avoided through BleDev.equals, which compares only the BluetoothDevice.
     */
    public final List<BleDev> mDevices = new ArrayList<>(); // 扫描的设备列表
    /**
     * Synchronized because scan results are added from the callback thread while sendDeviceListNow
     * iterates it; autoScan empties it on each restart, so it holds the devices of the latest scan
     * window.
     */
    public final List<BleDev> tmpDevices = Collections.synchronizedList(new ArrayList<>()); // 缓存扫描列表
    /**
     * True keeps the scan cycle going; when false, scanBle stops scanning and hands over to
     * bleCloseListener, which polls the adapter instead.
     */
    public boolean scanStatus = true; // 停止扫描
    /**
     * Selects where success and fault messages go: true sends them to the list activity's handler,
     * false to the list adapter's handler. onDescriptorWrite resets it after a successful
     * connection.
     */
    public boolean isJump = false; // 是否进行了页面跳转

    /**
     * Counts connection faults reported by bleTryReconnectMethod; it is reset only there, after
     * the sixth report.
     */
    private int frequentConnectionCount = 0; // 是否连接失败的次数

    /**
     * Lets checkBluetoothPermission call enable() once per disabled period; it becomes true again
     * whenever the adapter is found enabled.
     */
    private boolean isFirstAsk = true; // 是否是第一次询问蓝牙

    /**
     * Set when enable() is refused; bleClose shows the guide popup and clears it, so one refusal
     * gives one popup.
     */
    public boolean showHint = false; // 首次打开蓝牙是否展示提示

    private HintPopup hintPopup; // 打开蓝牙的引导

    private StackTraceElement stackTraceElement = null; // 当前堆栈
    /**
     * True while bleCloseListener is polling because scanning is off; scanBle checks it so it does
     * not start a second polling chain.
     */
    public boolean isListeningBleClosure = false; // 是否单独监听蓝牙
    public boolean isBeenClosed = false; // 蓝牙是否被关闭
    /**
     * One-shot flag: the next onCharacteristicWrite closes the connection and clears it.
     */
    public boolean disconnectAfterWrite = false; // 写完蓝牙后断开连接
    public boolean unexpectedError = false; // 连接异常
    @Override
    public void run() {
        // Any exception during setup goes to crashMethod, which reacts only to messages containing
        // permission.
        try {
            initBLE();
        } catch (Exception e) {
            e.printStackTrace();
            crashMethod(e);
        }
    }

    /**
     * 初始化蓝牙
     */
    private void initBLE() {
        // context is first set here, and checkBluetoothPermission and bleClose read string
        // resources from it, so they need run() to have reached this point.
        context = MyApplication.getContext();
        scanStatus = true;
        // Looper.prepare() throws if the thread already has a looper, hence the check.
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        // 首次开启蓝牙
        if (checkBluetoothPermission() == 3) {
            // Code 3 means enable() was just refused, so the popup is shown here once. bleClose
            // clears showHint, and the scanBle call below then gets code 0 (already asked) and
            // shows no second popup.
            bleClose();
        }

        // 扫描蓝牙设备
        scanBle();


        //不让子线程挂掉
        Looper.loop();
    }

    /**
     * 扫描蓝牙设备
     */
    public void scanBle() {
        // Codes from checkBluetoothPermission: -1 no adapter, 0 off and already asked, 1 enabled,
        // 2 enable() accepted, 3 enable() refused.
        int permissionCheck = checkBluetoothPermission();
        // 打开蓝牙中，开启扫描
        if (permissionCheck == 2) {
            // Code 2 comes only from the call that invoked enable(). This retry runs 4000 ms
            // later: an adapter that is on by then gives 1 and scanning starts, while one still
            // off gives 0 and falls into the retry below.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner().flushPendingScanResults(mScanCallback);
                        scanBle();
                    } catch (Exception e) {
                        e.printStackTrace();
                        crashMethod(e);
                    }
                }
            }, 1000 + 3000);
            return;
        }

        // 关闭蓝牙
        if (permissionCheck != 1) {
            // The popup appears only when a refused enable() set showHint. In every non-enabled
            // case autoScan runs after 3000 ms and calls scanBle 3000 ms after that, so the check
            // repeats about every six seconds.
            if (showHint) {
                bleClose();
            }
            // 3秒后重新扫描
            mHandler.postDelayed(autoScan, 3000);
            return;
        }

        // 如果需要停止扫描
        try {
            // With scanning switched off, the pending cycle is cancelled and the scan stopped;
            // bleCloseListener is started unless it is already polling, so an adapter switched off
            // later is still noticed.
            if (!scanStatus) {
                mHandler.removeCallbacks(autoScan);
                bluetoothLeScanner.stopScan(mScanCallback);
                isScanning = false;
                if (!isListeningBleClosure) {
                    mHandler.removeCallbacks(bleCloseListener);
                    mHandler.postDelayed(bleCloseListener, 0);
                    Log.w(TAG, "--------蓝牙权限检测------- 单独监听蓝牙状态");
                }
                return;
            }
            // Scanning has resumed, so the separate adapter polling is cancelled; bleCloseListener
            // also stops itself once it sees scanStatus true.
            if (isListeningBleClosure) {
                mHandler.removeCallbacks(bleCloseListener);
                isListeningBleClosure = false;
                Log.w(TAG, "--------蓝牙权限检测------- 关闭  单独监听蓝牙状态");
            }

            // 发送已连接的蓝牙设备
            sendConnectedBLE();

            // 扫描中不重新扫描
            if (isScanning) {
                // A scan window is still open. autoScan clears isScanning just before calling back
                // here, so a call in between only re-announces the connected device.
                return;
            }

            // The scanner is fetched again on each start and kept for autoScan and reScan; the
            // autoScan post ends this scan window after 3000 ms.
            isScanning = true;
            bluetoothLeScanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            bluetoothLeScanner.startScan(mScanCallback);
            Log.i(TAG, "scanBle: 开始扫描");
            mHandler.postDelayed(autoScan, 3000);
        } catch (Exception e) {
            e.printStackTrace();
            crashMethod(e);
        }
    }

    /**
     * 断开连接
     */
    public void closeConn() {
        Log.i(TAG, "closeConn: 断开连接 判断" + (mBluetoothGatt != null));
        if (mBluetoothGatt != null) {
            try {
                // mBluetoothGatt is nulled at once, so later read, write and refresh calls see no
                // gatt. The device also leaves mDevices, and the next advertisement adds it back
                // with fresh data.
                mBluetoothGatt.disconnect();
                mBluetoothGatt = null;
                mDevices.remove(currentConnection);
                currentConnection = null;
                isConnected = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 重新扫描
     */
    public void reScan() {
        // reScan needs the scanner from an earlier scanBle; before the first scan it does nothing.
        if (bluetoothLeScanner == null) {
            return;
        }
        Log.i(TAG, "reScan: 重新扫描");
        if (isConnected) {
            closeConn();
        }
        // If a scan window is still open, scanBle returns early after this, and the cleared lists
        // fill again from the running scan.
        scanStatus = true;
        mDevices.clear(); // 清空当前列表
        tmpDevices.clear(); // 清空当前列表
        scanBle();
    }

    /**
     * 根据serviceUUID & characterUUID -- 读取蓝牙返回信息
     */
    public void read() {
        // getGattService returns null when not connected or when the service is absent; the value
        // read arrives in onCharacteristicRead, which only logs it.
        BluetoothGattService gattService = getGattService(UUID_SERVICE);
        if (gattService == null) {
            return;
        }
        BluetoothGattCharacteristic characterRead = gattService.getCharacteristic(UUID_CHAR_READ_NOTIFY);
        mBluetoothGatt.readCharacteristic(characterRead);
    }

    /**
     * 发送指令给蓝牙
     */
    public void write(byte[] value) {
        // A missing service closes the connection. Otherwise the value is written and
        // onCharacteristicWrite reports the result, closing the link if disconnectAfterWrite is
        // set.
        BluetoothGattService gattService = getGattService(UUID_SERVICE);
        if (gattService == null) {
            closeConn();
            return;
        }

        BluetoothGattCharacteristic characterWrite = gattService.getCharacteristic(UUID_CHAR_WRITE);
        characterWrite.setValue(value);
        mBluetoothGatt.writeCharacteristic(characterWrite);
    }

    /**
     * 订阅通知
     */
    public void setNotify(boolean enable) {
        // Called from onServicesDiscovered; currentConnection is read without a null check, so it
        // must already be set.
        Log.i(TAG, "setNotify: 当前设备号" + currentConnection.productCode);
        // Product codes are cmd characters 6 to 13 from onScanResult, such as 01030204. Two codes
        // have their own UUID sets and every other code uses the default set.
        if (currentConnection.productCode.equals("01030204")) {
            UUID_SERVICE = BLEServiceUUIDData.UUID_SERVICE_DDB;
            UUID_DESC_NOTIFY = BLEServiceUUIDData.UUID_DESC_NOTIFY_DDB;
            UUID_CHAR_WRITE = BLEServiceUUIDData.UUID_CHAR_WRITE_DDB;
            UUID_CHAR_READ_NOTIFY = BLEServiceUUIDData.UUID_CHAR_READ_NOTIFY_DDB;
        } else if (currentConnection.productCode.equals("01021305")) {
            UUID_SERVICE = BLEServiceUUIDData.UUID_SERVICE_X9;
            UUID_DESC_NOTIFY = BLEServiceUUIDData.UUID_DESC_NOTIFY_X9;
            UUID_CHAR_WRITE = BLEServiceUUIDData.UUID_CHAR_WRITE_X9;
            UUID_CHAR_READ_NOTIFY = BLEServiceUUIDData.UUID_CHAR_READ_NOTIFY_X9;
        } else {
            UUID_SERVICE = BLEServiceUUIDData.UUID_SERVICE_DEFAULT;
            UUID_DESC_NOTIFY = BLEServiceUUIDData.UUID_DESC_NOTIFY_DEFAULT;
            UUID_CHAR_WRITE = BLEServiceUUIDData.UUID_CHAR_WRITE_DEFAULT;
            UUID_CHAR_READ_NOTIFY = BLEServiceUUIDData.UUID_CHAR_READ_NOTIFY_DEFAULT;
        }

        // A device without the chosen service is marked as an unexpected error and disconnected.
        BluetoothGattService gattService = getGattService(UUID_SERVICE);
        if (gattService == null) {
            Log.w(TAG, "setNotify: 为空");
            closeConn();
            unexpectedError = true;
            return;
        }

        Log.i(TAG, "setNotify: 蓝牙 设置通知状态" + enable);
        BluetoothGattCharacteristic characterNotify = gattService.getCharacteristic(UUID_CHAR_READ_NOTIFY);
        // setCharacteristicNotification only enables local delivery. The descriptor write below
        // asks the peripheral to notify, and its completion drives onDescriptorWrite, which
        // reports the connection as ready.
        mBluetoothGatt.setCharacteristicNotification(characterNotify, enable);

        BluetoothGattDescriptor descriptor = characterNotify.getDescriptor(UUID_DESC_NOTIFY);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * 根据serviceUUID获取返回服务信息
     */
    public BluetoothGattService getGattService(UUID serviceUUID) {
        // Returns null rather than throwing while the link is down, so every caller checks for
        // null.
        if (!isConnected) {
            Log.i(TAG, "getGattService: 没有连接");
            return null;
        }

        BluetoothGattService gattService = mBluetoothGatt.getService(serviceUUID);
        if (gattService == null) {
            Log.i(TAG, "getGattService: 没有找到服务UUID=" + serviceUUID);
            return null;
        }

        return gattService;
    }

    /**
     * callback ：提供连接状态改变，服务发现，数据交换等回调方法。
     */
    public BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback() {
        /**
         * 状态发生改变时的回调
         */
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            BluetoothDevice dev = gatt.getDevice();
            Log.i(TAG, String.format("连接onConnectionStateChange:%s,%s,%s,%s", dev.getName(), dev.getAddress(), status, newState));
            // On success: mark connected, adopt the scanned BleDev with the same address
            // (currentConnection keeps its old value if none matches), then start discovery, which
            // continues in onServicesDiscovered.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothGatt.STATE_CONNECTED) {
                // 连接成功后调用
                LogUtils.i("蓝牙连接成功！");
                isConnected = true;
                for (BleDev bleDev : mDevices) {
                    if (gatt.getDevice().getAddress().equals(bleDev.dev.getAddress())) {
                        currentConnection = bleDev;
                    }
                }
                gatt.discoverServices();
            } else if (status >= 22 && newState == BluetoothGatt.STATE_DISCONNECTED) {
                // 连接异常
                isConnected = false;
                // A disconnect with status 22 or above is handled as a fault: the gatt is closed,
                // currentConnection is kept, and bleTryReconnectMethod reports it after a delay.
                gatt.close();
                bleTryReconnectMethod();
            } else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
                // 断开连接后调用
                isConnected = false;
                // Any other disconnect, including one started by closeConn, clears the connection
                // and tells the current screen through bleDisconnectedMethod.
                currentConnection = null;
                LogUtils.i("蓝牙缓存清理！");
                // refreshDeviceCache works on mBluetoothGatt, not on gatt, so it returns false
                // when closeConn has already cleared that field.
                refreshDeviceCache();
                bleDisconnectedMethod();
                // The gatt is closed only in the disconnect branches. closeConn() just disconnects,
                // and the close waits for this callback.
                gatt.close();
            }
        }

        /**
         * 发现新的 Services时的回调
         */
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            Log.i(TAG, String.format("onServicesDiscovered:%s,%s,%s,%s", gatt.getDevice().getName(),
                    currentConnection.deviceName, gatt.getDevice().getAddress(), status));
            // Other statuses leave the link open with no notifications set and no report to any
            // screen.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // 打印扫描的服务
                for (BluetoothGattService service : gatt.getServices()) {
                    // Logs each service with its characteristics (C=) and descriptors (D=) as one
                    // block per service.
                    StringBuilder serviceBuf = new StringBuilder("UUIDs={\nS=" + service.getUuid().toString());

                    for (BluetoothGattCharacteristic character : service.getCharacteristics()) {
                        serviceBuf.append(",\nC=").append(character.getUuid());

                        for (BluetoothGattDescriptor descriptor : character.getDescriptors()) {
                            serviceBuf.append(",\nD=").append(descriptor.getUuid());
                        }
                    }
                    Log.i(TAG, "发现服务onServicesDiscovered:" + serviceBuf.append("}").toString());
                }

                // 设置监听
                if (gatt.getServices() == null || gatt.getServices().isEmpty() || gatt.getServices().size() == 0) {
                    // An empty service list sets unexpectedError and disconnects; otherwise
                    // setNotify chooses the UUID set and enables notifications.
                    Log.w(TAG, "发现服务onServicesDiscovered: 失败");
                    unexpectedError = true;
                    closeConn();
                } else {
                    setNotify(true);
                }

                Log.i(TAG, "发现服务onServicesDiscovered 蓝牙地址:" + gatt.getDevice().getAddress());
            }
        }

        /**
         * 当读取到新的数据后的回调(显示读取蓝牙传过来当前的状态数据)
         */
        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            UUID uuid = characteristic.getUuid();
            // new String uses the platform default charset; the text is only logged.
            String str = new String(characteristic.getValue());
            Log.i(TAG, String.format("读取onCharacteristicRead:%s,%s,%s,%s,%s,%s", gatt.getDevice().getName(),
                    currentConnection.deviceName, gatt.getDevice().getAddress(), uuid, str, status));
        }

        /**
         * 对写入数据的回调
         */
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            // 数据传输成功的回调
            UUID uuid = characteristic.getUuid();
            Log.i(TAG, String.format("写入onCharacteristicWrite:%s,%s,%s,%s,%s,%s", gatt.getDevice().getName(),
                    currentConnection.deviceName, gatt.getDevice().getAddress(), uuid,
                    byteArrayToHexStr(characteristic.getValue()), status));
            // 写完数据断开连接
            if (disconnectAfterWrite) {
                // disconnectAfterWrite is consumed by the first write callback, whatever its
                // status.
                closeConn();
                disconnectAfterWrite = false;
            }
        }

        /**
         * 传输正常接收的数据（处理蓝牙主动向手机传输的数据）
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            UUID uuid = characteristic.getUuid();
            Log.i(TAG, String.format("通知onCharacteristicChanged:%s,%s,%s,%s,%s", gatt.getDevice().getName(),
                    currentConnection.deviceName, gatt.getDevice().getAddress(), uuid,
                    byteArrayToHexStr(characteristic.getValue())));

            // Hex-encoding lets the notification use the same frame test as advertisements: bytes
            // DD ... CC become a string that starts with DD and ends with CC.
            String receiveStr = byteArrayToHexStr(characteristic.getValue());

            // Only whole DD...CC frames are forwarded, each on a new thread and tagged with the
            // connected device name. Anything else is logged and a 512-byte MTU is requested.
            if (receiveStr.startsWith("DD") && receiveStr.endsWith("CC")) {
                // 发送数据
                UDP_DataRunnable sendDataUDP = new UDP_DataRunnable(characteristic.getValue(), "Bluetooth:" + currentConnection.deviceName);
                new Thread(sendDataUDP).start();
            } else {
                Log.e(TAG, "onCharacteristicChanged: 异常数据：" + byteArrayToHexStr(characteristic.getValue()));
                gatt.requestMtu(512);
            }
        }

        /**
         * 当从蓝牙读取有关描述符的信息时被调用。
         */
        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String str = Arrays.toString(descriptor.getValue());
            Log.i(TAG, String.format("读取onDescriptorRead:%s,%s,%s,%s,%s,%s", gatt.getDevice().getName(),
                    currentConnection.deviceName, gatt.getDevice().getAddress(), uuid, str, status));
        }

        /**
         * 描述符写入完成时调用，在 writeDescriptor() 之后回调。
         */
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            UUID uuid = descriptor.getUuid();
            String str = Arrays.toString(descriptor.getValue());
            // The MTU request goes out on every descriptor write, successful or not. Only a
            // successful write reports the link as ready and resets isJump on the shared client in
            // BaseUntil.
            gatt.requestMtu(512);
            Log.i(TAG, String.format("写入onDescriptorWrite:%s,%s,%s,%s,%s,%s", gatt.getDevice().getName(),
                    currentConnection.deviceName, gatt.getDevice().getAddress(), uuid, str, status));
            // 状态成功时通知连接成功
            if (status == BluetoothGatt.GATT_SUCCESS) {
                bleConnectSuccessMethod();
                BaseUntil.baseBluetoothBLEClient.isJump = false;
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // The negotiated MTU is only logged; nothing here stores it.
            Log.i(TAG, gatt.getDevice().getName() + "设置MTU为" + mtu);
        }
    };

    /**
     * 扫描回调
     */
    public ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            // 获取设备
            BleDev dev = new BleDev(result.getDevice(), result);
            //扫描到设备的回调
            if (result.getScanRecord().getManufacturerSpecificData() == null || result.getScanRecord().getManufacturerSpecificData().size() == 0) {
                // Advertisements without manufacturer data are dropped before any parsing.
                return;
            }
            // processManufacturerSpecificData returns an empty string for short or malformed data,
            // and the length check below then rejects it.
            dev.cmd = processManufacturerSpecificData(result.getScanRecord().getManufacturerSpecificData());

            // 蓝牙开关
            if (!BaseUntil.BLE_SWITCH) {
                // While the global switch is off, every result empties both lists, so no BLE
                // devices are listed until it is on again.
                Log.i(TAG, "onScanResult: 蓝牙信号接收：" + (BaseUntil.BLE_SWITCH ? "开启" : "关闭"));
                mDevices.clear(); // 清空当前列表
                tmpDevices.clear(); // 清空当前列表
                return;
            }
            // 指定设备广播包
            if (dev.cmd.length() >= 42 && dev.cmd.startsWith("DD") && dev.cmd.endsWith("CC")) {
                // The name is the hex from character 38 minus the last four characters (two bytes,
                // including the closing CC). For a 50-character cmd, substring(38) has 12
                // characters and 8 remain, giving 4 bytes. The 42-character minimum keeps this
                // from going negative; at exactly 42 the name is empty.
                String nameStr = dev.cmd.substring(38).substring(0, dev.cmd.substring(38).length() - 4);
                byte[] nameByte = hexStringToByteArray(nameStr);
                String name = new String(nameByte, StandardCharsets.UTF_8);
                // When the text is longer than 2 and has a quote after position 0, the first
                // character and everything from the last quote on are dropped. "AB" (length 4,
                // last quote at 3) becomes AB.
                int nameEnd = name.lastIndexOf("\"");
                if (name.length() > 2 && nameEnd > 0) {
                    name = name.substring(1, nameEnd);
                }

                // Characters 16 to 27 are six bytes decoded as UTF-8 for the device id. Characters
                // 6 to 13 stay as hex for productCode, which setNotify matches.
                String code = dev.cmd.substring(16, 28);
                byte[] codeByte = hexStringToByteArray(code);
                String id = new String(codeByte, StandardCharsets.UTF_8);

                dev.productCode = dev.cmd.substring(6, 14);

                dev.deviceName = name + "_" + id;
                dev.deviceCode = id;

                Log.i(TAG, "---蓝牙特征数据---" + dev.cmd + " 特征设备名称：" + dev.deviceName);

                // contains uses BleDev.equals, so an already listed device keeps its first entry
                // and parsed fields, while the forward below uses the new frame.
                if (!mDevices.contains(dev)) {
                    mDevices.add(dev); // 把扫描到的设备放到私有变量列表中
                }

                // 扫描缓存列表是否存在
                if (!tmpDevices.contains(dev)) {
                    tmpDevices.add(dev);
                }

                // 发送数据
                byte[] cmdByte = hexStringToByteArray(dev.cmd);
                // Every matching advertisement is forwarded, not only new devices, so receivers
                // get a frame per scan result.
                UDP_DataRunnable sendDataUDP = new UDP_DataRunnable(cmdByte, "Bluetooth:" + dev.deviceName);
                new Thread(sendDataUDP).start();
                Log.i(TAG, "添加蓝牙设备 " + dev.deviceName + " onScanResult: " + result);
            }
        }
    };

    /**
     * 定时扫描
     */
    Runnable autoScan = new Runnable() {
        @Override
        public void run() {
            // Exceptions from stopScan go to crashMethod and do not stop the restart posted below.
            try {
                //停止扫描后进行重新扫描
                if (bluetoothLeScanner != null) {
                    bluetoothLeScanner.stopScan(mScanCallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
                crashMethod(e);
            }

            // The restart comes 3000 ms after the stop, so a cycle is about 3 s of scanning then 3
            // s of pause; clearing tmpDevices makes sendDeviceListNow report only the next window.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // scanBle can show toasts and popups, and on Android these need a Looper on
                    // the calling thread. The handler's thread already has one.
                    isScanning = false;
                    tmpDevices.clear();
                    scanBle();
                }
            }, 3000); // 3秒刷新一次
        }
    };

    /**
     * A scanned device with its raw result and the fields parsed from its DD...CC frame. Identity
     * is only the BluetoothDevice, so list lookups ignore the parsed fields.
     */
    public static class BleDev {
        public BluetoothDevice dev; // 扫描设备对象
        public ScanResult scanResult; // 扫描设备数据
        public String cmd; // 扫描设备数据（16进制字符串）
        public String deviceName; // 设备名称
        public String deviceCode; // 设备id
        public String productCode; // 设备类型

        BleDev(BluetoothDevice dev, ScanResult scanResult) {
            this.dev = dev;
            this.scanResult = scanResult;
        }

        public void setDeviceName(String name) {
            this.deviceName = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            BleDev bleDev = (BleDev) o;
            // BluetoothDevice equality compares hardware addresses, so two results from the same
            // device are equal.
            return Objects.equals(dev, bleDev.dev);
        }

        @Override
        public int hashCode() {
            // Hashes only dev, matching equals.
            return Objects.hash(dev);
        }
    }

    /**
     * 将字节数组转换为十六进制字符串
     */
    public static String byteArrayToHexStr(byte[] byteArray) {
        // null input gives null, not an empty string.
        if (byteArray == null) {
            return null;
        }
        char[] hexArray = "0123456789ABCDEF".toCharArray();
        char[] hexChars = new char[byteArray.length * 2];
        for (int j = 0; j < byteArray.length; j++) {
            // Masking with 0xFF maps signed bytes to 0..255, so -1 becomes FF. Each byte gives two
            // upper-case digits: {0x0A, (byte) 0xFF} gives 0AFF.
            int v = byteArray[j] & 0xFF;
            hexChars[j * 2] = hexArray[v >>> 4];
            hexChars[j * 2 + 1] = hexArray[v & 0x0F];
        }
        return new String(hexChars);
    }

    /**
     * 将十六进制字符串转换为字节数组
     */
    public static byte[] hexStringToByteArray(String hex) {
        // Expects an even count of hex digits, since an odd length makes charAt(i + 1) throw. Each
        // pair becomes one byte: DD0C gives (13 << 4) + 13 = 221, stored as -35, then 12.
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Each hex pair becomes one char with that code (0 to 255), so 4142 gives AB; a trailing odd
     * digit is skipped by the length - 1 bound.
     */
    public String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        //49204c6f7665204a617661 split into two characters 49, 20, 4c...
        for (int i = 0; i < hex.length() - 1; i += 2) {
            //grab the hex in pairs
            String output = hex.substring(i, (i + 2));
            //convert hex to decimal
            int decimal = Integer.parseInt(output, 16);
            //convert the decimal to character
            sb.append((char) decimal);
        }
        return sb.toString();
    }

    /**
     * 将制造商数据拼接为16进制字符串，并按长度字段截取
     */
    public String processManufacturerSpecificData(SparseArray<byte[]> scanRecord) {
        // Any failure returns the empty string, including an empty array, where substring on the
        // empty builder throws.
        String result = "";
        try {
            StringBuilder mInfo = new StringBuilder();
            if (scanRecord.size() > 0) {
                //遍历制造商数据
                for (int i = 0; i < scanRecord.size(); i++) {
                    // Each company-ID key is written as four upper-case hex digits with its two
                    // bytes swapped, the little-endian order of the raw advertisement: 0x01DD
                    // gives 1DD, padded to 01DD, then DD01. The DD frame start that onScanResult
                    // checks is therefore the low byte of the first key.
                    int key = scanRecord.keyAt(i);
                    // 反转 manufacturer
                    StringBuilder manufacturer = new StringBuilder(Integer.toHexString(key).toUpperCase());
                    for (int j = manufacturer.length(); j < 4; j++) {
                        manufacturer.insert(0, "0");
                    }
                    if (manufacturer.length() == 2) {
                        for (int j = manufacturer.length(); j < 4; j++) {
                            manufacturer.append("0");
                        }
                    } else if (manufacturer.length() > 2) {

                        String str1 = manufacturer.substring(0, 2);
                        String str2 = manufacturer.substring(2);
                        if (str2.length() == 1) {
                            str2 = "0" + str2;
                        }

                        manufacturer = new StringBuilder(str2 + str1);
                    }

                    // 合并数据
                    mInfo.append(manufacturer);
                    // The entry's payload follows its key. Several entries are joined in
                    // SparseArray order, which is ascending by key.
                    mInfo.append(byteArrayToHexStr(scanRecord.valueAt(i)));
                }
            }

            StringBuilder cmdBuilder = new StringBuilder(mInfo.toString());
            // 按长度字段截取数据
            int intStartIndex = 2;
            // Characters 2 to 5 (the key's high byte and the first payload byte) are read as a
            // 16-bit length, and the frame keeps length + 4 bytes. 0014 gives 20, so the first 48
            // hex characters are kept if more than 48 exist; 48 or fewer leaves the result empty.
            int intEndIndex = 6;
            String str = cmdBuilder.substring(intStartIndex, intEndIndex);
            int number = Integer.parseUnsignedInt(str, 16); // 按16进制解析
            if (cmdBuilder.length() > (number + 4) * 2) {
                result = cmdBuilder.substring(0, (number + 4) * 2);
            }
        } catch (Exception ignore) {
        }

        return result;
    }

    /**
     * 刷新设备缓存
     *
     * @return 返回为true刷新成功，返回为false，刷新失败
     */
    public boolean refreshDeviceCache() {
        // Calls BluetoothGatt's hidden refresh() through reflection to drop the cached service
        // list; no current gatt, or any failure, gives false.
        if (mBluetoothGatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    boolean refreshed = (boolean) localMethod.invoke(localBluetoothGatt);
                    return refreshed;
                }
            } catch (Exception localException) {
                Log.i(TAG, "An exception occurred while refreshing device");
            }
        }
        return false;
    }

    /**
     * 发送已连接的蓝牙设备
     */
    public void sendConnectedBLE() {
        // A connected device is kept in mDevices, and its stored advertisement frame is re-sent on
        // each scanBle and sendDeviceListNow call, so receivers keep seeing it between scan
        // windows.
        if (isConnected && currentConnection != null) {
            // 扫描数据列表是否存在
            if (!mDevices.contains(currentConnection)) {
                mDevices.add(currentConnection); // 把扫描到的设备放到私有变量列表中
            }

            // 发送数据
            LogUtils.i("---已连接---蓝牙特征数据---" + currentConnection.cmd + " 特征设备名称：" + currentConnection.deviceName);
            byte[] byteCmd = BaseBluetoothBLEClient.hexStringToByteArray(currentConnection.cmd);
            // 发送数据
            UDP_DataRunnable sendDataUDP = new UDP_DataRunnable(byteCmd, "Bluetooth:" + currentConnection.deviceName);
            new Thread(sendDataUDP).start();
        }
    }

    /*
     *  判断蓝牙是否开启 未开启提醒用户打开
     */
    public int checkBluetoothPermission() {
        stackTraceElement = Thread.currentThread().getStackTrace()[4];
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // No adapter gives -1 after a toast; scanBle treats it like any other non-enabled code and
        // keeps retrying.
        if (mBluetoothAdapter == null) {
            Log.e(TAG, "-------蓝牙权限检测-------- 设备不支持蓝牙 当前活动" + BaseUntil.CURRENT_ACTIVITY);
            ToastUtils.showToastLong(BaseUntil.CURRENT_ACTIVITY_ACTUAL, context.getString(R.string.bluetooth_cannot_access));
            return -1;
        }

        // 如果蓝牙未开启，开启蓝牙
        if (!mBluetoothAdapter.isEnabled()) {
            // 第一次询问蓝牙
            if (isFirstAsk) {
                isFirstAsk = false; //标记已询问过
                // enable() is tried once per disabled period: true returns 2 and sets
                // isBeenClosed, false sets showHint and returns 3. Later calls while the adapter
                // is still off return 0 without asking.
                boolean result = mBluetoothAdapter.enable(); //尝试自动开启蓝牙
                ToastUtils.showToastLong(BaseUntil.CURRENT_ACTIVITY_ACTUAL, context.getString(R.string.bluetooth_access));
                if (result) {
                    Log.e(TAG, "-------蓝牙权限检测-------- 蓝牙打开成功 当前活动" + BaseUntil.CURRENT_ACTIVITY);
                    isBeenClosed = true;
                    return 2;
                } else {
                    Log.e(TAG, "-------蓝牙权限检测-------- 蓝牙打开失败 当前活动" + BaseUntil.CURRENT_ACTIVITY);
                    showHint = true;
                    return 3;
                }
            } else {
                Log.e(TAG, "-------蓝牙权限检测-------- 蓝牙已被拒绝过一次 当前活动" + BaseUntil.CURRENT_ACTIVITY);
               return 0;
            }

        } else {
            // An enabled adapter re-arms the single enable() attempt for the next time it is
            // switched off.
            isFirstAsk = true;
        }

        return 1;
    }

    /**
     * 立刻发送蓝牙设备列表
     */
    public void sendDeviceListNow() {
        // 发送已连接的蓝牙设备
        sendConnectedBLE();

        // 如果处于扫描状态，发送当前扫描到的蓝牙设备
        if (isScanning && tmpDevices != null && !tmpDevices.isEmpty() && tmpDevices.size() != 0) {
            // Iterating a synchronizedList needs a lock on the list itself; without it, adds from
            // the scan callback could break the loop with a ConcurrentModificationException.
            synchronized (tmpDevices) {
                for (BleDev bleDev : tmpDevices) {
                    // 发送数据
                    byte[] cmdByte = BaseBluetoothBLEClient.hexStringToByteArray(bleDev.cmd);
                    // isScanning stays true through the pause after autoScan stops a scan, so
                    // between windows the previous window's devices are sent until the restart
                    // clears tmpDevices.
                    UDP_DataRunnable sendDataUDP = new UDP_DataRunnable(cmdByte, "Bluetooth:" + bleDev.deviceName);
                    new Thread(sendDataUDP).start();
                    Log.i(TAG, "遍历蓝牙设备 " + bleDev.deviceName + " onScanResult: " + bleDev.scanResult);
                }
            }
        }
    }

    // 崩溃时处理方法
    private void crashMethod(Exception e) {
        // Only a message containing permission clears the shared client reference in BaseUntil;
        // other exceptions are left as printed.
        if (e.getMessage() != null && e.getMessage().contains("permission")) {
            BaseUntil.baseBluetoothBLEClient = null;
        }
    }

    // 蓝牙关闭处理
    private void bleClose() {
        // 清楚缓存
        mDevices.clear();
        // Adapter off: drop every device and the connection, and let the next scanBle start a
        // fresh scan.
        tmpDevices.clear();
        closeConn();
        isScanning = false;

        // Cleared first because scanBle and bleCloseListener call this only while showHint is set,
        // so the popup appears once per refused enable().
        showHint = false;
        // Built on the current activity held by BaseUntil; confirm opens the system Bluetooth
        // settings, and both buttons dismiss the popup.
        hintPopup = new HintPopup(BaseUntil.CURRENT_ACTIVITY_ACTUAL, new HintPopup.onActionListener() {
            @Override
            public void cancel() {
                hintPopup.dismiss();
            }

            @Override
            public void confirm() {
                BaseUntil.CURRENT_ACTIVITY_ACTUAL.startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
                hintPopup.dismiss();
            }
        });
        hintPopup.setPopupTitle(context.getString(R.string.bluetooth_hint_title));
        hintPopup.setHintText(context.getString(R.string.bluetooth_disabled));
        if (!hintPopup.isShowing()) {
            hintPopup.showDialogWindow();
        }
    }

    // 蓝牙连接成功回传方法
    private void bleConnectSuccessMethod() {
        // what=1 goes to the list activity's handler when isJump is set, else to the list
        // adapter's handler. Only the two list activities are served, and isJump is read from the
        // shared client in BaseUntil, not from this object.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = null;
        if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LxAquariumListActivity")) {
            if (BaseUntil.baseBluetoothBLEClient.isJump) {
                LxAquariumListActivity.LxAQBLEListHandler.sendMessage(msg);
            } else {
                AQListAdapter.bleConnectHandler.sendMessage(msg);
            }
        } else if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDListActivity")) {
            if (BaseUntil.baseBluetoothBLEClient.isJump) {
                LEDListActivity.LEDBLEListHandler.sendMessage(msg);
            } else {
                LEDListAdapter.bleConnectHandler.sendMessage(msg);
            }
        }
        return;
    }

    // 蓝牙连接异常回传方法
    private void bleTryReconnectMethod() {
        try {
            // Sleeps 3000 ms on the calling GATT callback thread before reporting, so that thread
            // is blocked for the whole delay.
            Thread.sleep(3000);
            Message msg2 = new Message();
            msg2.what = 3;

            // Counts 0 to 4 send what=3 with obj null and add one; count 5 sends int[]{0} and
            // resets to 0, so every sixth fault carries {0}. A successful connection does not
            // clear the count.
            if (frequentConnectionCount < 5) {
                msg2.obj = null;
                frequentConnectionCount += 1;
            } else {
                msg2.obj = new int[]{0};
                frequentConnectionCount = 0;
            }

            if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LxAquariumListActivity")) {
                if (BaseUntil.baseBluetoothBLEClient.isJump) {
                    LxAquariumListActivity.LxAQBLEListHandler.sendMessage(msg2);
                } else {
                    AQListAdapter.bleConnectHandler.sendMessage(msg2);
                }
            } else if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDListActivity")) {
                if (BaseUntil.baseBluetoothBLEClient.isJump) {
                    LEDListActivity.LEDBLEListHandler.sendMessage(msg2);
                } else {
                    LEDListAdapter.bleConnectHandler.sendMessage(msg2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 蓝牙连接断开回传方法
    private void bleDisconnectedMethod() {
        Log.w(TAG, "bleDisconnectedMethod: 判断蓝牙断开回传方法 -->" + BaseUntil.CURRENT_ACTIVITY);
        // Any exception, such as one from a null static field, ends the method silently with no
        // screen notified.
        try {
            // While any of three static addresses marks a Bluetooth link, the current activity's
            // name picks the reaction: finish WifiActivity, or send what=2 to the LED or aquarium
            // list handler.
            if ((BaseUntil.smartLinkClass.getAddress() != null && BaseUntil.smartLinkClass.getAddress().contains("Bluetooth"))
                    || (LEDMainTestActivity.deviceAddress != null && LEDMainTestActivity.deviceAddress.contains("Bluetooth"))
                    || (LEDMainNewDesignActivity.deviceAddress != null && LEDMainNewDesignActivity.deviceAddress.contains("Bluetooth"))) {
                if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "WifiActivity")) {
                    Log.w(TAG, "bleDisconnectedMethod: 蓝牙断开回传方法 BLE wifi");
                    BaseUntil.CURRENT_ACTIVITY_ACTUAL.finish();
                    // The posted call re-checks the state after finish(). It stops only once
                    // CURRENT_ACTIVITY no longer reads "WifiActivity" or no address contains
                    // "Bluetooth".
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            bleDisconnectedMethod();
                        }
                    });
                } else if ((Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDMainTestActivity") && !LEDMainTestActivity.isScrollingView) ||
                        Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDOptionActivity") ||
                        Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDCF800Activity")
                ) {
                    Log.w(TAG, "bleDisconnectedMethod: 蓝牙断开回传方法 BLE LED");
                    LEDListActivity.LEDBLEListHandler.sendEmptyMessage(2);
                } else if (
                        Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDMainNewDesignActivity") ||
                                Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDDetailSettingActivity")
                ) {
                    Log.w(TAG, "bleDisconnectedMethod: 蓝牙断开回传方法 BLE LED NEW");
                    LEDListActivity.LEDBLEListHandler.sendEmptyMessage(2);
                } else if (
                        Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LxAquariumListActivity") ||
                                Objects.equals(BaseUntil.CURRENT_ACTIVITY, "SmartLinkListMainActivity") ||
                                Objects.equals(BaseUntil.CURRENT_ACTIVITY, "SmartLinkDDBActivity") ||
                                Objects.equals(BaseUntil.CURRENT_ACTIVITY, "DDBAddCustomTimeActivity") ||
                                Objects.equals(BaseUntil.CURRENT_ACTIVITY, "SmartLinkCorrectingActivity")
                ) {
                    Log.w(TAG, "bleDisconnectedMethod: 蓝牙断开回传方法 BLE DDB");
                    LxAquariumListActivity.LxAQBLEListHandler.sendEmptyMessage(2);
                } else if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDListActivity")) {
                    Log.w(TAG, "bleDisconnectedMethod: 蓝牙断开回传方法 BLE LED");
                    LEDListActivity.LEDBLEListHandler.sendEmptyMessage(2);
                } else if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "Demo_Popup") && Objects.equals(BaseUntil.CURRENT_ACTIVITY_ACTUAL.getClass().getSimpleName(), "LEDMainTestActivity")) {
                    Log.w(TAG, "bleDisconnectedMethod: 蓝牙断开回传方法 Demo_Popup");
                    LEDListActivity.LEDBLEListHandler.sendEmptyMessage(2);
                }
            } else if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDListActivity")) {
                // Without a Bluetooth address: LEDListActivity gets what=4, LEDCF800Activity
                // finishes only if its sendIp is a Bluetooth one, and WifiActivity only if its own
                // address is.
                Log.w(TAG, "bleDisconnectedMethod: 断开回传方法 清除消息");
                LEDListActivity.LEDBLEListHandler.sendEmptyMessage(4);
            } else if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "LEDCF800Activity")) {
                Log.w(TAG, "bleDisconnectedMethod: 断开回传方法 LEDCF800Activity");
                if (LEDCF800Activity.sendIp.contains("Bluetooth")) {
                    BaseUntil.CURRENT_ACTIVITY_ACTUAL.finish();
                }
            } else if (Objects.equals(BaseUntil.CURRENT_ACTIVITY, "WifiActivity") && WifiActivity.address.contains("Bluetooth")) {
                Log.w(TAG, "bleDisconnectedMethod: 断开回传方法 wifi ---> BLE");
                BaseUntil.CURRENT_ACTIVITY_ACTUAL.finish();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 监听蓝牙是否被关闭
     */
    Runnable bleCloseListener = new Runnable() {
        @Override
        public void run() {
            // Polls only while scanning is off; once scanStatus is true it clears
            // isListeningBleClosure and the chain stops.
            if (!scanStatus) {
                isListeningBleClosure = true;
                // Each round makes a new Timer whose task runs once after 1000 ms on the Timer's
                // thread and then reposts the listener after 2000 ms, so the adapter is checked
                // about every three seconds.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        try {
                            if (checkBluetoothPermission() != 1) {
                                LogUtils.w("-------蓝牙权限检测-------- scanStatus " + scanStatus + " isListen " + isListeningBleClosure + " Address " + BaseUntil.smartLinkClass.getAddress());
                                // If the adapter is off while a Bluetooth device is in use, the
                                // current activity is finished, and the marker exception swaps the
                                // 2000 ms repost for an immediate one.
                                if (!scanStatus && isListeningBleClosure && BaseUntil.smartLinkClass.getAddress() != null && BaseUntil.smartLinkClass.getAddress().contains("Bluetooth")) {
                                    BaseUntil.CURRENT_ACTIVITY_ACTUAL.finish();
                                    throw new RuntimeException("Go Finish Activity");
                                }

                                // Posted to mHandler so bleClose builds its popup on the handler's
                                // thread instead of the Timer thread.
                                if (showHint) {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                bleClose();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }

                            }
                            mHandler.postDelayed(bleCloseListener, 2000);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            if (e.getMessage().equals("Go Finish Activity")) {
                                mHandler.postDelayed(bleCloseListener, 0);
                            }
                        }
                    }
                }, 1000);

            } else {
                isListeningBleClosure = false;
            }
        }
    };

}
