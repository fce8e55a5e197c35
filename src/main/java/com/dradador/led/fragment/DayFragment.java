/*
 * Fragment that inflates the shared fragment_xml layout and sets its bacImage view to one of two
 * fixed images, chosen by comparing BaseUntil.CURRENT_ACTIVITY against two screen names.
 * onCreateView hands straight to init, onResume and onPause only log, and onDestroyView also
 * removes this fragment through its manager. setImageDrawable separately loads a drawable into any
 * ImageView passed to it, using Glide.
 */
package com.dradador.led.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dradador.R;
import com.dradador.utlis.BaseUntil;
import com.dradador.utlis.LogUtils;
import com.dradador.utlis.MyApplication;

public class DayFragment extends Fragment implements OnClickListener {
	private String TAG = "DayFragment";				//标识
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {

		return init(inflater, container);
	}

	/**
	 * 初始化UI
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private FrameLayout init(LayoutInflater inflater, ViewGroup container) {
		// attachToRoot is false, so the returned root is the layout's own FrameLayout and not
		// container.
		FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_xml, container, false);
		//根据不同的界面加载不同的图片
		ImageView xmlImage = (ImageView) rootView.findViewById(R.id.bacImage);

		// equals is called on CURRENT_ACTIVITY, so it must be non-null when the view is built;
		// with any other name, no image is requested.
		if(BaseUntil.CURRENT_ACTIVITY.equals("LEDMainActivity")){
			MyApplication.imageLoader.displayImage("drawable://2131231232",xmlImage);
		}else if(BaseUntil.CURRENT_ACTIVITY.equals("AlgaeMainActivity")){
			MyApplication.imageLoader.displayImage("drawable://2131230821",xmlImage);
		}

		return rootView;
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		LogUtils.i(TAG+"-------------------------onResume--------->");
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtils.i(TAG+"-------------------------onPause--------->");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The removal is skipped when there is no manager or the manager is already destroyed, so
		// nothing is committed once the host has finished.
		FragmentManager fragmentManager = getFragmentManager();
		if(fragmentManager!=null&&!fragmentManager.isDestroyed()){
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			if(fragmentTransaction!=null){
				fragmentTransaction.remove(this).commit();
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	//image gif 动态设置背景
	public void setImageDrawable(ImageView image){
		// RESOURCE keeps the transformed result in the disk cache for reuse, and getActivity()
		// must return the attached activity when this runs.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
		Glide.with(getActivity())
				.load(R.drawable.horizon_gif03)
				.apply(options)
				.into(image);

	}
}
