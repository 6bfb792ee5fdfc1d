/*
 * Shows NumberEntry items as rows with a checkbox. The static selected Vector, which
 * CheckedChangeListener fills, lists the entries that are checked. getView retags each box with
 * its current entry before restoring its state, so the listener fired by setChecked updates the
 * right entry.
 */
package com.brirotra.numberblocker.a;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brirotra.numberblocker.R;

import java.net.URLDecoder;
import java.util.List;
import java.util.Vector;

public class SelectionAdapter extends ArrayAdapter<NumberEntry> {
	private final Activity activity;
	private final List<NumberEntry> items;
	/**
	 * Static and replaced by each new adapter, so only the latest list's selections are kept.
	 */
	public static Vector selected;

	public SelectionAdapter(Activity activity, List<NumberEntry> items) {
		super(activity, R.layout.selection_row, items);
		this.activity = activity;
		this.items = items;
		selected = new Vector();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		if (convertView == null) {
			LayoutInflater inflator = activity.getLayoutInflater();
			view = inflator.inflate(R.layout.selection_row, null);
			final SelectionViewHolder viewHolder = new SelectionViewHolder();
			viewHolder.icon = (ImageView) view.findViewById(R.id.row_image);
			viewHolder.title = (TextView) view
					.findViewById(R.id.description_text);
			viewHolder.subtitle = (TextView) view
					.findViewById(R.id.description_text1);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox1);
			viewHolder.checkBox
					.setOnCheckedChangeListener(new CheckedChangeListener(this,
							viewHolder));
			view.setTag(viewHolder);
			// Each box gets its single listener when the row is inflated; from then on, the tag
			// says which entry the box stands for.
			viewHolder.checkBox.setTag(items.get(position));
		} else {
			// A recycled row still carries the previous entry's tag, so it is retagged before the
			// setChecked call below.
			view = convertView;
			((SelectionViewHolder) view.getTag()).checkBox.setTag(items
					.get(position));
		}
		SelectionViewHolder holder = (SelectionViewHolder) view.getTag();
		holder.title.setText(URLDecoder.decode(items.get(position).getName()));
		holder.subtitle.setText(URLDecoder.decode(items.get(position)
				.getNumber()));
		// Example: a recycled box tagged to checked entry A now shows unchecked entry B.
		// setChecked(false) fires the listener, which reads tag B, marks B unchecked and removes B
		// from selected, leaving A selected. Tagging after this call would remove A instead.
		holder.checkBox.setChecked(items.get(position).isChecked());
		return view;
	}
}
