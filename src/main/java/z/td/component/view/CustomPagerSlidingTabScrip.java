/*
 * A horizontally scrolling tab strip kept in step with a ViewPager: it builds one child per
 * adapter page inside an inner horizontal LinearLayout, either a plain TextView or, when the
 * adapter is a FragmentViewPagerDrawableAdatper, an inflated layout whose child 0 is an ImageView
 * and child 1 the title TextView. setViewPager installs the private PageListener on the pager,
 * which records the page position and swipe fraction, scrolls the strip, invalidates so onDraw can
 * slide the indicator between the current and next tab, and forwards every event to
 * delegatePageListener. notifyDataSetChanged rebuilds the tabs, reapplies styles and queues a
 * one-shot layout callback that scrolls to the current page. The selected tab is tracked by
 * lastPosition, which setSelectTabColor updates and the saved instance state carries.
 */
package z.td.component.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import z.td.R;
import z.td.component.constant.Broadcast;
import z.td.component.holder.adapter.FragmentViewPagerDrawableAdatper;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;

public class CustomPagerSlidingTabScrip extends HorizontalScrollView {
	/**
	 * One-entry attribute arrays, so index 0 of each obtained TypedArray is the platform textSize
	 * or textColor.
	 */
	private static final int[] ATTRS = new int[] { android.R.attr.textSize, };
	private static final int[] ATTRS2 = new int[] { android.R.attr.textColor, };
	private LinearLayout tabsContainer;
	private ViewPager pager;
	private String pageName;
	/**
	 * Page count taken at the last notifyDataSetChanged; onDraw and scrollToChild return early
	 * when it is 0.
	 */
	private int tabCount;
	/**
	 * Index of the tab that gets double weight in expanded mode; -1 matches no tab because indices
	 * start at 0.
	 */
	private int specialWeightPosition = -1;

	/**
	 * Written by onPageScrolled: the page to the left of the swipe and the fraction (0 up to but
	 * excluding 1) of the way toward the next page, which onDraw uses to blend the indicator
	 * position.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;
	private RectF rectF = new RectF();
	/**
	 * Lets the expanded-width check in onMeasure run once per notifyDataSetChanged.
	 */
	private boolean checkedTabWidths = false;

	private int indicatorAlpha = 0xFF;
	private int indicatorColor = 0xFFFF8833;// 此处选中颜色
	/**
	 * Null paints the indicator in the solid indicatorColor; otherwise onDraw builds a horizontal
	 * gradient across the indicator.
	 */
	private Integer indicatorColorEnd = null;
	private int underlineColor = 0x1A000000; // 分割线颜色
	private int dividerColor = 0x1A000000;// 右边分割线颜色
	private boolean shouldExpand = false;
	private boolean textAllCaps = true;
	/**
	 * These defaults are in dp (tabTextSize in sp) and the constructor converts them to pixels;
	 * attribute values and all setters are already pixels.
	 */
	private int scrollOffset = 52;
	private int indicatorHeight = 8;
	private int underlineHeight = 1;
	private int dividerPadding = 12;
	private boolean isdrawdivider = true;
	private int tabPadding = 24;
	private int defaulttabPadding = 5;
	private int dividerWidth = 1;
	private int tabTextSize = 12;
	/**
	 * Not converted on its own: the constructor copies it from tabTextSize after each read of the
	 * text size.
	 */
	private int tabTextSizeSelect = 12;
	private int tabTextColor = 0xFF666666;
	private int tabTextColorSelect = 0xFF666666;
	private Typeface tabTypeface = null;
	private int tabTypefaceStyle = Typeface.NORMAL;
	/**
	 * Last target of the default scroll path, so scrollTo is called only when the target moves.
	 */
	private int lastScrollX = 0;
	/*
	 * 记录已选中项目的按钮
	 */
	private int lastPosition = 0;
	private int tabBackgroundResId = 0x3f020004;
	private boolean isCompactItemLayout = false;
	/**
	 * Fixed pixel sizes worked out in the constructor from 30dp, 28dp and 3dp: the gap between
	 * compact tabs, the widest indicator, and the drawn indicator height.
	 */
	private final int tabItemSpacing;
	private final int finalIndicatorWidth;
	private final int finalIndicatorHeight;
	/**
	 * Read only in updateTabStyles for icon tabs: it shows or hides child 0 and switches the title
	 * gravity between CENTER_HORIZONTAL and CENTER.
	 */
	private boolean isVisibility = true;// 用于判断是否显示图片
	/**
	 * Controls the bottom underline; when false, tapping the already selected text tab also sends
	 * REFRESH_HEADLINE.
	 */
	private boolean isDrawLine = true;
	/**
	 * Passed as the smooth-scroll flag to setCurrentItem when a tab is tapped.
	 */
	private boolean doScroll = true;
	/**
	 * Switches scrollToChild to the visibility-based path, which casts each tab to TextView and so
	 * needs text tabs.
	 */
	private boolean isScrollType = false;

	private OnItemListener mOnItemListener;
	/**
	 * Receives every pager event after this strip has handled it, because setViewPager takes the
	 * pager's single listener slot.
	 */
	public ViewPager.OnPageChangeListener delegatePageListener;
	private final PageListener pageListener = new PageListener();
	private Paint rectPaint;
	private Paint dividerPaint;
	private LinearGradient shader;

	/**
	 * Shared LayoutParams instances: wrap-content, weight 1 with width 0, and weight 2 with width
	 * 0 for specialWeightPosition.
	 */
	private LinearLayout.LayoutParams defaultTabLayoutParams;
	private LinearLayout.LayoutParams expandedTabLayoutParams;
	private LinearLayout.LayoutParams specialExpandedTabLayoutParams;
	private LinearLayout.LayoutParams headTabLayoutParams;

	public interface OnItemListener {
		public void onItemClick();
	}

	public void setPageName(String pageName) {
		this.pageName = pageName;
	}

	public void setOnItemListener(OnItemListener itemListener) {
		mOnItemListener = itemListener;
	}

	public CustomPagerSlidingTabScrip(Context context) {
		this(context, null);
	}

	public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomPagerSlidingTabScrip(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		// Fill-viewport stretches the inner container to the strip's width when the tabs are
		// narrower; willNotDraw is cleared so onDraw, which paints the underline, indicator and
		// dividers, is called.
		setFillViewport(true);
		setWillNotDraw(false);

		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		tabsContainer.setGravity(Gravity.CENTER);
		tabsContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(tabsContainer);

		DisplayMetrics dm = getResources().getDisplayMetrics();
		// Conversion runs before any attribute read, so attribute values override the converted
		// defaults rather than the reverse.
		scrollOffset = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, scrollOffset, dm);
		indicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, indicatorHeight, dm);
		underlineHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, underlineHeight, dm);
		dividerPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerPadding, dm);
		tabPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, tabPadding, dm);
		defaulttabPadding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, defaulttabPadding, dm);
		dividerWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dividerWidth, dm);
		tabTextSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, tabTextSize, dm);
		tabItemSpacing = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, dm);
		finalIndicatorWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 28, dm);
		finalIndicatorHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 3, dm);
		// Falls back to the converted default text size when the platform textSize attribute is
		// absent.
		TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
		tabTextSize = a.getDimensionPixelSize(0, tabTextSize);
		tabTextSizeSelect = tabTextSize;
		a.recycle();

		TypedArray textA = context.obtainStyledAttributes(attrs, ATTRS2);
		tabTextColor = textA.getColor(0, tabTextColor);
		textA.recycle();

		// Indices are positions within R.styleable.CustomPagerSlidingTabScrip, so reordering that
		// declaration changes what each read returns.
		a = context.obtainStyledAttributes(attrs,
				R.styleable.CustomPagerSlidingTabScrip);
		underlineColor = a.getColor(1, underlineColor);
		dividerColor = a.getColor(2, dividerColor);
		underlineHeight = a.getDimensionPixelSize(4, underlineHeight);
		dividerPadding = a.getDimensionPixelSize(5, dividerPadding);
		isdrawdivider = a.getBoolean(6, isdrawdivider);
		tabPadding = a.getDimensionPixelSize(7, tabPadding);
		tabBackgroundResId = a.getResourceId(9, tabBackgroundResId);
		shouldExpand = a.getBoolean(10, shouldExpand);
		scrollOffset = a.getDimensionPixelSize(8, scrollOffset);
		textAllCaps = a.getBoolean(11, textAllCaps);
		tabTextSize = a.getDimensionPixelSize(14, tabTextSize);
		// Resynced because the selected size must start equal to the custom text size just read.
		tabTextSizeSelect = tabTextSize;
		// The custom attribute is read after the platform textColor, so it wins when both are set.
		tabTextColor = a.getColor(12, tabTextColor);
		tabTextColorSelect = a.getColor(13, tabTextColorSelect);
		a.recycle();

		rectPaint = new Paint();
		rectPaint.setAntiAlias(true);
		rectPaint.setStyle(Paint.Style.FILL);
		dividerPaint = new Paint();
		dividerPaint.setAntiAlias(true);
		dividerPaint.setStrokeWidth(dividerWidth);

		defaultTabLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		expandedTabLayoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 1.0f);
		specialExpandedTabLayoutParams = new LinearLayout.LayoutParams(0,
				LayoutParams.MATCH_PARENT, 2.0f);
		headTabLayoutParams = new LinearLayout.LayoutParams(
				(int) ResourceUtil.getDimension(0x3f060000), LayoutParams.MATCH_PARENT);
	}

	/**
	 * lastPosition is taken from the pager before the adapter check; with no adapter the method
	 * throws, but the pager field is already assigned.
	 */
	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		lastPosition = pager.getCurrentItem();
		if (pager.getAdapter() == null) {
			throw new IllegalStateException(
					"ViewPager does not have adapter instance.");
		}
		// Replaces any listener already on the pager; other code should register through
		// setOnPageChangeListener here to keep receiving events.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(
			ViewPager.OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/**
	 * Only tells the adapter; the tabs in this strip are rebuilt by notifyDataSetChanged.
	 */
	public void notifyAdapter() {
		if (null != pager) {
			pager.getAdapter().notifyDataSetChanged();
		}

	}

	/**
	 * Does nothing until setViewPager has run; the adapter's type decides the tab kind for every
	 * page at once.
	 */
	public void notifyDataSetChanged() {
		if (pager == null) {
			return;
		}

		tabsContainer.removeAllViews();
		final PagerAdapter adapter = pager.getAdapter();
		tabCount = adapter.getCount();
		// A shrunk adapter may leave the last selected tab past the end.
		lastPosition = Math.min(lastPosition, Math.max(tabCount - 1, 0));
		for (int i = 0; i < tabCount; i++) {
			if (adapter instanceof FragmentViewPagerDrawableAdatper) {
				addIconTab(i);
			} else {
				addTextTab(i, adapter.getPageTitle(i));
			}

		}
		updateTabStyles();
		// Cleared after styling so the next measure pass reconsiders expanded weights for the new
		// tabs.
		checkedTabWidths = false;
		// A fresh listener is added on every rebuild; each removes itself after its first
		// callback, once tab positions are known.
		getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListenerImpl());
	}

	/**
	 * The click handler runs in a fixed order: the item listener, the refresh broadcast for a
	 * repeat tap, the page change, then the title broadcast built from the captured title.
	 */
	private void addTextTab(final int position, final CharSequence title) {
		TextView tab = new TextView(getContext());
		tab.setText(title);
		tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		tab.setFocusable(true);
		tab.setGravity(Gravity.CENTER);
		tab.setSingleLine();
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemListener != null) {
					mOnItemListener.onItemClick();
				}
				// Compared with lastPosition before setCurrentItem, which is what later updates
				// lastPosition through onPageSelected.
				if (!isDrawLine && (position == lastPosition)) {
					Broadcast.REFRESH_HEADLINE.send();
				}
				pager.setCurrentItem(position, doScroll);
				if (!TextUtils.isEmpty(pageName)) {
					Broadcast.setTitle(getTitle(title));
				}
			}
		});
		if (isCompactItemLayout) {
			tabsContainer.addView(tab, getLayoutParams(position));
		} else {
			tabsContainer.addView(tab);
		}
	}

	/**
	 * The inflated layout must keep an ImageView at child 0 and the TextView at child 1, because
	 * updateTabStyles, onDraw and setSelectTabColor fetch them by index rather than by id.
	 */
	private void addIconTab(final int position) {
		CharSequence title = pager.getAdapter().getPageTitle(position);
		View view = ResourceUtil.inflate(getContext(),R.layout.sliding_tab_layout);
		TextView textView = (TextView) view.findViewById(R.id.text_view);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
		textView.setText(title);
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemListener != null) {
					mOnItemListener.onItemClick();
				}
				pager.setCurrentItem(position, doScroll);
				if (!TextUtils.isEmpty(pageName)) {
					Broadcast.setTitle(getTitle(title));
				}
			}
		});
		if (isCompactItemLayout) {
			tabsContainer.addView(view, getLayoutParams(position));
		} else {
			tabsContainer.addView(view);
		}
	}

	/**
	 * For example pageName "Home" and title "News" give "Home-News"; with an empty or null
	 * pageName the title is returned unchanged.
	 */
	private CharSequence getTitle(CharSequence title) {
		if (!TextUtils.isEmpty(pageName)) {
			return pageName + "-" + title;
		}
		return title;
	}

	/**
	 * A new instance per call: the first tab gets no margin and each later tab a left margin of
	 * tabItemSpacing.
	 */
	private LinearLayout.LayoutParams getLayoutParams(int position) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		if (position > 0)
			params.leftMargin = tabItemSpacing;
		return params;
	}

	/**
	 * In compact mode layout params and padding are left to onLayout; otherwise each tab gets
	 * weights with the small padding or wrap-content with tabPadding. Called by style setters
	 * before any pager is set, the loop is empty and the trailing setSelectTabColor finds no
	 * child, so nothing is styled.
	 */
	private void updateTabStyles() {
		for (int i = 0; i < tabCount; i++) {
			View v = tabsContainer.getChildAt(i);
			if (!isCompactItemLayout) {
				if (shouldExpand) {
					if (i == specialWeightPosition) {
						v.setLayoutParams(specialExpandedTabLayoutParams);
					} else {
						v.setLayoutParams(expandedTabLayoutParams);
					}
					v.setPadding(defaulttabPadding, 0, defaulttabPadding, 0);
				} else {
					v.setLayoutParams(defaultTabLayoutParams);
					v.setPadding(tabPadding, 0, tabPadding, 0);
				}
			}

			// Background is applied to every tab, so setTabBackground takes effect only from the
			// next call here.
			v.setBackgroundResource(tabBackgroundResId);
			if (v instanceof TextView) {
				TextView tab = (TextView) v;
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTypeface(tabTypeface, tabTypefaceStyle);
				tab.setGravity(Gravity.CENTER);
				tab.setTextColor(tabTextColor);
			} else if (v instanceof LinearLayout
					&& pager.getAdapter() instanceof FragmentViewPagerDrawableAdatper) {
				ImageView ima = (ImageView) ((LinearLayout) v).getChildAt(0);
				TextView tab = (TextView) ((LinearLayout) v).getChildAt(1);
				if (isVisibility) {
					((LinearLayout) v).getChildAt(0).setVisibility(View.VISIBLE);
					tab.setGravity(Gravity.CENTER_HORIZONTAL);
				} else {
					((LinearLayout) v).getChildAt(0).setVisibility(View.GONE);
					tab.setGravity(Gravity.CENTER);
				}

				((FragmentViewPagerDrawableAdatper) pager.getAdapter())
						.getPageTitleDrawableId(i, ima, false);
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				tab.setTypeface(tabTypeface, tabTypefaceStyle);
				tab.setTextColor(tabTextColor);
			}
		}
		// Reapplies the selected style, which the loop above has just overwritten for every tab.
		setSelectTabColor(lastPosition);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Tab widths here come from the measure that super has just done.
		final int myWidth = getMeasuredWidth();
		int childWidth = 0;
		final int childCount = tabsContainer.getChildCount();
		for (int i = 0; i < childCount; ++i) {
			final View child = tabsContainer.getChildAt(i);
			childWidth += child.getMeasuredWidth();
		}

		if (isCompactItemLayout) {
			// For example three 100px tabs with 30px spacing give 360; on a 400px strip the
			// container is widened to 400, otherwise it wraps so it can scroll.
			final int totalWidth = childWidth + tabItemSpacing
					* (childCount - 1);

			final ViewGroup.LayoutParams params = tabsContainer
					.getLayoutParams();
			if (totalWidth < myWidth)
				params.width = myWidth;
			else
				params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			tabsContainer.setLayoutParams(params);

		} else if (shouldExpand
				&& MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED
				&& !checkedTabWidths && childWidth > 0 && myWidth > 0) {
			// Weights are reapplied only when the tabs fit; wider tabs keep their current params.
			// setLayoutParams schedules another layout pass.
			if (childWidth <= myWidth) {
				for (int i = 0; i < tabCount; i++) {
					if (i == specialWeightPosition) {
						tabsContainer.getChildAt(i).setLayoutParams(
								specialExpandedTabLayoutParams);
					} else {
						tabsContainer.getChildAt(i).setLayoutParams(
								expandedTabLayoutParams);
					}
				}
			}
			// Set even when the tabs did not fit, so the check is skipped until the next rebuild.
			checkedTabWidths = true;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Every layout pass strips padding and reassigns spacing params in compact mode,
		// overriding what updateTabStyles set, before super positions the children.
		if (isCompactItemLayout) {
			final int childCount = tabsContainer.getChildCount();
			for (int i = 0; i < childCount; ++i) {
				final View child = tabsContainer.getChildAt(i);
				child.setPadding(0, 0, 0, 0);
				child.setLayoutParams(getLayoutParams(i));
			}
		}
		super.onLayout(changed, l, t, r, b);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * offset is the pixel distance into the swipe toward the next tab; positions come from
	 * getLeft, which is 0 until the tabs have been laid out.
	 */
	private void scrollToChild(int position, int offset) {
		if (tabCount == 0) {
			return;
		}
		int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
		if (isScrollType) {
			TextView childAt = (TextView) tabsContainer.getChildAt(position);
			Rect rect = new Rect();
			Rect globalRect = new Rect();

			int scrollX = childAt.getScrollX();
			childAt.getGlobalVisibleRect(globalRect);
			// A false result means none of the tab is on screen, so its left edge plus offset is
			// scrolled to the strip's left.
			if (childAt.getLocalVisibleRect(rect)) {
				if (rect.width() < childAt.getWidth()) {
					if (getScrollX() < newScrollX) {
						LogUtil.$_sys("CustomPagerSlidingTabScrip", childAt.getText() + "左半边可见");
						if (tabsContainer.getChildCount() > position + 1) {
							// Scrolls just far enough for the tab's right edge to meet the strip's
							// right edge, using globalRect.left, a screen coordinate, as the tab's
							// distance from the strip's left; the last tab instead scrolls to its
							// left edge.
							scrollTo(childAt.getWidth() - (getWidth() - globalRect.left) + getScrollX(), 0);
						} else {
							scrollTo(newScrollX, 0);
						}
					} else {
						LogUtil.$_sys("CustomPagerSlidingTabScrip", childAt.getText() + "右半边可见");
						if (position > 0) {
							// The tab is cut at the left: scrolling to the previous tab's right
							// edge brings this tab's left edge to the strip's left.
							scrollTo(tabsContainer.getChildAt(position - 1).getRight(), 0);
						} else {
							scrollTo(tabsContainer.getChildAt(position).getLeft(), 0);
						}
					}
				} else {
					LogUtil.$_sys("CustomPagerSlidingTabScrip", childAt.getText() + "全可见");
				}
			} else {
				LogUtil.$_sys("CustomPagerSlidingTabScrip", childAt.getText() + "不可见");
				scrollTo(newScrollX, 0);
			}
		} else {
			// Keeps scrollOffset of the previous tabs in view except at rest on the first tab. For
			// example tab 2 at left 300, offset 0, scrollOffset 104px gives scrollTo(196).
			if (position > 0 || offset > 0) {
				newScrollX -= scrollOffset;
			}
			if (newScrollX != lastScrollX) {
				lastScrollX = newScrollX;
				scrollTo(newScrollX, 0);
			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Edit mode and an empty strip draw nothing extra, since the indicator needs a current tab
		// child.
		if (isInEditMode() || tabCount == 0) {
			return;
		}
		final int height = getHeight();

		rectPaint.setColor(underlineColor);
		if (isDrawLine) {
			// The underline spans the whole container, which may be wider than the visible strip.
			canvas.drawRect(0, height - underlineHeight,
					tabsContainer.getWidth(), height, rectPaint);
		}

		rectPaint.setColor(indicatorColor);
		View currentTab = tabsContainer.getChildAt(currentPosition);// 获取当前被选中的view
		TextPaint tp = null;
		CharSequence textCurr = null;
		Drawable[] drawables = null;
		// Icon tabs need a ViewGroup with the title TextView at child 1; text tabs are cast
		// directly.
		if (pager.getAdapter() instanceof FragmentViewPagerDrawableAdatper) {
			tp = ((TextView) ((ViewGroup) currentTab).getChildAt(1)).getPaint();
			textCurr = ((TextView) ((ViewGroup) currentTab).getChildAt(1))
					.getText();
			drawables = ((TextView) ((ViewGroup) currentTab).getChildAt(1))
					.getCompoundDrawables();
		} else {
			tp = ((TextView) currentTab).getPaint();
			textCurr = ((TextView) currentTab).getText();
			drawables = ((TextView) currentTab).getCompoundDrawables();
		}
		float textWidth = tp.measureText(textCurr.toString());
		// Width of each ImageSpan's drawable bounds is added, since measureText does not account
		// for embedded images.
		if (textCurr instanceof Spanned) {
			ImageSpan[] spans = ((Spanned) textCurr).getSpans(0,
					textCurr.length(), ImageSpan.class); // 获取span
			if (spans != null) {
				for (ImageSpan span : spans) {
					Rect bounds = span.getDrawable().getBounds();
					textWidth += bounds.right - bounds.left;
				}
			}
		}
		float drawableWidth = 0f;
		if (drawables[2] != null) {
			drawableWidth = drawables[2].getMinimumWidth();
		}
		// The line spans exactly textWidth and ends before any right compound drawable. For
		// example left 100, width 200, text 80 and no drawable give 160 to 240.
		float lineLeft = currentTab.getLeft()// 此left为相对于container的左边的
				+ (currentTab.getWidth() - textWidth - drawableWidth) / 2; // 获得当前view的起点
		float lineRight = currentTab.getRight()
				- (currentTab.getWidth() - textWidth - drawableWidth) / 2
				- drawableWidth;// 获取当前view的终点

		// During a swipe the bounds are blended: offset 0.25 takes 75% of the current tab's ends
		// and 25% of the next tab's, whose bounds ignore compound drawables.
		if (currentPositionOffset > 0f && currentPosition < tabCount - 1) { // 当在滑动的过程中
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);// 获取滑动到另一个按钮view
			TextPaint tpNext = null;
			CharSequence textNext = null;
			if (pager.getAdapter() instanceof FragmentViewPagerDrawableAdatper) {
				tpNext = ((TextView) ((ViewGroup) nextTab).getChildAt(1))
						.getPaint();
				textNext = ((TextView) ((ViewGroup) nextTab).getChildAt(1))
						.getText();

			} else {
				tpNext = ((TextView) nextTab).getPaint();
				textNext = ((TextView) nextTab).getText();
			}
			float textWidthNext = tpNext.measureText(textNext.toString());
			if (textNext instanceof Spanned) {
				ImageSpan[] spans = ((Spanned) textNext).getSpans(0,
						textNext.length(), ImageSpan.class); // 获取span
				if (spans != null) {
					for (ImageSpan span : spans) {
						Rect bounds = span.getDrawable().getBounds();
						textWidthNext += bounds.right - bounds.left;
					}
				}
			}
			float nextTabLeft = nextTab.getLeft()
					+ (nextTab.getWidth() - textWidthNext) / 2;
			float nextTabRight = nextTab.getRight()
					- (nextTab.getWidth() - textWidthNext) / 2;

			lineLeft = (currentPositionOffset * nextTabLeft + (1f - currentPositionOffset)
					* lineLeft);
			lineRight = (currentPositionOffset * nextTabRight + (1f - currentPositionOffset)
					* lineRight);
		}
		// The gradient runs between the final blended ends, so it is rebuilt on every frame.
		shader = indicatorColorEnd == null ? null : new LinearGradient(lineLeft, 0, lineRight, 0,
				indicatorColor, indicatorColorEnd, Shader.TileMode.CLAMP);
		rectPaint.setShader(shader);
		// indicatorHeight only decides whether anything is drawn; the drawn height is
		// finalIndicatorHeight.
		if (indicatorHeight > 0) {
			// 指示器高3dp，宽度最大为finalIndicatorWidth，居中绘制
			if ((lineRight - lineLeft - finalIndicatorWidth) > 0f) {
				// For example an 80px span from 160 with a 56px maximum moves the left edge by 12
				// to 172 and draws 172 to 228.
				lineLeft += (lineRight - lineLeft - finalIndicatorWidth) / 2;
				canvas.drawRect(lineLeft, height - finalIndicatorHeight, lineLeft + finalIndicatorWidth, height, rectPaint);
			} else
				canvas.drawRect(lineLeft, height - finalIndicatorHeight,
						lineRight, height, rectPaint);
		}
		// Cleared so later fills with rectPaint, such as the underline on the next frame, are not
		// gradient-filled.
		rectPaint.setShader(null);

		if (isdrawdivider) {
			dividerPaint.setColor(dividerColor);
			// One divider per gap, at each tab's right edge except the last, inset by
			// dividerPadding at top and bottom.
			for (int i = 0; i < tabCount - 1; i++) {
				View tab = tabsContainer.getChildAt(i);
				canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(),
						height - dividerPadding, dividerPaint);
			}
		}
		super.onDraw(canvas);
	}

	private class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			if (tabCount != 0) {
				// The scroll distance tracks the swipe, for example offset 0.5 on a 200px tab
				// scrolls 100px past the tab's left.
				scrollToChild(
						position,
						(int) (positionOffset * tabsContainer.getChildAt(
								position).getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset,
						positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// When the swipe settles, the strip snaps to the current page with no offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				scrollToChild(pager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
		@Override
		public void onPageSelected(int position) {
			setSelectTabColor(position);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}

	/**
	 * 设置item 颜色，字体
	 */
	private void setSelectTabColor(int position) {
		// The branch is chosen by the type of the previously selected tab. The old tab is reset
		// before the new one is styled, so when both indices match the selected style wins. Any
		// exception, such as a missing child, is swallowed, and finally still records the position
		// and scrolls to it.
		try {
			if (tabsContainer.getChildAt(lastPosition) instanceof TextView) {
				((TextView) tabsContainer.getChildAt(lastPosition))
						.setTextColor(tabTextColor);
				((TextView) tabsContainer.getChildAt(lastPosition))
						.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
				((TextView) tabsContainer.getChildAt(position))
						.setTextColor(tabTextColorSelect);
				((TextView) tabsContainer.getChildAt(position)).setTextSize(
						TypedValue.COMPLEX_UNIT_PX, tabTextSizeSelect);
				((TextView) tabsContainer.getChildAt(lastPosition)).getPaint()
						.setFakeBoldText(false);
				((TextView) tabsContainer.getChildAt(position)).getPaint()
						.setFakeBoldText(true);
			} else if (tabsContainer.getChildAt(lastPosition) instanceof LinearLayout
					&& pager.getAdapter() instanceof FragmentViewPagerDrawableAdatper) {
				ImageView lastIma = (ImageView) ((LinearLayout) tabsContainer
						.getChildAt(lastPosition)).getChildAt(0);// 获取指定tab的图片
				TextView lastTab = (TextView) ((LinearLayout) tabsContainer
						.getChildAt(lastPosition)).getChildAt(1);
				((FragmentViewPagerDrawableAdatper) pager.getAdapter()).getPageTitleDrawableId(lastPosition, lastIma, false);
				lastTab.setTextColor(tabTextColor);
				lastTab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);

				ImageView ima = (ImageView) ((LinearLayout) tabsContainer
						.getChildAt(position)).getChildAt(0);// 获取指定tab的图片
				TextView tab = (TextView) ((LinearLayout) tabsContainer
						.getChildAt(position)).getChildAt(1);

				((FragmentViewPagerDrawableAdatper) pager.getAdapter())
						.getPageTitleDrawableId(position, ima, true);
				tab.setTextColor(tabTextColorSelect);
				tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeSelect);
				
				lastTab.getPaint().setFakeBoldText(false);
				tab.getPaint().setFakeBoldText(true);
			}
		} catch (Exception e) {
		}finally{
			lastPosition = position;
			scrollToChild(lastPosition, 0);
		}
	}

	public void setIndicatorColor(int indicatorColor) {
		this.indicatorColor = indicatorColor;
		invalidate();
	}

	/**
	 * With an end colour the indicator is a gradient from the indicator colour to it; null gives
	 * the plain colour.
	 */
	public void setIndicatorColorEnd(Integer indicatorColorEnd) {
		this.indicatorColorEnd = indicatorColorEnd;
		invalidate();
	}

	public void setIndicatorColorResource(int resId) {
		this.indicatorColor = getResources().getColor(resId);
		invalidate();
	}

	public int getIndicatorColor() {
		return this.indicatorColor;
	}

	/**
	 * A positive value only enables the indicator; its drawn height stays finalIndicatorHeight.
	 */
	public void setIndicatorHeight(int indicatorLineHeightPx) {
		this.indicatorHeight = indicatorLineHeightPx;
		invalidate();
	}

	public int getIndicatorHeight() {
		return indicatorHeight;
	}

	public void setUnderlineColor(int underlineColor) {
		this.underlineColor = underlineColor;
		invalidate();
	}

	public void setUnderlineColorResource(int resId) {
		this.underlineColor = getResources().getColor(resId);
		invalidate();
	}

	public int getUnderlineColor() {
		return underlineColor;
	}

	public void setDividerColor(int dividerColor) {
		this.dividerColor = dividerColor;
		invalidate();
	}

	public void setDividerColorResource(int resId) {
		this.dividerColor = getResources().getColor(resId);
		invalidate();
	}

	public void setDrawDivider(boolean isdrawdivider) {
		this.isdrawdivider = isdrawdivider;
		requestLayout();
	}

	public int getDividerColor() {
		return dividerColor;
	}

	public void setUnderlineHeight(int underlineHeightPx) {
		this.underlineHeight = underlineHeightPx;
		invalidate();
	}

	public int getUnderlineHeight() {
		return underlineHeight;
	}

	public void setDividerPadding(int dividerPaddingPx) {
		this.dividerPadding = dividerPaddingPx;
		invalidate();
	}

	public int getDividerPadding() {
		return dividerPadding;
	}

	/**
	 * Used from the next scrollToChild on the default path; the strip is not re-scrolled here.
	 */
	public void setScrollOffset(int scrollOffsetPx) {
		this.scrollOffset = scrollOffsetPx;
		invalidate();
	}

	public int getScrollOffset() {
		return scrollOffset;
	}

	/**
	 * Only requests layout; tab params change through updateTabStyles or the one-time check in
	 * onMeasure after a rebuild.
	 */
	public void setShouldExpand(boolean shouldExpand) {
		this.shouldExpand = shouldExpand;
		requestLayout();
	}

	/**
	 * The given index gets weight 2 and the others weight 1 when the params are next applied.
	 */
	public void setShouldExpand(boolean shouldExpand, int specialWeightPosition) {
		this.shouldExpand = shouldExpand;
		this.specialWeightPosition = specialWeightPosition;
		requestLayout();
	}

	public boolean getShouldExpand() {
		return shouldExpand;
	}

	public boolean isTextAllCaps() {
		return textAllCaps;
	}

	public void setAllCaps(boolean textAllCaps) {
		this.textAllCaps = textAllCaps;
	}

	/**
	 * Pixel size, applied through updateTabStyles to the selected tab only.
	 */
	public void setTextSizeSelect(int tabTextSizeSelect) {
		this.tabTextSizeSelect = tabTextSizeSelect;
		updateTabStyles();
	}

	/**
	 * Sets both sizes, so a different selected size has to be set afterwards with
	 * setTextSizeSelect.
	 */
	public void setTextSize(int textSizePx) {
		this.tabTextSize = textSizePx;
		this.tabTextSizeSelect = textSizePx;
		updateTabStyles();
	}

	public int getTextSize() {
		return tabTextSize;
	}

	public void setTextColor(int textColor) {
		this.tabTextColor = textColor;
		updateTabStyles();
	}

	public void setTabTextColorSelect(int textColorSelect) {
		this.tabTextColorSelect = textColorSelect;
		updateTabStyles();

	}

	public void setTextColorResource(int resId) {
		this.tabTextColor = getResources().getColor(resId);
		updateTabStyles();
	}

	public int getTextColor() {
		return tabTextColor;
	}

	public void setTypeface(Typeface typeface, int style) {
		this.tabTypeface = typeface;
		this.tabTypefaceStyle = style;
		updateTabStyles();
	}

	/**
	 * Stored only; applied to tabs by the next updateTabStyles.
	 */
	public void setTabBackground(int resId) {
		this.tabBackgroundResId = resId;
	}

	public int getTabBackground() {
		return tabBackgroundResId;
	}

	public void setTabPaddingLeftRight(int paddingPx) {
		this.tabPadding = paddingPx;
		updateTabStyles();
	}

	/**
	 * Padding used for expanded tabs; tabPadding applies otherwise.
	 */
	public void setDefaulttabPadding(int paddingPx) {
		this.defaulttabPadding = paddingPx;
		updateTabStyles();
	}

	public int getTabPaddingLeftRight() {
		return tabPadding;
	}

	/**
	 * Carries both positions across recreation; writeToParcel and the Parcel constructor must keep
	 * the same int order.
	 */
	static class SavedState extends BaseSavedState {
		int currentPosition;
		int lastPosition;

		public SavedState(Parcelable superState) {
			super(superState);
		}

		private SavedState(Parcel in) {
			super(in);
			currentPosition = in.readInt();
			lastPosition = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(currentPosition);
			dest.writeInt(lastPosition);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	private class OnGlobalLayoutListenerImpl implements ViewTreeObserver.OnGlobalLayoutListener {
		@SuppressLint("NewApi")
		@Override
		public void onGlobalLayout() {
			// Removed on the first callback so each rebuild triggers one scroll;
			// removeOnGlobalLayoutListener needs API 16, hence the lint suppression.
			getViewTreeObserver().removeOnGlobalLayoutListener(this);
			currentPosition = pager.getCurrentItem();
			// Runs after layout so getLeft of the current tab is real.
			scrollToChild(currentPosition, 0);
		}
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// Assumes the state came from onSaveInstanceState here; a restored lastPosition is clamped
		// at the next notifyDataSetChanged.
		SavedState savedState = (SavedState) state;
		super.onRestoreInstanceState(savedState.getSuperState());
		currentPosition = savedState.currentPosition;
		lastPosition = savedState.lastPosition;
		requestLayout();
	}

	/**
	 * Tabs added later use spacing params; onLayout reapplies them to all tabs on the next pass.
	 */
	public void setCompactItemLayout(boolean isCompactItemLayout) {
		this.isCompactItemLayout = isCompactItemLayout;
		requestLayout();
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		savedState.currentPosition = currentPosition;
		savedState.lastPosition = lastPosition;
		return savedState;
	}

	public void setIsDrawLine(boolean isDrawLine) {
		this.isDrawLine = isDrawLine;
		invalidate();
	}

	public void setDoScroll(boolean doScroll) {
		this.doScroll = doScroll;
		invalidate();
	}

	public void setIsScrollType(boolean isScrollType) {
		this.isScrollType = isScrollType;
		invalidate();
	}

	/**
	 * Exposes the inner container that holds the tab views.
	 */
	public View getTabsContainer() {
		return tabsContainer;
	}
}
