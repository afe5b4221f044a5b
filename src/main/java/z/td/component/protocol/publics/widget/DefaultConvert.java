package z.td.component.protocol.publics.widget;

import z.td.component.protocol.publics.protocol.IProtNetAble;
import z.td.component.utils.TdZ;

/**
 * Default conversion that delegates parsing and keying to TdZ.
 */
public class DefaultConvert implements IReqConvert {

    @Override
    public <T> InfoBean<T> onResponse(Class<T> clz, ResponseBody response, String mExpand, IProgressListener progressListener, ICallRetry callRery) {
        return TdZ.onResponseByte(clz, response, mExpand, progressListener, callRery);
    }

    @Override
    public String url2Sole(String url) {
        return TdZ.url2Sole(url);
    }

    @Override
    public void protReplaceToken(IProtNetAble<?> prot) {

    }
}
