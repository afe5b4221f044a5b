/*
 * Empty abstract subtype, so subclasses must still implement getAnimators.
 */
package z.td.component.manager.commonadapter.RecyclerView.animation;

public abstract class BaseSlideInAnimation extends BaseAnimation {

}
