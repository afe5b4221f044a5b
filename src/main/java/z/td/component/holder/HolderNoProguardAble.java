package z.td.component.holder;

/**
 * <b>HolderNoProguardAble</b> do NOT need to use Proguard
 */
public interface HolderNoProguardAble {

}
