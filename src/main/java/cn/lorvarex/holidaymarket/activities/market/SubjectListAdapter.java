/*
 * List adapter for subject rows, each showing a picture loaded by URL and a title. getView
 * inflates a row the first time, stores a SubjectViewHolder in its tag, and on reuse reads the
 * holder back before writing in the subject at that position. Images load through ImageLoaderUtil
 * with the list display options fetched in the constructor.
 */
package cn.lorvarex.holidaymarket.activities.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.Subject;
import cn.lorvarex.holidaymarket.util.ImageLoaderUtil;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.renvoria.imageloader.DisplayOptions;

import java.util.ArrayList;
import java.util.List;

public class SubjectListAdapter extends BaseAdapter {
	
	/**
	 * The caller's list is kept by reference, so getCount and getView always read its current
	 * contents.
	 */
	private List<Subject> subjects = new ArrayList<Subject>();
	protected DisplayOptions imageLoader;
	private LayoutInflater inflater;
	private Context context; 
	
	public SubjectListAdapter(Context context, LayoutInflater inflater,
			List<Subject> subjects) {
		super();
		this.inflater = inflater;
		this.context = context;
		this.subjects = subjects;
		this.imageLoader = ImageLoaderUtil.getListOptions();
	}
	
	@Override
	public int getCount() {
		return subjects.size();
	}

	@Override
	public Object getItem(int position) {
		return subjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an item's id shifts when items before it are added or
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectViewHolder holder;
		// Only this branch sets the tag, so the cast in the else branch depends on every recycled
		// row having been inflated here.
		if (convertView == null) {
			holder = new SubjectViewHolder();
			convertView = inflater.inflate(R.layout.listitem_subject, null);
			// The background styling runs only on the inflate path, once per new row.
			ViewUtils.applyBackground((LinearLayout)convertView.findViewById(R.id.rl_lisubject_bg));
			holder.image = (ImageView)convertView.findViewById(R.id.iv_lisubject_pic);
			holder.titleView = (TextView)convertView.findViewById(R.id.tv_lisubject_text);
			convertView.setTag(holder);
		}else{
			holder = (SubjectViewHolder) convertView.getTag(); 
		}
		
		Subject subject = subjects.get(position);
		if (subject == null || holder == null) {
			return null;
		}else{
			// The picture is loaded by URL on every bind, whether the row is new or recycled.
			ImageLoaderUtil.displayLargeImage(subject.getSubjectPicUrl(), holder.image,imageLoader);
			holder.titleView.setText(subject.getTitle());
		}

		return convertView;
	}

	/**
	 * Child views of one row, found once when the row is inflated and kept in its tag.
	 */
	private class SubjectViewHolder {
		RelativeLayout rowLayout;
		ImageView image;
		TextView titleView;
	}
}
