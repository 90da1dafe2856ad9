// Stand-in for the app runtime's view wrapper base, written for this project.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** A view made with Initialize(ba, "Name") raises name_click on ba when tapped, if ba has that sub. */
public abstract class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;

    protected abstract T create(Context c);

    public void Initialize(BA ba, String eventName) {
        setObject(create(ba.context));
        getObject().setId(++lastId);
        listen(ba, eventName.toLowerCase(BA.cul));
    }

    protected void listen(BA ba, String e) {
        if (ba.subExists(e + "_click")) getObject().setOnClickListener(v -> ba.raiseEvent(v, e + "_click"));
    }

    BALayout.LayoutParams lp() {
        return (BALayout.LayoutParams) getObject().getLayoutParams();
    }

    void relayout() {
        getObject().requestLayout();
    }

    public int getTop() {
        return lp().top;
    }

    public int getWidth() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p == null || p.width < 0 ? getObject().getWidth() : p.width;
    }

    public int getHeight() {
        ViewGroup.LayoutParams p = getObject().getLayoutParams();
        return p == null || p.height < 0 ? getObject().getHeight() : p.height;
    }

    public void setHeight(int h) {
        getObject().getLayoutParams().height = h;
        relayout();
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void setEnabled(boolean b) {
        getObject().setEnabled(b);
    }

    public void setVisible(boolean b) {
        getObject().setVisibility(b ? View.VISIBLE : View.GONE);
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setElevation(float e) {
        getObject().setElevation(e);
    }

    public void BringToFront() {
        getObject().bringToFront();
    }

    public void RemoveView() {
        ViewGroup g = (ViewGroup) getObject().getParent();
        if (g != null) g.removeView(getObject());
    }

    public Object getParent() {
        return getObject().getParent();
    }
}
