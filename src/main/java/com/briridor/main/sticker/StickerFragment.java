/*
 * Shows a grid of sticker images for one group and returns the tapped sticker to the calling
 * activity. The group name comes from the "group" fragment argument and is looked up in the map
 * from StickerData to get an array of drawable resource ids. The adapter shows that array and the
 * click listener indexes the same array. A tap ends the host activity with RESULT_OK and the
 * sticker's resource id in the "sticker" extra.
 */
package com.briridor.main.sticker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.briridor.main.data.StickerData;
import com.syneno.shapecollage.R;

import java.util.HashMap;

public class StickerFragment extends Fragment {

	private String group;
	private GridView gridView;
	private HashMap<String, int[]> stickerGroups;
	private int[] stickerIds;

	// Builds the sticker grid for the group passed in the fragment arguments
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_sticker_grid, container, false);

		// The fragment needs arguments with a "group" entry, and its value must be a key of the
		// StickerData map so the adapter gets an array.
		group = getArguments().getString("group");
		
		stickerGroups = StickerData.getStickerGroups();
		stickerIds = stickerGroups.get(group);
		gridView = (GridView) view.findViewById(R.id.stickerGridView);
		gridView.setAdapter(new StickerAdapter(stickerIds, getActivity()));
		gridView.setOnItemClickListener(new ItemClickListener());

		return view;
	}

	class StickerAdapter extends BaseAdapter {

		private int[] imageResIds;

		public StickerAdapter(int[] imageResIds, Context con) {
			this.imageResIds = imageResIds;
		}

		@Override
		public int getCount() {
			return imageResIds.length;
		}

		@Override
		public Object getItem(int pos) {
			return pos;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View view, ViewGroup parent) {

			ViewHolder holder;
			View v = view;
			// A recycled cell already has its holder in the tag, so only new cells are inflated.
			if (v == null) {
				holder = new ViewHolder();

				LayoutInflater inflater = LayoutInflater.from(getActivity());
				v = inflater.inflate(R.layout.gird_item, null);

				holder.thumbnail = (ImageView) v.findViewById(R.id.imgTile);
				v.setTag(holder);
			} else {
				holder = (ViewHolder) v.getTag();
			}
			// Grid positions map one to one onto the resource id array.
			holder.thumbnail.setImageResource(imageResIds[pos]);
			return v;
		}

		class ViewHolder {
			ImageView thumbnail;
		}
	}

	class ItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
			Intent intent = new Intent();
			// The extra carries the drawable resource id itself, not the grid position.
			intent.putExtra("sticker", stickerIds[pos]);
			getActivity().setResult(Activity.RESULT_OK, intent);
			getActivity().finish();
		}
	}
}
