/*
 * Supplies the main screen's pages, tab titles and tab icons to a pager with an icon indicator.
 * Titles and icons come from three-element arrays, and the page count is taken from the titles
 * array.
 */
package com.brirotra.numberblocker.a;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.ui.BlockController;
import com.brirotra.numberblocker.ui.CallListFragment;
import com.brirotra.numberblocker.ui.SearchFragment;
import com.brirotra.numberblocker.ui.SmsListFragment;

public class MainPagerAdapter extends FragmentPagerAdapter implements
		com.viewpagerindicator.IconPagerAdapter {

	private int count = 0;
	private static final int[] tabIcons = { R.drawable.ic_action_search,
			R.drawable.mainoptions, R.drawable.blockedcalllogs };
	public String[] titles;

	public MainPagerAdapter(FragmentManager fm, Context context) {
		super(fm);
		titles = new String[] {
				context.getResources().getString(R.string.search),
				context.getResources().getString(R.string.blockmode),
				context.getResources().getString(R.string.blockcalls) };
		// Count is fixed at three, so the pager requests positions 0 to 2: search, block
		// controller and call list.
		count = titles.length;
	}

	@Override
	public int getIconResId(int position) {
		// No bounds check here, so position must be below three, the length of tabIcons.
		return tabIcons[position];
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Fragment getItem(int position) {
		// Each call builds a new fragment; FragmentPagerAdapter calls getItem only when it has no
		// fragment stored for that position.
		return position == 0 ? SearchFragment.newInstance() : position == 1 ? BlockController.newInstance()
				: position == 2 ? CallListFragment.newInstance()
						: position == 3 ? SmsListFragment.newInstance()
								: position == 4 ? BlockController.newInstance()
										: SmsListFragment.newInstance();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The modulo maps any non-negative position to a title, for example position 4 gives
		// titles[1].
		return titles[position % titles.length];
	}
}
