/*
 * Lets the user pick what each output port drives, with one RecyclerView row per
 * LxAQManyControlBean showing "Port n:" and a spinner of six choices. The labels are built once in
 * the constructor. Each row's spinner starts at the bean's control type, and picking an entry
 * writes the new type and a matching name straight into the caller's list. The caller reads the
 * choices back from that list.
 */
package com.dradador.smartLink.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradador.R;
import com.dradador.aquarium.entiny.LxAQManyControlBean;
import com.dradador.utlis.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DDBControlAdapter extends RecyclerView.Adapter< DDBControlAdapter.DDBHolder > {
    private List< String > list;
    public Context context;
    /**
     * Shared with the caller, not copied; the spinners edit these beans in place.
     */
    public List< LxAQManyControlBean > controlList;
    private LayoutInflater mInflater;
    private View view;

    public DDBControlAdapter(Context context, List< LxAQManyControlBean > controlList) {
        this.context = context;
        this.controlList = controlList;
        LogUtils.i("----------ddbControl_popup01----------------3-------->" + this.controlList.toString());
        mInflater = LayoutInflater.from(this.context);
        list = new ArrayList< String >();

        // Index order matters because spinner position i is stored as control type i. Entry 0 is
        // the upper water pump, entry 3 is the literal "Blender" and entry 5 is "NULL".
        for (int i = 0; i < 6; i++) {
            if (i == 0) {
                list.add("" + context.getResources().getString(R.string.Upper_water_pump));
            } else if (i == 1) {
                list.add("" + context.getResources().getString(R.string.TitrationPump));
            } else if (i == 2) {
                list.add("" + context.getResources().getString(R.string.Protein_skimmer));
            } else if (i == 3) {
                //搅拌机
                list.add("Blender");
            } else if (i == 4) {
                //钙反应器
                list.add("" + context.getResources().getString(R.string.calcium_reactor));
            } else if (i == 5) {
                //关闭
                list.add("NULL");
            }

        }

    }


    @NonNull
    @Override
    public DDBHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Same view-type rule as the feeder adapter: any type other than -1 gets the port row.
        if (viewType != 0xFFFFFFFF) {
            view = mInflater.inflate(R.layout.ddb_control_item, parent, false);
            DDBHolder holder = new DDBHolder(view);
            holder.tv_title = (TextView) view.findViewById(R.id.ddb_itme_title);
            holder.spinner = (Spinner) view.findViewById(R.id.ddb_itme_spinner);
            return holder;
        }
        View view = mInflater.inflate(R.layout.filter_division_layout, parent, false);
        return new DDBHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DDBHolder holder, int position) {
        holder.tv_title.setText("Port " + (position + 1) + ":");
        // Each bind makes a new spinner adapter, but all of them share the one label list.
        DDBSPAdapter adapter = new DDBSPAdapter(list);
        holder.spinner.setAdapter(adapter);
        // The stored type is used directly as the spinner index, so it must be between 0 and 5.
        holder.spinner.setSelection(controlList.get(position).getControlType());// 0 1 2 3 4 5
        holder.spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int which, long id) {
                // The loop acts only when j equals the bound position, so at most one bean
                // changes. For example, choosing entry 2 on "Port 3:" sets bean 2 to type 2 and
                // names it with the protein skimmer string.
                for (int j = 0; j < controlList.size(); j++) {
                    if (j == position) {
                        controlList.get(position).setControlType(which);
                        String str = "";
                        if (which == 0) {
                            str = "" + context.getResources().getString(R.string.Upper_water_pump);
                        } else if (which == 1) {
                            str = "" + context.getResources().getString(R.string.TitrationPump);
                        } else if (which == 2) {
                            str = "" + context.getResources().getString(R.string.Protein_skimmer);
                        } else if (which == 3) {
                            str = "Blender";
                        } else if (which == 4) {
                            str = "" + context.getResources().getString(R.string.calcium_reactor);
                        } else {
                            // The last entry appears as "NULL" in the spinner but is saved with
                            // the name "-- --".
                            str = "-- --";
                        }
                        controlList.get(position).setControlName(str);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView< ? > parent) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return controlList.size();
    }

    public class DDBHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        Spinner spinner;

        public DDBHolder(View v) {
            super(v);
        }
    }

    class DDBSPAdapter extends BaseAdapter {
        List< String > SPList;

        public DDBSPAdapter(List< String > list) {
            SPList = list;
        }

        @Override
        public int getCount() {
            return SPList.size();
        }

        @Override
        public Object getItem(int position) {
            return SPList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse the recycled view when one is passed. BaseAdapter's default drop-down view
         * calls this method too, so the open list uses the same layout.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = View.inflate(context, R.layout.calculator_choose_itme, null);
            }
            TextView tv = view.findViewById(R.id.name);
            tv.setText(SPList.get(position));

            return view;
        }
    }
}
