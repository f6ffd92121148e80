// Stand-in for AndroidAnnotations' OnViewChangedListener under its shrunk name (a = onViewChanged).
package c.a.a.b;

public interface b_2 {
    void a(a_2 hasViews);
}
