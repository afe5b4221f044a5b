/*
 * Integer flags for whether something is the current user: NO is 0, YES is 1.
 */
package z.td.component.constant;

public interface CurUser {
    /**
     * 0为非当前用户
     */
    int NO = 0;

    /**
     * 1为当前用户
     */
    int YES = 1;
}
