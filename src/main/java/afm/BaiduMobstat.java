/*
 * Configures Baidu StatService: sets the channel, a session timeout of 30, statistics on, no log
 * sender delay, interval sending with value 1, and debug output on.
 */
package afm;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;

/**
 * 
 * 百度统计平台初始化发送数据
 * 
 */
public class BaiduMobstat {

	/**
	 * Keeps nothing; all setup uses the context passed to initBaiduMobstat.
	 */
	public BaiduMobstat(Context context) {
	}

	public void initBaiduMobstat(Context context) {
		/** 替换为开发者的渠道ID */
		StatService.setAppChannel(context,"RepleceWithYourChannel", true);
		/**
		 *Session 超时时间
		 **/
		StatService.setSessionTimeOut(30);
		/**
		 * 打开统计开关
		 **/
		StatService.setOn(context, 1);
		/**
		 * 日志发送延时
		 **/
		StatService.setLogSenderDelayed(0);
		/**
		 *  策略发送 SET_TIME_INTERVAL,设置很短会出问题 按道理 1-3即可
		 **/
		StatService.setSendLogStrategy(context, SendStrategyEnum.SET_TIME_INTERVAL, 1, false);
		/**
		 * 是否打开调试开关 
		 **/
		StatService.setDebugOn(true);
	}
}
