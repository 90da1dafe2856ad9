// Stand-in for the app runtime's activity interface, written for this project.
package anywheresoftware.b4a;

public interface B4AActivity {
    void addMenuItem(B4AMenuItem menuItem);
}
