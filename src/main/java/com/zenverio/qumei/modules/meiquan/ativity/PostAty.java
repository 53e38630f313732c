/*
 * Composes and publishes a post to one circle: a title, smiley-enabled body text and up to nine
 * cropped photos. Picking a photo sets a millisecond name in timeimag. onActivityResult sends
 * camera or gallery results on to a crop step, and saves the cropped bitmap to a temp file whose
 * path goes into list while the bitmap goes into imageItem for the grid. Publishing passes
 * isCanPost first. With photos, every file is uploaded and onAllUploadSucc joins the returned aid
 * values into the addPost call; without photos, addPost is called at once with an empty picture
 * string.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.action.AfmFileUploadAllInvoker;
import afm.action.AfmHttpRequestInvoker;
import afm.activity.AfmHttpRequestActivity;
import afm.util.FileUtil;
import afm.widget.BottomDialogMenu;
import afm.widget.smilies.SmiliesEditText;
import afm.widget.smilies.SmiliesWidget;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.zenverio.qumei.AppPathConfig;
import com.zenverio.qumei.R;
import com.zenverio.qumei.activity.LoginAty;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.meiquan.inf.BeautyCircleHttpI;
import com.zenverio.qumei.utils.MeilisheJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Function:美圈发帖界面
 * 
 */
public class PostAty extends AfmHttpRequestActivity implements AfmFileUploadAllInvoker.AfmUploadAllListener
{
	/**
	 * Request codes telling the three activity results apart in onActivityResult; the crop request
	 * is started from the camera and gallery results.
	 */
	public static class RequestCode
	{
		private static final int PHOTO_REQUEST_CAMERA = 1;// 拍照
		private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
		private static final int PHOTO_REQUEST_CUT = 3;// 切割
	}
	// 标题
	private EditText met_title;
	// 小脸按钮
	private ImageView xiaoLianImgv;
	// 发贴输入表情辅助控件
	private SmiliesWidget mSmilies;
	// 发帖输入表情文本内容输入框
	private SmiliesEditText mSmiliesEditText;
	// 标题,帖子信息,图片名
	private String  title, info,timeimag;
	/**
	 * Read-only display of the circle passed in the intent extra "quanzi".
	 */
	private EditText mtv_quanzi;
	private String quanzi;
	/**
	 * Circle id from the intent, converted with Integer.parseInt each time a post is sent.
	 */
	private String quanziId;
	private BeautyCircleHttpI mBeautyCircleHttpI;
	private AfmFileUploadAllInvoker mFileUploadAllInvoker;
	// 是否显示表情widget
	private boolean isShowSmilie=false;
	// 最后一次操作发帖时间,防止按钮狂点
	private long canSendTime;
	/**
	 * Menu offering camera, gallery or cancel for a new photo.
	 */
	private BottomDialogMenu mBottomDialogMenu;//弹出菜单
	private GridView gridView1;//网格
	private SimpleAdapter simpleAdapter;//适配器
	/**
	 * Grid data. Index 0 always holds the add-photo bitmap and photos follow it, so grid position
	 * p pairs with list index p-1.
	 */
	private ArrayList<HashMap<String, Object>> imageItem;
	/**
	 * Add-photo placeholder decoded in findViews; initObject puts it in the first grid cell, so
	 * findViews must have run first.
	 */
	private Bitmap bmp; //导入到容器的资源图片
	private String pathImage;//选择图片路径
	/**
	 * Temp file paths of the cropped photos, kept in the same order as imageItem without its first
	 * entry.
	 */
	private List<String> list;//上传的图片文件集合
	/**
	 * Sends the addPost request under request code 0, which the onRequest callbacks below handle.
	 */
	private AfmHttpRequestInvoker mRequestInvoker;
	@Override
	public int onCreateView(Bundle savedInstanceState)
	{
		return R.layout.aty_meiquan_post;
	}

	@Override
	public void findViews()
	{
		setLeftBtn(R.string.kong, getAfmOnClickListenter());
		setTitleAndRigthBtn(R.string.meiquan_fatie, R.string.meiquan_fabu, getAfmOnClickListenter());
		quanzi = getIntent().getStringExtra("quanzi");
		quanziId = getIntent().getStringExtra("quanziId");
		mtv_quanzi =  (EditText) findViewById(R.id.meiquan_post_tv_quanzi);
		// Fills the circle name into the format string meiquan_dangqianquanzi.
		mtv_quanzi.setText(String.format(getResources().getString(R.string.meiquan_dangqianquanzi),quanzi));
		met_title =  (EditText) findViewById(R.id.meiquan_post_et_title);
		met_title.requestFocus();
		xiaoLianImgv = (ImageView) findViewById(R.id.meiquan_post_iv_xiao_icon);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		bmp = BitmapFactory.decodeResource(getResources(),R.drawable.meiquan_post_iv_addbg);
		mSmiliesEditText = (SmiliesEditText) findViewById(R.id.aty_meiquan_post_smilies_edit);
		mSmilies = (SmiliesWidget) findViewById(R.id.aty_meiquan_post_smilies_widget);
		// Links the smiley picker to the body text box so chosen smileys are inserted there.
		mSmilies.setSmiliesEdit(mSmiliesEditText);
	}
	// 初始化图片列表、选择图片菜单、上传和请求对象
	@Override
	public void initObject(int type)
	{
		// The grid starts with only the add-photo cell.
		imageItem = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("itemImage", bmp);
		imageItem.add(map);
		
		mBottomDialogMenu = new BottomDialogMenu(this, new String[]
		{"拍照","从相册中选",
		"取消" },//拍照 从相册中选 取消
				new BottomDialogMenu.OnBottomDialogMenuListener()
				{
					@Override
					public void OnClickBottomDialogMenuItem(int position)
					{
						switch (position)
						{
						case 0:// 拍照

							
							// The current millisecond count becomes the base file name. For 12345
							// the camera writes imageFilePath("12345.jpg") and the crop is later
							// saved as tmpFilePath("12345.jpg").
							Date date =  new Date();
							setTimeimag(date.getTime()+"");
								MeilisheJumpMg.getInstance().jumpToCamera(
										Uri.fromFile(new File(AppPathConfig.getImageFilePath(getTimeimag()+ ".jpg"))), PostAty.this, RequestCode.PHOTO_REQUEST_CAMERA);
								
							
							break;
						case 1:// 从相册中选择
							
							// The gallery path sets a name too, because the crop result is saved
							// under timeimag.
							Date date1 =  new Date();
							setTimeimag(date1.getTime()+"");
							
							MeilisheJumpMg.getInstance().jumpToPhotoAlbum(PostAty.this, RequestCode.PHOTO_REQUEST_GALLERY);
							
							break;
						}
					}
				});
		// Makes the gallery entry the menu's default selection.
		mBottomDialogMenu.setCurSelectedItemIndex(1);// 设置默认选中项
		mFileUploadAllInvoker=new AfmFileUploadAllInvoker(this);
		mBeautyCircleHttpI = QuMeiDao.getInstance().getBeautyCircleHttpI();
		mRequestInvoker=new AfmHttpRequestInvoker(this);
		list=new ArrayList<String>();
		
	}

	@Override
	public void loadData(int dataType)
	{
	}

	@Override
	public void setViewAdapter()
	{
		// Maps each item's "itemImage" value to the meiquan_post_iv view of the item layout.
		simpleAdapter = new SimpleAdapter(this, imageItem,
				R.layout.aty_meiquan_post_picture_item,new String[] { "itemImage" }, new int[] { R.id.meiquan_post_iv });
		simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder()
		{

			@Override
			public boolean setViewValue(View view, Object data, String textRepresentation)
			{
				// SimpleAdapter cannot set a Bitmap on an ImageView by itself, so this binder does
				// it; returning false leaves other views to the default binding.
				if ((view instanceof ImageView) && (data instanceof Bitmap))
				{
					ImageView i = (ImageView) view;
					i.setImageBitmap((Bitmap) data);
					return true;
				}
				return false;
			}
		});
		gridView1.setAdapter(simpleAdapter);
	}

	@Override
	public void setViewsListener()
	{
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id)
			{
				// Position 0 is the add cell. A size of 10 means the add cell plus nine photos,
				// the limit.
				if(position == 0){//添加图片
					if(imageItem.size() == 10)
					{
						showToast("图片数9张已满");
					}else{
						mBottomDialogMenu.show();
					}
				}else{//点击(非添加)图片 提示删除
					// Any other cell is a photo, offered for removal.
					dialog(position);
				}
				
			}
			
		});
		setOnClickListener(xiaoLianImgv);
	}

	@Override
	public void onClick(View v, boolean isCanOnClick)
	{
		// The title bar's right button publishes, but only when the base class reports the click
		// as allowed.
		if (v.getId() == getAppTitleBar().getRigthBtnId() && isCanOnClick)
		{// 点击了标题右边的发布按钮
			if (isCanPost())
			{
				// The progress dialog is closed in onRequestFinish, or in the upload-failure
				// paths.
				showDialogProgress(false);
				if(list.size()>0){
					//发表有图片的帖子
					for (int i=0; i<list.size(); i++) {
						// Queues each temp file against the upload URL for the current user's id.
						// The post itself is sent only after onAllUploadSucc.
						mFileUploadAllInvoker.addUploadTask(list.get(i),mBeautyCircleHttpI.getUploadImgUrl(MeilisheSP.getUserInfo().getUserid()).getRequestUrl());
					}
					mFileUploadAllInvoker.executeUploadTask();
				}else{
					//发表没有图片的帖子
					mRequestInvoker.invokeAsyncRequest(0, mBeautyCircleHttpI.addPost(MeilisheSP.getUserLoginInfo().getUserid(), 
							Integer.parseInt(quanziId), title, info, ""));
				}
			}
		} else if (v.getId() == R.id.meiquan_post_iv_xiao_icon)
		{// 点击了表情按钮
			// Toggles the smiley panel, with isShowSmilie tracking whether it is shown.
			if(!isShowSmilie){//点击表情时,不显示时
				isShowSmilie=true;
				mSmilies.showSmiliesWidget();
				mSmilies.setVisibility(View.VISIBLE);
			}else{//点击表情时,显示时
				isShowSmilie=false;
				mSmilies.setVisibility(View.GONE);
				mSmilies.hideSmiliesWidget();
			}
			
		}
	}

	@Override
	public void onRequestStart(int requestCode) {
		
	}

	@Override
	public void onRequestSuccResult(int requestCode, Object result) {
		// Only the addPost request (code 0) counts as a successful post: the activity returns
		// RESULT_OK and closes.
		if(requestCode==0)
		{
				showToast("发帖成功");
				setResult(RESULT_OK);
				onBackPressed();
		}
	}

	@Override
	public void onRequestFailureResult(int requestCode, int statusCode,
			String statusMsg) {
		// For the post request, status 1 also shows the server message and closes with RESULT_OK;
		// every other failure only shows the message.
		if(requestCode==0 && statusCode==1)
		{
			showToast(statusMsg);
			setResult(RESULT_OK);
			onBackPressed();
		}else{
			showToast("statusMsg:"+statusMsg);
		}
	}

	@Override
	public void onRequestErrResult(int requestCode, int errCode, String errMsg) {
		showToast("发帖失败"+errMsg);
	}

	@Override
	public void onRequestFinish(int requestCode) {
		// Runs after any request outcome, closing the dialog opened when publishing.
		dismissDialogProgress();
	}

	@Override
	public void onAllUploadStart() {
		
	}

	@Override
	public void onAllUploadSucc(int succCode,List<String> imgsPath) {
		// The post is sent only when upload responses came back.
		if(imgsPath!=null&&imgsPath.size()>0){
			// json returns ids with a trailing comma, e.g. "12,34,". Blank means no aid could be
			// read, so the post is abandoned.
			String pic=json(imgsPath).trim();
			if(pic.length()==0){
				showToast("图片上传失败");
				dismissDialogProgress();
				return;
			}
			// Drops the trailing comma: "12,34," becomes "12,34".
			pic=pic.substring(0, pic.length()-1);
			mRequestInvoker.invokeAsyncRequest(0, mBeautyCircleHttpI.addPost(MeilisheSP.getUserLoginInfo().getUserid(), 
					Integer.parseInt(quanziId), title, info,pic));
		}
	}

	@Override
	public void onAllUploadFailure(int errCode, String msg) {
		showToast("图片上传失败");
		dismissDialogProgress();
	}

	@Override
	public void onAllUploadFinish() {
		
	}

	// 结果处理
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// Gallery results go to cropping whenever data is present, without checking
			// resultCode.
			if (requestCode == RequestCode.PHOTO_REQUEST_GALLERY)
			{
				if (data != null)
				{
					Uri uri = data.getData();
					MeilisheJumpMg.getInstance().jumpToImageCrop(this, uri,RequestCode.PHOTO_REQUEST_CUT);
				}
			}
			// 拍照截图
			else if (requestCode == RequestCode.PHOTO_REQUEST_CAMERA && resultCode == RESULT_OK)
			{
				// The camera wrote to the file named from timeimag, so cropping reopens that same
				// path.
				MeilisheJumpMg.getInstance().jumpToImageCrop(this,Uri.fromFile(new File(AppPathConfig.getImageFilePath(getTimeimag()+ ".jpg"))),RequestCode.PHOTO_REQUEST_CUT);
			}
			else if (requestCode == RequestCode.PHOTO_REQUEST_CUT)
			{
				// The crop returns its bitmap in the "data" extra. If data is null, the exception
				// is caught below and no photo is added.
				Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
				FileUtil.saveFileFromBitmap(AppPathConfig.getTmpFilePath(getTimeimag()+ ".jpg"),bitmap);
				// Adds the path to list and the bitmap to the grid together, keeping the index
				// pairing used by dialog.
				list.add(AppPathConfig.getTmpFilePath(getTimeimag()+".jpg"));
				setGridview(bitmap);
			}
		} catch (Exception e)
		{
			
			// Any failure while handling a result is only logged and leaves the grid unchanged.
			e.printStackTrace();
		}

	}

	/**
	 * 判断是否已登录且内容可以发表,未登录时跳转到登录界面
	 * 
	 * @return
	 */
	private boolean isCanPost()
	{
		// Posting needs a logged-in state and a user id other than 0. Otherwise the login screen
		// opens and false is returned.
		if (MeilisheSP.getUserLoginState()&&!("0".equals(Long.toString(MeilisheSP.getUserLoginInfo().getUserid()))))
		{
			return check();// 检查帖子内容
		} else
		{
			// 跳转到登录注册界面
			thisJumpToOtherAcitvity(this, LoginAty.class, R.string.meiquan_fatie);
			return false;
		}
	}

	/**
	 * 检查文本
	 * 
	 * @return
	 */
	private boolean check()
	{
		// All spaces are removed, not only trimmed, so "a b" becomes "ab". The length limits apply
		// to the text after removal.
		title = met_title.getText().toString().replace(" ", "");
		info = mSmiliesEditText.getText().toString().replace(" ", "");
		long tempTime = System.currentTimeMillis();
		// Rejects a send within 3000 ms of the last accepted one. canSendTime changes only on
		// success, so an accept at 10000 blocks a retry at 12500 (2500 ≤ 3000).
		if (tempTime - canSendTime <= 3000)
		{
			showToast( "发贴太频繁了！");
		} else if (title == null || "".equals(title))
		{
			showToast("标题不能为空哦！");
		} else if(title.length()>60){
			showToast("标题长度不能大于60!");
		}else if (info == null || "".equals(info))
		{
			showToast("内容不能为空哦！");
		} else if(info.length()>1000)
		{
			showToast("内容长度不能大于1000!");
		}else
		{
			canSendTime = tempTime;
			return true;
		}
		return false;
	}

	private void postAction()
	{
	}
	 
	
	/**
	 * 获取图片名(取名时的毫秒数)
	 */
	public  String getTimeimag()
	{
		return timeimag;
	}
	/**
	 * 为获取的图片起一个名字
	 */
	public  void setTimeimag(String timeimag)
	{
		this.timeimag = timeimag;
	}
	/**
	 *删除图片确认对话框 
	 */
	protected void dialog(final int position) {
	        // Asks before removing the photo at the tapped grid position.
	        AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setMessage("确认移除已添加图片吗？");
	        builder.setTitle("提示");
	        builder.setPositiveButton("确认",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                        // Removes the grid item at position and the path at position-1,
	                        // keeping both lists aligned.
	                        imageItem.remove(position);
	                        list.remove(position-1);
	                        simpleAdapter.notifyDataSetChanged();
	                    }
	                });

	        builder.setNegativeButton("取消",
	                new DialogInterface.OnClickListener() {
	                    @Override
	                    public void onClick(DialogInterface dialog, int which) {
	                        dialog.dismiss();
	                    }
	                });

	        builder.create().show();

	    }
	
	/**
     * 设置GridView参数，绑定数据
     */

      private void setGridview(Bitmap addbmp) {

     	 // Appends the cropped bitmap and rebuilds the adapter with the same binder as
     	 // setViewAdapter, so the grid shows the new cell.
     	 HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("itemImage", addbmp);
            imageItem.add(map);
          simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.aty_meiquan_post_picture_item,
                    new String[] { "itemImage"}, new int[] { R.id.meiquan_post_iv});
            simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                @Override
                public boolean setViewValue(View view, Object data, String textRepresentation) {
                    if(view instanceof ImageView && data instanceof Bitmap){
                      ImageView i = (ImageView)view;
                      i.setImageBitmap((Bitmap) data);
                      return true;
                    }
                    return false;
                }
            });
            gridView1.setAdapter(simpleAdapter);
            simpleAdapter.notifyDataSetChanged();
           
                  
     
      }
      /**
       * 转换图片返回的信息为aid
       * @param imgsPathJson
       * @return
       */
      private String json(List<String> imgsPathJson){
    	  // Builds a comma-terminated string of aid values. Each upload response is parsed as JSON
    	  // and data.aid is read from it.
    	  String picId="";
    	  JSONObject json ;
    	  int  size=imgsPathJson.size(); 
    	    for(int i=0;i<size;i++)
    	    {
    	    	try {
					json=new JSONObject(imgsPathJson.get(i));
					json=json.getJSONObject("data");
					picId=picId+json.getInt("aid")+",";
				} catch (JSONException e) {
					e.printStackTrace();
				}
    	    }
    	  return picId;
      }

	
}
