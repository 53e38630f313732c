/*
 * Abstract bottom panel for a chat screen: one outer container holds a smilies picker and a grid
 * of extra menu items, and the two are switched so that showing one hides the other.
 * setViewAdapter fills the grid from a string array resource, and grid clicks reach the subclass
 * by position through onMoreMenuItem. Every show or hide method reads the three views that
 * findViews assigns, so findViews must run before any of them.
 */
package afm.widget.chattool;

import afm.aframe.R;
import afm.util.AnimationUtils;
import afm.widget.AfmLinearLayoutWidget;
import afm.widget.smilies.SmiliesWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class ChatTool extends AfmLinearLayoutWidget implements AdapterView.OnItemClickListener{

    public SmiliesWidget mSmilies;

    /**
     * Every show and hide method below first makes this container VISIBLE; hideMenuTool sets only
     * this view to GONE and leaves the picker's and the grid's own visibility flags as they were.
     */
    private RelativeLayout mMenuContainer;

    private GridView mGridView;

    public ChatTool(Context context) {

        this(context,null);

    }

    public ChatTool(Context context, AttributeSet attrs) {

        super(context, attrs);

    }

	@Override
	public int onCreateRootView() {
        return R.layout.chat_tool_layout;
    }

	@Override
	public void findViews(View parentView) {

        mMenuContainer = (RelativeLayout) (findViewById(R.id.chat_tool_menu_layout));

        mSmilies = (SmiliesWidget) findViewById(R.id.chat_tool_menu_smilies);

        mGridView = (GridView)findViewById( R.id.chat_tool_menu_gridv);

	}

	@Override
	public void setViewsListener() {

        mGridView.setOnItemClickListener( this);

	}

	@Override
	public void initObject(int from) {
    }

	@Override
	public void loadData(int from) {
    }

	@Override
	public void setViewAdapter() {

        setMenuAdapter();

	}

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,long arg3) {

        // position is the row index in the list built by setMenuAdapter: 0 to menuInfo.length - 1
        // are the string entries and menuInfo.length is the extra image-only row, so with 4
        // strings, position 4 is that extra row.
        onMoreMenuItem( position);

    }

    /**
     * 点击menu列表项时的回调
     */
    abstract protected void onMoreMenuItem(int position);

    public boolean isShowMenuTool( ){

        return mMenuContainer.getVisibility() == View.VISIBLE;

    }

    public void showMenuTool( ){

        mMenuContainer.setVisibility( View.VISIBLE);

    }

    public void hideMenuTool( ){

        mMenuContainer.setVisibility( View.GONE);

    }

    public void showSmilies(){

        if( mMenuContainer.getVisibility() == View.GONE)
            mMenuContainer.setVisibility( View.VISIBLE);

        if( mSmilies.getVisibility() == View.GONE){

            mSmilies.showSmiliesWidget( );

            hideMenuGridv();

        }

    }
    public void hideSmilies(){

        if( mMenuContainer.getVisibility() == View.GONE)
            mMenuContainer.setVisibility( View.VISIBLE);

        if(mSmilies.getVisibility() == View.VISIBLE){

            mSmilies.hideSmiliesWidget( );

            showMenuGridv();

        }

    }

    public void showMenuGridv(){

        if( mMenuContainer.getVisibility() == View.GONE)
            mMenuContainer.setVisibility( View.VISIBLE);

        if( mGridView.getVisibility() == View.GONE){

            // The grid is made VISIBLE before hideSmilies runs because hideSmilies calls
            // showMenuGridv back when the picker was visible, and that nested call then finds the
            // grid VISIBLE and returns, which keeps the two methods from looping.
            mGridView.setVisibility( View.VISIBLE);

            hideSmilies();

            AnimationUtils.showUpAnimation( mGridView);
        }

    }
    public void hideMenuGridv(){

        if( mMenuContainer.getVisibility() == View.GONE)
            mMenuContainer.setVisibility( View.VISIBLE);

        if( mGridView.getVisibility() == View.VISIBLE){

            // Set to GONE before showSmilies for the same reason: any hideMenuGridv reached from
            // showSmilies then finds the grid GONE and stops.
            mGridView.setVisibility( View.GONE);

            showSmilies();

            AnimationUtils.showDownAnimation( mGridView);

        }

    }



    private void setMenuAdapter() {

        final String mImg = "IMAGE";
        final String mName = "NAME";
        int i = 0;
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        final String[] menuInfo = getResources().getStringArray(R.array.chat_tool_more_menu);
        HashMap<String, Object> map;
        for (i = 0; i < menuInfo.length; i++) {
            map = new HashMap<String, Object>();
            // The drawable id is tools_1 plus the index, so the icons must have consecutive
            // resource ids in string-array order; index 2 uses tools_1 + 2.
            map.put(mImg, R.drawable.tools_1 + i);
            map.put(mName, menuInfo[i]);
            list.add(map);
        }

        // One more row is appended after the string entries; it has an IMAGE value but no NAME
        // key.
        HashMap<String, Object> temp = new HashMap<String, Object>();
        temp.put(mImg, 5);
        list.add(temp);

        SimpleAdapter simAdapter = new SimpleAdapter(
                getContext(),
                list,
                R.layout.chat_tool_menu_gridv_item,
                new String[]{mImg, mName},
                new int[]{R.id.iv_tools_image, R.id.tv_tools_name}
        );

        mGridView.setAdapter(simAdapter);

    }

}
