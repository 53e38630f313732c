/*
 * Hands out one shared accessor object through which callers obtain implementations of the app's
 * feature interfaces: general, xunmei, beauty circle, me, contacts, meiyuan and wallet. The
 * accessor itself is created lazily on first request. Each getter then builds a fresh
 * implementation object on every call.
 */
package com.zenverio.qumei.dao;

import com.zenverio.qumei.inf.QuMeiI;
import com.zenverio.qumei.inf.QuMeiImpl;
import com.zenverio.qumei.modules.me.inf.MeHttpI;
import com.zenverio.qumei.modules.me.inf.MeHttpImpl;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpImpl;
import com.zenverio.qumei.modules.meiyuan.inf.BeautyYuanI;
import com.zenverio.qumei.modules.meiyuan.inf.BeautyYuanImpl;
import com.zenverio.qumei.modules.relation.inf.ContactI;
import com.zenverio.qumei.modules.relation.inf.ContactImpl;
import com.zenverio.qumei.modules.wallet.inf.WalletHttpI;
import com.zenverio.qumei.modules.wallet.inf.WalletHttpImpl;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiI;
import com.zenverio.qumei.modules.xunmei.inf.XunmeiImpl;

public class QuMeiDao {
	private static volatile QuMeiDao dao = null;

	private QuMeiDao(){}

	public static QuMeiDao getInstance() {
		// Every call takes the class lock before checking, so at most one instance is ever built
		// even under concurrent first calls.
		synchronized(QuMeiDao.class) {
			if (dao == null) {
				dao = new QuMeiDao();
			}
		}
		return dao;
	}

	public QuMeiI getMeilisheImpl() {
		// A new object is returned per call and nothing is cached, so callers that need shared
		// state must keep their own reference.
		return new QuMeiImpl();
	}

	public XunmeiI getXunmeiImpl() {
		return new XunmeiImpl();
	}

	public BeautyCircleHttpI getBeautyCircleHttpI() {
		return new BeautyCircleHttpImpl();
	}
	
	public MeHttpI getMeHttpImpl() {
		return new MeHttpImpl();
	}
	
	public ContactI getContactImpl() {
		return new ContactImpl();
	}

	public BeautyYuanI getBeautyYuanImpl() {
		return new BeautyYuanImpl();
	}

	public WalletHttpI getWalletHttpImpl() {
		return new WalletHttpImpl();
	}
}
