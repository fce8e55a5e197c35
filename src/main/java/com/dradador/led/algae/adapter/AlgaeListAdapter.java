/*
 * Shows the algae devices held in the shared BaseUntil.AlgaeHoemList as RecyclerView rows, each
 * with a color swatch or group marker, a two-tone name and a menu button. getItemCount rebuilds
 * the list of distinct product codes that onBindViewHolder uses to pick a marker color when the
 * sync setting is on. The menu button opens one DcPumpMenuPopup shared by all rows, whose
 * callbacks delete the device, make it flash, reset it, start Wi-Fi setup or hand it to the edit
 * listener. Row taps and edit requests go to listeners that the owner sets through
 * setOnItemClickListener and setmListener.
 */
package com.dradador.led.algae.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;

import com.dradador.R;
import com.dradador.WifiActivity;
import com.dradador.dcPump.view.Popup.DcPumpMenuPopup;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.tool.SendLEDAndAlgaeXorByte;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.LedView.SyncIconView;
import com.dradador.view.Popup.Reset_dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AlgaeListAdapter extends RecyclerView.Adapter<AlgaeListAdapter.ViewHolder> {
    private static String TAG = "LEDListAdapter";
    private Context context;
    /**
     * Distinct product codes in first-seen order, rebuilt on each getItemCount; a code's index
     * here chooses its marker color.
     */
    private List<String> mCodeList = new ArrayList<>();
    /**
     * Receives the device and its row position when the menu's edit entry is chosen for a device
     * that has data.
     */
    public interface  onEditButtonClickListener{
        void EditButtonClick(AlgaeTarget lt , int position );
    }
    private onEditButtonClickListener mListener;//声明事件接口对象
    private Handler LEDListHandler;//声明Handler对象
    private LayoutInflater inflater;//一个LayoutInflater对象，它的作用是把xml转换成view视图
    // 一个View对象，它的作用类似于创建的一个视图
    private  View view;
    /**
     * Preferences file "name"; its "sync" flag switches rows between color swatches and group
     * markers and changes the reset warning.
     */
    private  SharedPreferences sp;
    private   SharedPreferences.Editor ed ;
    /**
     * Device kind passed on to the upload, the reset command and WifiActivity.
     */
    private int WhichDevice;
    private DcPumpMenuPopup listMenuPopup;
    private boolean syncTag;
    public AlgaeListAdapter(Context context, Handler Handler,int which) {//得到当前上下文
        this.context = context;
        this.LEDListHandler =Handler;
        this.inflater = LayoutInflater.from(context);
        this.sp =context.getSharedPreferences("name",context.MODE_PRIVATE);
        this.ed = sp.edit();
        WhichDevice = which;
        // One popup serves every row, and each menu-button click replaces its listener with one
        // bound to that row's device. The context must be an Activity because of this cast.
        this.listMenuPopup =   new DcPumpMenuPopup((Activity) context, -1);
    }

    ;
    // ViewHolder(item)实例化，精髓，获取view中的各种组件
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView colorImage;
        TextView  NameText;
        Button SetBt;
        SyncIconView LEDColorleft;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder ;

        // Type -1 inflates the divider layout and leaves the holder's view fields null; other
        // types get the device row with its views looked up once here.
        if (viewType != -1) {
            view = inflater.inflate(R.layout.led_list_itme, null);
            holder = new ViewHolder(view);
            holder.colorImage = view.findViewById(R.id.LEDColorImage);
            holder.NameText = view.findViewById(R.id.LEDNameText);
            holder.SetBt = view.findViewById(R.id.LEDSetBt);
            holder.LEDColorleft = view.findViewById(R.id.LEDColorleft);
            view.setTag(holder);
        }else {
            view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            holder =   new ViewHolder(view);
        }


        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 绑定适配数据
       // 获取当前灯的状态同步功能
        final int p = position;
        AlgaeTarget Lt  = BaseUntil.AlgaeHoemList.get(position);
         // Re-read on every bind so a changed sync setting shows after the next refresh.
         syncTag = sp.getBoolean("sync", false);
        LogUtils.i("AlgaeListActivity发送：-------------》Lt.getAddress()"+Lt.getCount());
        // Count above 0 shows the device color, and 0 or below shows the placeholder image.
        if(Lt.getCount()> 0L){
            // A color of "0" or empty means none is stored, so a plain image on a transparent
            // background is shown; otherwise the string is parsed as a decimal color int.
            if(Lt.getColor().equals("0") || Lt.getColor().equals("")){
                holder.colorImage.setImageResource(R.drawable.signbac);
                holder.colorImage.setBackgroundColor(Color.TRANSPARENT);
            }else{
                holder.colorImage.setImageResource(R.drawable.aquarium_signbac_black);
                holder.colorImage.setBackgroundColor(Integer.parseInt(Lt.getColor()));
            }
        if(syncTag){
            holder.LEDColorleft.setPaintBackgroundColor(R.color.withe);
            // 按产品代码所在的分组选择颜色
            int f = 0;
            // Example: with codes [A, B, A, C] in the list, mCodeList is [A, B, C], so a device
            // with code C takes ImageBackColor[2]; a code not found keeps index 0.
            for(int j = 0;j<mCodeList.size();j++) {
                if (mCodeList.get(j).equals(Lt.getChanpingCode())) {
                    f = j;
                }
            }
            // 根据设备种类和获取当前灯模式
            holder.LEDColorleft.setPaintBackgroundColor(ToolUtli.ImageBackColor[f]);
            holder.LEDColorleft.setVisibility(View.VISIBLE);
            holder.colorImage.setVisibility(View.GONE);
        }
        else{
            holder.LEDColorleft.setPaintBackgroundColor(R.color.C_5D5D68);
            holder.LEDColorleft.setVisibility(View.GONE);
            holder.colorImage.setVisibility(View.VISIBLE);
        }
    }else{
            if(Lt.getCount() <= 0L){
                holder.LEDColorleft.setPaintBackgroundColor(R.color.C_5D5D68);
                holder.LEDColorleft.setVisibility(View.GONE);
                holder.colorImage.setVisibility(View.VISIBLE);
                // Devices with no count get the empty-slot image on a dark background, and the
                // group marker stays hidden even with sync on.
                holder.colorImage.setBackgroundColor(Color.parseColor("#272835")) ;
                holder.colorImage.setImageResource(R.drawable.nonentitysignbac);
            }
        }
            // A user-given name replaces the facility name when set. The text before its last
            // underscore is white and the rest gray, e.g. "Tank_01" shows "Tank" in white and
            // "_01" in gray.
            if(Lt.getChangeName() == null){
                SpannableString string = new SpannableString(Lt.getFacilityName());
                string.setSpan(new ForegroundColorSpan(Color.WHITE), 0, Lt.getFacilityName().lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new ForegroundColorSpan(Color.GRAY), Lt.getFacilityName().lastIndexOf("_"), Lt.getFacilityName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.NameText.setText(string);
            }else{

                SpannableString string = new SpannableString(Lt.getChangeName());
               string.setSpan(new ForegroundColorSpan(Color.WHITE), 0, Lt.getChangeName().lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                string.setSpan(new ForegroundColorSpan(Color.GRAY), Lt.getChangeName().lastIndexOf("_"), Lt.getChangeName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.NameText.setText(string);
            }

            // 弹出设备菜单
            holder.SetBt.setOnClickListener(v ->{
                    // Stores the row's product code in the shared BaseUntil.APPOINTTYPE before the
                    // menu opens.
                    BaseUntil.APPOINTTYPE = Lt.getChanpingCode();
                // 设置wifi状态
                listMenuPopup.setFacilityWifiState(Lt.getFacilityWifiState());
                listMenuPopup.setOnCommentPopupClickListener(new DcPumpMenuPopup.OnCommentPopupClickListener() {
                    @Override
                    public void onDeleteClick (View view) {
                        // Removes by the position bound to this row; notifyDataSetChanged rebinds
                        // every row so later clicks capture updated positions.
                        BaseUntil.AlgaeHoemList.remove(position);
                        notifyDataSetChanged();
                        // Also deletes the device from the local "ZGD" store, keyed by
                        // ToolUtli.getStringTOSub of its facility name.
                        MyApplication.getOperation().delete("ZGD", ToolUtli.getStringTOSub(Lt.getFacilityName(),1));
                        // The updated device list is uploaded to the user's zgd_data only when
                        // getFirstpws is true; a failed save shows a toast.
                        if(MyApplication.getFirstpws()) {
                            LCObject todo1 = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                            // The value is ToolUtli.getListToString for this device kind, computed
                            // after the removal above.
                            todo1.put("zgd_data", ToolUtli.getListToString(WhichDevice));
                            todo1.saveInBackground().subscribe(new Observer<LCObject>() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                }

                                // The save result may arrive off the main thread, so the error
                                // toast is posted with runOnUiThread.
                                @Override
                                public void onError(Throwable throwable) {
                                    ((Activity) context).runOnUiThread(() -> ToastUtils.showToastLong(context, String.valueOf(throwable.getMessage())));
                                }

                                @Override
                                public void onComplete() {
                                }

                                @Override
                                public void onNext(LCObject leanCloudTest) {
                                }
                            });
                        }
                    }

                    @Override
                    public void onFindClick(View view) {
                            // The product code sits between a fixed prefix and suffix;
                            // BaseMethods.senddatacode turns the string into the bytes sent to the
                            // device address.
                            String sendstr = "EE0006"+Lt.getChanpingCode()+"0ACC";
                            // A count below zero, as set after a reset, stops the command; a count
                            // of zero still sends it.
                            if(Lt.getCount()<0){
                                return;
                            }
                            // 发送灯闪烁的数据
                            BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(sendstr), Lt.getAddress());
                    }

                    // 重置灯
                    @Override
                    public void onResetClick(View view,Button bt) {
                        // Reset, Wi-Fi setup and renaming are only offered for devices whose
                        // isIsUpdate is true; otherwise a no-data toast is shown.
                        if (Lt.isIsUpdate() ) {
                            // 重置灯的弹窗 需要区分是否打开了同步功能
                            boolean b = context.getSharedPreferences("name", context.MODE_PRIVATE).getBoolean("sync", false);
                                    int content;
                                    // With sync on, the dialog warns with a sync-specific message.
                                    if (b) {
                                        content = R.string.sync_to_reset;
                                    }else{
                                        content = R.string.Are_you_sure_you_want_to_reset_the_reset;
                                    }
                                    new Reset_dialog((Activity) context,R.string.Reset_settings,  content, new Reset_dialog.OnResetListener() {
                                        @Override
                                        public void onOK() {
                                            SendLEDAndAlgaeXorByte.sendResetCmd(Lt.getAddress(),WhichDevice);
                                            // 重置后刷新列表界面
                                            Lt.setCount(-1);
                                            Lt.setIsUpdate(false);
                                            notifyDataSetChanged();

                                            ToastUtils.showToast(context, context.getResources().getString(R.string.Is_reset_please_later), Toast.LENGTH_LONG);
                                        }
                                        @Override
                                        public void oncancel() {
                                        }
                                    }).showDialogWindow();
                        } else {
                            ToastUtils.showToastLong(context,context.getResources().getString(R.string.No_access_to_data));
                        }
                    }

                    // 配置wifi
                    @Override
                    public void onWifiClick(View view) {
                        /* 检查当前设备是否有过联网记录 如果存在则不进行配网操作*/
                      if (Lt.isIsUpdate()) {

                                // Setup starts only when the Wi-Fi state is 0; any other state
                                // does nothing. WifiActivity gets the device kind and address.
                                if (Lt.getFacilityWifiState() == 0) {
                                    Intent intent = new Intent(context, WifiActivity.class);
                                    intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                                    intent.putExtra("address", Lt.getAddress());
                                    context.startActivity(intent);
                                }
                         } else {
                            ToastUtils.showToastLong(context,context.getResources().getString(R.string.No_access_to_data));
                        }
                    }
                    // 点击编辑名称
                    @Override
                    public void onEditButtonClick(View view) {
                        if (Lt.isIsUpdate()) {
                            // mListener must have been set through setmListener before this entry
                            // is tapped.
                            mListener.EditButtonClick(Lt,position);
                        }
                        else {
                            ToastUtils.showToastLong(context,context.getResources().getString(R.string.No_access_to_data));
                        }
                    }
                });

                listMenuPopup.setEditButtonVisibility(true);
                listMenuPopup.showPopupWindow(v);
            });
            // 点击列表事件
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mItemClickListener must be set through setOnItemClickListener before any row
                    // is tapped; it receives the position captured at bind time.
                    mItemClickListener.onItemClick( p);

                }

            });
    }

    private ItemClickListener mItemClickListener;
    public interface ItemClickListener {
        void onItemClick(int position);
    }
    public  void setmListener (onEditButtonClickListener listener) {
        mListener = listener;
    }
    public void setOnItemClickListener(ItemClickListener itemClickListener) {

        mItemClickListener = itemClickListener;

    }

    @Override
    public int getItemCount() {
        // Clearing first keeps mCodeList free of codes from devices removed since the last count.
        mCodeList.clear();
        // 此处 判断分组
        for(int i =0;i< BaseUntil.AlgaeHoemList.size();i++){
            String code = BaseUntil.AlgaeHoemList.get(i).getChanpingCode();
            LogUtils.i(TAG+"------------------>LEDListAdapter:"+code);
            if(mCodeList.size() == 0){
                mCodeList.add(code);
            }else{
                // j counts matches of this code, and the code is added only when none exist, so
                // each code appears once in first-seen order.
                int j = 0;
                for(int icode = 0; icode < mCodeList.size(); icode++){
                    if(code.equals(mCodeList.get(icode))){
                        j++;
                    }
                }
                if(j == 0){
                    mCodeList.add(code);
                }
            }

        }
        // RecyclerView reads this count when laying out rows, so mCodeList is rebuilt before rows
        // bind against it.
        return BaseUntil.AlgaeHoemList.size();
    }
}
