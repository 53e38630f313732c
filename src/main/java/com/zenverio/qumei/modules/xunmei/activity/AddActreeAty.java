/*
 * Runs a screen for creating or editing the user's profile record, which holds a content text, a
 * name, a sex and a birthday, and submits it as an async request. The intent picks add mode (1) or
 * modify mode (2) and may carry prefilled question text; in modify mode loadData fills the form
 * from the record cached for the logged-in user in MeilisheSP. On submit the fields are validated,
 * then addOrUpdateActree is sent with request code 0 for add or 1 for modify. On success, or on a
 * failure with flag 1, the form is cached as a DanganBean and the screen closes. The date button
 * opens a DatePickerDialog through a Handler message, and the chosen date is kept in
 * mYear/mMonth/mDay.
 */
package com.zenverio.qumei.modules.xunmei.activity;

import afm.activity.AfmHttpRequestActivity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zenverio.qumei.R;
import com.zenverio.qumei.dao.QuMeiDao;
import com.zenverio.qumei.modules.xunmei.bean.DanganBean;
import com.zenverio.qumei.modules.xunmei.utils.XunMeiJumpMg;
import com.zenverio.qumei.utils.MeilisheSP;

import java.util.Calendar;

/**
 * 
 * 增加或修改档案Aty  
 * 
 */
public class AddActreeAty extends AfmHttpRequestActivity {

	/**
	 * Maximum content length enforced by the text watcher; it matches the 140 upper bound in
	 * isCanSubmit.
	 */
	private int num=140;
	/**
	 * Sex code sent with the request: onClick sets 1 when the female button is checked and 2
	 * otherwise, just before validation.
	 */
	private int sex=1;//性別
	private EditText questionEdit;
	private TextView tv_questionEdit;
	private EditText et_name;
	private RadioButton rb_nan;
	private RadioButton rb_nv;
	private LinearLayout ll_date;
	private Button et_date;
	private static final int DATE_DIALOG_ID = 1;

	private Button btn_submit;
	private DanganBean danganBean;
	/**
	 * Read from the intent, defaulting to 1 (ADD); any value other than ADD or MODIFY leaves
	 * loadData doing nothing and makes submit send nothing.
	 */
	private int curMeiliRecordType;//档案类型//1增加/2修改
	/**
	 * When non-empty in add mode, prefills the content box and, after the add completes, makes the
	 * screen return RESULT_OK instead of opening another screen.
	 */
	private String questionContent;

	/**
	 * Message codes for dateandtimeHandler; seletedDate only ever sends SHOW_DATAPICK.
	 */
	private static final int SHOW_DATAPICK = 0;
	private static final int SHOW_TIMEPICK = 2;
	private static final int TIME_DIALOG_ID = 3;
	private int mYear;
	/**
	 * Zero-based month, as given by Calendar.MONTH and DatePicker; updateDateDisplay adds one for
	 * display.
	 */
	private int mMonth;
	private int mDay;
	private int mHour;
	private int mMinute;

	@Override
	protected void onCreateByIntent(Intent intent, Bundle savedInstanceState) {
		curMeiliRecordType = intent.getIntExtra(XunMeiJumpMg.XunMeiExtraName.MeiliRecordType.name(), 1);
		// May be null when the extra is absent; every later check treats null and empty the same
		// way.
		questionContent = getIntent().getStringExtra(QUESTIONG_CONTENT_TAG);
		
	}

	@Override
	public int onCreateView(Bundle savedInstanceState) {
		return R.layout.aty_xm_add_meili_danyang_layout;
	}

	@Override
	public void findViews() {
		questionEdit=(EditText) findViewById(R.id.aty_add_meili_record_edit);
		tv_questionEdit=(TextView) findViewById(R.id.aty_add_meili_record_tv);
		
		questionEdit.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				
			}
			@Override
			public void afterTextChanged(Editable s) {

				int number = s.length();
				// The counter label shows the length followed by "/", so 12 characters show "12/".
				tv_questionEdit.setText(number + "/");

				selectionStart = questionEdit.getSelectionStart();
				selectionEnd = questionEdit.getSelectionEnd();
				// When the text exceeds num, the character before the cursor is deleted. For
				// example, typing a 141st character at the end removes the range 140..141 and
				// leaves 140 characters.
				if (temp.length() > num) {
					s.delete(selectionStart - 1, selectionEnd);
					int tempSelection = selectionEnd;
					questionEdit.setText(s);
					questionEdit.setSelection(tempSelection);
				}
			}
		});

		et_name=(EditText) findViewById(R.id.xm_adddata_et_name);
		rb_nan=(RadioButton) findViewById(R.id.xm_adddata_rb_nan);
		rb_nv=(RadioButton) findViewById(R.id.xm_adddata_rb_nv);
		
		et_date=(Button) findViewById(R.id.xm_adddata_et_date);
		ll_date=(LinearLayout) findViewById(R.id.xm_adddata_ll_date);
		
		btn_submit=(Button) findViewById(R.id.xm_adddata_btn_submit);
	}

	@Override
	public void initObject(int curShowType) {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mHour = c.get(Calendar.HOUR_OF_DAY);
		mMinute = c.get(Calendar.MINUTE);

		// Shows today's date on the date button as yyyy-MM-dd, so the birthday starts non-empty;
		// the picker opens at these fields, which loadData does not change.
		setDateTime();

	}

	@Override
	public void loadData(int curPageIndex) {
		if (curMeiliRecordType == MeiliRecordType.ADD) {
			setTitle(R.string.adddata);
			btn_submit.setText(R.string.addsubmit);
			// Prefill happens only in add mode and only for a non-empty extra.
			if (questionContent != null && !"".equals(questionContent)) {
				questionEdit.setText(String.valueOf(questionContent));
			}
		} else if (curMeiliRecordType == MeiliRecordType.MODIFY) {
			setTitle(R.string.updata);
			btn_submit.setText(R.string.upsubmit);
			// The cached record is keyed by the logged-in user's id, the same key
			// onRequestSuccResult writes under.
			danganBean = MeilisheSP.getDanganBean(MeilisheSP.getUserLoginInfo().getUserid());
			if (danganBean != null) {
				// "男" (stored here) or "2" (as the server sends it) checks the male button.
				if ("男".equals(danganBean.getSex()) || "2".equals(danganBean.getSex())) {
					rb_nan.setChecked(true);
				} else {
					rb_nv.setChecked(true);
				}
				et_name.setText(danganBean.getUser());
				questionEdit.setText(danganBean.getContent());
				et_date.setText(danganBean.getBirthday());
				questionEdit.setText(String.valueOf(danganBean.getContent()));

			}
			questionEdit.requestFocus();

			// Refreshes the counter for the loaded content, which can be up to the full record
			// length.
			tv_questionEdit.setText(questionEdit.getText().length() + "/");
		}

	}

	@Override
	public void setViewAdapter() {

	}

	@Override
	public void setViewsListener() {
		setOnClickListener(et_date);
		setOnClickListener(btn_submit);
	
	}

	@Override
	public void onClick(View view, boolean isAtyStop) {
		switch (view.getId()) {
		case R.id.xm_adddata_et_date:
			seletedDate();
			break;

		case R.id.xm_adddata_btn_submit:
			// Maps the radio buttons to the numeric code sent to the server; an unchecked female
			// button counts as 2 even if neither button is checked.
			if (rb_nv.isChecked()) {
				sex=1;
			}else{
				sex=2;
			}
			// Validation shows its own toast on the first failing check, so a failed submit needs
			// no message here.
			if (isCanSubmit()) {
				if (curMeiliRecordType == MeiliRecordType.ADD) {
					// The request code (0 add, 1 modify) comes back as questCode in the result
					// callbacks and selects the navigation there.
					addActreeAction(0);
				} else if (curMeiliRecordType == MeiliRecordType.MODIFY) {
					addActreeAction(1);
				}
			}

			break;

		default:
			break;
		}

	}

	@Override
	public void onRequestStart(int questCode) {

	}

	@Override
	public void onRequestSuccResult(int questCode, Object resultInfo) {
		// Caches the submitted form locally as the user's record, with sex stored as the text "女"
		// or "男", which loadData's sex check reads back.
		danganBean = new DanganBean();
		danganBean.setContent(questionEdit.getText().toString());
		danganBean.setUser(et_name.getText().toString());
		if (rb_nv.isChecked()) {
			danganBean.setSex("女");
		} else {
			danganBean.setSex("男");
		}
		danganBean.setBirthday(et_date.getText().toString());

		MeilisheSP.setDanganBean(danganBean, MeilisheSP.getUserLoginInfo().getUserid());

		// After an add, a prefilled question returns RESULT_OK to the caller; otherwise the
		// quick-question flag is saved for the user and XunMeiJumpMg opens the next screen before
		// this one closes.
		if (questCode == 0) {
			if (questionContent != null && !"".equals(questionContent)) {
				this.setResult(Activity.RESULT_OK);
				onBackPressed();
			} else {
				MeilisheSP.saveIsHaveQuickQuestion(true, MeilisheSP.getUserLoginInfo().getUserid());
				XunMeiJumpMg.getInstance().jumpToActreeAtyAty(AddActreeAty.this, R.string.kong,
						MeilisheSP.getUserLoginInfo().getUserid());
				onBackPressed();
			}
		} else if (questCode == 1) {
			this.setResult(Activity.RESULT_OK);
			onBackPressed();
		}

	}

	@Override
	public void onRequestFailureResult(int questCode, int flag, String errorMsg) {

		// A failure with flag 1 is handled like success, with the same caching and navigation; any
		// other failure only shows errorMsg.
		if (questCode == 0 && flag == 1) {// 返回失败
			danganBean = new DanganBean();
			danganBean.setContent(questionEdit.getText().toString());
			danganBean.setUser(et_name.getText().toString());
			if (rb_nv.isChecked()) {
				danganBean.setSex("女");
			} else {
				danganBean.setSex("男");
			}
			danganBean.setBirthday(et_date.getText().toString());

			MeilisheSP.setDanganBean(danganBean, MeilisheSP.getUserLoginInfo().getUserid());

			if (questionContent != null && !"".equals(questionContent)) {
				this.setResult(Activity.RESULT_OK);
				onBackPressed();
			} else {
				MeilisheSP.saveIsHaveQuickQuestion(true, MeilisheSP.getUserLoginInfo().getUserid());
				XunMeiJumpMg.getInstance().jumpToActreeAtyAty(AddActreeAty.this, R.string.kong,
						MeilisheSP.getUserLoginInfo().getUserid());
				onBackPressed();
			}

		} else if (questCode == 1 && flag == 1) {
			danganBean = new DanganBean();
			danganBean.setContent(questionEdit.getText().toString());
			danganBean.setUser(et_name.getText().toString());
			if (rb_nv.isChecked()) {
				danganBean.setSex("女");
			} else {
				danganBean.setSex("男");
			}
			danganBean.setBirthday(et_date.getText().toString());

			MeilisheSP.setDanganBean(danganBean, MeilisheSP.getUserLoginInfo().getUserid());

			this.setResult(Activity.RESULT_OK);
			onBackPressed();

		} else {

			showToast(errorMsg);
		}

	}

	@Override
	public void onRequestErrResult(int questCode, int err, String errorMsg) {
		// Errors only show a toast and keep the form, so the user can submit again.
		showToast("errMsg:" + errorMsg);

	}

	@Override
	public void onRequestFinish(int questCode) {

	}

	/**
	 * 提交之前判断是否可以提交
	 */
	private boolean isCanSubmit() {
		// Checks run in order and the first failing one shows its toast and yields false. Content
		// must be non-blank after trimming and 8 to 140 characters untrimmed, so 7 characters
		// fail; the name must be 1 to 10 characters.
		boolean isCanSubmit = true;
		if (TextUtils.isEmpty(questionEdit.getText().toString().trim())) {
			showToast("填写的美丽档案不能为空哦！" );
		} else if (questionEdit.getText().length()< 8||questionEdit.getText().length()>140) {
			showToast("美丽档案内容字数需为8-140哦！" );
		} else if (TextUtils.isEmpty(et_name.getText().toString())) {
			showToast("填写的称呼不能为空哦！" );
		} else if (et_name.getText().length() < 1||et_name.getText().length()>10) {
			showToast("填写的称呼字数需为1-10哦！" );
		} else if (TextUtils.isEmpty(sex + "")) {
			showToast("请选择性别哦！" );
		} else if (TextUtils.isEmpty(et_date.getText().toString())) {
			showToast("填写的出生日期不能为空哦！" );
		} else {
			return isCanSubmit;
		}

		return false;
	}
	
	
	/*
	 * 选择日期时间
	 */
	private void seletedDate() {
		// Dialog display goes through dateandtimeHandler instead of calling showDialog directly.
		Message msg = new Message();
		msg.what = SHOW_DATAPICK;
		dateandtimeHandler.sendMessage(msg);
	}

	/**
	 * Created with the activity, so its messages are handled on the thread that constructed the
	 * activity.
	 */
	Handler dateandtimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SHOW_DATAPICK:
				showDialog(DATE_DIALOG_ID);
				break;
			case SHOW_TIMEPICK:
				showDialog(TIME_DIALOG_ID);
				break;

			}
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case DATE_DIALOG_ID:
			// showDialog builds this dialog once per id; onPrepareDialog then resets it to the
			// current fields each time it is shown, so reopening it shows the last chosen date.
			return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
		}
		// Ids other than DATE_DIALOG_ID get no dialog.
		return null;
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case DATE_DIALOG_ID:
			((DatePickerDialog) dialog).updateDate(mYear, mMonth, mDay);
			break;
		case TIME_DIALOG_ID:
			break;
		}
	}

	private void setDateTime() {
		final Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);

		updateDateDisplay();

	}

	private void updateDateDisplay() {
		// Pads the month and day to two digits; mMonth 8 and mDay 5 give "-09-05" after the year.
		et_date.setText(new StringBuilder().append(mYear)
				.append("-")
				.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay : mDay));

	}

	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Storing the pick keeps the next onPrepareDialog and the label in step with the
			// chosen date.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};
	
	/**
	 * Mode values expected in the MeiliRecordType intent extra.
	 */
	public static class MeiliRecordType {
		public static final int ADD = 1;// 增加档案
		public static final int MODIFY = 2;// 修改档案
	}

	private void addActreeAction(int questCode) {
		String user = et_name.getText().toString();
		int sex=this.sex;
		String birthday = et_date.getText().toString();
		String content = questionEdit.getText().toString();
		// The user id, name, sex code, birthday text and content go to addOrUpdateActree;
		// invokeAsyncRequest reports the outcome to the callbacks under questCode.
		invokeAsyncRequest(questCode,QuMeiDao.getInstance().getXunmeiImpl().addOrUpdateActree(MeilisheSP.getUserLoginInfo().getUserid(), user, sex, birthday, content));
	}
	
	/**
	 * Intent extra key for the prefilled question text read in onCreateByIntent.
	 */
	public static final String QUESTIONG_CONTENT_TAG="questionContent";
}
