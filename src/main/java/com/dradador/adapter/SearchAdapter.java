/*
 * Lists search results for one of eight device kinds, chosen by WhichDevice, in a BaseAdapter.
 * Rows come from static lists on BaseUntil, except kind 0, which reads a local snapshot filled by
 * setLEDDate. For kinds 0 and 4, getCount also removes entries whose BCD-decoded device type falls
 * outside a range, and getItem and getView index into the list as pruned. getView builds a fresh
 * TextView per row and turns it grey when the device matches one already known to the app. For
 * most kinds that means one stored in the local database under a per-kind type key and decoded
 * with Gson.
 */
package com.dradador.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradador.R;
import com.dradador.SqlListHelper.CursorToJSONUtils;
import com.dradador.SqlListHelper.MyOperation;
import com.dradador.aquarium.entiny.AqariumClass;
import com.dradador.dcPump.eggs.entiny.Eggs;
import com.dradador.dcPump.entiny.UpWaterBen;
import com.dradador.entiny.AllDeviceBean;
import com.dradador.entiny.Search_Device_Modle;
import com.dradador.led.algae.entiny.AlgaeTarget;
import com.dradador.led.entiny.LEDTarget;
import com.dradador.otherfunction.entiny.CalciumReactorClass;
import com.dradador.smartLink.entiny.SmartLinkClass;
import com.dradador.utlis.BCDDecode;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;
import com.dradador.utlis.ToolUtli;
import com.dradador.wave.modle.WaveModle;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
	private String TAG="SearchAdapter";
	private Context context;
	/**
	 * Selects the branch in every method: 0 reads LEDDate, 1 and 4 read
	 * BaseUntil.SEARCH_DEVICES_LIST, and 2, 3, 5, 6 and 7 each read their own BaseUntil list; any
	 * other value gives a count of 0 and null items.
	 */
	private int WhichDevice=-1;
	private SharedPreferences sp;

	/**
	 * Snapshot of the shared search list used only for kind 0, so pruning it in getCount leaves
	 * the shared list untouched.
	 */
	private List<Search_Device_Modle> LEDDate=new ArrayList<Search_Device_Modle>();

	public SearchAdapter(Context context, int whichDevice) {
		super();
		this.context = context;
		this.WhichDevice = whichDevice;
		sp=context.getSharedPreferences("name",Context.MODE_PRIVATE);

	}

	public void setLEDDate() {

    // An empty shared list leaves the previous snapshot in place rather than clearing it.
    if (!BaseUntil.SEARCH_DEVICES_LIST.isEmpty()){
		LEDDate.clear();
		LEDDate.addAll(BaseUntil.SEARCH_DEVICES_LIST);
    }


	}


	
	@Override
	public int getCount() {
		if(WhichDevice == 0){
		// Drops entries whose decoded type exceeds 1030200; i-- re-checks the slot the next
		// element shifted into, e.g. removing index 2 of five moves the old index 3 to index 2.
		for (int i = 0; i <LEDDate.size() ; i++) {
				LogUtils.i("----getCount---------------------->"+LEDDate.get(i).getDevice_type());
				if (BCDDecode.mJZZH(LEDDate.get(i).getDevice_type())>1030200L){
					LEDDate.remove(i);
					i--;
				}


			}
			return LEDDate.size();
	}
	else if(WhichDevice == 1){
		return BaseUntil.SEARCH_DEVICES_LIST.size();
	}
	else if(WhichDevice==2){
        return BaseUntil.EggsSearchLists.size();
    }
	else if(WhichDevice==3){
		return BaseUntil.DcpumpsearchLists.size();
	}
	else if(WhichDevice==4){
		// Kind 4 prunes the shared SEARCH_DEVICES_LIST itself, keeping only decoded types from
		// 1030200 to 1030300 inclusive (1030250 stays, 1030301 goes); this also shrinks what kind
		// 1 and setLEDDate see afterwards.
		for (int i = 0; i <BaseUntil.SEARCH_DEVICES_LIST.size() ; i++) {
			long mJZCH= BCDDecode.mJZZH(BaseUntil.SEARCH_DEVICES_LIST.get(i).getDevice_type());
			if (mJZCH<1030200L||mJZCH>1030300L){
				BaseUntil.SEARCH_DEVICES_LIST.remove(i);
				i--;
			}
		}
		return BaseUntil.SEARCH_DEVICES_LIST.size();
	}
	else if(WhichDevice==5){
		return BaseUntil.AlgaeSearchLists.size();
	}
	else if(WhichDevice==6){
		return BaseUntil.CalciumReactorSearchList.size();
	}
	else if(WhichDevice==7){
		return BaseUntil.SlSearchLists.size();
	}

	else
		return 0;

	}

	@Override
	public Object getItem(int position) {
		// Each kind reads the same list that getCount sized, so positions line up only when
		// getCount ran after that list last changed.
		if(WhichDevice==0){
			return LEDDate.get(position);
		}else if(WhichDevice==1){
			return BaseUntil.SEARCH_DEVICES_LIST.get(position);
		}
        else if(WhichDevice==2){
            return BaseUntil.EggsSearchLists.get(position);
        }
		else if(WhichDevice==3){
			LogUtils.i("------------getCount------------->"+BaseUntil.DcpumpsearchLists.get(position).getFacilityName());
			return BaseUntil.DcpumpsearchLists.get(position);
		}
		else if(WhichDevice==4){
			return BaseUntil.SEARCH_DEVICES_LIST.get(position);
		}
		else if(WhichDevice==5){
			return BaseUntil.AlgaeSearchLists.get(position);
		}else if(WhichDevice==1){

		}else if(WhichDevice==6){
			return BaseUntil.CalciumReactorSearchList.get(position);
		}else if(WhichDevice==7){
			return BaseUntil.SlSearchLists.get(position);
		}

		return null;

	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they shift whenever getCount prunes entries.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every call builds a new centered TextView with 30px padding
		// above and below.
		TextView tv=new TextView(context);

		tv.setGravity(Gravity.CENTER_HORIZONTAL);// tv居中显示
		tv.setPadding(0, 30, 0, 30);
		tv.setTextColor(context.getResources().getColor(R.color.E8A94F));
		tv.setTextSize(18);
		switch (WhichDevice) {
			case 0:
				Search_Device_Modle led = new Search_Device_Modle();
				led=LEDDate.get(position);

				tv.setText(led.getDevice_name());

				// Kinds 0, 1, 2, 3, 5, 6 and 7 share one pattern: load the stored devices for a
				// type key, decode each record's JSON with Gson into that kind's model, and grey
				// the row when the getStringTOSub(...,1) part of its name equals that of any
				// stored device.
				MyApplication.getOperation();
				List<AllDeviceBean> AllDevice= CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("LED"));
				List<LEDTarget> LEDTarget =new ArrayList();
				for (int i = 0; i <AllDevice.size() ; i++) {
					Gson gson = new Gson();
					java.lang.reflect.Type type = new TypeToken<LEDTarget>() {}.getType();
					LEDTarget ledTarget=  gson.fromJson(AllDevice.get(i).getDevice_list_String(), type);
					LEDTarget.add(ledTarget);
				}
				if (!LEDDate.isEmpty()){
					for (int i = 0; i < LEDTarget.size(); i++) {

					// Once any stored device matches, the row stays grey; later non-matches never
					// reset the color.
					if (ToolUtli.getStringTOSub(led.getDevice_name(),1).equals(ToolUtli.getStringTOSub(LEDTarget.get(i).getFacilityName(),1))){
						tv.setTextColor(Color.GRAY);

					}
				}

				}

				break;
		case 1:
			Search_Device_Modle led1 = new Search_Device_Modle();
			led1=BaseUntil.SEARCH_DEVICES_LIST.get(position);

			tv.setText(led1.getDevice_name());
			LogUtils.i("---------BaseUntil.SEARCH_DEVICES_LIST.get(position)------------>"+led1.toString());

			MyApplication.getOperation();
			// Kind 1 reads records under "ZLB" and compares against WaveModle.getDeviceName
			// instead of a facility name.
			List<AllDeviceBean> AllDevice1= CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZLB"));
			List<WaveModle> WaveTarget =new ArrayList<WaveModle>();
			for (int i = 0; i <AllDevice1.size() ; i++) {
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<WaveModle>() {}.getType();
				WaveModle waveTarget=  gson.fromJson(AllDevice1.get(i).getDevice_list_String(), type);
				WaveTarget.add(waveTarget);
			}
			if (!BaseUntil.SEARCH_DEVICES_LIST.isEmpty()){
				for (int i = 0; i < WaveTarget.size(); i++) {

					if (ToolUtli.getStringTOSub(led1.getDevice_name(),1).equals(ToolUtli.getStringTOSub(WaveTarget.get(i).getDeviceName(),1))){
						tv.setTextColor(Color.GRAY);
					}
				}

			}

			break;
		case 2:
            // Kinds 2, 3, 5, 6 and 7 use the keys "DF", "SSB", "ZGD", "GF" and "XLD" respectively
            // and compare facility names on both sides.
            Eggs eSl= BaseUntil.EggsSearchLists.get(position);

            tv.setText(eSl.getFacilityName());

			MyApplication.getOperation();
			List<AllDeviceBean> AllDevice2= CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("DF"));
			List<Eggs> EggTarget =new ArrayList();
			for (int i = 0; i <AllDevice2.size() ; i++) {
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<Eggs>() {}.getType();
				Eggs EggsTarget=  gson.fromJson(AllDevice2.get(i).getDevice_list_String(), type);
				EggTarget.add(EggsTarget);
			}
			if (!EggTarget.isEmpty()){
				for (int i = 0; i < EggTarget.size(); i++) {

					if (ToolUtli.getStringTOSub(EggTarget.get(i).getFacilityName(),1).equals(ToolUtli.getStringTOSub(eSl.getFacilityName(),1))){
						tv.setTextColor(Color.GRAY);

					}
				}

			}
            break;
		case 3:
            UpWaterBen upWaterBen= BaseUntil.DcpumpsearchLists.get(position);

			tv.setText(upWaterBen.getFacilityName());

			MyApplication.getOperation();
			List<AllDeviceBean> AllDevice3= CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("SSB"));
			List<UpWaterBen> UpwaterTarget =new ArrayList();
			for (int i = 0; i <AllDevice3.size() ; i++) {
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<UpWaterBen>() {}.getType();
				UpWaterBen upWaterBen3=  gson.fromJson(AllDevice3.get(i).getDevice_list_String(), type);
				UpwaterTarget.add(upWaterBen3);
			}
			if (!UpwaterTarget.isEmpty()){
				for (int i = 0; i < UpwaterTarget.size(); i++) {

					if (ToolUtli.getStringTOSub(UpwaterTarget.get(i).getFacilityName(),1).equals(ToolUtli.getStringTOSub(upWaterBen.getFacilityName(),1))){
						tv.setTextColor(Color.GRAY);

					}
				}

			}
            break;
			case 4:
				Search_Device_Modle aql = new Search_Device_Modle();
				aql=BaseUntil.SEARCH_DEVICES_LIST.get(position);
				tv.setText(aql.getDevice_name());

				// Kind 4 compares against the in-memory BaseUntil.AQHoemList instead of the
				// database; each pass sets the same label, and isChecked records whether any entry
				// matched.
				if (!BaseUntil.AQHoemList.isEmpty()){
					boolean isChecked=false;
					for (int i = 0; i < BaseUntil.AQHoemList.size(); i++) {
						LogUtils.i("-----------ToolUtli.getStringTOSub-------------------->"+"循环次数："+i);
						AqariumClass aqariumClass = BaseUntil.AQHoemList.get(i);
						String SCHID;
						// A comma in the name picks the part at index getKeyTime(name, ",") as the
						// channel; the label becomes the first part, an underscore, then that
						// part's getStringTOSub(...,1).
						if (aql.getDevice_name().contains(",")){
							int channnel=ToolUtli.getKeyTime(aql.getDevice_name(),",");
							SCHID =ToolUtli.getStringTOSub(aql.getDevice_name().split(",")[channnel],1);
							tv.setText(aql.getDevice_name().split(",")[0]+"_"+ToolUtli.getStringTOSub(aql.getDevice_name().split(",")[channnel],1));
						}
						else {
							SCHID =ToolUtli.getStringTOSub(aql.getDevice_name(),1);
							tv.setText(ToolUtli.getStringTOSub(aql.getDevice_name(),0)+"_"+ToolUtli.getStringTOSub(aql.getDevice_name(),1));
						}

						String AQID;
						// A stored aquarium's ChangeName, when non-null, is used instead of its
						// FacilityName, with the same comma handling as the search name.
						if (aqariumClass.getChangeName()==null){
							if (aqariumClass.getFacilityName().contains(",")){
								int channnel=ToolUtli.getKeyTime(aqariumClass.getFacilityName(),",");
								AQID =  ToolUtli.getStringTOSub(aqariumClass.getFacilityName().split(",")[channnel],1);
							}
							else {
								AQID =  ToolUtli.getStringTOSub(aqariumClass.getFacilityName(),1);

							}
						}else {
							if (aqariumClass.getChangeName().contains(",")){
								int channnel=ToolUtli.getKeyTime(aqariumClass.getChangeName(),",");
								AQID =  ToolUtli.getStringTOSub(aqariumClass.getChangeName().split(",")[channnel],1);
							}
							else {
								AQID =  ToolUtli.getStringTOSub(aqariumClass.getChangeName(),1);

							}
						}
						LogUtils.i("--ToolUtli.getStringTOSub------>"+"SCHid="+SCHID+"----->"+"AQid="+AQID);
						if (SCHID.equals(AQID)) {
							tv.setTextColor(Color.GRAY);
							isChecked=true;

						}

					}
					// With no match the label is rebuilt from the same parts, so the text is the
					// same either way and only the color differs.
					if (!isChecked){
						if (aql.getDevice_name().contains(",")){
							int channnel=ToolUtli.getKeyTime(aql.getDevice_name(),",");
							tv.setText(aql.getDevice_name().split(",")[0]+"_"+ToolUtli.getStringTOSub(aql.getDevice_name().split(",")[channnel],1));
						}
						else {
							tv.setText(ToolUtli.getStringTOSub(aql.getDevice_name(),0)+"_"+ToolUtli.getStringTOSub(aql.getDevice_name(),1));
						}
					}

				}
				else {
					// With no stored aquariums, the comma case uses the second '_' segment of the
					// channel part, e.g. "A,B_C" with channel index 1 shows "A_C"; a name without
					// a comma is shown unchanged.
					if (aql.getDevice_name().contains(",")){
						int channnel=ToolUtli.getKeyTime(aql.getDevice_name(),",");
						tv.setText(aql.getDevice_name().split(",")[0]+"_"+aql.getDevice_name().split(",")[channnel].split("_")[1]);
					}
					else {
						tv.setText(aql.getDevice_name());
					}
				}
				LogUtils.i("---------ac.getFacilityName()---------------->");


				break;
			case 5:
            AlgaeTarget algaetar= BaseUntil.AlgaeSearchLists.get(position);

            tv.setText(algaetar.getFacilityName());
			MyApplication.getOperation();
			List<AllDeviceBean> AllDevice5= CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("ZGD"));
			List<AlgaeTarget> AlagaeTarget =new ArrayList();
			for (int i = 0; i <AllDevice5.size() ; i++) {
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<AlgaeTarget>() {}.getType();
				AlgaeTarget algaea=  gson.fromJson(AllDevice5.get(i).getDevice_list_String(), type);
				AlagaeTarget.add(algaea);
			}
			if (!AlagaeTarget.isEmpty()){
				for (int i = 0; i < AlagaeTarget.size(); i++) {

					if (ToolUtli.getStringTOSub(AlagaeTarget.get(i).getFacilityName(),1).equals(ToolUtli.getStringTOSub(algaetar.getFacilityName(),1))){
						tv.setTextColor(Color.GRAY);

					}
				}

			}
            break;
			case 6:
			CalciumReactorClass crc=BaseUntil.CalciumReactorSearchList.get(position);

			tv.setText(crc.getFacilityName());

			MyApplication.getOperation();
			List<AllDeviceBean> AllDevice6= CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("GF"));
			List<CalciumReactorClass> CalciumReactorTarget =new ArrayList();
			for (int i = 0; i <AllDevice6.size() ; i++) {
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<CalciumReactorClass>() {}.getType();
				CalciumReactorClass calciumReac=  gson.fromJson(AllDevice6.get(i).getDevice_list_String(), type);
				CalciumReactorTarget.add(calciumReac);
			}
			if (!CalciumReactorTarget.isEmpty()){
				for (int i = 0; i < CalciumReactorTarget.size(); i++) {

					if (ToolUtli.getStringTOSub(CalciumReactorTarget.get(i).getFacilityName(),1).equals(ToolUtli.getStringTOSub(crc.getFacilityName(),1))){
						tv.setTextColor(Color.GRAY);

					}
				}

			}
			break;
			case 7:
			SmartLinkClass slc=BaseUntil.SlSearchLists.get(position);

			tv.setText(slc.getFacilityName());

			MyApplication.getOperation();
			List<AllDeviceBean> AllDevice7= CursorToJSONUtils.getAllDeviceList(MyOperation.selectTypeToData("XLD"));
			List<SmartLinkClass> SmartLinkTarget =new ArrayList();
			for (int i = 0; i <AllDevice7.size() ; i++) {
				Gson gson = new Gson();
				java.lang.reflect.Type type = new TypeToken<SmartLinkClass>() {}.getType();
				SmartLinkClass smartLink=  gson.fromJson(AllDevice7.get(i).getDevice_list_String(), type);
				SmartLinkTarget.add(smartLink);
			}
			if (!SmartLinkTarget.isEmpty()){
				for (int i = 0; i < SmartLinkTarget.size(); i++) {

					if (ToolUtli.getStringTOSub(SmartLinkTarget.get(i).getFacilityName(),1).equals(ToolUtli.getStringTOSub(slc.getFacilityName(),1))){
						tv.setTextColor(Color.GRAY);

					}
				}

			}
			break;
		default:
			break;
		}
		return tv;
	}

}
