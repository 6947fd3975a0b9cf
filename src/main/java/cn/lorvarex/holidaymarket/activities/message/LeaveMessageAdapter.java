/*
 * Adapter that binds Comment2 entries to left-message rows. Each row shows the target's nickname,
 * time, content and an avatar that Universal Image Loader loads asynchronously and caches in
 * memory and on disk. Rows are inflated once and then recycled, with a holder stored as the view
 * tag so that binding skips findViewById. The caller's list is kept by reference, not copied, so
 * later changes to it only show after notifyDataSetChanged.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.Comment2;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class LeaveMessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    protected DisplayImageOptions imageOptions;
    /**
     * Replaced by the constructor argument, which must be non-null because getCount calls size()
     * on it.
     */
    private List<Comment2> items = new ArrayList<Comment2>();

    public LeaveMessageAdapter(FragmentActivity activity, LayoutInflater inflater,
                               List<Comment2> items) {
        super();
        this.inflater = inflater;
        this.context = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // No view to recycle: inflate the row, style its background through ViewUtils and cache
        // the child views in a holder set as the tag.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_leave_msg, null);
            ViewUtils.applyBackground((LinearLayout)convertView.findViewById(R.id.ll_leave_msg_bg));
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_leavemsg_name);
            vh.avatarView = (ImageView) convertView.findViewById(R.id.iv_leavemsg_avatar);
            vh.timeView = (TextView) convertView.findViewById(R.id.tv_leavemsg_time);
            vh.messageView = (TextView) convertView.findViewById(R.id.tv_leavemsg_msg);

            convertView.setTag(vh);
        }
        else{
            // Recycled rows carry the holder that was set when this adapter inflated them.
            vh = (ViewHolder) convertView.getTag();
        }

        Comment2 item = items.get(position);
        // A null item yields a null view instead of a row.
        if(item!=null && vh!=null){
            vh.nameView.setText(item.getTargetNickName());
            vh.timeView.setText(item.getTime());
            vh.messageView.setText(item.getContent());

            // Built on each bind. The 500-pixel corner radius is more than half the side of any
            // avatar under 1000 pixels, so such avatars are drawn fully round.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_stub)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.ic_error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(500)).build();
            ImageLoader.getInstance().displayImage(item.getTargetAvatar(), vh.avatarView, imageOptions);

        }
        else
            return null;

        return convertView;
    }

    private class ViewHolder {
        TextView nameView;
        ImageView avatarView;
        TextView messageView;
        TextView timeView;
    }
}
