/*
 * Shows each device in the shared static list BaseUntil.EggsHoemList as a row with a colour
 * swatch, a two-tone name and a settings button. The button opens one DcPumpMenuPopup that all
 * rows share, and each click first installs a listener bound to that row's Eggs and position. The
 * popup's callbacks reset the device, open WifiActivity, forward an edit, send a find command over
 * BaseUntil.baseSocket, or delete the entry from the list, the local database and the LeanCloud
 * user record. The context must be an Activity, and setmListener and setOnItemClickListener must
 * be called before rows are tapped.
 */
package com.dradador.dcPump.eggs.adapter;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.leancloud.LCObject;

import com.dradador.R;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.WifiActivity;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.tool.SendDcPumpAndEggsXorByte;
import com.dradador.dcPump.view.Popup.DcPumpMenuPopup;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToastUtils;
import com.dradador.utlis.ToolUtli;
import com.dradador.view.Popup.Reset_dialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class EggsListAdapter extends RecyclerView.Adapter<EggsListAdapter.ViewHolder> {
    private static String TAG = "LEDListAdapter";
    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the most recently inflated item view; each call to onCreateViewHolder overwrites it.
     */
    private View view;
    /**
     * Device kind passed on to the reset command, the WifiActivity intent and
     * ToolUtli.getListToString on delete.
     */
    private int WhichDevice;
    private SharedPreferences sp;
    private SharedPreferences.Editor ed;

    /**
     * The context is cast to Activity here and in the callbacks, so passing a non-Activity context
     * throws ClassCastException.
     */
    public EggsListAdapter(Context context, Handler ledListHandler, int whichDevice) {
        this.context = context;
        LEDListHandler = ledListHandler;
        WhichDevice = whichDevice;
        inflater = LayoutInflater.from(context);
        sp = context.getSharedPreferences("name", Context.MODE_PRIVATE);
        ed = sp.edit();

        // One popup for the whole adapter, so its Wi-Fi state and click listener always belong to
        // the row whose button was tapped last.
        listMenuPopup = new DcPumpMenuPopup((Activity) context, -1);

    }


    /**
     * A viewType of -1 inflates the divider layout and leaves the holder's three view fields null;
     * any other value inflates the item layout and caches its child views.
     */
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (viewType != -1) {
            view = inflater.inflate(R.layout.led_list_itme, null);
            viewHolder = new ViewHolder(view);
            viewHolder.colorImage = view.findViewById(R.id.LEDColorImage);
            viewHolder.NameText = view.findViewById(R.id.LEDNameText);
            viewHolder.SetBt = view.findViewById(R.id.LEDSetBt);

            view.setTag(viewHolder);
        } else {
            View view = inflater.inflate(R.layout.filter_division_layout, parent, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads the row straight from the shared list, so the list must not change without a
        // notify call or positions fall out of step.
        Eggs Lt = BaseUntil.EggsHoemList.get(position);
        // A positive count marks the device as present, and 0 or a negative count as absent.
        if (Lt.getCount() > 0) {
            // A colour of "0" or "" means no custom colour; any other value is parsed as a decimal
            // ARGB int, so "-65536" becomes 0xFFFF0000, opaque red.
            if (Lt.getColor().equals("0") || Lt.getColor().equals("")) {
                holder.colorImage.setBackground(null);
                holder.colorImage.setImageResource(R.drawable.signbac);
            } else {
                holder.colorImage.setImageResource(R.drawable.aquarium_signbac_black);
                holder.colorImage.setBackgroundColor(Integer.parseInt(Lt.getColor()));
            }
        } else {
            holder.colorImage.setBackgroundColor(Color.parseColor("#272835"));
            holder.colorImage.setImageResource(R.drawable.nonentitysignbac);
        }
        // The custom name wins whenever it is non-null.
        if (Lt.getChangeName() == null) {
            SpannableString ss = new SpannableString(Lt.getFacilityName());
            // The name must contain an underscore: for "Pump_A1B2" lastIndexOf gives 4, so "Pump"
            // is white and "_A1B2" gray, but with no underscore it gives -1 and setSpan throws.
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, Lt.getFacilityName().lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.GRAY), Lt.getFacilityName().lastIndexOf("_"), Lt.getFacilityName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText(ss);
        } else {
            SpannableString ss = new SpannableString(Lt.getChangeName());
            ss.setSpan(new ForegroundColorSpan(Color.WHITE), 0, Lt.getChangeName().lastIndexOf("_"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(Color.GRAY), Lt.getChangeName().lastIndexOf("_"), Lt.getChangeName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.NameText.setText(ss);

        }

        // The popup's state and listener are replaced on every tap before it is shown, so
        // callbacks always act on this row's Lt and its bound position.
        holder.SetBt.setOnClickListener((view) -> {
            listMenuPopup.setFacilityWifiState(Lt.getFacilityWifiState());
            listMenuPopup.setOnCommentPopupClickListener(new DcPumpMenuPopup.OnCommentPopupClickListener() {
                @Override
                public void onResetClick(View view, Button btn) {

                    // IsUpdate gates reset, Wi-Fi and edit so they only work after the device has
                    // reported its data.
                    if (Lt.isIsUpdate()) {
                        new Reset_dialog((Activity) context, R.string.Reset_settings, R.string.Are_you_sure_you_want_to_reset_the_reset, new Reset_dialog.OnResetListener() {
                            @Override
                            public void onOK() {
                                SendDcPumpAndEggsXorByte.sendResetCmd(Lt.getAddress(), Lt.getChanpinCode(), WhichDevice);
                                // Setting count to -1 and IsUpdate to false makes the row render
                                // as absent and blocks the gated menu actions until new data
                                // arrives.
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
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                @Override
                public void onWifiClick(View view) {
                    if (Lt.isIsUpdate()) {
                        // Wi-Fi setup opens only when the device's Wi-Fi state is 0; any other
                        // state does nothing and shows no message.
                        if (Lt.getFacilityWifiState() == 0) {
                            // The product code is left in the shared static BaseUntil.APPOINTTYPE,
                            // and the device kind and address travel as intent extras.
                            BaseUntil.APPOINTTYPE = Lt.getChanpinCode();
                            Intent intent = new Intent(context, WifiActivity.class);
                            intent.putExtra(BaseUntil.HomeToActivity, WhichDevice);
                            intent.putExtra("address", Lt.getAddress());
                            context.startActivity(intent);
                        }
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }

                }

                @Override
                public void onEditButtonClick(View view) {

                    if (Lt.isIsUpdate()) {
                        mListener.EditButtonClick(Lt, position);
                    } else {
                        ToastUtils.showToastLong(context, context.getResources().getString(R.string.No_access_to_data));
                    }
                }

                @Override
                public void onFindClick(View view) {
                    // The find command wraps the product code in a fixed prefix and suffix; it is
                    // not sent when count is negative (an absent or reset device), but a count of
                    // 0 still sends.
                    String data = "EE0006" + Lt.getChanpinCode() + "0ACC";
                    if (Lt.getCount() < 0) {
                        return;
                    }
                    BaseUntil.baseSocket.sendData(BaseMethods.senddatacode(data), Lt.getAddress());

                }

                @Override
                public void onDeleteClick(View view) {
                    // Removes by the position captured at bind time, then refreshes every row.
                    BaseUntil.EggsHoemList.remove(position);
                    notifyDataSetChanged();

                    MyApplication.getOperation();
                    // Deletes the matching local record from the "DF" table, keyed by a substring
                    // of the facility name from ToolUtli.getStringTOSub.
                    MyOperation.delete("DF", ToolUtli.getStringTOSub(Lt.getFacilityName(), 1));

                    // createWithoutData refers to the current user's record by object id without
                    // fetching it, so only df_data is written.
                    LCObject object = LCObject.createWithoutData("_User", MyApplication.getObjectId());
                    // The list is serialized after the removal, so the upload must stay after
                    // remove(). A failed save is reported to the user with a toast.
                    object.put("df_data", ToolUtli.getListToString(WhichDevice));
                    object.saveInBackground().subscribe(new Observer<LCObject>() {
                        public void onSubscribe(Disposable disposable) {
                        }

                        public void onNext(LCObject todo) {
                        }

                        public void onError(Throwable throwable) {
                            ((Activity) context).runOnUiThread(() -> ToastUtils.showToastLong(context, String.valueOf(throwable.getMessage())));
                        }

                        public void onComplete() {
                        }
                    });
                }
            });
            listMenuPopup.showPopupWindow(view);
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position captured at bind time to the listener.
                mItemClickListener.onItemClick(position);
            }
        });


    }


    private Handler LEDListHandler;

    @Override
    public int getItemCount() {
        // The row count is taken straight from the shared static list.
        return BaseUntil.EggsHoemList.size();
    }

    DcPumpMenuPopup listMenuPopup;
    /**
     * Receives edit requests with the row's Eggs and its position.
     */
    private onEditButtonClickListener mListener;

    public void setmListener(onEditButtonClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * For divider rows the three view fields stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        Button SetBt;
        ImageView colorImage;
        TextView NameText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ItemClickListener {
        public void onItemClick(int position);
    }

    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public interface onEditButtonClickListener {
        void EditButtonClick(Eggs eggs, int position);
    }

}
