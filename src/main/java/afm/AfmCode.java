package afm;

public class AfmCode {

	// 异步请求码
	public static class AysncRequestCode{
		
		public static final int TASK1          	= 0x0000;
		public static final int TASK2          	= 0x0001;
		public static final int TASK3          	= 0x0002;
	}
	
	// 请求响应码
	public static class ResultCode{
		
		public static final int	RESULT_CODE_SUCCESS			= 0x0000;
		public static final int	RESULT_CODE_FAILURE			= 0x0001;
		public static final int	RESULT_CODE_ERR				= 0x0002;
	}
	
	public static class AlarmManagerRequestCode
	{
		/**
		 * alarmManager支持的闹钟类型，
		 * <br>public static final int RTC_WAKEUP = 0;<br>
		 * 表示闹钟在睡眠状态下会唤醒系统并执行提示功能，该状态下闹钟使用绝对时间，即当前系统时间<br>
		 * <br>
		 * <br>public static final int RTC = 1;<br>
		 * 表示闹钟在睡眠状态下不会唤醒系统，只有当系统被其他事件唤醒时才会被执行，该状态下闹钟也使用绝对时间<br>
		 * <br>
		 * <br>public static final int ELAPSED_REALTIME_WAKEUP = 2;<br>
		 * 表示闹钟在睡眠状态下会唤醒系统并执行提示功能，该状态下值使用相对时间，相对自系统开机到当前所经历的毫秒数<br>
		 * <br>
		 * <br>public static final int ELAPSED_REALTIME = 3;<br>
		 *  表示闹钟在睡眠状态下不会唤醒系统，只有当系统被其他事件唤醒时才会被执行，该状态下闹钟也使用相对时间<br>
		 * <br>
		 * <br>public static final int POWER_OFF_WAKEUP = 4;<br>
		 * 表示闹钟在手机关机状态下也能正常进行提示功能，这个标签一般厂商不支持，使用这个标签使用的时候就要特注意了，如果手机设备支持这个功能的话，在设备上进行闹钟的设定，在调用完set或者setRepeating后，闹钟服务会给底层设备写入一个开机时间，然后在设备开机的时候就会执行这个闹钟，然后这个闹钟会再设定，也就是说设定一个这样的闹钟，重启之后还有效！再次注意这是不一定支持的，具体要看底层设备的支持了。上面的前两个如果在设定的时候系统正处于睡眠状态那么这个闹钟就会等到下次设备唤醒的时候才会被执行到。<br>
		 * */
		public static final int RTC_WAKEUP 						= 0x0000;				// 闹钟在睡眠状态下能唤醒系统
		public static final int RTC 							= 0x0001;	            // 闹钟在睡眠状态下不会唤醒系统
		public static final int ELAPSED_REALTIME_WAKEUP 		= 0x0002;               // 闹钟在睡眠状态下唤醒系统并执行提示功能
		public static final int ELAPSED_REALTIME 				= 0x0003;               // 闹钟在睡眠状态下不会唤醒系统
		public static final int POWER_OFF_WAKEUP 				= 0x0004;               // 闹钟在手机关机状态下也能正常进行提示功能,此项支持问题不一定
	}
}
