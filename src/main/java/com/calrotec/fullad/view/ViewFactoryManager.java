/*
 * Singleton that maps an ad display type number to the ViewFactory that builds that layout. Its
 * constructor checks once whether a class is present and stores the result in a static flag.
 * createView turns -1 into closing without a view, 0 into the grid, 6 into a single image, and 11
 * to 14 into the countdown view. Every other value also gets the grid.
 */
package com.calrotec.fullad.view;

import com.calrotec.fullad.AdController;
import com.calrotec.fullad.util.AdTypeUtil;
import com.calrotec.fullad.util.Logger;
import com.calrotec.fullad.config.DebugConfig;

/**
 * View管理类，根据不同的配置输出不同的View
 * 单例模式
 */
public final class ViewFactoryManager {

	/** 是否裝有support.v4工程 */
	static boolean supportV4Found = true;
	/** AdController */
	private AdController controller = null;

	/** 单例模式 */
	private static ViewFactoryManager instance = null;

	/**
	 * 单例模式的Helper方法
	 * 
	 * @param controller AdController
	 * @return 得到唯一实例
	 */
	public static ViewFactoryManager getInstance(AdController controller) {
		// Only the first call creates the instance; later calls return that instance and ignore
		// the controller they pass.
		if (instance == null)
			instance = new ViewFactoryManager(controller);
		return instance;
	}
	
	// 单例模式，构造函数
	private ViewFactoryManager(AdController controller) {
		// 检查依赖的类是否存在
		supportV4Found = AdTypeUtil.isClassPresent("" + new String(new byte[]{122, 117, 115, 101, 46, 97, 110, 100, 114, 111, 105,
				100, 46, 115, 117, 112, 112, 111, 114, 116, 46, 118, 52, 46, 118, 105, 101, 119, 46, 86, 105, 101, 119,
				80, 97, 103, 101, 114}));
		// The presence check runs once per process, when the singleton is created, and is logged
		// only in debug builds.
		if (DebugConfig.isDebug()){
			Logger.debug("support.v4 is exist: " + supportV4Found);
		}
		this.controller = controller;
	}

	/**
	 * 根据广告类型，建立不同的View
	 * 
	 * @param type  广告显示模式的类型
	 * @return 不同Layout的View
	 */
	public final ViewFactory createView(int type) {
		ViewFactory view = null;
		// Example: type 12 creates CountdownAdView with type 12, which then has a 6-second
		// countdown.
		switch (type) {
		case -1: // 不显示广告，直接关闭
			view = new CloseAdView();
			break;
		case 0: // 默认Grid广告模式
			view = new GridAdView(controller);
			break;
		case 6: // 单图全屏广告
			view = new SingleAdView(controller);
			break;
		case 11: // 倒计时广告
		case 12:
		case 13:
		case 14:
			view = new CountdownAdView(controller, type);
			break;
		// Unknown types fall back to the same grid layout as type 0.
		default:
			view = new GridAdView(controller);
			break;
		}
		return view;
	}

}
