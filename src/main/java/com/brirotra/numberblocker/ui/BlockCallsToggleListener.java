/*
 * Turns call blocking on or off when the status image is tapped: it flips the activated preference
 * between "1" and "0" and updates the fragment's status image and mode label to match.
 */
package com.brirotra.numberblocker.ui;

import android.Manifest;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.brirotra.numberblocker.R;
import com.brirotra.numberblocker.util.AppUtils;

class BlockCallsToggleListener implements View.OnClickListener{

	final BlockController fragment;
	
BlockCallsToggleListener (BlockController fragment){
	
	this.fragment=fragment;
	
}
	@Override
	public void onClick(View v) {
		// The permission request is asynchronous and is made on every tap on API 23 and above, so
		// the toggle below runs without waiting for the user's answer.
		if (Build.VERSION.SDK_INT >= 23) {
			// Marshmallow+
			ActivityCompat.requestPermissions(fragment.getActivity(),
					new String[] { Manifest.permission.READ_PHONE_STATE }, 1
			);
		}



		if(AppUtils.getIntPref(fragment.getActivity(), AppUtils.activated)==1) {	

			AppUtils.setStringPref(fragment.getActivity(), AppUtils.activated,

					"0");			
			

			fragment.statusImage.setImageResource(R.drawable.off);
			String message = fragment.getResources().getString(R.string.blockcallsdisabled);
			fragment.modeLabel.setText(message);
		
		}
		else {

			// The preference is written before blockModeLabel is called, because that method
			// returns the disabled text while activated still reads 0.
			AppUtils.setStringPref(fragment.getActivity(), AppUtils.activated,
					"1");				
			fragment.statusImage.setImageResource(R.drawable.on);
			int blockmode = AppUtils.getIntPref(fragment.getActivity(), AppUtils.blockMode);


			String message =fragment.blockModeLabel(blockmode);
			fragment.modeLabel.setText(message);


		}
		
	}

}
