/*
 * Like ViewPagerHolder, but uses a WrapContentHeightViewPager from its own layout. The pager and
 * adapter fields are protected, so subclasses can reach them directly. setAdapter wraps the given
 * IAdapter in a ViewPagerAdapter and installs it on the pager.
 */
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.R;
import z.td.component.holder.adapter.ViewPagerAdapter;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.WrapContentHeightViewPager;

public class WrapContentHeightViewPagerHolder extends BoxBaseHolder {

    protected WrapContentHeightViewPager mViewPager;
    protected ViewPagerAdapter pAdapter;

    public WrapContentHeightViewPagerHolder(Context context) {
        super(context);
    }

    @Override protected View initView() {
        View rootLayout = inflate(R.layout.my_main_wrap_content_height_viewpager);
        mViewPager = (WrapContentHeightViewPager) rootLayout.findViewById(R.id.pager);
        return rootLayout;
    }

    public void setAdapter(IAdapter<BaseHolder> adapter){
        // A new ViewPagerAdapter is made on every call and replaces the one the pager had.
        pAdapter = new ViewPagerAdapter(adapter);
        mViewPager.setAdapter(pAdapter);
    }

    public ViewPagerAdapter getAdapter(){
        // Null until setAdapter has run.
        return pAdapter;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Goes straight to the pager, replacing any listener set earlier this way.
        mViewPager.setOnPageChangeListener(onPageChangeListener);
    }

}
