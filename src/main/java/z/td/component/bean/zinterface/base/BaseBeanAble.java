package z.td.component.bean.zinterface.base;

import java.io.Serializable;

/**
 * 
 * @description: It just a nested interface, which can extends other interface
 *                     Can be used as the base class(the parent class)
 *                     Convention : Non-basic operation, the destination between the class, it is better to use "key/value" to transmission data
 * 
 */
public interface BaseBeanAble extends Serializable {
}
