// Stand-in for AndroidAnnotations' activity intent builder (hand-renamed copy): extends the served ActivityIntentBuilder.
package c.a.a.a;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public abstract class BaseIntentBuilder<I extends BaseIntentBuilder<I>> extends ActivityIntentBuilder<I> {
    protected Bundle options;

    public BaseIntentBuilder(Context context, Class<?> clazz) {
        super(context, clazz);
    }

    public abstract void startActivityForResult(int requestCode);

    @Override
    public void startForResult(int requestCode) {
        startActivityForResult(requestCode);
    }

    public I a(String name, Parcelable value) {
        return extra(name, value);
    }

    public I putExtra(String name, Parcelable value) {
        return extra(name, value);
    }

    public Intent intent() {
        return get();
    }

    public Intent b() {
        return get();
    }

    public void a() {
        start();
    }
}
