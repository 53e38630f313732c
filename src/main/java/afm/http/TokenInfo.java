/*
 * Collects token values by key; getTokenInfo hands back the live map itself.
 */
package afm.http;

import java.util.HashMap;

public class TokenInfo {
	private HashMap<String, Object> mTokenInfo = new HashMap<String, Object>();
	
	public void addTokenInfo(String key,Object value){
		mTokenInfo.put(key, value);
	}
	
	public HashMap<String, Object> getTokenInfo(){
		return mTokenInfo;
	}
}
