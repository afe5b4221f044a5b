/*
 * Float ratios for list images; LIST and LIST_SIDE both hold 1.6, while LIST_LONG holds 3.0.
 */
package z.td.component.constant;

public interface ImageScale {
    /**
     * 列表非长图
     */
    float LIST = 1.6f;
    /**
     * 列表两图
     */
    float LIST_SIDE = 1.6f;
    /**
     * 列表长图
     */
    float LIST_LONG = 3.0f;
}
