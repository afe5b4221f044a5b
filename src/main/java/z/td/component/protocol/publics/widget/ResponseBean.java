/*
 * Holds a parse result whose code marks success or error; the constructor used decides which.
 */
package z.td.component.protocol.publics.widget;

/**
 * 解析结果: 无参为失败(无消息), 异常为失败(异常消息), 数据为成功
 */
public class ResponseBean<T> extends InfoBean<T> {

    public ResponseBean() {
        code = CODE_ERROR;
    }

    public ResponseBean(Exception e) {
        code = CODE_ERROR;
        // The message is the exception's message, which may be null.
        msg = e.getMessage();
    }

    public ResponseBean(T result) {
        code = CODE_SUCCESS;
        this.result = result;
    }
}
