/*
 * Opens each wallet screen from a given Context by passing its activity class, a title resource id
 * and an Intent to the inherited thisJumpToOtherAcitvity. Callers reach it through one lazily
 * created shared instance. Most screens get an empty Intent. The verification-code and
 * pay-password screens get one int extra, keyed by the name() string of a WalletExtraName
 * constant, so any reader must use that same string as the key.
 */
package com.zenverio.qumei.modules.wallet.util;

import afm.util.AfmActivityJumpImpl;

import android.content.Context;
import android.content.Intent;

import com.zenverio.qumei.modules.wallet.activity.AccountRechargePayAty;
import com.zenverio.qumei.modules.wallet.activity.CardPackFmAty;
import com.zenverio.qumei.modules.wallet.activity.GetRedPacketAty;
import com.zenverio.qumei.modules.wallet.activity.PayForOrderAty;
import com.zenverio.qumei.modules.wallet.activity.PayGetPhoneVCodeAty;
import com.zenverio.qumei.modules.wallet.activity.PayManageAty;
import com.zenverio.qumei.modules.wallet.activity.PayPassWordAty;
import com.zenverio.qumei.modules.wallet.activity.PayQrAty;
import com.zenverio.qumei.modules.wallet.activity.ShakeRedPacketAty;
import com.zenverio.qumei.modules.wallet.activity.TradeDetailAty;
import com.zenverio.qumei.modules.wallet.activity.TradeDetailResultAty;
import com.zenverio.qumei.modules.wallet.activity.TradeListAty;
import com.zenverio.qumei.modules.wallet.activity.UseVoucherAty;
import com.zenverio.qumei.modules.wallet.activity.VoucherUseHelpAty;
import com.zenverio.qumei.modules.wallet.activity.WalletAty;
import com.zenverio.qumei.modules.wallet.activity.WalletBalanceAty;
import com.zenverio.qumei.modules.wallet.activity.WalletDetailAty;

public class WalletJumpToManage extends AfmActivityJumpImpl {

	/**
	 * Static, so every caller of getInstance shares this one object once it has been created.
	 */
	private static WalletJumpToManage singleton;

	/**
	 * synchronized, so two threads calling at once cannot both see null and build two instances;
	 * every call takes the lock, even after the first.
	 */
	public static synchronized WalletJumpToManage getInstance() {
		if (singleton == null) {
			singleton = new WalletJumpToManage();
		}
		return singleton;
	}

	/**
	 * 钱包tab
	 * 
	 * @param activity
	 * @param titleId
	 */
	public void JumpToWalletAty(Context activity, int titleId) {
		// A new empty Intent carries no extras, and the other jumps without extra parameters below
		// do the same; only the target class and titleId change between them.
		thisJumpToOtherAcitvity(activity, WalletAty.class, titleId, new Intent());
	}

	/**
	 * 钱包余额列表
	 * 
	 * @param activity
	 * @param titleId
	 */
	public void JumpToWalletBalanceAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, WalletBalanceAty.class, titleId,
				new Intent());
	}
	
	/**
	 * 卡包
	 * @param activity
	 * @param titleId
	 */
	public void JumpToCardPackAty(Context activity, int titleId) {
		// The class launched is CardPackFmAty, although the method is named JumpToCardPackAty.
		thisJumpToOtherAcitvity(activity, CardPackFmAty.class, titleId,
				new Intent());
	}


	/**
	 * 钱包明细
	 * 
	 * @param activity
	 * @param titleId
	 */
	public void JumpToWalletDetailAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, WalletDetailAty.class, titleId,
				new Intent());
	}
	

	/**
	 * 交易列表
	 * 
	 * @param activity
	 * @param titleId
	 */
	public void JumpToTradeListAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, TradeListAty.class, titleId,
				new Intent());
	}
	
	/**
	 * 交易详情
	 * 
	 * @param activity
	 * @param titleId
	 */
	public void JumpToTradeDetailAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, TradeDetailAty.class, titleId, new Intent());
	}
	
	/**
	 * 获得红包
	 * 
	 * @param activity
	 * @param titleId
	 */
	public void JumpToGetRedPacketAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, GetRedPacketAty.class, titleId, new Intent());
	}
	
	/**
	 * 付款扫码
	 * @param activity
	 * @param titleId
	 */
	public void JumpToPayQrAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, PayQrAty.class, titleId, new Intent());
	}
	
	/**
	 * 订单付款界面
	 * @param activity
	 * @param titleId
	 */
	public void JumpToPayForOrderAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, PayForOrderAty.class, titleId, new Intent());
	}
	
	/**
	 * 使用代金券
	 * @param activity
	 * @param titleId
	 */
	public void JumpToUseVoucherAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, UseVoucherAty.class, titleId, new Intent());
	}
	
	/**
	 * 交易详情结果
	 * @param activity
	 * @param titleId
	 */
	public void JumpToTradeDetailResultAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, TradeDetailResultAty.class, titleId, new Intent());
	}
	
	/**
	 * 付款获得vCode
	 * @param activity
	 * @param titleId
	 * @param vCode
	 */
	public void JumpToPayGetPhoneVCodeAty(Context activity, int titleId, int vCode) {
		// A fresh Intent per call keeps extras from one jump out of the next.
		Intent intent = new Intent();
		// The key is the constant's name(), so vCode 2 is stored as the int extra "GET_VCODE_TYPE"
		// = 2, read back with the same string.
		intent.putExtra(WalletExtraName.GET_VCODE_TYPE.name(), vCode);
		// The prepared Intent is passed instead of a new one, so the extra reaches the launched
		// screen.
		thisJumpToOtherAcitvity(activity, PayGetPhoneVCodeAty.class, titleId, intent);
	}

	
	/**
	 * 跳转到支付密码界面
	 * @param activity
	 * @param titleId
	 * @param pasType
	 */
	public void JumpToPayPassWordAty(Context activity, int titleId, int pasType) {
		Intent intent = new Intent();
		// With pasType 1 the Intent gets the int extra "JUMPTO_PASS_TYPE" = 1; the key again comes
		// from name().
		intent.putExtra(WalletExtraName.JUMPTO_PASS_TYPE.name(), pasType);

		// The Intent holding the extra is passed, as in the verification-code jump above.
		thisJumpToOtherAcitvity(activity, PayPassWordAty.class, titleId, intent);
	}
	
	/**
	 * 代金券使用说明
	 * @param activity
	 * @param titleId
	 */
	public void JumpToVoucherUseHelpAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, VoucherUseHelpAty.class, titleId, new Intent());
	}
	
	/**
	 * 账户充值界面
	 * @param activity
	 * @param titleId
	 */
	public void JumpToAccountRechargePayAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, AccountRechargePayAty.class, titleId, new Intent());
	}
	
	/**
	 * 抢红包
	 * @param activity
	 * @param titleId
	 */
	public void JumpToShakeRedPacketAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, ShakeRedPacketAty.class, titleId, new Intent());
	}
	
	/**
	 * 收付款界面
	 * @param activity
	 * @param titleId
	 */
	public void JumpToPayManageAty(Context activity, int titleId) {
		thisJumpToOtherAcitvity(activity, PayManageAty.class, titleId, new Intent());
	}
	
	
	/**
	 * 作为intent传递值时的name的枚举类
	 *
	 */
	public enum WalletExtraName {
		// 获取验证码的类型
		GET_VCODE_TYPE,
		
		// 支付密码界面的类型
		JUMPTO_PASS_TYPE,
	}
}
