/*
 * Builds a grid ad whose top half is one large game picture and whose bottom half holds four ad
 * buttons in two rows, with a close button in the top-right corner. createView builds the layout,
 * fills the buttons list in the order top-left, top-right, bottom-left, bottom-right, and then
 * calls bindButtons. bindButtons gives each ad in the list the button at the same position. The
 * large picture and the close button share this class as click listener, and that listener closes
 * the ad. One of the two top buttons, picked at random, gets an endless pulse animation.
 */
package com.calrotec.fullad.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrotec.fullad.AdController;
import com.calrotec.fullad.ads.AdInfo;
import com.calrotec.fullad.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 网格广告视图：上半部分为大图，下半部分为2x2的广告按钮，右上角为关闭按钮
 */
public final class GridAdView implements View.OnClickListener, ViewFactory {
	
	/**
	 * Clicking the large picture closes the ad; it does not open an ad link.
	 */
	private ImageButton mainButton; //中间大图片
	private ImageButton topLeftButton; //左上角按钮
	private ImageButton topRightButton; //右上角按钮
	private ImageButton bottomLeftButton; //左下角按钮
	private ImageButton bottomRightButton; //右下角按钮
	private ImageButton closeButton;
	
	private Context context;
	private RelativeLayout root;
	
	/**
	 * Filled in createView, in the order top-left, top-right, bottom-left, bottom-right;
	 * bindButtons reads it by index, so it must be built first.
	 */
	private List buttons;
	
	private AdController controller = null;

	
	protected GridAdView(AdController controller) {
		this.controller = controller;
	}
	
	/**
	 * 绑定按钮和点击事件
	 */
	private void bindButtons() {
		//中间大图
		Drawable drawable = 
				controller.getImageCache().
				loadDrawable(controller.getPromptConfig().getGamePic());
		
		// The large image is loaded through the controller's image cache from the game picture
		// that PromptConfig names.
		mainButton.setBackgroundDrawable(drawable);
		mainButton.setOnClickListener(this);
		
		List adList = controller.getAdList();
				
		/* 没有广告列表时使用本地配置 */
		if (adList == null) {
			// With no remote list, the local list from PromptConfig is used instead.
			adList = controller.getPromptConfig().getAdList();
		}
		
		ImageButton button = null;
		// Ad i is bound to buttons.get(i), so the list can hold at most four ads; with fewer ads,
		// the remaining buttons keep no image and no listener.
		for (int i = 0; i < adList.size(); i++) {
			AdInfo item = (AdInfo)adList.get(i);
			button = (ImageButton)buttons.get(i);
			button.setBackgroundDrawable(item.getDrawable());
			button.setOnClickListener(new AdClickListener(button, item));
		}
				
		/* 关闭按钮 */
		closeButton.setOnClickListener(this);	
	}
	
	@Override
	public final View createView(Context context) {
		this.context = context;
		
		root = new RelativeLayout(this.context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		// A 4dp padding on every side keeps the grid away from the screen edges.
		root.setPadding(DensityUtils.dipToPx(this.context, 4), DensityUtils.dipToPx(this.context, 4), DensityUtils.dipToPx(this.context, 4), DensityUtils.dipToPx(this.context, 4));
		root.setLayoutParams(layoutParams);
		
		LinearLayout linearLayout0 = new LinearLayout(this.context);
		RelativeLayout.LayoutParams relativeLayoutParams0 = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		linearLayout0.setLayoutParams(relativeLayoutParams0);
		linearLayout0.setOrientation(LinearLayout.VERTICAL);
		root.addView(linearLayout0);
				
		mainButton = new ImageButton(this.context);
		// The large image and the grid below it have height 0 and weight 1 each, so each takes
		// half of the height.
		LinearLayout.LayoutParams linearLayoutParams0 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0);
		linearLayoutParams0.weight = 1.0f;
		mainButton.setLayoutParams(linearLayoutParams0);
		linearLayout0.addView(mainButton);
		
		// middle
		LinearLayout linearLayout1 = new LinearLayout(this.context);
		LinearLayout.LayoutParams linearLayoutParams1 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0);
		linearLayoutParams1.weight = 1.0f;
		linearLayout1.setLayoutParams(linearLayoutParams1);
		linearLayout1.setOrientation(LinearLayout.VERTICAL);
		linearLayout0.addView(linearLayout1);
		
		//	top
		LinearLayout linearLayout2 = new LinearLayout(this.context);
		LinearLayout.LayoutParams linearLayoutParams2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0);
		linearLayoutParams2.weight = 1.0f;
		linearLayout2.setLayoutParams(linearLayoutParams2);
		linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.addView(linearLayout2);
		
		buttons = new ArrayList();
		//	left top button
		LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
		lLParams.weight = 1.0f;
		
		topLeftButton = new ImageButton(this.context);			
		topLeftButton.setLayoutParams(lLParams);
		linearLayout2.addView(topLeftButton);
		buttons.add(topLeftButton);		
		
		//	right top button
		topRightButton = new ImageButton(this.context);			
		topRightButton.setLayoutParams(lLParams);
		linearLayout2.addView(topRightButton);
		buttons.add(topRightButton);

		//	bottom
		LinearLayout linearLayout3 = new LinearLayout(this.context);
		LinearLayout.LayoutParams linearLayoutParams3 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,0);
		linearLayoutParams3.weight = 1.0f;
		linearLayout3.setLayoutParams(linearLayoutParams3);
		linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
		linearLayout1.addView(linearLayout3);

		//	left bottom button
		bottomLeftButton = new ImageButton(this.context);			
		bottomLeftButton.setLayoutParams(lLParams);
		linearLayout3.addView(bottomLeftButton);
		buttons.add(bottomLeftButton);
		
		//	right bottom button
		bottomRightButton = new ImageButton(this.context);			
		bottomRightButton.setLayoutParams(lLParams);
		linearLayout3.addView(bottomRightButton);
		buttons.add(bottomRightButton);
		
		closeButton = new ImageButton(this.context);
		RelativeLayout.LayoutParams rLParams3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		rLParams3.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		rLParams3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		closeButton.setLayoutParams(rLParams3);
		// The close button uses the platform's built-in close icon and sits on top of the grid in
		// the root layout.
		closeButton.setBackgroundDrawable(this.context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel));
		root.addView(closeButton);
		
		/* 绑定按钮，设置点击事件 */
		bindButtons();
		
	    //缩放效果：1.0~1.1 缩放时间280毫秒间
		ScaleAnimation scale = new ScaleAnimation(1.0f,1.1f, //X轴
				1.0f,1.1f, //Y轴
				Animation.RELATIVE_TO_SELF, //X轴
				0.5f,
				Animation.RELATIVE_TO_SELF, //Y轴
				0.5f
		);
		
		//设置放大类型
		scale.setRepeatMode(Animation.REVERSE);
		//设置放大次数
		scale.setRepeatCount(ScaleAnimation.INFINITE);
		//放大时间
		scale.setDuration(280);
		
		// nextInt(2) returns 0 or 1 with equal chance, so either top-left or top-right pulses,
		// never both.
		int rand = new Random().nextInt(2);
		if(rand == 0){
			topLeftButton.setAnimation(scale);
		}else{
			topRightButton.setAnimation(scale);
		}
		
		return root;
	}

	/**
	 * Both the large picture and the close button route here, so either click closes the ad.
	 */
	@Override
	public final void onClick(View view) {
		controller.close();
	}
}
