/*
 * Lets the user pick which days of a month a device works on, then sends that choice to the
 * device. onCreate builds the static CalendarHandler. initView then reads the AqariumClass passed
 * in the starting Intent, fits its day list to the length of the month its date fields name, and
 * binds that same list to a grid, so cell taps and the select-all button change the items that are
 * later sent. The OK button passes the list and the device address to SendAquariumXorByte and
 * returns the list to the caller before finishing. Messages with a byte payload restart a
 * 30-second timer on connectHandler, which onPause and onDestroy cancel; a lost network closes the
 * screen.
 */
package com.dradador.aquarium;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dradador.R;
import com.dradador.ZetlightMainActivity;
import com.dradador.adapter.MyAdapter;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.aquarium.entiny.Item;
import com.dradador.aquarium.tool.SendAquariumXorByte;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LanguageUtil;
import com.dradador.utlis.netWork.NetworkToolsBroadCastReciver;
import com.dradador.utlis.sendTimerUtils;
import com.dradador.view.Popup.Error_Popup;
import com.dradador.view.Popup.view.BaseDialogWindow;

import java.util.ArrayList;
import java.util.Calendar;

/**
 *
 * 描述：设置每个月下的固定工作日期
 *
 */
public class LxAqCalendarActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, NetworkToolsBroadCastReciver.MonitoringNetwork {
    private String TAG = "CalendarActivity";
    private GridView grid;
    private MyAdapter adapter;
    private ArrayList<Item> datas;
    /**
     * True while the next press of SelectBt selects every day; false once all are selected, when
     * the next press clears them instead.
     */
    private boolean isAll=true;
    private AqariumClass aquariumClass;
    private Button SelectBt;
    /**
     * Static so other code can post device replies here; it is only set between onCreate and
     * onDestroy.
     */
    public static Handler CalendarHandler;
    /**
     * Result code handed to setResult along with the edited list when OK is pressed.
     */
    public static final int RESULT_CODE=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_calendar);
        //监测本地语言 和 使用语言 是否相同
        LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
        initHandler();
        initView();
    }

    private void initHandler() {
        CalendarHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // The payload is read as byte[]; a message whose obj is some other type would
                // throw ClassCastException here.
                byte[] data = (byte[]) msg.obj;
                if (data!=null && connectHandler!=null){
                    //如果data有数据 代表 设备还连着您的手机
                    connectHandler.removeCallbacksAndMessages(null);
                    // Any message with a payload clears pending work on connectHandler and queues
                    // message 1 for 30000 ms later, so the timer keeps restarting while data
                    // arrives.
                    connectHandler.sendEmptyMessageDelayed(1,1000*30);
                }
                // Only the low eight bits pick the case, so a what of 0x182 is masked to 130 and
                // handled like 0x82.
                int de = msg.what & 0xFF;
                switch (de) {
                    // 每月工作日期的发送与回复指令
                    case 18:
                    case 34:
                    case 66:
                    case 130:
                        // The unmasked msg.what is passed on, keeping any bits above the low byte.
                        sendTimerUtils.receiveMessage(msg.what);
                        if (data!=null){
                            try {
                                Log.e(TAG,"接收到设定每月工作日期的回复");
                            }catch (Exception e){
                                e.printStackTrace();

                            }

                        }
                        break;
                    default:
                        break;
                }





            }
        };
    }

    private void initView() {

        // Reads the device record from the starting Intent; a missing extra leaves it null and the
        // next line throws.
        aquariumClass = (AqariumClass) getIntent().getSerializableExtra("FullName");
         // The adapter and the OK handler use this same list reference, so trimming or appending
         // below and every later toggle change what is both shown and sent.
         datas = aquariumClass.getItem();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the minus one; each field is parsed as a decimal
        // integer, and a non-numeric value throws NumberFormatException. getActualMaximum then
        // gives the days in that month, for example 30 when the month field is 4.
        calendar.set(Integer.parseInt(aquariumClass.getYear()), Integer.parseInt(aquariumClass.getMonth()) - 1, Integer.parseInt(aquariumClass.getSun()), Integer.parseInt(aquariumClass.getHour()), Integer.parseInt(aquariumClass.getMinute()), Integer.parseInt(aquariumClass.getSec()));
        int aMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // For months of 30 days or fewer the list is only shortened; a list already shorter than
        // the month stays as it is.
        if (aMonth <= 30) {
            if (datas.size() != aMonth) {
                // Items are removed from the end until the list matches the month's length, so a
                // 31-item list for a 30-day month ends at 30 items.
                while (datas.size() > aMonth) {
                    datas.remove(datas.size() - 1);
                }
            }
        } else if (aMonth >= 31) {
            if (datas.size() != aMonth) {
                // Missing days are appended after the last item until the list reaches 31.
                while (datas.size() < aMonth) {
                    Item item = new Item();
                    // New items take their 1-based position as both id and label, so a 30-item
                    // list gains item 31 labelled "31".
                    item.setId(datas.size() + 1);
                    item.setItemText(String.valueOf(datas.size() + 1));
                    item.setSelect(false);
                    datas.add(item);
                }
            }
        }
        TextView viewById = (TextView) findViewById(R.id.TitleText);
        // A user-given name is shown in place of the facility name whenever one is set.
        if (aquariumClass.getChangeName() == null) {
            viewById.setText(aquariumClass.getFacilityName());
        } else {
            viewById.setText(aquariumClass.getChangeName());
        }
        findViewById(R.id.Hoem).setOnClickListener(this);
        findViewById(R.id.Image).setVisibility(View.GONE);

        findViewById(R.id.CalendarOKBt).setOnClickListener(this);
        SelectBt = (Button) findViewById(R.id.CalendarSelectBt);
        // If every day arrives already selected, the button starts as cancel-all and isAll is
        // cleared to match; an empty list also counts as all selected.
        if (getSelectAll()){
            SelectBt.setText( getResources().getString(R.string.CANCEL_ALL));
            isAll=false;
        }

        SelectBt.setOnClickListener(this);
        grid = (GridView) findViewById(R.id.grid);
        grid.setOnItemClickListener(this);
        adapter = new MyAdapter(this, datas);
        grid.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Hoem:
                finish();
                break;
            case R.id.CalendarSelectBt:
                if (isAll){
                    //全选
                    adapter.SetCheckAll();
                    SelectBt.setText( getResources().getString(R.string.CANCEL_ALL));
                    isAll=false;
                }else {
                    //全不选
                    adapter.UnselectAll();
                    SelectBt.setText( getResources().getString(R.string.SELECT_ALL));
                    isAll=true;
                }
                break;
            case R.id.CalendarOKBt:

                // The command goes out before the result is set and the screen closes, using the
                // same list the grid edited.
                SendAquariumXorByte.sendSetMonthlyWorkOrder(aquariumClass.getAddress(),datas);
                Intent intent = new Intent();
                // The caller receives the edited list under "Items" with RESULT_CODE.
                intent.putExtra("Items",datas);
                setResult(RESULT_CODE,intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = datas.get(position);
        // Toggles the tapped day in place, then recomputes whether all are selected, so the button
        // label and isAll stay in step with the grid.
        item.setSelect(!item.isSelect());
        adapter.notifyDataSetChanged();
        if (getSelectAll()){
            SelectBt.setText( getResources().getString(R.string.CANCEL_ALL));
            isAll=false;

        }else {
            SelectBt.setText( getResources().getString(R.string.SELECT_ALL));
            isAll=true;
        }



    }

    /**
     * Returns true only when no item is unselected; it checks every item rather than stopping at
     * the first unselected one, and returns true for an empty list.
     */
    private boolean getSelectAll() {
        boolean getSelectAll=true;
        for (int i = 0; i < datas.size(); i++) {
            Item quaruimAddress = datas.get(i);
            if (quaruimAddress.isSelect()==false){
                getSelectAll=false;
            }
        }
        return getSelectAll;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records this screen as the current one and registers it as the listener on the shared
        // network receiver, so that receiver reports network changes to this screen.
        BaseUntil.CURRENT_ACTIVITY="LxAqCalendarActivity";
        BaseUntil.CURRENT_ACTIVITY_ACTUAL=this;
        BaseUntil.reciver.setmListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancels the pending 30-second message when the screen leaves the foreground.
        if (connectHandler!=null){
            connectHandler.removeCallbacksAndMessages(null);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulling the static handler drops its pending messages and lets senders see, by the null,
        // that this screen is gone.
        if (CalendarHandler != null) {
            CalendarHandler.removeCallbacksAndMessages(null);
            CalendarHandler = null;
        }
        if (connectHandler!=null){
            connectHandler.removeCallbacksAndMessages(null);
            connectHandler=null;
        }
    }
    private Handler connectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        }
    };
    /**
     * Shows the connection-failed popup; its OK button stops connectHandler for good by nulling it
     * and opens ZetlightMainActivity without finishing this screen.
     */
    private void toZetligthMainActivityDialog() {
        Error_Popup dialog = new Error_Popup(this, R.layout.aq_error_dialog);
        dialog.setmShowListener(new BaseDialogWindow.onShowDialogListener() {
            @Override
            public void onShow(View view) {
                TextView contextText = (TextView) view.findViewById(R.id.Aq_error_content);
                contextText.setText(R.string.connection_failed);
                view.findViewById(R.id.aq_error_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (connectHandler!=null){
                            connectHandler.removeCallbacksAndMessages(null);
                            connectHandler=null;
                        }
                        Intent intent = new Intent(getApplicationContext(), ZetlightMainActivity.class);
                        startActivity(intent);


                    }
                });
            }
        });
        dialog.showDialogWindow();
    }
    /**
     * 断网页面处理
     */
    @Override
    public void noNetwork() {
        // Losing the network closes this screen without sending anything or setting a result.
        LxAqCalendarActivity.this.finish();

    }

    @Override
    public void haveNetwork(int networkType, String info) {

    }

}
