/*
 * Shows a list of string resources in a popup just below an anchor view. The window that is shown
 * is the inner popup field, not this PopupWindow itself, and its ListView is filled by
 * TextAdapter. showWithTextIds and showPopup push the current ids into the adapter, set up the
 * window and measure its content. They then place it centred on the anchor, clamped to a 5-pixel
 * screen margin. A row tap goes through ItemClickHandler, which hides the popup and reports the
 * id; TouchDismissListener closes it on outside touches.
 */
package cn.lorvarex.holidaymarket.activities.rlymessage.popup;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lorvarex.holidaymarket.R;

public class QuickPopup extends PopupWindow {
	private Drawable background = null; // 背景
	private View anchor; // 依附的view
	private View contentView;
	/**
	 * This is the window that is actually shown and dismissed; ItemClickHandler and
	 * TouchDismissListener reach it through owner.
	 */
	PopupWindow popup;
	private TextAdapter adapter;
	private ListView listView;
	private Context context;
	private WindowManager windowManager;

	/**
	 * These ids are shared by reference with the adapter on each showPopup call, and row positions
	 * index into them.
	 */
	int[] textIds = null;


	private AdapterView.OnItemClickListener itemClickListener = new ItemClickHandler(this);
	

	/**
	 * A null argument keeps the previous ids, so the popup reopens with the last list.
	 */
	public void showWithTextIds(int[] xs) {
		if(xs != null) {
			this.textIds = xs;
		}
	    this.showPopup();
	}
	
	public QuickPopup(View apZhi) {
		super(apZhi);
		anchor = apZhi;
		popup = new PopupWindow(apZhi.getContext());
		popup.setTouchInterceptor(new TouchDismissListener(this));
		context = apZhi.getContext();
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater i = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = (ViewGroup) i.inflate(R.layout.quick_popo_right, null); //加载弹窗Layout
		// textIds is still null here, so the list starts with zero rows until showPopup supplies
		// ids.
		adapter = new TextAdapter(textIds);
		listView = (ListView) contentView.findViewById(R.id.listview);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		setContentView(contentView);
	}
	
	public ListView getListView() {
		return listView;
	}
	
	/** 弹窗显示在控件下方 */
	public void showPopup() {
		// Handing the ids to the adapter before showing makes changes from setTextIds or
		// showWithTextIds visible.
		if (adapter != null) {
			adapter.updateTextIds(textIds);
			adapter.notifyDataSetChanged();
		} else {
			adapter = new TextAdapter(textIds);
		}
		configurePopup();
		// 取得景观对象的位置
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);
		
		Rect anchorRect = new Rect(location[0], location[1],
		        location[0] + anchor.getWidth(), location[1]
		                + anchor.getHeight());
		
		contentView
		        .setLayoutParams(new ViewGroup.LayoutParams(
		                ViewGroup.LayoutParams.WRAP_CONTENT,
		                ViewGroup.LayoutParams.WRAP_CONTENT));
		
		// Measuring here gives the content width before the window exists, and the placement below
		// needs that width.
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
		        ViewGroup.LayoutParams.WRAP_CONTENT);
		int contentViewW = contentView.getMeasuredWidth();
		
		int width = windowManager.getDefaultDisplay().getWidth();
		int dist = width - contentViewW;
		int xPos = dist;
		int yPos = anchorRect.bottom;
		// 这里定义他在屏幕中间
		int x = location[0] + (anchor.getWidth() - contentViewW) / 2;
		if (x < 5) {
			x = 5;
		}
		// If the content is wider than the screen minus 10, this clamp runs last and x can end up
		// below 5.
		if (x > width - contentViewW - 5) {
			x = width - contentViewW - 5;
		}
		xPos = x;
		// yPos is the anchor's bottom edge, so the popup's top-left corner sits right under the
		// anchor.
		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}
	
	/** 隐藏弹窗 */
	public void hidePopup() {
		// Nothing happens when the popup is null or already hidden, so calling this more than once
		// does no harm.
		if (popup != null && popup.isShowing()) {
			popup.dismiss();
		}
	}

	@SuppressWarnings("deprecation")
	protected void configurePopup() {
		if (contentView == null) {
			throw new IllegalStateException("需要为弹窗设置布局");
		}
		if (background == null) {
			popup.setBackgroundDrawable(new BitmapDrawable()); // 设置一个空白背景
		} else {
			popup.setBackgroundDrawable(background); // 设置背景资源
		}
		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置宽度
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT); // 设置高度
		popup.setTouchable(true); // 能否被点击
		// With focusable and outside-touchable set, touches outside arrive at the interceptor as
		// ACTION_OUTSIDE, and TouchDismissListener acts on those.
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);
		popup.setContentView(contentView); // 设置内容视图
	}

	/**
	 * 文本适配器
	 */
	class TextAdapter extends BaseAdapter {
		/**
		 * This holds the array reference it was given, not a copy; null or empty means zero rows.
		 */
		private int[] textIds = null;
		public TextAdapter(int[] xs) {
			this.textIds = xs;
		}
		
		/** 修改文本资源 */
		public void updateTextIds(int[] xs) {
			if(this.textIds != null) {
				this.textIds = null;
			} 
			textIds = xs;
		}


		public int getCount() {
			return ((textIds == null) || (textIds.length == 0) ? 0
			        : textIds.length);
		}

		public Object getItem(int arg0) {
			if (textIds == null || textIds.length == 0) {
				return null;
			}
			// The position wraps by the array length, e.g. position 5 with 3 ids returns
			// textIds[2]; getItemId wraps the same way.
			return textIds[arg0 % textIds.length];
		}

		public long getItemId(int arg0) {
			if (textIds == null || textIds.length == 0) {
				return 0;
			}
			return arg0 % textIds.length;
		}

		public View getView(int arg0, View arg1, ViewGroup arg2) {
			ViewHolder holder = null;
			if (arg1 == null
			        || (arg1 != null && arg1.getTag() == null)) {
				LayoutInflater inflater = (LayoutInflater) context
				        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				arg1 = inflater.inflate(R.layout.pop_list_item,
				        null);
				holder = new ViewHolder();
				holder.label = (TextView) arg1.findViewById(R.id.pop_right);
				arg1.setTag(holder);
			} else {
				holder = (ViewHolder) arg1.getTag();
			}
			// Each id is looked up through the context, so every entry must be a valid string
			// resource id.
			holder.label.setText(context.getText(this.textIds[arg0]));
			return arg1;
		}

		private class ViewHolder {
			TextView label;
		}
	}

	/**
	 * The callback receives the tapped row's resource id after the popup has already been
	 * dismissed.
	 */
	public interface ItemSelectListener {
		public void onItemSelected(int textId);
	}
	
	ItemSelectListener listener;

	public int[] getTextIds() {
    	return textIds;
    }

	/**
	 * The new ids take effect on the next showPopup, which passes the array to the adapter.
	 */
	public void setTextIds(int[] textIds) {
    	this.textIds = textIds;
    }

	public ItemSelectListener getListener() {
    	return listener;
    }

	public void setListener(ItemSelectListener listener) {
    	this.listener = listener;
    }

}
