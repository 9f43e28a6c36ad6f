/*
 * Builds a full-screen ad made of one image button with a skip button in the top-right corner,
 * which shows a countdown. refresh picks the ad from the index stored in AdPreferences, counts how
 * often that ad has been shown, and moves the stored index forward. toggleCountdown restarts a
 * one-second Timer, or closes the ad when the controller is already finished. The type decides the
 * countdown length and whether the skip button is shown.
 */
package com.calrotec.fullad.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.calrotec.fullad.AdController;
import com.calrotec.fullad.EventTracker;
import com.calrotec.fullad.ads.AdInfo;
import com.calrotec.fullad.ads.AdPreferences;
import com.calrotec.fullad.util.AppUtil;
import com.calrotec.fullad.util.DensityUtils;
import com.calrotec.fullad.view2.SkipView;

import java.util.List;
import java.util.Timer;

/**
 * 倒计时广告视图：显示一张广告图片和带倒计时的跳过按钮。
 * 
 * 按偏好设置中保存的索引轮换广告，第0张最多连续显示3次，其余每张显示2次，
 * 之后切换到下一张，索引在4张之间循环。
 */
public final class CountdownAdView implements ViewFactory {

	/** 图片显示类型 */
	int type;
	
	/** 倒计时计时器 */
	Timer timer;
	/**
	 * Starting value only; toggleCountdown resets it to 3 for types 11 and 14 and to 6 for every
	 * other type.
	 */
	int countdown = 3;
	
	private ImageButton picButton;
	SkipView closeButton;
	
	/** 统计上报用的编号 */
	String showNum;
	
	AdController controller = null;
	private boolean clicked = false;
	
	/**
	 * The handler is created together with the view object and holds a reference to it.
	 */
	final Handler handler = new CountdownHandler(this);
	
	AdInfo currentItem;
	
	
	/**
	 * The show number is read once, when the view object is created, and is reused for every
	 * "show_num" event it sends.
	 */
	protected CountdownAdView(AdController controller,int type) {
	    this.controller = controller;
	    this.type  = type;
	    showNum = ""+controller.getPreferences().getNumber();
	}
	
	
	@Override
	public final View createView(Context context){
		RelativeLayout relativeLayout = new RelativeLayout(context);
		FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
		);
		relativeLayout.setLayoutParams(layoutParams2);
		
		RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT
		);
		picButton = new ImageButton(context);
		relativeLayout.addView(picButton, relativeLayoutParams);
		
		
		// The skip button is sized 40dp square and placed 12dp from the top and right edges.
		closeButton = new SkipView(context,type);
		closeButton.setOnClickListener(new CloseClickListener(this));
		
		RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(
				DensityUtils.dipToPx(context, 40),
				DensityUtils.dipToPx(context, 40)
		);
		
		relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeLayoutParams2.setMargins(0,
				DensityUtils.dipToPx(context, 12), 
				DensityUtils.dipToPx(context, 12),
				0);
		relativeLayout.addView(closeButton,relativeLayoutParams2);
		// refresh runs after picButton exists, because it sets that button's image and click
		// listener.
		refresh();
		
		// Type 13 still creates the countdown button but hides it, so toggleCountdown can still
		// set its text.
		if(type==13){
			closeButton.setVisibility(View.GONE);
		}
		
		return relativeLayout;
	}
	
	/**
	 * 开始倒计时；若控制器已处于结束状态则直接关闭广告
	 */
	public final void toggleCountdown() {
		// When the controller is already finished, the running countdown is stopped and the ad is
		// closed with the clicked state cleared.
		if (controller.isFinished()) {
			if (timer != null) {
				timer.cancel();
			}
			controller.setClicked(false);
			controller.close();
		} else {
			// Example: type 11 or 14 shows "3", while type 12 or 13 shows "6"; the first tick
			// comes after 1000 ms.
			if(type ==11 || type ==14){
				countdown =3; 
			}else{
				countdown =6; 				
			}
			// Any earlier timer is cancelled first, so calling this twice never leaves two timers
			// counting down.
			if (timer != null) {
				timer.cancel();
			}
			closeButton.setCountdownText(countdown+"");
			timer = new Timer();
			timer.schedule(new CountdownTask(this), 1000, 1000);
		}
	}
	
	/**
	 * 显示当前索引对应的广告，并更新各图片的显示次数和下一次显示的索引
	 */
	private void refresh() {
		List<AdInfo> list = controller.getAdList();
		int index = controller.getPreferences().getIndex();
		
		// With no remote ad list, the first local full-screen ad whose app is not installed is
		// shown. If all of them are installed, the first one is shown. Local ads do not change the
		// stored rotation.
		if(list == null){
		    // 本地广告处理：优先选择未安装的应用
			AdInfo singleItem = null;
		    for (Object obj : controller.getPromptConfig().getFullAdList()) {
		    	AdInfo item = (AdInfo) obj;
		    	if (AppUtil.isAppInstalled(controller.getContext(),item.getPackageName()) == false) {
		    		singleItem = item;
		    		break;
				}
		    }
		    
		    if(singleItem == null){
		    	singleItem = (AdInfo) controller.getPromptConfig().getFullAdList().get(0);
		    }
		    
		    if (singleItem != null) {
				picButton.setBackgroundDrawable(singleItem.getDrawable());
				picButton.setOnClickListener(new AdClickListener(picButton, singleItem));
			}
		    
		    return;
		}
		
		// A stored index past the end of the list, for example after the list shrank, restarts the
		// rotation at 0 and resets all four counters.
		if (index >= list.size()) {
			controller.getPreferences().setIndex(0);
			index = controller.getPreferences().getIndex();
			controller.getPreferences().setNums(new int[]{0,0,0,0});			
		}
		
		currentItem = list.get(index);
		if (currentItem != null) {
			picButton.setBackgroundDrawable(currentItem.getDrawable());
			EventTracker.track(currentItem.getIconUrl(), "show_num", showNum);
			
			picButton.setOnClickListener(new AdClickListener(picButton, currentItem));
		} else {
			picButton.setBackgroundColor(Color.BLACK);
		}
		
		AdPreferences prefs = controller.getPreferences();
		int[] nums = prefs.getNums();
		// Ad 0 is shown three times in a row and the others twice. Example: nums[0]=2 becomes
		// 2%3+1=3; nums[1]=2 becomes 2%2+1=1, so a full count starts over at 1.
		int showsPerTurn = (index == 0 ? 3 : 2);

		nums[index] = (nums[index] % showsPerTurn) + 1;

		int length = nums.length;
		String str = "";
		for(int i = 0; i < length; i++) {
			str = (str + nums[i] + ",");
		}
		// The counters are saved as comma-separated text under "picNums", for example "3,1,0,0,".
		prefs.getSharedPreferences().edit().putString("picNums", str).commit();
		
		// The count is read back from preferences after saving. Example: at index 0 a count of 3
		// moves the index to 1; at index 3 a count of 2 moves it to (3+1)%4=0.
		int showTime = controller.getPreferences().getNums()[index];
		if (index == 0 ) {
			if (showTime == 3) {
				controller.getPreferences().setIndex(1);
			}
		} else {
			if (showTime == 2) {
				controller.getPreferences().setIndex((index + 1) % 4);
			}
		}
	}
	
	public final void setClicked(boolean clicked) {
		this.clicked = clicked;
	}
	
	public final boolean isClicked() {
		return clicked;
	}
}
