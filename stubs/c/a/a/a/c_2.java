// Stand-in for AndroidAnnotations' FragmentBuilder under its shrunk names (a = args, a() = build): extends the served FragmentBuilder.
package c.a.a.a;

import android.os.Bundle;

import org.androidannotations.api.builder.FragmentBuilder;

public abstract class c_2<I extends c_2<I, F>, F> extends FragmentBuilder<I, F> {
    protected Bundle a;

    public c_2() {
        a = args;
    }

    public abstract F a();

    @Override
    public F build() {
        return a();
    }

    public I setArguments(Bundle arguments) {
        return arg(arguments);
    }
}
