package com.zenverio.qumei.modules.wallet.activity;

/**
 * @Title: 明细账（交易列表）
 * The same list as TradeDetailAty, under its own title.
 */
public class TradeListAty extends TradeDetailAty {

	@Override
	public void findViews() {
		super.findViews();
		setTitle("明细账");
	}
}
