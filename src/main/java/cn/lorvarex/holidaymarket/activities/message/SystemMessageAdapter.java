/*
 * Adapter for system-message rows built from Comment2 entries. Each row shows a nickname, time,
 * message text and an avatar that Universal Image Loader loads asynchronously, with memory and
 * disk caching and EXIF orientation applied. The avatar here gets a small 10-pixel corner radius.
 * Views are inflated once per row and recycled through a holder kept in the view tag. The list
 * passed in is stored without copying, so it must be non-null.
 */
package cn.lorvarex.holidaymarket.activities.message;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.model.Comment2;
import cn.lorvarex.holidaymarket.util.ViewUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    protected DisplayImageOptions imageOptions;
    private List<Comment2> items = new ArrayList<Comment2>();

    public SystemMessageAdapter(FragmentActivity activity, LayoutInflater inflater,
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
        // The position is the id, so an item's id changes as the list shifts.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;

        // First use of a row: inflate listitem_sys_msg, apply ViewUtils background styling to its
        // content layout and cache the four child views in a holder tag.
        if(convertView == null){
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.listitem_sys_msg, null);
            ViewUtils.applyBackground((RelativeLayout)convertView.findViewById(R.id.rl_sys_msg_content));
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_sys_msg_name);
            vh.avatarView = (ImageView) convertView.findViewById(R.id.iv_sys_msg_avatar);
            vh.timeView = (TextView) convertView.findViewById(R.id.tv_sys_msg_time);
            vh.messageView = (TextView) convertView.findViewById(R.id.tv_sys_msg_words);

            convertView.setTag(vh);
        }
        else{
            // A recycled row already has its holder, so no view lookups happen.
            vh = (ViewHolder) convertView.getTag();
        }

        Comment2 item = items.get(position);
        // Null entries return null in place of a row view.
        if(item!=null && vh!=null){
            vh.nameView.setText(item.getTargetNickName());
            vh.timeView.setText(item.getTime());
            vh.messageView.setText(item.getContent());

            // Rebuilt on each bind. Stub, empty and error drawables cover loading, a missing URL
            // and a failed load, and corners are rounded by 10 pixels.
            DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.ic_stub)
                    .showImageForEmptyUri(R.drawable.ic_empty)
                    .showImageOnFail(R.drawable.ic_error)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .displayer(new RoundedBitmapDisplayer(10)).build();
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
