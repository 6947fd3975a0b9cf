/*
 * Shows a list of tag strings as CommodityTagView rows. Each row has a delete control wired to a
 * TagDeleteListener, which removes from this adapter's tags field and calls notifyDataSetChanged.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.lorvarex.holidaymarket.activities.custmizeviews.CommodityTagView;
import cn.lorvarex.holidaymarket.util.ImageLoader;
import cn.lorvarex.holidaymarket.util.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TagListAdapter extends BaseAdapter{
    /**
     * Package-private so TagDeleteListener can remove entries. The constructor replaces this
     * initial empty list with the one passed in.
     */
    List<String> tags=new ArrayList<String>();
    private LayoutInflater inflater;
    private Activity activity;
    /**
     * Default image display options from ImageLoader, fetched once at construction.
     */
    protected DisplayImageOptions imageLoader;

    public TagListAdapter(Activity activity,LayoutInflater inflater,List<String> tags){
        this.inflater=inflater;
        this.activity=activity;
        this.tags=tags;
        this.imageLoader= ImageLoader.getDefaultOptions();
    }
    @Override
    public int getCount() {
        return this.tags.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.log("GoodsFromFriendListAdapter getView");
        TagViewHolder holder;
        // The first time a row is needed, a CommodityTagView is built in code instead of inflated,
        // and the holder is stored on it for reuse.
        if(convertView==null){
            holder = new TagViewHolder();
            CommodityTagView commodityTagView=new CommodityTagView(activity);
            holder.tagView=commodityTagView;
            commodityTagView.setTag(holder);
            convertView=commodityTagView;
        }else{
            holder = (TagViewHolder) convertView.getTag();
        }
        // A blank tag hides the view for that row.
        if(StringUtils.isBlank(tags.get(position))){
            convertView.setVisibility(View.GONE);
        }else{
            convertView.setVisibility(View.VISIBLE);
            holder.tagView.setTagContent(tags.get(position),position);
            // A new delete listener is set on every bind so it carries this row's current
            // position.
            holder.tagView.setOnDeleteClickListener(new TagDeleteListener(this, position));
        }
        return convertView;
    }
    private class TagViewHolder{
        CommodityTagView tagView;
    }
}
