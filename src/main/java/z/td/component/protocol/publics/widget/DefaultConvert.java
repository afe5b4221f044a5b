package z.td.component.protocol.publics.widget;

import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.TdZ;

/**
 * Default conversion that delegates parsing and keying to TdZ.
 */
public class DefaultConvert implements IReqConvert {

    @Override
    public <T> ResponseBean<T> onResponse(Class<T> clz, ResponseBody response, String expand, IProgressListener progressListener, ICallRetry callRetry) {
        return TdZ.onResponseByte(clz, response, expand, progressListener, callRetry);
    }

    @Override
    public String url2Sole(String url) {
        return TdZ.url2Sole(url);
    }

    @Override
    public void protReplaceToken(IProtNetAble<?> prot) {

    }

    /**
     * Knows no sign-in, so the login never times out.
     */
    @Override
    public boolean isCookieTimeout(String url) {
        return false;
    }

    /**
     * Nothing to log in to: the request is simply retried.
     */
    @Override
    public void reLogin(String url, ICallRetry callRetry) {
        callRetry.setForceRetry(true);
        callRetry.performRetry();
    }
}
