/*
 * Returns the wrapped protocol, typed by the class the caller asks for.
 */
package z.td.component.protocol.publics.widget;

import z.td.component.protocol.publics.protocol.IProtBaseAble;

public interface IProtWapper<T> {
    <PROT extends IProtBaseAble<T>> PROT getWappedProt(Class<PROT> clz);
}
