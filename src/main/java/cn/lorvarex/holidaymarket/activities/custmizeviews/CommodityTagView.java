/*
 * A tag chip inflated from listitem_tag: setTagContent sets its text and picks one of three
 * background colours from a seed, and setOnDeleteClickListener shows the delete button and wires
 * it.
 */
package cn.lorvarex.holidaymarket.activities.custmizeviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;
import cn.lorvarex.holidaymarket.util.ViewUtils;

public class CommodityTagView extends RelativeLayout {
	private TextView tagText;
	private LinearLayout tagBackground;
	private Button deleteButton;

	/**
	 * Colour resource ids, resolved to colour values in setTagContent.
	 */
	private int[] tagColors = { R.color.bg_color_blue_tag, R.color.bg_color_green_tag, R.color.bg_color_red_tag };

	public CommodityTagView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.listitem_tag, this, true);
		bindViews();
	}

	public CommodityTagView(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		LayoutInflater.from(context).inflate(R.layout.listitem_tag, this, true);
		bindViews();
	}

	public CommodityTagView(Context context, AttributeSet attrSet, int defStyle) {
		super(context, attrSet, defStyle);
		LayoutInflater.from(context).inflate(R.layout.listitem_tag, this, true);
		bindViews();
	}

	public void setTagContent(String content, int seed) {
		tagText.setText(content);
		// The seed picks a colour by remainder; seed 7 gives 7 % 3 = 1, the green entry.
		int tagIndex = seed % tagColors.length;
		int tagColorId = tagColors[tagIndex];
		tagBackground.setBackgroundColor(this.getContext().getResources().getColor(tagColorId));
	}

	/**
	 * A null listener is ignored and the button keeps its current visibility.
	 */
	public void setOnDeleteClickListener(OnClickListener listener) {
		if (deleteButton != null && listener != null) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(listener);
		}
	}

	/**
	 * Must run after inflation, since the ids are looked up among the inflated children.
	 */
	private void bindViews() {
		tagBackground = (LinearLayout) findViewById(R.id.ll_tag_bg);
		ViewUtils.applyBackground((LinearLayout) findViewById(R.id.ll_litag_bg));
		tagText = (TextView) findViewById(R.id.tv_tag_content);
		deleteButton = (Button) findViewById(R.id.btn_tag_delete);
	}
}
