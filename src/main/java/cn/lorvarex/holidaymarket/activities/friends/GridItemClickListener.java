/*
 * Avatar tap handler from FriendGridAdapter: it makes the tapped cell's container visible and
 * attaches a five-second fade-in from fully transparent to opaque.
 */
package cn.lorvarex.holidaymarket.activities.friends;

import android.view.View;
import android.view.animation.AlphaAnimation;

class GridItemClickListener implements View.OnClickListener {

    final FriendGridAdapter adapter;

    private final FriendGridAdapter.GridViewHolder holder;

    GridItemClickListener(FriendGridAdapter adapter, FriendGridAdapter.GridViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        holder.container.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        // Alpha goes from 0 to 1 over 5000 ms. setAnimation only attaches the animation, which
        // then runs when the container is next drawn.
        anim.setDuration(5000);
        holder.container.setAnimation(anim);
        holder.container.setVisibility(View.VISIBLE);
    }

}
