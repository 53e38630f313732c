/*
 * Chat input bar built on EditInputTool that adds a text field able to take smilies, a smilies
 * icon and a keyboard icon that swap with each other, and a send button. onClick routes clicks by
 * view id. Opening and closing the soft keyboard and delivering the typed text are left to an
 * EditInputBarListener; with no listener set, sending and the keyboard requests do nothing.
 * findViews links the inherited smilies picker to the text field, and a length limit shows a toast
 * as the text grows and can also be set as an input filter.
 */
package afm.widget.chattool;

import afm.aframe.R;
import afm.widget.smilies.SmiliesEditText;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

public class EditInputBar extends EditInputTool implements View.OnClickListener, TextWatcher {

    private ImageView mSmiliesImgv;

    private ImageView mRightKeyboardImgv;

    private SmiliesEditText mSmiliesEdit;

    private Button sendBtn;

    private EditInputBarListener mListener;

    private boolean isAutoClean = false;

    /**
     * Limit checked in afterTextChanged; it stays 140 until setAllowinputContentSize changes it.
     */
    private int inputContentSize = 140;


    public EditInputBar(Context context) {

        this(context, null);
    }

    public EditInputBar(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

    @Override
    public void findViews(View parentView) {

        // Must run first because it assigns the inherited mSmilies that the last two lines of this
        // method use.
        super.findViews(parentView);

        // --------------------- Smilies ---------------------
        mSmiliesEdit = (SmiliesEditText) findViewById(R.id.input_editbar_sedit);

        mSmiliesImgv = (ImageView) findViewById(R.id.input_editbar_smilies_imgv);

        mRightKeyboardImgv = (ImageView) findViewById(R.id.input_editbar_rigth_keyboard_imgv);

        sendBtn = (Button) findViewById(R.id.input_editbar_send_btn);

        mSmilies.setSmiliesEdit(mSmiliesEdit);

        mSmilies.setInsertSmilies(true);
    }


    @Override
    public void setViewsListener() {

        // The views registered below are assigned in findViews, so this has to run after it.
        super.setViewsListener();
        // --------------------- Smilies ---------------------
        mSmiliesEdit.setOnClickListener(this);

        mSmiliesEdit.addTextChangedListener(this);

        mSmiliesImgv.setOnClickListener(this);

        mRightKeyboardImgv.setOnClickListener(this);

        sendBtn.setOnClickListener(this);

    }


    @Override
    public void initObject(int from) {

        super.initObject(from);

    }

    @Override
    public void loadData(int from) {

        super.loadData(from);
    }

    @Override
    public void setViewAdapter() {

        super.setViewAdapter();
    }

    @Override
    public void onClick(View v) {

        final int id = v.getId();

        if (id == R.id.input_editbar_sedit) {

            onClickEditText();

        } else if (id == R.id.input_editbar_smilies_imgv) {

            onClickSmiliesImgBtn();

        } else if (id == R.id.input_editbar_rigth_keyboard_imgv) {

            onClickRigthKeyboardBtn();

        } else if (id == R.id.input_editbar_send_btn) {

            // Empty text stops the send with a toast before the listener is checked.
            if (TextUtils.isEmpty(mSmiliesEdit.getText())) {

                Toast.makeText(getContext(), "回复不能为空!", Toast.LENGTH_SHORT).show();

                return;
            }

            // 如果已经设置了监听器
            if (mListener != null) {

                // 隐藏菜单
                hideMenuTool();

                // 隐藏键盘
                mListener.hideKeyBoardEvent(mSmiliesEdit);

                // The listener gets the field's own Editable, not a copy; with auto-clean on, that
                // object is cleared as soon as this call returns, so a listener that keeps it
                // should copy the text first.
                mListener.onInputBtn(mSmiliesEdit.getText());

                if (isAutoClean) cleanContentOnClickSendBtn();

            }


        }

    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // this method will be called before text is inserted into the EditText.

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // this method will be called when text is inserted into the EditText.

    }

    @Override
    public void afterTextChanged(Editable s) {

        // This fires once the length reaches the limit, not only after it passes it: with the
        // default of 140, typing the 140th character shows the toast, and so does every later
        // change while the text stays at 140 or more.
        if (s.length() > inputContentSize - 1) {
            Toast.makeText(getContext(), "回复文字长度不能超过" + inputContentSize + "个字哦！", Toast.LENGTH_SHORT).show();
        }

    }


    public void setAllowinputContentSize(int length) {

        this.inputContentSize = length;

        // This class installs a length filter only here, so before this call the limit only drives
        // the toast.
        mSmiliesEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputContentSize)});

    }

    public void setAutoCleanContent(boolean isAutoClean) {

        this.isAutoClean = isAutoClean;
    }


    public void cleanContentOnClickSendBtn() {

        mSmiliesEdit.getText().clear();

    }

    public void onClickEditText() {

        mRightKeyboardImgv.setVisibility(View.GONE);

        mSmiliesImgv.setVisibility(1);

        hideMenuTool();

    }

    public void setIsCanOnClickSendBtn(boolean enable) {

        sendBtn.setEnabled(enable);
    }

    /**
     * Switches to the smilies panel: the keyboard icon replaces the smilies icon, the field takes
     * focus and the listener is asked to close the keyboard.
     */
    private void onClickSmiliesImgBtn() {

        showSmilies();

        mRightKeyboardImgv.setVisibility(View.VISIBLE);

        mSmiliesImgv.setVisibility(View.GONE);

        mSmiliesEdit.setVisibility(1);

        mSmiliesEdit.requestFocus();

        if (mListener != null)
            mListener.hideKeyBoardEvent(mSmiliesEdit);

    }

    /**
     * The reverse switch: the smilies icon comes back, the whole menu panel is hidden and the
     * listener is asked to open the keyboard.
     */
    private void onClickRigthKeyboardBtn() {

        mRightKeyboardImgv.setVisibility(View.GONE);

        mSmiliesImgv.setVisibility(View.VISIBLE);

        mSmiliesEdit.setVisibility(1);

        hideMenuTool();

        if (mListener != null)
            mListener.showKeyBoardEvent(mSmiliesEdit);

    }

    public void showEditInputBar() {

        // With no listener this does nothing, including the focus request.
        if (mListener != null) {

            mSmiliesEdit.requestFocus();

            mListener.showKeyBoardEvent(mSmiliesEdit);
        }

    }

    public void hideEditInputBar() {

        if (mListener != null)
            mListener.hideKeyBoardEvent(mSmiliesEdit);
    }


    public void setEditInputBarListener(EditInputBarListener l) {

        mListener = l;
    }


    public void inputHintText(String hint) {

        mSmiliesEdit.setHint(hint);

    }


    /**
     * Returns false when it used the back press to close the menu panel, and true when the panel
     * was already hidden so the caller can handle back as usual.
     */
    public boolean isCanBackPressed() {

        if (isShowMenuTool()) {
            hideMenuTool();
            return false;
        }

        return true;

    }


    /**
     * The bar never opens or closes the keyboard itself; it only passes the text field to these
     * callbacks.
     */
    public static interface EditInputBarListener {

        void showKeyBoardEvent(View view);

        void hideKeyBoardEvent(View view);

        void onInputBtn(Editable content);


    }

}
