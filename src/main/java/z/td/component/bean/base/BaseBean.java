package z.td.component.bean.base;

import z.td.component.bean.zinterface.base.BaseBeanAble;

/**
 * 
 * @description:It just a nested abstract class,which can implements other classes
 *                     Can be used as the base class(the parent class)
 *                     Convention : Non-basic operation, the destination between the class,it is better to use "key/value" to transmission data
 * 
 */
public abstract class BaseBean implements BaseBeanAble {
}
