/*
 * Switches between two fragments, the user's own posts and the ones they took part in, from a
 * two-item radio menu in the title bar. initObject reuses fragments the manager already holds
 * under FM_TAGS, so a recreated activity does not add duplicates, and on a fresh start it adds
 * only the posts fragment. showFm then shows the chosen fragment, adding it on first use, and
 * hides the other. The slide direction is picked by comparing the new tab with currentFmTab.
 */
package com.zenverio.qumei.modules.meiquan.ativity;

import afm.activity.AfmFragmentActivity;
import afm.widget.RadioGroupMenu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zenverio.qumei.R;
import com.zenverio.qumei.modules.meiquan.fragment.MyParticipantFm;
import com.zenverio.qumei.modules.meiquan.fragment.MyPostFm;

import java.util.ArrayList;
import java.util.List;

public class MyPostFmAty extends AfmFragmentActivity implements RadioGroupMenu.OnRadioGroupMenuListener
{

    // member objects
    private List<Fragment> fragments;
    private FragmentTransaction ft;
    /**
     * Tag i belongs to fragments index i; initObject and showFm both rely on this order.
     */
    private static final String[] FM_TAGS = { "my_post", "my_participant" };
    /**
     * Index last shown by showFm, starting at the posts fragment that initObject adds; it is read
     * only to choose the animation direction.
     */
    private int currentFmTab = 0;

    @Override
    protected void onCreateByIntent(Intent intent)
    {

    }

    @Override
    public int onCreateView(Bundle savedInstanceState)
    {
        return R.layout.aty_my_post_layout;
    }

    @Override
    public void findViews()
    {
        getAppTitleBar().getRadioGroupMenu().setRadioGroupMenuAndListener(
                new CharSequence[]
                { "我发布的", "我参与的" }, this);
    }

    @Override
    public void initObject(int type)
    {
        fragments = new ArrayList<Fragment>();
        Fragment restoredPost = getSupportFragmentManager().findFragmentByTag(FM_TAGS[0]);
        Fragment restoredParticipant = getSupportFragmentManager().findFragmentByTag(FM_TAGS[1]);
        fragments.add(0, restoredPost != null ? restoredPost : new MyPostFm());
        fragments.add(1, restoredParticipant != null ? restoredParticipant : new MyParticipantFm());
        // On a fresh start only the posts fragment is added; the participant fragment is added by
        // showFm(1) the first time its tab is chosen. After recreation, a restored participant
        // fragment is hidden, which matches currentFmTab starting at 0.
        if (restoredPost == null) {
            ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.aty_my_post_main_frame, fragments.get(0), FM_TAGS[0]).commit();
        } else if (restoredParticipant != null) {
            getSupportFragmentManager().beginTransaction().hide(restoredParticipant).commit();
        }
    }

    @Override
    public void loadData(int dataType)
    {

    }

    @Override
    public void setViewAdapter()
    {

    }

    @Override
    public void setViewsListener()
    {
    }

    @Override
    public void onClick(View v, boolean isCanOnClick)
    {

    }

    @Override
    public void onRadioGroupMenuCheckedChanged(int checkedPosition)
    {
        switch (checkedPosition)
        {
            case 0:
                showFm(0);
                break;
            case 1:
                showFm(1);
                break;

            default:

                break;
        }
    }

    public void showFm(int showTag)
    {
        int size = fragments.size();
        for (int i = 0; i < size; i++)
        {
            Fragment fragment = fragments.get(i);
            // Each fragment gets its own transaction and commit, all with the same animation pair.
            FragmentTransaction ft = obtainFragmentTransaction(showTag);

            if (showTag == i)
            {
                // A fragment that is already added is not added again; its onResume is called
                // directly before it is shown.
                if (fragment.isAdded())
                {
                    fragment.onResume();
                } else
                {
                    ft.add(R.id.aty_my_post_main_frame, fragment, FM_TAGS[i]);
                }

                ft.show(fragment);
            } else
            {
                ft.hide(fragment);
            }
            ft.commit();
        }
        // Set after the loop, so every transaction above compared showTag with the previous tab.
        currentFmTab = showTag;
    }

    private FragmentTransaction obtainFragmentTransaction(int showTag)
    {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // 设置切换动画
        if (showTag > currentFmTab)
        {
            ft.setCustomAnimations(R.anim.slide_right_in,
                    R.anim.slide_right_out);
        } else
        {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out);
        }

        return ft;
    }
}
