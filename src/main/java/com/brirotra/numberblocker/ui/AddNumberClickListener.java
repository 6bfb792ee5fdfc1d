/*
 * Forwards a click to the fragment's showAddMenu, which opens the add menu for the current list.
 */
package com.brirotra.numberblocker.ui;

import android.view.View;

class AddNumberClickListener implements View.OnClickListener {
	
final BlockController fragment;
	
AddNumberClickListener(BlockController fragment){
	
	this.fragment=fragment;
	
}

	@Override
	public void onClick(View v) {
		fragment.showAddMenu();
		
	}

}
