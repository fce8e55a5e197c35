/*
 * Lets the user pick one port of the device passed in the Intent and a device type to put on it,
 * then sends the new port setting and waits for a reply. The horizontal list shows one entry per
 * port. The grid shows four fixed device types plus a final "more" entry. Tapping a port stores
 * its index in the static pos, which the device tap reads later. A device tap checks the device's
 * saved ports for a clash; otherwise it asks for a name, builds xldPortClass and sends it while a
 * progress dialog shows. Replies come in through the static handler SKLSHandle. A 0x11 command
 * returns xldPortClass to the caller and closes the screen.
 */
package com.dradador.smartLink;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.base.BaseActivity;
import com.dradador.smartLink.OtherDevice_AI.DDB_AI.view.EditTextDialog;
import com.dradador.smartLink.adapter.SmartLinkSearchAdapter;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.smartLink.entiny.SmartLinkXLDPortClass;
import com.dradador.smartLink.tool.SendSmartLinkXorByte;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolDialog;
import com.dradador.utlis.ToolUtli;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SmartLinkSearchActivity extends BaseActivity implements View.OnClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {

    private RecyclerView recyclerView;
    private RecyclerView recyclerDevice;
    private SmartLinkSearchAdapter adapter0, adapter1;
    private List<Map<String, String>> mList;
    private List<Map<String, String>> mListDevice;
    private ImageView Hoem;
    private TextView TitleText;
    private ImageView Image;
    /**
     * Selected port index, shared statically. initValue resets it to 0, so a new screen starts on
     * the first port rather than on the last port chosen.
     */
    public static int pos = 0;
    private ImageView lx_search_image;
    private SmartLinkClass mSmartLink;
    /**
     * Static entry point that other code posts device messages to. init_handler points it at
     * ownHandler, and onDestroy replaces it with an empty Handler.
     */
    public static Handler SKLSHandle;
    private Handler ownHandler;
    private int[] ImageBitmap = {R.mipmap.xld_ddb_search01, R.mipmap.xld_ddb_search02, R.mipmap.xld_ddb_search03, R.mipmap.xld_ddb_search04, R.mipmap.xld_ddb_search05,
            R.mipmap.xld_ddb_search06, R.mipmap.xld_ddb_search06, R.mipmap.xld_ddb_search06};

    /**
     * Port pictures indexed by pos. Indexes 4 to 7 all reuse the fifth image.
     */
    private int[] ImageBitmap1 = {R.mipmap.xld_ddb_searchm01, R.mipmap.xld_ddb_searchm02, R.mipmap.xld_ddb_searchm03, R.mipmap.xld_ddb_searchm04, R.mipmap.xld_ddb_searchm05,
            R.mipmap.xld_ddb_searchm05, R.mipmap.xld_ddb_searchm05, R.mipmap.xld_ddb_searchm05};

    /**
     * Built in the name dialog and read again when the 0x11 reply arrives, so it must be set
     * before that reply comes.
     */
    private SmartLinkXLDPortClass xldPortClass;
    /**
     * Number of grid entries. Index mNumber - 1 is the "more" entry.
     */
    private int mNumber = 5;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lx_aquar_search;
    }

    @Override
    public void initBindingID() {
        recyclerView = findViewById(R.id.lxAqSearch_Name);
        lx_search_image = findViewById(R.id.lx_search_image);
        recyclerDevice = findViewById(R.id.lxAqSearch_Device);
        Hoem = findViewById(R.id.Hoem);
        TitleText = findViewById(R.id.TitleText);
        Image = findViewById(R.id.Image);
        Hoem.setOnClickListener(this);
        Image.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initValue() {
        // Device whose ports are listed; its port count, saved port list, address and code are all
        // read later.
        mSmartLink = (SmartLinkClass) getIntent().getSerializableExtra("Data");
        TitleText.setText(getResources().getString(R.string.XLD_SelectAddDevice_popAddDevice));
        pos=0;
    }

    @Override
    public void initView() {
        // The handler is created before the lists, so SKLSHandle is live before any command can be
        // sent.
        init_handler();

        mList = new ArrayList<>();
        mListDevice = new ArrayList<>();

        // One entry per port, labelled from ToolUtli.LetterNumber offset by one, so list index 0
        // uses element 1.
        for (int i = 0; i < mSmartLink.getPortNumber(); i++) {
            Map<String, String> map = new HashMap<>();
            map.put("DeviceName", "Port " + ToolUtli.LetterNumber[i + 1]);
            mList.add(map);
        }

        // Indexes 0 to 3 are fixed types. The last index gets the translated "more" text, which
        // the grid tap compares against to tell it apart.
        for (int i = 0; i < mNumber; i++) {
            Map<String, String> data2 = new HashMap<>();
            if (i == 0) {
                data2.put("DeviceName", "Dosing Pump");
                data2.put("DeviceImage", "2131623986");
            } else if (i == 1) {
                data2.put("DeviceName", "LED");
                data2.put("DeviceImage", "2131623981");
            } else if (i == 2) {
                data2.put("DeviceName", "Feeder");
                data2.put("DeviceImage", "2131623984");
            } else if (i == 3) {
                data2.put("DeviceName", "Switch");
                data2.put("DeviceImage", "2131623976");
            } else if (i == mNumber - 1) {
                data2.put("DeviceImage", "2131624001");
                data2.put("DeviceName", showGetString(R.string.XLD_SelectAddDevice_hasBeenAdded_more));
            }
            mListDevice.add(data2);
        }

        adapter0 = new SmartLinkSearchAdapter(this, mList, 0, true);
        adapter1 = new SmartLinkSearchAdapter(this, mListDevice, 1, false);
        LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter0);
        GridLayoutManager manager1 = new GridLayoutManager(this, 3);
        recyclerDevice.setLayoutManager(manager1);
        recyclerDevice.setAdapter(adapter1);

        adapter0.setOnItemClickListener(new SmartLinkSearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos1) {
                // The tap updates the static pos, then the port list is redrawn and the device
                // grid is rebuilt with the same entries as in initView.
                pos = pos1;
                adapter0.notifyDataSetChanged();
                mListDevice.clear();
                // The picture is taken from ImageBitmap1 at the port index, so pos 2 shows the
                // third image.
                lx_search_image.setImageDrawable(getResources().getDrawable(ImageBitmap1[pos]));
                for (int i = 0; i < mNumber; i++) {
                    Map<String, String> data2 = new HashMap<>();
                    if (i == 0) {
                        data2.put("DeviceName", "Dosing Pump");
                        data2.put("DeviceImage", "2131623986");
                    } else if (i == 1) {
                        data2.put("DeviceName", "LED");
                        data2.put("DeviceImage", "2131623981");
                    } else if (i == 2) {
                        data2.put("DeviceName", "Feeder");
                        data2.put("DeviceImage", "2131623984");
                    } else if (i == 3) {
                        data2.put("DeviceName", "Switch");
                        data2.put("DeviceImage", "2131623976");
                    } else if (i == mNumber - 1) {
                        data2.put("DeviceImage", "2131624001");
                        data2.put("DeviceName", showGetString(R.string.XLD_SelectAddDevice_hasBeenAdded_more));
                    }
                    mListDevice.add(data2);
                }
                adapter1.notifyDataSetChanged();
            }
        });

        adapter1.setOnItemClickListener(new SmartLinkSearchAdapter.ItemClickListener() {
            @Override
            public void onItemClick(int pos1) {

                // Tapping the "more" entry only shows a hint and adds nothing.
                if (mListDevice.get(pos1).get("DeviceName").equals(showGetString(R.string.XLD_SelectAddDevice_hasBeenAdded_more))) {
                    showToastShort(getResources().getString(R.string.XLD_select_content));
                } else {
                    boolean state = false;
                    // Scans every port already saved on the device. A stored port string that
                    // parses to the value of pos marks the port as taken, for example "2" when pos
                    // is 2.
                    for (int i = 0; i < mSmartLink.getList().size(); i++) {
                        LogUtils.i("---------setOnItemClickListener--------------------->" + mSmartLink.getList().get(i).getXLDPort());
                        LogUtils.i("---------setOnItemClickListener--------------------->" + pos);
                        if (Integer.valueOf(mSmartLink.getList().get(i).getXLDPort()) == pos) {
                            state = true;
                        }
                    }
                    if (state) {
                        ToastUtils.showToast(SmartLinkSearchActivity.this, getResources().getString(R.string.XLD_SelectAddDevice_hasBeenAdded), 2000);
                    } else {
                        // The type code is resolved from the display name before the dialog opens,
                        // and it is held final so the callback can use it.
                        final int XLDDeviceType = ToolUtli.getSmartLinkSerchProt(mListDevice.get(pos1).get("DeviceName"));

                        EditTextDialog edit = new EditTextDialog(SmartLinkSearchActivity.this, getResources().getString(R.string.XLD_SelectAddDevice_popAddDevice),
                                getResources().getString(R.string.XLD_SelectAddDevice_popSetName),
                                "", mListDevice.get(pos1).get("DeviceName"), new EditTextDialog.EditTextOnClickListener() {
                            @Override
                            public void EditSure(String content) {
                                //修改完成后确定
                                xldPortClass = new SmartLinkXLDPortClass();
                                // Port and type are stored as decimal text, and the working type
                                // is always "01".
                                xldPortClass.setXLDPort(pos + "");
                                xldPortClass.setXLDDeviceType(XLDDeviceType + "");
                                xldPortClass.setXLDWorkingType("01");
                                xldPortClass.setXLDDeviceName(content + "");
                                // The progress dialog stays up until the 0x11 reply stops it.
                                ToolDialog.startProgressDialog(SmartLinkSearchActivity.this);
                                SendSmartLinkXorByte.sendReadSmartLinkPutPortCmd(mSmartLink.getAddress(), mSmartLink.getChanpingCode(), xldPortClass);
                            }

                            @Override
                            public void EditCancel() {

                            }
                        });
                        edit.showDialogWindow();
                    }
                }
            }
        });
    }

    private void init_handler() {
        // Both fields point at one handler: ownHandler is kept for cleanup, and SKLSHandle is for
        // other code to post to.
        SKLSHandle = ownHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                byte[] bb = (byte[]) msg.obj;
                // Only the low byte of what selects the command, so a what of 0x0111 is handled as
                // 0x11.
                int cmdState = msg.what & 0xff;
                switch (cmdState) {
                    case 0x11:
                        // The full what value is passed to sendTimerUtils before the dialog is
                        // stopped and the screen closes.
                        sendTimerUtils.receiveMessage(msg.what);
                        ToolDialog.stopProgressDialog();
                        Intent intent = new Intent(SmartLinkSearchActivity.this, SmartLinkListMainActivity.class);
                        intent.putExtra("DeviceDate", xldPortClass);
                        // Result code 0x02 with xldPortClass under "DeviceDate" goes back to the
                        // activity that started this screen for a result.
                        setResult(0x02, intent);
                        finish();
                        break;
                }
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-registers as the network listener and marks itself as current on every return to the
        // foreground, so noNetwork and haveNetwork reach this screen.
        BaseUntil.reciver.setmListener(this);
        BaseUntil.CURRENT_ACTIVITY = "SmartLinkSearchActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Timers and repeated sends stop whenever the screen leaves the foreground.
        BaseMethods.removetimer();
        sendTimerUtils.stopSend();
    }

    @Override
    protected void onDestroy() {
        // Pending messages are dropped. SKLSHandle is replaced with a fresh Handler only if it
        // still points here, so a newer screen's handler is left alone and later posts do not
        // reach this finished activity.
        if (ownHandler != null) {
            ownHandler.removeCallbacksAndMessages(null);
            if (SKLSHandle == ownHandler) {
                SKLSHandle = new Handler();
            }
            ownHandler = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Hoem:
                finish();
                break;
        }
    }

    private int getRandomNumber(int min, int max) {
        Random rand = new Random();
        // nextInt(max) gives 0 to max-1, the modulo keeps it within 0 to max-min, and min is then
        // added. For min 1 and max 6 this yields 1 to 6.
        return rand.nextInt(max) % (max - min + 1) + min;
    }

    @Override
    public void noNetwork() {
        // Losing the network closes the screen.
        finish();
    }

    @Override
    public void haveNetwork(int wifiState, String strSSID) {

    }
}
