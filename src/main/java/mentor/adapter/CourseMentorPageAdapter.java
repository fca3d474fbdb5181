/*
 * Serves a caller-supplied list of fragments as pager pages: setFragments stores the list
 * reference, getCount is zero while it is null, and getItem returns the fragment at that index.
 */
package mentor.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class CourseMentorPageAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;


    public CourseMentorPageAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(List<Fragment> data) {
        this.fragments = data;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
