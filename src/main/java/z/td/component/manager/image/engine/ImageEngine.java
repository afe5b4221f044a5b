/*
 * Hands out one shared ImageDaoAble, creating a GlideImageImpl on the first call to get and
 * returning that same instance on later calls.
 */
package z.td.component.manager.image.engine;

import z.td.component.manager.image.ImageDaoAble;
import z.td.component.manager.image.impl.GlideImageImpl;

public class ImageEngine {

    private static ImageDaoAble imageDaoAble = null;

    private ImageEngine() {

    }

    public static ImageDaoAble get(){
        if ( imageDaoAble == null ){
            imageDaoAble = new GlideImageImpl();
        }
        return imageDaoAble;
    }
}
