// Stand-in for the app runtime's Map collection, written for this project.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Unlike the runtime's Map, this has no Initialize, Put or Get.
 */
public class Map extends AbsObjectWrapper<java.util.Map<Object, Object>> {
}
