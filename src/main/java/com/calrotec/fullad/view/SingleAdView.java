/*
 * Shows the first ad of the controller's list as one full-screen image button, with a close button
 * in the top-right corner. When the controller has no list, it shows the first entry of the local
 * list from PromptConfig. Clicking the image hands that ad to AdClickListener.
 */
package com.calrotec.fullad.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.calrotec.fullad.AdController;
import com.calrotec.fullad.ads.AdInfo;

import java.util.List;

/**
 * 单图全屏显示模式
 */
public final class SingleAdView implements ViewFactory {

	AdController controller = null;

	private ImageButton imageButton = null;
	
	/**
	 * 设置AdController
	 * @param controller
	 */
	public SingleAdView(AdController controller) {
		// Unlike the other view factories, this constructor is public.
		this.controller = controller;
	}
	
	@Override
	public final View createView(Context context) {
		
		/* 根布局 */
	    RelativeLayout relativeLayout = new RelativeLayout(context);
	    
	    /* 直接显示一个图片 */		
	    imageButton = new ImageButton(context);
	    // The image fills the whole layout; the close button is added after it so that it is drawn
	    // on top.
	    relativeLayout.addView(imageButton, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));	    
	    
	    /* 关闭按钮 */
		ImageButton exitButton = new ImageButton(context);
		exitButton.setBackgroundDrawable(context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
	    RelativeLayout.LayoutParams relativeLayoutParams2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	    relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    relativeLayoutParams2.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    exitButton.setOnClickListener(new SingleAdCloseListener(this));
	    
	    relativeLayout.addView(exitButton, relativeLayoutParams2);
	    
	    List adList = controller.getAdList();
			
		/* 没有广告列表时显示本地广告 */
		if (adList == null) {
			// The local list is read at index 0 without a size check, so it needs at least one
			// entry.
			adList = controller.getPromptConfig().getAdList();
			
			imageButton.setBackgroundDrawable(((AdInfo)adList.get(0)).getDrawable());
			imageButton.setOnClickListener(new AdClickListener(imageButton, (AdInfo)adList.get(0)));
			return relativeLayout;
		}
		
		/* 显示单个广告 */
		AdInfo item = (AdInfo)adList.get(0);
		// A null first entry leaves a black screen with no click action; only the close button
		// works.
		if (item != null) {
			imageButton.setBackgroundDrawable(item.getDrawable());
			imageButton.setOnClickListener(new AdClickListener(imageButton, item));
		} else {
			imageButton.setBackgroundColor(Color.BLACK);
		}
				
		return relativeLayout;
	}
}
