/*
 * Login intro screen: a ViewPager pages through the four slogan fragments while four dot images
 * mark the current page. onCreate sets the layout and calls initview to bind the pager, the dots
 * and a skip text that opens LoginMainActivity and finishes this screen. Only then does it fill
 * the fragment list and attach the adapter, whose count comes from that list. On each page
 * selection, the solid dot moves to the matching position and the others show the outline
 * drawable.
 */
package com.dradador.home.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dradador.R;
import com.dradador.home.WelcomZetlightMainActivity;
import com.dradador.login.LoginMainActivity;
import com.dradador.utlis.LanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录
 *
 */
public class ZetlightLoginActivity extends FragmentActivity {

	private ViewPager viewpager;
	/**
	 * Backs the adapter, so the list order is the page order; it must be filled before setAdapter,
	 * because getCount reads its size.
	 */
	private List<Fragment> list = new ArrayList<Fragment>(); 
	private ImageView viewpagerpic1,viewpagerpic2,viewpagerpic3,viewpagerpic4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zetlight_login);
		// initview must run first, since it assigns the viewpager field that setAdapter uses
		// below.
		initview();
		LanguageUtil.isLanguageChanged(this, WelcomZetlightMainActivity.class);
		list.add(new Login1Fragment());
		list.add(new Login2Fragment());
		list.add(new Login3Fragment());
		list.add(new Login4Fragment());
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		// Only onPageSelected does anything; the scroll callbacks are empty, so the dots change
		// only once a page settles.
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// With four pages the positions are 0–3, and %4 leaves them unchanged; page 2
				// makes the third dot solid and the rest outlined.
				int count=position%4;
				if (count==0){
					viewpagerpic1.setBackgroundResource(R.drawable.yellowpointsolid);
					viewpagerpic2.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic3.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic4.setBackgroundResource(R.drawable.yellowpointstroke);
				}else if (count==1){
					viewpagerpic1.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic2.setBackgroundResource(R.drawable.yellowpointsolid);
					viewpagerpic3.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic4.setBackgroundResource(R.drawable.yellowpointstroke);
				}else if (count==2){
					viewpagerpic1.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic2.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic3.setBackgroundResource(R.drawable.yellowpointsolid);
					viewpagerpic4.setBackgroundResource(R.drawable.yellowpointstroke);
				}else if (count==3){
					viewpagerpic1.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic2.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic3.setBackgroundResource(R.drawable.yellowpointstroke);
					viewpagerpic4.setBackgroundResource(R.drawable.yellowpointsolid);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	
	}
	private void initview() {
		viewpager = (ViewPager) findViewById(R.id.loginpager);
		viewpagerpic1 = (ImageView) findViewById(R.id.viewpager1);
		viewpagerpic2= (ImageView) findViewById(R.id.viewpager2);
		viewpagerpic3= (ImageView) findViewById(R.id.viewpager3);
		viewpagerpic4= (ImageView) findViewById(R.id.viewpager4);
		TextView turn = (TextView) findViewById(R.id.turn);
		turn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() removes this screen, so pressing back from the login screen does not
				// return here.
				startActivity(new Intent(ZetlightLoginActivity.this,LoginMainActivity.class));
			finish();}
		});

	}
	/**
	 * A non-static inner class, so it reads the activity's list directly. FragmentPagerAdapter
	 * calls getItem only for pages the manager has not created yet.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {     
		  
	    public MyPagerAdapter(FragmentManager fm) {     
	        super(fm);     
	    }     
	  
	    @Override    
	    public Fragment getItem(int position) {     
	        // The pager asks for positions 0 to getCount()-1, so this stays within the list.
	        return list.get(position);     
	    }     
	     
	    @Override     
	    public int getCount() {     
	        return list.size();     
	    }     
	}
	
}
