// Stand-in for the app runtime's menu item, written for this project.
package anywheresoftware.b4a;

import android.graphics.drawable.Drawable;

public class B4AMenuItem {
    public String title, eventName;
    public Drawable drawable;
    public boolean addToBar;
}
