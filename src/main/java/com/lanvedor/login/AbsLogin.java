/*
 * Base for login strategies: a subclass gets the Context and LoginListener through the constructor
 * and keeps both in protected fields for its own login implementation.
 */
package com.lanvedor.login;

import android.content.Context;

import com.lanvedor.business.request.model.UserLoginTo;

/**
 * 登录类，负责实现登录的过程处理
 * 
 */
public abstract class AbsLogin {
	protected Context mContext;
	protected LoginListener mLoginListener;
	
	public AbsLogin(Context context, LoginListener listener){
		mContext = context;
		mLoginListener = listener;
	}
	
	/**
	 * 登录逻辑
	 * @param user
	 */
	public abstract void login(UserLoginTo user);

}
