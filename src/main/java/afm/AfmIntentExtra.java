package afm;

/**
 * activity intent 传递数据的key
 * 如:
 * Obj
 * String
 * 
 */

public enum AfmIntentExtra {

	Obj, RequestCode,String,list,index,ImgPashs

}
