package observer;

import androidx.annotation.Nullable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Base observer of the API calls: subclasses take the result, the error and the end. */
public abstract class ResultObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public abstract void onNext(@Nullable T t);

    @Override
    public abstract void onError(@Nullable Throwable e);

    @Override
    public abstract void onComplete();
}
