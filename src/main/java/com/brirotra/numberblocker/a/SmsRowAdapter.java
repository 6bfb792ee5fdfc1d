/*
 * Fills list rows from SmsEntry items and shows only each URL-decoded name. Recycled views are
 * reused together with the holder stored in their tag.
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

public class SmsRowAdapter extends ArrayAdapter<SmsEntry> {
	private final Activity activity;
	private final List<SmsEntry> rows;
	/**
	 * Static, so each new adapter replaces the Vector that every instance sees.
	 */
	public static Vector cache;

	public SmsRowAdapter(Activity activity, List<SmsEntry> rows) {
		super(activity, R.layout.sms_row, rows); 
		this.activity = activity;
		this.rows = rows;
		this.cache = new Vector();
	}
	
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// Inflation and the view lookups happen only for a new view; a recycled one already has
		// its SmsRowHolder tag.
		if (convertView == null) {
			LayoutInflater inflator = activity.getLayoutInflater();
			view = inflator.inflate(R.layout.sms_row, null);
			final SmsRowHolder viewHolder = new SmsRowHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.row_image);
			viewHolder.title = (TextView) view
					.findViewById(R.id.description_text);
			view.setTag(viewHolder);
		} else {
			view = convertView;
		}
		SmsRowHolder holder = (SmsRowHolder) view.getTag();
		// Only getName is read from the entry, so the number is not shown in this row.
		SmsEntry smsEntry = rows.get(position);
		holder.title.setText(URLDecoder.decode(smsEntry.getName()));
		return view;
	}
}
