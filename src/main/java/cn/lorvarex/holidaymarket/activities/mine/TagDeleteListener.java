/*
 * Removes the tag at the position stored when its row was bound, then tells the adapter to redraw
 * the list.
 */
package cn.lorvarex.holidaymarket.activities.mine;

import android.view.View;

class TagDeleteListener implements View.OnClickListener{
    final TagListAdapter adapter;
    private final int position;
    TagDeleteListener(TagListAdapter adapter,int position){
        this.adapter=adapter;
        this.position=position;
    }
    @Override
    public void onClick(View v) {
        adapter.tags.remove(this.position);
        adapter.notifyDataSetChanged();
    }
}
