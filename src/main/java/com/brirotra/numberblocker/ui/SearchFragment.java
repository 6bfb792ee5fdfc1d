/*
 * Search screen: it inflates the layout, wires the search button to SearchClickListener and the
 * text button to TextClickListener, and reads the "tank" value that gates searches after the free
 * count. The latest instance and its input field sit in statics so listeners and the billing
 * listener can reach them, and searches publish results through resultHandler, which opens the
 * Result screen.
 */
package com.brirotra.numberblocker.ui;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragment;
import com.brirotra.numberblocker.R;

public class SearchFragment extends SherlockFragment {
	private static final String tag = null;

	/**
	 * Each call replaces the static instance, so it points at the most recently created fragment.
	 */
	public static SearchFragment newInstance() {
		instance = new SearchFragment();
		return instance;
	}

	/**
	 * Static, so it refers to the input of the most recently inflated view.
	 */
	static EditText searchInput;
	Button searchButton;
	Button textButton;
	ProgressDialog progressDialog;
	String[] recentQueries = { "", };
	int resultCount = 0;
	int tankValue = 0;

	/**
	 * Built with the fragment, so its messages are handled on the thread that created the
	 * fragment.
	 */
	Handler resultHandler = new ResultHandler(this);

	static SearchFragment instance;
	/**
	 * Set by SearchTask before the lookup and sent in the result bundle as "text".
	 */
	String queryText;

	void loadPreferences() {
		// Reads the activity's own private preferences (mode 0); "tank" reads as 0 when never
		// written.
		SharedPreferences prefs = getActivity().getPreferences(0);
		tankValue = prefs.getInt("tank", 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search, container, false);
		// Read before the listeners are set so the first tap sees the stored value.
		loadPreferences();
		searchInput = (EditText) view.findViewById(R.id.searchNameNumber);
		searchButton = (Button) view.findViewById(R.id.searchSubmit);
		textButton = (Button) view.findViewById(R.id.searchtext);
		searchButton.setOnClickListener(new SearchClickListener(this));
		textButton.setOnClickListener(new TextClickListener(this));
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

}
