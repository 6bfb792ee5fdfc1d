/*
 * Fills list rows from BlockedNumber items and shows each URL-decoded name and number. It inflates
 * the row layout only when the list offers no recycled view, and otherwise reuses the holder
 * stored in the view's tag.
 */
package com.brirotra.numberblocker.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirotra.numberblocker.R;

import java.net.URLDecoder;
import java.util.List;
import java.util.Vector;

public class PlainRowAdapter extends ArrayAdapter<BlockedNumber> {
	private final Activity activity;
	private final List<BlockedNumber> rows;
	/**
	 * Static, so each new adapter replaces the Vector that every instance sees.
	 */
	public static Vector cache;

	public PlainRowAdapter(Activity activity, List<BlockedNumber> rows) {
		super(activity, R.layout.row, rows);
		this.activity = activity;
		this.rows = rows;
		this.cache = new Vector();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// A recycled view already carries its PlainRowHolder tag, so the findViewById lookups run
		// once per inflated row.
		if (convertView == null) {
			LayoutInflater inflator = activity.getLayoutInflater();
			view = inflator.inflate(R.layout.row, null);
			final PlainRowHolder viewHolder = new PlainRowHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.row_image);
			viewHolder.title = (TextView) view
					.findViewById(R.id.description_text);
			viewHolder.subtitle = (TextView) view
					.findViewById(R.id.description_text1);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}
		PlainRowHolder holder = (PlainRowHolder) view.getTag();
		// Only the two text fields are rebound for each position. URL decoding turns "+" into a
		// space and "%2B" into "+", so "%2B15" shows as "+15".
		holder.title.setText(URLDecoder.decode(rows.get(position).getName()));
		holder.subtitle.setText(URLDecoder.decode(rows.get(position).getNumber()));
		return view;
	}
}
