/*
 * Shows adapter-backed data in a swipe-menu list, where swiping a row reveals menu items.
 * getViewHolder builds the box, keeps its root as mSlipListView and runs init. init removes the
 * row divider and installs a default creator that gives each menu one delete item. setMenuCreator
 * can later replace that default. The other setters pass listeners straight to the list, so item
 * positions arrive with no header offset applied.
 */
package z.td.component.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.AdapterView;

import z.td.R;
import z.td.component.holder.base.BaseAdapterViewHolder;
import z.td.component.holder.listener.IHoderCreater;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.swipemenu.OnMenuItemClickListener;
import z.td.component.view.swipemenu.SwipeMenu;
import z.td.component.view.swipemenu.SwipeMenuCreator;
import z.td.component.view.swipemenu.SwipeMenuItem;
import z.td.component.view.swipemenu.SwipeMenuListView;

public abstract class SlipListViewHolder<Data> extends
		BaseAdapterViewHolder<Data, BoxSwipeMenuListViewHolder> {
	private SwipeMenuListView mSlipListView;

	public SlipListViewHolder(Context context) {
		super(context);
	}

	public SlipListViewHolder(Context context, IHoderCreater<Data> creater) {
		super(context, creater);
	}

	@Override
	protected BoxSwipeMenuListViewHolder getViewHolder() {
		BoxSwipeMenuListViewHolder boxSwipeMenuListViewHolder = new BoxSwipeMenuListViewHolder(
				mContext);
		mSlipListView = (SwipeMenuListView) boxSwipeMenuListViewHolder
				.getRootView();

		// init has to come after the assignment above, since it configures mSlipListView.
		init();
		return boxSwipeMenuListViewHolder;
	}

	private void init() {

		mSlipListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		// A transparent drawable with zero height leaves no gap between rows.
		mSlipListView.setDividerHeight(0);

		SwipeMenuCreator creator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				deleteItem.setWidth(ResourceUtil.dip2px(90));
				deleteItem.setIcon(R.drawable.my_main_sliplistview_menu_del);
				menu.addMenuItem(deleteItem);
			}
		};

		// Installed through the public setter, so a later setMenuCreator call replaces this
		// default.
		setMenuCreator(creator);
	}

	/**
	 * Needs getViewHolder to have run, because these setters read mSlipListView directly.
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener){
		mSlipListView.setOnItemClickListener(onItemClickListener);
	}
	public void setOnItemLongClickListener(
			AdapterView.OnItemLongClickListener listener) {
		mSlipListView.setOnItemLongClickListener(listener);
	}
	
	public void setMenuCreator(SwipeMenuCreator creator){
		mSlipListView.setMenuCreator(creator);
	}
	
	public void setOnMenuItemClickListener(OnMenuItemClickListener listener){
		mSlipListView.setOnMenuItemClickListener(listener);
	}
}
