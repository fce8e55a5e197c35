/*
 * Fragment that inflates the shared fragment_xml layout and fills its bacImage view with one of
 * two fixed images, picked by the name held in BaseUntil.CURRENT_ACTIVITY. onCreateView hands
 * straight to init, which returns the inflated root. The lifecycle overrides from onAttach to
 * onPause only call super and log through LogUtils, while onDestroyView also removes this fragment
 * through its manager. setImageDrawable is a separate public path that loads a drawable into any
 * ImageView given to it, using Glide.
 */
package com.dradador.led.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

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

public class DawnFragment  extends Fragment implements OnClickListener {
	private TextView dawnDateText;
	private String TAG = "DawnFragment";				//标识
	@Nullable
	@Override	
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
							 @Nullable Bundle savedInstanceState) {
		LogUtils.i(TAG+"-------------------------onCreateView--------->");

		// The view returned here becomes this fragment's view, so the fragment manager attaches it
		// to container.
		return init(inflater, container);
	}

	/**
	 * 初始化UI
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private FrameLayout init(LayoutInflater inflater, ViewGroup container) {
		// Inflating with attachToRoot false returns the layout's own root, which must be a
		// FrameLayout for this cast to hold; container only supplies layout parameters.
		FrameLayout rootView = (FrameLayout) inflater.inflate(R.layout.fragment_xml, container, false);
		//根据不同的界面加载不同的图片
		ImageView xmlImage = (ImageView) rootView.findViewById(R.id.bacImage);

		// equals is called on CURRENT_ACTIVITY, so it must be set before this view is created;
		// when it matches neither name, no image is requested and the ImageView keeps what the
		// layout gives it.
		if(BaseUntil.CURRENT_ACTIVITY.equals("LEDMainActivity")){
			// The image string is fixed per host screen, and the Algae branch below passes a
			// different one to the same shared loader.
			MyApplication.imageLoader.displayImage("drawable://2131231231",xmlImage);
		}else if(BaseUntil.CURRENT_ACTIVITY.equals("AlgaeMainActivity")){
			MyApplication.imageLoader.displayImage("drawable://2131230820",xmlImage);
		}

		return rootView;
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Every log line here starts with TAG, so output from this fragment can be told apart from
		// the sibling fragments that log the same callbacks.
		LogUtils.i(TAG+"-------------------------onAttach--------->");
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		LogUtils.i(TAG+"-------------------------onViewCreated--------->");
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtils.i(TAG+"-------------------------onActivityCreated--------->");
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

		// After the view is torn down, a transaction removing this fragment is committed, but only
		// if a manager exists and is not already destroyed.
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
		// RESOURCE disk caching keeps the decoded, transformed result on disk, so a later load of
		// the same drawable can skip decoding the source again.
		RequestOptions options = new RequestOptions()
				.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
		// Glide.with binds the request to the activity returned by getActivity(), so the fragment
		// must be attached when this method is called.
		Glide.with(getActivity())
				.load(R.drawable.horizon_gif01)
				.apply(options)
				.into(image);

	}
}
