package z.td.component.holder.adapter.interfaces;

/**
 * Supplies page count, page items and titles to the pager adapters.
 */
public interface IAdapter<T> {
    public int getSize();

    public T getItem(int position);
    public CharSequence getPageTitle(int position);
}
