package afm;

/**
 * 
 * App常量类
 * 
 */
public class AppConstant {

	public final static String AFM_APP_INTENT_VERIFY		=	"afm_app_intent_verify";	// app 跳转时安全校验 	

	public final static String TITLEBAR_BACK_ID_TAG			=	"back_id_tag";				// 标题栏返回按钮的id tag
}
