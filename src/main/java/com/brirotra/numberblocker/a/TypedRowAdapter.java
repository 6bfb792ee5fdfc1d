/*
 * Fills list rows from LogRecord items, choosing the row layout by rowType, and shows each
 * record's URL-decoded name, number and date. Recycled views keep their TypedRowHolder tag, so
 * inflation and view lookups run once per created row.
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

public class TypedRowAdapter extends ArrayAdapter<LogRecord> {
	private final Activity activity;
	private final List<LogRecord> rows;
	public static Vector cache;
	/**
	 * A value of 0 selects the logrow layout and 1 selects the messagerow layout.
	 */
	int rowType = 0;

	public TypedRowAdapter(Activity activity, List<LogRecord> rows, int rowType) {
		super(activity, R.layout.row, rows);
		this.activity = activity;
		this.rows = rows;
		this.rowType = rowType;
		this.cache = new Vector();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			LayoutInflater inflator = activity.getLayoutInflater();
			// rowType is read only when a view is inflated, and it is fixed per adapter, so every
			// row of one adapter uses the same layout.
			if (rowType == 0)
				view = inflator.inflate(R.layout.logrow, null);
			else if (rowType == 1)
				view = inflator.inflate(R.layout.messagerow, null);

			final TypedRowHolder viewHolder = new TypedRowHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.row_image);
			viewHolder.title = (TextView) view
					.findViewById(R.id.description_text);
			viewHolder.subtitle = (TextView) view
					.findViewById(R.id.description_text1);
			viewHolder.detail = (TextView) view
					.findViewById(R.id.description_text2);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}

		TypedRowHolder holder = (TypedRowHolder) view.getTag();
		// The title shows the name, the subtitle the number and the detail the date. The record's
		// id is not displayed.
		holder.title.setText(URLDecoder.decode(rows.get(position).getName()));
		holder.subtitle.setText(URLDecoder.decode(rows.get(position)
				.getNumber()));
		// Like the two lines above, this decodes form encoding: "+" becomes a space and "%3A"
		// becomes a colon.
		holder.detail.setText(URLDecoder.decode(rows.get(position).getDate()));

		return view;
	}
}
