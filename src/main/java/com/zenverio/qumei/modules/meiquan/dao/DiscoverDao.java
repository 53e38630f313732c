/*
 * Lazily creates one shared DiscoverDao, taking the class lock on every getInstance call, and
 * builds a new BeautyCircleHttpImpl each time getDiscoverHttpImpl is called.
 */
package com.zenverio.qumei.modules.meiquan.dao;

import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpImpl;

public class DiscoverDao {
	
	
	private static volatile DiscoverDao dao;
	
	
	private DiscoverDao(){}
	
	public static DiscoverDao getInstance(){
		
		synchronized (DiscoverDao.class) {
			
			if(null == dao){
				
				dao = new DiscoverDao();
			}
		}
		
		return dao;
	}
	
	
	public BeautyCircleHttpI getDiscoverHttpImpl(){
		
		return new BeautyCircleHttpImpl();
	}

}
