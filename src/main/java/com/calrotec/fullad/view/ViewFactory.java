package com.calrotec.fullad.view;

import android.content.Context;
import android.view.View;

/**
 * 具体View工厂接口
 */
public abstract interface ViewFactory {

	/**
	 * 根据上下文得到具体的View界面
	 * 
	 * @param context 上下文
	 */
	abstract View createView(Context context);

}
