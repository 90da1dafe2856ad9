// Stand-in for the app runtime's plain view wrapper, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;

public class ConcreteViewWrapper extends ViewWrapper<View> {
    @Override
    protected View create(Context c) {
        return new View(c);
    }
}
