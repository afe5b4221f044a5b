/*
 * Contract for a view that shows one of several page states around its content: State holds the
 * integer codes, the setState methods switch the display, and getCurrentState reports the last
 * code set.
 */
package z.td.component.holder.base;

import android.view.View;

public interface IZShowable {

    interface State {

        int NONE_Z = 0;

        int LOADING_Z = 1;

        int EMPTY_Z = 2;

        int NONETWORK_Z = 3;

        int ERROR_Z = 4;


        int SUCCESS = 5;
    }

    View initView();

    View getRootViewZshow();

    View getContentView();

    void setEmptyDesString(String emptyDesStr);

    int getCurrentState();

    void setStateNone();

    void setStateLoading(boolean isShowLoadView);

    void setStateEmpty();

    void setStateNoNetwork();

    void setStateError(String errorInfo);

    void setStateSuccess();

    void onDisModeChangeZ(boolean nowDay);

    void onErrorRetry();
}
