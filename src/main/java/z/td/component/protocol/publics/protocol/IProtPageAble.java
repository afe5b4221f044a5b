package z.td.component.protocol.publics.protocol;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.widget.IProtWapper;

/**
 * 分页prot
 */
public interface IProtPageAble<T> extends IProtBaseAble<T>, IProtWapper<T> {

    /**
     * 强制请求最新数据(无缓存)
     * 自动添加 分页参数
     * loadDataForce
     */
    @Override
    IProtPageAble<T> loadDataForce();

    /**
     * 使用缓存-根据当期缓存策略决定是否请求最新的数据
     * 自动添加 分页参数
     */
    @Override
    IProtPageAble<T> loadData();
    /**
     * 停止http加载中的任务
     */
    @Override
    IProtPageAble<T> stopLoad();

    /**
     * 设置listener
     */
    @Override
    IProtPageAble<T> setListener(IBaseCall<T> listener);

    /**
     * 设置请求的URL
     */
    @Override
    IProtPageAble<T> setReqUrl(String reqUrl);

    /**
     * 清除所有的数据
     */
    @Override
    IProtPageAble<T> clearAllReqData();

    /**
     * 当前页数
     */
    int getCurrentPage();

    /**
     * 设置当前页
     */
    IProtPageAble<T> setCurrenPage(int currenPage);

    /**
     * 加载下一页
     */
    IProtPageAble<T> LoadNextPageData();

    /**
     * 加载上一页
     */
    IProtPageAble<T> LoadPrePageData();

    /**
     * 加载第一页
     */
    IProtPageAble<T> LoadFirstPageData();

    /**
     * 恢复上一次的当前页
     */
    IProtPageAble<T> restoreCurrentPage();

    /**
     * 部分服务端请求参数取值 页数参数名
     */
    IProtPageAble<T> setPagePName(String pName);
    /**
     * 部分服务端请求参数取值 每页个数参数名
     */
    IProtPageAble<T> setPageLimitName(String limitName);

    /**
     * 部分服务端请求参数取值 每页个数
     */
    IProtPageAble<T> setPageLimitNum(int limitNum);
    /**
     * 部分服务端请求参数取值 每页个数
     */
    int getPageLimitNum();

    /**
     * 设置开始页
     */
    IProtPageAble<T> setPageStartPage(int startPage);
    /**
     * 获取开始页
     */
    int getPageStartPage();
}
