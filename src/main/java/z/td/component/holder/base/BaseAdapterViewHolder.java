/*
 * A holder whose data is a list, shown through a list adapter owned by the inner adapter holder.
 * The adapter is built the first time refreshView runs, unless setAdapter supplied one. After
 * that, each refresh only swaps the data and notifies. The adapter's hooks call back into this
 * class, so subclasses control holder creation, reuse, view types and headers here, or through an
 * optional IHoderCreater. The loading and content hooks tie the ZShow state view to whether the
 * list is empty.
 */
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import z.td.component.holder.BoxAdapterHolder;
import z.td.component.holder.listener.IHoderCreater;

// 适配器
public abstract class BaseAdapterViewHolder<Data, ADAPTERHOLDER extends BoxAdapterHolder> extends
		BaseViewHolder<List<Data>, ADAPTERHOLDER> {

	/**
	 * Created lazily in refreshView or set through setAdapter, then reused for every later
	 * refresh.
	 */
	private PullListViewAdapter<Data> mAdapter;
	/**
	 * When set, it builds row holders instead of getHolder, both in the adapter and in
	 * canMultiplexing.
	 */
	private IHoderCreater<Data> mCreater;

	public BaseAdapterViewHolder(Context context) {
		super(context);
	}

	public BaseAdapterViewHolder(Context context, IHoderCreater<Data> creater) {
		super(context);
		this.mCreater = creater;
	}

	@Override
	protected View initView() {
		// An adapter given through setAdapter, or else an empty placeholder one, is set when the
		// view is first built, so the list is never adapter-less before the data arrives.
		View view = super.initView();
		holder.setAdapter(mAdapter != null ? mAdapter : new SimpleAdapter<Data>(mContext, Collections.<Data> emptyList()));
		return view;
	}

	@Override
	protected void refreshView() {
		if (mAdapter == null) {
			// The anonymous adapter keeps none of its own policy; every hook defers to this
			// holder, so overriding these methods here changes the list.
			mAdapter = new PullListViewAdapter<Data>(mContext, getData()) {

				@Override
				protected boolean canMultiplexing(int position, BaseHolder<Data> tag) {
					return BaseAdapterViewHolder.this.canMultiplexing(position, tag);
				}

				@Override
				protected BaseHolder<Data> getHolder(int position) {
					if (mCreater != null) {
						return mCreater.getHolder(position);
					}
					return BaseAdapterViewHolder.this.getHolder(position);
				}

				@Override
				public int getViewTypeCount() {
					return BaseAdapterViewHolder.this.getHolderTypeCount();
				}

				@Override
				public int getItemViewType(int position) {
					return BaseAdapterViewHolder.this.getHolderType(position);
				}

				@Override
				public long getHeaderId(int position) {
					return BaseAdapterViewHolder.this.getHeaderId(position);
				}

				@Override
				public View getHeaderView(int position, View convertView, ViewGroup parent) {
					return BaseAdapterViewHolder.this.getHeaderView(position, convertView, parent);
				}
			};
			holder.setAdapter(mAdapter);
		} else {
			// From the second refresh on, only the data and a notify change, so rows keep their
			// adapter and recycling.
			mAdapter.setData(getData());
			mAdapter.notifyDataSetChanged();
		}
	}

	protected boolean canMultiplexing(int position, BaseHolder<Data> tag) {
		if (mCreater != null) {
			// Builds a throwaway holder just to compare runtime classes. If position 3 would get a
			// TextHolder but the recycled tag is an ImageHolder, it returns false and a fresh
			// holder is created.
			return mCreater.getHolder(position).getClass().equals(tag.getClass());
		}
		return getHolder(position).getClass().equals(tag.getClass());
	}

	protected abstract BaseHolder<Data> getHolder(int position);

	protected long getHeaderId(int position) {
		// Returning the same id for every position puts all rows under one header group.
		return 0;
	}

	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		return null;
	}

	public void notifyDataSetChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	public void notifyDataSetChangedForce(boolean isDay) {
		if (mAdapter != null) {
			// Acts only once an adapter exists. The force notify marks the displayed holders
			// invalid so rows are rebuilt, and the day flag is then passed to the state view.
			getViewHolderIntance().reclaimViews(new ArrayList<>());
			mAdapter.notifyDataSetChangedForce();
			onDismodeChange(isDay);
		}
	}

	public void notifyDataSetInvalidated() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetInvalidated();
		}
	}

	public PullListViewAdapter<Data> getAdapter() {
		return mAdapter;
	}

	public BaseAdapterViewHolder<?, ?> setAdapter(PullListViewAdapter<Data> adapter) {
		// Attaches at once through the inner holder, which the BaseViewHolder constructor has
		// already created; refreshView then reuses this adapter instead of building one.
		this.mAdapter = adapter;
		holder.setAdapter(adapter);
		return this;
	}

	// ********************* ZShowable

	@Override
	protected boolean isShowLoadingView() {
		List<Data> data = getData();
		// A null or empty list counts as still loading.
		return data == null || data.isEmpty();
	}

	@Override
	protected void hideContentView() {
		super.hideContentView();
		// BaseHolder.setData with a non-null empty list still calls refreshView. So setStateEmpty,
		// setStateError and setStateNoNetwork empty the adapter too.
		setData(Collections.<Data> emptyList());
	}

	// end ************************* ZShowable

	// Holder 复用
	// 适配器模式下返回多个类型的holder 0 - n


	/**
	 * @return 返回适配器中holder类型的个数，默认只有一个
	 */
	protected int getHolderTypeCount() {
		// Must stay in step with getHolderType, which has to return values from 0 to this count
		// minus 1, as BaseAdapter requires.
		return 1;
	}

	/**
	 * 根据位置返回holder的类型，默认为0
	 * @param position
	 *            在适配器中的位置
	 * @return holder的类型
	 */

	protected int getHolderType(int position) {
		// With the defaults, every row is type 0 of a single type.
		return 0;
	}

}
