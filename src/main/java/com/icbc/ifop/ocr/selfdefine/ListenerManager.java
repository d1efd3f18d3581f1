/*
 * Singleton relay that forwards permission-refusal events to one app-registered callback. It
 * covers a plain denial and a denial where further prompts are blocked. The app must register the
 * callback with setPermissionCallback first; until then both handlers silently return.
 */
package com.icbc.ifop.ocr.selfdefine;

import android.app.Activity;

import com.icbc.ifop.ocr.appinterfaces.RefusePermissionCompatCallBack;

/**
 *
 * @note 监听管理类(单例模式)
 */
public class ListenerManager {

	/**
	 * Only one callback is held: registering again replaces it, and passing null turns the relays
	 * off.
	 */
	public RefusePermissionCompatCallBack permissionCallback;

	/**
	 * 私有Holder实例化单例
	 */
	private static class FunManagerHolder {
		public static final ListenerManager instance = new ListenerManager();
	}

	/**
	 * 获取单例实例
	 */
	public static ListenerManager getInstance() {
		return FunManagerHolder.instance;
	}

	/**
	 * 处理拒绝并勾选禁止后，APP自己的操作
	 * @param activity
	 * @param permission
	 */
	public void handlePermissionNotPrompt(Activity activity,String permission){
		// No callback registered means the event is dropped, not queued.
		if(permissionCallback == null){
			return;
		}
		permissionCallback.handlePermissionNotPrompt(activity, permission);
	}


	/**
	 * 处理拒绝权限后，APP自己的操作
	 * @param activity
	 * @param permission
	 */
	public void handleRefuseCompatPermission(Activity activity, String permission){
		if(permissionCallback == null){
			return;
		}
		permissionCallback.handleRefuseCompatPermission(activity, permission);
	}

	/**
	 * 主动注册权限回调
	 * @param permissionCallback 接口实例
	 */
	public void setPermissionCallback(RefusePermissionCompatCallBack permissionCallback) {
		this.permissionCallback = permissionCallback;
	}

	/**
	 * 私有化构造函数
	 */
	private  ListenerManager(){

	}
}
