// Stand-in for AndroidAnnotations' ActivityIntentBuilder under its shrunk names (a = options, b = context, c = intent, a(int) = startForResult).
package c.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class a_2<I extends a_2<I>> extends BaseIntentBuilder<I> {
    protected Bundle a;
    protected final Context b;
    protected final Intent c;

    public a_2(Context context, Class<?> clazz) {
        super(context, clazz);
        b = context;
        c = intent;
    }

    public abstract void a(int requestCode);

    @Override
    public void startActivityForResult(int requestCode) {
        a(requestCode);
    }
}
