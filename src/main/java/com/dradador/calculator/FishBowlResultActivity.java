/*
 * Shows a float array from the intent extra "result" as fourteen fields, lets three radio buttons
 * switch the units and fills a grid with product images from a LeanCloud query. onCreate binds the
 * views, writes the raw values and picks chanpintype from result[14]. It then queries
 * "YB_JSQ_UpData", where conditionQuery filters by that type and successQuery fills two matching
 * lists before setting the grid adapter. A unit change sets the divisors size and mianji and the
 * factor power, then showresult redraws every field from the untouched result array.
 */
package com.dradador.calculator;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.leancloud.LCObject;
import cn.leancloud.LCQuery;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.home.Zetlight_Home_Method;
import com.dradador.utlis.BaseMethods;
import com.dradador.utlis.DporXp;
import com.dradador.utlis.LanguageUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

//鱼缸计算结果

public class FishBowlResultActivity extends Activity{
	
	/**
	 * Indexes 0 to 13 are shown in the fields, and index 14 only chooses the product type, so the
	 * extra must hold at least 15 values.
	 */
	private float[] result;
	private RadioButton sheng,yingjialun,meijialun;
	/**
	 * size divides volume fields, mianji divides area fields and power multiplies result[13]. The
	 * defaults 1000, 1 and 1 are the same values the first radio button sets.
	 */
	private float size=1000;
	private float power=1;
	private float mianji=1;
	private EditText mainvsize,mainsize,bottomvsize,bottomsize,zaovsize,zaosize,zhichengvsize,zhichengsize,onthervsize,allvsize,allsize,shavsize,watervsize,mainpower;
	private TextView textsize,textpower,title;
	private int chanpintype;
	/**
	 * imagesurl and imagesname are parallel, with entry i of each describing the same record, and
	 * the adapter reads both by the same position.
	 */
	private List<String> imagesurl =new ArrayList<String>();
	private List<String> imagesname =new ArrayList<String>();
	private GridView gridView;
	/**
	 * imageLoader is assigned in successQuery just before the adapter is created, so getView can
	 * use it.
	 */
	private ImageLoader imageLoader;
	private String TAG=FishBowlResultActivity.class.getSimpleName();
	private ImageView devicesizeiv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_fish_bowl_result);
		BaseMethods.statusBarTint(getWindow());
		LanguageUtil.isLanguageChanged(FishBowlResultActivity.this,WelcomZetlightMainActivity.class);	//判断语言更改
	
		//初始化控件
		initview();
		result=getIntent().getFloatArrayExtra("result");
		// 显示计算结果
		mainvsize.setText(""+result[0]/1000);
		mainsize.setText(""+result[1]);
		bottomvsize.setText(""+result[2]/1000);
		bottomsize.setText(""+result[3]);
		zaovsize.setText(""+result[4]/1000);
		zaosize.setText(""+result[5]);
		zhichengvsize.setText(""+result[6]/1000);
		zhichengsize.setText(""+result[7]);
		onthervsize.setText(""+result[8]);
		allvsize.setText(""+result[9]);
		allsize.setText(""+result[10]);
		shavsize.setText(""+result[11]);
		watervsize.setText(""+result[12]);
		mainpower.setText(""+result[13]);
		//根据不同尺寸决定推荐不同的产品图片
		if(result[14]<50){
			chanpintype=1;
		}else if(result[14]>=50&&result[14]<80){
			chanpintype=2;
		}else{
			chanpintype=3;
		}
		// For each record name, these preferences are read as a local file path, and name+"URL" as
		// the image URL stored alongside it.
		final SharedPreferences sp=getSharedPreferences("jisauanqi",Context.MODE_APPEND);
		BaseMethods.queryLearnCloud(this, "YB_JSQ_UpData", new BaseMethods.QueryResultListener() {
			
			@Override
			public void successQuery(List<LCObject> avObjects) {
				imageLoader=ImageLoader.getInstance();
				for(int i=0;i<avObjects.size();i++){
					String defaluturl=sp.getString(avObjects.get(i).getString("YB_Name"),"");
					if(sp.getString(avObjects.get(i).getString("YB_Name")+"URL","").equals(avObjects.get(i).getString("YB_Image"))){
						imagesurl.add("file://"+defaluturl);
						imagesname.add(avObjects.get(i).getString("YB_Name"));
					}else{
						imagesurl.add(avObjects.get(i).getString("YB_Image"));
						imagesname.add(avObjects.get(i).getString("YB_Name"));
						if(avObjects.get(i).getString("YB_Image")!=null)
							Zetlight_Home_Method.saveSdcardAndXml(FishBowlResultActivity.this,sp.edit() , avObjects.get(i).getString("YB_Image"), avObjects.get(i).getString("YB_Name"));
					}
				}
				MyGridViewAdapter myadapter=new MyGridViewAdapter();
				gridView.setAdapter(myadapter);
			}
			@Override
			public void failureQuery(Throwable e) {
				
			}
			@Override
			public void conditionQuery(LCQuery<LCObject> query) {
				// The type is matched as text, so chanpintype 2 keeps records whose YB_Type
				// contains "2".
				query.whereContains("YB_Type",chanpintype+"");
			}
		});
		
		//设置监听
		setlistener();
	}
	/**
	 * All three listeners act only when their button becomes checked, so the uncheck event on the
	 * previous button does not redraw twice.
	 */
	private void setlistener() {
		//单位选择
		sheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					// The indicator image slides over 500 ms from its current x, less 5 dp, to the
					// x of the checked button.
					ObjectAnimator animator=ObjectAnimator.ofFloat(devicesizeiv, "translationX",devicesizeiv.getX()-DporXp.Dp2Px(FishBowlResultActivity.this, 5),sheng.getX());
					animator.setDuration(500);
					animator.start();
					size=1000;
					power=1;
					mianji=1;
					textsize.setText(getString(R.string.mianji1));
					textpower.setText(getString(R.string.power1));
					showresult();
				}	
				
			}
		});
		//英加仑
		yingjialun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ObjectAnimator animator=ObjectAnimator.ofFloat(devicesizeiv, "translationX",devicesizeiv.getX()-DporXp.Dp2Px(FishBowlResultActivity.this, 5),yingjialun.getX());
					animator.setDuration(500);
					animator.start();
					// The other two unit buttons share power, mianji and labels and differ only in
					// size.
					size=4546.092f;
					power=2.2046225f;
					mianji=6.4516f;
					textsize.setText(getString(R.string.mianji2));
					textpower.setText(getString(R.string.power2));
					showresult();
				}
			}
		});
		//美加
		meijialun.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					ObjectAnimator animator=ObjectAnimator.ofFloat(devicesizeiv, "translationX",devicesizeiv.getX()-DporXp.Dp2Px(FishBowlResultActivity.this, 5),meijialun.getX());
					animator.setDuration(500);
					animator.start();
					size=3785.412f;
					power=2.2046225f;
					mianji=6.4516f;
					textsize.setText(getString(R.string.mianji2));
					textpower.setText(getString(R.string.power2));
					showresult();
				}
			}
		});
	}

	public void doclick(View v) {
		switch (v.getId()) {
		case R.id.Hoem:
			this.finish();
			break;
		default:
			break;
		}
	}
	//根据不同的单位计算
	private void showresult(){
		// "#.#" keeps at most one fraction digit. For example, 2500/4546.092 is about 0.55 and
		// shows as 0.5 under the default half-even rounding.
		DecimalFormat df=new DecimalFormat("#.#");
		mainvsize.setText(df.format(result[0]/size));
		mainsize.setText(df.format(result[1]/mianji));
		bottomvsize.setText(df.format(result[2]/size));
		bottomsize.setText(df.format(result[3]/mianji));
		zaovsize.setText(df.format(result[4]/size));
		zaosize.setText(df.format(result[5]/mianji));
		zhichengvsize.setText(df.format(result[6]/size));
		zhichengsize.setText(df.format(result[7]/mianji));
		// Fields 8, 9, 11 and 12 are divided by size and then multiplied by 1000, so they show
		// unchanged under the default size of 1000. The other volume fields are only divided by
		// size.
		onthervsize.setText(df.format(result[8]/size*1000));
		allvsize.setText(df.format(result[9]/size*1000));
		allsize.setText(df.format(result[10]/mianji));
		shavsize.setText(df.format(result[11]/size*1000));
		watervsize.setText(df.format(result[12]/size*1000));
		// Only this field is multiplied, so it grows when a non-default unit is chosen.
		mainpower.setText(df.format(result[13]*power));
	}
	
	//初始化控件
	private void initview() {
		mainvsize = (EditText) findViewById(R.id.mainvsize);
		mainsize = (EditText) findViewById(R.id.mainsize);
		bottomvsize = (EditText) findViewById(R.id.bottomvsize);
		bottomsize = (EditText) findViewById(R.id.bottomsize);
		zaovsize = (EditText) findViewById(R.id.zaovsize);
		zaosize = (EditText) findViewById(R.id.zaosize);
		zhichengvsize = (EditText) findViewById(R.id.zhichengvsize);
		zhichengsize = (EditText) findViewById(R.id.zhichengsize);
		onthervsize = (EditText) findViewById(R.id.onthervsize);
		allvsize = (EditText) findViewById(R.id.allvsize);
		allsize = (EditText) findViewById(R.id.allsize);
		shavsize = (EditText) findViewById(R.id.shavsize);
		watervsize = (EditText) findViewById(R.id.watervsize);
		mainpower = (EditText) findViewById(R.id.mainpower);
		textsize=(TextView) findViewById(R.id.textsize);
		textpower=(TextView) findViewById(R.id.power);
		sheng=(RadioButton) findViewById(R.id.sheng);
		yingjialun=(RadioButton) findViewById(R.id.yingjialun);
		meijialun=(RadioButton) findViewById(R.id.meijialun);
		devicesizeiv=(ImageView) findViewById(R.id.devicesizeiv);
		gridView = (GridView) findViewById(R.id.tuijian);
		title = (TextView) findViewById(R.id.TitleText);
		title.setText(getString(R.string.countresult));
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();

	}
	// 推荐的GRIDVIEW的适配器
	class MyGridViewAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count comes from imagesurl alone, and imagesname has to stay the same length or
			// getView fails.
			return imagesurl.size();
		}

		@Override
		public Object getItem(int position) {
			return imagesurl.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is inflated only when nothing is recycled, but its child views are looked up
			// again on every call.
			if (convertView == null) {
				convertView = View.inflate(FishBowlResultActivity.this,
						R.layout.tuijian_item, null);
			}
			ImageView showiv = (ImageView) convertView
					.findViewById(R.id.showiv);
			imageLoader.displayImage(imagesurl.get(position), showiv);
			TextView name = (TextView) convertView.findViewById(R.id.name);
			name.setText(imagesname.get(position));
			return convertView;
		}
	}
}
