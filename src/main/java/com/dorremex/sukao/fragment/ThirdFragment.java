/*
 * Hosts two SubjectFragment pages, for subject 1 and subject 4, in a ViewPager joined to a
 * TabLayout. The titles are listed in the same order as the pages.
 */
package com.dorremex.sukao.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseFragment;
import com.dorremex.sukao.R;

import java.util.ArrayList;
import java.util.List;

public class ThirdFragment extends BaseFragment {
    private TabLayout tlTitle;
    private ViewPager vpContent;

    @Override
    protected void initView() {
        tlTitle = (TabLayout) fvbi(R.id.tl_title);
        vpContent = (ViewPager) fvbi(R.id.vp_content);
    }

    @Override
    protected void initData() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new SubjectFragment(1));
        fragments.add(new SubjectFragment(4));
        List<String> stringList = new ArrayList<>();
        stringList.add("科一");
        stringList.add("科四");
        // getChildFragmentManager is used because the pages are fragments nested inside this one.
        vpContent.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragments, stringList));
        tlTitle.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                    // Clears the background of a tab when it loses selection; selecting a tab
                    // changes nothing here.
                    tab.view.setBackground(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Linking comes after setAdapter, so the TabLayout builds its tabs from the adapter
        // already in place.
        tlTitle.setupWithViewPager(vpContent);

    }

    @Override
    protected void initClick() {
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_third;
    }
}
