package com.briridor.main.folder;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syneno.shapecollage.R;

import java.util.Hashtable;
import java.util.List;

/**
 * Shows one row per folder: the folder name (the last segment of its path in folderNames), its
 * image count in parentheses and a square thumbnail. The three collections are read by position and
 * key, so folderNames and imageUris must stay parallel and every name must be a key in imageCounts.
 */
public class FolderAdapter extends BaseAdapter{
	private List<String> folderNames;
	private List<Uri> imageUris;
	private Hashtable<String, Integer> imageCounts;
	private Context context;
	
	public FolderAdapter(List<String> folderNames, List<Uri> imageUris, Hashtable<String, Integer> imageCounts, Context context) {
		this.folderNames = folderNames;
		this.imageUris = imageUris;
		this.imageCounts = imageCounts;
		this.context = context;
	}

	@Override
	public int getCount() {
		// The row count follows folderNames alone, so imageUris needs at least as many entries or
		// getView throws for the extra rows.
		return folderNames.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		ViewHolder holder;
		View view = currentView;
		
		// A recycled row already carries its holder as its tag, so the three views are looked up
		// once per inflated row, not on every bind.
		if(currentView == null){
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.list_item_folders, parent, false);
			
			holder.thumbnail = (ImageView) view.findViewById(R.id.id_ImageView_folder);
			
			holder.nameView = (TextView) view.findViewById(R.id.id_tv_folderName);
			holder.countView = (TextView) view.findViewById(R.id.id_tv_imageCount);
			
			view.setTag(holder);
		}else{
			holder = (ViewHolder) view.getTag();
		}
		
		holder.nameView.setText(folderNames.get(position).substring(folderNames.get(position).lastIndexOf("/") + 1));
		// If a name has no entry in imageCounts, String.valueOf receives a null Integer and the
		// row shows "(null)".
		holder.countView.setText("(" + String.valueOf(imageCounts.get(folderNames.get(position))) + ")");
		
		// The same dimension is used for width and height, so thumbnails are requested as squares.
		int imgHeight = (int) context.getResources().getDimension(R.dimen.folder_image_height);
		
		Glide.with(context.getApplicationContext())
			.load(imageUris.get(position).toString())
			.override(imgHeight, imgHeight)
			.dontAnimate()
			.centerCrop()
			.error(R.drawable.no_image)
			.into(holder.thumbnail);
		
		return view;
	}
	
	class ViewHolder{
		ImageView thumbnail;
		TextView nameView;
		TextView countView;
	}
	
}
