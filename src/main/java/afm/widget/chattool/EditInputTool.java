/*
 * Abstract base panel, inflated from edit_input_tool_layout, that holds a menu container and a
 * smilies picker. Its only lifecycle work is finding these two views; the other hooks are empty so
 * subclasses can extend them. The visibility helpers expect findViews to have assigned both views.
 */
package afm.widget.chattool;

import afm.aframe.R;
import afm.widget.AfmLinearLayoutWidget;
import afm.widget.smilies.SmiliesWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public abstract class EditInputTool extends AfmLinearLayoutWidget{

    private RelativeLayout mMenuContainer;

    /**
     * Public so subclasses such as EditInputBar can link it to their text field; it stays null
     * until findViews runs.
     */
    public SmiliesWidget mSmilies;


    public EditInputTool(Context context) {

        this(context,null);

    }


    public EditInputTool(Context context, AttributeSet attrs) {

        super(context, attrs);

    }
	@Override
	public int onCreateRootView() {
        return R.layout.edit_input_tool_layout;
    }

	@Override
	public void findViews(View parentView) {

        mMenuContainer = (RelativeLayout) (findViewById(R.id.input_editbar_tool_menu_layout));

        mSmilies = (SmiliesWidget) findViewById(R.id.input_editbar_tool_menu_smilies);

	}

	@Override
	public void setViewsListener() {

	}

	@Override
	public void initObject(int from) {
    }

	@Override
	public void loadData(int from) {
    }

	@Override
	public void setViewAdapter() {

	}


    public boolean isShowMenuTool( ){

        return mMenuContainer.getVisibility() == View.VISIBLE;

	}

    public void showMenuTool( ){

        mMenuContainer.setVisibility( View.VISIBLE);

	}

    /**
     * Changes only the container; the picker's own visibility flag is left as it is.
     */
    public void hideMenuTool( ){

        mMenuContainer.setVisibility( View.GONE);

	}


	/**
     * 显示smilies
     */
    public void showSmilies(){
        if( mMenuContainer.getVisibility() == View.GONE){
            mMenuContainer.setVisibility( View.VISIBLE);
        }
        if( mSmilies.getVisibility() == View.GONE){
            mSmilies.showSmiliesWidget( );
        }
	}
	
	/**
     * 隐藏smilies
     */
    public void hideSmilies(){
        // Unlike showSmilies, this does not touch the container, so the container stays visible
        // until hideMenuTool is called.
        if(mSmilies.getVisibility() == View.VISIBLE){
            mSmilies.hideSmiliesWidget( );
        }
	}

}
